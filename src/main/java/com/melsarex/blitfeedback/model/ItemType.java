/*
 * Kinds of report item; ReportItem serializes only SNAPSHOT and ATTACH.
 */
package com.melsarex.blitfeedback.model;

public enum ItemType
{ 
	TEXT,
    VOICE,
    SNAPSHOT,
    ATTACH,
    UNDEFINED;
}

package com.sybelia.model;

/**
 * The track condition names the weather feed sends.
 */
public enum TrackCondition {

	DRY,
	WET;

}

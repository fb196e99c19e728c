/*
 * Has no fields and no behaviour; its constructor does nothing.
 */
package com.fennovex.sybelia2015;

class EmptyHolder
{
	EmptyHolder()
	{
		
	}
}

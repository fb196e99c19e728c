/*
 * The two unit systems; DeviceInfo.getUnitSystem always returns SI.
 */
package com.fennovex.sybelia2015;

public enum UnitSystem {
	IMPERIAL, SI
}

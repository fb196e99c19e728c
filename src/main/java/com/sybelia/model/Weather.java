package com.sybelia.model;

/**
 * The weather condition names the weather feed sends.
 */
public enum Weather {

	SUNNY,
	PARTLYCLOUDY,
	CLOUDY,
	RAINING,
	THUNDERSTORM;

}

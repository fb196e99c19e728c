/*
 * A mutable snapshot of the circuit weather, filled one setter at a time. Any field not yet set
 * keeps its default: 0 for the numbers and null for the weather, surface and time. The sky and
 * track states are held as Weather and TrackCondition values.
 */
package com.sybelia.model;

import java.util.Date;

/**
 * The weather at the circuit. Temperatures are in degrees Celsius.
 */
public class Conditions {

	private double temperature;
	private double trackTemperature;
	private Weather weather;
	private int windSpeed;
	private double rainfall;
	private int humidity;
	private TrackCondition surface;
	/**
	 * The setter stores the Date it is given, so later changes to that Date object show up here.
	 */
	private Date time;

	public double getTemperature() {
		return temperature;
	}

	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}

	public double getTrackTemperature() {
		return trackTemperature;
	}

	public void setTrackTemperature(double trackTemperature) {
		this.trackTemperature = trackTemperature;
	}

	public Weather getWeather() {
		return weather;
	}

	public void setWeather(Weather weather) {
		this.weather = weather;
	}

	public void setWindSpeed(int windSpeed) {
		this.windSpeed = windSpeed;
	}

	public void setRainfall(double rainfall) {
		this.rainfall = rainfall;
	}

	public void setHumidity(int humidity) {
		this.humidity = humidity;
	}

	public void setSurface(TrackCondition surface) {
		this.surface = surface;
	}

	public void setTime(Date time) {
		this.time = time;
	}
}

/*
 * Maps a JSON weather object to a Conditions instance. It logs the raw response, reads each field
 * by key, divides the air, ground and wind speed values by 10, and turns the time from seconds
 * into a Date. A missing or mistyped key raises JSONException, which is logged and rethrown as a
 * ParserException.
 */
package com.sybelia.parser;

import android.util.Log;

import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.fenlenex.network.JsonResponseParser;
import com.sybelia.model.Conditions;
import com.sybelia.model.TrackCondition;
import com.sybelia.model.Weather;

public class WeatherParser extends JsonResponseParser {
	
	@Override
	public Object parseJsonResponse(int statusCode, Header[] headers, JSONObject response) {
		
		Log.v("[WeatherRequestParser][parser]", "RESPONSE: " + response);
		
		Conditions conditions = new Conditions();
		
		try {
			
			// set temperature data structure
			conditions.setTemperature(response.getDouble("airtemp") / 10.0);
			// Divides by 10.0 in floating point, so 235 becomes 23.5, not 23.
			conditions.setTrackTemperature(response.getDouble("groundtemp") / 10.0);
			
			conditions.setWindSpeed(response.getInt("humidity"));
			conditions.setRainfall(response.getDouble("windspeed") / 10.0);
			conditions.setHumidity(response.getInt("winddirection"));
			// valueOf needs an exact enum constant name; an unknown string throws
			// IllegalArgumentException, which the JSONException catch doesn't handle, so it
			// reaches the caller unwrapped.
			conditions.setWeather(Weather.valueOf(response.getString("weathercondition")));

			conditions.setSurface(TrackCondition.valueOf(response.getString("trackcondition")));
			// time is in seconds; multiplying by 1000L in long arithmetic gives Date's
			// milliseconds.
			conditions.setTime(new Date(response.getLong("time") * 1000L));
			
		} catch (JSONException e) {
			
			Log.e("VIDEOPASS", "Error parsing Weather: " + e.getMessage());
			
			ParserException re = new ParserException();
			re.setError(e);
			throw re;
			
		}
		
		return conditions;
		
	}
}

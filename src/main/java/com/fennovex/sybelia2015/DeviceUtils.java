/*
 * Static helpers for an Android app: screen geometry and density scaling, lookups from country
 * codes to drawable values, weather icons, XML attribute reading, splitting millisecond durations,
 * choosing a language and building short date-range labels. Most methods stand alone.
 * scaledDpToPixels builds on getScreenOrientation and getScaleRatio, the flag lookups call
 * isXLargeScreen, and getCurrentScaleFactor reads the activity stored by setCurrentActivity.
 * Resource lookups return -1 when no code matches. The only shared state is the two static fields.
 */
package com.fennovex.sybelia2015;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.opengl.GLES20;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import com.sybelia.model.Lap;
import com.sybelia.model.Weather;

@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public class DeviceUtils {
    // Reference width-to-height ratio of 5:3 (about 1.667). getScaleRatio divides the live ratio
    // by it. The field is not final, so changing it changes every landscape result of
    // scaledDpToPixels.
    private static float referenceAspectRatio = 5.0f/3.0f;
    // Set by setCurrentActivity and read by getCurrentScaleFactor. It is null until set, and in
    // that case the scale factor is 1.
    private static Activity currentActivity;

    // Compares the pixel width and height from the resource display metrics, which reflect the
    // current configuration. Equal sides report ORIENTATION_SQUARE, and otherwise the shorter side
    // decides between portrait and landscape.
    public static int getScreenOrientation(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        if (dm.widthPixels == dm.heightPixels)
        {
            return Configuration.ORIENTATION_SQUARE;
        }
        else
        {
            if (dm.widthPixels < dm.heightPixels)
            {
                return Configuration.ORIENTATION_PORTRAIT;
            }
            else
            {
                return Configuration.ORIENTATION_LANDSCAPE;
            }
        }
    }

    // Live aspect ratio divided by 5/3. A 1920x1080 landscape screen gives 1.778 / 1.667 ≈ 1.067,
    // and a 1080x1920 portrait screen gives 0.5625 / 1.667 ≈ 0.338.
    public static float getScaleRatio(Context context) {
        float sh = DeviceUtils.getAspectRatio(context);
        return sh/DeviceUtils.referenceAspectRatio;
    }

    // Divides width by height as floats, so the result is above 1 in landscape and below 1 in
    // portrait. The casts avoid integer division, which would yield only 1 or 0 here.
    public static float getAspectRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return ((float) dm.widthPixels) / ((float) dm.heightPixels);
    }

    // Shorthand for formatOrPlaceholder with '-': 0 gives "-", -1 gives "" and 7 gives "7".
    public static String formatWithDash(int i) {
        return formatOrPlaceholder(i, '-');
    }

    // Uses the platform converter with the current display metrics and returns an unrounded float,
    // unlike dpToPixels and scaledDpToPixels, which cut to int.
    public static float dipToPixels(float dipValue, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    // Masks the size bits of screenLayout. Size 3 is the large bucket and 4 the xlarge bucket, so
    // an xlarge screen also counts as large.
    public static boolean isLargeScreen(Context context) {
    	return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
    }

    // True only for the xlarge size bucket (4). getFlagIconResource uses it to choose between its
    // two values, and getDeviceDensityTag uses it to choose the tablet tag.
    public static boolean isXLargeScreen(Context context) {
    	return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 4;
    }

    // Two inputs are sentinels: 0 becomes the single placeholder character and -1 becomes an empty
    // string. Any other value, negative ones included, is printed as a number.
    public static String formatOrPlaceholder(int i, char placeholder) {
        String result = "";

    	if (i == 0)
    	{
    		result = String.valueOf(placeholder);
    	}
    	else if (i != -1)
    	{
    		result = String.valueOf(i);
    	}

    	return result;
    }

    // Converts dp to whole pixels by adding 0.5 before truncating. In landscape that sum is first
    // multiplied by getScaleRatio. Example: 10 dp at density 2 on a 1920x1080 screen gives (20 +
    // 0.5) × 1.067 ≈ 21.87, returned as 21. In portrait the same input returns 20.
    public static int scaledDpToPixels(float dipValue, Context context)
    {
		if (DeviceUtils.getScreenOrientation(context) == Configuration.ORIENTATION_LANDSCAPE)
		{
	    	return (int) ((dipValue * context.getResources().getDisplayMetrics().density + 0.5f) * DeviceUtils.getScaleRatio(context));
		}
		else
		{
	    	return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
		}
    }

    // Picks one of two values per code: the first for xlarge screens, the second otherwise. Exact
    // five-character codes are tested first and give literal ints. Any other code falls back to
    // its first three characters, so "SPAT4" resolves through "SPA". Returns -1 when neither step
    // matches. A null code throws NullPointerException, and a code shorter than three characters
    // throws StringIndexOutOfBoundsException at the substring call.
    public static int getFlagIconResource(Context ctx, String flagCode) {
        int result = -1;

        if (flagCode.equals("CATT1"))
        {
            result = DeviceUtils.isXLargeScreen(ctx) ? 2130838316 : 2130838318;
        }
        else if (flagCode.equals("CATT2"))
        {
            result = DeviceUtils.isXLargeScreen(ctx) ? 2130838320 : 2130838322;
        }
        else if (flagCode.equals("RSMT1"))
        {
            result = DeviceUtils.isXLargeScreen(ctx) ? 2130838324 : 2130838326;
        }
        else if (flagCode.equals("SPAT1"))
        {
            result = DeviceUtils.isXLargeScreen(ctx) ? 2130838328 : 2130838330;
        }
        else if (flagCode.equals("SPAT2"))
        {
            result = DeviceUtils.isXLargeScreen(ctx) ? 2130838332 : 2130838334;
        }
        else if (flagCode.equals("SPAT3"))
        {
            result = DeviceUtils.isXLargeScreen(ctx) ? 2130838336 : 2130838338;
        }
        else if (flagCode.equals("MALT1"))
        {
            result = DeviceUtils.isXLargeScreen(ctx) ? 2130838340 : 2130838346;
        }
        else if (flagCode.equals("MALT2"))
        {
            result = DeviceUtils.isXLargeScreen(ctx) ? 2130838341 : 2130838343;
        }
        else if (flagCode.equals("QATT1"))
        {
            result = DeviceUtils.isXLargeScreen(ctx) ? 2130838348 : 2130838350;
        }
        else if (flagCode.equals("VALT1"))
        {
            result = DeviceUtils.isXLargeScreen(ctx) ? 2130838352 : 2130838354;
        }
        else if (flagCode.equals("VALT2"))
        {
            result = DeviceUtils.isXLargeScreen(ctx) ? 2130838356 : 2130838358;
        }
        else
        {
            // Reached only when no exact code matched. The nested else chain tests each prefix in
            // turn and leaves result at -1 if none applies.
            String country = flagCode.substring(0, 3);

            if (country.equals("QAT"))
            {
                result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.qat_256 : R.drawable.qat_128;
            }
            else
            {
                if (country.equals("AME"))
                {
                    result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.ame_256 : R.drawable.ame_128;
                }
                else
                {
                    if (country.equals("ARG"))
                    {
                        result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.arg_256 : R.drawable.arg_128;
                    }
                    else
                    {
                        if (country.equals("SPA"))
                        {
                            result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.spa_256 : R.drawable.spa_128;
                        }
                        else
                        {
                            if (country.equals("FRA"))
                            {
                                result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.fra_256 : R.drawable.fra_128;
                            }
                            else
                            {
                                if (country.equals("ITA"))
                                {
                                    result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.ita_256 : R.drawable.ita_128;
                                }
                                else
                                {
                                    if (country.equals("CAT"))
                                    {
                                        result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.cat_256 : R.drawable.cat_128;
                                    }
                                    else
                                    {
                                        if (country.equals("NED"))
                                        {
                                            result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.ned_256 : R.drawable.ned_128;
                                        }
                                        else
                                        {
                                            if (country.equals("GER"))
                                            {
                                                result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.ger_256 : R.drawable.ger_128;
                                            }
                                            else
                                            {
                                                if (country.equals("INP"))
                                                {
                                                    result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.inp_256 : R.drawable.inp_128;
                                                }
                                                else
                                                {
                                                    if (country.equals("CZE"))
                                                    {
                                                        result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.cze_256 : R.drawable.cze_128;
                                                    }
                                                    else
                                                    {
                                                        if (country.equals("GBR"))
                                                        {
                                                            result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.gbr_256 : R.drawable.gbr_128;
                                                        }
                                                        else
                                                        {
                                                            if (country.equals("RSM"))
                                                            {
                                                                result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.rsm_256 : R.drawable.rsm_128;
                                                            }
                                                            else
                                                            {
                                                                if (country.equals("ARA"))
                                                                {
                                                                    result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.ara_256 : R.drawable.ara_128;
                                                                }
                                                                else
                                                                {
                                                                    if (country.equals("MAL"))
                                                                    {
                                                                        result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.mal_256 : R.drawable.mal_128;
                                                                    }
                                                                    else
                                                                    {
                                                                        if (country.equals("JPN"))
                                                                        {
                                                                            result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.jpn_256 : R.drawable.jpn_128;
                                                                        }
                                                                        else
                                                                        {
                                                                            if (country.equals("AUS"))
                                                                            {
                                                                                result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.aus_256 : R.drawable.aus_128;
                                                                            }
                                                                            else
                                                                            {
                                                                                if (country.equals("VAL"))
                                                                                {
                                                                                    result = DeviceUtils.isXLargeScreen(ctx) ? R.drawable.val_256 : R.drawable.val_128;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    // Only the first three characters count, so "GBR" and "GBRX" give the same flag. "AME", "INP"
    // and "USA" all map to flag_usa. An unknown prefix returns -1, and input shorter than three
    // characters throws StringIndexOutOfBoundsException.
    public static int getCountryFlagResource(String country) {
    	int result = -1;
    	String code = country.substring(0, 3);

    	if (code.equals("AME")) {
    		result = R.drawable.flag_usa;
    	} else if (code.equals("ARA")) {
            result = R.drawable.flag_ara;
        } else if (code.equals("ARG")) {
            result = R.drawable.flag_arg;
        } else if (code.equals("AUS")) {
            result = R.drawable.flag_aus;
        } else if (code.equals("AUT")) {
            result = R.drawable.flag_aut;
        } else if (code.equals("BEL")) {
            result = R.drawable.flag_bel;
        } else if (code.equals("BRA")) {
            result = R.drawable.flag_bra;
        } else if (code.equals("CAT")) {
            result = R.drawable.flag_cat;
        } else if (code.equals("COL")) {
            result = R.drawable.flag_col;
        } else if (code.equals("CZE")) {
            result = R.drawable.flag_cze;
        } else if (code.equals("DEN")) {
            result = R.drawable.flag_den;
        } else if (code.equals("FIN")) {
            result = R.drawable.flag_fin;
        } else if (code.equals("FRA")) {
            result = R.drawable.flag_fra;
        } else if (code.equals("GBR")) {
            result = R.drawable.flag_gbr;
        } else if (code.equals("GER")) {
            result = R.drawable.flag_ger;
        } else if (code.equals("HUN")) {
            result = R.drawable.flag_hun;
        } else if (code.equals("INA")) {
            result = R.drawable.flag_ina;
        } else if (code.equals("IND")) {
            result = R.drawable.flag_ind;
        } else if (code.equals("INP")) {
            result = R.drawable.flag_usa;
        } else if (code.equals("ITA")) {
            result = R.drawable.flag_ita;
        } else if (code.equals("JPN")) {
            result = R.drawable.flag_jpn;
        } else if (code.equals("MAL")) {
            result = R.drawable.flag_mal;
        } else if (code.equals("NED")) {
            result = R.drawable.flag_ned;
        } else if (code.equals("NOR")) {
            result = R.drawable.flag_nor;
        } else if (code.equals("NZE")) {
            result = R.drawable.flag_nze;
        } else if (code.equals("POL")) {
            result = R.drawable.flag_pol;
        } else if (code.equals("POR")) {
            result = R.drawable.flag_por;
        } else if (code.equals("QAT")) {
            result = R.drawable.flag_qat;
        } else if (code.equals("RSA")) {
            result = R.drawable.flag_rsa;
        } else if (code.equals("RSM")) {
            result = R.drawable.flag_rsm;
        } else if (code.equals("RUS")) {
            result = R.drawable.flag_rus;
        } else if (code.equals("SPA")) {
            result = R.drawable.flag_spa;
        } else if (code.equals("SVK")) {
            result = R.drawable.flag_svk;
        } else if (code.equals("SWE")) {
            result = R.drawable.flag_swe;
        } else if (code.equals("SWI")) {
            result = R.drawable.flag_swi;
        } else if (code.equals("THA")) {
            result = R.drawable.flag_tha;
        } else if (code.equals("TUR")) {
            result = R.drawable.flag_tur;
        } else if (code.equals("UKR")) {
            result = R.drawable.flag_ukr;
        } else if (code.equals("USA")) {
            result = R.drawable.flag_usa;
        } else if (code.equals("VAL")) {
            result = R.drawable.flag_val;
        } else if (code.equals("VEN")) {
            result = R.drawable.flag_ven;
        }

    	return result;
    }

	// Same two-step lookup as getFlagIconResource, without the size choice. The eleven exact
	// five-character codes map to their own flag drawables. Anything else maps to a map drawable
	// keyed by its three-character prefix, or to -1 if that prefix is not listed. This prefix list
	// is shorter than the one in getCountryFlagResource, so "USA" yields -1 here.
	public static int getCountryIconResource(String country) {
    	int result = -1;

    	if (country.equals("CATT1"))
    	{
    		result = R.drawable.flag_cat_t1;
    	}
    	else if (country.equals("CATT2"))
    	{
    		result = R.drawable.flag_cat_t2;
    	}
    	else if (country.equals("RSMT1"))
    	{
    		result = R.drawable.flag_rsm_t1;
    	}
    	else if (country.equals("SPAT1"))
    	{
    		result = R.drawable.flag_spa_t1;
    	}
    	else if (country.equals("SPAT2"))
    	{
    		result = R.drawable.flag_spa_t2;
    	}
    	else if (country.equals("SPAT3"))
    	{
    		result = R.drawable.flag_spa_t3;
    	}
    	else if (country.equals("MALT1"))
    	{
    		result = R.drawable.flag_mal_t1;
    	}
    	else if (country.equals("MALT2"))
    	{
    		result = R.drawable.flag_mal_t2;
    	}
    	else if (country.equals("QATT1"))
    	{
    		result = R.drawable.flag_qat_t1;
    	}
    	else if (country.equals("VALT1"))
    	{
    		result = R.drawable.flag_val_t1;
    	}
    	else if (country.equals("VALT2"))
    	{
    		result = R.drawable.flag_val_t2;
    	}
    	else
    	{
	    	// Prefix fallback; a code shorter than three characters throws here.
	    	String code = country.substring(0, 3);

	    	if (code.equals("AME")) {
	    		result = R.drawable.map_ame;
	    	} else if (code.equals("ARA")) {
	            result = R.drawable.map_ara;
	        } else if (code.equals("ARG")) {
	            result = R.drawable.map_arg;
	        } else if (code.equals("AUS")) {
	            result = R.drawable.map_aus;
	        } else if (code.equals("BRA")) {
	            result = R.drawable.map_bra;
	        } else if (code.equals("CAT")) {
	            result = R.drawable.map_cat;
	        } else if (code.equals("CZE")) {
	            result = R.drawable.map_cze;
	        } else if (code.equals("FRA")) {
	            result = R.drawable.map_fra;
	        } else if (code.equals("GBR")) {
	            result = R.drawable.map_gbr;
	        } else if (code.equals("GER")) {
	            result = R.drawable.map_ger;
	        } else if (code.equals("INP")) {
	            result = R.drawable.map_inp;
	        } else if (code.equals("ITA")) {
	            result = R.drawable.map_ita;
	        } else if (code.equals("JPN")) {
	            result = R.drawable.map_jpn;
	        } else if (code.equals("MAL")) {
	            result = R.drawable.map_mal;
	        } else if (code.equals("NED")) {
	            result = R.drawable.map_ned;
	        } else if (code.equals("QAT")) {
	            result = R.drawable.map_qat;
	        } else if (code.equals("RSM")) {
	            result = R.drawable.map_rsm;
	        } else if (code.equals("SPA")) {
	            result = R.drawable.map_spa;
	        } else if (code.equals("VAL")) {
	            result = R.drawable.map_val;
	        }
    	}

    	return result;
	}

	// Uses the same keys as getCountryIconResource: the eleven exact codes and then the nineteen
	// prefixes. It returns literal int values instead of named R.drawable fields. Unmatched input
	// returns -1, and input shorter than three characters throws at the substring call.
	public static int getCountryAlternateIconResource(String country) {
    	int result = -1;

    	if (country.equals("CATT1"))
    	{
    		result = 2130838319;
    	}
    	else if (country.equals("CATT2"))
    	{
    		result = 2130838323;
    	}
    	else if (country.equals("RSMT1"))
    	{
    		result = 2130838327;
    	}
    	else if (country.equals("SPAT1"))
    	{
    		result = 2130838331;
    	}
    	else if (country.equals("SPAT2"))
    	{
    		result = 2130838335;
    	}
    	else if (country.equals("SPAT3"))
    	{
    		result = 2130838339;
    	}
    	else if (country.equals("MALT1"))
    	{
    		result = 2130838347;
    	}
    	else if (country.equals("MALT2"))
    	{
    		result = 2130838344;
    	}
    	else if (country.equals("QATT1"))
    	{
    		result = 2130838351;
    	}
    	else if (country.equals("VALT1"))
    	{
    		result = 2130838355;
    	}
    	else if (country.equals("VALT2"))
    	{
    		result = 2130838359;
    	}
    	else
    	{
	    	String code = country.substring(0, 3);

	    	if (code.equals("AME")) {
	    		result = 2130837619;
	    	} else if (code.equals("ARA")) {
	            result = 2130837621;
	        } else if (code.equals("ARG")) {
	            result = 2130837623;
	        } else if (code.equals("AUS")) {
	            result = 2130837625;
	        } else if (code.equals("BRA")) {
	            result = 2130837627;
	        } else if (code.equals("CAT")) {
	            result = 2130837629;
	        } else if (code.equals("CZE")) {
	            result = 2130837631;
	        } else if (code.equals("FRA")) {
	            result = 2130837633;
	        } else if (code.equals("GBR")) {
	            result = 2130837635;
	        } else if (code.equals("GER")) {
	            result = 2130837637;
	        } else if (code.equals("INP")) {
	            result = 2130837639;
	        } else if (code.equals("ITA")) {
	            result = 2130837641;
	        } else if (code.equals("JPN")) {
	            result = 2130837643;
	        } else if (code.equals("MAL")) {
	            result = 2130837645;
	        } else if (code.equals("NED")) {
	            result = 2130837647;
	        } else if (code.equals("QAT")) {
	            result = 2130837649;
	        } else if (code.equals("RSM")) {
	            result = 2130837651;
	        } else if (code.equals("SPA")) {
	            result = 2130837653;
	        } else if (code.equals("VAL")) {
	            result = 2130837655;
	        }
    	}

    	return result;
	}

    // The checks run in order, so the two imageNumber 93 cases must stay ahead of the plain SUNNY
    // and PARTLYCLOUDY checks; with 93 these two return the moon drawables. imageNumber has no
    // effect on any other weather value. A null or unlisted weather returns -1.
    public static int getWeatherIcon(Weather weather, int imageNumber) {
        if(imageNumber == 93 && weather == Weather.SUNNY)
            return R.drawable.ic_sunny_moon;
        if(imageNumber == 93 && weather == Weather.PARTLYCLOUDY)
            return R.drawable.ic_moon_with_cloud;
        if(weather == Weather.SUNNY)
            return R.drawable.ic_sun;
        if(weather == Weather.PARTLYCLOUDY)
            return R.drawable.ic_sun_with_cloud;
        if(weather == Weather.RAINING)
            return R.drawable.ic_rain;
        if (weather == Weather.THUNDERSTORM)	
            return R.drawable.ic_thunder;
        if (weather == Weather.CLOUDY)	
            return R.drawable.ic_cloud;
        return -1;
    }

    // Reads the attribute as an int, giving 0 when it is absent or empty.
    public static int getIntAttribute(NamedNodeMap map, String namedItem) {
        return getIntAttributeOrDefault(map, namedItem, 0);
    }

    // Keeps defaultValue when the attribute is missing or its value is null or "", and otherwise
    // parses it. A non-numeric value such as "12a" throws NumberFormatException instead of falling
    // back. Example: "42" returns 42, and "" returns defaultValue.
    public static int getIntAttributeOrDefault(NamedNodeMap map, String namedItem, int defaultValue) {
        int result = defaultValue;
        Node node = map.getNamedItem(namedItem);

        if (node != null) {
            final String nodeValue = node.getNodeValue();

            if (nodeValue != null && !nodeValue.equals("")) {
                result = Integer.valueOf(nodeValue);
            }
        }

        return result;
    }

    // Returns the attribute value trimmed at both ends, or defaultValue when the attribute is
    // missing. A present but blank attribute yields "", not the default.
    public static String getStringAttribute(NamedNodeMap map, String namedItem, String defaultValue) {
        Node node = map.getNamedItem(namedItem);
        if(node != null) {
            return node.getNodeValue().trim();
        } else {
            return defaultValue;
        }
    }

    // A missing attribute and a present blank one both give "", so callers cannot tell them apart.
    public static String getStringAttributeOrEmpty(NamedNodeMap map, String namedItem) {
        return getStringAttribute(map, namedItem, "");
    }

    // Walks i back from the last index while the character is whitespace, then keeps characters 0
    // to i. Example: "ab  " stops at i = 1 and returns "ab". An empty or all-whitespace input ends
    // at i = -1 and returns "", and null also returns "". Leading whitespace is kept.
    public static CharSequence trimTrailingWhitespace(CharSequence source) {
        CharSequence result;

        if (source == null) {
            result = "";
        } else {
            int i = source.length();

            // The loop body is empty because the condition does the work: --i moves the index, and
            // the i >= 0 test short-circuits before charAt(-1) could run.
            while (--i >= 0 && Character.isWhitespace(source.charAt(i))) {
            }

            result = source.subSequence(0, i + 1);
        }

        return result;
    }

    // Chooses the ordinal suffix string: 1 maps to the st suffix, 2 to nd, and every other value
    // to th.
    public static int getOrdinalStringId(int ordinalPosition) {
        int resourceId = R.string.standings_ordinal_suffix_th;

        switch (ordinalPosition) {
            case 1:
                resourceId = R.string.standings_ordinal_suffix_st;
                break;
            case 2:
                resourceId = R.string.standings_ordinal_suffix_nd;
                break;
        }

        return resourceId;
    }

    // Integer division truncates at each step, so partial hours are dropped. Example: 5,400,000 ms
    // is 5,400 s, then 90 min, and the method returns 1. The long is narrowed to int at the end.
    public static int millisToTotalHours(long durationMs) {
        long durationSeconds = durationMs / 1000;
        durationSeconds /= 60; // minutes
        durationSeconds /= 60; // total hours

        return (int) durationSeconds;
    }

    // Hour within a day. Example: 90,000,000 ms is 1,500 minutes, or 25 hours, and 25 % 24 gives
    // 1. Negative durations give zero or a negative hour, because Java remainders keep the sign of
    // the dividend.
    public static int millisToHourOfDay(long durationMs) {
        long durationSeconds = durationMs / 1000;
        durationSeconds /= 60; // minutes
        int minuteOfHour = (int) durationSeconds % 60;
        durationSeconds /= 60; // total hours
        int hourOfDay = (int) (durationSeconds % 24);

        return hourOfDay;
    }

    // Whole days in the duration, with the partial day dropped. Example: 90,000,000 ms is 25
    // hours, so the method returns 1.
    public static int millisToDays(long durationMs) {
        long durationSeconds = durationMs / 1000;
        int secondOfMinute = (int) durationSeconds % 60;
        durationSeconds /= 60; // minutes
        int minuteOfHour = (int) durationSeconds % 60;
        durationSeconds /= 60; // total hours
        int hourOfDay = (int) durationSeconds % 24;
        durationSeconds /= 24;
        int daysOfWeek = (int) durationSeconds;

        return daysOfWeek;
    }

    // Second within the minute. Example: 125,000 ms is 125 s, so the method returns 5;
    // milliseconds short of a full second are dropped.
    public static int millisToSecondOfMinute(long millisecondsCachedDuration) {
        long seconds = millisecondsCachedDuration / 1000;
        int secondOfMinute = (int) (seconds % 60);
        return secondOfMinute;
    }

    // Minute within the hour. Example: 3,725,000 ms is 3,725 s, or 62 minutes, so the method
    // returns 2.
    public static int millisToMinuteOfHour(long millisecondsCachedDuration) {
        long seconds = millisecondsCachedDuration / 1000;
        int minuteOfHour = (int) ((seconds / 60) % 60);
        return minuteOfHour;
    }

    // Logs one debug line per lap in list order; a null list throws NullPointerException.
    public static void logSessions(String tag, ArrayList<Lap> results) {
        for (Lap lap : results) {
            logSession(tag, lap);
        }
    }

    // Joins the fields with " * ". The values printed after the Category and Type labels come from
    // getSector() and getGap(). getTime() is dereferenced, so a lap whose time is null throws.
    public static void logSession(String tag, Lap lap) {
        Log.d(tag, lap.getTime().toString() + " * " + lap.getTag() + " * " + lap.getComment() + " * Category: " + lap.getSector() + " * Type: " + lap.getGap());
    }

    // Picks an index into tags in three steps: an exact match with the default locale's language,
    // then the first "en", then 0. Examples: language "fr" with {"en","fr"} returns 1, language
    // "ja" with {"es","en"} returns 1, and {"es","pt"} returns 0. A null array returns -1, and an
    // empty array returns 0.
    public static int getPreferredLanguageIndex(String[] tags) {
        int result = -1;

        if (tags != null) {
            String language = Locale.getDefault().getLanguage();

            // Try to match a tag according to locale settings
            for (int i = 0; i < tags.length; i++) {
                if (language.equals(tags[i])) {
                    return i;
                }
            }

            // If not found, try to match a tag using English
            for (int i = 0; i < tags.length; i++) {
                // tags[i].equals throws on a null element. The first loop calls equals on language
                // instead, so it passes over null elements.
                if (tags[i].equals("en")) {
                    return i;
                }
            }

            // Reached only when neither loop returned, so the first tag is the last fallback.
            result = 0;
        }

        return result;
    }

    // Builds "android:switcher:<id>:<index>"; id 7 and index 2 give "android:switcher:7:2".
    public static String getViewPagerTag(int id, int index) {
        String tag = "android:switcher:" + id + ":" + index;
        return tag;
    }

    // Replaces any earlier stored activity, so getCurrentScaleFactor always uses the one set last.
    public static void setCurrentActivity(Activity activity) {
        DeviceUtils.currentActivity = activity;
    }

    // Returns 1 for a null activity. Otherwise it divides the display width by a dp baseline of
    // 320, or by x × 320 / y in landscape, and then by the density. In landscape this reduces to
    // height / 320 / density, so both rotations of a device agree. Example: 1080x1920 at density 3
    // gives 1080 / 320 / 3 = 1.125, and 1920x1080 gives 1920 / 568.9 / 3 ≈ 1.125.
    public static float getScaleFactor(Activity ctx) {
        float scaleFactor = 1;

        if (ctx != null) {
            float scale = ctx.getResources().getDisplayMetrics().density;
             Display display = ctx.getWindowManager().getDefaultDisplay();
            float x = 1,y = 1;

            // Display.getSize exists from API level 13. Older releases fall back to the deprecated
            // getWidth and getHeight.
            if (Build.VERSION.SDK_INT >= 13) {
                Point size = new Point();
                display.getSize(size);
                x = size.x;
                y = size.y;
            }
            else {
                x = display.getWidth();
                y = display.getHeight();
            }

            float dpX = 320;

            // The value 2 is landscape as returned by getActivityOrientation. Portrait (1) and
            // square (3) keep the 320 baseline.
            int orientation = getActivityOrientation(ctx);
            if(orientation == 2)
                dpX = x * dpX / y;

            Log.d("getScaleFactor", "==> Width: "  + x + " dpBase: " + dpX + " scale: " + scale + " result: " + ( x / dpX / scale));

            scaleFactor = x / dpX / scale;

        }

        return scaleFactor;
    }

    // Fixed value with no dependence on the device.
    public static float getDefaultScale() {
        return (float) 1.11;
    }

    // Scale factor for the activity last passed to setCurrentActivity, or 1 if none was set.
    public static float getCurrentScaleFactor() {
        return getScaleFactor(DeviceUtils.currentActivity);
    }

    /***
     * Get current activity orientation
     * @return 1 - port
     *          2 - land
     *          3 - similar
     */
    public static int getActivityOrientation(Activity ctx) {
        // Measures the window manager's default display rather than the resource metrics that
        // getScreenOrientation uses. The returned 1, 2 and 3 equal
        // Configuration.ORIENTATION_PORTRAIT, ORIENTATION_LANDSCAPE and ORIENTATION_SQUARE.
        Display display = ctx.getWindowManager().getDefaultDisplay();
        if(display.getWidth() == display.getHeight())
            return 3;
        else {
            if(display.getWidth() < display.getHeight())
                return 1;
            else
                return 2;
        }
    }

    // Queries the OpenGL ES maximum texture size. A value of 4096 or more returns "android_retina"
    // whatever the screen size. Below that, xlarge screens return "android_tablet" and all others
    // return "android". The array starts at 0, so if the query writes nothing, the below-4096
    // branch is taken.
    public static String getDeviceDensityTag(Context ctx) {
        int[] iMax = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, iMax, 0);
        int maxTextureSize = iMax[0];

        if(maxTextureSize < 4096) {
            if(isXLargeScreen(ctx)) {
                // Tablet
                return "android_tablet";
            }

            if(isLargeScreen(ctx)) {
                return "android";
            }

            return "android";
        }

        return "android_retina";
    }


    // Adding 0.5 before the int cast rounds non-negative input to the nearest pixel. Example: 7 dp
    // at density 1.5 is 10.5, plus 0.5 is 11. Negative input truncates toward zero instead.
    public static int dpToPixels(float dp, Context context) {
        // Get the screen's density scale
        final float scale = context.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dp * scale + 0.5f);
    }

    // Returns the short month name of start, then "/" and the short month of end when the two
    // month fields differ, in the default time zone. Example: March to April gives "Mar/Apr", and
    // two dates in March give "Mar". Only the month field is compared, so the same month in
    // different years prints once. When the default language is Japanese, month names are in US
    // English; other languages use their own.
    public static String formatMonthRange(long start, long end) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(start);
        int startMonth = mCalendar.get(Calendar.MONTH);
        SimpleDateFormat simpleDateFormat;
        if (Locale.getDefault().getLanguage().equals("ja")) {
            simpleDateFormat = new SimpleDateFormat("MMM", Locale.US);
        } else {
            simpleDateFormat = new SimpleDateFormat("MMM", Locale.getDefault());
        }
        String startFormatResult = simpleDateFormat.format(mCalendar.getTime());
        String separator = "/";
        // Reuses the Calendar after the start name has been formatted. Moving this line earlier
        // would make both names come from end.
        mCalendar.setTimeInMillis(end);
        int endMonth = mCalendar.get(Calendar.MONTH);
        String endFormatResult;
        if(startMonth != endMonth) {
            endFormatResult = separator;
            endFormatResult += simpleDateFormat.format(mCalendar.getTime());
        }
        else {
            endFormatResult = "";
        }


        return startFormatResult + endFormatResult;
    }

    // Lists the day of month for start and for each point 24 hours later, up to and including end,
    // joined by "/". Example: noon on the 30th of a 31-day month to noon two days later gives
    // "30/31/1". The step is a fixed 86,400,000 ms, which fits in an int, rather than a calendar
    // day. If end is less than one day after start, only the start day is listed.
    public static String formatDayRange(long start, long end) {
        String result = "";

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(start);

        result += mCalendar.get(Calendar.DAY_OF_MONTH);
        String separator = "/";
        for(long d = start + (1000 * 60 * 60 * 24); d <= end; d += (1000 * 60 * 60 * 24)) {
            mCalendar.setTimeInMillis(d);
            result += separator;
            result += mCalendar.get(Calendar.DAY_OF_MONTH);
        }

        return result;
    }
}

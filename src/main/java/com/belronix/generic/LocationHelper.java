/*
 * Checks latitude and longitude against the inclusive ranges -90 to 90 and -180 to 180 and returns
 * a VerboseBoolean whose message explains each failure.
 */
package com.belronix.generic;

public class LocationHelper {
    private static final double[] LAT_RANGE = new double[]{-90, 90};
    private static final double[] LON_RANGE = new double[]{-180, 180};

    public static VerboseBoolean checkLatLong(double lat, double lon) {
        VerboseBoolean result = new VerboseBoolean(true, "");
        if (lat < LAT_RANGE[0] || lat > LAT_RANGE[1]) {
            result.bool = false;
            result.msg += "Latitude is out of range";
        }
        if (lon < LON_RANGE[0] || lon > LON_RANGE[1]) {
            result.bool = false;
            // When both values fail, the two messages end up on separate lines.
            if (result.msg.length()>0) {
                result.msg += "\n";
            }
            result.msg += "Longitude is out of range";
        }
        return result;
    }

    public static VerboseBoolean checkLatLong(String lat, String lon) {
        VerboseBoolean result = new VerboseBoolean(true, "");
        // An empty string in either field counts as incomplete input; a null string throws
        // NullPointerException.
        if (lon.length() > 0 && lat.length() > 0) {
            try {
                result = checkLatLong(Double.parseDouble(lat), Double.parseDouble(lon));
            } catch (NumberFormatException e) {
                result.bool = false;
                result.msg = "Invalid coordinates";
            }
        } else {
            result.bool = false;
            result.msg = "Incomplete coordinates";
        }
        return result;
    }
}

/*
 * Formats a Calendar as an ISO 8601 string with a colon in the offset, and parses such strings
 * back into a Calendar. Both directions use the one SimpleDateFormat pattern and move the colon by
 * hand.
 */
package com.belronix.datetime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date and time in the ISO 8601 form 2014-03-01T13:00:00+01:00, the form the
 * database, the server and SQLite's date() read.
 */
public final class ISO8601 {
    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    private ISO8601() {
    }

    public static String fromCalendar(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        format.setTimeZone(calendar.getTimeZone());
        String formatted = format.format(calendar.getTime());
        // The Z pattern gives "+0100" with no colon. Splitting at 22 turns
        // "2014-03-01T13:00:00+0100" into "...13:00:00+01:00".
        return formatted.substring(0, 22) + ":" + formatted.substring(22);
    }

    public static String now() {
        return fromCalendar(GregorianCalendar.getInstance());
    }

    public static Calendar toCalendar(String iso8601string) throws ParseException {
        String s = iso8601string.replace("Z", "+00:00");
        // Only 25-character strings with a colon at index 22 are accepted. A "Z" suffix has
        // already been widened to "+00:00" to fit this rule.
        if (s.length() != 25 || s.charAt(22) != ':') {
            throw new ParseException("Invalid length", 0);
        }
        s = s.substring(0, 22) + s.substring(23);
        Date date = new SimpleDateFormat(FORMAT).parse(s);
        Calendar calendar = GregorianCalendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}

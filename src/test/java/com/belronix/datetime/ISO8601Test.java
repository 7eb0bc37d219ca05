/*
 * Checks that ISO8601 writes a Calendar with its offset as ±hh:mm and reads that text back to the
 * same instant. It also checks that "Z" reads as UTC, that now() has the full shape with an
 * offset, and that text lacking a time or the T separator is refused.
 */
package com.belronix.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

public class ISO8601Test {

    @Test
    public void formatsWithAColonInTheOffsetAndParsesBack() throws ParseException {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+01:00"));
        // clear() zeroes every field, milliseconds included, so the instant compared below carries
        // nothing from the moment of creation.
        calendar.clear();
        calendar.set(2014, Calendar.MARCH, 1, 13, 0, 0);

        String text = ISO8601.fromCalendar(calendar);
        assertEquals("2014-03-01T13:00:00+01:00", text);
        assertEquals(calendar.getTimeInMillis(), ISO8601.toCalendar(text).getTimeInMillis());
        // 13:00 at +01:00 is 12:00 UTC, so the same clock time with Z lies 3,600,000 ms, one hour,
        // later.
        assertEquals(calendar.getTimeInMillis() + 3600000L,
                ISO8601.toCalendar("2014-03-01T13:00:00Z").getTimeInMillis());
        assertTrue(ISO8601.now().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d[+-]\\d\\d:\\d\\d"));
    }

    @Test
    public void refusesTextThatIsNotADateTime() {
        // A date with no time, an empty string, and a space in place of T with a colonless offset
        // must each throw ParseException. fail(text) names the input that was accepted.
        for (String text : new String[] { "1900-01-01", "", "2014-03-01 13:00:00+0100" }) {
            try {
                ISO8601.toCalendar(text);
                fail(text);
            } catch (ParseException expected) {
            }
        }
    }
}

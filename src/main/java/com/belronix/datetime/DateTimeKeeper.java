/*
 * Static date and time helpers built on Calendar and SimpleDateFormat, all using the device's
 * default time zone and locale. The formatting methods turn the current moment, or the same moment
 * one year back, into fixed-pattern strings. The diff families take a Calendar or an ISO8601 text
 * and reduce the gap in milliseconds to days, minutes, seconds or raw milliseconds. Each
 * one-argument overload compares against a fresh current Calendar, and the string overloads parse
 * first, throwing ChakException if parsing fails.
 */
package com.belronix.datetime;

import com.belronix.generic.Assert;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTimeKeeper {
    private static final String PM = "PM";
    private static final String AM = "AM";

    public static final int FORMAT_AM_PM = 0;
    public static final int FORMAT_24_HOURS = 10;

    public static Date getTodaysDate() {
        Calendar calendar = GregorianCalendar.getInstance();
        return calendar.getTime();
    }

    public static String getTodaysDateStr() {
        return formatDate(getTodaysDate());
    }

    public static String getDateTimeNow() {
        return formatDateTime(getTodaysDate());
    }

    public static Date getLastYearTodaysDate() {
        Calendar calendar = GregorianCalendar.getInstance();
        // Calendar.add keeps the day of month where it can and clamps it when that month is
        // shorter in the earlier year.
        calendar.add(Calendar.YEAR, -1);
        return calendar.getTime();
    }

    public static String getLastYearTodaysDateStr() {
        return formatDate(getLastYearTodaysDate());
    }

    public static String formatDate(Date date) {
        // A new formatter on each call means no SimpleDateFormat state is shared between callers;
        // the pattern gives a zero-padded year-month-day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    public static String formatDateTime(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(date);
    }

    public static String getHM() {
        Date now = getTodaysDate();
        // HH is the 24-hour field, so 9:05 PM reads 21:05.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(now);
    }


    public static int findDayDiff(String dateTimeStr) {
        Calendar olderDateCal = null;
        try {
            olderDateCal = ISO8601.toCalendar(dateTimeStr);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        // A parse failure is only printed, so olderDateCal stays null and this assert throws
        // ChakException rather than passing null on.
        Assert.isTrue(olderDateCal != null);
        return findDayDiff(olderDateCal);
    }

    public static int findDayDiff(Calendar calendar) {
        Calendar todayCal = GregorianCalendar.getInstance();
        return findDayDiff(calendar, todayCal);
    }

    /**
    *   Absolute difference in whole days.
    */
    public static int findDayDiff(Calendar calOne, Calendar calTwo) {
        Long todayMillis = calOne.getTimeInMillis();
        Long lastTrainMillis = calTwo.getTimeInMillis();
        // Integer division drops the remainder, so times 36 hours apart give 1, and the order of
        // the two calendars does not matter.
        return (int)(Math.abs(lastTrainMillis - todayMillis) / (1000L * 60L * 60L *24L));
    }

    public static int findMinDiff(String dateTimeStr) {
        Calendar olderDateCal = null;
        try {
            olderDateCal = ISO8601.toCalendar(dateTimeStr);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }

        Assert.isTrue(olderDateCal != null);
        return findMinDiff(olderDateCal);
    }

    public static int findMinDiff(Calendar calendar) {
        Calendar todayCal = GregorianCalendar.getInstance();
        return findMinDiff(calendar, todayCal);
    }

    /**
     *   Absolute difference in whole minutes.
     */
    public static int findMinDiff(Calendar calOne, Calendar calTwo) {
        Long todayMillis = calOne.getTimeInMillis();
        Long lastTrainMillis = calTwo.getTimeInMillis();
        // Truncates to whole minutes, so 150 seconds apart gives 2.
        return (int)(Math.abs(lastTrainMillis - todayMillis) / (60000L));
    }

    /**
     * Returns the absolute gap in milliseconds, clamped to Integer.MAX_VALUE (about 24.8 days) so
     * the cast to int cannot wrap.
     */
    public static int findDiff(Calendar calOne, Calendar calTwo) {
        Long todayMillis = calOne.getTimeInMillis();
        Long lastTrainMillis = calTwo.getTimeInMillis();
        return (int)Math.min(Math.abs(lastTrainMillis - todayMillis), (long)Integer.MAX_VALUE);
    }

    public static int findDiff(Calendar calendar) {
        Calendar todayCal = GregorianCalendar.getInstance();
        return findDiff(calendar, todayCal);
    }

    // return difference in minutes. Negative means earlier than now.
    public static int findMinSignedDiff(Calendar calendar) {
        Calendar todayCal = GregorianCalendar.getInstance();
        return findMinSignedDiff(calendar, todayCal);
    }

    public static int findMinSignedDiff(Calendar calOne, Calendar calTwo) {
        Long todayMillis = calTwo.getTimeInMillis();
        Long lastTrainMillis = calOne.getTimeInMillis();
        // Computes calOne minus calTwo, so a calOne before calTwo is negative; the division
        // truncates toward zero, so 90 seconds earlier gives -1, not -2.
        return (int)((lastTrainMillis - todayMillis)/(60000L));
    }

    // return difference in seconds. Negative means earlier than now.
    public static int findSecSignedDiff(Calendar calendar) {
        Calendar todayCal = GregorianCalendar.getInstance();
        return findSecSignedDiff(calendar, todayCal);
    }

    public static int findSecSignedDiff(Calendar calOne, Calendar calTwo) {
        Long todayMillis = calTwo.getTimeInMillis();
        Long lastTrainMillis = calOne.getTimeInMillis();
        // Same sign rule in seconds: 1500 ms earlier gives -1.
        return (int)((lastTrainMillis - todayMillis)/(1000L));
    }

    /**
     * Builds text such as "1 : 05 PM" for FORMAT_AM_PM or "13 : 05 " for FORMAT_24_HOURS, with
     * spaces around the colon and a trailing space in the 24-hour form. Any other format value
     * appends no hour, giving " : 05 ".
     */
    public static String genReadableTime(Calendar c, int format) {
        StringBuilder builder = new StringBuilder();
        int hour = -1;
        int minute = c.get(Calendar.MINUTE);

        if (format == FORMAT_AM_PM) {
            // Calendar.HOUR is 0 at both noon and midnight, and the 12-hour clock shows both as
            // 12.
            hour = c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR);
            builder.append(hour);
        }
        else if (format == FORMAT_24_HOURS) {
            hour = c.get(Calendar.HOUR_OF_DAY);
            builder.append(hour);
        }
        builder.append(" : ");
        builder.append(String.format("%02d", minute));
        builder.append(" ");

        if (format == FORMAT_AM_PM) {
            if (c.get(Calendar.AM_PM) == java.util.Calendar.AM) {
                builder.append("AM");
            }
            else {
                builder.append("PM");
            }
        }
        return builder.toString();
    }

    public static String genReadableDate(Calendar c) {
        // Calendar.MONTH is zero-based like the getMonths() array; the result is the locale's
        // month name, the unpadded day, a comma and the year.
        return new DateFormatSymbols().getMonths()[c.get(Calendar.MONTH)] + " " +
                c.get(Calendar.DAY_OF_MONTH) + ", " + c.get(Calendar.YEAR);
    }
}

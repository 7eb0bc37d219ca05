/*
 * Stores reminders for a shopping list through the ResolverInterface content provider and turns
 * their date/time and location settings into alarms, proximity alerts and notifications. Each
 * reminder row has a master enabled flag plus separate date/time and location enabled and
 * triggered flags; the enable and disable methods write these flags and start or stop the matching
 * system alarm. A single repeating AlarmManager broadcast to ReminderReceiver leads to
 * checkTimeReminder, and one LocationManager proximity alert per reminder, sent to
 * LocationReceiver, leads to checkLocReminder; both come in through checkReminder. When a time or
 * location condition is met, the code notifies, clears that part's enabled flag and marks it
 * triggered, and the master is marked triggered and disabled once both parts have fired. The
 * explanation methods build HTML text that describes these settings for a TextView.
 */
package com.belronix.rainbow.list.reminder;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.widget.TextView;

import com.belronix.datetime.DateTimeKeeper;
import com.belronix.datetime.ISO8601;
import com.belronix.generic.Assert;
import com.belronix.generic.ChakException;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.social.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ReminderManager {
   public static final String TAG = ReminderManager.class.getSimpleName();
   
   private static final int NOTIFICATION_ID = 9887;
   /**
    * Feet per metre, used with the mile and kilometre factors below to show a radius in both unit
    * systems.
    */
   private static final double M_TO_FOOT_FACTOR = 3.28;
   private static final double MILE_TO_FEET_FACTOR = 5280;
   private static final double KM_TO_M_FACTOR = 1000.0;
   
   private static final boolean DEBUG = false;
   /**
    * Length of the random string used as a new reminder's reminder id.
    */
   private static final int ID_LENGTH = 5;
   /**
    * Default radius for new reminders; startGeoAlarmService passes the stored value to
    * addProximityAlert, which reads it as metres.
    */
   private static final int LOC_DIST_TRIGGER_DEFAULT = 5;
   /**
    * Time-trigger code for new reminders; it equals WHENEVER, and getActiveTimeReminders and
    * isDateTimeConsumedGivenTimeTrigger also use it as the "whenever" value.
    */
   private static final int LOC_TIME_TRIGGER_TYPE_DEFAULT = 0;
   /**
    * Time-trigger codes stored per reminder; checkDateTime uses them to decide how the stored date
    * must relate to now before a location reminder may fire.
    */
   public static final int LOC_TIME_TRIGGER_TYPE_WHENEVER = 0;
   public static final int LOC_TIME_TRIGGER_TYPE_BEFORE = 1;
   public static final int LOC_TIME_TRIGGER_TYPE_AFTER = 2;
   public static final int LOC_TIME_TRIGGER_TYPE_SAME_DAY = 3;
   
   /**
    * Stored as the location id of a new reminder; getLocExplanation treats any negative id as no
    * location.
    */
   private static final int LOCATION_DISABLED = -1;
   public static final String BUNDLED_ID = "BUNDLED_ID";
   /**
    * Repeat interval in milliseconds for the time-check alarm; setInexactRepeating lets the system
    * batch it, so checks may come less often than this.
    */
   private static final int CHECKING_INTERVAL = 1000;
   /**
    * Request codes that checkReminder dispatches on; any other value throws.
    */
   public static final int SERVICE_REQUEST_TIME = 10;
   public static final int SERVICE_REQUEST_GEO = 0;
   public static final String SERVICE_REQUEST = "SERVICE_REQUEST";
   public static final String BUNDLED_LIST_UID = "BUNDLED_LIST_UID";
   
   private ContentResolver resolver;
   private ResolverInterface resolverIf;
   
   private Context context;
   /**
    * List uid given to rows created by add; it is empty when the one-argument constructor is used.
    */
   private String listUid;
   
   NotificationManager notificationMgr;
   /**
    * A single builder is reused by every showNotification call, and each call sets the same fields
    * again.
    */
   NotificationCompat.Builder builder;
   
   public ReminderManager(Context context, String listUid) {
      this.context = context;
      resolver = context.getContentResolver();
      resolverIf = ResolverInterface.getInstance();
      this.listUid = listUid;
      notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      builder = new NotificationCompat.Builder(context);
   }
   
   public ReminderManager(Context context) {
      this(context, "");
   }
   
   private String generateReminderId() {
      return Utils.generateRandomString(ID_LENGTH);
   }
   
   /**
    * Inserts a row for listUid with an empty date, date/time and location both disabled, no
    * location, the whenever time trigger and the default radius; no alarm is started.
    */
   public void add() {
      ChakLog.d(TAG, false, "add(): listUid is " + listUid);
      resolverIf.addToReminder(resolver, generateReminderId(), listUid, "", RainbowDatabase.REMINDER_DATETIME_ENABLED_NO, LOCATION_DISABLED, RainbowDatabase.REMINDER_LOCATION_ENABLED_NO, LOC_TIME_TRIGGER_TYPE_DEFAULT, LOC_DIST_TRIGGER_DEFAULT);
   }
   
   public void delete(int id) {
      resolverIf.deleteReminderItemById(resolver, id);
   }
   
   /**
    * The master flag is written first. The shared time alarm starts only if date/time is on and
    * not consumed by the location reminder, and a proximity alert is registered if location is on.
    */
   public void enable(int id) {
      resolverIf.setReminderEnabled(resolver, id, RainbowDatabase.REMINDER_ENABLED_YES);
      
      if (isDateTimeEnabled(id) && !isDateTimeConsumed(id)) {
         startAlarmService();
      } 
      
      if (isLocationEnabled(id)) {
         startGeoAlarmService(id);
      }
   }
   
   public void disable(int id) {
      resolverIf.setReminderEnabled(resolver, id, RainbowDatabase.REMINDER_ENABLED_NO);
      
      // The master flag is cleared above first so that this reminder no longer counts; the shared
      // alarm is cancelled only when no other active time reminder still needs it.
      if ( getActiveTimeReminderCount() <= 0) {
         stopAlarmService();
      }
      
      // Removes this reminder's proximity alert whether or not location was enabled.
      stopGeoAlarmService(id);
   }
   
   public boolean isEnabled(int id) {
      boolean result = false;
      if (resolverIf.getReminderEnabled(resolver, id) == RainbowDatabase.REMINDER_ENABLED_YES) {
         result = true;
      }
      return result;
   }
   
   public String getDateTimeStr(int id) {
      return resolverIf.getReminderDatetime(resolver, id);
   }
   
   public String getUserDateTimeStr(int id) {
      String raw = getDateTimeStr(id);
      String result;
      
      // A null or empty date gives "", so callers can test the length.
      if (raw != null && raw.length() > 0) {
         ChakLog.d(TAG, DEBUG, "raw input: " + raw);
         Date d = null;
         try {
            d = ISO8601.toCalendar(raw).getTime();
         } catch (ParseException e) {
            e.printStackTrace();
         }
         
         // Formats in the device's default time zone; a stored value that fails to parse also
         // yields "".
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
         result = (d != null) ? sdf.format(d) : "";
         ChakLog.d(TAG, DEBUG, "output result: " + result);
      } else {
         result = "";
      }
      
      return result;
   }
   
   /**
    * Falls back to the current time when the date is empty or cannot be parsed, so updateTime and
    * updateDate always have a base to change. Example: updateTime(id, 18, 30) on a reminder with
    * no date stores today's date at 18:30, with the seconds taken from now.
    */
   public Calendar getCalendar(int id) {
      String dateTimeStr = getDateTimeStr(id);
      ChakLog.d(TAG, "getCalendar() dateTimeStr: " + dateTimeStr);
      Calendar cal = null;
      if (dateTimeStr != null && dateTimeStr.length() > 0) {
         try {
            cal = ISO8601.toCalendar(dateTimeStr);
         } catch (ParseException e) {
            e.printStackTrace();
         }
         
      }
      
      if (cal == null) {
         cal = Calendar.getInstance();
      }
      
      return cal;
   }
   
   public void setDateTime(int id, String datetime) {
      resolverIf.setReminderDatetime(resolver, id, datetime);
   }
   
   public void setNote(int id, String note) {
      resolverIf.setReminderNote(resolver, id, note);
   }
   
   public String getNote(int id) {
      return resolverIf.getReminderNote(resolver, id);
   }
   
   /**
    * Matches on the list uid and the string reminder id instead of the integer row id, and writes
    * through the ContentResolver directly; every row matching both is updated.
    */
   public void setDateTime(String listUid, String reminderId, String datetime) {
      String where = "list_uid" + " = ? AND " + 
            "reminder_id" + " = ?";
      String[] whereArgs = { listUid, reminderId };
      ContentValues values = new ContentValues();
      values.put("datetime", datetime);
      resolver.update(ResolverInterface.getUriOfReminder(), values, where, whereArgs);
   }
   
   /**
    * Only hour and minute change; the date and the seconds come from getCalendar.
    */
   public void updateTime(int id, int hourOfDay, int minute) {
      Calendar cal = getCalendar(id);
      cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
      cal.set(Calendar.MINUTE, minute);
      setDateTime(id, ISO8601.fromCalendar(cal));   
   }
   
   /**
    * monthOfYear is zero-based as Calendar.MONTH expects (0 is January); the time of day is kept.
    */
   public void updateDate(int id, int year, int monthOfYear, int dayOfMonth) {
      Calendar cal = getCalendar(id);
      cal.set(Calendar.YEAR, year);
      cal.set(Calendar.MONTH, monthOfYear);
      cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
      setDateTime(id, ISO8601.fromCalendar(cal));
   }
   
   /**
    * Copies only the date fields of cal; its time of day is ignored.
    */
   public void updateDate(int id, Calendar cal) {
      updateDate(id,
                 cal.get(Calendar.YEAR),
                 cal.get(Calendar.MONTH),
                 cal.get(Calendar.DAY_OF_MONTH));
   }
   
   public boolean isDateTimeEnabled(int id) {
      boolean result = false;
      if (resolverIf.getReminderDatetimeEnabled(resolver, id) == RainbowDatabase.REMINDER_DATETIME_ENABLED_YES) {
         result = true;
      }
      return result;
   }
   
   /**
    * Clears the master, date/time and location triggered flags, so both parts must fire again
    * before the master is marked triggered.
    */
   public void resetTriggers(int id) {
      resolverIf.setReminderTriggered(resolver, id, RainbowDatabase.REMINDER_TRIGGERED_NO);
      resetDatetimeTrigger(id);
      resetLocationTrigger(id);
   }
   
   public void resetMasterTrigger(int id) {
      resolverIf.setReminderTriggered(resolver, id, RainbowDatabase.REMINDER_TRIGGERED_NO);
   }
   
   public void resetDatetimeTrigger(int id) {
      resolverIf.setReminderDatetimeTriggered(resolver, id, RainbowDatabase.REMINDER_DATETIME_TRIGGERED_NO);
   }
   
   public void resetLocationTrigger(int id) {
      resolverIf.setReminderLocationTriggered(resolver, id, RainbowDatabase.REMINDER_LOCATION_TRIGGERED_NO);
   }
   
   public void setDatetimeTrigger(int id, int trigger) {
      resolverIf.setReminderDatetimeTriggered(resolver, id, trigger);
   }
   
   public void setLocationTrigger(int id, int trigger) {
      resolverIf.setReminderLocationTriggered(resolver, id, trigger);
   }
   
   /**
    * After marking the master, disable clears the master enabled flag, may cancel the shared time
    * alarm and removes this reminder's proximity alert.
    */
   public void setMasterAsTriggered(int id) {
      resolverIf.setReminderTriggered(resolver, id, RainbowDatabase.REMINDER_TRIGGERED_YES);
      disable(id);
   }
   
   /**
    * The master is marked only if the location part has already fired; for a reminder whose
    * location part never fires, the master stays untriggered.
    */
   public void setDatetimeAsTriggered(int id) {
      setDatetimeTrigger(id, RainbowDatabase.REMINDER_DATETIME_TRIGGERED_YES);
      
      int locTrigger = resolverIf.getReminderLocationTriggered(resolver, id);
      
      if (locTrigger == RainbowDatabase.REMINDER_LOCATION_TRIGGERED_YES) {
         setMasterAsTriggered(id);
      }
   }
   
   /**
    * Mirrors setDatetimeAsTriggered: the master is marked only once the date/time part has also
    * fired.
    */
   public void setLocationAsTriggered(int id) {
      setLocationTrigger(id, RainbowDatabase.REMINDER_LOCATION_TRIGGERED_YES);
      
      int datetimeTrigger = resolverIf.getReminderDatetimeTriggered(resolver, id);
      
      if (datetimeTrigger == RainbowDatabase.REMINDER_DATETIME_TRIGGERED_YES) {
         setMasterAsTriggered(id);
      }
   }
   
   /**
    * Clears the date/time and master triggered flags so a reminder that has fired can fire again;
    * the alarm starts only when the master flag is on.
    */
   public void enableDateTime(int id) {
      resolverIf.setReminderDatetimeEnabled(resolver, id, RainbowDatabase.REMINDER_DATETIME_ENABLED_YES);
      resetDatetimeTrigger(id);
      resetMasterTrigger(id);
      
      startAlarmServiceIfMasterEnabled(id);
   }
   
   /**
    * Only the flag changes; the shared alarm keeps running, and checkTimeReminder skips this row
    * because its query requires date/time to be on.
    */
   public void disableDateTime(int id) {
      resolverIf.setReminderDatetimeEnabled(resolver, id, RainbowDatabase.REMINDER_DATETIME_ENABLED_NO);
   }
   
   public boolean isLocationEnabled(int id) {
      boolean result = false;
      if (resolverIf.getReminderLocationEnabled(resolver, id) == RainbowDatabase.REMINDER_LOCATION_ENABLED_YES) {
         result = true;
      }
      return result;
   }
   
   /**
    * Clears the location and master triggered flags, then registers the proximity alert only when
    * the master flag is on.
    */
   public void enableLocation(int id) {
      resolverIf.setReminderLocationEnabled(resolver, id, RainbowDatabase.REMINDER_LOCATION_ENABLED_YES);
      resetLocationTrigger(id);
      resetMasterTrigger(id);
      
      startGeoAlarmServiceIfMasterEnabled(id);
   }
   
   /**
    * Only the flag changes; the proximity alert stays registered, and the next alert for this
    * reminder makes checkLocReminder remove it because the flag is off.
    */
   public void disableLocation(int id) {
      resolverIf.setReminderLocationEnabled(resolver, id, RainbowDatabase.REMINDER_LOCATION_ENABLED_NO);
   }
   
   /**
    * Selects rows that need time checks: master on, date/time on, date/time not yet triggered, and
    * either location off or location on with the whenever trigger. These are exactly the rows for
    * which isDateTimeConsumedGivenTimeTrigger is false. The caller must close the cursor.
    */
   public Cursor getActiveTimeReminders() {
      String where = "enabled" + " = ? " +
                     "AND " +
                     "datetime_enabled" + " = ? " +
                     "AND " +
                     "(" +
                     "location_enabled" + " = ?" +
                     " OR " +
                     "(" + 
                     "location_enabled" + " = ? " +
                     "AND " +
                     "time_trigger" + "= ?" +
                     ")" +
                     ") " +
                     "AND " + 
                     "datetime_triggered" + " = ?";
      
      ChakLog.d(TAG, DEBUG, "getActiveTimeReminders where clause: " + where);
      
      // The order must match the six placeholders in the where clause.
      String[] whereArgs = {
               Integer.toString(RainbowDatabase.REMINDER_ENABLED_YES),
               Integer.toString(RainbowDatabase.REMINDER_DATETIME_ENABLED_YES),
               Integer.toString(RainbowDatabase.REMINDER_LOCATION_ENABLED_NO),
               Integer.toString(RainbowDatabase.REMINDER_LOCATION_ENABLED_YES),
               Integer.toString(LOC_TIME_TRIGGER_TYPE_DEFAULT),
               Integer.toString(RainbowDatabase.REMINDER_DATETIME_TRIGGERED_NO)
      };
      Cursor cursor = resolver.query(ResolverInterface.getUriOfReminder(), 
                                     RainbowDatabase.REMINDER_PROJECTION, 
                                     where, 
                                     whereArgs, 
                                     null);
      
      return cursor;
   }
   
   /**
    * Closes the cursor itself; disable uses this count to decide whether the shared alarm is still
    * needed.
    */
   public int getActiveTimeReminderCount() {
      Cursor cursor = getActiveTimeReminders();
      int count = cursor.getCount();
      cursor.close();
      
      return count;
   }
   
   // Reminder explanation
   public String getLocExplanation(int id, boolean isLocEnabled, int locDistTrig, int locTimeTrig) {
      // Uses the caller's isLocEnabled flag, not the stored one; when it is true, the private
      // overload builds the text from the stored location and the passed triggers.
      String result;
      if (isLocEnabled) {
         result = getLocExplanation(id, locDistTrig, locTimeTrig);
      } else {
         result = "<b>Location reminder:</b> disabled";
      }
      return result;
   }
   
   /**
    * Produces text such as "<b>Location reminder:</b><br/>Trigger within 5.0 m / 16.4 ft of Shop".
    * If the reminder has a date, a break and a phrase such as " after <date> (<countdown>)" or "
    * on <date> (...)" follow; with the whenever trigger the date text is left out.
    */
   private String getLocExplanation(int id, int locDistTrig, int locTimeTrig) {
      StringBuilder builder = new StringBuilder();
      String result;
      
      int locId = resolverIf.getReminderLocation(resolver, id);
          
      // Negative ids, such as the -1 stored by add, mean no location was chosen.
      if (locId < 0) {
         result = "<b>Location reminder:</b> disabled";
      } else {
         String locName = getLocationName(id);
         
         builder.append("<b>Location reminder:</b>");
         builder.append("<br/>");
         builder.append("Trigger ").append(explainDistanceTrigger(locDistTrig)).append(" of ").append(locName);
         
         String timeExplanation = getTimeExplanation(id);
         
         if (timeExplanation != null && timeExplanation.length() > 0) {
            
            builder.append("<br/>");
            
            if (locTimeTrig == LOC_TIME_TRIGGER_TYPE_WHENEVER) {
               // do nothing
            } else if (locTimeTrig == LOC_TIME_TRIGGER_TYPE_SAME_DAY) {
               builder.append(" on ");
            } else {
               // BEFORE and AFTER become " before " or " after ", lower-cased with the English
               // locale so the result does not depend on the device locale.
               builder.append(" ").append(getTriggerTypeName(locTimeTrig).toLowerCase(Locale.ENGLISH)).append(" ");
            }
            
            if (locTimeTrig != LOC_TIME_TRIGGER_TYPE_WHENEVER) {
               builder.append(timeExplanation);
            }
            
         } 
              
         result = builder.toString();
      }
      
      return result;  
   }
   
   
   /**
    * Returns "<formatted date> (<countdown>)" or "<formatted date> (Expired)", or "" when the
    * stored date is empty or cannot be parsed.
    */
   public String getTimeExplanation(int id) {
      String datetime = getDateTimeStr(id);
      String timeDiffStr = "Expired";
      Calendar reminderCal = null;
      int secDiff = -1;
      
      // Empty, blank or "Not Specified" dates leave reminderCal null, which keeps secDiff at -1
      // and the text at "Expired".
      if (datetime == null ||
            datetime.trim().length() <= 0 ||
            datetime.equals("Not Specified")) {
         
      } else {
         try {
            reminderCal = ISO8601.toCalendar(datetime);
         } catch (ParseException e) {
            e.printStackTrace();
         }
         
      }
      
      if (reminderCal != null) {
         secDiff = DateTimeKeeper.findSecSignedDiff(reminderCal);
      }
      
      // A difference of zero counts as future, not expired.
      if (secDiff >= 0) {
         // positive -- future 
         ChakLog.d(TAG, "showTimeDiff secDiff: " + secDiff);
         int sec = secDiff;
         // Example: secDiff 90061 gives 1 day with 3661 left, then 1 hour with 61 left, then 1
         // minute, so the text is "1 day 1 hour 1 minute from now" and the leftover second is
         // dropped.
         int days = sec / (60 * 60 * 24);
         sec = sec % (60 * 60 * 24);
         int hours = sec / (60 * 60);
         sec = sec % (60 * 60);
         int mins = sec / 60;
         
         StringBuilder builder = new StringBuilder();
         
         if (days > 0) {
            builder.append(days).append(" day");
            
            if (days > 1) { 
               builder.append("s");
            }
            
            builder.append(" ");
         }
         
         if (hours > 0) {
            builder.append(hours).append(" hour");
            
            if (hours > 1) { 
               builder.append("s");
            }
            
            builder.append(" ");
         }
         
         if (mins > 0) {
            builder.append(mins).append(" minute");
            
            if (mins > 1) {
               builder.append("s");
            }
            
            builder.append(" ");
         }
         
         // Seconds appear only when days, hours and minutes are all zero, so sec is below 60 here:
         // secDiff 45 gives "45 seconds from now" and 0 gives "0 second from now".
         if (builder.toString().trim().length() <= 0) {
            builder.append(sec).append(" second");
            
            if (sec > 1) {
               builder.append("s");
            }
            
            builder.append(" ");
         }
         
         builder.append("from now");
         
         timeDiffStr = builder.toString();
      }   
      
      // The countdown is attached only when the formatted date is non-empty, so an empty or
      // unparseable date returns "" in every case.
      String result = getUserDateTimeStr(id);
      
      if (result.length() > 0) {
         result += " (" + timeDiffStr + ")";
      }
      
      return result;
   }
   
   public void explainReminder(int id, TextView tExplain, 
                               int dateTimeEnabled, 
                               int locationEnabled, 
                               int locDistTrig, 
                               int locTimeTrig ) {
      // Html.fromHtml renders the bold tags and breaks built by getReminderExplanation.
      tExplain.setText(Html.fromHtml(getReminderExplanation(id, dateTimeEnabled,
                       locationEnabled, locDistTrig, locTimeTrig)));
   }
   
   public String getReminderExplanation(int id, int dateTimeEnabled, 
                                        int locationEnabled, 
                                        int locDistTrig, 
                                        int locTimeTrig) {
      String tTimeText = null;
      String tLocText;
      String finalExplanation;
      
      boolean isLocEnabled = false;
      if (locationEnabled == RainbowDatabase.REMINDER_LOCATION_ENABLED_YES) {
         isLocEnabled = true;
      }
      
      // When location is on and its time trigger is not whenever, the date serves the location
      // reminder, so the time line is left out and the date appears only inside the location text.
      if (!isDateTimeConsumedGivenTimeTrigger(locTimeTrig, isLocEnabled)) {
         if (dateTimeEnabled == RainbowDatabase.REMINDER_DATETIME_ENABLED_YES) {
            tTimeText = "<b>Time reminder</b>: " + getTimeExplanation(id);
         } else {
            tTimeText = "<b>Time reminder</b>: disabled";
         }
      } 

      tLocText = getLocExplanation(id, isLocEnabled, locDistTrig, locTimeTrig);
    
      if (tTimeText != null) {
         finalExplanation = tTimeText + "<br/>" + tLocText;
      } else {
         finalExplanation = tLocText;
      }
      
      return finalExplanation;
   }
   
   // Reminder checking
   public void checkReminder(int req, Intent data) {
      // Dispatches on the request code that the receivers pass in.
      if (req == SERVICE_REQUEST_TIME) {
         checkTimeReminder();
      } else if (req == SERVICE_REQUEST_GEO) {
         checkLocReminder(data);
      } else {
         throw new RuntimeException("Unrecognized request code: " + req);
      }
   }
   
   public void checkLocReminder(Intent data) {
      ChakLog.d(TAG, DEBUG, "checkLocReminder()");
      
      // Gives -1 when the extra is missing, which fails the assertion below.
      int reminderId = data.getIntExtra(BUNDLED_ID, -1);
      boolean cancel = false;
      int id = -1;
      
      Assert.isTrue(reminderId > 0);
      
      ChakLog.d(TAG, DEBUG, "checkLocReminder() - id is " + reminderId);
      
      // Columns are read by position, so these indices must match the column order returned by
      // getItemByReminderId.
      Cursor reminderCursor = resolverIf.getItemByReminderId(resolver, reminderId);
      
      if (reminderCursor.moveToNext()) {
         id = reminderCursor.getInt(0);
         int isLocationEnabled = reminderCursor.getInt(9);
         
         if (isLocationEnabled == RainbowDatabase.REMINDER_LOCATION_ENABLED_YES) {
            int reminderTriggered = reminderCursor.getInt(2);
            
            if (reminderTriggered == RainbowDatabase.REMINDER_TRIGGERED_NO) {
               int timeTrigType = reminderCursor.getInt(11);
               String note = reminderCursor.getString(13);
               String datetime = reminderCursor.getString(5);
               String content;
               if (note != null && note.length() > 0) {
                  content = note;
               } else {
                  // nothing entered for notification
                  content = "Let's go shopping!";
               }
               
               // Entering the area is not enough: checkDateTime must also accept the stored date
               // for this time trigger, and with whenever it passes even when there is no date.
               boolean dateTimeCheck = checkDateTime(datetime, timeTrigType);
               
               if (dateTimeCheck) {
                  ChakLog.d(TAG, DEBUG, "Loc reminder triggered!");
                  showNotification(id, content);
                  // The location flag is cleared and the part marked triggered; the master is
                  // marked only if the date/time part has also fired.
                  disableLocation(id);
                  setLocationAsTriggered(id);
               } else {
                  ChakLog.d(TAG, DEBUG, "Loc reminder failed to triggered: Unfulfilled time requirement");
               }
               
            } else {
               cancel = true;
            }
         } else {
            cancel = true;
         }
      } else {
         cancel = true;
      }
      
      reminderCursor.close();
      
      // Removes stale alerts for reminders whose location is off or already triggered; when no row
      // matches, id stays -1 and nothing is removed.
      if (cancel && id > 0) {
         stopGeoAlarmService(id);
      }
   }
   
   /**
    * Runs on each tick of the shared alarm and checks every row from getActiveTimeReminders.
    */
   public void checkTimeReminder() {
      ChakLog.d(TAG, DEBUG, "checkTimeReminder()");
      Cursor cursor = getActiveTimeReminders();
      
      ChakLog.d(TAG, DEBUG, "checkTimeReminder(): active reminder count: " + cursor.getCount());
      
      while (cursor.moveToNext()) {
         // Columns are read by position with the same indices as checkLocReminder, so they must
         // match REMINDER_PROJECTION.
         int id = cursor.getInt(0);
         String note = cursor.getString(13);
         String datetime = cursor.getString(5);
         int isDatetimeEnabled = cursor.getInt(6);
         int isLocationEnabled = cursor.getInt(9);
         boolean timeCheck = false;
         String content;
         if (note != null && note.length() > 0) {
            content = note;
         } else {
            // nothing entered for notification
            content = "Let's go shopping!";
         }
         
         if (isDatetimeEnabled == RainbowDatabase.REMINDER_DATETIME_ENABLED_YES) {
            // Uses the after rule, so the reminder is due once its stored date is now or in the
            // past.
            timeCheck = checkDateTime(datetime);
         }
         
         if (isDatetimeEnabled == RainbowDatabase.REMINDER_DATETIME_ENABLED_YES && isLocationEnabled == RainbowDatabase.REMINDER_LOCATION_ENABLED_YES) {
            ChakLog.d(TAG, DEBUG, "geo date time enabled");
            if (timeCheck) {
               showNotification(id, content);
               // Clearing date/time enabled takes the row out of getActiveTimeReminders, so it
               // notifies only once; the alarm keeps running for the other rows.
               disableDateTime(id);
               setDatetimeAsTriggered(id);
            }
         }
         
         else if (isDatetimeEnabled == RainbowDatabase.REMINDER_DATETIME_ENABLED_YES) {
            ChakLog.d(TAG, DEBUG, "date time enabled");
            if (timeCheck) {
               ChakLog.d(TAG, DEBUG, "time reached");
               showNotification(id, content);
               disableDateTime(id);
               setDatetimeAsTriggered(id);
            }
            
         } else if (isDatetimeEnabled == RainbowDatabase.REMINDER_DATETIME_ENABLED_YES) {
            ChakLog.d(TAG, DEBUG, "geo enabled");
         }
      }

      cursor.close();
   }

   public boolean checkDateTime(String datetime) {
      // The single-argument form applies the after rule, which is what plain time reminders need.
      return checkDateTime(datetime, LOC_TIME_TRIGGER_TYPE_AFTER);
   }
   
   public boolean checkDateTime(String datetime, int trigType) {
      // Because result starts true only for whenever, an unparseable date still passes with that
      // trigger, and for every other type a parse failure returns false.
      boolean result = (trigType == LOC_TIME_TRIGGER_TYPE_WHENEVER); // "whenever" needs no date
      Calendar reminderCal = null;
      try {
         reminderCal = ISO8601.toCalendar(datetime);
      } catch (ParseException e) {
         e.printStackTrace();
      }
      
      if (reminderCal != null) {
         // Positive means the reminder time is still ahead; AFTER passes at secDiff <= 0, so -30
         // (30 seconds past) is true and 30 is false.
         int secDiff = DateTimeKeeper.findSecSignedDiff(reminderCal);
         
         if (trigType == LOC_TIME_TRIGGER_TYPE_AFTER) {
            // positive -- future 
            if (secDiff > 0) {

            } else {
               // negative - in the past
               result = true;
            }
            
         } else if (trigType == LOC_TIME_TRIGGER_TYPE_BEFORE) {
            // never fulfilled

         } else if (trigType == LOC_TIME_TRIGGER_TYPE_WHENEVER) {
            // always return true
            result = true;

         } else if (trigType == LOC_TIME_TRIGGER_TYPE_SAME_DAY) {
            // never fulfilled

         } else {
            // Unknown codes throw only when the date parsed; with a null reminderCal they return
            // false instead.
            throw new ChakException("checkDateTime(): " +
                  "Unexpected time trigger type: " + trigType);
         }
      }
      
      return result;
   }

   public void checkLocation(String coords) {
      // not implemented
   }
   
   public int getLocationId(int id) {
      return resolverIf.getReminderLocation(resolver, id);
   }
   
   public void setLocation(int id, int locId) {
      resolverIf.setReminderLocation(resolver, id, locId);
   }
   
   public String getLocationName(int id) {
      String locName;
      int locId = getLocationId(id);
      
      // A location id of zero or below gives "Not Specified".
      if (locId > 0) {
         locName = resolverIf.getLocationName(resolver, locId);
      } else {
         locName = "Not Specified";
      }
      
      return locName;
   }
   
   public void setDistanceTrigger(int id, int dist) {
      resolverIf.setReminderDistanceTrigger(resolver, id, dist);
   }
   
   public void setTimeTrigger(int id, int type) {
      resolverIf.setReminderTimeTrigger(resolver, id, type);
   }
   
   public int getDistanceTrigger(int id) {
      return resolverIf.getReminderDistanceTrigger(resolver, id);
   }
   
   public int getTimeTrigger(int id) {
      return resolverIf.getReminderTimeTrigger(resolver, id);
   }
   
   public String getTriggerTypeName(int type) {
      // Codes outside the four trigger types give "".
      String name = "";

      switch (type) {
      case LOC_TIME_TRIGGER_TYPE_BEFORE:
         name = "Before";
         break;
      case LOC_TIME_TRIGGER_TYPE_AFTER:
         name = "After";
         break;
      case LOC_TIME_TRIGGER_TYPE_SAME_DAY:
         name = "Same day";
         break;
      case LOC_TIME_TRIGGER_TYPE_WHENEVER:
         name = "Anytime";
         break;
      default:
         break;
      }
      
      return name;
   }
   
   public boolean isDateTimeConsumed(int id) {
      // Reads the stored trigger and location flag, then applies the same rule used for the
      // explanation text.
      int timeTrigger = getTimeTrigger(id);
      boolean isLocEnabled = isLocationEnabled(id);
      
      return isDateTimeConsumedGivenTimeTrigger(timeTrigger, isLocEnabled);
   }
   
   public boolean isDateTimeConsumedGivenTimeTrigger(int timeTrigger, boolean isLocEnabled) {
      // True only when location is on and the trigger is not whenever; the date then acts as a
      // condition on the location reminder, not as its own alarm. Example: location on with AFTER
      // gives true, location off with any trigger gives false.
      boolean result = true;
      
      if (timeTrigger == LOC_TIME_TRIGGER_TYPE_DEFAULT || !isLocEnabled) {
         result = false;
      }
      
      return result;
   }
   
   // distance in metric and imperial units
   public String explainDistanceTrigger(int distance) {
      // Shows the radius in both systems. For example, 5 gives about "within 5.0 m / 16.4 ft", and
      // 2000 gives "within 2.0 km / 1.24... mi", because 6560 ft reaches 5280; the numbers print
      // with full float digits.
      StringBuilder builder = new StringBuilder();
      String meterStr = "m", footStr = "ft";
      float inM = distance;
      float inFt = distance * (float) M_TO_FOOT_FACTOR;
      
      if (shouldConvertTokM(inM)) {
         inM = inM / (float) KM_TO_M_FACTOR;
         meterStr = "km";
      }
      
      if (shouldConvertToMi(inFt)) {
         inFt = inFt / (float) MILE_TO_FEET_FACTOR;
         footStr = "mi";
      }
      
      builder.append("within ")
      .append(inM)
      .append(" ")
      .append(meterStr)
      .append(" / ")
      .append(inFt)
      .append(" ")
      .append(footStr);
      
      
      
      return builder.toString();
   }
   
   private boolean shouldConvertToMi(float inF) {
      boolean result = false;
      // The threshold is inclusive, so exactly 5280 ft is shown as 1.0 mi.
      if (inF >= MILE_TO_FEET_FACTOR) {
         result = true;
      }
      return result;
   }
   
   private boolean shouldConvertTokM(float inM) {
      boolean result = false;
      // The threshold is inclusive, so exactly 1000 m is shown as 1.0 km.
      if (inM >= KM_TO_M_FACTOR) {
         result = true;
      }
      return result;
   }
   
   public String explainTimeTrigger(int trigger) {
      // Gives "After date/time", "Before date/time", "Same day as date/time" or just "Anytime" for
      // whenever.
      StringBuilder builder = new StringBuilder();
      
      builder.append(getTriggerTypeName(trigger));
      
      if (trigger == LOC_TIME_TRIGGER_TYPE_SAME_DAY) {
         builder.append(" as");
      }
      
      if (trigger != LOC_TIME_TRIGGER_TYPE_WHENEVER) {
         builder.append(" date/time");
      }
                  
      return builder.toString();
   } 
   
   private void showNotification(int id, String content) {
      ChakLog.d(TAG, "showNotification()");
      
      // Tapping the notification opens ReminderEditActivity with the reminder's list uid and id as
      // extras.
      Intent intent = new Intent(context, ReminderEditActivity.class);
      String listUid = resolverIf.getReminderListUid(resolver, id);
      intent.putExtra(BUNDLED_LIST_UID, listUid);
      intent.putExtra(BUNDLED_ID, id);
      
      ChakLog.d(TAG, "listuid: " + listUid + " id: " + id);
      
      // Using the reminder id as the request code keeps each reminder's PendingIntent distinct, so
      // one reminder's extras do not replace another's.
      PendingIntent launchIntent = PendingIntent.getActivity(context, id, intent, 0);
      
      builder.setContentTitle("Reminder(s)")
      .setSmallIcon(R.drawable.ic_launcher)
      .setContentIntent(launchIntent)
      .setContentText(content)
      .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
      .setAutoCancel(true)
      .setLights(Color.YELLOW, 1000, 1000)
      .setOngoing(false);
      
      // The notification id is fixed, so a new reminder notification replaces one that is still
      // showing.
      notificationMgr.notify(1299, builder.getNotification());
   }
   
   // Alarm manager
   public void startAlarmServiceIfMasterEnabled(int id) {
      // Starts the shared alarm only when the master flag is on.
      if (resolverIf.getReminderEnabled(resolver, id) == RainbowDatabase.REMINDER_ENABLED_YES) {
         startAlarmService();
      }
   }
   /**
    * One alarm serves all time reminders: the fixed request code 9975 with the same intent means
    * later calls replace it rather than add another, and the first broadcast is due at the current
    * time.
    */
   public void startAlarmService() {
      Intent it = new Intent(context, ReminderReceiver.class);
      PendingIntent pi = PendingIntent.getBroadcast(context, 9975, it, PendingIntent.FLAG_UPDATE_CURRENT);
      AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      am.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), CHECKING_INTERVAL, pi);
   }
   
   public void stopAlarmService() {
      // Builds a PendingIntent equal to the one from startAlarmService, which is what lets cancel
      // find the alarm.
      Intent it = new Intent(context, ReminderReceiver.class);
      PendingIntent pi = PendingIntent.getBroadcast(context, 9975, it, PendingIntent.FLAG_UPDATE_CURRENT);
      AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      am.cancel(pi);
   }
   
   // Geo fence manager
   public void startGeoAlarmServiceIfMasterEnabled(int id) {
      // Registers the proximity alert only when the master flag is on.
      if (resolverIf.getReminderEnabled(resolver, id) == RainbowDatabase.REMINDER_ENABLED_YES) {
         startGeoAlarmService(id);
      }
   }
   
   /**
    * One alert per reminder: the request code is the reminder id and the id is also sent as
    * BUNDLED_ID so that checkLocReminder can find the row.
    */
   public void startGeoAlarmService(int id) {
      Intent it = new Intent(context, LocationReceiver.class);
      it.putExtra(BUNDLED_ID, id);
      PendingIntent pi = PendingIntent.getBroadcast(context, id, it, PendingIntent.FLAG_UPDATE_CURRENT);
      LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      
      int locId = getLocationId(id);
      // The stored latitude and longitude are strings; parseDouble throws if they are missing or
      // not numeric.
      double lat = Double.parseDouble(resolverIf.getLocationLat(resolver, locId));
      double lon = Double.parseDouble(resolverIf.getLocationLon(resolver, locId));
      float radius = getDistanceTrigger(id);
      
      ChakLog.d(TAG, DEBUG, "startGeoAlarmService - lat: " + lat + " lon: " + lon + " radius: " + radius);
      
      // The radius is the stored distance trigger in metres, and an expiration of -1 keeps the
      // alert until it is removed.
      lm.addProximityAlert(
              lat,
              lon,
              radius,
              -1,
              pi);
   }
   
   /**
    * Must build the same intent class and request code as startGeoAlarmService so the
    * PendingIntent matches; calling it when no alert was registered does nothing harmful.
    */
   public void stopGeoAlarmService(int id) {
      ChakLog.d(TAG, DEBUG, "stopGeoAlarmService");
      Intent it = new Intent(context, LocationReceiver.class);
      it.putExtra(BUNDLED_ID, id);
      PendingIntent pi = PendingIntent.getBroadcast(context, id, it, PendingIntent.FLAG_UPDATE_CURRENT);
      LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      lm.removeProximityAlert(pi);
   }

}

/*
 * Holds the key names and static helpers for one private SharedPreferences file named by PACKAGE.
 * Each setter opens its own editor and commits right away, so writes are synchronous and made one
 * key at a time. Each getter supplies its own default when a key is absent.
 */
package com.belronix.rainbow.list;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
   public static final String  TAG                                 = "Preferences";

   /**
    * Name of the preferences file; PrefFrag points its PreferenceManager at the same name.
    */
   public static final String  PACKAGE                             = "com.belronix.rainbow.list";

   /**
    * Key names in the shared file. The PREFIX constants are string prefixes rather than complete
    * keys.
    */
   public static final String  COOKIE_KEYSTORE                     = "COOKIE_KEYSTORE";
   public static final String  COOKIE_PREFIX                       = "COOKIE_";
   public static final String  COOKIE_MISC_PREFIX                  = "COOKIE_MISC_";
   public static final String  ONE_TIME_INITIALIZATION             = "ONE_TIME_INITIALIZATION";
   public static final String  MASTER_ONE_TIME_INITIALIZATION      = "MASTER_ONE_TIME_INITIALIZATION";
   public static final String  PHOTO_SAVING_PATH_PREFERENCE        = "PHOTO_SAVING_PATH_PREFERENCE";
   public static final String  PHOTO_SAVING_PATH_PREFERENCE_ENABLED= "PHOTO_SAVING_PATH_PREFERENCE_ENABLED";
   public static final String  DEVICE_UUID                         = "DEVICE_UUID";
   public static final String  LOGIN_STATUS                        = "LOGIN_STATUS";
   public static final String  LOGIN_EMAIL                         = "LOGIN_EMAIL";
   public static final String  VERSION_CODE                        = "VERSION_CODE";
   public static final String  ENABLE_SYNCING                      = "ENABLE_SYNCING";
   public static final String  SHOW_TIPS                           = "SHOW_TIPS";
   public static final String  SHOW_EXIT_CONFIRMATION              = "SHOW_EXIT_CONFIRMATION";
   public static final String  LAST_DATA_COLLECTION_TIME_FOR_DETAILS_TABLE
                                                                   = "LAST_DATA_COLLECTION_TIME_FOR_DETAILS_TABLE";
   public static final String  LAST_DATA_COLLECTION_TIME_FOR_DELETED_TABLE
                                                                   = "LAST_DATA_COLLECTION_TIME_FOR_DELETED_TABLE";

   public static final String  TRAINING_STATUS                     = "TRAINING_STATUS";
   public static final String  TRAINING_STATUS_STARTED             = "TRAINING_STATUS_STARTED";
   public static final String  TRAINING_STATUS_COMPLETED           = "TRAINING_STATUS_COMPLETED";
   public static final String  TRAINING_TIMES                      = "TRAINING_TIMES";
   public static final String  LAST_TRAINED_DATETIME               = "LAST_TRAINED_DATETIME";
   /**
    * Default value for LAST_TRAINED_DATETIME; getLastTrainingDate() returns an empty string
    * instead when the key is absent.
    */
   public static final String  LAST_TRAINED_DATETIME_DEFAULT       = "1900-01-01";
   public static final String  NUMBER_OF_TIMES_TRAINED             = "NUMBER_OF_TIMES_TRAINED";
   public static final int     NUMBER_OF_TIMES_TRAINED_DEFAULT     = 0;
   public static final String  TRAINING_NOTIFICATION               = "TRAINING_NOTIFICATION";
   public static final String  PATCH_DEVICE_ID_ONE_TIME_ONLY       = "PATCH_DEVICE_ID_ONE_TIME_ONLY";

   public static final String  ADD_PHOTO_ROW_ID                   = "ADD_PHOTO_ROW_ID";

   /**
    * Named boolean values for the SHOW_TIPS and SHOW_EXIT_CONFIRMATION settings and their
    * defaults.
    */
   public static final boolean SHOW_TIPS_YES                       = true;
   public static final boolean SHOW_TIPS_NO                        = false;
   public static final boolean SHOW_TIPS_DEFAULT                   = SHOW_TIPS_YES; // Show
                                                                                      // tips
                                                                                      // by
                                                                                      // default

   public static final boolean SHOW_EXIT_CONFIRMATION_YES          = true;
   public static final boolean SHOW_EXIT_CONFIRMATION_NO           = false;
   public static final boolean SHOW_EXIT_CONFIRMATION_DEFAULT      = SHOW_EXIT_CONFIRMATION_NO;

   /**
    * Removes every key in the file, including login, cookie and one-time initialization flags.
    */
   public static void removeAllPrefs(Context context) {

      SharedPreferences.Editor ed = Preferences.getEditor(context);
      ed.clear();
      ed.commit();
   }

   /**
    * False when the key was never written.
    */
   public static boolean getPhotoSavingPathPrefEnabled(Context context) {
      SharedPreferences s = Preferences.getMySharedPreferences(context);
      return s.getBoolean(PHOTO_SAVING_PATH_PREFERENCE_ENABLED, false);
   }

   /**
    * 0 when the key was never written.
    */
   public static int getPhotoSavingPathPref(Context context) {
      SharedPreferences s = Preferences.getMySharedPreferences(context);
      return s.getInt(PHOTO_SAVING_PATH_PREFERENCE, 0);
   }
   
   public static void setAddPhotoRowId(Context context, int row) {
      SharedPreferences.Editor ed = Preferences.getEditor(context);
      ed.putInt(ADD_PHOTO_ROW_ID, row);
      ed.commit();
   }
   
   /**
    * -1 means no row id has been stored.
    */
   public static int getAddPhotoRowId(Context context) {
      SharedPreferences s = Preferences.getMySharedPreferences(context);
      return s.getInt(ADD_PHOTO_ROW_ID, -1);
   }

   public static SharedPreferences.Editor getEditor(Context context) {
      return Preferences.getMySharedPreferences(context).edit();
   }

   public static String getLastTrainingDate(Context context) {
      return Preferences.getMySharedPreferences(context).getString(LAST_TRAINED_DATETIME, "");
   }

   /**
    * Builds a comma-separated list of times. Starting from an absent key, "t1" gives "t1", and
    * appending "t2" then gives "t1, t2".
    */
   public static void appendTrainingTime(Context context, String time) {

      SharedPreferences s = Preferences.getMySharedPreferences(context);

      String trainingTimes = s.getString(TRAINING_TIMES, "");

      String appendedTrainingTimes = null;

      // Checking for an empty string keeps a leading separator off the first entry.
      if (trainingTimes.length() > 0) {
         appendedTrainingTimes = trainingTimes + ", " + time;
      } else {
         appendedTrainingTimes = time;
      }

      SharedPreferences.Editor e = getEditor(context);
      e.putString(TRAINING_TIMES, appendedTrainingTimes);

      e.commit();
   }

   /**
    * MODE_PRIVATE limits the file to this app.
    */
   public static SharedPreferences getMySharedPreferences(Context context) {
      return context.getSharedPreferences(PACKAGE, Context.MODE_PRIVATE);
   }

   /**
    * nameSpace is used directly as the key, so callers pass one of the constants above or their
    * own key.
    */
   public static void putString(Context context, String nameSpace, String val) {
      SharedPreferences.Editor e = Preferences.getEditor(context);
      e.putString(nameSpace, val);
      e.commit();
   }

   public static void putInt(Context context, String nameSpace, int val) {
      SharedPreferences.Editor e = Preferences.getEditor(context);
      e.putInt(nameSpace, val);
      e.commit();
   }
   
   public static void putBoolean(Context context, String nameSpace, boolean val) {
      SharedPreferences.Editor e = Preferences.getEditor(context);
      e.putBoolean(nameSpace, val);
      e.commit();
   }
   
   /**
    * Writes LOGIN_EMAIL; getEmail() returns an empty string when it is absent.
    */
   public static void putEmail(Context context, String val) {
      SharedPreferences.Editor e = Preferences.getEditor(context);
      e.putString(LOGIN_EMAIL, val);
      e.commit();

   }

   public static String getString(Context context, String nameSpace, String defVal) {
      return Preferences.getMySharedPreferences(context).getString(nameSpace, defVal);
   }

   public static int getInt(Context context, String nameSpace, int defVal) {
      return Preferences.getMySharedPreferences(context).getInt(nameSpace, defVal);
   }
   
   public static boolean getBoolean(Context context, String nameSpace, boolean defVal) {
      return Preferences.getMySharedPreferences(context).getBoolean(nameSpace, defVal);
   }
   
   public static String getEmail(Context context) {
      return Preferences.getMySharedPreferences(context).getString(LOGIN_EMAIL, "");
   }
}

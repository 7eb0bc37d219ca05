/*
 * Serves the app's SQLite tables through Android's ContentProvider interface, addressing each
 * request by a content URI under one authority. A static UriMatcher maps each URI to an integer
 * code. query, insert, delete and update switch on that code to pick a table and, for paths shaped
 * table/column/value, an equality filter on that column taken from the last path segment. The four
 * data methods share the RainbowDatabase helper that onCreate builds, and the framework calls
 * onCreate before any of them. Reads tag the returned cursor with the request URI and writes post
 * a change on that same URI, which is how observers learn of edits.
 */
package com.belronix.rainbow.list;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**********************************************************************************************************
 * DatabaseContentProvider
 *
 * Content provider for the primary (user) data.
 ***********************************************************************************************************/
public class DatabaseContentProvider extends ContentProvider {
  private static final String TAG = "DatabaseContentProvider";

  // codes returned by the UriMatcher
  public static final int MASTER = 0;
  /**
   * Codes for master run from MASTER (0) through 13: one for the bare table path and one for each
   * filterable column. The codes serve only as switch labels in query, delete and update, so each
   * value must be unique across the whole class; Java rejects a duplicate case label at compile
   * time, which catches a clash early. Zero is usable as a code because the matcher's NO_MATCH
   * value is -1. Adding a column means adding a code here, a path string, an addURI call and a
   * case in each of those three methods.
   */
  public static final int MASTER_SPECIFY__ID = 1;
  public static final int MASTER_SPECIFY_NAME = 2;
  public static final int MASTER_SPECIFY_COLOR = 3;
  public static final int MASTER_SPECIFY_FAV_STAT = 4;
  public static final int MASTER_SPECIFY_PERCENT_COMPLETION = 5;
  public static final int MASTER_SPECIFY_DATETIME_CREATED = 6;
  public static final int MASTER_SPECIFY_DATETIME_MODIFIED = 7;
  public static final int MASTER_SPECIFY_DATETIME_COMPLETED = 8;
  public static final int MASTER_SPECIFY_COMPLETED = 9;
  public static final int MASTER_SPECIFY_LIST_UID = 10;
  public static final int MASTER_SPECIFY_USERS = 11;
  public static final int MASTER_SPECIFY_SHARE_STAT = 12;
  public static final int MASTER_SPECIFY_SYNC_STAT = 13;

  /**
   * deletedSharedMaster takes codes 21 to 24: the table path and filters on _id, list_uid and
   * name. Numbers 14 to 20 are unused, so a new master column code can take one of them without
   * renumbering this group or any later one.
   */
  public static final int DELETEDSHAREDMASTER = 21;
  public static final int DELETEDSHAREDMASTER_SPECIFY__ID = 22;
  public static final int DELETEDSHAREDMASTER_SPECIFY_LIST_UID = 23;
  public static final int DELETEDSHAREDMASTER_SPECIFY_NAME = 24;


  /**
   * details uses the contiguous range 42 to 62, twenty-one codes in all, and MESSAGES starts at
   * 63, so there is no free number directly after this group. A new details column needs a number
   * from an unused gap instead, for example one between 97 and 104, which lies between the deleted
   * and misc groups; the value only has to differ from every other code.
   */
  public static final int DETAILS = 42;
  public static final int DETAILS_SPECIFY__ID = 43;
  public static final int DETAILS_SPECIFY_LIST_NAME = 44;
  public static final int DETAILS_SPECIFY_ITEM_NAME = 45;
  public static final int DETAILS_SPECIFY_ITEM_STATUS = 46;
  public static final int DETAILS_SPECIFY_QUANTITY = 47;
  public static final int DETAILS_SPECIFY_NOTES = 48;
  public static final int DETAILS_SPECIFY_PHOTO_PATHS = 49;
  public static final int DETAILS_SPECIFY_DATETIME_CREATED = 50;
  public static final int DETAILS_SPECIFY_DATETIME_COMPLETED = 51;
  public static final int DETAILS_SPECIFY_COLLECTED = 52;
  public static final int DETAILS_SPECIFY_SORT_ORDER = 53;
  public static final int DETAILS_SPECIFY_PRICE = 54;
  public static final int DETAILS_SPECIFY_MULTISELECT = 55;
  public static final int DETAILS_SPECIFY_UPLOAD_FLAG = 56;
  public static final int DETAILS_SPECIFY_ITEM_ID = 57;
  public static final int DETAILS_SPECIFY_CHANGES = 58;
  public static final int DETAILS_SPECIFY_UNRESOLVED = 59;
  public static final int DETAILS_SPECIFY_UNRESOLVED_DETAILS = 60;
  public static final int DETAILS_SPECIFY_DATETIME_MODIFIED = 61;
  public static final int DETAILS_SPECIFY_LIST_UID = 62;

  /**
   * messages takes 63 to 72: the table path plus filters on _id, msg_id, sender, date, msg_type,
   * msg, list_uid, status and unread. Because its first code sits right after the last details
   * code, inserting a code into the middle of either group would shift into the other's range.
   */
  public static final int MESSAGES = 63;
  public static final int MESSAGES_SPECIFY__ID = 64;
  public static final int MESSAGES_SPECIFY_MSG_ID = 65;
  public static final int MESSAGES_SPECIFY_SENDER = 66;
  public static final int MESSAGES_SPECIFY_DATE = 67;
  public static final int MESSAGES_SPECIFY_MSG_TYPE = 68;
  public static final int MESSAGES_SPECIFY_MSG = 69;
  public static final int MESSAGES_SPECIFY_LIST_UID = 70;
  public static final int MESSAGES_SPECIFY_STATUS = 71;
  public static final int MESSAGES_SPECIFY_UNREAD = 72;

  /**
   * deleted takes 84 to 96. Its column set repeats many details columns (list_name, item_name,
   * quantity, the datetime columns, list_uid, item_status, collected, item_id, upload_flag), so
   * the same value can be filtered in either table through parallel paths such as
   * details/item_id/x and deleted/item_id/x. It has no notes, price or sort_order filter.
   */
  public static final int DELETED = 84;
  public static final int DELETED_SPECIFY__ID = 85;
  public static final int DELETED_SPECIFY_LIST_NAME = 86;
  public static final int DELETED_SPECIFY_ITEM_NAME = 87;
  public static final int DELETED_SPECIFY_QUANTITY = 88;
  public static final int DELETED_SPECIFY_DATETIME_CREATED = 89;
  public static final int DELETED_SPECIFY_DATETIME_COMPLETED = 90;
  public static final int DELETED_SPECIFY_LIST_UID = 91;
  public static final int DELETED_SPECIFY_ITEM_STATUS = 92;
  public static final int DELETED_SPECIFY_COLLECTED = 93;
  public static final int DELETED_SPECIFY_ITEM_ID = 94;
  public static final int DELETED_SPECIFY_UPLOAD_FLAG = 95;
  public static final int DELETED_SPECIFY_DATETIME_MODIFIED = 96;

  /**
   * misc takes 105 to 108 for the table path and the _id, key and value filters; the corresponding
   * path constants below decide which characters each filter accepts.
   */
  public static final int MISC = 105;
  public static final int MISC_SPECIFY__ID = 106;
  public static final int MISC_SPECIFY_KEY = 107;
  public static final int MISC_SPECIFY_VALUE = 108;

  /**
   * rawData takes 126 to 131: the table, _id, item_class, quantity, date_created and
   * date_purchased. Like every group, the table code is the only one insert accepts; the column
   * codes work for query, delete and update.
   */
  public static final int RAWDATA = 126;
  public static final int RAWDATA_SPECIFY__ID = 127;
  public static final int RAWDATA_SPECIFY_ITEM_CLASS = 128;
  public static final int RAWDATA_SPECIFY_QUANTITY = 129;
  public static final int RAWDATA_SPECIFY_DATE_CREATED = 130;
  public static final int RAWDATA_SPECIFY_DATE_PURCHASED = 131;

  /**
   * svmLocations takes 147 to 150 for the table, _id, filename and itemclass. The column is
   * spelled itemclass with no underscore, unlike rawData's item_class, and the where clause built
   * in each method uses that same spelling.
   */
  public static final int SVMLOCATIONS = 147;
  public static final int SVMLOCATIONS_SPECIFY__ID = 148;
  public static final int SVMLOCATIONS_SPECIFY_FILENAME = 149;
  public static final int SVMLOCATIONS_SPECIFY_ITEMCLASS = 150;

  /**
   * barcodes takes 168 to 172: the table, _id, code, format and product_name.
   */
  public static final int BARCODES = 168;
  public static final int BARCODES_SPECIFY__ID = 169;
  public static final int BARCODES_SPECIFY_CODE = 170;
  public static final int BARCODES_SPECIFY_FORMAT = 171;
  public static final int BARCODES_SPECIFY_PRODUCT_NAME = 172;

  /**
   * contacts takes 189 to 192: the table, _id, name and multiselect. The multiselect filter
   * mirrors the one on details, each working only on its own table.
   */
  public static final int CONTACTS = 189;
  public static final int CONTACTS_SPECIFY__ID = 190;
  public static final int CONTACTS_SPECIFY_NAME = 191;
  public static final int CONTACTS_SPECIFY_MULTISELECT = 192;

  /**
   * pending_requests takes 210 to 213: the table, _id, sharee and list_uid.
   */
  public static final int PENDING_REQUESTS = 210;
  public static final int PENDING_REQUESTS_SPECIFY__ID = 211;
  public static final int PENDING_REQUESTS_SPECIFY_SHAREE = 212;
  public static final int PENDING_REQUESTS_SPECIFY_LIST_UID = 213;

  /**
   * command takes 231 to 237: the table, _id, server_cmd_id, cmd, detail, direction and status.
   */
  public static final int COMMAND = 231;
  public static final int COMMAND_SPECIFY__ID = 232;
  public static final int COMMAND_SPECIFY_SERVER_CMD_ID = 233;
  public static final int COMMAND_SPECIFY_CMD = 234;
  public static final int COMMAND_SPECIFY_DETAIL = 235;
  public static final int COMMAND_SPECIFY_DIRECTION = 236;
  public static final int COMMAND_SPECIFY_STATUS = 237;

  /**
   * item_history takes 252 to 256: the table, _id, name, freq and last_added.
   */
  public static final int ITEM_HISTORY = 252;
  public static final int ITEM_HISTORY_SPECIFY__ID = 253;
  public static final int ITEM_HISTORY_SPECIFY_NAME = 254;
  public static final int ITEM_HISTORY_SPECIFY_FREQ = 255;
  public static final int ITEM_HISTORY_SPECIFY_LAST_ADDED = 256;

  /**
   * reminder takes 273 to 287, fifteen codes, the second-largest group after details. Its filters
   * cover the reminder id, the owning list_uid, the time and location settings with their enabled
   * and triggered flags, both trigger values and the note.
   */
  public static final int REMINDER = 273;
  public static final int REMINDER_SPECIFY__ID = 274;
  public static final int REMINDER_SPECIFY_ENABLED = 275;
  public static final int REMINDER_SPECIFY_TRIGGERED = 276;
  public static final int REMINDER_SPECIFY_REMINDER_ID = 277;
  public static final int REMINDER_SPECIFY_LIST_UID = 278;
  public static final int REMINDER_SPECIFY_DATETIME = 279;
  public static final int REMINDER_SPECIFY_DATETIME_ENABLED = 280;
  public static final int REMINDER_SPECIFY_DATETIME_TRIGGERED = 281;
  public static final int REMINDER_SPECIFY_LOCATION = 282;
  public static final int REMINDER_SPECIFY_LOCATION_ENABLED = 283;
  public static final int REMINDER_SPECIFY_LOCATION_TRIGGERED = 284;
  public static final int REMINDER_SPECIFY_TIME_TRIGGER = 285;
  public static final int REMINDER_SPECIFY_DISTANCE_TRIGGER = 286;
  public static final int REMINDER_SPECIFY_NOTE = 287;

  /**
   * meta takes 294 to 297 for the table, _id, key and val. It has the same shape as misc but uses
   * the column name val rather than value.
   */
  public static final int META = 294;
  public static final int META_SPECIFY__ID = 295;
  public static final int META_SPECIFY_KEY = 296;
  public static final int META_SPECIFY_VAL = 297;

  /**
   * location takes 315 to 319: the table, _id, name, lon and lat. These are the highest codes in
   * use, so a new table group can start at 320 or above without colliding.
   */
  public static final int LOCATION = 315;
  public static final int LOCATION_SPECIFY__ID = 316;
  public static final int LOCATION_SPECIFY_NAME = 317;
  public static final int LOCATION_SPECIFY_LON = 318;
  public static final int LOCATION_SPECIFY_LAT = 319;



  public static final String MASTER_PATH = "master";
  /**
   * The _id value must be all digits: master/_id/12 matches, but master/_id/-1 and master/_id/abc
   * do not, and such calls reach the IllegalArgumentException in the default branch of each
   * method.
   */
  public static final String MASTER__ID_PATH = "master/_id/#";
  public static final String MASTER_NAME_PATH = "master/name/*";
  /**
   * color is a '#' path, so only digit strings match. A value written with a minus sign, such as
   * -16777216, matches no pattern, and the call throws IllegalArgumentException instead of
   * returning an empty result.
   */
  public static final String MASTER_COLOR_PATH = "master/color/#";
  /**
   * fav_stat and percent_completion use '*', so values such as true or 37.5 match. An empty value
   * cannot be expressed on any column path, because Uri drops an empty trailing segment and the
   * URI is then left with only two segments.
   */
  public static final String MASTER_FAV_STAT_PATH = "master/fav_stat/*";
  public static final String MASTER_PERCENT_COMPLETION_PATH = "master/percent_completion/*";
  /**
   * The datetime paths accept any text, so a stored timestamp string can be used as the value;
   * spaces or other reserved characters in it must be percent-encoded, and getLastPathSegment
   * decodes them before the value is bound.
   */
  public static final String MASTER_DATETIME_CREATED_PATH = "master/datetime_created/*";
  public static final String MASTER_DATETIME_MODIFIED_PATH = "master/datetime_modified/*";
  public static final String MASTER_DATETIME_COMPLETED_PATH = "master/datetime_completed/*";
  /**
   * completed takes digits only: master/completed/1 matches, master/completed/true does not.
   */
  public static final String MASTER_COMPLETED_PATH = "master/completed/#";
  /**
   * list_uid and users accept any text in one segment. A value containing '/' must be encoded, for
   * example with Uri.encode or Uri.Builder.appendPath; unencoded, it splits into extra segments
   * and the URI no longer has three segments.
   */
  public static final String MASTER_LIST_UID_PATH = "master/list_uid/*";
  public static final String MASTER_USERS_PATH = "master/users/*";
  /**
   * share_stat and sync_stat both take digits only, like completed and color.
   */
  public static final String MASTER_SHARE_STAT_PATH = "master/share_stat/#";
  public static final String MASTER_SYNC_STAT_PATH = "master/sync_stat/#";

  /**
   * The segment is deletedSharedMaster in mixed case, and matching is case-sensitive, so
   * deletedsharedmaster/_id/3 matches nothing. Its _id path takes digits; list_uid and name take
   * any text.
   */
  public static final String DELETEDSHAREDMASTER_PATH = "deletedSharedMaster";
  public static final String DELETEDSHAREDMASTER__ID_PATH = "deletedSharedMaster/_id/#";
  public static final String DELETEDSHAREDMASTER_LIST_UID_PATH = "deletedSharedMaster/list_uid/*";
  public static final String DELETEDSHAREDMASTER_NAME_PATH = "deletedSharedMaster/name/*";

  /**
   * In details, quantity, collected, sort_order, multiselect, upload_flag and unresolved take
   * digits only, besides _id; every other column path takes any text.
   */
  public static final String DETAILS_PATH = "details";
  public static final String DETAILS__ID_PATH = "details/_id/#";
  public static final String DETAILS_LIST_NAME_PATH = "details/list_name/*";
  public static final String DETAILS_ITEM_NAME_PATH = "details/item_name/*";
  public static final String DETAILS_ITEM_STATUS_PATH = "details/item_status/*";
  /**
   * Because of the '#', details/quantity/3 matches but details/quantity/1.5 and
   * details/quantity/-2 do not.
   */
  public static final String DETAILS_QUANTITY_PATH = "details/quantity/#";
  public static final String DETAILS_NOTES_PATH = "details/notes/*";
  public static final String DETAILS_PHOTO_PATHS_PATH = "details/photo_paths/*";
  public static final String DETAILS_DATETIME_CREATED_PATH = "details/datetime_created/*";
  public static final String DETAILS_DATETIME_COMPLETED_PATH = "details/datetime_completed/*";
  public static final String DETAILS_COLLECTED_PATH = "details/collected/#";
  public static final String DETAILS_SORT_ORDER_PATH = "details/sort_order/#";
  /**
   * price uses '*', so details/price/2.50 matches; the value is still compared as bound text, as
   * the price case in query shows.
   */
  public static final String DETAILS_PRICE_PATH = "details/price/*";
  public static final String DETAILS_MULTISELECT_PATH = "details/multiselect/#";
  public static final String DETAILS_UPLOAD_FLAG_PATH = "details/upload_flag/#";
  /**
   * item_id and changes accept any text; unresolved_details likewise takes a free-text value that
   * must equal the stored column exactly.
   */
  public static final String DETAILS_ITEM_ID_PATH = "details/item_id/*";
  public static final String DETAILS_CHANGES_PATH = "details/changes/*";
  public static final String DETAILS_UNRESOLVED_PATH = "details/unresolved/#";
  public static final String DETAILS_UNRESOLVED_DETAILS_PATH = "details/unresolved_details/*";
  public static final String DETAILS_DATETIME_MODIFIED_PATH = "details/datetime_modified/*";
  public static final String DETAILS_LIST_UID_PATH = "details/list_uid/*";

  /**
   * In messages, only _id and unread restrict their value to digits; msg_id, sender, date,
   * msg_type, msg, list_uid and status accept any text.
   */
  public static final String MESSAGES_PATH = "messages";
  public static final String MESSAGES__ID_PATH = "messages/_id/#";
  public static final String MESSAGES_MSG_ID_PATH = "messages/msg_id/*";
  public static final String MESSAGES_SENDER_PATH = "messages/sender/*";
  public static final String MESSAGES_DATE_PATH = "messages/date/*";
  public static final String MESSAGES_MSG_TYPE_PATH = "messages/msg_type/*";
  /**
   * The whole message body becomes one path segment here, so it must be encoded first; a body
   * containing '/' or '?' would otherwise change the URI's structure and match nothing or the
   * wrong pattern.
   */
  public static final String MESSAGES_MSG_PATH = "messages/msg/*";
  public static final String MESSAGES_LIST_UID_PATH = "messages/list_uid/*";
  public static final String MESSAGES_STATUS_PATH = "messages/status/*";
  public static final String MESSAGES_UNREAD_PATH = "messages/unread/#";

  /**
   * deleted keeps the digit-only rule for quantity, collected and upload_flag, matching the same
   * columns in details, while item_status and item_id take any text.
   */
  public static final String DELETED_PATH = "deleted";
  public static final String DELETED__ID_PATH = "deleted/_id/#";
  public static final String DELETED_LIST_NAME_PATH = "deleted/list_name/*";
  public static final String DELETED_ITEM_NAME_PATH = "deleted/item_name/*";
  public static final String DELETED_QUANTITY_PATH = "deleted/quantity/#";
  public static final String DELETED_DATETIME_CREATED_PATH = "deleted/datetime_created/*";
  public static final String DELETED_DATETIME_COMPLETED_PATH = "deleted/datetime_completed/*";
  public static final String DELETED_LIST_UID_PATH = "deleted/list_uid/*";
  public static final String DELETED_ITEM_STATUS_PATH = "deleted/item_status/*";
  public static final String DELETED_COLLECTED_PATH = "deleted/collected/#";
  public static final String DELETED_ITEM_ID_PATH = "deleted/item_id/*";
  public static final String DELETED_UPLOAD_FLAG_PATH = "deleted/upload_flag/#";
  public static final String DELETED_DATETIME_MODIFIED_PATH = "deleted/datetime_modified/*";

  /**
   * misc restricts its value path to digits, while key accepts any text; meta, which has the same
   * shape, accepts any text for val.
   */
  public static final String MISC_PATH = "misc";
  public static final String MISC__ID_PATH = "misc/_id/#";
  public static final String MISC_KEY_PATH = "misc/key/*";
  public static final String MISC_VALUE_PATH = "misc/value/#";

  /**
   * rawData restricts quantity to digits; item_class and both date paths accept any text.
   */
  public static final String RAWDATA_PATH = "rawData";
  public static final String RAWDATA__ID_PATH = "rawData/_id/#";
  public static final String RAWDATA_ITEM_CLASS_PATH = "rawData/item_class/*";
  public static final String RAWDATA_QUANTITY_PATH = "rawData/quantity/#";
  public static final String RAWDATA_DATE_CREATED_PATH = "rawData/date_created/*";
  public static final String RAWDATA_DATE_PURCHASED_PATH = "rawData/date_purchased/*";

  /**
   * Both svmLocations filters accept any text, so a filename with a dot, such as model.dat,
   * matches as one segment.
   */
  public static final String SVMLOCATIONS_PATH = "svmLocations";
  public static final String SVMLOCATIONS__ID_PATH = "svmLocations/_id/#";
  public static final String SVMLOCATIONS_FILENAME_PATH = "svmLocations/filename/*";
  public static final String SVMLOCATIONS_ITEMCLASS_PATH = "svmLocations/itemclass/*";

  /**
   * Every barcodes column filter except _id accepts any text, so a code with hyphens or leading
   * zeros matches as written.
   */
  public static final String BARCODES_PATH = "barcodes";
  public static final String BARCODES__ID_PATH = "barcodes/_id/#";
  public static final String BARCODES_CODE_PATH = "barcodes/code/*";
  public static final String BARCODES_FORMAT_PATH = "barcodes/format/*";
  public static final String BARCODES_PRODUCT_NAME_PATH = "barcodes/product_name/*";

  /**
   * contacts: name takes any text and multiselect digits only.
   */
  public static final String CONTACTS_PATH = "contacts";
  public static final String CONTACTS__ID_PATH = "contacts/_id/#";
  public static final String CONTACTS_NAME_PATH = "contacts/name/*";
  public static final String CONTACTS_MULTISELECT_PATH = "contacts/multiselect/#";

  /**
   * pending_requests: sharee and list_uid both accept any text.
   */
  public static final String PENDING_REQUESTS_PATH = "pending_requests";
  public static final String PENDING_REQUESTS__ID_PATH = "pending_requests/_id/#";
  public static final String PENDING_REQUESTS_SHAREE_PATH = "pending_requests/sharee/*";
  public static final String PENDING_REQUESTS_LIST_UID_PATH = "pending_requests/list_uid/*";

  /**
   * command: server_cmd_id, direction and status take digits only; cmd and detail accept any text.
   */
  public static final String COMMAND_PATH = "command";
  public static final String COMMAND__ID_PATH = "command/_id/#";
  public static final String COMMAND_SERVER_CMD_ID_PATH = "command/server_cmd_id/#";
  public static final String COMMAND_CMD_PATH = "command/cmd/*";
  public static final String COMMAND_DETAIL_PATH = "command/detail/*";
  public static final String COMMAND_DIRECTION_PATH = "command/direction/#";
  public static final String COMMAND_STATUS_PATH = "command/status/#";

  /**
   * item_history: freq takes digits only, so item_history/freq/3 matches and item_history/freq/-1
   * does not.
   */
  public static final String ITEM_HISTORY_PATH = "item_history";
  public static final String ITEM_HISTORY__ID_PATH = "item_history/_id/#";
  public static final String ITEM_HISTORY_NAME_PATH = "item_history/name/*";
  public static final String ITEM_HISTORY_FREQ_PATH = "item_history/freq/#";
  public static final String ITEM_HISTORY_LAST_ADDED_PATH = "item_history/last_added/*";

  /**
   * In reminder, enabled, triggered, the datetime and location flags, location itself,
   * time_trigger and distance_trigger take digits only; reminder_id, list_uid, datetime and note
   * accept any text.
   */
  public static final String REMINDER_PATH = "reminder";
  public static final String REMINDER__ID_PATH = "reminder/_id/#";
  public static final String REMINDER_ENABLED_PATH = "reminder/enabled/#";
  public static final String REMINDER_TRIGGERED_PATH = "reminder/triggered/#";
  public static final String REMINDER_REMINDER_ID_PATH = "reminder/reminder_id/*";
  public static final String REMINDER_LIST_UID_PATH = "reminder/list_uid/*";
  public static final String REMINDER_DATETIME_PATH = "reminder/datetime/*";
  public static final String REMINDER_DATETIME_ENABLED_PATH = "reminder/datetime_enabled/#";
  public static final String REMINDER_DATETIME_TRIGGERED_PATH = "reminder/datetime_triggered/#";
  public static final String REMINDER_LOCATION_PATH = "reminder/location/#";
  public static final String REMINDER_LOCATION_ENABLED_PATH = "reminder/location_enabled/#";
  public static final String REMINDER_LOCATION_TRIGGERED_PATH = "reminder/location_triggered/#";
  public static final String REMINDER_TIME_TRIGGER_PATH = "reminder/time_trigger/#";
  public static final String REMINDER_DISTANCE_TRIGGER_PATH = "reminder/distance_trigger/#";
  public static final String REMINDER_NOTE_PATH = "reminder/note/*";

  /**
   * meta accepts any text for both key and val.
   */
  public static final String META_PATH = "meta";
  public static final String META__ID_PATH = "meta/_id/#";
  public static final String META_KEY_PATH = "meta/key/*";
  public static final String META_VAL_PATH = "meta/val/*";

  /**
   * lon and lat use '*', so signed decimal coordinates such as -0.1276 match; a '#' here would
   * reject both the minus sign and the decimal point.
   */
  public static final String LOCATION_PATH = "location";
  public static final String LOCATION__ID_PATH = "location/_id/#";
  public static final String LOCATION_NAME_PATH = "location/name/*";
  public static final String LOCATION_LON_PATH = "location/lon/*";
  public static final String LOCATION_LAT_PATH = "location/lat/*";


  // Content authority for this provider.
  public static final String AUTHORITY = "com.belronix.rainbow.list.DatabaseContentProvider";
  // content URI for this provider.
  public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

  /**
   * Built once when the class loads and shared by every instance and thread; after the static
   * block it is only read. match returns the registered code, or NO_MATCH (-1) for a foreign
   * authority, for the bare CONTENT_URI (which has no path) and for any path that fits no pattern.
   */
  private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
  static {
    // Registration order does not decide which code wins: the patterns differ in their literal
    // table segment and, for three-segment patterns, in their literal column segment, so a URI can
    // reach only one pattern.
    uriMatcher.addURI(AUTHORITY, MASTER_PATH, MASTER);
    uriMatcher.addURI(AUTHORITY, MASTER__ID_PATH, MASTER_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, MASTER_NAME_PATH, MASTER_SPECIFY_NAME);
    uriMatcher.addURI(AUTHORITY, MASTER_COLOR_PATH, MASTER_SPECIFY_COLOR);
    uriMatcher.addURI(AUTHORITY, MASTER_FAV_STAT_PATH, MASTER_SPECIFY_FAV_STAT);
    uriMatcher.addURI(AUTHORITY, MASTER_PERCENT_COMPLETION_PATH, MASTER_SPECIFY_PERCENT_COMPLETION);
    uriMatcher.addURI(AUTHORITY, MASTER_DATETIME_CREATED_PATH, MASTER_SPECIFY_DATETIME_CREATED);
    uriMatcher.addURI(AUTHORITY, MASTER_DATETIME_MODIFIED_PATH, MASTER_SPECIFY_DATETIME_MODIFIED);
    uriMatcher.addURI(AUTHORITY, MASTER_DATETIME_COMPLETED_PATH, MASTER_SPECIFY_DATETIME_COMPLETED);
    uriMatcher.addURI(AUTHORITY, MASTER_COMPLETED_PATH, MASTER_SPECIFY_COMPLETED);
    uriMatcher.addURI(AUTHORITY, MASTER_LIST_UID_PATH, MASTER_SPECIFY_LIST_UID);
    uriMatcher.addURI(AUTHORITY, MASTER_USERS_PATH, MASTER_SPECIFY_USERS);
    uriMatcher.addURI(AUTHORITY, MASTER_SHARE_STAT_PATH, MASTER_SPECIFY_SHARE_STAT);
    uriMatcher.addURI(AUTHORITY, MASTER_SYNC_STAT_PATH, MASTER_SPECIFY_SYNC_STAT);

    // Each line pairs one path with one code. A code registered here with no case in a method
    // lands in that method's default branch and throws.
    uriMatcher.addURI(AUTHORITY, DELETEDSHAREDMASTER_PATH, DELETEDSHAREDMASTER);
    uriMatcher.addURI(AUTHORITY, DELETEDSHAREDMASTER__ID_PATH, DELETEDSHAREDMASTER_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, DELETEDSHAREDMASTER_LIST_UID_PATH, DELETEDSHAREDMASTER_SPECIFY_LIST_UID);
    uriMatcher.addURI(AUTHORITY, DELETEDSHAREDMASTER_NAME_PATH, DELETEDSHAREDMASTER_SPECIFY_NAME);

    uriMatcher.addURI(AUTHORITY, DETAILS_PATH, DETAILS);
    uriMatcher.addURI(AUTHORITY, DETAILS__ID_PATH, DETAILS_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, DETAILS_LIST_NAME_PATH, DETAILS_SPECIFY_LIST_NAME);
    uriMatcher.addURI(AUTHORITY, DETAILS_ITEM_NAME_PATH, DETAILS_SPECIFY_ITEM_NAME);
    uriMatcher.addURI(AUTHORITY, DETAILS_ITEM_STATUS_PATH, DETAILS_SPECIFY_ITEM_STATUS);
    uriMatcher.addURI(AUTHORITY, DETAILS_QUANTITY_PATH, DETAILS_SPECIFY_QUANTITY);
    uriMatcher.addURI(AUTHORITY, DETAILS_NOTES_PATH, DETAILS_SPECIFY_NOTES);
    uriMatcher.addURI(AUTHORITY, DETAILS_PHOTO_PATHS_PATH, DETAILS_SPECIFY_PHOTO_PATHS);
    uriMatcher.addURI(AUTHORITY, DETAILS_DATETIME_CREATED_PATH, DETAILS_SPECIFY_DATETIME_CREATED);
    uriMatcher.addURI(AUTHORITY, DETAILS_DATETIME_COMPLETED_PATH, DETAILS_SPECIFY_DATETIME_COMPLETED);
    uriMatcher.addURI(AUTHORITY, DETAILS_COLLECTED_PATH, DETAILS_SPECIFY_COLLECTED);
    uriMatcher.addURI(AUTHORITY, DETAILS_SORT_ORDER_PATH, DETAILS_SPECIFY_SORT_ORDER);
    uriMatcher.addURI(AUTHORITY, DETAILS_PRICE_PATH, DETAILS_SPECIFY_PRICE);
    uriMatcher.addURI(AUTHORITY, DETAILS_MULTISELECT_PATH, DETAILS_SPECIFY_MULTISELECT);
    uriMatcher.addURI(AUTHORITY, DETAILS_UPLOAD_FLAG_PATH, DETAILS_SPECIFY_UPLOAD_FLAG);
    uriMatcher.addURI(AUTHORITY, DETAILS_ITEM_ID_PATH, DETAILS_SPECIFY_ITEM_ID);
    uriMatcher.addURI(AUTHORITY, DETAILS_CHANGES_PATH, DETAILS_SPECIFY_CHANGES);
    uriMatcher.addURI(AUTHORITY, DETAILS_UNRESOLVED_PATH, DETAILS_SPECIFY_UNRESOLVED);
    uriMatcher.addURI(AUTHORITY, DETAILS_UNRESOLVED_DETAILS_PATH, DETAILS_SPECIFY_UNRESOLVED_DETAILS);
    uriMatcher.addURI(AUTHORITY, DETAILS_DATETIME_MODIFIED_PATH, DETAILS_SPECIFY_DATETIME_MODIFIED);
    uriMatcher.addURI(AUTHORITY, DETAILS_LIST_UID_PATH, DETAILS_SPECIFY_LIST_UID);

    // Dropping a line here makes its URIs return NO_MATCH in every method, even though the switch
    // cases for that code remain.
    uriMatcher.addURI(AUTHORITY, MESSAGES_PATH, MESSAGES);
    uriMatcher.addURI(AUTHORITY, MESSAGES__ID_PATH, MESSAGES_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, MESSAGES_MSG_ID_PATH, MESSAGES_SPECIFY_MSG_ID);
    uriMatcher.addURI(AUTHORITY, MESSAGES_SENDER_PATH, MESSAGES_SPECIFY_SENDER);
    uriMatcher.addURI(AUTHORITY, MESSAGES_DATE_PATH, MESSAGES_SPECIFY_DATE);
    uriMatcher.addURI(AUTHORITY, MESSAGES_MSG_TYPE_PATH, MESSAGES_SPECIFY_MSG_TYPE);
    uriMatcher.addURI(AUTHORITY, MESSAGES_MSG_PATH, MESSAGES_SPECIFY_MSG);
    uriMatcher.addURI(AUTHORITY, MESSAGES_LIST_UID_PATH, MESSAGES_SPECIFY_LIST_UID);
    uriMatcher.addURI(AUTHORITY, MESSAGES_STATUS_PATH, MESSAGES_SPECIFY_STATUS);
    uriMatcher.addURI(AUTHORITY, MESSAGES_UNREAD_PATH, MESSAGES_SPECIFY_UNREAD);

    uriMatcher.addURI(AUTHORITY, DELETED_PATH, DELETED);
    uriMatcher.addURI(AUTHORITY, DELETED__ID_PATH, DELETED_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, DELETED_LIST_NAME_PATH, DELETED_SPECIFY_LIST_NAME);
    uriMatcher.addURI(AUTHORITY, DELETED_ITEM_NAME_PATH, DELETED_SPECIFY_ITEM_NAME);
    uriMatcher.addURI(AUTHORITY, DELETED_QUANTITY_PATH, DELETED_SPECIFY_QUANTITY);
    uriMatcher.addURI(AUTHORITY, DELETED_DATETIME_CREATED_PATH, DELETED_SPECIFY_DATETIME_CREATED);
    uriMatcher.addURI(AUTHORITY, DELETED_DATETIME_COMPLETED_PATH, DELETED_SPECIFY_DATETIME_COMPLETED);
    uriMatcher.addURI(AUTHORITY, DELETED_LIST_UID_PATH, DELETED_SPECIFY_LIST_UID);
    uriMatcher.addURI(AUTHORITY, DELETED_ITEM_STATUS_PATH, DELETED_SPECIFY_ITEM_STATUS);
    uriMatcher.addURI(AUTHORITY, DELETED_COLLECTED_PATH, DELETED_SPECIFY_COLLECTED);
    uriMatcher.addURI(AUTHORITY, DELETED_ITEM_ID_PATH, DELETED_SPECIFY_ITEM_ID);
    uriMatcher.addURI(AUTHORITY, DELETED_UPLOAD_FLAG_PATH, DELETED_SPECIFY_UPLOAD_FLAG);
    uriMatcher.addURI(AUTHORITY, DELETED_DATETIME_MODIFIED_PATH, DELETED_SPECIFY_DATETIME_MODIFIED);

    uriMatcher.addURI(AUTHORITY, MISC_PATH, MISC);
    uriMatcher.addURI(AUTHORITY, MISC__ID_PATH, MISC_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, MISC_KEY_PATH, MISC_SPECIFY_KEY);
    uriMatcher.addURI(AUTHORITY, MISC_VALUE_PATH, MISC_SPECIFY_VALUE);

    uriMatcher.addURI(AUTHORITY, RAWDATA_PATH, RAWDATA);
    uriMatcher.addURI(AUTHORITY, RAWDATA__ID_PATH, RAWDATA_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, RAWDATA_ITEM_CLASS_PATH, RAWDATA_SPECIFY_ITEM_CLASS);
    uriMatcher.addURI(AUTHORITY, RAWDATA_QUANTITY_PATH, RAWDATA_SPECIFY_QUANTITY);
    uriMatcher.addURI(AUTHORITY, RAWDATA_DATE_CREATED_PATH, RAWDATA_SPECIFY_DATE_CREATED);
    uriMatcher.addURI(AUTHORITY, RAWDATA_DATE_PURCHASED_PATH, RAWDATA_SPECIFY_DATE_PURCHASED);

    uriMatcher.addURI(AUTHORITY, SVMLOCATIONS_PATH, SVMLOCATIONS);
    uriMatcher.addURI(AUTHORITY, SVMLOCATIONS__ID_PATH, SVMLOCATIONS_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, SVMLOCATIONS_FILENAME_PATH, SVMLOCATIONS_SPECIFY_FILENAME);
    uriMatcher.addURI(AUTHORITY, SVMLOCATIONS_ITEMCLASS_PATH, SVMLOCATIONS_SPECIFY_ITEMCLASS);

    uriMatcher.addURI(AUTHORITY, BARCODES_PATH, BARCODES);
    uriMatcher.addURI(AUTHORITY, BARCODES__ID_PATH, BARCODES_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, BARCODES_CODE_PATH, BARCODES_SPECIFY_CODE);
    uriMatcher.addURI(AUTHORITY, BARCODES_FORMAT_PATH, BARCODES_SPECIFY_FORMAT);
    uriMatcher.addURI(AUTHORITY, BARCODES_PRODUCT_NAME_PATH, BARCODES_SPECIFY_PRODUCT_NAME);

    uriMatcher.addURI(AUTHORITY, CONTACTS_PATH, CONTACTS);
    uriMatcher.addURI(AUTHORITY, CONTACTS__ID_PATH, CONTACTS_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, CONTACTS_NAME_PATH, CONTACTS_SPECIFY_NAME);
    uriMatcher.addURI(AUTHORITY, CONTACTS_MULTISELECT_PATH, CONTACTS_SPECIFY_MULTISELECT);

    uriMatcher.addURI(AUTHORITY, PENDING_REQUESTS_PATH, PENDING_REQUESTS);
    uriMatcher.addURI(AUTHORITY, PENDING_REQUESTS__ID_PATH, PENDING_REQUESTS_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, PENDING_REQUESTS_SHAREE_PATH, PENDING_REQUESTS_SPECIFY_SHAREE);
    uriMatcher.addURI(AUTHORITY, PENDING_REQUESTS_LIST_UID_PATH, PENDING_REQUESTS_SPECIFY_LIST_UID);

    uriMatcher.addURI(AUTHORITY, COMMAND_PATH, COMMAND);
    uriMatcher.addURI(AUTHORITY, COMMAND__ID_PATH, COMMAND_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, COMMAND_SERVER_CMD_ID_PATH, COMMAND_SPECIFY_SERVER_CMD_ID);
    uriMatcher.addURI(AUTHORITY, COMMAND_CMD_PATH, COMMAND_SPECIFY_CMD);
    uriMatcher.addURI(AUTHORITY, COMMAND_DETAIL_PATH, COMMAND_SPECIFY_DETAIL);
    uriMatcher.addURI(AUTHORITY, COMMAND_DIRECTION_PATH, COMMAND_SPECIFY_DIRECTION);
    uriMatcher.addURI(AUTHORITY, COMMAND_STATUS_PATH, COMMAND_SPECIFY_STATUS);

    uriMatcher.addURI(AUTHORITY, ITEM_HISTORY_PATH, ITEM_HISTORY);
    uriMatcher.addURI(AUTHORITY, ITEM_HISTORY__ID_PATH, ITEM_HISTORY_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, ITEM_HISTORY_NAME_PATH, ITEM_HISTORY_SPECIFY_NAME);
    uriMatcher.addURI(AUTHORITY, ITEM_HISTORY_FREQ_PATH, ITEM_HISTORY_SPECIFY_FREQ);
    uriMatcher.addURI(AUTHORITY, ITEM_HISTORY_LAST_ADDED_PATH, ITEM_HISTORY_SPECIFY_LAST_ADDED);

    uriMatcher.addURI(AUTHORITY, REMINDER_PATH, REMINDER);
    uriMatcher.addURI(AUTHORITY, REMINDER__ID_PATH, REMINDER_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, REMINDER_ENABLED_PATH, REMINDER_SPECIFY_ENABLED);
    uriMatcher.addURI(AUTHORITY, REMINDER_TRIGGERED_PATH, REMINDER_SPECIFY_TRIGGERED);
    uriMatcher.addURI(AUTHORITY, REMINDER_REMINDER_ID_PATH, REMINDER_SPECIFY_REMINDER_ID);
    uriMatcher.addURI(AUTHORITY, REMINDER_LIST_UID_PATH, REMINDER_SPECIFY_LIST_UID);
    uriMatcher.addURI(AUTHORITY, REMINDER_DATETIME_PATH, REMINDER_SPECIFY_DATETIME);
    uriMatcher.addURI(AUTHORITY, REMINDER_DATETIME_ENABLED_PATH, REMINDER_SPECIFY_DATETIME_ENABLED);
    uriMatcher.addURI(AUTHORITY, REMINDER_DATETIME_TRIGGERED_PATH, REMINDER_SPECIFY_DATETIME_TRIGGERED);
    uriMatcher.addURI(AUTHORITY, REMINDER_LOCATION_PATH, REMINDER_SPECIFY_LOCATION);
    uriMatcher.addURI(AUTHORITY, REMINDER_LOCATION_ENABLED_PATH, REMINDER_SPECIFY_LOCATION_ENABLED);
    uriMatcher.addURI(AUTHORITY, REMINDER_LOCATION_TRIGGERED_PATH, REMINDER_SPECIFY_LOCATION_TRIGGERED);
    uriMatcher.addURI(AUTHORITY, REMINDER_TIME_TRIGGER_PATH, REMINDER_SPECIFY_TIME_TRIGGER);
    uriMatcher.addURI(AUTHORITY, REMINDER_DISTANCE_TRIGGER_PATH, REMINDER_SPECIFY_DISTANCE_TRIGGER);
    uriMatcher.addURI(AUTHORITY, REMINDER_NOTE_PATH, REMINDER_SPECIFY_NOTE);

    uriMatcher.addURI(AUTHORITY, META_PATH, META);
    uriMatcher.addURI(AUTHORITY, META__ID_PATH, META_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, META_KEY_PATH, META_SPECIFY_KEY);
    uriMatcher.addURI(AUTHORITY, META_VAL_PATH, META_SPECIFY_VAL);

    uriMatcher.addURI(AUTHORITY, LOCATION_PATH, LOCATION);
    uriMatcher.addURI(AUTHORITY, LOCATION__ID_PATH, LOCATION_SPECIFY__ID);
    uriMatcher.addURI(AUTHORITY, LOCATION_NAME_PATH, LOCATION_SPECIFY_NAME);
    uriMatcher.addURI(AUTHORITY, LOCATION_LON_PATH, LOCATION_SPECIFY_LON);
    uriMatcher.addURI(AUTHORITY, LOCATION_LAT_PATH, LOCATION_SPECIFY_LAT);

  }

	/**
	 * Created in onCreate and shared by the four data methods; each of them asks it for a database
	 * on every call instead of holding a database in a field.
	 */
	private RainbowDatabase dbHelper;

  /**
   * Called by the framework on the main thread before any query or write reaches this provider; it
   * only constructs the helper and does not open or read any table.
   */
  @Override
  public boolean onCreate() {
    dbHelper = new RainbowDatabase(getContext());
    return false;
  }

  // retrieve data
  @Override
  public Cursor query(Uri uri, String[] projection,
                      String selection, String[] selectionArgs,
                      String sortOrder) {
    // Matches the URI, opens the database for reading and runs one SQLiteDatabase.query on the
    // table the code names. For a table code, the caller's projection, selection, selectionArgs
    // and sortOrder all pass through. For a column code, projection and sortOrder still apply but
    // the filter comes from the path. groupBy, having and limit are always null, so results are
    // never grouped or capped.
    int uriValue = uriMatcher.match(uri);
    // The database is obtained before the switch, so even a URI that turns out to be unknown asks
    // the helper for it before the exception is thrown.
    SQLiteDatabase db = dbHelper.getReadableDatabase();

    // the *_SPECIFY_* codes replace the caller's where clause with a match on the last path segment
    Cursor cursor;
    // Each case assigns cursor once and breaks; the default throws, so code after the switch only
    // sees an assigned cursor.
    switch (uriValue) {
      // Table path: the caller's arguments go straight to SQLite. A null selection returns every
      // row of master, a null projection every column, and sortOrder is used unchanged as the
      // ORDER BY text.
      case MASTER:
        cursor = db.query("master", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      // Worked example: master/_id/7 sets selection to "_id = ?" and selectionArgs to {"7"}, so
      // only rows whose _id equals 7 come back. Reassigning the parameters changes only these
      // local references, not the caller's array.
      case MASTER_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        cursor = db.query("master", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      // getLastPathSegment returns the decoded segment, so master/name/Weekly%20Shop filters on
      // name equal to Weekly Shop. The value is bound as an argument, so quotes in a name are
      // compared as text and not parsed as SQL.
      case MASTER_SPECIFY_NAME:
        selection = "name = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        cursor = db.query("master", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      // The value is bound as a string such as "255"; whether it equals a stored number depends on
      // the affinity the schema gives the color column, since SQLite converts a bound string only
      // for numeric-affinity columns.
      case MASTER_SPECIFY_COLOR:
        selection = "color = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        cursor = db.query("master", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      case MASTER_SPECIFY_FAV_STAT:
        selection = "fav_stat = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        cursor = db.query("master", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      case MASTER_SPECIFY_PERCENT_COMPLETION:
        selection = "percent_completion = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        cursor = db.query("master", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      case MASTER_SPECIFY_DATETIME_CREATED:
        selection = "datetime_created = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        cursor = db.query("master", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      case MASTER_SPECIFY_DATETIME_MODIFIED:
        selection = "datetime_modified = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        cursor = db.query("master", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      case MASTER_SPECIFY_DATETIME_COMPLETED:
        selection = "datetime_completed = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        cursor = db.query("master", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      // Several rows can share a completed value, so this returns every matching list rather than
      // one; the same holds for every master filter except _id.
      case MASTER_SPECIFY_COMPLETED:
        selection = "completed = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        cursor = db.query("master", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      case MASTER_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        cursor = db.query("master", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      // The whole users value must equal the segment: '=' is used, not LIKE, so a row whose users
      // text holds several entries is not found by searching for just one of them.
      case MASTER_SPECIFY_USERS:
        selection = "users = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        cursor = db.query("master", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      case MASTER_SPECIFY_SHARE_STAT:
        selection = "share_stat = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        cursor = db.query("master", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      case MASTER_SPECIFY_SYNC_STAT:
        selection = "sync_stat = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        cursor = db.query("master", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;


      // From here on, the column cases pass the where text and argument array directly into
      // db.query instead of reassigning the parameters; the outcome is the same as in the master
      // cases, and the caller's selection is likewise ignored.
      case DELETEDSHAREDMASTER:
        cursor = db.query("deletedSharedMaster", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      // deletedSharedMaster/_id/3 queries with where "_id = ?" and arguments {"3"}; any selection
      // and selectionArgs the caller supplied are dropped.
      case DELETEDSHAREDMASTER_SPECIFY__ID:
        cursor = db.query("deletedSharedMaster", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DELETEDSHAREDMASTER_SPECIFY_LIST_UID:
        cursor = db.query("deletedSharedMaster", projection, "list_uid = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DELETEDSHAREDMASTER_SPECIFY_NAME:
        cursor = db.query("deletedSharedMaster", projection, "name = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;

      // The table path is the only way to combine conditions here, for example a list_uid together
      // with a collected state, because each column path filters on exactly one column.
      case DETAILS:
        cursor = db.query("details", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      // details/_id/12 returns only rows whose _id equals 12, still using the caller's projection
      // and sortOrder.
      case DETAILS_SPECIFY__ID:
        cursor = db.query("details", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      // Every item row with the given list_name comes back, across all lists that share that name;
      // the list_uid path further down narrows by the list's uid instead.
      case DETAILS_SPECIFY_LIST_NAME:
        cursor = db.query("details", projection, "list_name = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_ITEM_NAME:
        cursor = db.query("details", projection, "item_name = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_ITEM_STATUS:
        cursor = db.query("details", projection, "item_status = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_QUANTITY:
        cursor = db.query("details", projection, "quantity = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_NOTES:
        cursor = db.query("details", projection, "notes = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_PHOTO_PATHS:
        cursor = db.query("details", projection, "photo_paths = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_DATETIME_CREATED:
        cursor = db.query("details", projection, "datetime_created = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_DATETIME_COMPLETED:
        cursor = db.query("details", projection, "datetime_completed = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_COLLECTED:
        cursor = db.query("details", projection, "collected = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_SORT_ORDER:
        cursor = db.query("details", projection, "sort_order = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      // details/price/2.50 binds the text 2.50. With a numeric-affinity price column SQLite
      // converts it and a stored 2.5 matches; with a text column the strings 2.50 and 2.5 differ
      // and nothing matches.
      case DETAILS_SPECIFY_PRICE:
        cursor = db.query("details", projection, "price = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_MULTISELECT:
        cursor = db.query("details", projection, "multiselect = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_UPLOAD_FLAG:
        cursor = db.query("details", projection, "upload_flag = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_ITEM_ID:
        cursor = db.query("details", projection, "item_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_CHANGES:
        cursor = db.query("details", projection, "changes = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      // Reachable only with a digit-only value, such as details/unresolved/1, because the
      // registered pattern uses '#'.
      case DETAILS_SPECIFY_UNRESOLVED:
        cursor = db.query("details", projection, "unresolved = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_UNRESOLVED_DETAILS:
        cursor = db.query("details", projection, "unresolved_details = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_DATETIME_MODIFIED:
        cursor = db.query("details", projection, "datetime_modified = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DETAILS_SPECIFY_LIST_UID:
        cursor = db.query("details", projection, "list_uid = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;


      // A combined filter, such as the unread messages of one list, needs this table path with a
      // caller-built selection; each messages column path below filters on one column only.
      case MESSAGES:
        cursor = db.query("messages", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      case MESSAGES_SPECIFY__ID:
        cursor = db.query("messages", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case MESSAGES_SPECIFY_MSG_ID:
        cursor = db.query("messages", projection, "msg_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case MESSAGES_SPECIFY_SENDER:
        cursor = db.query("messages", projection, "sender = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case MESSAGES_SPECIFY_DATE:
        cursor = db.query("messages", projection, "date = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case MESSAGES_SPECIFY_MSG_TYPE:
        cursor = db.query("messages", projection, "msg_type = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      // The message body must equal the segment exactly, so this path finds a message only by its
      // full text, never by a fragment of it.
      case MESSAGES_SPECIFY_MSG:
        cursor = db.query("messages", projection, "msg = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case MESSAGES_SPECIFY_LIST_UID:
        cursor = db.query("messages", projection, "list_uid = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case MESSAGES_SPECIFY_STATUS:
        cursor = db.query("messages", projection, "status = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case MESSAGES_SPECIFY_UNREAD:
        cursor = db.query("messages", projection, "unread = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;

      // Equality filters on deleted behave like those on details, but they read only the deleted
      // table; a row present in both tables is returned only from the table the path names.
      case DELETED:
        cursor = db.query("deleted", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      case DELETED_SPECIFY__ID:
        cursor = db.query("deleted", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DELETED_SPECIFY_LIST_NAME:
        cursor = db.query("deleted", projection, "list_name = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DELETED_SPECIFY_ITEM_NAME:
        cursor = db.query("deleted", projection, "item_name = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DELETED_SPECIFY_QUANTITY:
        cursor = db.query("deleted", projection, "quantity = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DELETED_SPECIFY_DATETIME_CREATED:
        cursor = db.query("deleted", projection, "datetime_created = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DELETED_SPECIFY_DATETIME_COMPLETED:
        cursor = db.query("deleted", projection, "datetime_completed = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DELETED_SPECIFY_LIST_UID:
        cursor = db.query("deleted", projection, "list_uid = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DELETED_SPECIFY_ITEM_STATUS:
        cursor = db.query("deleted", projection, "item_status = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DELETED_SPECIFY_COLLECTED:
        cursor = db.query("deleted", projection, "collected = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DELETED_SPECIFY_ITEM_ID:
        cursor = db.query("deleted", projection, "item_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DELETED_SPECIFY_UPLOAD_FLAG:
        cursor = db.query("deleted", projection, "upload_flag = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case DELETED_SPECIFY_DATETIME_MODIFIED:
        cursor = db.query("deleted", projection, "datetime_modified = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;

      // misc/key/x returns every row whose key equals x; if several rows share that key, all of
      // them come back, ordered by sortOrder or in SQLite's own order when sortOrder is null.
      case MISC:
        cursor = db.query("misc", projection, selection, selectionArgs, null,
                          null, sortOrder, null);
        break;
      case MISC_SPECIFY__ID:
        cursor = db.query("misc", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case MISC_SPECIFY_KEY:
        cursor = db.query("misc", projection, "key = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case MISC_SPECIFY_VALUE:
        cursor = db.query("misc", projection, "value = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;

      // rawData/quantity/4 binds "4" and returns all rows whose quantity compares equal to it; the
      // date columns are matched the same way, as exact text or values, never as ranges.
      case RAWDATA:
        cursor = db.query("rawData", projection, selection, selectionArgs, null,
                          null, sortOrder, null);
        break;
      case RAWDATA_SPECIFY__ID:
        cursor = db.query("rawData", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case RAWDATA_SPECIFY_ITEM_CLASS:
        cursor = db.query("rawData", projection, "item_class = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case RAWDATA_SPECIFY_QUANTITY:
        cursor = db.query("rawData", projection, "quantity = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case RAWDATA_SPECIFY_DATE_CREATED:
        cursor = db.query("rawData", projection, "date_created = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case RAWDATA_SPECIFY_DATE_PURCHASED:
        cursor = db.query("rawData", projection, "date_purchased = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;

      // svmLocations/filename/x returns rows whose filename is exactly x; itemclass in the later
      // case uses the same unseparated spelling as its path.
      case SVMLOCATIONS:
        cursor = db.query("svmLocations", projection, selection, selectionArgs, null,
                          null, sortOrder, null);
        break;
      case SVMLOCATIONS_SPECIFY__ID:
        cursor = db.query("svmLocations", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case SVMLOCATIONS_SPECIFY_FILENAME:
        cursor = db.query("svmLocations", projection, "filename = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case SVMLOCATIONS_SPECIFY_ITEMCLASS:
        cursor = db.query("svmLocations", projection, "itemclass = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;

      // barcodes/code/0012345 binds the text with its leading zeros; with a numeric-affinity code
      // column SQLite would convert it to 12345 before comparing.
      case BARCODES:
        cursor = db.query("barcodes", projection, selection, selectionArgs, null,
                          null, sortOrder, null);
        break;
      case BARCODES_SPECIFY__ID:
        cursor = db.query("barcodes", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case BARCODES_SPECIFY_CODE:
        cursor = db.query("barcodes", projection, "code = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case BARCODES_SPECIFY_FORMAT:
        cursor = db.query("barcodes", projection, "format = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case BARCODES_SPECIFY_PRODUCT_NAME:
        cursor = db.query("barcodes", projection, "product_name = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;

      // contacts/name/x compares the whole name; contacts with the same name all come back.
      case CONTACTS:
        cursor = db.query("contacts", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      case CONTACTS_SPECIFY__ID:
        cursor = db.query("contacts", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case CONTACTS_SPECIFY_NAME:
        cursor = db.query("contacts", projection, "name = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case CONTACTS_SPECIFY_MULTISELECT:
        cursor = db.query("contacts", projection, "multiselect = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;

      // pending_requests/list_uid/x returns every pending request tied to that list_uid, one row
      // per request.
      case PENDING_REQUESTS:
        cursor = db.query("pending_requests", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      case PENDING_REQUESTS_SPECIFY__ID:
        cursor = db.query("pending_requests", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case PENDING_REQUESTS_SPECIFY_SHAREE:
        cursor = db.query("pending_requests", projection, "sharee = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case PENDING_REQUESTS_SPECIFY_LIST_UID:
        cursor = db.query("pending_requests", projection, "list_uid = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;

      // command/status/0 returns every command row whose status equals 0; only digit-only values
      // can reach the status, direction and server_cmd_id cases.
      case COMMAND:
        cursor = db.query("command", projection, selection, selectionArgs, null, null,
                          sortOrder, null);
        break;
      case COMMAND_SPECIFY__ID:
        cursor = db.query("command", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case COMMAND_SPECIFY_SERVER_CMD_ID:
        cursor = db.query("command", projection, "server_cmd_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case COMMAND_SPECIFY_CMD:
        cursor = db.query("command", projection, "cmd = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case COMMAND_SPECIFY_DETAIL:
        cursor = db.query("command", projection, "detail = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case COMMAND_SPECIFY_DIRECTION:
        cursor = db.query("command", projection, "direction = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case COMMAND_SPECIFY_STATUS:
        cursor = db.query("command", projection, "status = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;

      // item_history/name/milk returns the history rows for exactly that name; the comparison is
      // exact, so it does not return rows for Milk with a different case.
      case ITEM_HISTORY:
        cursor = db.query("item_history", projection, selection, selectionArgs, null,
                          null, sortOrder, null);
        break;
      case ITEM_HISTORY_SPECIFY__ID:
        cursor = db.query("item_history", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case ITEM_HISTORY_SPECIFY_NAME:
        cursor = db.query("item_history", projection, "name = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case ITEM_HISTORY_SPECIFY_FREQ:
        cursor = db.query("item_history", projection, "freq = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case ITEM_HISTORY_SPECIFY_LAST_ADDED:
        cursor = db.query("item_history", projection, "last_added = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;

      // Each reminder filter is a single equality test, so a request such as "enabled and not yet
      // triggered" needs the table path with a caller-built selection instead.
      case REMINDER:
        cursor = db.query("reminder", projection, selection, selectionArgs, null,
                          null, sortOrder, null);
        break;
      case REMINDER_SPECIFY__ID:
        cursor = db.query("reminder", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case REMINDER_SPECIFY_ENABLED:
        cursor = db.query("reminder", projection, "enabled = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case REMINDER_SPECIFY_TRIGGERED:
        cursor = db.query("reminder", projection, "triggered = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case REMINDER_SPECIFY_REMINDER_ID:
        cursor = db.query("reminder", projection, "reminder_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case REMINDER_SPECIFY_LIST_UID:
        cursor = db.query("reminder", projection, "list_uid = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case REMINDER_SPECIFY_DATETIME:
        cursor = db.query("reminder", projection, "datetime = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case REMINDER_SPECIFY_DATETIME_ENABLED:
        cursor = db.query("reminder", projection, "datetime_enabled = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case REMINDER_SPECIFY_DATETIME_TRIGGERED:
        cursor = db.query("reminder", projection, "datetime_triggered = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case REMINDER_SPECIFY_LOCATION:
        cursor = db.query("reminder", projection, "location = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case REMINDER_SPECIFY_LOCATION_ENABLED:
        cursor = db.query("reminder", projection, "location_enabled = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case REMINDER_SPECIFY_LOCATION_TRIGGERED:
        cursor = db.query("reminder", projection, "location_triggered = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case REMINDER_SPECIFY_TIME_TRIGGER:
        cursor = db.query("reminder", projection, "time_trigger = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case REMINDER_SPECIFY_DISTANCE_TRIGGER:
        cursor = db.query("reminder", projection, "distance_trigger = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case REMINDER_SPECIFY_NOTE:
        cursor = db.query("reminder", projection, "note = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;

      // meta/key/x and meta/val/y each test one column; a row matching both needs the table path.
      case META:
        cursor = db.query("meta", projection, selection, selectionArgs, null,
                          null, sortOrder, null);
        break;
      case META_SPECIFY__ID:
        cursor = db.query("meta", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case META_SPECIFY_KEY:
        cursor = db.query("meta", projection, "key = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case META_SPECIFY_VAL:
        cursor = db.query("meta", projection, "val = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;

      // The location column filters compare for exact equality, so nearby coordinates are never
      // matched.
      case LOCATION:
        cursor = db.query("location", projection, selection, selectionArgs, null,
                          null, sortOrder, null);
        break;
      case LOCATION_SPECIFY__ID:
        cursor = db.query("location", projection, "_id = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case LOCATION_SPECIFY_NAME:
        cursor = db.query("location", projection, "name = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      case LOCATION_SPECIFY_LON:
        cursor = db.query("location", projection, "lon = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;
      // location/lat/51.5 finds only rows whose lat compares equal to that value; a stored
      // 51.50001 does not match.
      case LOCATION_SPECIFY_LAT:
        cursor = db.query("location", projection, "lat = ?",
                          new String[]{uri.getLastPathSegment()}, null, null, sortOrder, null);
        break;


      // Reached for NO_MATCH (-1): a foreign authority, the bare CONTENT_URI, a URI with the wrong
      // number of segments, or a value that fails a '#' test, such as master/_id/abc.
      default:
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }


    // make sure that potential listeners are getting notified
    cursor.setNotificationUri(getContext().getContentResolver(), uri);

    // The cursor has been tagged with the exact request URI. Cursor.setNotificationUri also
    // listens to that URI's descendants, so a cursor from details hears a change posted to
    // details/_id/4, while a cursor from details/list_uid/x does not.
    return cursor;
  }

  /**
   * Returns null for every URI, so no MIME type is reported for any table or column path.
   */
  @Override
  public String getType(Uri uri) {
    return null;
  }

  /**
   * Accepts only the sixteen table paths; each case inserts the given values into that table and
   * records the table path for the result URI. After the switch, it posts a change on the request
   * URI and returns a relative URI built from the table path and the new row id.
   */
  @Override
  public Uri insert(Uri uri, ContentValues values) {
    int uriValue = uriMatcher.match(uri);
    // Writes open the database with getWritableDatabase, unlike query, which asks for a readable
    // one.
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    // The initial values are never returned: each case sets both id and path, and the default
    // throws before the return.
    Long id = 0L;
    String path = "";
    switch (uriValue) {
      // db.insert returns the new rowid, or -1 when SQLite rejects the row, for example on a NOT
      // NULL or UNIQUE violation; SQLiteDatabase.insert reports that failure through its return
      // value instead of throwing.
      case MASTER:
        id = db.insert("master", null, values);
        path = MASTER_PATH;
        break;
      // path is set from the same constant the matcher registered, so the first segment of the
      // returned URI equals the table path, for example deletedSharedMaster/5.
      case DELETEDSHAREDMASTER:
        id = db.insert("deletedSharedMaster", null, values);
        path = DELETEDSHAREDMASTER_PATH;
        break;
      case DETAILS:
        id = db.insert("details", null, values);
        path = DETAILS_PATH;
        break;
      case MESSAGES:
        id = db.insert("messages", null, values);
        path = MESSAGES_PATH;
        break;
      case DELETED:
        id = db.insert("deleted", null, values);
        path = DELETED_PATH;
        break;
      case MISC:
        id = db.insert("misc", null, values);
        path = MISC_PATH;
        break;
      case RAWDATA:
        id = db.insert("rawData", null, values);
        path = RAWDATA_PATH;
        break;
      case SVMLOCATIONS:
        id = db.insert("svmLocations", null, values);
        path = SVMLOCATIONS_PATH;
        break;
      case BARCODES:
        id = db.insert("barcodes", null, values);
        path = BARCODES_PATH;
        break;
      case CONTACTS:
        id = db.insert("contacts", null, values);
        path = CONTACTS_PATH;
        break;
      case PENDING_REQUESTS:
        id = db.insert("pending_requests", null, values);
        path = PENDING_REQUESTS_PATH;
        break;
      case COMMAND:
        id = db.insert("command", null, values);
        path = COMMAND_PATH;
        break;
      case ITEM_HISTORY:
        id = db.insert("item_history", null, values);
        path = ITEM_HISTORY_PATH;
        break;
      case REMINDER:
        id = db.insert("reminder", null, values);
        path = REMINDER_PATH;
        break;
      case META:
        id = db.insert("meta", null, values);
        path = META_PATH;
        break;
      case LOCATION:
        id = db.insert("location", null, values);
        path = LOCATION_PATH;
        break;
      // Column paths such as master/_id/3 are registered in the matcher but have no case here, so
      // inserting through them throws; inserts must use the bare table path.
      default:
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }
    // Posted whether the insert succeeded or returned -1, so observers requery in either case.
    getContext().getContentResolver().notifyChange(uri, null);
    // The result is a relative URI with no scheme or authority, for example master/12 after a
    // successful insert or master/-1 after a rejected one. Callers can read the row id from its
    // last segment; the URI itself matches no registered pattern, since those use the form
    // master/_id/12.
    return Uri.parse(path + "/" + id);
  }

  /**
   * Matches the URI, opens the database for writing and runs one SQLiteDatabase.delete. Table
   * paths use the caller's selection; column paths replace it with an equality test on the path's
   * value. It then posts a change on the request URI and returns the number of rows removed.
   */
  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int uriValue = uriMatcher.match(uri);
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    // Overwritten by every case; the default throws before this zero could be returned.
    int rowsDeleted = 0;
    switch (uriValue) {
      // With a null selection, SQLiteDatabase.delete removes every row of master, so callers pass
      // a selection unless they mean to clear the table.
      case MASTER:
        rowsDeleted = db.delete("master", selection,
                selectionArgs);
        break;
      // master/_id/7 deletes only rows whose _id equals 7; the count is 0 when there is no such
      // row, and no error is raised.
      case MASTER_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("master", selection,
                selectionArgs);
        break;
      // Every master row with that name is removed, so two lists sharing a name both go; the _id
      // path targets a single row.
      case MASTER_SPECIFY_NAME:
        selection = "name = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("master", selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_COLOR:
        selection = "color = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("master", selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_FAV_STAT:
        selection = "fav_stat = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("master", selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_PERCENT_COMPLETION:
        selection = "percent_completion = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("master", selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_DATETIME_CREATED:
        selection = "datetime_created = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("master", selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_DATETIME_MODIFIED:
        selection = "datetime_modified = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("master", selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_DATETIME_COMPLETED:
        selection = "datetime_completed = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("master", selection,
                selectionArgs);
        break;
      // master/completed/1 removes every row whose completed equals 1, possibly many at once; only
      // digit-only values reach this case.
      case MASTER_SPECIFY_COMPLETED:
        selection = "completed = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("master", selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("master", selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_USERS:
        selection = "users = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("master", selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_SHARE_STAT:
        selection = "share_stat = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("master", selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_SYNC_STAT:
        selection = "sync_stat = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("master", selection,
                selectionArgs);
        break;

      // deletedSharedMaster deletes follow the same pattern; deletedSharedMaster/list_uid/x
      // removes every row with that list_uid.
      case DELETEDSHAREDMASTER:
        rowsDeleted = db.delete("deletedSharedMaster", selection,
                selectionArgs);
        break;
      case DELETEDSHAREDMASTER_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("deletedSharedMaster", selection,
                selectionArgs);
        break;
      case DELETEDSHAREDMASTER_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("deletedSharedMaster", selection,
                selectionArgs);
        break;
      case DELETEDSHAREDMASTER_SPECIFY_NAME:
        selection = "name = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("deletedSharedMaster", selection,
                selectionArgs);
        break;

      // This method deletes only from the table the code names; it writes nothing into deleted or
      // any other table, and it removes no details rows when a master row goes.
      case DETAILS:
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      // details/list_name/x removes every item row whose list_name is x, across all lists that
      // share that name.
      case DETAILS_SPECIFY_LIST_NAME:
        selection = "list_name = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_ITEM_NAME:
        selection = "item_name = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_ITEM_STATUS:
        selection = "item_status = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_QUANTITY:
        selection = "quantity = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_NOTES:
        selection = "notes = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_PHOTO_PATHS:
        selection = "photo_paths = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_DATETIME_CREATED:
        selection = "datetime_created = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_DATETIME_COMPLETED:
        selection = "datetime_completed = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_COLLECTED:
        selection = "collected = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_SORT_ORDER:
        selection = "sort_order = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_PRICE:
        selection = "price = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_MULTISELECT:
        selection = "multiselect = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_UPLOAD_FLAG:
        selection = "upload_flag = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_ITEM_ID:
        selection = "item_id = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_CHANGES:
        selection = "changes = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_UNRESOLVED:
        selection = "unresolved = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_UNRESOLVED_DETAILS:
        selection = "unresolved_details = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_DATETIME_MODIFIED:
        selection = "datetime_modified = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsDeleted = db.delete("details", selection,
                selectionArgs);
        break;


      // Deleting through messages/list_uid/x removes every message of that list; messages/_id/n
      // removes one row.
      case MESSAGES:
        rowsDeleted = db.delete("messages", selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("messages", selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_MSG_ID:
        selection = "msg_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("messages", selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_SENDER:
        selection = "sender = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("messages", selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_DATE:
        selection = "date = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("messages", selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_MSG_TYPE:
        selection = "msg_type = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("messages", selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_MSG:
        selection = "msg = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("messages", selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("messages", selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_STATUS:
        selection = "status = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("messages", selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_UNREAD:
        selection = "unread = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("messages", selection,
                selectionArgs);
        break;

      // deleted/item_id/x removes every row with that item_id from the deleted table only.
      case DELETED:
        rowsDeleted = db.delete("deleted", selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("deleted", selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_LIST_NAME:
        selection = "list_name = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("deleted", selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_ITEM_NAME:
        selection = "item_name = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("deleted", selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_QUANTITY:
        selection = "quantity = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("deleted", selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_DATETIME_CREATED:
        selection = "datetime_created = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("deleted", selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_DATETIME_COMPLETED:
        selection = "datetime_completed = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("deleted", selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("deleted", selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_ITEM_STATUS:
        selection = "item_status = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("deleted", selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_COLLECTED:
        selection = "collected = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("deleted", selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_ITEM_ID:
        selection = "item_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("deleted", selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_UPLOAD_FLAG:
        selection = "upload_flag = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("deleted", selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_DATETIME_MODIFIED:
        selection = "datetime_modified = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("deleted", selection,
                selectionArgs);
        break;

      // misc/key/x deletes every row with that key; misc/value/n accepts only digit-only values.
      case MISC:
        rowsDeleted = db.delete("misc", selection,
                selectionArgs);
        break;
      case MISC_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("misc", selection,
                selectionArgs);
        break;
      case MISC_SPECIFY_KEY:
        selection = "key = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("misc", selection,
                selectionArgs);
        break;
      case MISC_SPECIFY_VALUE:
        selection = "value = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("misc", selection,
                selectionArgs);
        break;

      // rawData/item_class/x removes every row of that class; a null selection on the table path
      // empties rawData.
      case RAWDATA:
        rowsDeleted = db.delete("rawData", selection,
                selectionArgs);
        break;
      case RAWDATA_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("rawData", selection,
                selectionArgs);
        break;
      case RAWDATA_SPECIFY_ITEM_CLASS:
        selection = "item_class = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("rawData", selection,
                selectionArgs);
        break;
      case RAWDATA_SPECIFY_QUANTITY:
        selection = "quantity = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("rawData", selection,
                selectionArgs);
        break;
      case RAWDATA_SPECIFY_DATE_CREATED:
        selection = "date_created = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("rawData", selection,
                selectionArgs);
        break;
      case RAWDATA_SPECIFY_DATE_PURCHASED:
        selection = "date_purchased = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("rawData", selection,
                selectionArgs);
        break;

      // svmLocations/filename/x removes rows by exact filename; files named there are not touched
      // by this method.
      case SVMLOCATIONS:
        rowsDeleted = db.delete("svmLocations", selection,
                selectionArgs);
        break;
      case SVMLOCATIONS_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("svmLocations", selection,
                selectionArgs);
        break;
      case SVMLOCATIONS_SPECIFY_FILENAME:
        selection = "filename = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("svmLocations", selection,
                selectionArgs);
        break;
      case SVMLOCATIONS_SPECIFY_ITEMCLASS:
        selection = "itemclass = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("svmLocations", selection,
                selectionArgs);
        break;

      // barcodes/code/x removes every row with that exact code text; the other barcode filters
      // behave alike.
      case BARCODES:
        rowsDeleted = db.delete("barcodes", selection,
                selectionArgs);
        break;
      case BARCODES_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("barcodes", selection,
                selectionArgs);
        break;
      case BARCODES_SPECIFY_CODE:
        selection = "code = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("barcodes", selection,
                selectionArgs);
        break;
      case BARCODES_SPECIFY_FORMAT:
        selection = "format = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("barcodes", selection,
                selectionArgs);
        break;
      case BARCODES_SPECIFY_PRODUCT_NAME:
        selection = "product_name = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("barcodes", selection,
                selectionArgs);
        break;

      // contacts/multiselect/1 removes every contact whose multiselect equals 1, which can be many
      // rows in one call.
      case CONTACTS:
        rowsDeleted = db.delete("contacts", selection,
                selectionArgs);
        break;
      case CONTACTS_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("contacts", selection,
                selectionArgs);
        break;
      case CONTACTS_SPECIFY_NAME:
        selection = "name = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("contacts", selection,
                selectionArgs);
        break;
      case CONTACTS_SPECIFY_MULTISELECT:
        selection = "multiselect = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("contacts", selection,
                selectionArgs);
        break;

      // pending_requests/sharee/x removes every request for that sharee, across all lists.
      case PENDING_REQUESTS:
        rowsDeleted = db.delete("pending_requests", selection,
                selectionArgs);
        break;
      case PENDING_REQUESTS_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("pending_requests", selection,
                selectionArgs);
        break;
      case PENDING_REQUESTS_SPECIFY_SHAREE:
        selection = "sharee = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("pending_requests", selection,
                selectionArgs);
        break;
      case PENDING_REQUESTS_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("pending_requests", selection,
                selectionArgs);
        break;

      // command/status/n removes every command with that status; the count returned says how many
      // went.
      case COMMAND:
        rowsDeleted = db.delete("command", selection,
                selectionArgs);
        break;
      case COMMAND_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("command", selection,
                selectionArgs);
        break;
      case COMMAND_SPECIFY_SERVER_CMD_ID:
        selection = "server_cmd_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("command", selection,
                selectionArgs);
        break;
      case COMMAND_SPECIFY_CMD:
        selection = "cmd = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("command", selection,
                selectionArgs);
        break;
      case COMMAND_SPECIFY_DETAIL:
        selection = "detail = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("command", selection,
                selectionArgs);
        break;
      case COMMAND_SPECIFY_DIRECTION:
        selection = "direction = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("command", selection,
                selectionArgs);
        break;
      case COMMAND_SPECIFY_STATUS:
        selection = "status = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("command", selection,
                selectionArgs);
        break;

      // item_history/freq/n removes all history rows with exactly that freq value.
      case ITEM_HISTORY:
        rowsDeleted = db.delete("item_history", selection,
                selectionArgs);
        break;
      case ITEM_HISTORY_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("item_history", selection,
                selectionArgs);
        break;
      case ITEM_HISTORY_SPECIFY_NAME:
        selection = "name = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("item_history", selection,
                selectionArgs);
        break;
      case ITEM_HISTORY_SPECIFY_FREQ:
        selection = "freq = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("item_history", selection,
                selectionArgs);
        break;
      case ITEM_HISTORY_SPECIFY_LAST_ADDED:
        selection = "last_added = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("item_history", selection,
                selectionArgs);
        break;

      // reminder/list_uid/x removes every reminder of that list; reminder/_id/n removes one row.
      case REMINDER:
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_ENABLED:
        selection = "enabled = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_TRIGGERED:
        selection = "triggered = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_REMINDER_ID:
        selection = "reminder_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_DATETIME:
        selection = "datetime = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_DATETIME_ENABLED:
        selection = "datetime_enabled = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_DATETIME_TRIGGERED:
        selection = "datetime_triggered = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_LOCATION:
        selection = "location = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_LOCATION_ENABLED:
        selection = "location_enabled = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_LOCATION_TRIGGERED:
        selection = "location_triggered = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_TIME_TRIGGER:
        selection = "time_trigger = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_DISTANCE_TRIGGER:
        selection = "distance_trigger = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_NOTE:
        selection = "note = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("reminder", selection,
                selectionArgs);
        break;

      // meta/key/x removes every row with that key; meta/val/y matches on the value column
      // instead.
      case META:
        rowsDeleted = db.delete("meta", selection,
                selectionArgs);
        break;
      case META_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("meta", selection,
                selectionArgs);
        break;
      case META_SPECIFY_KEY:
        selection = "key = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("meta", selection,
                selectionArgs);
        break;
      case META_SPECIFY_VAL:
        selection = "val = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("meta", selection,
                selectionArgs);
        break;

      // location/name/x removes rows by exact name; lon and lat removal needs an exactly equal
      // coordinate.
      case LOCATION:
        rowsDeleted = db.delete("location", selection,
                selectionArgs);
        break;
      case LOCATION_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("location", selection,
                selectionArgs);
        break;
      case LOCATION_SPECIFY_NAME:
        selection = "name = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("location", selection,
                selectionArgs);
        break;
      case LOCATION_SPECIFY_LON:
        selection = "lon = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("location", selection,
                selectionArgs);
        break;
      case LOCATION_SPECIFY_LAT:
        selection = "lat = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsDeleted = db.delete("location", selection,
                selectionArgs);
        break;


      // Same rule as in query: a URI the matcher does not know throws before any row is deleted.
      default:
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }
    // Posted on the URI as given, even when rowsDeleted is 0. Cursors tagged with this URI or one
    // of its ancestors hear it, so a cursor from details/list_uid/x does not hear a delete sent to
    // details/_id/4.
    getContext().getContentResolver().notifyChange(uri, null);
    // The count SQLiteDatabase.delete returned for the one statement this call ran.
    return rowsDeleted;

  }


  /**
   * Mirrors delete: match, open for writing, then one SQLiteDatabase.update on the named table,
   * using the caller's selection for table paths or an equality test on the path's value for
   * column paths. It posts a change on the request URI and returns the number of rows changed.
   */
  @Override
  public int update(Uri uri, ContentValues values, String selection,
                    String[] selectionArgs) {

    int uriValue = uriMatcher.match(uri);
    SQLiteDatabase db = dbHelper.getWritableDatabase();
    // Overwritten by every case; the default throws first.
    int rowsUpdated = 0;
    switch (uriValue) {
      // A null selection updates every row of master. SQLiteDatabase.update throws
      // IllegalArgumentException when values is null or empty, so each call must set at least one
      // column.
      case MASTER:
        rowsUpdated = db.update("master", values, selection,
                selectionArgs);
        break;
      // master/_id/7 with values holding name Groceries sets that name on rows whose _id is 7 and
      // returns 1, or 0 when no such row exists.
      case MASTER_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("master", values, selection,
                selectionArgs);
        break;
      // The filter uses the value in the URI before the change: updating master/name/Old with
      // values name New renames every row called Old, and the change notice goes out on
      // master/name/Old, not on master/name/New.
      case MASTER_SPECIFY_NAME:
        selection = "name = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("master", values, selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_COLOR:
        selection = "color = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("master", values, selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_FAV_STAT:
        selection = "fav_stat = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("master", values, selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_PERCENT_COMPLETION:
        selection = "percent_completion = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("master", values, selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_DATETIME_CREATED:
        selection = "datetime_created = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("master", values, selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_DATETIME_MODIFIED:
        selection = "datetime_modified = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("master", values, selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_DATETIME_COMPLETED:
        selection = "datetime_completed = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("master", values, selection,
                selectionArgs);
        break;
      // master/completed/0 with values completed 1 changes every row that had completed 0 in one
      // call.
      case MASTER_SPECIFY_COMPLETED:
        selection = "completed = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("master", values, selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("master", values, selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_USERS:
        selection = "users = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("master", values, selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_SHARE_STAT:
        selection = "share_stat = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("master", values, selection,
                selectionArgs);
        break;
      case MASTER_SPECIFY_SYNC_STAT:
        selection = "sync_stat = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("master", values, selection,
                selectionArgs);
        break;

      // deletedSharedMaster updates follow the master pattern; a list_uid path changes every row
      // with that uid.
      case DELETEDSHAREDMASTER:
        rowsUpdated = db.update("deletedSharedMaster", values, selection,
                selectionArgs);
        break;
      case DELETEDSHAREDMASTER_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("deletedSharedMaster", values, selection,
                selectionArgs);
        break;
      case DELETEDSHAREDMASTER_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("deletedSharedMaster", values, selection,
                selectionArgs);
        break;
      case DELETEDSHAREDMASTER_SPECIFY_NAME:
        selection = "name = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("deletedSharedMaster", values, selection,
                selectionArgs);
        break;

      // With the table path, the caller's selection and selectionArgs pass straight to
      // SQLiteDatabase.update; a null selection changes every details row.
      case DETAILS:
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_LIST_NAME:
        selection = "list_name = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_ITEM_NAME:
        selection = "item_name = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_ITEM_STATUS:
        selection = "item_status = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_QUANTITY:
        selection = "quantity = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_NOTES:
        selection = "notes = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_PHOTO_PATHS:
        selection = "photo_paths = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_DATETIME_CREATED:
        selection = "datetime_created = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_DATETIME_COMPLETED:
        selection = "datetime_completed = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_COLLECTED:
        selection = "collected = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_SORT_ORDER:
        selection = "sort_order = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_PRICE:
        selection = "price = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_MULTISELECT:
        selection = "multiselect = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_UPLOAD_FLAG:
        selection = "upload_flag = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      // details/item_id/x with new values changes every row carrying that item_id, which can span
      // several lists if they share the id.
      case DETAILS_SPECIFY_ITEM_ID:
        selection = "item_id = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_CHANGES:
        selection = "changes = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_UNRESOLVED:
        selection = "unresolved = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_UNRESOLVED_DETAILS:
        selection = "unresolved_details = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_DATETIME_MODIFIED:
        selection = "datetime_modified = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;
      case DETAILS_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[] { uri.getLastPathSegment() };
        rowsUpdated = db.update("details", values, selection,
                selectionArgs);
        break;


      // messages/msg_id/x with values unread 0 changes every row with that msg_id; the notice is
      // posted on messages/msg_id/x.
      case MESSAGES:
        rowsUpdated = db.update("messages", values, selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("messages", values, selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_MSG_ID:
        selection = "msg_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("messages", values, selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_SENDER:
        selection = "sender = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("messages", values, selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_DATE:
        selection = "date = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("messages", values, selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_MSG_TYPE:
        selection = "msg_type = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("messages", values, selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_MSG:
        selection = "msg = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("messages", values, selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("messages", values, selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_STATUS:
        selection = "status = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("messages", values, selection,
                selectionArgs);
        break;
      case MESSAGES_SPECIFY_UNREAD:
        selection = "unread = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("messages", values, selection,
                selectionArgs);
        break;

      // deleted updates touch only the deleted table, even when the same item_id also exists in
      // details.
      case DELETED:
        rowsUpdated = db.update("deleted", values, selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("deleted", values, selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_LIST_NAME:
        selection = "list_name = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("deleted", values, selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_ITEM_NAME:
        selection = "item_name = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("deleted", values, selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_QUANTITY:
        selection = "quantity = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("deleted", values, selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_DATETIME_CREATED:
        selection = "datetime_created = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("deleted", values, selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_DATETIME_COMPLETED:
        selection = "datetime_completed = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("deleted", values, selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("deleted", values, selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_ITEM_STATUS:
        selection = "item_status = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("deleted", values, selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_COLLECTED:
        selection = "collected = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("deleted", values, selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_ITEM_ID:
        selection = "item_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("deleted", values, selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_UPLOAD_FLAG:
        selection = "upload_flag = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("deleted", values, selection,
                selectionArgs);
        break;
      case DELETED_SPECIFY_DATETIME_MODIFIED:
        selection = "datetime_modified = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("deleted", values, selection,
                selectionArgs);
        break;

      // misc/key/x with values value 5 changes value on every row keyed x; a key that matches
      // nothing returns 0.
      case MISC:
        rowsUpdated = db.update("misc", values, selection,
                selectionArgs);
        break;
      case MISC_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("misc", values, selection,
                selectionArgs);
        break;
      case MISC_SPECIFY_KEY:
        selection = "key = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("misc", values, selection,
                selectionArgs);
        break;
      case MISC_SPECIFY_VALUE:
        selection = "value = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("misc", values, selection,
                selectionArgs);
        break;

      // rawData/item_class/x updates every row of that class in one statement.
      case RAWDATA:
        rowsUpdated = db.update("rawData", values, selection,
                selectionArgs);
        break;
      case RAWDATA_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("rawData", values, selection,
                selectionArgs);
        break;
      case RAWDATA_SPECIFY_ITEM_CLASS:
        selection = "item_class = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("rawData", values, selection,
                selectionArgs);
        break;
      case RAWDATA_SPECIFY_QUANTITY:
        selection = "quantity = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("rawData", values, selection,
                selectionArgs);
        break;
      case RAWDATA_SPECIFY_DATE_CREATED:
        selection = "date_created = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("rawData", values, selection,
                selectionArgs);
        break;
      case RAWDATA_SPECIFY_DATE_PURCHASED:
        selection = "date_purchased = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("rawData", values, selection,
                selectionArgs);
        break;

      // svmLocations/itemclass/x updates every row with that class; the filter uses the
      // unseparated spelling itemclass.
      case SVMLOCATIONS:
        rowsUpdated = db.update("svmLocations", values, selection,
                selectionArgs);
        break;
      case SVMLOCATIONS_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("svmLocations", values, selection,
                selectionArgs);
        break;
      case SVMLOCATIONS_SPECIFY_FILENAME:
        selection = "filename = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("svmLocations", values, selection,
                selectionArgs);
        break;
      case SVMLOCATIONS_SPECIFY_ITEMCLASS:
        selection = "itemclass = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("svmLocations", values, selection,
                selectionArgs);
        break;

      // barcodes/code/x with values product_name y renames the product on every row with that
      // exact code text.
      case BARCODES:
        rowsUpdated = db.update("barcodes", values, selection,
                selectionArgs);
        break;
      case BARCODES_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("barcodes", values, selection,
                selectionArgs);
        break;
      case BARCODES_SPECIFY_CODE:
        selection = "code = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("barcodes", values, selection,
                selectionArgs);
        break;
      case BARCODES_SPECIFY_FORMAT:
        selection = "format = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("barcodes", values, selection,
                selectionArgs);
        break;
      case BARCODES_SPECIFY_PRODUCT_NAME:
        selection = "product_name = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("barcodes", values, selection,
                selectionArgs);
        break;

      // contacts/multiselect/1 with values multiselect 0 clears the flag on every contact that had
      // it, in one statement.
      case CONTACTS:
        rowsUpdated = db.update("contacts", values, selection,
                selectionArgs);
        break;
      case CONTACTS_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("contacts", values, selection,
                selectionArgs);
        break;
      case CONTACTS_SPECIFY_NAME:
        selection = "name = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("contacts", values, selection,
                selectionArgs);
        break;
      case CONTACTS_SPECIFY_MULTISELECT:
        selection = "multiselect = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("contacts", values, selection,
                selectionArgs);
        break;

      // pending_requests/list_uid/x updates every request of that list at once.
      case PENDING_REQUESTS:
        rowsUpdated = db.update("pending_requests", values, selection,
                selectionArgs);
        break;
      case PENDING_REQUESTS_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("pending_requests", values, selection,
                selectionArgs);
        break;
      case PENDING_REQUESTS_SPECIFY_SHAREE:
        selection = "sharee = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("pending_requests", values, selection,
                selectionArgs);
        break;
      case PENDING_REQUESTS_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("pending_requests", values, selection,
                selectionArgs);
        break;

      // command/server_cmd_id/n takes digits only, so an update keyed by a server id containing
      // other characters must use the table path and a selection.
      case COMMAND:
        rowsUpdated = db.update("command", values, selection,
                selectionArgs);
        break;
      case COMMAND_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("command", values, selection,
                selectionArgs);
        break;
      case COMMAND_SPECIFY_SERVER_CMD_ID:
        selection = "server_cmd_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("command", values, selection,
                selectionArgs);
        break;
      case COMMAND_SPECIFY_CMD:
        selection = "cmd = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("command", values, selection,
                selectionArgs);
        break;
      case COMMAND_SPECIFY_DETAIL:
        selection = "detail = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("command", values, selection,
                selectionArgs);
        break;
      case COMMAND_SPECIFY_DIRECTION:
        selection = "direction = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("command", values, selection,
                selectionArgs);
        break;
      case COMMAND_SPECIFY_STATUS:
        selection = "status = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("command", values, selection,
                selectionArgs);
        break;

      // item_history/name/milk with values freq 4 sets freq on every row named exactly milk.
      case ITEM_HISTORY:
        rowsUpdated = db.update("item_history", values, selection,
                selectionArgs);
        break;
      case ITEM_HISTORY_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("item_history", values, selection,
                selectionArgs);
        break;
      case ITEM_HISTORY_SPECIFY_NAME:
        selection = "name = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("item_history", values, selection,
                selectionArgs);
        break;
      case ITEM_HISTORY_SPECIFY_FREQ:
        selection = "freq = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("item_history", values, selection,
                selectionArgs);
        break;
      case ITEM_HISTORY_SPECIFY_LAST_ADDED:
        selection = "last_added = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("item_history", values, selection,
                selectionArgs);
        break;

      // reminder/reminder_id/x updates every row with that reminder_id; the digit-only flag paths
      // can also serve as keys, for example reminder/triggered/1.
      case REMINDER:
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_ENABLED:
        selection = "enabled = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_TRIGGERED:
        selection = "triggered = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_REMINDER_ID:
        selection = "reminder_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_LIST_UID:
        selection = "list_uid = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_DATETIME:
        selection = "datetime = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_DATETIME_ENABLED:
        selection = "datetime_enabled = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_DATETIME_TRIGGERED:
        selection = "datetime_triggered = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_LOCATION:
        selection = "location = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_LOCATION_ENABLED:
        selection = "location_enabled = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_LOCATION_TRIGGERED:
        selection = "location_triggered = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_TIME_TRIGGER:
        selection = "time_trigger = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_DISTANCE_TRIGGER:
        selection = "distance_trigger = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;
      case REMINDER_SPECIFY_NOTE:
        selection = "note = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("reminder", values, selection,
                selectionArgs);
        break;

      // meta/key/x with values val y changes val on every row with that key; nothing is inserted
      // if the key is absent.
      case META:
        rowsUpdated = db.update("meta", values, selection,
                selectionArgs);
        break;
      case META_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("meta", values, selection,
                selectionArgs);
        break;
      case META_SPECIFY_KEY:
        selection = "key = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("meta", values, selection,
                selectionArgs);
        break;
      case META_SPECIFY_VAL:
        selection = "val = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("meta", values, selection,
                selectionArgs);
        break;

      // location/name/x with new lon and lat values moves every location of that exact name.
      case LOCATION:
        rowsUpdated = db.update("location", values, selection,
                selectionArgs);
        break;
      case LOCATION_SPECIFY__ID:
        selection = "_id = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("location", values, selection,
                selectionArgs);
        break;
      case LOCATION_SPECIFY_NAME:
        selection = "name = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("location", values, selection,
                selectionArgs);
        break;
      case LOCATION_SPECIFY_LON:
        selection = "lon = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("location", values, selection,
                selectionArgs);
        break;
      case LOCATION_SPECIFY_LAT:
        selection = "lat = ?";
        selectionArgs = new String[]{uri.getLastPathSegment()};
        rowsUpdated = db.update("location", values, selection,
                selectionArgs);
        break;


      // An unmatched URI throws before any row is changed.
      default:
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }
    // Posted on the URI as given, so observers of the table path, or of this exact path, hear it,
    // and the notice is sent even when no rows changed.
    getContext().getContentResolver().notifyChange(uri, null);
    // The count SQLiteDatabase.update returned for this call's single statement; 0 means the
    // filter matched nothing.
    return rowsUpdated;
  }
}

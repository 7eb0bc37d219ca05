package com.belronix.rainbow.list;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class ResolverInterface extends Application {

    //deletes the items of given 'name' value
    public int deleteContactsItemByName(ContentResolver resolver, String name){
        Uri uri = getUriOfContactsName(name);
        return resolver.delete(uri, null, null);
    }
    //get 'name' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getContactsName(ContentResolver resolver, int id){
        String name = "";
        Uri uri = getUriOfContactsId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.CONTACTS_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            name = cursor.getString(1);
        }
        cursor.close();
        return name;
    }
    //get the items of given 'name' value
    public Cursor getItemByContactsName(ContentResolver resolver,String name){
        Uri uri = getUriOfContactsName(name);
        return resolver.query(uri, RainbowDatabase.CONTACTS_PROJECTION,null,null,null);
    }
    //update the value of 'name' of an item containing given 'id' value
    public int setContactsName(ContentResolver resolver, int id, String name){
        ContentValues values = new ContentValues();
        values.put("name",name);
        Uri uri = getUriOfContactsId(id);
        return resolver.update(uri,values,null,null);
    }
    //get number of items of given 'name' value
    //-1 is returned if no count row is returned
    public int getItemCountOfContactsGivenName(ContentResolver resolver, String name){
        String sql="count(*) AS count";
        Cursor cursor = resolver.query(getUriOfContactsName(name),new String[]{sql},null,null,null);
        int count=-1;
        if (cursor.moveToFirst()){
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }
    //deletes the items of given 'multiselect' value
    public int deleteContactsItemByMultiselect(ContentResolver resolver, int multiselect){
        Uri uri = getUriOfContactsMultiselect(multiselect);
        return resolver.delete(uri, null, null);
    }
    //get 'multiselect' value of an item containing given 'id' value
    //-1 is presented if item does not exist
    public int getContactsMultiselect(ContentResolver resolver, int id){
        int multiselect = -1;
        Uri uri = getUriOfContactsId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.CONTACTS_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            multiselect = cursor.getInt(2);
        }
        cursor.close();
        return multiselect;
    }
    //get the items of given 'multiselect' value
    public Cursor getItemByContactsMultiselect(ContentResolver resolver,int multiselect){
        Uri uri = getUriOfContactsMultiselect(multiselect);
        return resolver.query(uri, RainbowDatabase.CONTACTS_PROJECTION,null,null,null);
    }
    //update the value of 'multiselect' of an item containing given 'id' value
    public int setContactsMultiselect(ContentResolver resolver, int id, int multiselect){
        ContentValues values = new ContentValues();
        values.put("multiselect",multiselect);
        Uri uri = getUriOfContactsId(id);
        return resolver.update(uri,values,null,null);
    }
    //inserts a value into table contacts
    public Uri addToContacts(ContentResolver resolver, String name){
        Uri uri = getUriOfContacts();
        ContentValues values = new ContentValues();
        values.put("name",name);

        values.put("multiselect",0);
        return resolver.insert(uri, values);
    }
    //updates a value of table contacts
    public int updateContacts(ContentResolver resolver, int id, String name, int multiselect){
        Uri uri = getUriOfContacts();
        ContentValues values = new ContentValues();
        values.put("_id",id);
        values.put("name",name);
        values.put("multiselect",multiselect);
        return resolver.update(uri, values,null,null);
    }

        //--------------------------END OF METHODS FOR Contacts-----------------------------------

    //----------------------------------------------------------------------------------------------

        //--------------------------BEGIN METHODS FOR Pending_requests----------------------------------

    //get all items of table pending_requests
    public Cursor getAllItemsInPending_requests(ContentResolver resolver){
        Cursor cursorAll;
        Uri uri = getUriOfPending_requests();
        cursorAll = resolver.query(uri, RainbowDatabase.PENDING_REQUESTS_PROJECTION,null,null,null);
        return cursorAll;
    }
    //get number of all items
    //-1 is returned if no count row is returned
    public int getItemCountOfPending_requests(ContentResolver resolver){
        Cursor cursor = resolver.query(getUriOfPending_requests(),new String[]{"count(*) AS count"},null,null,null);
        int count=-1;
        if (cursor.moveToFirst()){
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }
    //deletes an item of given '_id' value
    public int deletePending_requestsItemById(ContentResolver resolver, int id){
        Uri uri = getUriOfPending_requestsId(id);
        return resolver.delete(uri, null, null);
    }
    //get an item of given '_id' value
    public Cursor getItemByPending_requestsId(ContentResolver resolver,int id){
        Uri uri = getUriOfPending_requestsId(id);
        return resolver.query(uri, RainbowDatabase.PENDING_REQUESTS_PROJECTION,null,null,null);
    }
    //deletes the items of given 'sharee' value
    public int deletePending_requestsItemBySharee(ContentResolver resolver, String sharee){
        Uri uri = getUriOfPending_requestsSharee(sharee);
        return resolver.delete(uri, null, null);
    }
    //get 'sharee' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getPending_requestsSharee(ContentResolver resolver, int id){
        String sharee = "";
        Uri uri = getUriOfPending_requestsId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.PENDING_REQUESTS_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            sharee = cursor.getString(1);
        }
        cursor.close();
        return sharee;
    }
    //get the items of given 'sharee' value
    public Cursor getItemByPending_requestsSharee(ContentResolver resolver,String sharee){
        Uri uri = getUriOfPending_requestsSharee(sharee);
        return resolver.query(uri, RainbowDatabase.PENDING_REQUESTS_PROJECTION,null,null,null);
    }
    //update the value of 'sharee' of an item containing given 'id' value
    public int setPending_requestsSharee(ContentResolver resolver, int id, String sharee){
        ContentValues values = new ContentValues();
        values.put("sharee",sharee);
        Uri uri = getUriOfPending_requestsId(id);
        return resolver.update(uri,values,null,null);
    }
    //deletes the items of given 'list_uid' value
    public int deletePending_requestsItemByListUid(ContentResolver resolver, String list_uid){
        Uri uri = getUriOfPending_requestsListUid(list_uid);
        return resolver.delete(uri, null, null);
    }
    //get 'list_uid' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getPending_requestsListUid(ContentResolver resolver, int id){
        String list_uid = "";
        Uri uri = getUriOfPending_requestsId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.PENDING_REQUESTS_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            list_uid = cursor.getString(2);
        }
        cursor.close();
        return list_uid;
    }
    //get the items of given 'list_uid' value
    public Cursor getItemByPending_requestsListUid(ContentResolver resolver,String list_uid){
        Uri uri = getUriOfPending_requestsListUid(list_uid);
        return resolver.query(uri, RainbowDatabase.PENDING_REQUESTS_PROJECTION,null,null,null);
    }
    //update the value of 'list_uid' of an item containing given 'id' value
    public int setPending_requestsListUid(ContentResolver resolver, int id, String list_uid){
        ContentValues values = new ContentValues();
        values.put("list_uid",list_uid);
        Uri uri = getUriOfPending_requestsId(id);
        return resolver.update(uri,values,null,null);
    }
    //inserts a value into table pending_requests
    public Uri addToPending_requests(ContentResolver resolver, String sharee, String list_uid){
        Uri uri = getUriOfPending_requests();
        ContentValues values = new ContentValues();
        values.put("sharee",sharee);
        values.put("list_uid",list_uid);
        return resolver.insert(uri, values);
    }
    //updates a value of table pending_requests
    public int updatePending_requests(ContentResolver resolver, int id, String sharee, String list_uid){
        Uri uri = getUriOfPending_requests();
        ContentValues values = new ContentValues();
        values.put("_id",id);
        values.put("sharee",sharee);
        values.put("list_uid",list_uid);
        return resolver.update(uri, values,null,null);
    }

        //--------------------------END OF METHODS FOR Pending_requests-----------------------------------

    //----------------------------------------------------------------------------------------------

        //--------------------------BEGIN METHODS FOR Command----------------------------------

    //get all items of table command
    public Cursor getAllItemsInCommand(ContentResolver resolver){
        Cursor cursorAll;
        Uri uri = getUriOfCommand();
        cursorAll = resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
        return cursorAll;
    }
    //get number of all items
    //-1 is returned if no count row is returned
    public int getItemCountOfCommand(ContentResolver resolver){
        Cursor cursor = resolver.query(getUriOfCommand(),new String[]{"count(*) AS count"},null,null,null);
        int count=-1;
        if (cursor.moveToFirst()){
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }
    //deletes an item of given '_id' value
    public int deleteCommandItemById(ContentResolver resolver, int id){
        Uri uri = getUriOfCommandId(id);
        return resolver.delete(uri, null, null);
    }
    //get an item of given '_id' value
    public Cursor getItemByCommandId(ContentResolver resolver,int id){
        Uri uri = getUriOfCommandId(id);
        return resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
    }
    //deletes the items of given 'server_cmd_id' value
    public int deleteCommandItemByServer_cmdId(ContentResolver resolver, int server_cmd_id){
        Uri uri = getUriOfCommandServer_cmdId(server_cmd_id);
        return resolver.delete(uri, null, null);
    }
    //get 'server_cmd_id' value of an item containing given 'id' value
    //-1 is presented if item does not exist
    public int getCommandServer_cmdId(ContentResolver resolver, int id){
        int server_cmd_id = -1;
        Uri uri = getUriOfCommandId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            server_cmd_id = cursor.getInt(1);
        }
        cursor.close();
        return server_cmd_id;
    }
    //get the items of given 'server_cmd_id' value
    public Cursor getItemByCommandServer_cmdId(ContentResolver resolver,int server_cmd_id){
        Uri uri = getUriOfCommandServer_cmdId(server_cmd_id);
        return resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
    }
    //update the value of 'server_cmd_id' of an item containing given 'id' value
    public int setCommandServer_cmdId(ContentResolver resolver, int id, int server_cmd_id){
        ContentValues values = new ContentValues();
        values.put("server_cmd_id",server_cmd_id);
        Uri uri = getUriOfCommandId(id);
        return resolver.update(uri,values,null,null);
    }
    //deletes the items of given 'cmd' value
    public int deleteCommandItemByCmd(ContentResolver resolver, String cmd){
        Uri uri = getUriOfCommandCmd(cmd);
        return resolver.delete(uri, null, null);
    }
    //get 'cmd' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getCommandCmd(ContentResolver resolver, int id){
        String cmd = "";
        Uri uri = getUriOfCommandId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            cmd = cursor.getString(2);
        }
        cursor.close();
        return cmd;
    }
    //get the items of given 'cmd' value
    public Cursor getItemByCommandCmd(ContentResolver resolver,String cmd){
        Uri uri = getUriOfCommandCmd(cmd);
        return resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
    }
    //update the value of 'cmd' of an item containing given 'id' value
    public int setCommandCmd(ContentResolver resolver, int id, String cmd){
        ContentValues values = new ContentValues();
        values.put("cmd",cmd);
        Uri uri = getUriOfCommandId(id);
        return resolver.update(uri,values,null,null);
    }
    //deletes the items of given 'detail' value
    public int deleteCommandItemByDetail(ContentResolver resolver, String detail){
        Uri uri = getUriOfCommandDetail(detail);
        return resolver.delete(uri, null, null);
    }
    //get 'detail' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getCommandDetail(ContentResolver resolver, int id){
        String detail = "";
        Uri uri = getUriOfCommandId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            detail = cursor.getString(3);
        }
        cursor.close();
        return detail;
    }
    //get the items of given 'detail' value
    public Cursor getItemByCommandDetail(ContentResolver resolver,String detail){
        Uri uri = getUriOfCommandDetail(detail);
        return resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
    }
    //update the value of 'detail' of an item containing given 'id' value
    public int setCommandDetail(ContentResolver resolver, int id, String detail){
        ContentValues values = new ContentValues();
        values.put("detail",detail);
        Uri uri = getUriOfCommandId(id);
        return resolver.update(uri,values,null,null);
    }
    //deletes the items of given 'direction' value
    public int deleteCommandItemByDirection(ContentResolver resolver, int direction){
        Uri uri = getUriOfCommandDirection(direction);
        return resolver.delete(uri, null, null);
    }
    //get 'direction' value of an item containing given 'id' value
    //-1 is presented if item does not exist
    public int getCommandDirection(ContentResolver resolver, int id){
        int direction = -1;
        Uri uri = getUriOfCommandId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            direction = cursor.getInt(4);
        }
        cursor.close();
        return direction;
    }
    //get the items of given 'direction' value
    public Cursor getItemByCommandDirection(ContentResolver resolver,int direction){
        Uri uri = getUriOfCommandDirection(direction);
        return resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
    }
    //update the value of 'direction' of an item containing given 'id' value
    public int setCommandDirection(ContentResolver resolver, int id, int direction){
        ContentValues values = new ContentValues();
        values.put("direction",direction);
        Uri uri = getUriOfCommandId(id);
        return resolver.update(uri,values,null,null);
    }
    //deletes the items of given 'status' value
    public int deleteCommandItemByStatus(ContentResolver resolver, int status){
        Uri uri = getUriOfCommandStatus(status);
        return resolver.delete(uri, null, null);
    }
    //get 'status' value of an item containing given 'id' value
    //-1 is presented if item does not exist
    public int getCommandStatus(ContentResolver resolver, int id){
        int status = -1;
        Uri uri = getUriOfCommandId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            status = cursor.getInt(5);
        }
        cursor.close();
        return status;
    }
    //get the items of given 'status' value
    public Cursor getItemByCommandStatus(ContentResolver resolver,int status){
        Uri uri = getUriOfCommandStatus(status);
        return resolver.query(uri, RainbowDatabase.COMMAND_PROJECTION,null,null,null);
    }
    //update the value of 'status' of an item containing given 'id' value
    public int setCommandStatus(ContentResolver resolver, int id, int status){
        ContentValues values = new ContentValues();
        values.put("status",status);
        Uri uri = getUriOfCommandId(id);
        return resolver.update(uri,values,null,null);
    }
    //inserts a value into table command
    public Uri addToCommand(ContentResolver resolver, int server_cmd_id, String cmd, String detail, int direction){
        Uri uri = getUriOfCommand();
        ContentValues values = new ContentValues();
        values.put("server_cmd_id",server_cmd_id);
        values.put("cmd",cmd);
        values.put("detail",detail);
        values.put("direction",direction);
        values.put("status",0);
        return resolver.insert(uri, values);
    }
    //updates a value of table command
    public int updateCommand(ContentResolver resolver, int id, int server_cmd_id, String cmd, String detail, int direction, int status){
        Uri uri = getUriOfCommand();
        ContentValues values = new ContentValues();
        values.put("_id",id);
        values.put("server_cmd_id",server_cmd_id);
        values.put("cmd",cmd);
        values.put("detail",detail);
        values.put("direction",direction);
        values.put("status",status);
        return resolver.update(uri, values,null,null);
    }

        //--------------------------END OF METHODS FOR Command-----------------------------------

    //----------------------------------------------------------------------------------------------

        //--------------------------BEGIN METHODS FOR Item_history----------------------------------

    //get all items of table item_history
    public Cursor getAllItemsInItem_history(ContentResolver resolver){
        Cursor cursorAll;
        Uri uri = getUriOfItem_history();
        cursorAll = resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
        return cursorAll;
    }
    //get number of all items
    //-1 is returned if no count row is returned
    public int getItemCountOfItem_history(ContentResolver resolver){
        Cursor cursor = resolver.query(getUriOfItem_history(),new String[]{"count(*) AS count"},null,null,null);
        int count=-1;
        if (cursor.moveToFirst()){
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }
    //deletes an item of given '_id' value
    public int deleteItem_historyItemById(ContentResolver resolver, int id){
        Uri uri = getUriOfItem_historyId(id);
        return resolver.delete(uri, null, null);
    }
    //get an item of given '_id' value
    public Cursor getItemByItem_historyId(ContentResolver resolver,int id){
        Uri uri = getUriOfItem_historyId(id);
        return resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
    }
    //deletes the items of given 'name' value
    public int deleteItem_historyItemByName(ContentResolver resolver, String name){
        Uri uri = getUriOfItem_historyName(name);
        return resolver.delete(uri, null, null);
    }
    //get 'name' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getItem_historyName(ContentResolver resolver, int id){
        String name = "";
        Uri uri = getUriOfItem_historyId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            name = cursor.getString(1);
        }
        cursor.close();
        return name;
    }
    //get the items of given 'name' value
    public Cursor getItemByItem_historyName(ContentResolver resolver,String name){
        Uri uri = getUriOfItem_historyName(name);
        return resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
    }
    //update the value of 'name' of an item containing given 'id' value
    public int setItem_historyName(ContentResolver resolver, int id, String name){
        ContentValues values = new ContentValues();
        values.put("name",name);
        Uri uri = getUriOfItem_historyId(id);
        return resolver.update(uri,values,null,null);
    }
    //deletes the items of given 'freq' value
    public int deleteItem_historyItemByFreq(ContentResolver resolver, int freq){
        Uri uri = getUriOfItem_historyFreq(freq);
        return resolver.delete(uri, null, null);
    }
    //get 'freq' value of an item containing given 'id' value
    //-1 is presented if item does not exist
    public int getItem_historyFreq(ContentResolver resolver, int id){
        int freq = -1;
        Uri uri = getUriOfItem_historyId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            freq = cursor.getInt(2);
        }
        cursor.close();
        return freq;
    }
    //get the items of given 'freq' value
    public Cursor getItemByItem_historyFreq(ContentResolver resolver,int freq){
        Uri uri = getUriOfItem_historyFreq(freq);
        return resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
    }
    //update the value of 'freq' of an item containing given 'id' value
    public int setItem_historyFreq(ContentResolver resolver, int id, int freq){
        ContentValues values = new ContentValues();
        values.put("freq",freq);
        Uri uri = getUriOfItem_historyId(id);
        return resolver.update(uri,values,null,null);
    }
    //get 'last_added' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getItem_historyLastAdded(ContentResolver resolver, int id){
        String last_added = "";
        Uri uri = getUriOfItem_historyId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            last_added = cursor.getString(3);
        }
        cursor.close();
        return last_added;
    }
    //get the items of given 'last_added' value
    public Cursor getItemByItem_historyLastAdded(ContentResolver resolver,String last_added){
        Uri uri = getUriOfItem_historyLastAdded(last_added);
        return resolver.query(uri, RainbowDatabase.ITEM_HISTORY_PROJECTION,null,null,null);
    }
    //update the value of 'last_added' of an item containing given 'id' value
    public int setItem_historyLastAdded(ContentResolver resolver, int id, String last_added){
        ContentValues values = new ContentValues();
        values.put("last_added",last_added);
        Uri uri = getUriOfItem_historyId(id);
        return resolver.update(uri,values,null,null);
    }
    //inserts a value into table item_history
    public Uri addToItem_history(ContentResolver resolver, String name, int freq, String last_added){
        Uri uri = getUriOfItem_history();
        ContentValues values = new ContentValues();
        values.put("name",name);
        values.put("freq",freq);
        values.put("last_added",last_added);
        return resolver.insert(uri, values);
    }
    //updates a value of table item_history
    public int updateItem_history(ContentResolver resolver, int id, String name, int freq, String last_added){
        Uri uri = getUriOfItem_history();
        ContentValues values = new ContentValues();
        values.put("_id",id);
        values.put("name",name);
        values.put("freq",freq);
        values.put("last_added",last_added);
        return resolver.update(uri, values,null,null);
    }

        //--------------------------END OF METHODS FOR Item_history-----------------------------------

    //----------------------------------------------------------------------------------------------

        //--------------------------BEGIN METHODS FOR Reminder----------------------------------

    //get all items of table reminder
    public Cursor getAllItemsInReminder(ContentResolver resolver){
        Cursor cursorAll;
        Uri uri = getUriOfReminder();
        cursorAll = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION,null,null,null);
        return cursorAll;
    }
    //get number of all items
    //-1 is returned if no count row is returned
    public int getItemCountOfReminder(ContentResolver resolver){
        Cursor cursor = resolver.query(getUriOfReminder(),new String[]{"count(*) AS count"},null,null,null);
        int count=-1;
        if (cursor.moveToFirst()){
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }
    //deletes an item of given '_id' value
    public int deleteReminderItemById(ContentResolver resolver, int id){
        Uri uri = getUriOfReminderId(id);
        return resolver.delete(uri, null, null);
    }
    //get an item of given '_id' value
    public Cursor getItemByReminderId(ContentResolver resolver,int id){
        Uri uri = getUriOfReminderId(id);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION,null,null,null);
    }
    //get 'enabled' value of an item containing given 'id' value
    //-1 is presented if item does not exist
    public int getReminderEnabled(ContentResolver resolver, int id){
        int enabled = -1;
        Uri uri = getUriOfReminderId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            enabled = cursor.getInt(1);
        }
        cursor.close();
        return enabled;
    }
    //get the items of given 'enabled' value
    public Cursor getItemByReminderEnabled(ContentResolver resolver,int enabled){
        Uri uri = getUriOfReminderEnabled(enabled);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION,null,null,null);
    }
    //update the value of 'enabled' of an item containing given 'id' value
    public int setReminderEnabled(ContentResolver resolver, int id, int enabled){
        ContentValues values = new ContentValues();
        values.put("enabled",enabled);
        Uri uri = getUriOfReminderId(id);
        return resolver.update(uri,values,null,null);
    }
    //get 'triggered' value of an item containing given 'id' value
    //-1 is presented if item does not exist
    public int getReminderTriggered(ContentResolver resolver, int id){
        int triggered = -1;
        Uri uri = getUriOfReminderId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            triggered = cursor.getInt(2);
        }
        cursor.close();
        return triggered;
    }
    //get the items of given 'triggered' value
    public Cursor getItemByReminderTriggered(ContentResolver resolver,int triggered){
        Uri uri = getUriOfReminderTriggered(triggered);
        return resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION,null,null,null);
    }
    //update the value of 'triggered' of an item containing given 'id' value
    public int setReminderTriggered(ContentResolver resolver, int id, int triggered){
        ContentValues values = new ContentValues();
        values.put("triggered",triggered);
        Uri uri = getUriOfReminderId(id);
        return resolver.update(uri,values,null,null);
    }
    //deletes the items of given 'reminder_id' value
    public int deleteReminderItemByReminderId(ContentResolver resolver, String reminder_id){
        Uri uri = getUriOfReminderReminderId(reminder_id);
        return resolver.delete(uri, null, null);
    }
    //get 'reminder_id' value of an item containing given 'id' value
    //an empty String "" is presented if item does not exist
    public String getReminderReminderId(ContentResolver resolver, int id){
        String reminder_id = "";
        Uri uri = getUriOfReminderId(id);
        Cursor cursor = resolver.query(uri, RainbowDatabase.REMINDER_PROJECTION,null,null,null);
        if (cursor.moveToNext()){
            reminder_id = cursor.getString(3);
        }
        cursor.close();
        return reminder_id;
    }
}

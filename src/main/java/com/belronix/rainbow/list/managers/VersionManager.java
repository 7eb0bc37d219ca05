package com.belronix.rainbow.list.managers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.dialogfrags.WhatsNewDialogFragment;

/**
 * Compares the installed version code with the saved one to decide whether to show the What's New
 * dialog, and runs one-time data patches. Each patch is guarded by a boolean preference keyed by
 * the patch name.
 */
public class VersionManager {
    public static final String TAG = VersionManager.class.getSimpleName();
    public static final boolean DEBUG = false;

    private ContentResolver resolver;
    private ResolverInterface resolverIf;
    private FragmentManager fm;
    private Context context;

    private static final boolean PATCH_APPLIED = true;
    private static final boolean PATCH_NOT_APPLIED = false;

    /**
     * This is the preference key that records that patch four has run. Renaming it would make the
     * patch run again on every install that has already applied it.
     */
    private static final String PATCH_VERSION_FOUR = "PATCH_VERSION_FOUR";

    public VersionManager (Context context, FragmentManager fm){
        this.context = context;
        resolver = context.getContentResolver();
        resolverIf = ResolverInterface.getInstance();
        this.fm = fm;
    }

    /**
     * Show "What's New" alert for this version.
     */
    public void showWhatsNew(){
        WhatsNewDialogFragment WhatsNewDiagFrag = new WhatsNewDialogFragment();
        WhatsNewDiagFrag.show(fm, WhatsNewDialogFragment.TAG);
    }

    /**
     * Wrapper function to apply all existing patches that aren't
     * applied as of this version
     */
    private void applyPatches(){
        applyPatchVersionFour();
    }

    /**
     * Version four patch:
     * 1. Assign a UID to master lists that have none
     * 2. Link details items to their master list by UID
     * 3. Clear the list name field of details
     */
    private void applyPatchVersionFour(){
        String patchName = PATCH_VERSION_FOUR;
        // The applied flag is set only after all three steps finish. A failure partway through
        // leaves the flag unset, so the patch runs again on the next launch. The steps tolerate a
        // rerun because each one only touches rows whose UID is still null.
        if( !isPatchApplied(patchName) ){

            /* Link Details with Master list */
            ListManager lm = new ListManager(context);
            ItemManager im = new ItemManager(context);

            /* Master list */
            Cursor cursor = lm.getListsWithNullUid();
            ChakLog.d(TAG, DEBUG, "master cursor size is " + cursor.getCount());
            while(cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String listName = cursor.getString(1);

                // generate a UID for this master list name and set it
                resolverIf.setMasterListUid(resolver, id, ListManager.generateListUid(listName));
            }
            cursor.close();

            /* Details */
            Cursor cItem = im.getItemsWithNullUid();
            ChakLog.d(TAG, DEBUG, "item cursor size is " + cItem.getCount());
            while(cItem.moveToNext()){
                int id = cItem.getInt(0);
                String listName = cItem.getString(1);
                // The lookup depends on the details row still holding its list_name, so the
                // clearing step must stay after this loop.
                resolverIf.setDetailsListUid(resolver, id, lm.getListUidByName(listName));
            }
            cItem.close();

            /* Update Details to clear list name field */
            ContentValues cv = new ContentValues();
            // The null selection clears list_name on every details row, not only the rows linked
            // above.
            cv.put("list_name", "");
            resolver.update(ResolverInterface.getUriOfDetails(), cv, null, null);

            // set patch to applied
            setPatchAsApplied(patchName);
        }
    }

    /**
     * Check if the patch has been applied before
     * @return true if patch has been applied, false otherwise.
     */
    private boolean isPatchApplied(String patchName){
        // The default is false, so an install that never stored the key runs the patch.
        return Preferences.getBoolean(context, patchName, PATCH_NOT_APPLIED);
    }

    /**
     * Modify shared preferences to reflect that patch has been applied
     */
    private void setPatchAsApplied(String patchName){
        Preferences.putBoolean(context, patchName, PATCH_APPLIED);
    }

    /**
     * Stores the current version code if it differs from the saved one
     * and applies pending patches in the background.
     *
     * @return true if the "What's New" alert was shown
     */
    public boolean versionMediate(){
        boolean ret = false;
        int currentVersionCode = getPackageVersionCode();
        int savedVersionCodeInPref = getVersionCodeInSharedPref();

        ChakLog.d(TAG, DEBUG, "Current version code: " + currentVersionCode + "; Save version code: "+ savedVersionCodeInPref);
        // Any difference triggers this, including a downgrade and a first install. On a first
        // install the saved code defaults to 0, so the dialog also shows on first launch.
        if ( currentVersionCode != savedVersionCodeInPref ){
            updateVersionCodeInSharedPref(currentVersionCode);
            showWhatsNew();
            ret = true;
        }

        // Patches are started on every call, whether or not the version changed. Each patch checks
        // its own flag, so a repeat run does nothing. The dialog can appear before the patches
        // finish.
        PatchApplicationTask pat = new PatchApplicationTask();
        pat.execute("");

        return ret;
    }

    /**
     * Get the version code from package manager
     * @return version_code
     */
    public int getPackageVersionCode(){
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pInfo.versionCode;
    }

    /**
     * Get the version code as stored in shared preferences
     * @return versionCode elem in SharedPreferences
     */
    public int getVersionCodeInSharedPref(){
        // Returns 0 when no version code has been stored yet.
        return Preferences.getInt(context, "VERSION_CODE", 0);
    }

    /**
     * Save version code to shared preferences
     * @param newVersionCode
     */
    public void updateVersionCodeInSharedPref(int newVersionCode){
        Preferences.putInt(context, "VERSION_CODE", newVersionCode);
    }

    /**
     * Runs applyPatches off the main thread because it performs content resolver queries and
     * updates. The parameters and result are not used.
     */
    class PatchApplicationTask extends AsyncTask<String, String, String>{

        @Override
        protected String doInBackground(String... strings) {
            applyPatches();
            return null;

        }
    }
}

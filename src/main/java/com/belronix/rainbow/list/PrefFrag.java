/*
 * Preference screen that reads and writes the same named SharedPreferences file as the Preferences
 * helper. After inflating the XML, it refreshes three custom checkboxes and sends the sync toggle
 * through SyncManager instead of storing it directly.
 */
package com.belronix.rainbow.list;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.preference.ChakCheckBoxPreference;
import com.belronix.rainbow.list.sync.SyncManager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PrefFrag extends PreferenceFragment {
   public static final String TAG = "PrefFrag";


   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ChakLog.d(TAG, "onCreate");

      // This has to run before addPreferencesFromResource so that the inflated preferences bind to
      // the shared file rather than the default one.
      getPreferenceManager().setSharedPreferencesName(Preferences.PACKAGE);
      addPreferencesFromResource(R.xml.preferences);

      setupReferences();
   }

   public void setupReferences() {
      ChakCheckBoxPreference cbExitConfirmation = (ChakCheckBoxPreference) findPreference(Preferences.SHOW_EXIT_CONFIRMATION);
      cbExitConfirmation.refresh();

      // These literal keys have the same values as Preferences.SHOW_TIPS and
      // Preferences.ENABLE_SYNCING.
      ChakCheckBoxPreference cbTips = (ChakCheckBoxPreference) findPreference("SHOW_TIPS");
      cbTips.refresh();

      ChakCheckBoxPreference cbSyncing = (ChakCheckBoxPreference) findPreference("ENABLE_SYNCING");
      cbSyncing.refresh();
      // Returning false stops the framework from saving newValue; the checkbox instead shows
      // whatever SyncManager reports after the toggle.
      cbSyncing.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
         @Override
         public boolean onPreferenceChange(Preference preference, Object newValue) {
            SyncManager.toggleSyncing(getActivity());
            ((ChakCheckBoxPreference) preference).setChecked(SyncManager.isSyncingEnabled(getActivity()));
            return false;
         }
      });
   }
}

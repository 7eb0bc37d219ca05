package com.belronix.rainbow.list;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.preference.ChakCheckBoxPreference;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PrefFrag extends PreferenceFragment {
   public static final String TAG = "PrefFrag";


   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ChakLog.d(TAG, "onCreate");

      addPreferencesFromResource(R.xml.preferences);

      setupReferences();
   }

   public void setupReferences() {
      ChakCheckBoxPreference cbExitConfirmation = (ChakCheckBoxPreference) findPreference(Preferences.SHOW_EXIT_CONFIRMATION);
      cbExitConfirmation.refresh();
   }
}

/*
 * Shows PrefFrag as the whole content of a PreferenceActivity by replacing android.R.id.content in
 * onCreate.
 */
package com.belronix.rainbow.list.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.belronix.rainbow.list.PrefFrag;

@SuppressWarnings("deprecation")
public class SettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new PrefFrag()).commit();
    }
}

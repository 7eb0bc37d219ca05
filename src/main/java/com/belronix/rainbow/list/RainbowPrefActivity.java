package com.belronix.rainbow.list;

import android.preference.PreferenceActivity;

@SuppressWarnings("deprecation")
public class RainbowPrefActivity extends PreferenceActivity {

}

// Stand-in for appcompat-v7's ActionBarActivity: a plain support-v4 FragmentActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Empty body: unlike appcompat's ActionBarActivity, it has no getSupportActionBar or other action
 * bar methods.
 */
public class ActionBarActivity extends FragmentActivity {
}

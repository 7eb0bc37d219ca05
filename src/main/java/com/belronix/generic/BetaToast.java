/*
 * Shows a short Toast telling the user that the feature is not supported yet.
 */
package com.belronix.generic;

import android.content.Context;
import android.widget.Toast;

public class BetaToast {
    public static void go(Context context) {
        Toast t = Toast.makeText(context, "This feature is not yet supported.", Toast.LENGTH_SHORT);
        t.show();
    }
}

/*
 * Converts dp to pixels as dp × densityDpi / 160, so 10 dp at 320 dpi gives 20 px.
 */
package com.belronix.generic;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityManager {
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * metrics.densityDpi / 160f;
    }
}

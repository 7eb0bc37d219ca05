/*
 * Supplies colors for the UI: a random opaque color, or an entry from the seven-color PRESET_COLOR
 * palette chosen by position, by a rotating counter, or as the entry after a given color. The
 * counter index is static, so every ColorHelper instance advances the same rotation.
 */
package com.belronix.generic;

import android.graphics.Color;

import java.util.Random;

public class ColorHelper {
    public static final String TAG = ColorHelper.class.getSimpleName();

    public static final int[] PRESET_COLOR = new int[] {
        0xffff5746, 0xffffa975, 0xFFFFEE6E, 0xff48ff48,
        0xff649aff, 0xffabf9ff, 0xffd564ff };

    // For user to iteratively get different color without specifying.
    static int index = 0;

    public static int genRandomColor() {
        Random rnd = new Random();
        // Alpha fixed at 255 keeps the color fully opaque; each channel is drawn from 0 to 255.
        return Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    public int getColorByPos(int pos) {
        int adjustedPost = pos%(PRESET_COLOR.length - 1);
        return PRESET_COLOR[adjustedPost];
    }

    /**
     * Keeps track of index internally.
     */
    public int getColor() {
        // Returns the current entry, then advances and wraps to 0 after the last one, so seven
        // calls cycle through the palette once.
        int color = PRESET_COLOR[index];
        index++;
        if (index>=PRESET_COLOR.length) {
            index = 0;
        }
        return color;
    }

    public int getColor(int previousColor) {
        int result = PRESET_COLOR[0];
        for (int i=0;i<PRESET_COLOR.length;i++) {
            // Only exact ARGB matches count; a color not in the palette falls through to
            // PRESET_COLOR[0], and the last entry wraps to the first.
            if (previousColor==PRESET_COLOR[i]) {
                ChakLog.d(TAG, "Previous color index : " + i);
                if (i!=PRESET_COLOR.length-1) {
                    return PRESET_COLOR[i + 1];
                }
                else {
                    return PRESET_COLOR[0];
                }
            }
        }
        return result;
    }

    public static int ligthen(int color, double percentage) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales the HSV value channel by the factor, so 0.8 gives 80% of the original brightness.
        hsv[2] *= percentage;
        return Color.HSVToColor(hsv);
    }
}

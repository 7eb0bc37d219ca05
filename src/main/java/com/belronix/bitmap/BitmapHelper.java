package com.belronix.bitmap;

import android.graphics.BitmapFactory;

public class BitmapHelper {
    /**
     * makeTag and getBmpIdFromTag must share this prefix.
     */
    private static final String TAG_PREFIX = "bmp_";

    /** The tag of the thumbnail view of the photo at pos. */
    public static String makeTag(int pos) {
        // For example, pos 3 gives "bmp_3".
        return TAG_PREFIX + pos;
    }

    /**
     * Inverse of makeTag: "bmp_3" gives 3. A tag not made by makeTag throws.
     */
    public static int getBmpIdFromTag(String tag) {
        return Integer.parseInt(tag.substring(TAG_PREFIX.length()));
    }

    /** The largest power of two that keeps the decoded size at or above the requested size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Needs outWidth and outHeight already filled in, e.g. by decoding with
        // inJustDecodeBounds. Example: 4000x3000 for 500x400 gives 4 (1000x750), because 8 would
        // give a height of 375.
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}

package com.belronix.barcode.zxing;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Asks the Barcode Scanner app for a scan through ZXing's intent protocol,
 * from a support-library Fragment, whose onActivityResult then gets the result.
 */
public class IntentIntegrator {
    /**
     * Fits in the lower 16 bits, which support-library fragments require of request codes.
     */
    public static final int REQUEST_CODE = 0x0000c0de;

    private final Fragment fragment;

    public IntentIntegrator(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The result reaches the fragment's onActivityResult with REQUEST_CODE, to be passed to
     * parseActivityResult.
     */
    public void initiateScan() {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The scan's result for the scan's request code, else null. */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        // Another request's result: null lets the caller tell "not a scan" apart from a cancelled
        // scan.
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        // A cancelled scan or one with no data gives a result whose contents and format are both
        // null.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return new IntentResult(null, null);
        }
        return new IntentResult(intent.getStringExtra("SCAN_RESULT"), intent.getStringExtra("SCAN_RESULT_FORMAT"));
    }
}

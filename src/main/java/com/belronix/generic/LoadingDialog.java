package com.belronix.generic;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    /** Shows a modal "Loading..." indicator and returns it, for the caller to dismiss. */
    public static Dialog show(Context context) {
        // Indeterminate and cancelable, so Back can close it before the caller dismisses it.
        return ProgressDialog.show(context, null, "Loading...", true, true);
    }
}

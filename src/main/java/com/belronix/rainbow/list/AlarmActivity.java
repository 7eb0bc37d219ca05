/*
 * Shows a reminder dialog as soon as the activity is created. It finishes the activity whether the
 * dialog's Dismiss button is pressed or the dialog is cancelled, so the activity ends together
 * with its dialog.
 */
package com.belronix.rainbow.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.belronix.app.RainbowDialog;

/** What the alarm set from a list row's reminder icon shows when it goes off. */
public class AlarmActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new RainbowDialog.Builder(this)
                .setTitle("Reminder")
                .setMessage("Time to check your shopping list!")
                .setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show()
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // This listener is attached to the dialog that show() returns. It covers
                    // cancellation, such as a back press, which the Dismiss button's listener
                    // never sees. Without it, the activity would stay open after its dialog went
                    // away.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
    }
}

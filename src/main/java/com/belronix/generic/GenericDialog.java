/*
 * A DialogFragment that shows a message, with an optional title and a single Ok button, in a
 * RainbowDialog built from the generic_dialog layout. The static showDialog methods store the
 * title and body in the fragment's arguments and show it through the activity's support
 * FragmentManager under the given tag. onCreateDialog reads those arguments back, so the text
 * survives the fragment being recreated. setMsg only supplies the message when the arguments carry
 * none.
 */
package com.belronix.generic;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belronix.app.RainbowDialog;
import com.belronix.rainbow.list.R;

public class GenericDialog extends DialogFragment {
    public static final String TAG = GenericDialog.class.getSimpleName();
    public static final boolean DEBUG = false;
    public static final String BUNDLE_MSG = "MSG";
    public static final String BUNDLE_TITLE = "TITLE";

    private String title = null;
    private String msg = "";

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    View dialogView;

    RainbowDialog dialog;

    /**
     * Returns the fragment, which is already shown; the tag lets the caller find it again in the
     * FragmentManager.
     */
    public static GenericDialog showDialog(FragmentActivity activity, String tag,
                                           String title, String body) {
        GenericDialog frag = new GenericDialog();

        Bundle extras = new Bundle();
        extras.putString(BUNDLE_TITLE, title);
        extras.putString(BUNDLE_MSG, body);
        frag.setArguments(extras);

        frag.show(activity.getSupportFragmentManager(), tag);
        return frag;
    }

    public static GenericDialog showDialog(FragmentActivity activity, String tag, String body) {
        GenericDialog frag = new GenericDialog();

        Bundle extras = new Bundle();

        // Get it back in GenericDialog.onCreateDialog().
        extras.putString(BUNDLE_MSG, body);

        frag.setArguments(extras);
        frag.show(activity.getSupportFragmentManager(), tag);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle extras = getArguments();
        String title = null;
        String msg = null;
        if (extras!=null) {
            // The finally block copies only non-null values, so a missing key keeps whatever the
            // fields already hold.
            try {
                title = extras.getString(BUNDLE_TITLE);
                msg = extras.getString(BUNDLE_MSG);
            }
            finally {
                if (title!=null) {
                    this.title = title;
                }
                if (msg!=null) {
                    this.msg = msg;
                }
            }
        }
        // Lets the back button cancel the dialog; tapping outside is enabled on the dialog itself
        // further down.
        setCancelable(true);
        LinearLayout dialogView = (LinearLayout)
                getActivity().getLayoutInflater()
                .inflate(R.layout.generic_dialog, null);
        TextView tv = (TextView) dialogView.findViewById(R.id.generic_dialog_text);
        // Shows the body from the arguments, or else the value from setMsg, or else the empty
        // default.
        tv.setText(this.msg);

        RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
        builder.setNeutralButton("Ok",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // User presses this button to dismiss, we can
                        // dismiss the alert dialog by just doing this.
                        dialogInterface.dismiss();
                    }
                });
        builder.setView(dialogView);
        // Only a title found in the arguments is applied here, and the two-argument showDialog
        // stores none, so that dialog has no title.
        if (title !=null) {
            builder.setTitle(title);
        }
        // The dialog is kept in the field as well as returned.
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
}

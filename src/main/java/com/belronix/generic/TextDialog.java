/*
 * Shows a plain AlertDialog holding a padded TextView, with an Ok button and an optional positive
 * button, then narrows its window to 60% of the screen width. The dialog is already on screen when
 * it is returned, so callers only need it to dismiss or inspect it.
 */
package com.belronix.generic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.TextView;

import com.belronix.rainbow.list.generic.ScreenManager;

public class TextDialog {
    public static Dialog show(Context context, String content) {
        return show(context, content, null, null);
    }

    public static Dialog show(Context context,
                              String content,
                              String posButtonText,
                              DialogInterface.OnClickListener posListener) {
        TextView tv = new TextView(context);
        tv.setText(content);
        // Padding is given in pixels, not density-independent units.
        tv.setPadding(20, 20, 20, 20);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(tv);
        if (posButtonText != null) {
            builder.setPositiveButton(posButtonText, posListener);
        }
        builder.setNeutralButton(
                "Ok", new Dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                    }
                });
        // show() both creates and displays the dialog, which gives it a window whose attributes
        // are edited next.
        Dialog dialog = builder.show();

        ScreenManager sm = new ScreenManager(context);
        int screenWidth = sm.getScreenWidth();
        if (screenWidth > 0) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            // A 1080-pixel-wide screen gives a 648-pixel dialog; a reported width of zero or less
            // keeps the default width.
            params.width = (int)(0.6*screenWidth);
            dialog.getWindow().setAttributes(params);
        }
        dialog.setCancelable(true);

        return dialog;
    }


}

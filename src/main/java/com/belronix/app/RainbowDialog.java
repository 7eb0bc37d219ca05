/*
 * Builds RainbowDialog instances from a fluent Builder. Each setter stores one value on the
 * builder. create() makes a new dialog and applies only the values that were set, then adds up to
 * three buttons. show() calls create() and shows the result. The builder keeps its values, so
 * later create or show calls produce further dialogs with the same content.
 */
package com.belronix.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The app's alert dialog. Its buttons hand the dialog itself to their listeners
 * and then dismiss it; findViewById finds the views of the view that was set.
 */
public class RainbowDialog extends AlertDialog {

    /**
     * Protected, so code outside this package and its subclasses gets dialogs through Builder.
     */
    protected RainbowDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private int iconId;
        private View view;
        /**
         * The button arrays are indexed 0 positive, 1 negative and 2 neutral, and BUTTONS maps
         * each index to the AlertDialog constant used in create().
         */
        private final CharSequence[] buttonTexts = new CharSequence[3];
        private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
        private static final int[] BUTTONS = { BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL };

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(0, text, listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(1, text, listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(2, text, listener);
        }

        /**
         * Calling a setter again for the same index replaces both the text and the listener set
         * before.
         */
        private Builder setButton(int index, CharSequence text, DialogInterface.OnClickListener listener) {
            buttonTexts[index] = text;
            buttonListeners[index] = listener;
            return this;
        }

        public RainbowDialog create() {
            RainbowDialog dialog = new RainbowDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            // An icon id of 0 means no icon, since 0 is never a valid resource id.
            if (iconId != 0) {
                dialog.setIcon(iconId);
            }
            if (view != null) {
                dialog.setView(view);
            }
            for (int i = 0; i < BUTTONS.length; i++) {
                // Only the text decides whether a button is added, so a button with text and a
                // null listener still appears.
                if (buttonTexts[i] != null) {
                    dialog.setButton(BUTTONS[i], buttonTexts[i], buttonListeners[i]);
                }
            }
            return dialog;
        }

        public RainbowDialog show() {
            RainbowDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}

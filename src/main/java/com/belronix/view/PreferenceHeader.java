/*
 * Shows a preference section header. The constructor reads a name and a background color
 * attribute, inflates the header layout into itself, and applies both to its one text view;
 * setName replaces the text later.
 */
package com.belronix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belronix.rainbow.list.R;

/**
 * Header for the preference screen
 *
 */
public class PreferenceHeader extends RelativeLayout {
    public static final String TAG = PreferenceHeader.class.getSimpleName();
    public static final boolean DEBUG = false;

    TextView tName;

    /**
     * Read as ARGB; the top byte is zero, so a header without pref_bg_color gets a fully
     * transparent background.
     */
    private static final int DEFAULT_BGCOLOR = 0x00D51400;

    public PreferenceHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Styling
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.Preference, 0, 0);

        String name = a.getString(R.styleable.Preference_pref_name);
        // getInt gives the default only when the attribute is absent from the XML.
        int bgColor = a.getInt(R.styleable.Preference_pref_bg_color,
                DEFAULT_BGCOLOR);

        a.recycle();

        // Inflate the element
        View container = ((LayoutInflater) context
                // Constant that identifies the Layout Inflater service.
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                // Inflate a view from an XML layout resource: Voilla!
                .inflate(R.layout.preference_header, this);

        // Initialize member references
        tName = (TextView) container.findViewById(R.id.pref_header_name);
        tName.setText(name);
        tName.setBackgroundColor(bgColor);
    }

    public void setName(final String name) {
        this.tName.setText(name);
    }

}

/*
 * Shows a named preference row. The constructor reads a name and a description from the Preference
 * styleable attributes, inflates the checkbox preference layout into itself, hides that layout's
 * checkbox, and puts the two strings into the text views. The setters replace either text later.
 */
package com.belronix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belronix.rainbow.list.R;

/**
 * Preference entry with a name and description; the checkbox is hidden.
 *
 */
public class PreferenceEntry extends RelativeLayout {
    public static final String TAG = PreferenceEntry.class.getSimpleName();
    public static final boolean DEBUG = false;

    /**
     * Bound once in the constructor; setName and setDesc depend on that, as they write to these
     * views directly.
     */
    TextView tName, tDesc;

    public PreferenceEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Styling
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.Preference, 0, 0);
        String name = a.getString(R.styleable.Preference_pref_name);
        String desc = a.getString(R.styleable.Preference_pref_desc);
        // Both strings are taken before recycle, after which the array must not be read.
        a.recycle();
        
        // Inflate the element
        View container = ((LayoutInflater) context
                // Constant that identifies the Layout Inflater service.
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                // Inflate a view from an XML layout resource: Voilla!
                .inflate(R.layout.checkbox_preference, this);

        // Initialize member references
        tName = (TextView) container.findViewById(R.id.checkbox_pref_name);
        tDesc = (TextView) container.findViewById(R.id.checkbox_pref_desc);
        CheckBox cb = (CheckBox) container.findViewById(R.id.checkbox_pref_cb);
        // The shared layout includes a checkbox; GONE takes it out of the layout so it uses no
        // space, leaving a plain text entry.
        cb.setVisibility(View.GONE);
        
        tName.setText(name);
        tDesc.setText(desc);
    }
    
    public void setName(final String name) {
        this.tName.setText(name);
    }
    
    public void setDesc(final String desc) {
        this.tDesc.setText(desc);
    }
}

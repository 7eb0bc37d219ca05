/*
 * Settings row built from a layout holding a name, a description and a checkbox; the name and
 * description come from the pref_name and pref_desc XML attributes. Callers set the checked state
 * and listen for changes through the two forwarding methods, which act on the inner checkbox.
 */
package com.belronix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belronix.rainbow.list.R;

public class CheckboxPreference extends RelativeLayout {
	public static final String TAG = CheckboxPreference.class.getSimpleName();
	public static final boolean DEBUG = false;
	
	TextView tName;
	TextView tDesc;
	CheckBox checkBox;

	/**
	 * Only this attribute-taking constructor exists, so the view is always created with an
	 * attribute set, as when it is inflated from XML.
	 */
	public CheckboxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray arr = 
				context.obtainStyledAttributes(
						attrs, 
						R.styleable.Preference, 
						0, // defStyleAttr
						0);// defStyleRes

		String name = arr.getString(R.styleable.Preference_pref_name);
		String desc = arr.getString(R.styleable.Preference_pref_desc);
		
		// Recycled once both strings are read, as TypedArray requires; the array must not be read
		// after this.
		arr.recycle();
		
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated children to this RelativeLayout and returns
		// this view, so findViewById searches it.
		View layoutView = inflater.inflate(R.layout.checkbox_preference, this);
		tName = (TextView) layoutView.findViewById(R.id.checkbox_pref_name);
		tDesc = (TextView) layoutView.findViewById(R.id.checkbox_pref_desc);
		checkBox = (CheckBox) layoutView.findViewById(R.id.checkbox_pref_cb);
		
		tName.setText(name);
		tDesc.setText(desc);
	}
	
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		checkBox.setOnCheckedChangeListener(listener);
	}
	
	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}
}

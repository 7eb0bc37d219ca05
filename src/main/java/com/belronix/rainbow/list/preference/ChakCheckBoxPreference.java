/*
 * A checkbox preference that stores its checked state in a named SharedPreferences file chosen by
 * a custom XML attribute, or in a file named after the package when that attribute is absent. Both
 * constructors read the attributes first and then install a change listener that writes each new
 * value to that file and sets the checkbox itself. refresh() reloads the state from the inherited
 * getSharedPreferences() store.
 */
package com.belronix.rainbow.list.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.util.AttributeSet;

import com.belronix.rainbow.list.R;

public class ChakCheckBoxPreference extends CheckBoxPreference {

	public static final String TAG = "ChakCheckBoxPreference";

	private String key;
	/**
	 * Name of the SharedPreferences file the change listener writes into.
	 */
	private String mySharedPreference;
	
	public ChakCheckBoxPreference(final Context context, final AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		absorbAttribute(context, attrs);
		grantSelfAwareness(context);
	}

	public ChakCheckBoxPreference(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		absorbAttribute(context, attrs);
		grantSelfAwareness(context);
	}
	
	public void absorbAttribute(final Context context, final AttributeSet attrs){
		// Generic Attribute
		key = attrs.getAttributeValue(Preferences.ANDROID_NAMESPACE, "key");

		// My Own Attribute
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChakCheckBoxPreference);
        // getString yields null when the XML does not set this attribute.
        String result = a.getString(R.styleable.ChakCheckBoxPreference_sharedPreferenceName);
        if (result == null) 
        	mySharedPreference = context.getPackageName();
        else												
        	mySharedPreference = result;
        // The TypedArray must not be read after recycle, so all attribute values are copied out
        // before this call.
        a.recycle();
	}
	
	public void refresh(){
		// An absent key reads as false, so a never-saved preference shows unchecked.
		setChecked(getSharedPreferences().getBoolean(key, false));
	}
	
	public void grantSelfAwareness(final Context context){
		// Store the new value in our own shared preferences file
		this.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){

			@Override
			public boolean onPreferenceChange(Preference preference, final Object newValue) {
				SharedPreferences.Editor editor = context.getSharedPreferences(mySharedPreference, Context.MODE_PRIVATE).edit();
				// The value is compared by its string form, so Boolean.TRUE and the string "true"
				// both check the box and any other value unchecks it.
				if (newValue.toString().equals("true")){
					setChecked(true);
					editor.putBoolean(key, true);
				} else {
					setChecked(false);
					editor.putBoolean(key, false);
				}
				// commit writes synchronously, so the value is on disk before the listener
				// returns.
				editor.commit();
				// Returning false makes the framework skip its own state change, so the setChecked
				// calls above are what update the checkbox.
				return false;
			}
			
		});
	}
	
}

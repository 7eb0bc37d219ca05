/*
 * LinearLayout that calls an optional callback whenever the view's own animation ends, after the
 * framework's handling.
 */
package com.belronix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AnimatedLinearLayout extends LinearLayout {
	public static final String TAG = "AnimatedLinearLayout";
	
	CustomOnAnimationEnd customOnAnimationEnd;
	
	public interface CustomOnAnimationEnd {
		public void onAnimationEnd();
	}
	
	public void setCustomOnAnimationEnd(CustomOnAnimationEnd customOnAnimationEnd) {
		this.customOnAnimationEnd = customOnAnimationEnd;
	}

	@SuppressLint("NewApi")
	public AnimatedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public AnimatedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public AnimatedLinearLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onAnimationEnd() {
		// The superclass hook runs first, so the view's end-of-animation state is settled before
		// the callback; with no callback set, nothing else happens.
		super.onAnimationEnd();
	    
	    if (customOnAnimationEnd != null) {
	    	customOnAnimationEnd.onAnimationEnd();
	    }
	}

}

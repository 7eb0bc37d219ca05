/*
 * ListView subclass that adds only the three standard view constructors, plus three direction
 * constants valued 0, 1 and 2 for slide up, slide down and none.
 */
package com.belronix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Custom view for ListView that does animation tasks.
 */
public class AnimatedListView extends ListView {
	public static final String TAG = "AnimatedListView";
	
	// Animation direction
	public static final int ANIM_SLIDE_UP = 0;
	public static final int ANIM_SLIDE_DN = 1;
	public static final int ANIM_NONE = 2;

	public AnimatedListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AnimatedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatedListView(Context context) {
		super(context);
	}
}

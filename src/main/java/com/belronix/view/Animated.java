package com.belronix.view;

import android.content.Context;

/**
 * A view that plays an enter or exit animation and can start the same direction on a next view
 * when it ends.
 */
public interface Animated {
	
	/**
	 * Interface for animation state changes
	 */
	public interface OnAnimationEndCustomListener {
		public void onAnimationEndCustom();
	}
	
	/**
	 * Setter method for registered listeners.
	 */
	void setOnAnimationEndListener(OnAnimationEndCustomListener listener);
	
	/**
	 * Plays the equipped animation.
	 * @param direction Enter animation plays if param is 0.
	 * 		Exit animation plays if given 1.
	 */
	void playAnimation(int direction);
	
	/**
	 * Sets 'chain animation' mode.
	 * If set to true, chains linked animation to the caller by executing it
	 * after the caller animation is over.
	 */
	void setChainAnimation(boolean enable);
	
	/**
	 * Equips a next view for 'chain animation' mode.
	 * @param view the view to chain  
	 */
	<T> void setNextView(T view);
	
	/**
	 * Equips the animation from the given xml animation resource id.
	 * @param context
	 * @param animId
	 */
	void equipAnimation(Context context, int animId);
	/**
	 * Equips two different animations for the layout. 
	 * @param context
	 * @param enterId
	 * @param exitId
	 */
	void equipAnimation(Context context, int enterId, int exitId);
	/**
	 * Equips relevant exit animations for this layout.  
	 * @param context
	 * @param animId The xml animation descriptor.
	 */
	void equipExitAnimation(Context context, int animId);	

}

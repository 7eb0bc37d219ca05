/*
 * Button that runs a loaded enter or exit animation on request, keeps its end state, and is
 * disabled while an animation runs. When an animation ends it can start the same direction on a
 * linked next button, call one custom listener and swap between visible and invisible, so several
 * buttons can animate one after another. An enter animation must be equipped before playAnimation
 * is called, and an exit animation before exit is requested.
 */
package com.belronix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.belronix.generic.ChakException;

/**
 * Button that plays equipped enter and exit animations.
 *
 */
public class AnimatedButton extends Button implements Animated {
	public static final String TAG = "AnimatedButton";
	
	public static final int PLAY_ENTER_ANIMATION = 0;
	public static final int PLAY_EXIT_ANIMATION = 1;
	
	private Animation animation;
	private Animation exitAnimation;
	// Toggles visibility when an animation ends
	private boolean toggle = false;
	/**
	 * Chaining is on by default; the end listeners read this field when the animation finishes, so
	 * changing it later still takes effect.
	 */
	boolean enableChain = true;
	
	private AnimatedButton nextView;
	
	private Animated.OnAnimationEndCustomListener onAnimationEndListenerCustom;
	
	public AnimatedButton(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}
	public AnimatedButton(Context context, AttributeSet attr) {
		super(context, attr);
	}
	public AnimatedButton(Context context) {
		super(context);
	}
	
	public void setOnAnimationEndListener(OnAnimationEndCustomListener onAnimationEndListenerCustom) {
		this.onAnimationEndListenerCustom = onAnimationEndListenerCustom;
	}
	
	/**
	 * Only 0 and 1 are acted on; any other direction starts nothing.
	 */
	public void playAnimation(int direction) {
		if (direction == PLAY_ENTER_ANIMATION)
			startAnimation(animation);
		else if (direction == PLAY_EXIT_ANIMATION) {
			if (exitAnimation == null) {
				throw new ChakException("Undefined exit animation.");
			}
			startAnimation(exitAnimation);
		}
	}
	
	public void setChainAnimation(boolean enableChain) {
		this.enableChain = enableChain;
	}
	
	
	public void equipAnimation(final Context context, final int animId) {
		animation = AnimationUtils.loadAnimation(context, animId);
		// With fill after and fill enabled, the view keeps the transformation of the last frame
		// once the animation ends instead of snapping back.
		animation.setFillAfter(true);
		animation.setFillEnabled(true);
		
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) {
				// Re-enables the button that onAnimationStart disabled; the exit listener below
				// has no such call, so after an exit the button stays disabled.
				setEnabled(true);

				// Launch the linked animation associated with this animation
				if (enableChain && nextView != null) {
					// The next button plays its own enter animation, and its end may in turn start
					// its own next, giving a sequence down the linked views.
					nextView.playAnimation(PLAY_ENTER_ANIMATION);
				}
				// Also launch the optional custom animation behaviour
				if (onAnimationEndListenerCustom != null) {
					onAnimationEndListenerCustom.onAnimationEndCustom();
				}
				// Toggle visibility on animation end if enabled
				if (toggle) {
					// Only VISIBLE and INVISIBLE are swapped; a GONE button keeps its state.
					if (getVisibility() == View.VISIBLE) {
						setVisibility(View.INVISIBLE);
					} else if (getVisibility() == View.INVISIBLE) {
						setVisibility(View.VISIBLE);
					}
				}
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationStart(Animation arg0) {
				setEnabled(false); 
			}
		});
	}
	public void equipAnimation(Context context, int enterId, int exitId) {
		equipAnimation(context, enterId);
		equipExitAnimation(context, exitId);
	}
	public void equipExitAnimation(final Context context, final int animId) {
		exitAnimation = AnimationUtils.loadAnimation(context, animId);
		exitAnimation.setFillAfter(true);
		exitAnimation.setFillEnabled(true);
		
		exitAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation arg0) {
				// Launch the linked animation associated with this animation
				if (enableChain && nextView != null) {
					nextView.playAnimation(PLAY_EXIT_ANIMATION);
				}
				// Launch custom event associated with this animation if customized
				if (onAnimationEndListenerCustom != null) {
					onAnimationEndListenerCustom.onAnimationEndCustom();
				}
				// Toggle visibility on animation end if enabled
				if (toggle) {
					if (getVisibility() == View.VISIBLE) {
						setVisibility(View.INVISIBLE);
					} else if (getVisibility() == View.INVISIBLE) {
						setVisibility(View.VISIBLE);
					}
				}
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationStart(Animation arg0) {
				setEnabled(false); 
			}
		});
	}
	
	public void setToggleVisibility(boolean toggle) {
		this.toggle = toggle;
	}
	
	@Override
	public <T> void setNextView(T view) {
		// The argument must be an AnimatedButton, otherwise the cast throws ClassCastException.
		this.nextView = (AnimatedButton) view; 
	}
}

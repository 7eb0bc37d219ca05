package com.belronix.rainbow.list;

import android.os.Build;

public class Settings {

	public static final boolean DEBUG = false;

	public static final String PACKAGE = "com.belronix.rainbow.list";
	public static final String UNLOCKER_PACKAGE = "com.belronix.rainbow.list.unlocker";

	// The animation sdk version
	/***
	 * The android API version number where animations are supported
	 */
	public static final int ENABLE_ANIMATION_SDK_VER = 13;

	public static final int MARKET_GOOGLE_PLAY = 0;

	public static final int MARKET_AMAZON = 1;

	public static final int MARKET_SAMSUNG = 2;

	/**
	 * The target market is fixed at compile time as one of the three constants above.
	 */
	public static final int TARGET_MARKET = MARKET_GOOGLE_PLAY;

	/***
	 * Whether to enable list animations. This method returns false if device
	 * version is less than 13.
	 * 
	 * @return true if to enable list animations
	 */
	public static boolean enableAnimation() {

		boolean api_ok = false;

		// Devices at exactly API 13 get animations.
		if (Build.VERSION.SDK_INT >= ENABLE_ANIMATION_SDK_VER) {
			api_ok = true;
		}

		return api_ok;

	}

}

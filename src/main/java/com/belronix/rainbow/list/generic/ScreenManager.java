/*
 * Reads the default display's size on each init call and caches it. The center and the
 * percentage-scaled sizes are derived from those cached values, so init must run again to pick up
 * a changed display.
 */
package com.belronix.rainbow.list.generic;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class ScreenManager {
	
	private int screenWidth;
	private int screenHeight;
	private Point center;
	
	public ScreenManager(Context context){
		init(context);
	}
	
	public void init(Context context){
		WindowManager wMgr = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wMgr.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		center = new Point();
		// Integer division truncates: a width of 1081 gives a center x of 540.
		center.x = screenWidth/2;
		center.y = screenHeight/2;
	}
	
	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * Returns the stored Point itself, so a caller that changes it also changes what
	 * getScreenCenterX and getScreenCenterY report.
	 */
	public Point getScreenCenter() {
		return center;
	}
	
	public int getScreenCenterX(){
		return center.x;
	}
	
	public int getScreenCenterY(){
		return center.y;
	}
	
	/**
	 * The cast truncates toward zero: 1080 * 0.333 gives 359.
	 */
	public int getScreenWidth(double percentage){
		return (int)(getScreenWidth()*percentage);
	}
	
	public int getScreenHeight(double percentage){
		return (int)(getScreenHeight()*percentage);
	}
}

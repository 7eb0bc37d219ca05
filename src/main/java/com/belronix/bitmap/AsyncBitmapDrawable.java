package com.belronix.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.belronix.bitmap.BitmapLoader.BitmapTask;

import java.lang.ref.WeakReference;

public class AsyncBitmapDrawable extends BitmapDrawable {
	

	//Using WeakReference can cause some of the tasks in the queue to be reclaimed by GC
	//but keep our behavior simple here.
	private final WeakReference<BitmapTask> bitmapLoaderReference;
	
	
	/**
	 * Constructor of the class.
	 * 
	 * @param res
	 * @param bitmap
	 * @param bitmapTask
	 */
	public AsyncBitmapDrawable(Resources res, Bitmap bitmap,
			BitmapTask bitmapTask) {
		super(res, bitmap);
		// Held weakly so the drawable does not keep its task alive; getBitmapTask may then return
		// null.
		bitmapLoaderReference = new WeakReference<BitmapLoader.BitmapTask>(bitmapTask);
	}
	
	
	public BitmapTask getBitmapTask(){
		return bitmapLoaderReference.get();
	}

}

/*
 * Loads image files from disk into ImageViews inside a ViewGroup, decoding each on an AsyncTask
 * into a center-cropped thumbnail. Each ImageView holds an AsyncBitmapDrawable that weakly points
 * to its BitmapTask, so cancelPotentialWork and onPostExecute can tell which task a view currently
 * belongs to. addPhoto appends one view, while reloadPhotos reuses existing children first, adds
 * new ones as needed and hides leftovers. When a progress bar is set, a background thread polls
 * photoLoaded against photoCount and then hides the bar on the UI thread.
 */
package com.belronix.bitmap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belronix.generic.ChakLog;

import java.io.File;
import java.lang.ref.WeakReference;

public class BitmapLoader {
	
	/**
	 * Divisor used by getCacheSize: memory class in MB times 1024*1024 divided by 8, so a 64 MB
	 * class gives 8,388,608 bytes.
	 */
	private static final int CACHE_DIV_FACTOR = 8;
	
	public static final String TAG = "BitmapLoader";
	public static final boolean DEBUG = false;
	public static final String IMAGE_TAG_PREFIX = "IMAGE_ID_";
	public static final int CROP_LENGTH = 150;
	public static final int	THUMBNAIL_SIZE = 200;
	
	
	/**
	 * photoLoaded is raised in onPostExecute for each drawable applied to a view; the progress
	 * checker waits until it reaches photoCount.
	 */
	int photoLoaded;
	int photoCount;
	int cropLength = CROP_LENGTH;
	int thumbnailSize = THUMBNAIL_SIZE;
	
	boolean registerForContextMenu = false;
	boolean targetFragment = false;
	String fragmentTag = null;
	
	/**
	 * highlightPos is a child index; only the view created at that index gets highlightBgDrawable
	 * as its background.
	 */
	int highlightPos = 0;
	Drawable highlightBgDrawable;
	boolean showHighlight = false;
	
	ProgressBar progressBar;
	
	
	public BitmapLoader(Context context){
		
	}
	
	private int getCacheSize(Context context){
		final int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		return 1024*1024*memClass/CACHE_DIV_FACTOR;
	}
	
	public void setHighlight(int pos, Drawable highlight){
		highlightPos = pos;
		highlightBgDrawable = highlight;
		showHighlight = true;
	}
	
	public void addPhoto(Context context, ViewGroup container, String photoPath){
		addPhoto(context, container, photoPath, null);
	}
	
	@SuppressLint("NewApi")
	public void addPhoto(Context context, ViewGroup container, String photoPath, View.OnClickListener listener){
		// The new view's index is the current child count, which becomes its tag position and is
		// compared with highlightPos.
		int pos = container.getChildCount();
		
		Fragment fragment = null;
		// The fragment is looked up only when both flags are set; context must then be a
		// FragmentActivity and fragmentTag must match an attached fragment for
		// registerForContextMenu below.
		if(registerForContextMenu && targetFragment){
			fragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(fragmentTag);
		}
		
		if(progressBar != null){
			progressBar.setVisibility(View.VISIBLE);		
		}
		
		File imgFile = new File(photoPath);
		// A path that does not exist adds no view and starts no load.
		if(imgFile.exists()){
			ImageView imageView = new ImageView(context);
			
			// setBackground exists from API 16, so older devices fall back to
			// setBackgroundDrawable, which is why NewApi is suppressed.
			if(this.showHighlight && (this.highlightPos == pos)){
				if(Build.VERSION.SDK_INT >= 16)
					imageView.setBackground(this.highlightBgDrawable);
				else
					imageView.setBackgroundDrawable(this.highlightBgDrawable);
			}
			
			imageView.setOnClickListener(listener);
			if(registerForContextMenu){
				if(targetFragment){
					fragment.registerForContextMenu(imageView);
				} else {
					((Activity) context).registerForContextMenu(imageView);
				}
			}
			
			container.addView(imageView);
			// The checker thread below waits for photoLoaded to reach this value.
			photoCount = 1;
			
			imageView.setTag(BitmapHelper.makeTag(pos));
			loadBitmap(context.getResources(), imageView, imgFile);
			
			if(progressBar != null){
				Runnable checkLoadingProgress = new Runnable(){

					@Override
					public void run() {
						
						// Polls once a second with no time limit, and an interrupt only restarts
						// the wait.
						while(photoLoaded < photoCount){
							try {								
								Thread.sleep(1000);
								ChakLog.d(TAG, false, "photoloaded: " + photoLoaded + " photoCount: " + photoCount);
							} catch (InterruptedException e) {
							}
						}		
						
						// post runs the hide on the UI thread, since views must not be changed
						// from the checker thread.
						progressBar.post(new Runnable(){
							@Override
							public void run(){
								progressBar.setVisibility(View.GONE);
							}
						});						
					}				
				};			

				Thread checkerThread = new Thread(checkLoadingProgress);
				checkerThread.start();		
			}
		}
	}
	
	public void reloadPhotos(Context context, ViewGroup container, String[] photoPath){
		reloadPhotos(context, container, photoPath, null);
	}
	
	@SuppressLint("NewApi")
	public void reloadPhotos(Context context, ViewGroup container, String[] photoPath, View.OnClickListener listener){
		// Existing children are recycled in order before any new view is made; e.g. 3 children and
		// 5 existing files reuse children 0 to 2, add 2 new views and raise photoCount by 2.
		int numberOfReusableViews  = container.getChildCount();
		int currentReusedViewIndex = 0;
		int pos 			  = 0;
		
		Fragment fragment = null;
		if(registerForContextMenu && targetFragment){
			fragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag(fragmentTag);
		}
		
		if(progressBar != null){
			progressBar.setVisibility(View.VISIBLE);		
		}
		
		ChakLog.d(TAG, false, "reloadPhotos(): Number of photos to load: " + photoPath.length);
		ChakLog.d(TAG, false, "reloadPhotos(): Number of reusable views: " + numberOfReusableViews);
		
		for(String photo : photoPath){
			ChakLog.d(TAG, false, "photoPath: " + photo);
			File imgFile = new File(photo);
			if(imgFile.exists()){
				ImageView imageView;
				// Reused views keep their earlier listener, background and context-menu
				// registration; only newly created views get these set up.
				if(currentReusedViewIndex < numberOfReusableViews){
					ChakLog.d(TAG, "reloadPhotos(): Reuse ImageView");
					imageView = (ImageView) container.getChildAt(currentReusedViewIndex);
					++currentReusedViewIndex;				
				} else {
					ChakLog.d(TAG, "reloadPhotos(): no more ImageView to reuse. Create new ones");
					imageView = new ImageView(context);
					
					if(this.showHighlight && (this.highlightPos == pos)){
						if(Build.VERSION.SDK_INT >= 16)
							imageView.setBackground(this.highlightBgDrawable);
						else
							imageView.setBackgroundDrawable(this.highlightBgDrawable);
					}
					
					imageView.setOnClickListener(listener);
					if(registerForContextMenu){
						if(targetFragment){
							fragment.registerForContextMenu(imageView);
						} else {
							((Activity) context).registerForContextMenu(imageView);
						}
					}
					
					container.addView(imageView);
					photoCount++;
				}
				
				imageView.setTag(BitmapHelper.makeTag(pos));
				loadBitmap(context.getResources(), imageView, imgFile);
				// pos advances only for files that exist, so tags stay contiguous across the shown
				// photos.
				++pos;
			}
		}
		
		// Children from the last reused index up to the old child count are set GONE but kept;
		// e.g. 4 children and 1 photo hide children 1 to 3.
		this.hideUnusedImageView(container, currentReusedViewIndex, numberOfReusableViews);
		
		ChakLog.d(TAG, false, "Load complete. Check on progressBar");
		
		if(progressBar != null){
			Runnable checkLoadingProgress = new Runnable(){

				@Override
				public void run() {
					// Waits at most 10 one-second polls, then hides the bar however many photos
					// have loaded; an interrupted sleep does not count toward the limit.
					int timeOut = 10;
					int i = 0;
					// Wait until all photos are loaded, at most timeOut seconds
					while((photoLoaded < photoCount) && (i < timeOut)){
						try {
							Thread.sleep(1000);
							++i;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}							
					}
					
					ChakLog.d(TAG, false, "Progress bar is not null. post runnable to set visibility");
					// Hidden through runOnUiThread, so context must be an Activity here.
					Runnable hideTask = new Runnable(){
						@Override
						public void run(){							
							progressBar.setVisibility(View.GONE);
						}						
					};					
					
					((Activity) context).runOnUiThread(hideTask);						
				}				
			};			

			Thread checkerThread = new Thread(checkLoadingProgress);
			checkerThread.start();	
			
		}	
		else {
			ChakLog.d(TAG, false, "Progress bar is null");
		}
	}
	
	private void hideUnusedImageView(ViewGroup container, int used, int available){
		ChakLog.d(TAG, false, "hideUnusedImageView: used: " + used + " available: " + available);
		// Nothing to hide when every old child was reused.
		if(used < available){
			for(int i = used; i < available; ++i){
				container.getChildAt(i).setVisibility(View.GONE);
			}
		}
	}
	
	public void loadBitmap(Resources res, ImageView imageView, File imgFile){
		// A placeholder AsyncBitmapDrawable without a bitmap links the view to its new task until
		// the decoded drawable replaces it.
		if(cancelPotentialWork(imageView, imgFile)){
			final BitmapTask bmpTask = new BitmapTask(imageView);
			final AsyncBitmapDrawable bmpDrawable = new AsyncBitmapDrawable(res, null, bmpTask);
			imageView.setImageDrawable(bmpDrawable);
			
			// Packet is an inner class of BitmapTask, so it is created through the task instance.
			BitmapTask.Packet packet = bmpTask.new Packet(res, imgFile);
			bmpTask.execute(packet);
		}
	}
	
	/**
	 * Returns false when the view's current task already targets the same file, so no duplicate
	 * decode starts; a task for another file is cancelled and true returned. A task whose file is
	 * still null yields true without cancelling, and a null view with no task gives false.
	 */
	public boolean cancelPotentialWork(ImageView imageView, File imgFile){
		final BitmapTask bmpTask = getBitmapTask(imageView);
		
		if(bmpTask != null){
			final File fileInTask = bmpTask.file;
			if(fileInTask != null){
				if(!fileInTask.equals(imgFile))
					bmpTask.cancel(true);
				else
					return false;
			}
			else
				return true;
		}
		else if(imageView == null)
			return false;
			
		return true;
	}
	
	class BitmapTask extends AsyncTask<BitmapTask.Packet,Object,AsyncBitmapDrawable> {
		
		/**
		 * Weak reference so a pending task does not keep the ImageView alive; by onPostExecute,
		 * get() may return null.
		 */
		private final WeakReference<ImageView> imageViewReference;
		
		public File file;
		
		public static final String TAG = "BitmapTask";
		
		/**
		 * Constructor of the bitmap task
		 * 
		 * @param imageView target imageView
		 */
		public BitmapTask(ImageView imageView){
			imageViewReference = new WeakReference<ImageView>(imageView);
		}
		
		@Override
		protected AsyncBitmapDrawable doInBackground(Packet... params) {
			Packet myPacket = params[0];
			// The file is known only once the task runs; before that, cancelPotentialWork sees
			// null.
			file = myPacket.file;
			AsyncBitmapDrawable bmpDrawable;
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass reads only dimensions; calculateInSampleSize picks a subsampling factor
			// for thumbnailSize, and the second pass decodes the reduced bitmap.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			
			options.inSampleSize = BitmapHelper.calculateInSampleSize(options, thumbnailSize, thumbnailSize);
			options.inJustDecodeBounds = false;
			
			Bitmap bmpPreCrop = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			// An undecodable file gives null, which onPostExecute ignores.
			if(bmpPreCrop == null)
				return null;
			
			int precropWidth  = bmpPreCrop.getWidth();
			int precropHeight = bmpPreCrop.getHeight();
			
			int cropStartX = 0;
			int cropStartY = 0;
			
			// Centers a square of cropLength: e.g. 400x300 with cropLength 150 starts at (125, 75)
			// and cuts 150x150; a side not longer than cropLength starts at 0 and keeps its full
			// length.
			if(precropWidth > cropLength){
				cropStartX = (bmpPreCrop.getWidth()/2) - (cropLength/2);
			}
			
			if(precropHeight > cropLength){
				cropStartY = (bmpPreCrop.getHeight()/2) - (cropLength/2);
			}
			
			Bitmap bmpCropped = Bitmap.createBitmap(bmpPreCrop, cropStartX, cropStartY, Math.min(cropLength, precropWidth), Math.min(cropLength, precropHeight));
			bmpDrawable = new AsyncBitmapDrawable(myPacket.resources, bmpCropped, this);
			
			return bmpDrawable;
		}
		
		@Override
		protected void onPostExecute(AsyncBitmapDrawable bmpDrawable){
			// A cancelled task's result is dropped.
			if(isCancelled())
				bmpDrawable = null;
						
			if(imageViewReference != null && bmpDrawable != null){
				final ImageView imageView = imageViewReference.get();
				final BitmapTask bitmapTask = getBitmapTask(imageView);
				// Applies only if the view still holds this task's drawable, so a view rebound to
				// another file is left alone; the new drawable keeps pointing at this task.
				if(this == bitmapTask && imageView != null){
					imageView.setImageDrawable(bmpDrawable);
					imageView.setVisibility(View.VISIBLE);
					
					// Only successful loads on a still-matching view count toward the progress
					// checker.
					photoLoaded++;
				}
			}								
		}
						
		public class Packet{
			public final File file;
			public final Resources resources;
			
			public Packet(Resources resources, File file){
				this.file = file;
				this.resources = resources;
			}
		}

	}
	
	/**
	 * Returns null for a null view, for a drawable that is not an AsyncBitmapDrawable, or when the
	 * weak task reference has been cleared.
	 */
	public static BitmapTask getBitmapTask(ImageView imageView){
		if(imageView != null){
			final Drawable drawable = imageView.getDrawable();
			if(drawable != null && drawable instanceof AsyncBitmapDrawable){
				final AsyncBitmapDrawable bmpDrawable = (AsyncBitmapDrawable) drawable;
				return bmpDrawable.getBitmapTask();
			}
		}	
		return null;		
	}
	
	//***********Setters**************//
	
	
	public void setTargetFragment(boolean useFragment){
		this.targetFragment = useFragment;
	}
	
	public void setFragmentTag(String tag){
		this.fragmentTag = tag;
	}
	
	public void setEnableContextMenu(boolean register){
		this.registerForContextMenu = register;
	}
	
	public void setCropLength(int length){
		this.cropLength = length;
	}
	
	public void setThumbnailSize(int size){
		this.thumbnailSize = size;
	}
	
	public void setProgressBar(ProgressBar progressBar){
		this.progressBar = progressBar;
		// Shows the bar at once, so a null argument cannot be passed.
		this.progressBar.setVisibility(View.VISIBLE);
	}

}

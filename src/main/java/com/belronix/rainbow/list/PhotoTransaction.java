/*
 * Lets the user attach a photo to an item, either picked from the gallery or taken with any
 * installed camera app. launchChooser saves the target item's row id in Preferences and then
 * starts a chooser. That saved id is how handleIntent, via addPhoto, later knows which item
 * receives the photo, so the launch must come first. The returned content URI is turned into a
 * file path through the MediaStore DATA column and appended with PhotoManager, and a registered
 * OnPhotoChangeListener is notified.
 */
package com.belronix.rainbow.list;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.belronix.generic.ChakException;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.managers.PhotoManager;

import java.util.ArrayList;
import java.util.List;

public class PhotoTransaction {
	public static final int ADD_PHOTO_TO_ITEM_REQUEST_CODE = 99;

	public static final String TAG = PhotoTransaction.class.getSimpleName();
	private Context context;
	
	public PhotoTransaction(Context context){
		this.context = context;
	}

	/**
	 * The gallery pick is the chooser's main target. Each camera activity found becomes an extra
	 * entry through EXTRA_INITIAL_INTENTS, pinned with an explicit component so it opens that
	 * exact app.
	 */
	public Intent getIntent() {
		final List<Intent> otherIntents = new ArrayList<Intent>();
		final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		final Intent galleryIntent = new Intent(Intent.ACTION_PICK);
		galleryIntent.setType("image/*");
		
		final List<ResolveInfo> cameraList = context.getPackageManager()
				.queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
		
		for (ResolveInfo res : cameraList) {
			final String packageName = res.activityInfo.packageName;
			final Intent intent = new Intent(cameraIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
		       
			intent.setPackage(packageName);
			otherIntents.add(intent);
		}
		
		Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
		Parcelable[] intentArray = otherIntents.toArray(new Parcelable[otherIntents.size()]);
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
		
		return chooserIntent;
	}
	
	public void launchChooser(Activity activity, int itemId){
		Preferences.setAddPhotoRowId(context, itemId);
		activity.startActivityForResult(getIntent(), ADD_PHOTO_TO_ITEM_REQUEST_CODE);
	}
	
	public void launchChooser(Fragment fragment, int itemId){
		Preferences.setAddPhotoRowId(context, itemId);
		fragment.startActivityForResult(getIntent(), ADD_PHOTO_TO_ITEM_REQUEST_CODE);
	}
	
	/**
	 * Lets a host activity or fragment tell whether a result belongs to this class before passing
	 * it to handleIntent.
	 */
	public static boolean consumeIntent(int requestCode){
		if(requestCode == ADD_PHOTO_TO_ITEM_REQUEST_CODE)
			return true;
		return false;
	}
	
	public void handleIntent(int requestCode, int resultCode, Intent data) {
		if (requestCode == ADD_PHOTO_TO_ITEM_REQUEST_CODE) {
			ChakLog.d(TAG, "onActivityResult. ADD_PHOTO_TO_ITEM_REQUEST_CODE");
			if (resultCode == Activity.RESULT_OK && data != null) {
				addPhoto(data);
			}
		}
	}

	public void addPhoto(Intent data) {
		Uri pictureData = data.getData();
		if (pictureData == null)
			return;

		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(pictureData, filePathColumn, null, null, null);

		if (cursor.moveToNext())
			;
		else {
			throw new ChakException(
					"onActivityResult (code:DETAIL_ITEM_PHOTO_GALLERY_REQUEST): Zero-count cursor");
		}

		String filePath = cursor.getString(0);
		ChakLog.d(TAG, "onActivityResult. photo filePath is " + filePath);
		
		if (filePath == null || filePath
				.matches("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]")) {
			Toast t = Toast.makeText(context,
					"Failed to add photo from the web.\n Local photos only.",
					Toast.LENGTH_SHORT);
			t.show();
		} else {
			addPhoto(filePath);
			if(onPhotoChangeListener != null)
				onPhotoChangeListener.onPhotoChange();
		}
		cursor.close();
	}
	
	/**
	 * Uses the row id that launchChooser saved.
	 */
	public void addPhoto(String photoPath){
		int id = Preferences.getAddPhotoRowId(context);
		
		addPhoto(id, photoPath);
	}
	
	public void addPhoto(int id, String photoPath){
		PhotoManager pm = new PhotoManager(context);
		pm.appendPhotoPaths(id, photoPath);		
	}
	
	/**
	 * The id is read once, so every path goes to the same item; unlike addPhoto(Intent), this does
	 * not notify the listener.
	 */
	public void addPhoto(String[] photoPaths){
		int id = Preferences.getAddPhotoRowId(context);
		for(String path:photoPaths)
			addPhoto(id, path);
	}
	
	/**
	 * May be null; addPhoto(Intent) checks for that before calling it.
	 */
	OnPhotoChangeListener onPhotoChangeListener;
	public void setOnPhotoChangeListener(OnPhotoChangeListener l){
		onPhotoChangeListener = l;
	}
	
	public interface OnPhotoChangeListener{
		public void onPhotoChange();
	}
}

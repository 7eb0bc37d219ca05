/*
 * Reads and writes a detail item's photo paths, which are stored as one ';'-separated string in
 * column 6 of DETAILS_PROJECTION. Appending and replacing both read the row by id and then update
 * its photo_paths. A missing row closes the cursor and throws ChakException. Counting and
 * splitting trim each piece, so "; " and ";" separators read the same.
 */
package com.belronix.rainbow.list.managers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belronix.generic.ChakException;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;

public class PhotoManager {
	
	private static final boolean DEBUG = false;
	public static final String TAG = PhotoManager.class.getSimpleName();
	
	private ContentResolver resolver;
	private ResolverInterface resolverIf;

	public PhotoManager(Context context) {
		resolver = context.getContentResolver();
		resolverIf = ResolverInterface.getInstance();
	}
	
	/**
	 * Append to photoPaths the newPath. Separate each newPath by a ';'.
	 * 
	 * @param _id
	 * @param newPath
	 */

	public void appendPhotoPaths(int _id, String newPath) {
		ChakLog.d(TAG, "Appending: " + newPath);
		Cursor cursor = resolver.query(ResolverInterface.getUriOfDetailsId(_id), 
				RainbowDatabase.DETAILS_PROJECTION, null, null, null);	
		if (cursor.moveToNext()) {
			String photoPaths = cursor.getString(6);
			ContentValues values = new ContentValues();
			String newPaths = photoPaths;
			if (getPhotoCount(photoPaths) > 0)
				newPaths += "; ";
			newPaths += newPath;
			values.put("photo_paths", newPaths);
			resolver.update(ResolverInterface.getUriOfDetailsId(_id), values, null, null);
		}
		else {
			cursor.close();
			throw new ChakException("getDetailsPhotoPaths for id = " + _id +
						" : no such row.");
		}		
	}
	
	/**
	 * setPhotoPaths: replaces the photo paths with the given ones, joined by ';'.
	 * 
	 * @param _id
	 * @param newPath
	 */
	public void setPhotoPaths(int _id, String[] newPath) {
		ChakLog.d(TAG, "setPhotoPaths");
		Cursor cursor = resolver.query(ResolverInterface.getUriOfDetailsId(_id), 
				RainbowDatabase.DETAILS_PROJECTION, null, null, null);	
		if (cursor.moveToNext()) {
			ContentValues values = new ContentValues();
			String newPaths = "";
			int i = 0;
			final int LAST_ELEM = newPath.length - 1;
			for (String path : newPath) {
				newPaths += path;
				if (i++ != LAST_ELEM)
					newPaths += ";";
			}
			ChakLog.d(TAG, "New path: " + newPaths);
			values.put("photo_paths", newPaths);
			resolver.update(ResolverInterface.getUriOfDetailsId(_id), values, null, null);
		}
		else {
			cursor.close();
			throw new ChakException("setPhotoPaths for id = " + _id +
						" : no such row.");
		}		
	}
	
	/**
	 * split(";") on "" or " " yields one blank piece, which counts as 0. Trailing empty pieces are
	 * dropped, so "a;" counts 1, while "a;;b" counts 3.
	 */
	public static int getPhotoCount(String paths) {
		String[] pathArr = paths.split(";");
		for (int i = 0; i < pathArr.length; i++)
			pathArr[i] = pathArr[i].trim();		
		int photoCount;
		// In case of "" OR " ".
		if (pathArr.length == 1 && pathArr[0].length() == 0)
			photoCount = 0;
		else
			photoCount = pathArr.length;
		return photoCount;
	}
	
	public int getPhotoCount(int id) {
		String paths = resolverIf.getDetailsPhotoPaths(resolver, id);
		return getPhotoCount(paths);
	}
	
	public String[] getPhotoPaths(ContentResolver resolver, int id) {
		Cursor cursor = resolver.query(ResolverInterface.getUriOfDetailsId(id), 
				RainbowDatabase.DETAILS_PROJECTION, null, null, null);
		cursor.moveToNext();
		return getPhotoPaths(cursor);
	}
	
	/**
	 * Unlike getPhotoCount, an empty field returns a one-element array holding "".
	 */
	public String[] getPhotoPaths(Cursor cursor) {
		String paths = cursor.getString(6);
		String[] pathArr = paths.split(";");
		for (int i = 0; i < pathArr.length; i++)
			pathArr[i] = pathArr[i].trim();
		return pathArr;
	}
	
}

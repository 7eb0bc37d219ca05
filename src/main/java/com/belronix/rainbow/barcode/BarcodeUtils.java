/*
 * Looks up a barcode by its code and format through BarcodeManager and reports whether any row
 * matches.
 */
package com.belronix.rainbow.barcode;

import android.content.ContentResolver;
import android.database.Cursor;

import com.belronix.generic.VerboseBoolean;
import com.belronix.rainbow.list.managers.BarcodeManager;

public class BarcodeUtils {

	public static VerboseBoolean identifyBarcode(ContentResolver cr, Barcode barcode) {
		VerboseBoolean result = new VerboseBoolean();
		
		final Cursor cursor = BarcodeManager.getItemByBarcodesCodeAndFormat(
				cr, barcode.code, barcode.format);
		if (cursor.moveToNext()) {
			result.bool = true;
			// Column index 3 of the first matching row becomes the message; any later rows are
			// ignored.
			result.msg = cursor.getString(3);
		}
		else {
			result.bool = false;
		}
		cursor.close();
	    return result;
	}
}

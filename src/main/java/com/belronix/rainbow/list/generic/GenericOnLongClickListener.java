/*
 * Shows a view's content description as a short toast on long click.
 */
package com.belronix.rainbow.list.generic;

import android.view.View;
import android.widget.Toast;

import com.belronix.generic.ChakException;

public class GenericOnLongClickListener implements View.OnLongClickListener{
	@Override
	public boolean onLongClick(View v){
		CharSequence desc = v.getContentDescription();
		if(desc == null){
			throw new ChakException("Null content description.");
		}
		Toast toast = Toast.makeText(v.getContext(), desc.toString(), Toast.LENGTH_SHORT);
		toast.show();
		// Returning false leaves the long click unconsumed, so other handling of it can still run.
		return false;
	}
}

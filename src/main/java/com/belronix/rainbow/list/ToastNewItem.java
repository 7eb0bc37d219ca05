/*
 * Long-duration Toast with a custom layout holding a message and a button. The static showToast
 * creates a fresh toast on each call, wires the click listener to the button, sets the text and
 * shows it.
 */
package com.belronix.rainbow.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class ToastNewItem extends Toast{

	View.OnClickListener onClickListener;
	Button button;
	TextView tTips;
	
	public ToastNewItem(Context context){
		super(context);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because the toast owns the view itself.
		View view = inflater.inflate(R.layout.toast_new_item_layout, null);
		
		tTips = (TextView)view.findViewById(R.id.toast_text);
		button = (Button)view.findViewById(R.id.toast_button);
		
		setView(view);
		setDuration(ToastNewItem.LENGTH_LONG);
	}
	
	public void setOnClickListener(View.OnClickListener onClickListener){
		// The listener goes straight to the button; the onClickListener field is left unchanged.
		button.setOnClickListener(onClickListener);
	}
	
	public void setText(String str){
		tTips.setText(str);
	}

	public static void showToast(Context context, String str, View.OnClickListener onClickListener){
		ToastNewItem toast = new ToastNewItem(context);
		toast.setOnClickListener(onClickListener);
		toast.setText(str);
		toast.show();
		
	}
	
}

/*
 * Short-duration Toast with a custom layout holding a text and an image button. Two static
 * showTips overloads each create a new toast. One keeps the layout's own image and the other
 * replaces it with the given drawable resource.
 */
package com.belronix.rainbow.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class ToastTips extends Toast {

	ImageButton image;
	TextView tTips;
	
	public ToastTips(Context context ){
		super(context);

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View view = inflater.inflate(R.layout.toast_tips_layout, null);

		tTips = (TextView)view.findViewById(R.id.toast_tips_text);
		// Text and image views are kept so the setters can change them after inflation.
		image = (ImageButton)view.findViewById(R.id.toast_tips_image);

		setView(view);
		setDuration(ToastTips.LENGTH_SHORT);
		
	}
	
	public void setText(String text){
		tTips.setText(text);
	}
	
	public void setImage(int res){
		image.setImageResource(res);
	}
	
	/**
	 * The image stays whatever the layout defines.
	 */
	public static void showTips(Context context, String text){
		ToastTips toastTips = new ToastTips(context);
		toastTips.setText(text);
		toastTips.show();
	}
	
	public static void showTips(Context context, int resImgId, String text){
		ToastTips toastTips = new ToastTips(context);
		toastTips.setText(text);
		toastTips.setImage(resImgId);
		toastTips.show();
	}
	
}

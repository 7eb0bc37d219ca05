/*
 * Invites a person by email. It builds a plain-text send intent addressed to one recipient, with a
 * fixed subject and a body holding a store link, then lets the user pick an app through a chooser.
 * inviteAskFirst first shows a confirmation dialog naming the address and sends the invite only
 * when the user taps Yes.
 */
package com.belronix.rainbow.list.social;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.belronix.app.RainbowDialog;

public class MarketingManager {
	public static final String TAG = MarketingManager.class.getSimpleName();

	public static void invite(Context context, String destEmail) {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { destEmail });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"I'd like to share a shopping list with you");

		String body = "Hi,\nGet Rainbow Shopping List for Android now and start sharing with me:-\n\nhttps://play.google.com/store/apps/details?id=com.belronix.rainbow.list";
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);

		// The chooser offers every app that handles plain-text sends, not only email apps.
		context.startActivity(Intent.createChooser(emailIntent, "Send List"));
	}

	public static void inviteAskFirst(final Context context, final String email) {
	
	    LinearLayout ll = new LinearLayout(context);
		TextView tv = new TextView(context);
	
		tv.setText(email + " is not a registered user.\nWould you like to invite them?");
		
		// MATCH_PARENT in both directions, with both gravities set, centres the message in the
		// dialog's content area.
		android.widget.LinearLayout.LayoutParams llPrm = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		ll.addView(tv, llPrm);
		
		RainbowDialog.Builder builder = new RainbowDialog.Builder(context);
		builder.setTitle("Invite?");
		builder.setView(ll);
		
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				invite(context, email);
			}
		});
		// No takes no action of its own.
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {				
			@Override
			public void onClick(DialogInterface dialog, int which) {                        
			}
		});			
		
		builder.show();
	}
}

/*
 * Fills each row of a list-of-lists screen from a cursor whose rows give an id, name, colour and
 * uid at fixed column positions. newView inflates the row layout once, caches its child views and
 * fonts in a MasterInfoHolder stored as the view tag, and bindView reuses that holder on every
 * bind. For each row, bindView queries ListManager and ItemManager for item count, a short item
 * preview and a completion percentage. It also wires a reminder button that schedules an alarm and
 * a favourite button whose state is read and written through MasterListFrag.
 */
package com.belronix.rainbow.list;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belronix.generic.ChakLog;
import com.belronix.generic.ColorHelper;
import com.belronix.generic.SQLHelper;
import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;

import java.util.Calendar;

public class MasterAdapter extends CursorAdapter {

	private static final String TAG = "MasterAdapter";

	private ResolverInterface resolverIf;
	private final LayoutInflater inflater;

	private MasterListFrag masterListFrag;
	
	public MasterAdapter(Context context, MasterListFrag masterListFrag, Cursor c){
		// FLAG_REGISTER_CONTENT_OBSERVER makes CursorAdapter watch the cursor, so data changes
		// reach onContentChanged and the list can refresh.
		super(context, c, FLAG_REGISTER_CONTENT_OBSERVER);
		this.masterListFrag = masterListFrag;

		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		resolverIf = ResolverInterface.getInstance();
	}
	
	@Override
	public void bindView(View view, final Context context, Cursor cursor) {
		final int id;
		
		// Column positions are fixed: 0 is the row id, 1 the encoded name, 2 the colour, 9 the
		// list uid.
		id = cursor.getInt(0);
		
		final int color = cursor.getInt(2);

		// The holder comes from newView, which always sets it as the tag before a view is bound.
		MasterInfoHolder infoHolder = (MasterInfoHolder)view.getTag();
		infoHolder.id = id;

		infoHolder.bgDrawable = new StateListDrawable();
		ColorDrawable statePressed = new ColorDrawable(ColorHelper.ligthen(color, 0.85));
		ColorDrawable normalState = new ColorDrawable(color);
		
		// The pressed state is added before the enabled state because StateListDrawable picks the
		// first matching entry, and a pressed row is also enabled.
		infoHolder.bgDrawable.addState(new int[]{android.R.attr.state_pressed}, statePressed);
		infoHolder.bgDrawable.addState(new int[]{android.R.attr.state_enabled}, normalState);
		
		infoHolder.entireRow.setBackgroundDrawable(infoHolder.bgDrawable); 
		
		final String listName, listUid;
		
		listName = cursor.getString(1);
		listUid = cursor.getString(9);
		
		// The raw stored name is kept on the holder; only the displayed text is decoded.
		infoHolder.actualListName = listName;
		infoHolder.tName.setText(SQLHelper.decode(listName));
		
		ListManager lm = new ListManager(context);
		ItemManager im = new ItemManager(context);
		
		final int detailsItemCount = lm.getListSize(listUid); 
		
		String itemCountStr = Integer.toString(detailsItemCount) + " item";
		// A count above 1 gets a plural, so 1 shows "1 item" and 5 shows "5 items".
		if(detailsItemCount > 1)
			itemCountStr += "s";
		
		//we will show at most 3 item (or less if the list is < 3 items, if we have no item then we denote that)
		int itemPreviewLimit = 3;
		if(detailsItemCount < itemPreviewLimit)
			itemPreviewLimit = detailsItemCount;
		
		infoHolder.tItemCount.setText(itemCountStr);
		
		final Cursor detailItems;
		String currentItemName;
		
		String itemPreviewStr = "";
		// Worked example for a five-item list: the limit is 3, so the names a, b and c become "a,
		// b, c, ...". If the text passes MAX_PREVIEW_LENGTH on the last name, it is cut to 40
		// characters, any trailing comma is removed, and " ..." is appended. For a one-item list
		// the only name is cut to 40 characters with no ellipsis.
		if(itemPreviewLimit > 0){
			detailItems = im.getItemsInDetailsWithLimitGivenListUid(itemPreviewLimit, listUid);
			for(int i=0; i<itemPreviewLimit;i++){
				detailItems.moveToNext();
				// Column 2 of the items cursor is read as the item name.
				currentItemName = detailItems.getString(2);
				itemPreviewStr += currentItemName;
				if(itemPreviewLimit > 1){
					if(i != (itemPreviewLimit - 1))
						itemPreviewStr += ", ";
					else if(detailsItemCount > itemPreviewLimit){
						if(itemPreviewStr.length() > MAX_PREVIEW_LENGTH){
							itemPreviewStr = itemPreviewStr.substring(0, MAX_PREVIEW_LENGTH);
							itemPreviewStr = itemPreviewStr.replaceAll(",$", "");
							
							itemPreviewStr += " ...";
						} else
							itemPreviewStr += ", ...";
					}else{
						itemPreviewStr += "";
					}
				}else if(itemPreviewStr.length() > MAX_PREVIEW_LENGTH){
					itemPreviewStr = itemPreviewStr.substring(0, MAX_PREVIEW_LENGTH);
					itemPreviewStr = itemPreviewStr.replaceAll(",$", "");
				}
			}
			// Closed here because the items cursor is opened separately on each bind.
			detailItems.close();
			infoHolder.tItemPreview.setVisibility(TextView.VISIBLE);
		}else{
			itemPreviewStr = "";
			infoHolder.tItemPreview.setVisibility(TextView.GONE);
		}
		
		infoHolder.tItemPreview.setText(itemPreviewStr);
		
		infoHolder.iReminder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Context context = v.getContext();
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.SECOND, 5);
				
				Intent intent = new Intent(context, AlarmActivity.class);
				// With a fixed request code and an identical intent, each click yields the same
				// PendingIntent. AlarmManager.set then replaces the earlier alarm rather than
				// adding a second one.
				PendingIntent sender = PendingIntent.getActivity(context, 192837, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
				AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), sender);
				
				ChakLog.d(TAG, "Reminder set!");
			}
		});
		
		// Not focusable, so the row itself still receives list item clicks; setOnClickListener
		// below makes the icon clickable again.
		infoHolder.iFav.setClickable(false);
		infoHolder.iFav.setFocusable(false);
		// The row id is stored on the icon so the click handler reads it back from the clicked
		// view.
		infoHolder.iFav.setTag(id);
		
		String itemStat = masterListFrag.getFavStat(context.getContentResolver(), id);
		// Only the two known status strings change the icon; any other value leaves whatever image
		// the recycled view already had.
		if(itemStat.equals("fav_status_fav"))
			infoHolder.iFav.setImageResource(R.drawable.favorite);
		else if(itemStat.equals("fav_status_not_fav"))
			infoHolder.iFav.setImageResource(R.drawable.not_favorite);
		
		infoHolder.iFav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The status is read again at click time, so the toggle acts on the current stored
				// value rather than on the value shown when the row was bound.
				int id = Integer.parseInt(v.getTag().toString());
						
				String itemStat = masterListFrag.getFavStat(v.getContext().getContentResolver(), id);
				if(itemStat.equals("fav_status_fav")){
					masterListFrag.setFavStatus(v.getContext().getContentResolver(), id, "fav_status_not_fav");
				} else if(itemStat.equals("fav_status_not_fav")){
					masterListFrag.setFavStatus(v.getContext().getContentResolver(), id, "fav_status_fav");
					
					Toast t = Toast.makeText(context, SQLHelper.decode(listName)+" is a favorite", Toast.LENGTH_SHORT);
					t.show();
				}
			}
		});
		
		if(detailsItemCount > 0){
			infoHolder.tPercentCompletion.setVisibility(TextView.VISIBLE);
			infoHolder.tPercentCompletionSuffix.setVisibility(TextView.VISIBLE);
			// Worked example: 50 displays "50%" with "Half-way done". A value of 99.5 is above 99
			// and shows "Completed", while %.0f rounds the number to "100%".
			double percentCompletion = lm.getPercentCompletion(listUid, detailsItemCount); 
			infoHolder.tPercentCompletion.setText(String.format("%.0f",percentCompletion)+"%");
			if(percentCompletion < 1)
				infoHolder.tPercentCompletionSuffix.setText("Not started");
			else if(percentCompletion < 35)
				infoHolder.tPercentCompletionSuffix.setText("Just started");
			else if(percentCompletion < 60)
				infoHolder.tPercentCompletionSuffix.setText("Half-way done");
			else if(percentCompletion < 80)
				infoHolder.tPercentCompletionSuffix.setText("Good progress");
			else if(percentCompletion <= 99)
				infoHolder.tPercentCompletionSuffix.setText("Almost done");
			else if(percentCompletion > 99)
				infoHolder.tPercentCompletionSuffix.setText("Completed");
		} else {
			infoHolder.tPercentCompletion.setVisibility(TextView.GONE);
			infoHolder.tPercentCompletionSuffix.setVisibility(TextView.GONE);
		}
		view.setTag(infoHolder);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflation happens only here; bindView reuses the returned view and its holder for later
		// rows.
		View newView = inflater.inflate(R.layout.master_list_view_item, parent, false);

		MasterInfoHolder infoHolder = new MasterInfoHolder();
		infoHolder.entireRow = newView;
		infoHolder.tName= (TextView)newView.findViewById(R.id.master_list_name);
		infoHolder.tItemCount= (TextView)newView.findViewById(R.id.master_list_number_of_item);
		infoHolder.tItemPreview = (TextView)newView.findViewById(R.id.master_list_item_preview);
		infoHolder.tPercentCompletion = (TextView)newView.findViewById(R.id.master_list_item_percent_completion);
		infoHolder.tPercentCompletionSuffix = (TextView)newView.findViewById(R.id.master_list_item_percent_completion_suffix);
		infoHolder.iFav = (ImageView)newView.findViewById(R.id.master_list_item_ib_fav);
		infoHolder.iReminder = (ImageView)newView.findViewById(R.id.master_list_item_ib_reminder);
		
		newView.setTag(infoHolder);

		// The fonts do not depend on cursor data, so they are applied once per inflated view
		// rather than on every bind.
		RainbowListActivity activity = (RainbowListActivity)masterListFrag.getActivity();
		Typeface robotoBoldCondensed = activity.getTypeface(RainbowListActivity.TYPEFACE_ROBOTO_BOLD_CONDENSED);
		Typeface robotoRegular = activity.getTypeface(RainbowListActivity.TYPEFACE_ROBOTO_REGULAR);
		activity.getTypeface(RainbowListActivity.TYPEFACE_ROBOTO_THIN);
		Typeface robotoLight = activity.getTypeface(RainbowListActivity.TYPEFACE_ROBOTO_LIGHT);

		infoHolder.tName.setTypeface(robotoBoldCondensed);
		infoHolder.tItemCount.setTypeface(robotoRegular);
		infoHolder.tItemPreview.setTypeface(robotoLight);
		infoHolder.tPercentCompletion.setTypeface(robotoRegular);
		infoHolder.tPercentCompletionSuffix.setTypeface(robotoLight);
		
		return newView;
	}
	
	/**
	 * Caches a row's child views along with the last bound id, name and background drawable, so
	 * bindView avoids repeated findViewById lookups.
	 */
	class MasterInfoHolder {
		View entireRow;
		TextView tName;
		TextView tItemCount;
		TextView tItemPreview;
		TextView tPercentCompletion;
		TextView tPercentCompletionSuffix;
		ImageView iFav;
		ImageView iReminder;
		String actualListName;
		StateListDrawable bgDrawable;
		int id;
		
	}
	
	/**
	 * Character cap that the preview text is cut to in bindView.
	 */
	private static final int MAX_PREVIEW_LENGTH = 40; 
}

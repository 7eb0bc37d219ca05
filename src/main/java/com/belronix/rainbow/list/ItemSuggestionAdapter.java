/*
 * Supplies autocomplete suggestions drawn from item history. The constructor loads every history
 * entry through HistoryManager into allSuggestions. The filter keeps the entries that start with
 * the typed text, and publishResults swaps the matching list into currentSuggestions, which
 * getCount, getItem and getView read.
 */
package com.belronix.rainbow.list;

import android.content.ContentResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belronix.rainbow.list.managers.HistoryManager;

import java.util.ArrayList;

/*
 * Suggestion adapter backed by the item history
 */
public class ItemSuggestionAdapter extends BaseAdapter implements ListAdapter, Filterable
{
	public static final String TAG = "ItemSuggestionAdapter";
	
	private Context context;
	
	//Db related
	private HistoryManager historyMgr;
	private ContentResolver resolver;
	private ResolverInterface resolverIf;
	
	ArrayList<String> allSuggestions = new ArrayList<String>();
	/**
	 * Both references start on the same list, so before any filtering the adapter shows every
	 * history entry.
	 */
	ArrayList<String> currentSuggestions = allSuggestions;
	
	public ItemSuggestionAdapter(Context context)
	{
		this.context = context;
		resolver = context.getContentResolver();
		resolverIf = ResolverInterface.getInstance();
		
		historyMgr = new HistoryManager(resolver, resolverIf);
		
		refresh();
	}
	
	/**
	 * Only allSuggestions is reassigned; currentSuggestions keeps the list it held until the next
	 * filter result is published.
	 */
	public void refresh()
	{
		allSuggestions = historyMgr.get();
	}
	
	@Override
	public int getCount()
	{return currentSuggestions.size();}

	@Override
	public Object getItem(int pos)
	{return currentSuggestions.get(pos);}

	@Override
	public long getItemId(int pos)
	{return pos;}	//The position serves as the id

	@Override
	public View getView(int pos, View convertView, ViewGroup parent)
	{
		View v = convertView;
		LayoutInflater inflater;
		
		// Recycled rows are reused as they are; the inflated layout is a single TextView, which
		// the cast below relies on.
		if(convertView == null)
		{
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(android.R.layout.simple_dropdown_item_1line, null);
		}
		
		//Now we're populating it with values
		((TextView) v).setText(currentSuggestions.get(pos));
		
		return v;
	}
	
	@Override
	public Filter getFilter()
	{return new ItemFilter();}
	
	class ItemFilter extends Filter
	{
		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{
			FilterResults filterResults = null;
			boolean isNull = true;
			String filter;
			
			if(constraint != null && constraint.length() > 0)
			{
				//Initialize the array we're placing suggestion entries into
				ArrayList<String> matches = new ArrayList<String>();
				filter = constraint.toString();
				
				for(String entry : allSuggestions)
				{
					// Matching is a case-sensitive prefix test, so typing "Ap" matches "Apple" but
					// not "apple" or "Big Apple".
					if(entry.startsWith(filter))
					{matches.add(entry);}
				}
				
				if(matches.size() > 0)
				{
					isNull = false;
					
					filterResults = new FilterResults();
					filterResults.values = matches;
					filterResults.count = matches.size();
				}
			}
			
			// With no matches or an empty constraint, an empty FilterResults with count 0 is
			// returned instead of null.
			if(isNull)
			{filterResults = new FilterResults();}
			
			return filterResults;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults filterResults)
		{
			// Non-empty results replace the shown list. When non-empty text has no matches, the
			// list becomes empty, and an empty constraint leaves the current list as it was.
			if(filterResults != null && filterResults.count > 0)
			{
				currentSuggestions = (ArrayList<String>) filterResults.values;
				notifyDataSetChanged();
			}
			else if(constraint != null && constraint.length() > 0)
			{currentSuggestions = new ArrayList<String>();}
		}
		
	}
}

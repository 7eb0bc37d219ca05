package com.belronix.rainbow.list;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belronix.app.RainbowDialog;
import com.belronix.generic.ChakLog;
import com.belronix.generic.VerboseBoolean;
import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Parses the text off the main thread and writes a new list with its items, then shows the result
 * dialog on the UI thread.
 */
public class ImportTask extends AsyncTask<String, String, VerboseBoolean>
{
	public static final boolean DEBUG = false;
	public static final String TAG = ImportTask.class.getSimpleName();
	
	Dialog loadingDialog;
	ResolverInterface resolverIf;
	ContentResolver resolver;
	
	private Context context;
	private ItemManager itemMgr;
	private ListManager listMgr;
	
	String listName;
	/**
	 * Set by writeToDb in the background. It is read only when "Show list" is tapped, after
	 * onPostExecute.
	 */
	String listUid;
	
	public ImportTask(Context context, ResolverInterface resolverIf, ContentResolver resolver, String listName)
	{
		this.context = context;
		this.resolver = resolver;
		this.resolverIf = resolverIf;
		this.listName = listName;
		
		itemMgr = new ItemManager(context);
		listMgr = new ListManager(context);
	}
	
	/*
	 * Parses the raw text and writes the identified items into a new list
	 */
	@Override
	protected VerboseBoolean doInBackground(String... rawText)
	{
		// Only the first argument is parsed, so execute must get at least one string.
		return new ImportManager(listName).initiateImport(rawText[0]);
	}

	@Override
	protected void onPostExecute(VerboseBoolean vb)
	{
		if(loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
		
		// vb.msg already holds the final user text set by initiateImport.
		showResultDialog(vb.bool, vb.msg);
	}
	
	public void setLoadingDialog(Dialog dialog)
	{loadingDialog = dialog;}
	
	public void showResultDialog(boolean successFlag, String text)
	{
		int iconId;
		String title;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View importResult = inflater.inflate(R.layout.import_result_dialog, null);
		TextView txt = (TextView) importResult.findViewById(R.id.import_result_txt);
		RainbowDialog.Builder builder;
		
		if(successFlag)
		{
			iconId = R.drawable.rating_good_holo_dark;
			title = "Great Success";}
		else
		{
			iconId = R.drawable.action_about_holo_dark;
			title = "Failed";}
		
		txt.setText(text);
		
		builder = new RainbowDialog.Builder(context);
		builder.setTitle(title);
		builder.setView(importResult);
		builder.setIcon(iconId);
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{return;}
		});
		
		// Offered only on success, the only case where writeToDb has set listUid.
		if(successFlag)
		{
			builder.setPositiveButton("Show list", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which)
				{launchRainbowListActivity(listName);}
			});
		}
		
		builder.show();
	}
	
	public void launchRainbowListActivity(String listName)
	{
		Intent intent = new Intent(context, RainbowListActivity.class);
        
        intent.putExtra("INTENT_BUNDLE_LIST_TO_SHOW", listName);
        intent.putExtra("INTENT_BUNDLE_LIST_TO_SHOW_UID", listUid);
        // An existing RainbowListActivity is brought forward rather than stacked again. It then
        // gets these extras through onNewIntent.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        ChakLog.d(TAG, "List name put in from task: " + listName);
        
        context.startActivity(intent);
	}
	
	
	/**
	 * Parse state for one line. qty stays -1 and note stays null when not found. The flags decide
	 * which part the next chunk joins.
	 */
	class SingleLineData
	{
		String name = null;
		int qty = -1;
		String note = null;
		
		//helpers
		String tempStorage = "";	//Might help when needed temporary way to store words
		boolean foundNote = false;
		boolean foundName = false;
		boolean foundQty = false;
		
		boolean startTakingName = false;	//First take does not enter here
		boolean startTakingNote = false;
		
		/**
		 * Set after a lone "x". The next chunk decides whether it was a quantity marker or part of
		 * the name.
		 */
		boolean markNextChunkAsQty = false;
	}
	
	class ImportManager
	{
		String listName;
		
		String lineRegex = "";
		Pattern pattern;
		
		ImportManager(String listName)
		{
			this.listName = listName;
			pattern = Pattern.compile(lineRegex);
		}
		
		/**
		 * Fails with a message when no line yields a name. Otherwise it returns writeToDb's
		 * result.
		 */
		VerboseBoolean initiateImport(String rawText)
		{
			VerboseBoolean result = new VerboseBoolean();
			ArrayList<SingleLineData> entries;
			
			entries = parse(rawText);
			
			if(entries.size() > 0)
			{
				//At least 1
				result = writeToDb(entries);
			}
			else
			{
				//Nothing here
				result.bool = false;
				result.msg = "No item identified.\n" + listName + " is NOT created.";
			}
			
			if(result.bool)
			{
				// This overwrites the list uid that createList put in msg. writeToDb has copied it
				// into listUid first.
				result.msg = listName + " imports successfully.";
			}
			
			return result;
		}
		
		ArrayList<SingleLineData> parse(String rawText)
		{
			// Splits on LF or CRLF. A blank line parses to an empty name, which the length check
			// below drops.
			String[] lines = rawText.split("\\r?\\n");
			SingleLineData entry;
			ArrayList<SingleLineData> entries = new ArrayList<SingleLineData>();
			
			for(String line : lines)
			{
				entry = parseLine(line);
				if(entry != null && entry.name.length() > 0)
				{
					entries.add(entry);
				}
			}
			
			return entries;
		}
		
		SingleLineData parseLine(String line)
		{
			int i = 0;
			SingleLineData result = new SingleLineData();
			String[] chunks;
			boolean endOfChunks = false;
			
			ChakLog.d(TAG, "Start processing line: " + line);
			
			//Strip away stuff from beginning
			//"15 Carrot (bobo call it bobo)x2"
			//"red delicious x2, 3"
			//car carry ( om nom) x3	<-- this one here can false positives
				//Can do /s*car/
			line = line.replaceAll("^\\W*", "");	//Strip away wrong characters from beginning (*, -, ., /, ...)
			// Example: "- Pencil x 4 (test)" becomes chunks Pencil, x, 4, (test), giving name
			// Pencil, qty 4, note test.
			chunks = line.split("\\s+");
			
			for(String chunk : chunks)
			{
				// A lone x as the last chunk cannot mark a quantity, so it falls through to the
				// name.
				if(i == chunks.length - 1)
				{
					endOfChunks = true;
				}
				else
				{
					endOfChunks = false;
				}
				
				parseChunk(result, chunk, endOfChunks);
				
				i++;
			}
			
			//Check if name is not even found
			if(result.name == null)
			{result = null;}
			
			return result;
		}
		
		/*
		 * Does this chunk matters?
		 * It's usefulness depends on many factors
		 */
		boolean parseChunk(SingleLineData lineData, String chunk, boolean endOfChunks)
		{
			boolean usefulChunk = false;
			
			//Is qty found?
			if(!lineData.startTakingNote && !lineData.foundQty)
			{
				if(lineData.markNextChunkAsQty)
				{
					lineData.markNextChunkAsQty = false;	//Set it back immediately
					
					//Is chunk numeric? (apple 12)
					if(chunk.matches("^\\d+$"))
					{
						try
						{
							lineData.qty = Integer.parseInt(chunk);
							
							//Now we have qty, its back to name stuff
							usefulChunk = true;
						}
						catch(NumberFormatException e)
						{
							//Number too large for int, leave qty unset
						}
					}
					else
					{
						//From XX (ex, blah yo x apple(haha)
							//apple is both name and instruction
						//Instruction is located in order, put it to use at the right time
						if(lineData.name == null)
						{
							lineData.name = lineData.tempStorage;
						}
						else
						{lineData.name += " " + lineData.tempStorage;}
						
						//Now check if it opens instruction or name
						if(chunk.matches("\\("))
						{
							//Starting instruction
							lineData.startTakingNote = true;
							lineData.foundName = false;	//We did not actually find the name's end, we just stopped
						}
						else
						{
							lineData.startTakingName = true;
						}
					}
				}
				else
				{
					//Checks
					//1. Any number standing alone?
					if(chunk.matches("^\\d+$"))
					{
						//Yes. Save it
						try
						{
							lineData.qty = Integer.parseInt(chunk);
							//Set flag
							usefulChunk = true;
						}
						catch(NumberFormatException e)
						{
							//Number too large for int, leave qty unset
						}
					}
					//2. Starts with x and has numbers?
					else if(chunk.matches("^[x|X]\\d+$"))
					{
						//Now it matters whether this x is before numbers or after
							//Check for x# (ex, x34)
						
						//Yes. strip away the x
						try
						{
							// "x0" is stored as 0 but not consumed, so it also joins the name.
							// writeToDb later writes qty 1.
							lineData.qty = stripAwayToInt(chunk, "[x|X]");
							if(lineData.qty > 0)
							{usefulChunk = true;}
						}
						catch(NumberFormatException e)
						{
							//Quantity too large for int, treat chunk as text
						}
					}
					//3. Only x? (ex, pencil x 3)
					else if(chunk.equals("x") || chunk.equals("X"))
					{
						// The x is kept in tempStorage until the next chunk shows what it is.
						if(!endOfChunks)
						{
							//Is x at end of chunk (0 x ame) or
							//If there's another number next then this is a name depiction, not qty
							
							//Yes it is only x
							lineData.markNextChunkAsQty = true;
							lineData.tempStorage = chunk;	//For usage if it turns out as a usual name
							
							//No declaration made here
							//Believe it when it is, next time
							//Do not return yet!~
							
							//Set flag
							usefulChunk = true;
						}
					}
				}
			}
			
			//Also, if qty is found at this chunk and the loc also belong to name, take it as end of name (if its not declared yet)
			if(usefulChunk && lineData.startTakingName)
			{
				lineData.startTakingName = false;
				lineData.foundName = true;
			}
			
			//Now lets get the name if its not being cherry picked
			if(!lineData.startTakingNote && !lineData.foundName &&
				!usefulChunk && !chunk.matches("\\("))
			{
				//Does it have a catcher?
				if(chunk.matches("\\([^\\(]*\\)"))
				{
					// A chunk wholly in parentheses skips the name and is handled as a note below.
					lineData.startTakingName = false;	//Don't start it if it's only a note
				}
				else
				{
					lineData.startTakingName = true;
					
					//The name will circulate through here until the instruction is found
					if(lineData.name == null)
					{lineData.name = "";}
					else
					{lineData.name += " ";}
					
					lineData.name += chunk;
					usefulChunk = true;
				}
			}
			
			//Now lets chunk the note
			if(!lineData.foundNote && !usefulChunk)
			{
				ChakLog.d(TAG, "Im in here");
				
				if(lineData.startTakingNote)
				{
					//Does it indicate the end of instruction?
					if(chunk.matches("\\)"))
					{
						lineData.startTakingNote = false;
						lineData.foundNote = true;
					}
					else
					{
						if(lineData.note == null)
						{lineData.note = "";}
						else
						{lineData.note += " ";}
						
						lineData.note += chunk;
					}
				}
				//Starting instruction?
				else
				{
					//Make sure that everything is included
					if(chunk.matches("\\([^\\(]+\\)"))
					{
						ChakLog.d(TAG, "I got here");
						lineData.foundNote = true;
						usefulChunk = true;
						
						//"(jay jay bobobong)"
						lineData.note = stripAway(chunk, "\\(");
						lineData.note = stripAway(lineData.note, "\\)");
					}
				}
				
				if(chunk.matches("\\("))
				{
					lineData.startTakingName = false;
					lineData.startTakingNote = true;
				}
			}
			
			return usefulChunk;
		}
		
		String stripAway(String raw, String stripAwayRegEx)
		{return raw.replaceAll(stripAwayRegEx, "");}
		
		int stripAwayToInt(String raw, String stripAway)
		{return Integer.parseInt(stripAway(raw, stripAway));}
		
		/**
		 * On success createList's msg holds the new list uid. A createList failure is returned
		 * unchanged, and no items are written.
		 */
		VerboseBoolean writeToDb(ArrayList<SingleLineData> entries)
		{
			VerboseBoolean result;
			
			result = listMgr.createList(listName);
			
			if(result.bool)
			{
				int qty;
				String note;
				listUid = result.msg;
				
				for(SingleLineData entry : entries)
				{
					note = "";
					if(entry.note != null)
					{note = entry.note;}
					
					// A missing or non-positive qty is written as 1. A missing note is written as
					// an empty string.
					qty = 1;
					if(entry.qty > 0)
					{qty = entry.qty;}
					
					itemMgr.add(result.msg, entry.name, qty, note);
				}
				return result;
			}
			else
			{
				return result;
			}
		}
	}
}

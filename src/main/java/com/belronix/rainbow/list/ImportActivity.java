/*
 * Lets the user paste or receive a block of text and turn it into a new list. onCreate fills the
 * text box from a text/plain share intent (EXTRA_TEXT), and the name box from EXTRA_TITLE or a
 * generated name. The import button calls importList, which checks the input and shows a loading
 * dialog. It then hands the text to an ImportTask, which parses it in the background and dismisses
 * that dialog when done.
 */
package com.belronix.rainbow.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belronix.generic.LoadingDialog;
import com.belronix.rainbow.list.generic.RainbowListUtils;

public class ImportActivity extends Activity
{
	private static final boolean DEBUG = false;
	public static final String TAG = ImportActivity.class.getSimpleName();
	
	EditText edtImport;
	EditText edtName;
	Button btnImport;
	
	ResolverInterface resolverIf;
	ContentResolver resolver;
	
	//Back button
	LinearLayout backBtnContainer;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.import_activity_layout);
		
		edtImport = (EditText) findViewById(R.id.import_activity_edt_import);
		edtName = (EditText) findViewById(R.id.import_activity_edt_name);
		
		btnImport = (Button) findViewById(R.id.import_activity_btn_import);
		btnImport.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{importList();}
		});
		
		//Set up back button
		backBtnContainer = (LinearLayout) findViewById(R.id.simple_action_bar_back_container);
        backBtnContainer.setOnClickListener(new View.OnClickListener()
        {
        	@Override
        	public void onClick(View v)
        	{ImportActivity.this.finish();}
        });
        
        //Is this activity launched with a list to import?
        String item = null;
        String listName = null;
        Intent intent = getIntent();
        
        // The intent, its extras and its type are each checked before reading, so a plain launch
        // with no shared data leaves both fields empty at this point.
        if(intent != null)
        {
	        Bundle bundle = intent.getExtras();
	        
	        if(bundle != null)
	        {
	        	// Only shares typed text/plain are read; any other MIME type is ignored even when
	        	// extras are present.
	        	if("text/plain".equals(intent.getType()))
	        	{
	        		item = bundle.getString(Intent.EXTRA_TEXT);
	        		listName = bundle.getString(Intent.EXTRA_TITLE);
	        	}
	     	}        	
        }
        
        //Now put the import list and list name in if there's any
        if(item != null)
        {edtImport.setText(item);}
        
        // The resolver and resolverIf must be set before the name generation below, and importList
        // reuses them later.
        resolver = getContentResolver();
		resolverIf = ResolverInterface.getInstance();
        
        if(listName != null)
        {edtName.setText(listName);}
        else
        {
        	edtName.setText(RainbowListUtils.generateListName(resolver, resolverIf));
        }
	}
	
	public void importList()
	{
		String listName = edtName.getText().toString();
		String lineToImport;
		Dialog loadingDialog;
		ImportTask importTask;
		
		// A name the user cleared is replaced at import time with a freshly generated one rather
		// than rejected.
		if(listName.length() <= 0)
		{
			listName = RainbowListUtils.generateListName(resolver, resolverIf);
		}
		
		lineToImport = edtImport.getText().toString();
		// Empty text stops here with a toast, so no dialog or task is created.
		if(lineToImport.length() <= 0)
		{
			//return and give feedback
			Toast t = Toast.makeText(this, "Empty list", Toast.LENGTH_SHORT);
			t.show();
			return;
		}
		
		//Else we will try to import the list
		loadingDialog = LoadingDialog.show(this);
		
		// The dialog is given to the task before execute so that onPostExecute can dismiss it; an
		// AsyncTask instance runs only once, so each click builds a new task.
		importTask = new ImportTask(this, resolverIf, resolver, listName);
		importTask.setLoadingDialog(loadingDialog);
		importTask.execute(lineToImport);
	}
	
	public String getDebugList()
	{
		String str = "";
		
		str += "* bobobong x\n";
		str += "- Salmon blah blah x3 ( test test )\n";
		str += "* Pencil x 4 (test)\n";
		str += "7 Test\n";
		str += "8 Pencil ( test what the fuck )\n";
		str += "8 Pencil yo lol lol ( test what the fuck )\n";
		
		return str;
	}
	
	public void preview()
	{
		
	}

	//Lifecycle stuff
	@Override
	public void onSaveInstanceState(Bundle bundle)
	{
		super.onSaveInstanceState(bundle);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
}

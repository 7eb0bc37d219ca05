/*
 * Shows one list item, identified by itemId, in a dialog where its name, quantity, price, notes
 * and photo thumbnails can be edited. onCreateDialog inflates the layout, onStart binds views and
 * listeners and calls refresh to load the item's row through ResolverInterface, and onResume loads
 * it again. Typed edits stay in the widgets until save writes them; save runs from the save
 * button, onCancel and onSaveInstanceState, while the quantity buttons write at once. photoPaths
 * is the shared photo state: refresh and refreshPhotoPaths fill it from the row, removePhoto
 * rewrites it, and the thumbnail bar is shown or hidden from its contents. Delete, move and copy
 * go through ItemManager, then the loader of the fragment tagged DetailListFrag is restarted so
 * the list behind the dialog updates.
 */
package com.belronix.rainbow.list.dialogfrags;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belronix.app.RainbowDialog;
import com.belronix.bitmap.BitmapHelper;
import com.belronix.bitmap.BitmapLoader;
import com.belronix.generic.Assert;
import com.belronix.generic.ChakException;
import com.belronix.generic.ChakLog;
import com.belronix.generic.SQLHelper;
import com.belronix.marketing.UpgradeManager;
import com.belronix.rainbow.list.DetailListFrag;
import com.belronix.rainbow.list.ListNameAdapter;
import com.belronix.rainbow.list.PhotoTransaction;
import com.belronix.rainbow.list.PhotoViewer;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.managers.ActiveListManager;
import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;
import com.belronix.rainbow.list.managers.PhotoManager;

public class DetailItemInfoDialogFragment extends DialogFragment
                                          implements DialogInterface.OnCancelListener {

	/**
	 * Bundle key for itemId, written in onSaveInstanceState and read back in onActivityCreated so
	 * a recreated dialog edits the same row.
	 */
	final public static String DETAIL_INFO_ITEM_ID = "DETAIL_INFO_ITEM_ID";
	final public static String DETAIL_INFO_NOTE = "DETAIL_INFO_NOTE";
	final public static String TAG = DetailItemInfoDialogFragment.class.getSimpleName();
	/**
	 * Request code sent with the PhotoViewer launch in launchPhotoViewer.
	 */
	final public static int PHOTO_VIEWER_REQUEST_CODE = 98;

	RainbowDialog dialog;
	private ItemManager itemMgr;
	private ListManager listMgr;
	private ActiveListManager activeListMgr;
	private String activeListUid;
	/**
	 * Row id of the edited item; every read and write targets it, so it must be set through show
	 * or setItemId before onStart calls refresh.
	 */
	private int itemId;	
	String itemName;
	/**
	 * Built once in onStart and passed to every BitmapLoader call, so each thumbnail opens the
	 * viewer at its own position.
	 */
	View.OnClickListener bmpLoaderListener;
	
	EditText edtName, edtNotes, edtDummy, edtPrice;
	LinearLayout lActualPhotoContainer;
	RelativeLayout lPhotoBar;
	HorizontalScrollView scrollViewPhoto;
	EditText edtQty;

	ImageButton ibAddPhoto;
	TextView tNotes, tNotesLabel;
	ImageButton bSaveNotes, bCancelNotes;
	Button bEmptyNotes;
	LinearLayout lNotesInfo;
	ImageButton ibEditNote, ibIncrement, ibDecrement, btnDelete, btnMove, btnCopy, btnSave;
	RelativeLayout rNoteButtons;
	Button bEmptyPhoto;
	String currentNote;
	InputMethodManager imm;

	/**
	 * In-memory copy of the item's photo paths, shared by refresh, refreshPhotos, removePhoto and
	 * addLatestPhotoToThumbnail.
	 */
	String[] photoPaths;
	
	private String displayedActiveListName;
	private String activeListName;
	private ContentResolver resolver;
	private ResolverInterface resolverIf;
	ProgressBar progressBarPhoto;
	PhotoTransaction photoTransaction;
	View dialogView;
	/**
	 * Position captured when a thumbnail's context menu opens, read later when the remove entry is
	 * clicked.
	 */
	int photoPosToRemove;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// set view
		dialogView = getActivity().getLayoutInflater()
				.inflate(R.layout.dialog_detail_item_info, null);
		
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		builder.setView(dialogView);

		// create dialog
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		// Cancelling by back press or by a touch outside reaches onCancel, which saves the edits
		// and reloads the list.
		dialog.setOnCancelListener(this);
		
		dialog.setCanceledOnTouchOutside(true);
		
		return dialog;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ChakLog.d(TAG, "onActivityCreated()");		

        imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        		
		// itemId is a plain field set by show, so after recreation it comes back only from this
		// bundle.
		if(savedInstanceState != null) {
			itemId = savedInstanceState.getInt(DETAIL_INFO_ITEM_ID);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		ChakLog.d(TAG, "onStart()");
		
        // These fields are used directly by removeCurrentItem and showMoveDialog, which fetch no
        // fresh instances of their own.
        resolverIf = getResolverInterface();
        resolver = getContentResolver();
        		
        itemMgr = new ItemManager(getActivity());
        listMgr = new ListManager(getActivity());   
        activeListMgr = new ActiveListManager(getActivity());
        // copyTo and moveTo compare against this uid and do nothing when the chosen target is the
        // active list.
        activeListUid = activeListMgr.getActiveList();
        
        activeListName = resolverIf.getMasterNameByListUid(resolver, activeListUid);
        displayedActiveListName = SQLHelper.decode(activeListName);     
		
		// Views are looked up on dialog after super.onStart, when the dialog built in
		// onCreateDialog holds the inflated layout.
		edtName = (EditText) dialog.findViewById(R.id.detail_item_info_edt_name);
		edtDummy = (EditText) dialog.findViewById(R.id.detail_item_edt_dummy);			
		bEmptyPhoto = (Button) dialog.findViewById(R.id.detail_child_ib_add_empty_photo_bar);
		lPhotoBar = (RelativeLayout) dialog.findViewById(R.id.detail_child_photo_bar_layout);
		lActualPhotoContainer = (LinearLayout) dialog.findViewById(R.id.detail_child_photo_layout);
		ibAddPhoto = (ImageButton) dialog.findViewById(R.id.detail_child_ib_add_photo);
		scrollViewPhoto = (HorizontalScrollView) dialog.findViewById(R.id.detail_child_photo_scroll_view);						
		progressBarPhoto = (ProgressBar) dialog.findViewById(R.id.detail_item_info_progress_bar);
		
		edtNotes = (EditText) dialog.findViewById(R.id.detail_item_info_edt_notes);
		edtPrice = (EditText) dialog.findViewById(R.id.detail_item_info_edt_price);
		
		ibIncrement = (ImageButton) dialog.findViewById(R.id.detail_item_info_ib_increment);
		ibDecrement = (ImageButton) dialog.findViewById(R.id.detail_item_info_ib_decrement);
		edtQty = (EditText) dialog.findViewById(R.id.detail_item_info_qty);		
		
		// The quantity buttons write to the database at once rather than waiting for save.
		ibIncrement.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				incQty();
			}
		});
		
		ibDecrement.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				decQty();
			}
		});					
		
		btnDelete = (ImageButton) dialog.findViewById(R.id.detail_item_info_btn_delete);
		btnMove = (ImageButton) dialog.findViewById(R.id.detail_item_info_btn_move);
		btnCopy = (ImageButton) dialog.findViewById(R.id.detail_item_info_btn_copy);
		btnSave = (ImageButton) dialog.findViewById(R.id.detail_item_info_btn_save);
		
		btnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showDeleteConfirmation();	
			}
		});
		
		btnMove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showMoveDialog();
				
			}
		});
		
		btnCopy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				showCopyDialog();
				
			}
		});	
		
		// Persists all four fields, then closes the dialog and reloads the list fragment.
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				save();
				dismissDialog();
				
			}
		});
						
		// add photo buttons
        ibAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	addItemPhoto();
    			
		}
        });
        
        bEmptyPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	addItemPhoto();
            	
            }
        	
        });
                
        // click on a thumbnail photo opens the photo viewer
        bmpLoaderListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only when the feature is not guarded by an upgrade
                if(UpgradeManager.guardFeature(getActivity()) == false) {
                    // The thumbnail's tag encodes its position; getBmpIdFromTag pulls it out so
                    // the viewer opens on that photo.
                    String tag = (String) v.getTag();
                    int pos = BitmapHelper.getBmpIdFromTag(tag);
                    launchPhotoViewer(pos);
                }
            }
        };

    
		// remove focus from name EditText
		removeFocus(edtName);
            
		// populate UI
		refresh();

		
	}

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {

        // Builds the photo menu for a long-pressed thumbnail; its first entry removes that photo.
        super.onCreateContextMenu(menu, v, menuInfo);

        getActivity().getMenuInflater().inflate(R.menu.photo_menu, menu);

        menu.getItem(0).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        removePhoto(photoPosToRemove);
                        return true;
                    }

                });

        // Set before any menu click can happen, so the listener above reads this thumbnail's
        // position when it runs.
        photoPosToRemove = BitmapHelper.getBmpIdFromTag(v.getTag().toString());
    }
    	
	@Override
	public void onResume() {
		super.onResume();
		ChakLog.d(TAG, "onResume()");		
		
		// Overwrites the widgets with the stored row, so text that was typed but not yet saved is
		// replaced.
		refresh();
	}	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);	
		ChakLog.d(TAG, "onSaveInstanceState");
		outState.putInt(DETAIL_INFO_ITEM_ID, itemId);
		// Edits are written here too, so they reach the database even when the fragment is stopped
		// without a save click or cancel.
		save();
	}
	
	public void show(FragmentManager fragmentManager, String tag, int itemId) {
		super.show(fragmentManager, tag);
		// itemId is set after super.show; show only commits a fragment transaction, so onStart,
		// which reads itemId, runs later.
		this.itemId = itemId;
	}
		
	public void setItemId(int id) {
		itemId = id;
	}
	
	public void refresh() {

		// Loads the row by column position: 2 is shown as the name, 4 as quantity, 5 as notes and
		// 11 as price.
		Context context 				= getActivity();
		ContentResolver resolver 		= getActivity().getContentResolver();
		ResolverInterface resolverIf 	= ResolverInterface.getInstance();
		Cursor cursor 					= resolverIf.getItemByDetailsId(resolver, itemId);		
		cursor.moveToNext();

		// An empty cursor stops here through Assert rather than failing later on a column read.
		Assert.isTrue(cursor.getCount() > 0, "Item id # "+itemId+" returns zero result");

        LinearLayout lPhoto = lActualPhotoContainer;
        RelativeLayout scrollViewContainer = lPhotoBar;
		
		itemName = cursor.getString(2);
        // Names are stored encoded by saveName and decoded for display.
        edtName.setText(SQLHelper.decode(itemName));
        
        // display photos
        PhotoManager pm = new PhotoManager(context);
        photoPaths = pm.getPhotoPaths(cursor);
        
        // Photos exist when there is more than one path or a single non-empty one: {"a"} shows the
        // bar, while {""} or an empty array shows only the placeholder button.
        if(photoPaths.length > 1 || (photoPaths.length == 1 && photoPaths[0].length() > 0)) {
            bEmptyPhoto.setVisibility(View.GONE);
            scrollViewContainer.setVisibility(View.VISIBLE);

            BitmapLoader bmpLoader = getBitmapLoader();
            bmpLoader.reloadPhotos(context, lPhoto, photoPaths, bmpLoaderListener);
            
        } else {
        	bEmptyPhoto.setVisibility(View.VISIBLE);
        	scrollViewContainer.setVisibility(View.GONE);
        }			
        
        int qty = cursor.getInt(4);
		edtQty.setText(Integer.toString(qty));
		
		Double price = cursor.getDouble(11);
		ChakLog.d(TAG, "Price retrieved: "+price);
		String priceStr = "";
		// A stored price of 0 or less shows as an empty field, and getPrice turns an empty field
		// back into 0.0, so saving an unchanged dialog keeps 0.0; 2.5 shows as "2.5".
		if(price > 0) {
			priceStr = Double.toString(price);
		}
		
		edtPrice.setText(priceStr);
		
		// Notes are shown and saved as raw text, without the encode and decode used for the name.
		String notes = cursor.getString(5);					
		edtNotes.setText(notes);

	}

	/**
	 * Redraws the thumbnails from the in-memory photoPaths without querying the database;
	 * removePhoto calls it after changing the array.
	 */
	public void refreshPhotos() {
		ChakLog.d(TAG, "refreshPhotos");
		Context context = getActivity();

        LinearLayout lPhoto = lActualPhotoContainer;
        RelativeLayout scrollViewContainer = lPhotoBar;
		
        // display photos
        if(photoPaths.length > 1 || (photoPaths.length == 1 && photoPaths[0].length() > 0)) {
            bEmptyPhoto.setVisibility(View.GONE);
            scrollViewContainer.setVisibility(View.VISIBLE);

            BitmapLoader bmpLoader = getBitmapLoader();
            bmpLoader.reloadPhotos(context, lPhoto, photoPaths, bmpLoaderListener);
            
        } else {
        	bEmptyPhoto.setVisibility(View.VISIBLE);
        	scrollViewContainer.setVisibility(View.GONE);
        }
		
	}

    public void dismissDialog() {
    	// Closing alone does not refresh the list behind, so the list fragment's loader is
    	// restarted as well.
    	dialog.dismiss();
		refreshDetailFrag();        	
    }
    

    
    public boolean shouldShowPhotoBar() {
    	boolean result = false;
    	
        // Same test as refresh: {"a"} or two paths give true, while {""} or zero paths give false.
        if(photoPaths.length > 1 || (photoPaths.length == 1 && photoPaths[0].length() > 0)) {
        	result = true;
        }
        
        return result;
    }
    
    public void showPhotoBar() {
        bEmptyPhoto.setVisibility(View.GONE);
    	lPhotoBar.setVisibility(View.VISIBLE);  
    }
    
    public void hidePhotoBar() {
        bEmptyPhoto.setVisibility(View.VISIBLE);
    	lPhotoBar.setVisibility(View.GONE);  	
    }
    
	/**
	 * Each field is written separately, so a name left empty is skipped while quantity, notes and
	 * price are still stored.
	 */
	public void save() {
    	ResolverInterface resolverIf = ResolverInterface.getInstance();
    	
    	saveName(resolverIf);	
    	saveQty(resolverIf);
    	saveNote(resolverIf);  
    	savePrice(resolverIf);
	}
	
	public void saveName() {
    	ResolverInterface resolverIf = ResolverInterface.getInstance();
    	saveName(resolverIf);		
	}
	
	public void saveQty() {
    	ResolverInterface resolverIf = ResolverInterface.getInstance();
    	saveQty(resolverIf);		
	}
	public void saveNote() {
    	ResolverInterface resolverIf = ResolverInterface.getInstance();
    	saveNote(resolverIf);		
	}
	
	public void savePrice() {
    	ResolverInterface resolverIf = ResolverInterface.getInstance();
    	savePrice(resolverIf);		
	}
	
	/**
	 * An empty name is not written, so the stored name stays as it was.
	 */
	public void saveName(ResolverInterface resolverIf) {
    	String name = edtName.getText().toString();

    	if(name.length() > 0) {
    		name = SQLHelper.encode(name);
    		ContentResolver resolver = getContentResolver();
    		resolverIf.setDetailsItemName(resolver, itemId, name);
    	}
	}
	
	public void saveQty(ResolverInterface resolverIf) {
    	String qtyStr = edtQty.getText().toString();

    	// An empty quantity field is skipped; otherwise the text is parsed as an int and stored.
    	if(qtyStr.length() > 0) {
    		int qty = Integer.parseInt(qtyStr);
    		resolverIf.setDetailsQuantity(getActivity().getContentResolver(), itemId, qty);
    	}
	}

	public void saveNote(ResolverInterface resolverIf) {
    	Assert.isTrue(edtNotes != null, "EdtNote is null");
		// Notes are always written, even when empty, so clearing the field clears the stored
		// notes.
		resolverIf.setDetailsNotes(getActivity().getContentResolver(), 
				itemId, edtNotes.getText().toString());	    	
	}
	
	public void savePrice(ResolverInterface resolverIf) {
		// getPrice parses the field text again for the log line; both calls see the same text.
		resolverIf.setDetailsPrice(getActivity().getContentResolver(), 
			itemId, getPrice());
		ChakLog.d(TAG, "Price saved: "+getPrice());
	}

	/**
	 * "" gives 0.0, "3,5" gives 3.5 through processPrice, and text that does not parse is logged
	 * and gives 0.0.
	 */
	public double getPrice() {
		Double result = 0.0;
		String priceStr = edtPrice.getText().toString();	
		
		if(priceStr.length() > 0) {
			try {
				result = Double.parseDouble(processPrice(priceStr));
			} catch (NumberFormatException e) {
				ChakLog.d(TAG, "Price not parsable: "+priceStr);
			}
		}
				
		return result;
	}
	
	
	/**
	 * HACK for converting comma to period
	 */
	public String processPrice(String price) {
		// Every comma becomes a period: "3,50" becomes "3.50", while "1,000,5" becomes "1.000.5",
		// which parseDouble rejects, so getPrice returns 0.0.
		return price.replace(",", ".");
	}
	
	/**
	 * Prompt for confirmation of deletion 
	 */
	public void showDeleteConfirmation() {
    	ResolverInterface resolverIf = ResolverInterface.getInstance();
    	ContentResolver resolver 		= getActivity().getContentResolver();   			
		String itemName = resolverIf.getDetailsItemName(resolver, itemId);
		
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());

		builder.setTitle("Delete "+SQLHelper.decode(itemName)+"?");
		// Yes deletes the item and closes this dialog; No closes only the confirmation and leaves
		// the item dialog open.
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						removeCurrentItem();
					}
				});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
	
	/**
	 * Remove this item from current active list
	 */
	public void removeCurrentItem() {
		
		// dismiss this dialog
		dismiss();
		
		// get item name
		String itemName = resolverIf.getDetailsItemName(resolver, itemId);

		// The name is read above before the row is deleted, because it is needed afterwards for
		// the toast.
		itemMgr.deleteItem(itemId);

		// refresh detail frag
		refreshDetailFrag();
		Toast t = Toast.makeText(getActivity(), itemName+" removed.", Toast.LENGTH_SHORT);
		t.show();
	

	}
	
	/**
	 * Copy this detail to another list
	 */
	public void showCopyDialog() {
    	ResolverInterface resolverIf = getResolverInterface();
    	ContentResolver resolver      = getContentResolver();		
		
		// get item name
		final String itemName = resolverIf.getDetailsItemName(resolver, itemId);

		// init dialog
		String title = "Copy "+SQLHelper.decode(itemName)+" to";
        // The list comes from ListNameAdapter, and each row view's tag holds an InfoHolder with
        // that list's uid and name.
        final ListView listView = new ListView(getActivity());
        ListNameAdapter adapter = ListNameAdapter.getInstance(getActivity());		        
        listView.setAdapter(adapter);
        
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		final Dialog confirmDialog = builder.setTitle(title)
				.setView(listView)
				.show();		
		
		confirmDialog.setCanceledOnTouchOutside(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos,
					long id) {
				ListNameAdapter.InfoHolder info = (ListNameAdapter.InfoHolder) view.getTag();
				// Copying leaves the item in the active list, so only the picker closes and this
				// dialog stays open.
				copyTo(info.listUid, info.listName, itemId, itemName);
				confirmDialog.dismiss();
			}

		});
	}
	
	/**
	 * Move this detail to another list
	 */
	public void showMoveDialog() {
		
		// get item name
		final String itemName = resolverIf.getDetailsItemName(resolver, itemId);		
		
		// init dialog
		String title = "Move "+SQLHelper.decode(itemName)+" to";
        final ListView listView = new ListView(getActivity());
        ListNameAdapter adapter = ListNameAdapter.getInstance(getActivity());		        
        listView.setAdapter(adapter);
        
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		final Dialog confirmDialog = builder.setTitle(title)
				.setView(listView)
				.show();		
		
		confirmDialog.setCanceledOnTouchOutside(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos,
					long id) {
				ListNameAdapter.InfoHolder info = (ListNameAdapter.InfoHolder) view.getTag();
				// moveTo closes this dialog as well when the target differs from the active list.
				moveTo(info.listUid, info.listName, itemId, itemName);
				confirmDialog.dismiss();
			}
		});
	}
	
	public void copyTo(String targetListUid, String targetListName, int id, String itemName) {
		
		// copy this detail
		if(!activeListUid.equals(targetListUid)) {
			
			itemMgr.copyTo(id, targetListUid);
			Toast t = Toast.makeText(getActivity(), 
					SQLHelper.decode(itemName)+" copied to "+targetListName, 
					Toast.LENGTH_SHORT);
			t.show();
		}
		
	}
	
	public void moveTo(String targetListUid, String targetListName, int id, String itemName) {
		
		// move this detail
		if(!activeListUid.equals(targetListUid)) {
			
			itemMgr.moveTo(id, targetListUid);
			Toast t = Toast.makeText(getActivity(), 
					SQLHelper.decode(itemName)+" moved to "+targetListName, 
					Toast.LENGTH_SHORT);
			t.show();
			dialog.dismiss();
			refreshDetailFrag();
		}		
	}
	
	public void refreshDetailFrag() {
		// Needs a fragment tagged "DetailListFrag" in the activity's support fragment manager;
		// restarting its loader requeries so the list shows the change.
		DetailListFrag listFrag = (DetailListFrag)
                getActivity().getSupportFragmentManager()
                .findFragmentByTag("DetailListFrag");
		listFrag.restartLoader(getActivity().getSupportLoaderManager());		
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		ChakLog.d(TAG, "onCancel");
		// Cancel counts as accept: edits are saved before the list reloads.
		save();
		refreshDetailFrag();
		
	}

	/**
	 * Launch photoViewer intent to show a big image of the photo
	 * 
	 * @param initPos the position of the initial image
	 */
	public void launchPhotoViewer(int initPos) {

		// The start position and the item id are sent as extras to PhotoViewer.
		Bundle bundle = new Bundle();
		bundle.putInt("BIG_IMAGE_POSITION", initPos);
		bundle.putInt("BUNDLE_DETAIL_ID", itemId);
		
		Intent intent = new Intent(getActivity(), PhotoViewer.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, PHOTO_VIEWER_REQUEST_CODE);
	}
	
    public void addItemPhoto(int itemId) {
    	launchPhotoSourceChooser(itemId);
    }
    
    public void addItemPhoto() {
    	addItemPhoto(itemId);
    }
    
    
    /**
     * Builds an array one shorter that holds every path except the one at the position picked from
     * the context menu: ["a","b","c"] with position 1 gives ["a","c"]. The result is stored, put
     * in photoPaths, and then drawn.
     */
    public void removePhoto(int pos) {
    	ChakLog.d(TAG, "removePhoto @ "+pos);
    	
    	// remove the path from photoPaths
    	// and re-set photopaths
    	String[] newPath = new String[photoPaths.length-1];
    	int oldIndex = 0;
    	int newIndex = 0;
    	for(String path : photoPaths) {
    		
    		if(oldIndex != photoPosToRemove) {
    			newPath[newIndex] = path;
    			newIndex++;
    		}
    		
    		oldIndex++;
    	}

    	// save to db
        PhotoManager pm = new PhotoManager(getActivity());
        pm.setPhotoPaths(itemId, newPath);
        
        // set new photoPaths
        photoPaths = newPath;
        
        // remove view
        refreshPhotos();
        
        // After the last photo is removed, no paths are left, so the placeholder button takes the
        // bar's place.
        if (shouldShowPhotoBar() == false) {
            hidePhotoBar();
        }
    }
    
    public BitmapLoader getBitmapLoader() {
        // A new loader is made for each call, set up the same way for refresh, refreshPhotos and
        // addLatestPhotoToThumbnail.
        BitmapLoader bmpLoader = new BitmapLoader(getActivity());
        bmpLoader.setProgressBar(progressBarPhoto);
        bmpLoader.setTargetFragment(true);
        bmpLoader.setFragmentTag(TAG);
        bmpLoader.setEnableContextMenu(true);
        bmpLoader.setThumbnailSize(150);
        bmpLoader.setCropLength(100);
        
        return bmpLoader;      
    }
    
    public void addLatestPhotoToThumbnail() {
    	ChakLog.d(TAG, "Add latest photo thumbnail.");
        // Assumes refreshPhotoPaths has just reloaded the paths with the newest one last; only
        // that one thumbnail is added and highlighted, rather than reloading all of them.
        String lastestPhotoPath = photoPaths[photoPaths.length - 1];
    	
    	BitmapLoader bmpLoader = getBitmapLoader();
    	bmpLoader.setHighlight(photoPaths.length-1, getResources().getDrawable(R.drawable.thumbnail_highlight));
        bmpLoader.addPhoto(getActivity(), lActualPhotoContainer, lastestPhotoPath, bmpLoaderListener);        	
    }
        
    public void refreshPhotoPaths() {
    	ContentResolver resolver 		= getActivity().getContentResolver();
    	ResolverInterface resolverIf 	= ResolverInterface.getInstance(); 
        PhotoManager pm = new PhotoManager(getActivity());
        // Unlike refresh, a missing row throws ChakException here instead of going through Assert.
        Cursor cursor = resolverIf.getItemByDetailsId(resolver, itemId);
        if(cursor.moveToNext() == false) {
        	throw new ChakException("Row id "+itemId+" not found.");
        }
        photoPaths = pm.getPhotoPaths(cursor);    	
    }
    
    public void launchPhotoSourceChooser(int itemId) {   
        // Created once and reused; its listener runs photoChangeResponse when a photo is added.
        if(photoTransaction == null) {
            photoTransaction = new PhotoTransaction(getActivity());
            photoTransaction.setOnPhotoChangeListener(new PhotoTransaction.OnPhotoChangeListener() {
                
                @Override
                public void onPhotoChange() {
                    photoChangeResponse();
                    
                }
            });
        }
        
        photoTransaction.launchChooser(this, itemId);
        
    }
    
    public void photoChangeResponse() {
        // Paths must be reloaded first, because addLatestPhotoToThumbnail reads the last element
        // of photoPaths.
        refreshPhotoPaths();
        addLatestPhotoToThumbnail();
        
        // reshow photo bar if it was hidden
        if(shouldShowPhotoBar()) {
        	showPhotoBar();
        }    	
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
		ChakLog.d(TAG, "onActivityResult");
    	    	
    	// Only request codes that PhotoTransaction claims are passed on; the transaction is built
    	// here if this instance has none yet, with the same listener as in
    	// launchPhotoSourceChooser.
    	if(PhotoTransaction.consumeIntent(requestCode)) {
            if(photoTransaction == null) {
                photoTransaction = new PhotoTransaction(getActivity());
                photoTransaction.setOnPhotoChangeListener(new PhotoTransaction.OnPhotoChangeListener() {
                    
                    @Override
                    public void onPhotoChange() {
                        photoChangeResponse();
                        
                    }
                });
            }
            
            photoTransaction.handleIntent(requestCode, resultCode, data);
    		
    	}    	

    }
    
    
	public void incQty() {
		ContentResolver resolver 		= getActivity().getContentResolver();
		ResolverInterface resolverIf 	= ResolverInterface.getInstance();   		
		// Starts from the stored quantity, not the field: with 2 stored and 5 typed but unsaved,
		// the field shows 3 afterwards.
		int qty = resolverIf.getDetailsQuantity(resolver, itemId);
		qty++;
		
		edtQty.setText(Integer.toString(qty));
		resolverIf.setDetailsQuantity(resolver, itemId, qty);
	}

	public void decQty() {
		
		ContentResolver resolver 		= getActivity().getContentResolver();
		ResolverInterface resolverIf 	= ResolverInterface.getInstance();   		
		int qty = resolverIf.getDetailsQuantity(resolver, itemId);
		
		// The quantity never drops below 1 through this button: 3 becomes 2, 1 stays 1, and a
		// stored 0 stays 0. The value is written back in every case.
		if(qty >= 2) qty--;		
		edtQty.setText(Integer.toString(qty));
		resolverIf.setDetailsQuantity(resolver, itemId, qty);		
	}

	
	public void removeFocus(EditText editText) {
		editText.clearFocus();
		// Focus moves to edtDummy so the name field does not stay focused when the dialog opens.
		edtDummy.requestFocus();
	}
	
	public ResolverInterface getResolverInterface() {
		return ResolverInterface.getInstance();
	}
	
	public ContentResolver getContentResolver() {
		return getActivity().getContentResolver();
	}
	

}

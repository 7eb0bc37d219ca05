/*
 * Shows and edits the items of one shopping list: a CursorLoader with id LoaderIds.DETAILS feeds a
 * DetailAdapter, and each user action writes through ResolverInterface, ItemManager or
 * ListManager. After a write, the code restarts or notifies that loader, and onLoadFinished then
 * swaps the cursor, refreshes the price and progress header, and updates the list's completed
 * flag. The add bar, build (multi-select) mode and search each push a STATE onto the inherited
 * state stack, and onBackPressed unwinds those states before leaving the list. onActivityCreated
 * must run after onCreateView, because it reads the listView that onCreateView captured. It also
 * sets activeListUid, which almost every other method reads.
 */
package com.belronix.rainbow.list;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belronix.app.RainbowDialog;
import com.belronix.barcode.zxing.IntentIntegrator;
import com.belronix.barcode.zxing.IntentResult;
import com.belronix.datetime.DateTimeKeeper;
import com.belronix.generic.Assert;
import com.belronix.generic.ChakException;
import com.belronix.generic.ChakLog;
import com.belronix.generic.GenericDialog;
import com.belronix.generic.SQLHelper;
import com.belronix.generic.VerboseBoolean;
import com.belronix.marketing.Limiter;
import com.belronix.marketing.UpgradeManager;
import com.belronix.rainbow.barcode.Barcode;
import com.belronix.rainbow.list.RainbowListActivity.STATE;
import com.belronix.rainbow.list.dialogfrags.DetailItemInfoDialogFragment;
import com.belronix.rainbow.list.dialogfrags.ListCompleteDialog;
import com.belronix.rainbow.list.generic.RainbowListUtils;
import com.belronix.rainbow.list.generic.SearchResult;
import com.belronix.rainbow.list.managers.BarcodeManager;
import com.belronix.rainbow.list.managers.ItemManager;
import com.belronix.rainbow.list.managers.ListManager;
import com.belronix.rainbow.list.managers.PhotoManager;
import com.belronix.rainbow.list.reminder.ReminderListActivity;
import com.belronix.rainbow.list.social.ShareListDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own touch listener (forwarded to gestureDetector), as the loader callbacks for the
 * details cursor, and as the TextWatcher of the search box.
 */
public class DetailListFrag extends RainbowListBaseFragment implements
		View.OnTouchListener, LoaderManager.LoaderCallbacks<Cursor>, TextWatcher {

	/**
	 * Send modes equal the row positions of the options in showSendListDialog, so the tapped
	 * position is passed straight to getListText as the mode.
	 */
	private static final int SEND_LIST_MINIMAL = 0;
	private static final int SEND_LIST_COMPACT = 1;
	private static final int SEND_LIST_FULL = 2;
	
	/**
	 * Positions of the entries returned by getMenuList; CustomItemClickListener switches on these
	 * to choose the action.
	 */
	public static final int POS_REMINDER = 0;
	public static final int POS_SEND_LIST = 1;
	
	static final String LIST_NAME = "LIST_NAME";
	/**
	 * Bundle key under which onSaveInstanceState stores the ListView's scroll state, read back in
	 * onActivityCreated.
	 */
	static final String LIST_POSITION = "LIST_POSITION";
	static final String ROW_ID_TO_ADD_PHOTO = "ROW_ID_TO_ADD_PHOTO";

	public static final String TAG = "DetailListFrag";
	
	/**
	 * The photo chooser is started with the gallery code even when a camera app is picked, and
	 * onActivityResult handles both codes in one branch.
	 */
	public static final int DETAIL_ITEM_PHOTO_GALLERY_REQUEST = 2;
	public static final int DETAIL_ITEM_PHOTO_CAMERA_REQUEST = 3;
	public static final int REMINDER_LIST_CODE = 4;
	
	private static final int SPEECH_RECOGNITION_REQ_CODE = 0;
	public static final String CURRENCY_SYMBOL = "$";
	
	/**
	 * Sort constants equal the row positions of the options in showSortMenu, so the tapped
	 * position is passed directly to sortBy.
	 */
	public static final int SORT_BY_ITEM_STAT_INCOMPLETE_FIRST = 0;
	public static final int SORT_BY_ITEM_STAT_COMPLETE_FIRST = 1;
	public static final int SORT_BY_NAME_ASC = 2;
	public static final int SORT_BY_NAME_DESC = 3;
	public static final int SORT_BY_PRICE_LO_TO_HI = 4;
	public static final int SORT_BY_PRICE_HI_TO_LO = 5;
	
	/**
	 * Options accepted by markSelected.
	 */
	public static final int MARK_AS_DONE = 0;
	public static final int MARK_AS_NOT_DONE = 1;
	
	/**
	 * Read once from activeListMgr in onActivityCreated and used as the key for every list-level
	 * query in this fragment.
	 */
	private String activeListUid;
	/**
	 * Name as stored by the resolver; it is passed through SQLHelper.decode wherever it is shown
	 * or sent.
	 */
	private String activeListName;
	private String displayedListName;
	
	InputMethodManager imm;
	private ContentResolver resolver;
	private ResolverInterface resolverIf;
	
	ListView listView;
	FrameLayout emptyView;
	RelativeLayout emptyViewTextContainer;
	RelativeLayout emptyViewProgressBarContainer;
	ProgressBar emptyViewProgressBar;
	TextView tEmptyText;
	DetailAdapter cursorAdapter;
	Cursor cursors;
	
	TextView tListName;
	TextView tCurrency;
	TextView tPrice;
	TextView tSummary;
	
	/**
	 * Last option chosen in the sort menu.
	 */
	int sortOrder;
	
	/**
	 * When true, leaving the list finishes the activity instead of returning to the master screen.
	 */
	private boolean dontReturnToMaster;
	
	GestureDetector gestureDetector;

	EditText eListName;
	LinearLayout lListNameContainer;
	Drawable listNameBgDrawable;
	Spinner listNameSpinner;
	
	ImageButton ibEdit;
	ImageButton ibShare;
	ImageButton ibMore;
	
	ImageButton ibManual;
	ImageButton ibScan;
	ImageButton ibMic;
	ImageButton ibSort;
	ImageButton ibSearch;
	EditText dummyTextForFocus;
	
	LinearLayout addBarContainer;
	AutoCompleteTextView edtAdd;
	Button btnAdd;
	/**
	 * Height measured on the add bar's first layout; addBarInitY is the hidden Y position the bar
	 * slides back to.
	 */
	float addBarHeight;
	float addBarInitY;
	/**
	 * Mirrors whether DETAILS_ADD has been pushed; toggleAddMode reads this flag rather than the
	 * stack.
	 */
	boolean isAddMode;
	
	RelativeLayout rlSearchBar;
	TextView tSearch;
	EditText edtSearch;
	/**
	 * Current filter text; null until the first text change. A non-empty value makes
	 * onCreateLoader build a search query instead of the plain list query.
	 */
	String searchString;
	/**
	 * Set in onCreateLoader and shown in the search label by onLoadFinished.
	 */
	int searchResultCount;
	
	/**
	 * The last voice-input toast is kept so it can be cancelled before a new one is shown.
	 */
	private Toast voiceInputToast;
	
	RelativeLayout rainbowListViewLyt;

	ShareListDialog shareListDropdown;
	DropdownPopup dropDown;
	/**
	 * Recomputed by refreshSummary on every load and read by checkForCompletion right after.
	 */
	boolean listCompleted = false;
	boolean showLoadingScreen = true;

	DetailItemInfoDialogFragment detailInfoDiagFrag;

	/**
	 * A pending scroll request set by scrollTo and consumed by the next onLoadFinished.
	 */
	boolean scrollTo = false;
	int scrollToPos = 0;
	
	/**
	 * Set when the saved bundle holds a list state. It is applied once in onLoadFinished, because
	 * the scroll position can only be restored after the adapter has rows.
	 */
	boolean restoreState = false;
	Parcelable stateToRestore = null;
	
	// DEBUG FLAG /////////
	public static final boolean DEBUG = false;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// listView is already set here by onCreateView, which is why its parent can be read before
		// the list is looked up again.
		super.onActivityCreated(savedInstanceState);

		// Resolver interface
		resolverIf = getResolverInterface();
		resolver = getContentResolver();
		
		LayoutInflater mInflater = getLayoutInflater();
		LinearLayout renameDialogLayout = (LinearLayout) mInflater.inflate(
				R.layout.rename_dialog_layout, null);
		
		new RainbowDialog.Builder(getActivity())
				.setTitle("test")
				.setView(renameDialogLayout);

		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		rainbowListViewLyt = (RelativeLayout) listView.getParent();
	
		listView = (ListView) getActivity().findViewById(R.id.rainbow_list_view);
		eListName = (EditText) getActivity().findViewById(R.id.detail_edt_list_name);
		tListName = (TextView) getActivity().findViewById(R.id.detail_txt_list_name);
		activeListUid = activeListMgr.getActiveList();
		itemMgr = new ItemManager(getActivity());

		// The list name is looked up from the master row that matches the active uid.
		activeListName = resolverIf.getMasterNameByListUid(resolver, activeListUid);
		ChakLog.d(TAG, DEBUG, "List: " + activeListName + " ( UID: "
				+ activeListUid + " )");
		displayedListName = SQLHelper.decode(activeListName);
		tListName.setText(displayedListName);

		ibEdit = (ImageButton) getActivity().findViewById(R.id.detail_list_ib_edit);
		ibShare = (ImageButton) getActivity().findViewById(R.id.detail_list_ib_share);
		
		setupBtnMore();
		
		ibEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleBuildMode();
			}
		});
		ibShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showShareListDialog();
			}
		});
		lListNameContainer = (LinearLayout) getActivity().findViewById(R.id.detail_list_name_layout);
		// The background must be a GradientDrawable shape, or this cast fails; its fill is
		// recolored to the active list's color.
		GradientDrawable bgDrawable = (GradientDrawable) lListNameContainer.getBackground();
		bgDrawable.setColor(activeListMgr.getActiveListColor());
		lListNameContainer.setBackgroundDrawable(bgDrawable);
		
		tCurrency = (TextView) getActivity().findViewById(R.id.list_currency);
		tPrice = (TextView) getActivity().findViewById(R.id.list_price);
		tSummary = (TextView) getActivity().findViewById(R.id.list_summary);
		
		emptyView = (FrameLayout) getActivity().findViewById(R.id.details_list_empty_view);
		
		emptyViewTextContainer = (RelativeLayout) getActivity().findViewById(R.id.detail_list_empty_view_text_container);
		tEmptyText = (TextView) getActivity().findViewById(R.id.details_list_empty_view_text);
		emptyViewProgressBarContainer = (RelativeLayout) getActivity().findViewById(R.id.detail_list_empty_view_progress_bar_container);
		emptyViewProgressBar = (ProgressBar) getActivity().findViewById(R.id.details_list_empty_view_progress_bar);
		// Tapping the empty-list message opens the add bar.
		emptyViewTextContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleAddMode();
			}
		});
		
		// The empty view also holds the loading progress bar, so that bar is only visible while
		// the adapter has no rows.
		listView.setEmptyView(emptyView);
		// The adapter starts without a cursor; onLoadFinished supplies one.
		cursorAdapter = new DetailAdapter(null, this, true);
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int pos, long id) {
				
				// Each row's tag is a DetailGroupHolder whose id is the item's id in the details
				// table.
				int itemId = ((DetailAdapter.DetailGroupHolder) view.getTag()).id;
				showDetailItemInfo(itemId);
				return false;
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// A tap toggles the item between purchased and normal, based on the status string
				// in column 3 of its row.
				int itemId = ((DetailAdapter.DetailGroupHolder) view.getTag()).id;
				Cursor groupCursor = resolverIf.getItemByDetailsId(getActivity().getContentResolver(), itemId);
				groupCursor.moveToFirst();
				String itemStat = groupCursor.getString(3);
				
				if (itemStat.equals("item_status_purchased")) {
					unmarkAsPurchased(resolver, resolverIf, itemId);
				} else {
					markAsPurchased(resolver, resolverIf, itemId);
				}
				
				// The adapter's cursor is not live, so the loader is restarted to show the new
				// status.
				restartLoader(getActivity().getSupportLoaderManager());
			}
		});
		
		// Selection changes made in build mode refresh the action bar.
		cursorAdapter.setMultiSelectListener(new DetailAdapter.MultiSelectListener() {
			@Override
			public void react() {
				refreshActionBar();
			}
		});
		
		listView.setAdapter(cursorAdapter);
		
		// Only a non-null saved list state arms restoreState.
		if (savedInstanceState != null) {
			stateToRestore = savedInstanceState.getParcelable(DetailListFrag.LIST_POSITION);
			
			if (stateToRestore != null) {
				restoreState = true;
			}
		}
		// These setups look up views in the activity layout, so they must come after the content
		// view exists.
		setupBottomBar();
		setupSearchBar();
		setupNotificationBar();
		setupAddBar();

		RainbowListActivity activity = (RainbowListActivity) getActivity();
		Typeface robotoBoldCondensed = activity.getTypeface(RainbowListActivity.TYPEFACE_ROBOTO_BOLD_CONDENSED);
		tListName.setTypeface(robotoBoldCondensed);
		eListName.setTypeface(robotoBoldCondensed);
		// The stack is reset so DETAILS_NORMAL is its base, which onBackPressed treats as "leave
		// the list".
		clearStack();
		pushToStack(STATE.DETAILS_NORMAL);
		// initLoader reuses an existing loader with the same id; onStop destroys it, so a later
		// onResume creates a fresh one.
		initLoader();
	}
	
	/**
	 * Get the options list in the quick actions menu
	 */
	public List<String> getMenuList() {
		List<String> list = new ArrayList<String>();
		list.add("Reminder");
		list.add("Send");
		return list;
	}
	
	/**
	 * Sets up the quick actions menu list, attaches the menu to the more button, and initializes an on-item-click listener
	 */
	public void setupBtnMore() {
		List<String> list = getMenuList();

		// The More button opens a DropdownPopup over the menu entries, and item taps are routed
		// through CustomItemClickListener by position.
		ibMore = (ImageButton) getActivity().findViewById(R.id.detail_list_ib_more);

		dropDown = new DropdownPopup(getActivity(), ibMore, list);
		
        CustomItemClickListener itemClickListener = new CustomItemClickListener();
        dropDown.setOnItemClickListener(itemClickListener);
		ibMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				toggleDropdown();
			}
		});
	}
	
	/**
	 * Opens the quick actions menu if it is not already open.
	 * Closes them if they are already open.
	 */
	public void toggleDropdown() {
		dropDown.toggle();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; listView is captured here because onActivityCreated reads its
		// parent before looking it up again.
		View view = inflater.inflate(R.layout.detail_list_layout, null);
		listView = (ListView) view.findViewById(R.id.rainbow_list_view);
		return view;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		initLoader();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}


	@Override
	public void onStop() {
		super.onStop();
		// The loader is destroyed on stop so no load callbacks reach a stopped fragment; onResume
		// recreates it.
		getActivity().getSupportLoaderManager().destroyLoader(LoaderIds.DETAILS);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void clearEditTextFocus() {
		clearEditTextFocus(edtAdd);
	}

	public void clearEditTextFocus(EditText editText) {
		editText.clearFocus();
	}

	public void initLoader() {
		getActivity().getSupportLoaderManager().initLoader(LoaderIds.DETAILS, null, this);
	}

	public void setupSearchBar() {
		rlSearchBar = (RelativeLayout) getActivity().findViewById(R.id.detail_search_bar); 
		tSearch = (TextView) rlSearchBar.findViewById(R.id.search_bar_txt_result);

		edtSearch = (EditText) rlSearchBar.findViewById(R.id.search_bar_edit_text);
		// Every edit of the search box reaches afterTextChanged, which decides whether to reload.
		edtSearch.addTextChangedListener(this);
	}

	public void setupAddBar() {
		addBarContainer = (LinearLayout) getActivity().findViewById(R.id.manual_add_bar);

		edtAdd = (AutoCompleteTextView) addBarContainer.findViewById(R.id.manual_edt_add);
		
		btnAdd = (Button) addBarContainer.findViewById(R.id.manual_btn_add);
		// The add field offers completions from ItemSuggestionAdapter.
		ItemSuggestionAdapter adapter = new ItemSuggestionAdapter(getActivity());
		edtAdd.setAdapter(adapter);

		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addItem();
			}
		});

		// The bar's height is only known after layout, so this listener runs once and removes
		// itself. The removal method was renamed at Jelly Bean, hence the version check.
		addBarContainer.getViewTreeObserver().addOnGlobalLayoutListener(
			new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressLint("NewApi")
				@Override
				public void onGlobalLayout() {
					addBarHeight = addBarContainer.getHeight();
					
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						addBarContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					} else {
						addBarContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}

					if (Settings.enableAnimation()) {
						// start the add bar just below its laid-out position so it can slide up
						addBarInitY = addBarContainer.getY() + addBarHeight;
						addBarContainer.setY(addBarInitY);
					}
				}
			});
		edtAdd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Every editor action is consumed, but only DONE adds the item.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					addItem();
				}
				return true;
			}
		});
	}

	/**
	 * Empty text just dismisses the keyboard and focus. Otherwise the field is cleared first, the
	 * item is added, and a successful add requests a scroll to the end.
	 */
	public void addItem() {
		String itemName = edtAdd.getText().toString();
		VerboseBoolean vBool;
		if (itemName.length() <= 0) {
			imm.hideSoftInputFromWindow(edtAdd.getWindowToken(), 0);
			edtAdd.clearFocus();
		} else {
			edtAdd.setText("");
			// A new local ItemManager is used here instead of the itemMgr field.
			ItemManager itemMgr = new ItemManager(getActivity());
			vBool = itemMgr.preprocessAndAddItem(getActivity(), itemName);
			if (vBool.bool) {
				scrollToLastPos();
			}
		}
	}

	public void setupNotificationBar() {

	}

	public void setupBottomBar() {
		dummyTextForFocus = (EditText) getActivity().findViewById(R.id.detail_edt_dummy);
		ibManual = (ImageButton) getActivity().findViewById(R.id.bottom_bar_ib_add_manual);
		ibScan = (ImageButton) getActivity().findViewById(R.id.bottom_bar_ib_add_scan);
		ibMic = (ImageButton) getActivity().findViewById(R.id.bottom_bar_ib_add_mic);
		ibSort = (ImageButton) getActivity().findViewById(R.id.bottom_bar_ib_sort);
		ibSearch = (ImageButton) getActivity().findViewById(R.id.bottom_bar_ib_search);
		
		BottomBarOnClickListener bottomBarOnClickListener = new BottomBarOnClickListener(this);
		ibManual.setOnClickListener(bottomBarOnClickListener);
		ibScan.setOnClickListener(bottomBarOnClickListener);
		ibMic.setOnClickListener(bottomBarOnClickListener);
		ibSearch.setOnClickListener(bottomBarOnClickListener);
		ibSort.setOnClickListener(bottomBarOnClickListener);
	}

	/**
	 * Before a page change, add mode is left, or otherwise the add field loses focus, so the
	 * keyboard and the state stack are not left open.
	 */
	public void getReadyForPageChange() {
		if (edtAdd != null) {
			if (getState().equals(RainbowListActivity.STATE.DETAILS_ADD)) {
				exitAddMode();
			} else {
				clearEditTextFocus();
			}

			while (edtAdd.isFocused()) { }
		}
	}

	/**
	 * Any failure to start the speech recognizer, such as no activity handling the intent, is
	 * reported in a dialog instead of being thrown.
	 */
	public void startVoiceRecognitionActivity() {
		try {
			Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			startActivityForResult(i, SPEECH_RECOGNITION_REQ_CODE);
		} catch (Exception e) {
			GenericDialog
					.showDialog(
							getActivity(),
							TAG,
							"ERROR",
							"It looks like your device does not support voice recognition.");
		}
	}

	public void startBarcodeScannerActivity() {
		IntentIntegrator integrator = new IntentIntegrator(this);
	    integrator.initiateScan();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The scan result is tried first; only when it is null, or no data came back, does the
		// request code select the speech or photo branch.
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if (scanResult != null && data != null) {
			String contents = data.getStringExtra("SCAN_RESULT");
			String format = data.getStringExtra("SCAN_RESULT_FORMAT");
			Barcode barcode = new Barcode(contents, format);
			
			BarcodeManager barcodeMgr = new BarcodeManager(getActivity());
			barcodeMgr.process(barcode);

		} else {
			switch (requestCode) {
			case SPEECH_RECOGNITION_REQ_CODE:
				if (resultCode == Activity.RESULT_OK) {
					// The first recognized candidate is added as an item, and recognition is
					// started again right away, so voice input repeats until the user cancels and
					// the result is no longer OK.
					ArrayList<String> speechRecogResult = data
							.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
	
					VerboseBoolean vBool;
					String itemName = speechRecogResult.get(0);
	
					ItemManager itemMgr = new ItemManager(getActivity());
					vBool = itemMgr.preprocessAndAddItem(getActivity(), itemName, 0);
					if (vBool.bool) {
						scrollToLastPos();
					}
					startVoiceRecognitionActivity();
	
					if (vBool.bool) {
						// vBool.msg is passed as the item id, which the toast's undo button uses
						// to delete the item.
						showCustomToast(itemName, vBool.msg);
					}
				}
				break;
			case DETAIL_ITEM_PHOTO_GALLERY_REQUEST:
			case DETAIL_ITEM_PHOTO_CAMERA_REQUEST:
				// The chosen image's URI is resolved to a file path through the DATA column of the
				// media store.
				if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
	
					Activity activity = getActivity();
					Cursor cursor = activity.getContentResolver().query(
							selectedImage, filePathColumn, null, null, null);
					// A query that returns no row is treated as an error and thrown.
					if (!cursor.moveToNext()) {
						throw new ChakException("onActivityResult (code:DETAIL_ITEM_PHOTO_GALLERY_REQUEST): Zero-count cursor");
					}
					String filePath = cursor.getString(0);
	
			        // A missing path, or one that matches a web or file URL pattern, is rejected
			        // with a toast. Only a plain local path is attached.
			        if (filePath == null || filePath.matches("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]")) {
			        	Toast.makeText(activity, "Failed to add photo from the web.\n Local photos only.", Toast.LENGTH_SHORT).show();
			        } else {
						// The target row id is the one launchPhotoSourceChooser stored in
						// Preferences before the chooser started.
						int id = Preferences.getAddPhotoRowId(activity);
						PhotoManager pm = new PhotoManager(activity);
						pm.appendPhotoPaths(id, filePath);
			        }
					// The cursor is closed only after its path string has been read.
					cursor.close();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows a long toast naming the new item, with a button that deletes it again by itemId from
	 * the active list.
	 */
	private void showCustomToast(String itemName, String itemId) {
		View view = getLayoutInflater().inflate(R.layout.toast_new_item_layout, null);
		final Button button = (Button) view.findViewById(R.id.toast_button);
		final TextView text = (TextView) view.findViewById(R.id.toast_text);

		text.setText(itemName);
		// This only drives the pressed look; it returns false so the click still reaches the click
		// listener.
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent me) {
				ChakLog.d(TAG, "onTouch: action code is " + me.getAction());
				switch (me.getAction()) {
				case MotionEvent.ACTION_DOWN:
					ChakLog.d(TAG, "onTouch: action is down");
					button.setPressed(true);
					break;
				case MotionEvent.ACTION_UP:
					ChakLog.d(TAG, "onTouch: action is up");
					if (!button.isClickable()) {
						button.setPressed(false);
					}
				default:
					break;
				}
				return false;
			}
		});

		// Any earlier toast is cancelled so quick voice additions do not queue toasts.
		if (voiceInputToast != null) {
			voiceInputToast.cancel();
		}
		voiceInputToast = new Toast(getActivity());
		voiceInputToast.setDuration(Toast.LENGTH_LONG);
		voiceInputToast.setView(view);

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The button is disabled and hidden first, so the delete can only run once per
				// toast.
				button.setClickable(false);
				button.setEnabled(false);
				button.setVisibility(View.INVISIBLE);

				itemMgr.deleteDetailsItemByListUidAndItemId(
						activeListMgr.getActiveList(), itemId);

				text.setTextColor(Color.RED);
				text.setText(itemName + " - DELETED ");
			}
		});

		voiceInputToast.show();
	}

	
	/**
	 * Shows the info screen of an item in a list.
	 * 
	 * @param itemId the ID of the item in the Detail table
	 */
	public void showDetailItemInfo(int itemId) {
		// One dialog fragment is created and retained across configuration changes, then reused
		// for every item.
		if (detailInfoDiagFrag == null) {
			detailInfoDiagFrag = new DetailItemInfoDialogFragment();
			detailInfoDiagFrag.setRetainInstance(true);
		}
		
		detailInfoDiagFrag.show(getSupportFragmentManager(), 
					DetailItemInfoDialogFragment.TAG, itemId);
	}
	@SuppressLint("NewApi")
	public void showAddBar() {
		// Anchors the list above the add bar. When animating, the new layout params, focus and
		// keyboard are only applied when the 300 ms slide ends, so the list does not jump before
		// the bar is in place.
		addBarContainer.setVisibility(View.VISIBLE);
		edtAdd.setVisibility(View.VISIBLE);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		params.addRule(RelativeLayout.ABOVE, R.id.manual_add_bar);
		
		if (Settings.enableAnimation()) {
			addBarContainer.animate().setDuration(300).setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					listView.setLayoutParams(params);
					edtAdd.requestFocus();
					imm.showSoftInput(edtAdd, InputMethodManager.SHOW_IMPLICIT);
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationStart(Animator animation) {

				}
			});
			// Slides the bar up by its measured height, from addBarInitY back to its laid-out
			// position.
			addBarContainer.animate().yBy(-addBarHeight);
		} else {
			listView.setLayoutParams(params);
		}
	}

	@SuppressLint("NewApi")
	public void hideAddBar() {
		// The list is re-anchored to the bottom bar first. When animating, the listener from
		// showAddBar is cleared so its end callback does not refocus the field, and the bar stays
		// visible but slides off below.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
		params.addRule(RelativeLayout.ABOVE, R.id.bottom_bar_layout);
		listView.setLayoutParams(params);
		
		if (Settings.enableAnimation()) {
			addBarContainer.animate().setListener(null);
			addBarContainer.animate().setDuration(300);
			addBarContainer.animate().y(addBarInitY);
		} else {
			addBarContainer.setVisibility(View.GONE);
			edtAdd.setVisibility(View.GONE);
			listView.setLayoutParams(params);
		}
	}

	public void showShareListDialog() {
		// The share dialog receives the master row id, not the uid, under BUNDLE_ID.
		int id = resolverIf.getMasterIdByListUid(resolver, activeListUid);
		
		// When imposeShareLimit returns true, the dialog is not shown.
		if (!Limiter.imposeShareLimit(getActivity(), resolverIf, resolver)) {
			ShareListDialog diagFrag = new ShareListDialog();
			Bundle extras = new Bundle();
			extras.putInt("BUNDLE_ID", id);
			diagFrag.setArguments(extras);
			diagFrag.show(getFragmentManager(), ShareListDialog.TAG);
		}
	}
	
	public void showReminderActivity() {
		// When guardFeature returns true, the reminder screen is not opened.
		if (!UpgradeManager.guardFeature(getActivity())) {
			Bundle extras = new Bundle();
			extras.putString("BUNDLED_LIST_UID", activeListUid);
			
			Intent intent = new Intent(this.getActivity(), ReminderListActivity.class);
			intent.putExtras(extras);
			this.startActivityForResult(intent, REMINDER_LIST_CODE);
		}
	}

	/**
	 * Adds a photo to a row in the list.
	 * 
	 * @param itemId ID of the row
	 */
	public void addItemPhoto(int itemId) {
		launchPhotoSourceChooser(itemId);	
	}
	
	/**
	 * Launches the a chooser consisting of available sources to which
	 * we can retrieve a photo from.
	 * Result is returned via onActivityResult listener.
	 * 
	 * @param itemId row id of the item afterwhich an intended photo will be added
	 */
	public void launchPhotoSourceChooser(int itemId) {
		Activity activity = getActivity();
		
		// An explicit intent is built for each camera activity and given as an initial intent to a
		// chooser wrapped around the gallery pick, so camera apps and gallery appear in one
		// picker.
		ArrayList<Intent> allIntents = new ArrayList<Intent>();
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Intent galleryIntent = new Intent(Intent.ACTION_PICK);
		galleryIntent.setType("image/*");
		List<ResolveInfo> cameraList = activity.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY);
		
		for (ResolveInfo res : cameraList) {
			String packageName = res.activityInfo.packageName;
			Intent intent = new Intent(cameraIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			intent.setPackage(packageName);
			allIntents.add(intent);
		}
		
		Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
		Parcelable[] intentArray = allIntents.toArray(new Parcelable[allIntents.size()]);
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
		// The row id is persisted before leaving, because the result arrives later in
		// onActivityResult with no item id of its own.
		Preferences.setAddPhotoRowId(activity, itemId);
	
		startActivityForResult(chooserIntent, DETAIL_ITEM_PHOTO_GALLERY_REQUEST); 
	}

	public void enterAddMode() {
		showAddBar();

		// Sets the flag and pushes DETAILS_ADD so that back unwinds the add bar first.
		isAddMode = true;
		pushToStack(STATE.DETAILS_ADD);
	}

	public void exitAddMode() {
		ChakLog.d(TAG, "exitAddMode");
		hideAddBar();
		imm.hideSoftInputFromWindow(edtAdd.getWindowToken(), 0);
		clearEditTextFocus();

		isAddMode = false;
		// Pops the state pushed by enterAddMode after the bar, keyboard and focus are cleared.
		popFromStack(STATE.DETAILS_ADD);
	}

	public void toggleAddMode() {
		if (isAddMode) {
			// hide
			exitAddMode();
		} else {
			// show
			enterAddMode();
		}
	}

	public void toggleBuildMode() {
		// Build mode is decided from the top of the state stack, unlike add mode, which uses
		// isAddMode.
		if (stateStack.getCurrentState().equals(STATE.DETAILS_BUILD)) {
			// hide
			exitBuildMode();
		} else {
			// show
			enterBuildMode();
		}
	}

	/**
	 * Handles a back action according to the current state of the list.
	 * 
	 * @param activity the hosting activity
	 * @param callerId 0 leaves the current mode first, 1 always leaves the list
	 */
	public void onBackPressed(RainbowListActivity activity, int callerId) {
		// A physical back leaves only the mode on top of the stack, or the list when on
		// DETAILS_NORMAL. The action-bar back leaves the first of add, build or search found in
		// the stack and then always leaves the list.
		STATE state = stateStack.getCurrentState();
		ChakLog.d(TAG, "onBackPressed(): DetailListFrag (Current state: " + state.toString() + ")");
		dumpStack();
		
		if (callerId == RainbowListActivity.BACK_BTN_CALLER_PHYSICAL) {
			if (state.equals(STATE.DETAILS_NORMAL)) {
				// The busy flag brackets the switch to the master screen or the finish call.
				setBackButtonBusy(true);
				if (!dontReturnToMaster) {
					activity.showMaster();
				} else {
					activity.finish();
				}
				setBackButtonBusy(false);
			} else if (state.equals(STATE.DETAILS_ADD)) {
				exitAddMode();
			} else if (state.equals(STATE.DETAILS_BUILD)) {
				exitBuildMode();
			} else if (state.equals(STATE.DETAILS_SEARCH)) {
				cancelSearch();
			}
		} else if (callerId == RainbowListActivity.BACK_BTN_CALLER_PSEU_ACTION_BAR) {
			clearEditTextFocus();
			if (isInStack(STATE.DETAILS_ADD)) {
				exitAddMode();
			} else if (isInStack(STATE.DETAILS_BUILD)) {
				exitBuildMode();
			} else if (isInStack(STATE.DETAILS_SEARCH)) {
				cancelSearch();
			}
			setBackButtonBusy(true);
			if (!dontReturnToMaster) {
				activity.showMaster();
			} else {
				activity.finish();
			}
			setBackButtonBusy(false);
		}
	}

	public void renameDialog(int id) {
		Cursor cursor = resolverIf.getItemByDetailsId(getActivity().getContentResolver(), id);
		// Column 2 of the item row is its name.
		cursor.moveToFirst();
		
		String name = cursor.getString(2);
		cursor.close();
		String title = "Rename " + name;
		
		DialogInterface.OnClickListener resetDialogOnClickListener = new CustomDialogOnClickListener(
				"rename", name, id);
		LayoutInflater mInflater = getLayoutInflater();
		LinearLayout renameDialogLayout = (LinearLayout) mInflater.inflate(
				R.layout.rename_dialog_layout, null);
		EditText renameNewName = (EditText) renameDialogLayout.findViewById(R.id.alert_dialog_edt_new_name);
		renameNewName.setText(name);
		// The field is pre-filled with the current name and the cursor placed at its end.
		renameNewName.setSelection(name.length());
		
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		builder.setTitle(title)
				.setView(renameDialogLayout)
				.setPositiveButton("Rename", resetDialogOnClickListener)
				.setNegativeButton("Cancel", resetDialogOnClickListener);
		// The positive button's handler reads the new name back through the dialog's view by id.
		final RainbowDialog dialog = builder.show();

		renameNewName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Forces the keyboard up when the name field gains focus inside the dialog.
				if (hasFocus) {
					dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
	}

	public void deleteConfirmation(int id) {
		Cursor cursor = resolverIf.getItemByDetailsId(getActivity().getContentResolver(), id);
		cursor.moveToFirst();
		
		String name = cursor.getString(2);
		cursor.close();
		// Only the title uses the decoded name; the handler receives the raw name.
		String title = "Delete " + SQLHelper.decode(name) + "?";
		
		DialogInterface.OnClickListener resetDialogOnClickListener = new CustomDialogOnClickListener(
				"delete", name, id);

		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		builder.setTitle(title)
				.setPositiveButton("Yes", resetDialogOnClickListener)
				.setNegativeButton("No", resetDialogOnClickListener).show();
	}

	public void markSelected(int opt) {
		// Maps the option to a status string; any value other than the two constants leaves it
		// null.
		String newItemStat = null;
		if (opt == MARK_AS_DONE) {
			newItemStat = "item_status_purchased";
		} else if (opt == MARK_AS_NOT_DONE) {
			newItemStat = "item_status_normal";
		}
		
		itemMgr.markSelectedItems(newItemStat);
		
		// Reloads the list so the new statuses are shown.
		refresh();
	}
	
	public void confirmMultiDelete(final int itemCount) {
		String title = "Delete " + itemCount + " item(s)?";
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		
		builder.setTitle(title)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface diag, int which) {
					execMultiDelete();
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface diag, int which) {
					diag.dismiss();
				}
			})
			.show()
			.setCanceledOnTouchOutside(true);
	}
	
	
	public void execMultiDelete() {
		// Deletes the selected items of the active list, then reloads it and refreshes the action
		// bar, whose content depends on the selection.
		itemMgr.deleteSelectedItems(activeListUid);
		restartLoader(getActivity().getSupportLoaderManager());
		refreshActionBar();
	}

	public void showMultiCopyDialog(final int itemCount) {
		String title = "Copy " + itemCount + " item(s) to";

		ListView listView = new ListView(getActivity());
		// The target lists come from ListNameAdapter's shared instance; each row's tag is an
		// InfoHolder carrying the list's uid and name.
		ListNameAdapter adapter = ListNameAdapter.getInstance(getActivity());
		listView.setAdapter(adapter);
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		
		final Dialog dialog = builder.setTitle(title).setView(listView).show();
		dialog.setCanceledOnTouchOutside(true);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				ListNameAdapter.InfoHolder info = (ListNameAdapter.InfoHolder) view.getTag();
				multiCopyTo(info.listUid, info.listName, itemCount);
				dialog.dismiss();
			}
		});
	}
	
	public void showSendListDialog() {
		showSendListDialog(activeListUid, false);
	}
	
	public void showSendListDialog(boolean sendSelectedOnly) {
		showSendListDialog(activeListUid, sendSelectedOnly);
	}
	
	/**
	 * Offers three text formats; the tapped row position becomes the mode passed to
	 * sendListPreview.
	 */
	public void showSendListDialog(final String listUid, final boolean sendSelectedOnly) {
		ListView listView = new ListView(getActivity());
		String[] options = {"Minimal (name only)", "Compact (name & quantity)", "Full (name, quantity & note)"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.sort_menu_item, R.id.sort_menu_item_text, options);
		listView.setAdapter(adapter);
		
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		builder.setTitle("Send List");
		builder.setView(listView);
		builder.setNegativeButton("Cancel",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		
		final RainbowDialog dialog = builder.show();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int pos, long id) {
				sendListPreview(pos, listUid, sendSelectedOnly);
				dialog.dismiss();
			}
		});
	}

	public void showSplitDialog(final int itemCount) {
		String title = "Split " + itemCount + " item(s) into new list";
		
		View view = getLayoutInflater().inflate(R.layout.dialog_split, null);
		final EditText edtListName = (EditText) view.findViewById(R.id.dialog_split_edt_add);
		// The new list's name field is pre-filled with a generated name.
		edtListName.setText(RainbowListUtils.generateListName(resolver, resolverIf));
		
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		builder.setTitle(title)
			.setView(view)
			.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ListManager lm = new ListManager(getActivity());
					// ListManager performs the split using the text entered in the dialog.
					lm.splitInto(edtListName.getText().toString());
					refreshActionBar();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.show()
			.setCanceledOnTouchOutside(true);
	}
	
	public void sendListPreview(final int mode, final String listUid, final boolean sendSelectedOnly) {
		String listText = getListText(mode, listUid, sendSelectedOnly);

		// An empty list is sent as the text "Empty List" instead of nothing.
		if (listText.length() <= 0) {
			listText = "Empty List\n";
		}
		final String textToSend = appendSignature(listText);

		View view = getLayoutInflater().inflate(R.layout.send_list_preview, null);
		TextView txtList = (TextView) view.findViewById(R.id.send_list_preview_txt_list);
		TextView tCharCount = (TextView) view.findViewById(R.id.send_list_preview_txt_char_count);

		txtList.setText(textToSend);
		// The count covers the whole text that will be sent, signature included.
		tCharCount.setText("Character count: " + txtList.getText().toString().length());
		
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		builder.setTitle("Send List - Preview");
		builder.setView(view);
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The decoded list name becomes the subject of the share intent.
				sendList(SQLHelper.decode(activeListName), textToSend);
			}
		});
		builder.show();
	}
	
	public void sendList(String listName, String content) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, listName);
		shareIntent.putExtra(Intent.EXTRA_TEXT, content);
		// Wrapping the intent in a chooser lets the user pick any app that accepts plain text.
		startActivity(Intent.createChooser(shareIntent, "Send List"));
	}
	
	public String getListText(final int mode, final String listUid, final boolean sendSelectedOnly) {
		String listText = "";
		
		Cursor cursor;
		// Selected-only reads the selected items of activeListUid whatever listUid is given.
		// Otherwise only items with status normal, not purchased ones, are listed.
		if (sendSelectedOnly) {
			cursor = itemMgr.getSelectedItems(activeListUid);
		} else {
			cursor = itemMgr.getItemByDetailsListUidAndStatus(
					listUid, "item_status_normal");
		}
		
		if (cursor.getCount() > 0) {
			// Example for an item named Milk with quantity 2 and note skim: minimal gives "*Milk",
			// compact "*Milk x2", full "*Milk x2 (skim)", each followed by a newline. Columns are
			// 2 name, 4 quantity and 5 note, and only the name is decoded.
			if (mode == SEND_LIST_MINIMAL) {
				while (cursor.moveToNext()) {
					listText += "*" + SQLHelper.decode(cursor.getString(2));
					listText += "\n";
				}
				return listText;
			}
			else if (mode == SEND_LIST_COMPACT) {
				while (cursor.moveToNext()) {
					listText += "*" + SQLHelper.decode(cursor.getString(2));
					listText += " x" + cursor.getInt(4);
					listText += "\n";
				}
			}
			else if (mode == SEND_LIST_FULL) {
				while (cursor.moveToNext()) {
					listText += "*" + SQLHelper.decode(cursor.getString(2));
					listText += " x" + cursor.getInt(4);

					String notes = cursor.getString(5);
					// An empty note adds nothing, so full mode then matches compact mode for that
					// item.
					if (notes.length() > 0) {
						listText += " (" + notes + ")";
					}
					listText += "\n";
				}
			}
		}
		// An empty cursor or an unknown mode gives an empty string, which sendListPreview
		// replaces.
		return listText;
	}

	public String appendSignature(String input) {
		// Adds a blank line and a fixed attribution line after the list text.
		String signature = "\n" + "Generated by Rainbow Shopping List" + " (app.example/get)";
		return input + signature;
	}
	
	public void showMultiMoveDialog(final int itemCount) {
		String title = "Move " + itemCount + " item(s) to";
		
		ListView listView = new ListView(getActivity());
		ListNameAdapter adapter = ListNameAdapter.getInstance(getActivity());
		listView.setAdapter(adapter);
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		
		final Dialog dialog = builder.setTitle(title).setView(listView).show();
		dialog.setCanceledOnTouchOutside(true);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				ListNameAdapter.InfoHolder info = (ListNameAdapter.InfoHolder) view.getTag();
				multiMoveTo(info.listUid, info.listName, itemCount);
				dialog.dismiss();
			}
		});
	}
	
	public void multiCopyTo(String targetListUid, String targetListName, final int itemCount) {
		// Copying to the list already shown is ignored without a message; no reload is needed
		// because the active list does not change.
		if (!activeListUid.equals(targetListUid)) {
			itemMgr.copySelectedItems(activeListUid, targetListUid);
			
			Toast t = Toast.makeText(
					getActivity(), itemCount + " item(s) copied to " + targetListName, Toast.LENGTH_SHORT);
			t.show();
		}
	}
	
	public void multiMoveTo(String targetListUid, String targetListName, final int itemCount) {
		// Moving to the same list is ignored; otherwise the items leave the active list, so it is
		// reloaded and the action bar refreshed.
		if (!activeListUid.equals(targetListUid)) {
			itemMgr.moveSelectedItems(activeListUid,
					targetListUid);
			
			Toast t = Toast.makeText(
					getActivity(), itemCount + " item(s) moved to " + targetListName, Toast.LENGTH_SHORT);
			t.show();
			
			refresh();
			refreshActionBar();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public void showSearchBar() {
		rlSearchBar.setVisibility(View.VISIBLE);
		edtSearch.setVisibility(View.VISIBLE);
		
		tSearch.setVisibility(View.VISIBLE);
	}

	public void hideSearchBar() {
		rlSearchBar.setVisibility(View.GONE);
		edtSearch.setVisibility(View.GONE);
		
		tSearch.setVisibility(View.GONE);
	}

	public void initSearch() {
		// While searching, the empty view reads "No result" instead of "List is empty".
		tEmptyText.setText("No result");
		showSearchBar();

		edtSearch.requestFocus();
		imm.showSoftInput(edtSearch, InputMethodManager.SHOW_IMPLICIT);
		
		// Pushed so that back closes the search before leaving the list.
		pushToStack(STATE.DETAILS_SEARCH);
	}

	public void cancelSearch() {
		hideSearchBar();
		// Clearing the text fires afterTextChanged, which restarts the loader with an empty search
		// string, so the full list query runs again.
		edtSearch.setText("");
		edtSearch.setVisibility(View.GONE);
		tEmptyText.setText("List is empty");
		imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
		
		popFromStack(STATE.DETAILS_SEARCH);
	}

	public void enterBuildMode() {
		// Build mode starts with nothing selected.
		deselectAll();
		
		ibEdit.setImageResource(R.drawable.content_edit_holo_dark);
		ibEdit.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.toggle_button_active_normal));

		tListName.setVisibility(View.GONE);
		// The edit field is seeded with the shown name, and its text is compared with that name
		// when build mode ends.
		eListName.setText(tListName.getText().toString());
		eListName.setVisibility(View.VISIBLE);
		clearEditTextFocus(eListName);

		FragmentManager fm = getSupportFragmentManager();
		ActionBarFragment actionBar = (ActionBarFragment) fm.findFragmentByTag(ActionBarFragment.TAG);
		actionBar.enterEditMode();
		
		// The adapter switches its rows to build mode before the reload below.
		cursorAdapter.setBuildMode(true);
		
		pushToStack(STATE.DETAILS_BUILD);
		refresh();
	}

	public void exitBuildMode() {
		ibEdit.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.list_selector_holo_light));
		ibEdit.setImageResource(R.drawable.content_edit);
		eListName.setVisibility(View.GONE);

		String newName = eListName.getText().toString();
		// The list is only renamed when the text changed and is not empty; otherwise the old name
		// stays.
		if (!newName.equals(tListName.getText().toString()) &&
				newName.length() > 0) {
			VerboseBoolean result = renameActiveList(newName);
			if (result.bool) {
				tListName.setText(newName);
			}
		}
		tListName.setVisibility(View.VISIBLE);

		cursorAdapter.setBuildMode(false);

		FragmentManager fm = getSupportFragmentManager();
		ActionBarFragment actionBar = (ActionBarFragment) fm.findFragmentByTag(ActionBarFragment.TAG);
		actionBar.exitEditMode();
		
		popFromStack(STATE.DETAILS_BUILD);
		refresh();
	}

	public void deselectAll() {
		// The ids are collected and the cursor closed before updating, so the writes do not run
		// while iterating the query they change.
		Cursor cursor = itemMgr.getItemByDetailsListUidAndMultiSelect(
				activeListUid, RainbowDatabase.DETAILS_MULTISELECT_YES);
		Assert.isTrue(cursor.getCount() >= 0, "Cursor count is less than 0.");

		int[] ids = extractIdsFromCursor(cursor);
		cursor.close();

		for (int id : ids) {
			resolverIf.setDetailsMultiselect(resolver, id, RainbowDatabase.DETAILS_MULTISELECT_NO);
		}
		restartLoader(getActivity().getSupportLoaderManager());
	}
	
	public void selectAll() {
		// Marks every unselected item of the active list as selected, then reloads.
		Cursor cursor = itemMgr.getItemByDetailsListUidAndMultiSelect(
				activeListUid, RainbowDatabase.DETAILS_MULTISELECT_NO);
		Assert.isTrue(cursor.getCount() >= 0, "Cursor count is less than 0.");

		int[] ids = extractIdsFromCursor(cursor);
		cursor.close();

		for (int id : ids) {
			resolverIf.setDetailsMultiselect(resolver, id, RainbowDatabase.DETAILS_MULTISELECT_YES);
		}
		restartLoader(getActivity().getSupportLoaderManager());
	}
	
	public int[] extractIdsFromCursor(Cursor cursor) {
		// Reads column 0 (the id) of each row; it assumes the cursor starts before its first row,
		// so a moved cursor would leave trailing zeros.
		int[] result = new int[cursor.getCount()];
		int index = 0;
		while (cursor.moveToNext()) {
			result[index] = cursor.getInt(0);
			index++;
		}
		return result;
	}

	public double getTotalPrice() {
		double price = 0.0;
		Cursor cursor = resolverIf.getItemByDetailsListUid(resolver, activeListUid);
		while (cursor.moveToNext()) {
			// Column 11 is summed over every item of the list, purchased ones included.
			price += cursor.getDouble(11);
		}
		cursor.close();
		return price;
	}

	public void refreshSummary() {
		Cursor completedItems = itemMgr.getItemByDetailsListUidAndStatus(activeListUid, "item_status_purchased");
		Cursor items = resolverIf.getItemByDetailsListUid(resolver, activeListUid);

		int numberOfCompletedItems = completedItems.getCount();
		int numberOfItems = items.getCount();
		completedItems.close();
		items.close();

		listCompleted = false;
		String summaryStr;
		if (numberOfItems > 0) {
			// Example: 3 purchased of 4 items shows "3 / 4 (75%)". With 2 of 3, the 66.67% rounds
			// to "67%". An empty list shows "0 / 0" and is never treated as complete.
			double percent = (numberOfCompletedItems / (double) numberOfItems) * 100;
			summaryStr = Integer.toString(numberOfCompletedItems) + " / "
					+ Integer.toString(numberOfItems) + " ("
					+ String.format("%.0f", percent) + "%)";
			if (numberOfItems == numberOfCompletedItems) {
				// Completion is only flagged when every item is purchased; checkForCompletion
				// reads this after each load.
				listCompleted = true;
			}
		} else {
			summaryStr = Integer.toString(numberOfCompletedItems) + " / "
					+ Integer.toString(numberOfItems);
		}
		tSummary.setText(summaryStr);
	}

	public void refreshHeader() {
		// Shown with two decimals, e.g. a total of 12.5 reads "12.50".
		tPrice.setText(String.format("%.2f", getTotalPrice()));
		refreshSummary();
	}

	public VerboseBoolean renameActiveList(String newName) {
		// The rename is written to the master row, and the result is true in every case.
		VerboseBoolean result = new VerboseBoolean(true);
		int id = resolverIf.getMasterIdByListUid(resolver, activeListUid);
		resolverIf.setMasterName(getActivity().getContentResolver(), id, newName);
		
		// The field gets the new name as typed, and the loader is restarted so the rows reflect
		// it.
		activeListName = newName;
		restartLoader(getActivity().getSupportLoaderManager());

		return result;
	}

	public void showProgressBar() {
		// onCreateLoader shows the spinner and onLoadFinished hides it, swapping it with the
		// empty-list text.
		emptyViewProgressBarContainer.setVisibility(View.VISIBLE);
		emptyViewTextContainer.setVisibility(View.GONE);
		tEmptyText.setVisibility(View.GONE);
	}

	public void hideProgressBar() {
		emptyViewProgressBarContainer.setVisibility(View.GONE);
		emptyViewTextContainer.setVisibility(View.VISIBLE);
		tEmptyText.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String newFilterText = s.toString();
		boolean updateFilterText = false;

		// Reloads only when the text differs from the last filter; the first change always reloads
		// because searchString starts as null.
		if (searchString != null) {
			if (!searchString.equals(newFilterText)) {
				updateFilterText = true;
			}
		} else {
			updateFilterText = true;
		}

		if (updateFilterText) {
			searchString = newFilterText;
			getActivity().getSupportLoaderManager().restartLoader(LoaderIds.DETAILS, null, this);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void showSortMenu() {
		// Each row is a sort option whose position equals one of the SORT_BY constants.
		ListView listView = (ListView) this.getActivity().getLayoutInflater().inflate(R.layout.sort_menu, null);
		
		String[] options = {"Sink purchased item to bottom", "Float purchased item to top", "Name (ascending, A-Z)", "Name (descending, Z-A)", "Price (cheapest first)", "Price (cheapest last)"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.sort_menu_item, R.id.sort_menu_item_text, options);
		listView.setAdapter(adapter);
		
		RainbowDialog.Builder builder = new RainbowDialog.Builder(getActivity());
		builder.setTitle("Sort");
		builder.setView(listView);
		builder.setNegativeButton("Cancel",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		final RainbowDialog dialog = builder.show();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int pos, long id) {
				sortBy(pos);
				dialog.dismiss();
			}
		});
	}
	
	public void sortBy(int sortOrder) {
		this.sortOrder = sortOrder;
		Cursor cursor = null;
		
		// Each case fetches the items in the chosen order; a value outside 0 to 5 leaves cursor
		// null.
		switch (sortOrder) {
		case SORT_BY_ITEM_STAT_INCOMPLETE_FIRST:
			cursor = itemMgr.getDetailsOrderByItemStatInCompletedFirst();
			break;
		case SORT_BY_ITEM_STAT_COMPLETE_FIRST:
			cursor = itemMgr.getDetailsOrderByItemStatCompletedFirst();
			break;
		case SORT_BY_NAME_ASC:
			cursor = itemMgr.getDetailsOrderByNameAsc();
			break;
		case SORT_BY_NAME_DESC:
			cursor = itemMgr.getDetailsOrderByNameDesc();
			break;
		case SORT_BY_PRICE_LO_TO_HI:
			cursor = itemMgr.getDetailsOrderByPriceAsc();
			break;
		case SORT_BY_PRICE_HI_TO_LO:
			cursor = itemMgr.getDetailsOrderByPriceDesc();
			break;
		}
		 
		// Writes each item's rank into its sort_order. For example, ids 7, 3 and 9 in that order
		// get 0, 1 and 2. The loader orders by sort_order ASC, so the chosen order persists across
		// reloads.
		int i = 0;
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			resolverIf.setDetailsSortOrder(resolver, id, i);
			i++;
		}
		cursor.close();
		restartLoader(getActivity().getSupportLoaderManager());
	}
	
	public void setDontReturnToMaster(boolean bool) {
		dontReturnToMaster = bool;
	}
	
	public static void markAsPurchased(ContentResolver resolver, ResolverInterface resolverIf, int itemId) {
		// Purchased items also record today's date as completed; unmarking resets it to an empty
		// string.
		resolverIf.setDetailsItemStatus(resolver, itemId, "item_status_purchased");
		resolverIf.setDetailsDatetimeCompleted(resolver, itemId, DateTimeKeeper.getTodaysDateStr());
	}
	
	public static void unmarkAsPurchased(ContentResolver resolver, ResolverInterface resolverIf, int itemId) {
		resolverIf.setDetailsItemStatus(resolver, itemId, "item_status_normal");
		resolverIf.setDetailsDatetimeCompleted(resolver, itemId, "");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);		
		// The scroll state is only saved while the activity is showing the details view.
		if (((RainbowListActivity) getActivity()).isDetailState()) {
			Parcelable listState = listView.onSaveInstanceState();
			outState.putParcelable(LIST_POSITION, listState);
		}
	}

	public void refreshActionBar() {
		FragmentManager fm = getSupportFragmentManager();
		// Looks up the action bar fragment by tag; it must already be attached, or the call fails
		// on null.
		ActionBarFragment actionBar = (ActionBarFragment) fm.findFragmentByTag(ActionBarFragment.TAG);
		actionBar.refresh();
	}
	
	public void restartLoader(LoaderManager lm) {
		lm.restartLoader(LoaderIds.DETAILS, null, this);
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		// Shows the spinner while the query runs; onLoadFinished hides it again.
		showProgressBar();

		Uri uri;
		int activeListId = activeListMgr.getActiveListId();
		CursorLoader loader = null;
		
		boolean useDefaultLoader = true;
		String orderBy = "sort_order ASC";
		
		// Loading without a valid active list is treated as an error.
		if (activeListId == -1) {
			throw new ChakException("Illegal active list id.");
		}
		
		if (searchString != null && searchString.length() > 0) {
			uri = ResolverInterface.getUriOfDetails();
			useDefaultLoader = false; // turn off the default loader because this is a special case where a custom where clause and value are needed
			
			// The search string is encoded before matching, and the matching ids become the
			// selection arguments. Example: ids "4" and "9" give a count of 2, a selection on _id
			// built by SQLHelper.buildSelection for two values, and those two ids as its args.
			SearchResult<String> searchResult = itemMgr.searchDetails(getActivity().getContentResolver(), SQLHelper.encode(searchString));
			
			searchResultCount = searchResult.resultList.size();
			String selection = SQLHelper.buildSelection(searchResultCount, "_id");
			String[] selectionArgs = searchResult.resultList.toArray(new String[0]);
			
			loader = new CursorLoader(getActivity(), uri, RainbowDatabase.DETAILS_PROJECTION, selection, selectionArgs, orderBy);
		} else {
			uri = ResolverInterface.getUriOfDetailsListUid(activeListUid);
		}

		if (useDefaultLoader) {
			// Without a search, the search bar is hidden and all items of the active list are
			// queried with the same ordering.
			hideSearchBar();
			loader = new CursorLoader(getActivity(), uri, RainbowDatabase.DETAILS_PROJECTION, null, null, orderBy);
		}

		return loader;
	}
	
	public void scrollToLastPos() {
		// Records a pending scroll instead of scrolling; onLoadFinished applies it once the
		// reloaded rows are in the adapter.
		scrollTo(listView.getCount() - 1);
	}
	
	public void scrollTo(int pos) {
		scrollTo = true;
		// The target is taken from the list's current row count.
		scrollToPos = listView.getCount() - 1;
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Swapping the cursor comes first, because the scroll, restore and header steps below
		// depend on the new rows.
		cursorAdapter.changeCursor(cursor);
		if (searchString != null && searchString.length() > 0) {
			tSearch.setText("Found " + searchResultCount + " result(s) for \"" + searchString + "\" :-"); 
		}
		
		if (scrollTo) {
			scrollTo = false;
			// Posted so the selection is applied after the list has laid out the new rows.
			listView.post(new Runnable() {
			    @Override
			    public void run() {
				    listView.setSelection(scrollToPos);
			    }
			});
		}
		
		if (restoreState) {
			Assert.isTrue(listView != null, "listView is null");
			Assert.isTrue(stateToRestore != null, "stateToRestore is null");
			
			// The saved scroll position is applied once, then disarmed so later reloads keep the
			// user's scrolling.
			listView.onRestoreInstanceState(stateToRestore);
			restoreState = false;
		}
		hideProgressBar();
		// The header is refreshed before checkForCompletion, because refreshSummary recomputes
		// listCompleted.
		refreshHeader();
		checkForCompletion();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the adapter's reference to the old cursor when the loader resets.
		cursorAdapter.changeCursor(null);
	}

	/**
	 * Forces the loader of this fragment to refresh.
	 */
	public void refresh() {
		// onContentChanged makes the started loader load again; it requires the DETAILS loader to
		// exist.
		getActivity().getSupportLoaderManager().getLoader(LoaderIds.DETAILS).onContentChanged();
	}

	public void checkForCompletion() {
		int id = resolverIf.getMasterIdByListUid(resolver, activeListUid);
		int masterCompleteStat = resolverIf.getMasterCompleted(resolver, id);

		if (listCompleted) {
			// if stats prior to current operation is incomplete, then show dialog; otherwise, refrain from showing the dialog
			if (masterCompleteStat == RainbowDatabase.MASTER_COMPLETED_NO) { 
				// The flag is set before the dialog is posted, so later reloads of a completed
				// list do not show the dialog again.
				resolverIf.setMasterCompleted(resolver, id, RainbowDatabase.MASTER_COMPLETED_YES);
				final RainbowListActivity act = (RainbowListActivity) getActivity();
				// The dialog is shown through the activity's handler, outside this loader
				// callback.
				act.handler.post(new Runnable() {
					@Override
					public void run() {
						ListCompleteDialog dialog = new ListCompleteDialog();
						dialog.setListName(activeListName);
						dialog.show(getSupportFragmentManager(), ListCompleteDialog.TAG);
					}
				});
			}
		} else { // current list is not completed
			if (masterCompleteStat == RainbowDatabase.MASTER_COMPLETED_YES) {
				// if stats prior to current operation had the list marked as completed, then reset it as incomplete
				resolverIf.setMasterCompleted(resolver, id, RainbowDatabase.MASTER_COMPLETED_NO);
			}
		}
	}

	public static void refresh(ContentResolver resolver) {
		// Notifies observers of the details URI, which reloads any loader watching it, including
		// from code without a fragment instance.
		resolver.notifyChange(ResolverInterface.getUriOfDetails(), null);
	}
	
	/**
	 * When quick actions menu item is clicked, call the corresponding callback function of this class.
	 */
	private class CustomItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos,
                long id) {
        	// pos is the row position in the dropdown, matching the POS_ constants.
        	switch (pos) {
        	case POS_REMINDER:
        		showReminderActivity();
        		break;
        	case POS_SEND_LIST:
        		showSendListDialog();
        		break;
        	default:
        		break;
        	}
        }
    }
	
	/**
	 * Gesture callbacks for the list; every callback is left empty.
	 */
	class GestureListenerCustom implements GestureDetector.OnGestureListener {
		public GestureListenerCustom() {
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}

	/**
	 * Handles the buttons of the item dialogs; only the rename dialog acts on them.
	 */
	class CustomDialogOnClickListener implements
			DialogInterface.OnClickListener {
		String itemName;
		String type;
		int itemId;

		public CustomDialogOnClickListener(String type, String itemName, int itemId) {
			this.itemName = itemName;
			this.type = type;
			this.itemId = itemId;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Only the rename type is handled; a positive tap with an empty name leaves the item
			// unchanged and shows a toast.
			Toast t;
			if (type.equals("rename")) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// The name field is found on the dialog by the id it has in the rename layout.
					String newName = ((EditText) ((RainbowDialog) dialog).findViewById(R.id.alert_dialog_edt_new_name)).getText().toString();
					if (newName.length() > 0) {
						resolverIf.setDetailsItemName(resolver, itemId, newName);
					} else {
						t = Toast.makeText(getActivity(),
								"Item Name cannot be empty.",
								Toast.LENGTH_SHORT);
						t.show();
					}
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
				}
			}
		}
	}

	/**
	 * When the onClickListener of the bottom bar icons are activated, call the corresponding callback function of this class.
	 */
	class BottomBarOnClickListener implements View.OnClickListener {
		DetailListFrag listFrag;
		
		public BottomBarOnClickListener(DetailListFrag listFrag) {
			this.listFrag = listFrag;
		}

		@Override
		public void onClick(View view) {
			// Dispatches on the id of the tapped bottom-bar button; other ids do nothing.
			switch (view.getId()) {
			case R.id.bottom_bar_ib_sort:
				showSortMenu();
				break;
			case R.id.bottom_bar_ib_add_scan:
				startBarcodeScannerActivity();
				break;
			case R.id.bottom_bar_ib_add_manual:
				toggleAddMode();
				break;
			case R.id.bottom_bar_ib_add_mic:
				startVoiceRecognitionActivity();
				break;
			case R.id.bottom_bar_ib_search:
				initSearch();
				break;
			}
		}
	}

}

/*
 * Hosts a master list fragment and a detail list fragment that take turns in one content
 * container, and tracks which one is shown in a STATE value. That value routes back presses, sets
 * the back arrow's visibility and is saved across restarts. onCreate runs one-time setup and a
 * chain of startup dialogs, loads fonts and ads, then either creates retained fragments or finds
 * them again by tag and restores the saved state. An intent carrying a list opens the details
 * page; otherwise the master page opens. A bound sync service posts to RainbowHandler, and the
 * activity sends pause and resume messages back through the Messenger it receives on connection.
 */
package com.belronix.rainbow.list;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.belronix.generic.Assert;
import com.belronix.generic.ChakException;
import com.belronix.generic.ChakLog;
import com.belronix.marketing.AppStoreManager;
import com.belronix.marketing.PromoCodeActivity;
import com.belronix.marketing.PromotionManager;
import com.belronix.marketing.UpgradeManager;
import com.belronix.rainbow.list.dialogfrags.AIDialogFragment;
import com.belronix.rainbow.list.dialogfrags.ExitConfirmationDialogFragment;
import com.belronix.rainbow.list.managers.ActiveListManager;
import com.belronix.rainbow.list.managers.DeviceManager;
import com.belronix.rainbow.list.managers.VersionManager;
import com.belronix.rainbow.list.prediction.TrainingManager;
import com.belronix.rainbow.list.settings.SettingActivity;
import com.belronix.rainbow.list.social.LoginDialogFragment;
import com.belronix.rainbow.list.social.RegisterDialogFragment;
import com.belronix.rainbow.list.social.message.MessageChecker;
import com.belronix.rainbow.list.sync.SyncService;
import com.belronix.rainbow.list.tips.TipsManager;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;
import java.util.Vector;

public class RainbowListActivity extends FragmentActivity {

	private static final boolean DEBUG = false;
	
	public static final String TAG = RainbowListActivity.class.getSimpleName();

	
	/**
	 * onSaveInstanceState writes state.toString() under this key, and onCreate reads it back
	 * through setStateFromString.
	 */
	public static final String ACTIVITY_STATE = "ACTIVITY_STATE"; // key to store when activity state
	// for activity restart
	
	public static final String PACKAGE = "com.belronix.rainbow.list";
	
	// Public Intent related
	public static final String INTENT_BUNDLE_LIST_TO_SHOW = "INTENT_BUNDLE_LIST_TO_SHOW";
	/**
	 * The UID extra is what selects the active list; the name extra only decides, in onCreate,
	 * whether the details page opens at all.
	 */
	public static final String INTENT_BUNDLE_LIST_TO_SHOW_UID = "INTENT_BUNDLE_LIST_TO_SHOW_UID";
	/**
	 * Read only in onCreate and handed to DetailListFrag.setDontReturnToMaster; onNewIntent
	 * ignores it and always passes false.
	 */
	public static final String INTENT_BUNDLE_DONT_RETURN_TO_MASTER = "INTENT_BUNDLE_DONT_RETURN_TO_MASTER";

	// For back presed determination
	public static final int BACK_BTN_CALLER_PHYSICAL = 0;
	/**
	 * Passed to the fragments' onBackPressed so they can tell the hardware key from a tap on the
	 * action bar's back area.
	 */
	public static final int BACK_BTN_CALLER_PSEU_ACTION_BAR = 1;

   /**
    * Codes handled by RainbowHandler: the first shows the new-message icon, CONNECTED binds the
    * sync service and DISCONNECTED unbinds it.
    */
   public static final int MESSAGE_SHOW_NEW_MESSAGE_ICON = 0x00;
   public static final int MESSAGE_CONNECTED = 0x01;
   public static final int MESSAGE_DISCONNECTED = 0x02;

	/**
	 * Identifiers accepted by getTypeface; any other value makes it throw ChakException.
	 */
	public static final int TYPEFACE_ROBOTO_LIGHT = 0;
	public static final int TYPEFACE_ROBOTO_BOLD_CONDENSED = 1;
	public static final int TYPEFACE_ROBOTO_REGULAR = 2;
	public static final int TYPEFACE_ROBOTO_THIN = 3;
	public static final int TYPEFACE_ROBOTO_BLACK = 4;
	Typeface tfRobotoLight;
	Typeface tfRobotoCondensed;
	Typeface tfRobotoRegular;
	Typeface tfRobotoThin;
	Typeface tfRobotoBlack;

	ArrayAdapter<String> listAAdapter;
	ArrayAdapter<String> listBAdapter;
	ArrayAdapter<String> dummyAdapter;

	Animation animFadeIn;
	Animation animFadeOut;
	RelativeLayout rootLayout;
	LinearLayout listViewLayout;
	LinearLayout layoutContent;

	LinearLayout lActionBarIconAndBack;
	
   ImageButton ibActionBarPrevious;
   TextView txtActionBarTitle;

	public ResolverInterface dbInterface;

	ListView mainListView;
	LinearLayout emptyView;

	public static final int MASTER_PAGE_INDEX = 0;
	public static final int DETAILS_PAGE_INDEX = 1;

	boolean useEmptyView;

	// Gesture detection
	GestureDetector gestureDetector;
	
	// Action Bar
	ActionBarFragment actionBarFrag;
	
	// Things for fragments
	MasterListFrag masterListFrag;
	DetailListFrag detailListFrag;

	/**
	 * Set through setBackButtonBusy; while it is true, customOnBackPressed drops every back press.
	 */
	boolean backButtonBusy; // Used to flag whether user is too active on back button

	AdView adView;

	boolean showExitConfirmation = true;

	/**
	 * isDetailState covers the four DETAILS_ values and isMasterState three MASTER_ values.
	 * MASTER_SEARCH and UNKNOWN are in neither group, so a back press in them goes straight to
	 * exitConfirmation.
	 */
	public static enum STATE {
		MASTER_NORMAL, MASTER_SEARCH, MASTER_ADD_NEW_LIST, MASTER_ADD_NEW_LIST_MANUAL, DETAILS_NORMAL, DETAILS_ADD, DETAILS_BUILD, DETAILS_SEARCH, UNKNOWN
	};

	STATE state = STATE.MASTER_NORMAL;
	STATE nextState = STATE.MASTER_NORMAL;
	
	////////////////////////////
	// Sync Service
	//
	private boolean syncServiceBound = false;
	/**
	 * Only usable while syncServiceBound is true; serviceConnection and stopSyncService always set
	 * or clear the two together.
	 */
	private Messenger syncServiceMessenger;

	private ActiveListManager activeListMgr;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ChakLog.d(TAG, "onCreate()");

		setContentView(R.layout.main);

	   long startTime = System.currentTimeMillis();

		// One time initialization
		RainbowInitializer.init(this);
		
		//==========================================================================
		// Version, Upgrade (Pro), Promotion, Tip managers take their turn
		//==========================================================================
		VersionManager vm = new VersionManager(this, getSupportFragmentManager());
		
		// Each manager runs only when the one before it reported that it showed nothing, so at
		// most one of the four gets to show something on a given launch.
		if (vm.versionMediate() == false){ // i.e. No version related dialogs to show
		   
		   UpgradeManager um = new UpgradeManager(this);
         if (um.promoteProVersion() == false) {
            
            PromotionManager pm = new PromotionManager(this);
            if (pm.showRateMe() == false) {
                TipsManager tm = new TipsManager(this);
                tm.showTipsBasedOnPrefs(getSupportFragmentManager());
            }
         }
		}
		//==========================================================================
		
		DeviceManager.setDeviceUuidIfNotExist(this);
		DeviceManager.initDeviceIdOnServer(this);
		
		// Load preferences
		loadPreferences();
		
			      
		TrainingManager.establishCycle(this);
		
		// Check for messages but don't show notificaitons automatically 
		setMessageCheckWithoutNotification();
		

		dbInterface = ResolverInterface.getInstance();

	   // activeListMgr and handler must be built before the intent handling and startSyncService
	   // below, which use them.
	   activeListMgr = new ActiveListManager(this);

		// create handler for activity.
		handler = new RainbowHandler();

		// List fonts loading here
		tfRobotoLight = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		// All five fonts are created once here and handed out by getTypeface, so callers share
		// these Typeface instances instead of loading the assets again.
		tfRobotoCondensed = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-BoldCondensed.ttf");
		tfRobotoRegular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		tfRobotoThin = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Thin.ttf");
		tfRobotoBlack = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Black.ttf");

		// Load animations into memory
		animFadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

      // Must run before showMaster, showDetails or stateAdj, because those methods use the action
      // bar views this call looks up.
      setupActionBar();
		
		setupAds();
       
		
		// A null bundle means a fresh start; otherwise the activity is being recreated and the
		// FragmentManager restores the fragments itself.
		if (savedInstanceState == null) {

			ChakLog.d(TAG, "onCreate(): savedInstanceState is null");
			
			// First time loading
			detailListFrag = (DetailListFrag) Fragment.instantiate(this,
					DetailListFrag.class.getName());
			masterListFrag = (MasterListFrag) Fragment.instantiate(this,
					MasterListFrag.class.getName());

			// Very important, the fragment will be retained with UI rotation
			detailListFrag.setRetainInstance(true);
			// A retained fragment outlives the activity across a configuration change; the new
			// activity's fields start out null and are filled again by reloadFragmentReferecens.
			masterListFrag.setRetainInstance(true);
			
		} else {

			// No transaction is made on this path; the fields are recovered by tag, state is taken
			// from the bundle, and stateAdj matches the back arrow to it.
			reloadFragmentReferecens();
			
			// Determine which lists to display and configure display accordingly
			setStateFromString(savedInstanceState.getString(ACTIVITY_STATE));
			// setStateFromString throws if the key is absent, which cannot happen for bundles
			// written by onSaveInstanceState.
			stateAdj();
		}
		
		layoutContent = (LinearLayout) findViewById(R.id.content);

		// Get intent user sent, cached it
		// Here we check if an list to open is sent along. If none, we open master list. 
		// 	, i.e. user tapped the app icon to open this activity
		String listToShow = null;
		String listUid = null;
		boolean dontReturn = false;
		
		Intent intent = this.getIntent();
		
		if (intent != null) {
			listToShow = intent.getStringExtra(INTENT_BUNDLE_LIST_TO_SHOW);
			listUid = intent.getStringExtra(INTENT_BUNDLE_LIST_TO_SHOW_UID);
			dontReturn = intent.getBooleanExtra(INTENT_BUNDLE_DONT_RETURN_TO_MASTER, false);
			
			ChakLog.d(TAG, "RAW List to show is " + listToShow);

		} else {
			ChakLog.d(TAG, "Intent is null");
		}
		

		// Fresh start with no list name opens master; fresh start with a name opens details; on a
		// restore neither runs, because the restored fragment is already in place. For example,
		// rotating while details are shown skips both, although setActiveList below still runs
		// again.
		if (listToShow == null) {
			
			ChakLog.d(TAG, "List to show is NULL");
			
			if (savedInstanceState == null) {
				
				showMaster();
			}
			
		} else {
			
			ChakLog.d(TAG, "listToShow: " + listToShow);
			ChakLog.d(TAG, "listUid: " + listUid);
			
			// listUid is passed as it is, even if only the name extra was sent and the UID is
			// null.
			activeListMgr.setActiveList(listUid);
			
			if (savedInstanceState == null) {
				showDetails(dontReturn);
			}
		}
		

		//////////////////////////////////////////////////////////////////////////////
		//// SYNC
		startSyncService();
		
		////////////////////////////////////////////////////////////////////////////////
		
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so analytics can measure the visible span.
		EasyTracker.getInstance().activityStart(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Get inflator to enable menu

		getMenuInflater().inflate(R.menu.activity_rainbow_list, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handled items return true; anything else is left to the superclass.
		boolean result = true;
		Intent intent;
		
		switch (item.getItemId()) {
		case R.id.menu_upgrade:
		   AppStoreManager.gotoAppStoreUnlocker(this);
			break;
		case R.id.menu_rate_me:
		    PromotionManager pm = new PromotionManager(this);
		    pm.rateMe();
			break;
		case R.id.menu_promo_code:
			intent = new Intent(this, PromoCodeActivity.class);
			startActivity(intent);
			break;
		case R.id.menu_settings:
			startSettingActivity();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

   public void startSettingActivity() {
      Intent intent = new Intent(this, SettingActivity.class);
      startActivity(intent);
   }
   

   
   public void setupActionBar() {
   	
      ibActionBarPrevious = (ImageButton)findViewById(R.id.action_bar_back);
      txtActionBarTitle   = (TextView)findViewById(R.id.action_bar_title);
      lActionBarIconAndBack = (LinearLayout)findViewById(R.id.action_bar_l_back_and_icon);
      
      // The arrow itself takes no focus, while the surrounding layout is focusable and clickable,
      // so a tap anywhere in that region goes through customOnBackPressed with the pseudo action
      // bar caller id.
      ibActionBarPrevious.setFocusable(false);
      ibActionBarPrevious.setFocusableInTouchMode(false);
      
      lActionBarIconAndBack.setFocusable(true);
      lActionBarIconAndBack.setFocusableInTouchMode(true);

      lActionBarIconAndBack.setClickable(true);
      lActionBarIconAndBack.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              ChakLog.d(TAG, "lActionBarIconAndBack::onClick()");
              
              customOnBackPressed(BACK_BTN_CALLER_PSEU_ACTION_BAR);
          }
      });
   }
   

   @Override
   public void onDestroy() {
   	super.onDestroy();
      
   	ChakLog.d(TAG, "onDestroy()");
   	
   	// Unbinds first, then turns notifying message checks back on now that no screen is shown.
   	stopSyncService();
   	
   	//Restore checking messages automatically with or without notifications
   	setMessageCheckWithNotification();
   }


   public void showBackButton() {
   	ibActionBarPrevious.setVisibility(View.VISIBLE);
   }

   public void hideBackButton() {
   	// INVISIBLE keeps the arrow's layout space, unlike GONE.
   	ibActionBarPrevious.setVisibility(View.INVISIBLE);
   }

   
   private void setupAds() {

   	adView = (AdView)findViewById(R.id.adView);
   	
   	loadAdsMaybe();
   }

   /**
    * Called from onCreate and from every onResume, so each resume loads a fresh ad, and an upgrade
    * made elsewhere hides the ad view on return.
    */
   private void loadAdsMaybe() {
   	
   	if (UpgradeManager.isUpgraded(this) == true) {
   		adView.setVisibility(View.GONE);
   		return;
   	}
   	
      AdRequest adRequest = new AdRequest();
      adRequest.addTestDevice("AF6AE46F74AA38CD87DCF76D7F179F6E");
      adView.loadAd(adRequest);
   }

	public void showMaster() {
		
		ChakLog.d(TAG, "showMaster()");
		
		// Reuses the existing instance, which keeps a retained fragment's data; a new one is made
		// only when none exists yet.
		if (masterListFrag == null) {
			masterListFrag = new MasterListFrag();
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The tag must match the one reloadFragmentReferecens searches for. onBackPressed never
		// calls super, so the hardware key does not pop the back stack entries added here.
		ft.replace(R.id.content, masterListFrag, MasterListFrag.TAG);
		ft.addToBackStack(MasterListFrag.TAG);
		ft.commit();
		
		// Set state
		state = STATE.MASTER_NORMAL;

		hideBackButton();
		
		// Update action bar
		String appName = getResources().getString(R.string.action_bar_master_title);
		updateActionBarTitle(appName);
		
		// Resize layout when soft keyboard shows
      getWindow().setSoftInputMode(
              WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      

      
	}

	public void showDetails() {
		
		showDetails(false);
	}
	
	public void showDetails(boolean dontReturn) {
		ChakLog.d(TAG, "showDetails()");
		
		if (detailListFrag == null) {
			detailListFrag = new DetailListFrag();
		}
		
		// showDetails() passes false, so a flag set by an earlier intent is cleared on the next
		// plain call.
		detailListFrag.setDontReturnToMaster(dontReturn);
		
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// This literal tag must match the one looked up in reloadFragmentReferecens.
		ft.replace(R.id.content, detailListFrag, "DetailListFrag");
		ft.addToBackStack("DetailListFrag");
		ft.commit();

		// Set state
		state = STATE.DETAILS_NORMAL;

      showBackButton();
      
      // Put empty title here, title will be updated once detail fragment
      // gets activated
      updateActionBarTitle("");

		// Resize layout when soft keyboard shows
      getWindow().setSoftInputMode(
              WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

	public void updateActionBarTitle(String newTitle) {
		txtActionBarTitle.setText(newTitle);
	}
	
	/**
	 * Reads the master colour for the given list UID through dbInterface and paints the action bar
	 * with it.
	 */
	public void updateActionBarColor(String listUid, int checkMe) {

      int color = dbInterface.getMasterColorByListUid(getContentResolver(), listUid);
       
	   LinearLayout actionBarLayout = (LinearLayout)findViewById(R.id.action_bar_layout);
	   
	   actionBarLayout.setBackgroundColor(color);
	}
	
	/**
	 * Restores the action bar's default background from resources, undoing a per-list colour.
	 */
	public void updateActionBarColor() { // Getting from resource
		
		int color = this.getResources().getColor(R.color.bar_bg_color);
	
	   LinearLayout actionBarLayout = (LinearLayout)findViewById(R.id.action_bar_layout);
	   
	   actionBarLayout.setBackgroundColor(color);
	}
	
	public void setBackButtonBusy(boolean busy){
		backButtonBusy = busy;
	}
	
	public boolean isBackButtonBusy(){
		return backButtonBusy;
	}
	
	/**
	 * Routing order: a busy flag drops the press; detail states go to the detail fragment; master
	 * states go to the master fragment; MASTER_SEARCH and UNKNOWN fall through to
	 * exitConfirmation. The asserts check that the fragment for the current state exists.
	 */
	public void customOnBackPressed(int callerId){
		ChakLog.d(TAG, "customOnBackPressed()");
		
		if (isBackButtonBusy()) {
			ChakLog.d(TAG, "Back button is busy. Come back again.");
			return;
		}
		
		if (isDetailState()) {
			
			Assert.isTrue(detailListFrag != null,  "detailListFrag is null");
			
			detailListFrag.onBackPressed(this, callerId);
      
		} else if (isMasterState()) {
			
			Assert.isTrue(masterListFrag != null, "masterListFrag is null");

			masterListFrag.onBackPressed(this, callerId);	
			
		} else { // Do exit confirmation
			
			exitConfirmation();
		}
	}
	
   @Override
   public void onBackPressed() {
   	ChakLog.d(TAG, "onBackPressed()");
   	customOnBackPressed(BACK_BTN_CALLER_PHYSICAL);
   	
   }

   public boolean isDetailState() {
   	
   	return (state.equals(STATE.DETAILS_ADD) || 
   			state.equals(STATE.DETAILS_BUILD) || 
   			state.equals(STATE.DETAILS_SEARCH) ||
   			state.equals(STATE.DETAILS_NORMAL));	
   }
   
   public boolean isMasterState(){
   	
   	return (state.equals(STATE.MASTER_NORMAL) ||
   			state.equals(STATE.MASTER_ADD_NEW_LIST) ||
   			state.equals(STATE.MASTER_ADD_NEW_LIST_MANUAL));
   }
	
	/**
	 * STATE.valueOf needs an exact constant name; an unknown name throws IllegalArgumentException
	 * and null throws NullPointerException.
	 */
	public void setStateFromString(String name) {
		state = STATE.valueOf(name);
	}

	public Typeface getTypeface(int identifier) {

		Typeface result = null;

		if (identifier == TYPEFACE_ROBOTO_LIGHT) {
			result = tfRobotoLight;
		} else if (identifier == TYPEFACE_ROBOTO_BOLD_CONDENSED) {
			result = tfRobotoCondensed;
		} else if (identifier == TYPEFACE_ROBOTO_REGULAR) {
			result = tfRobotoRegular;
		} else if (identifier == TYPEFACE_ROBOTO_THIN) {
			result = tfRobotoThin;
		} else if (identifier == TYPEFACE_ROBOTO_BLACK) {
			result = tfRobotoBlack;
		} else {
			throw new ChakException("Unhandled typeface request.");
		}

		return result;
	}

	/**
	 * Only null fields are filled, so references the activity already holds are kept. The tags
	 * used here match those given in showMaster and showDetails.
	 */
	public void reloadFragmentReferecens() { // Typically called
													// after orientation change
		ChakLog.d(TAG, "reloadFragmentReferecens()");

		// Check if we need to load fragment references
		FragmentManager fragMgr = getSupportFragmentManager();

		if (masterListFrag == null) { // Null happens after UI rotates
			masterListFrag = (MasterListFrag) fragMgr
					.findFragmentByTag(MasterListFrag.TAG);
		}

		if (detailListFrag == null) { // Null happens after UI rotates
			detailListFrag = (DetailListFrag) fragMgr
					.findFragmentByTag("DetailListFrag");
		}
	}
	

   /**
    * Only the back arrow is adjusted; the title and the bar colour are left as they are.
    */
   public void stateAdj(){
	
   	
   	if (isDetailState()){
   		showBackButton();
   	} else if (this.isMasterState()){
   		hideBackButton();
   	}
   }
   
	@Override
	protected void onResume() {
		super.onResume();
		
		ChakLog.d(TAG, "onResume()");
		
		// Load preferences
		loadPreferences();
		// Runs on every resume, so fragment references, the sync binding, message-check mode and
		// ads are brought back even when onCreate did not run.
		reloadFragmentReferecens();
		
		// Resume Sync Service
		resumeSyncService();
		
		// Begin checking for messages without showing notifications.
		setMessageCheckWithoutNotification();
		
		// Load ads if necessary
		loadAdsMaybe();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		ChakLog.d(TAG, "onPause()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		ChakLog.d(TAG, "onStop()");

		EasyTracker.getInstance().activityStop(this);
	}
	
	@Override            
	protected void onNewIntent(Intent intent) {     
	    super.onNewIntent(intent);
	    
	    ChakLog.d(TAG, "onNewIntent");
	     
	    // Replacing the stored intent makes later getIntent calls see this one rather than the
	    // launch intent.
	    setIntent(intent);
	     
	    String listUid = intent.getStringExtra(INTENT_BUNDLE_LIST_TO_SHOW_UID);
	     
	    // A new intent opens details only when it carries a UID, and it always adds another
	    // transaction, even if details are already shown.
	    if (listUid != null) { 
	    		activeListMgr.setActiveList(listUid);
	    
	    		showDetails();
	    }
    }
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		ChakLog.d(TAG, "onSaveInstanceState()");
		// toString on an enum gives its constant name, which is exactly what setStateFromString
		// needs.
		ChakLog.d(TAG, "onSaveInstanceState(): Storing " + state.toString());
		
		// Store UI state to the savedInstanceState. This bundle will be passed
		// to onCreate if the process is killed and restarted.
		savedInstanceState.putString(ACTIVITY_STATE, state.toString());
	}

   public void exitConfirmation() {
   	
   	// When the preference is unset it reads as false, so the activity finishes directly unless the
   	// dialog was turned on.
   	boolean showDialog = Preferences.getBoolean(this, "SHOW_EXIT_CONFIRMATION", false);
   	
   	if (showDialog == true) {
   	
   		ExitConfirmationDialogFragment exitDiag = new ExitConfirmationDialogFragment();
   		exitDiag.show(getSupportFragmentManager(), ExitConfirmationDialogFragment.TAG);
   	} else {
   		
   		this.finish();
   	}
   }
	
   static int addPhotoDetailItemId = -1;

   
   public void showAIPanel() {
   	AIDialogFragment aiDiagFrag = new AIDialogFragment();
   	aiDiagFrag.show(getSupportFragmentManager(), AIDialogFragment.TAG);
   }
   
   public void showLoginDialog() {
   	showLoginDialog(null);
   }
   
   /**
    * listener may be null; the no-argument overload passes null.
    */
   public void showLoginDialog(LoginDialogFragment.LoginListener listener) {
   	LoginDialogFragment diagFrag = new LoginDialogFragment();
   	diagFrag.setListener(listener);
   	diagFrag.show(getSupportFragmentManager(), LoginDialogFragment.TAG);
   }
   
   public void showRegisterDialog() {
      showRegisterDialog(null);
   }
   
   public void showRegisterDialog(RegisterDialogFragment.RegisterListener listner) {
   	RegisterDialogFragment diagFrag = new RegisterDialogFragment();
   	diagFrag.setListener(listner);
   	diagFrag.show(getSupportFragmentManager(), RegisterDialogFragment.TAG);
   }

   /**
    * The Messenger wrapping handler lets the service post the MESSAGE_ codes back.
    * syncServiceBound stays false until onServiceConnected runs, so resumeSyncService calls this
    * again whenever the connection has not yet been made.
    */
   public void startSyncService() {
   	
      Intent intent = new Intent(this, SyncService.class);
      intent.putExtra("com.belronix.rainbow.list.sync.SyncService.EXTRA_MESSENGER", new Messenger(handler));
      bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  /**
   * Does nothing when not bound; otherwise it unbinds and clears the flag and the Messenger
   * together.
   */
  public void stopSyncService() {
      if (syncServiceBound) {
          unbindService(serviceConnection);
          syncServiceBound = false;
          syncServiceMessenger = null;
      }
  }
  
  public void pauseSyncService() {
  	
  	// Does nothing when unbound; when bound it sends MSG_PAUSE, and any failure to send is
  	// ignored.
  	if (syncServiceBound) {

   	   Message msg = Message.obtain(null, SyncService.MSG_PAUSE, 0, 0);
		try {
			
			syncServiceMessenger.send(msg);
		} catch (Exception e) {
		}

  	}
  }
  
  public void resumeSyncService() {
  	
  	ChakLog.d(TAG, "resumeSyncService");
  	
  	// Unbound means there is no Messenger to send to, so the service is bound again; when bound,
  	// MSG_RESUME is sent and send failures are ignored.
  	if (syncServiceBound == false) { // Restart service
  		
  		startSyncService();
  	} else { // Send message to the running service to resume sync cycle
  		

  		Message msg = Message.obtain(null, SyncService.MSG_RESUME, 0, 0);
   		try {
   			
   			ChakLog.d(TAG, "send msg to synyservice to resume thread");
   			syncServiceMessenger.send(msg);
   		} catch (Exception e) {
   		}
  	}
  }
   
  /**
   * Class for interacting with the main interface of the service.
   */
  private ServiceConnection serviceConnection = new ServiceConnection() {
      public void onServiceConnected(ComponentName className,
              IBinder service) {
      	// Runs once binding completes; from here on pause and resume messages can reach the
      	// service.
      	syncServiceMessenger = new Messenger(service);
          syncServiceBound = true;
      }

      public void onServiceDisconnected(ComponentName className) {
      	// Clears the flag and Messenger without unbinding, so resumeSyncService will bind again on
      	// the next resume.
      	syncServiceMessenger = null;
      	syncServiceBound = false;
      }
  };
  
  /**
   * Created in onCreate on the main thread, so its messages are handled on that thread and may
   * touch views and fragments.
   */
  public class RainbowHandler extends Handler {
  	
  	@Override
  	public void handleMessage(Message msg) {
  		
  		switch(msg.what) {
  		case MESSAGE_SHOW_NEW_MESSAGE_ICON:
  			
  			// The action bar fragment is looked up lazily by tag and cached in actionBarFrag.
  			if (actionBarFrag == null) {
  				actionBarFrag = (ActionBarFragment)getSupportFragmentManager().findFragmentByTag("ActionBarFragment");
  			}
  			
  			// Returns instead of breaking: with no attached action bar fragment, the new-message
  			// request is dropped.
  			if (actionBarFrag == null || actionBarFrag.isDetached() == true) {
  				return;
  			}
  			
  			actionBarFrag.showSocialCenterBtnNewMessage();
  			
  			break;
  		case MESSAGE_CONNECTED:
  			
  			// The service can ask for the binding to be made or dropped; both paths go through the
  			// same start and stop methods used by the lifecycle.
  			startSyncService();
  			
  			break;
  		case MESSAGE_DISCONNECTED:
  			
  			stopSyncService();
  			
  			break;
  		}
  	}
  }
  RainbowHandler handler;
	
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	class TabFactory implements TabHost.TabContentFactory {

		private final Context mContext;

		public TabFactory(Context context) {
			mContext = context;
		}

		/**
		 * Each tab gets an empty zero-size view as its content.
		 */
		public View createTabContent(String tag) {
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}

	} //END: class TabFactory
	
	
	public void loadPreferences(){
	}

	public void addTab() {
	}
	
	class CustomPagerAdapter extends FragmentPagerAdapter {
		
		/**
		 * Pages are kept in the order they were added; getItem expects an index below getCount.
		 */
		List<Fragment> fragments = new Vector<Fragment>();
		
		public CustomPagerAdapter(FragmentManager fm) {
		   super(fm);
		}
		
		public void addFragment(Fragment posFragment) {
			fragments.add(posFragment);
		}
		
		@Override
		public Fragment getItem(int index) {
		   return fragments.get(index);
		}
		
		@Override
		public int getCount() {
		  return fragments.size();
		}
	}
	
	public void replaceFragment(int containerId, Fragment toFragment) {
		// With no tag the replacement is not added to the back stack.
		replaceFragment(containerId, toFragment, null);
	}

	/**
	 * Replaces the given fragment in the given container.
	 * @param containerId id of the container.
	 * @param toFragment fragment to be placed in the container.
	 * @param tag backstack tag.
	 */
	public void replaceFragment(int containerId, Fragment toFragment, String tag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(containerId, toFragment);
		// A fade transition is applied to every replacement made through this method.
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

		if (tag != null) {
			ft.addToBackStack(tag);
		}

		ft.commit();
	}
	
	public void setMessageCheckWithNotification() {
		// NOTIFICATION_YES is the mode used once the activity is gone; NOTIFICATION_NO, below, is
		// used while it is alive.
		MessageChecker.establishCycleIfLoggedIn(this, MessageChecker.NOTIFICATION_YES);
	}

	public void setMessageCheckWithoutNotification() {
		MessageChecker.establishCycleIfLoggedIn(this, MessageChecker.NOTIFICATION_NO);
	}	
}

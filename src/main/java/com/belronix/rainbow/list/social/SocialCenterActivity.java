/*
 * Runs a social screen that pages between a messages fragment and a contacts fragment, with a
 * TabHost kept in step with the ViewPager in both directions. A bottom bar shows exactly one of
 * three states (progress, signed in, not signed in), chosen by an asynchronous login check that
 * starts in refresh. Background message checking runs without notifications while the screen is in
 * the foreground and with them once it pauses. onCreate must call setupViews before refresh,
 * because refresh reads tabHost and pagerAdapter. Back navigation depends on the LAUNCHER tag,
 * which is taken from the intent or from saved state.
 */
package com.belronix.rainbow.list.social;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.belronix.connectivity.Connectivity;
import com.belronix.generic.Assert;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowListActivity;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.social.message.MessageChecker;

import java.util.ArrayList;

import org.json.JSONObject;

public class SocialCenterActivity extends FragmentActivity implements
	TabHost.OnTabChangeListener,
	ViewPager.OnPageChangeListener {
	
	public static final String TAG = SocialCenterActivity.class.getSimpleName();
	private static final boolean DEBUG = false;
	public static final int TAB_MESSAGES = 0;
	public static final int TAB_CONTACTS = 1;
	
	private RelativeLayout loggedInContainer;
	private LinearLayout notLoggedInContainer;
	private RelativeLayout progressContainer;
	private Button btnLogin;
	private Button btnLogout;
	private Button btnJoin;
	private TextView txtloggedIn;
	
	public static final String LAUNCHER = "LAUNCHER";
	private String callerTag = null;
	
	private LinearLayout backBtnContainer;
	private ImageButton ibContacts;

	private SyncPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private TabHost tabHost;

	ContentResolver resolver;
	ResolverInterface resolverIf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_center);
        // Matches the no-notification mode that onResume sets, so checking stays quiet from
        // creation onward.
        setMessageCheckWithoutNotification();
        
        // getExtras() is null when the intent has no extras, so the resulting exception is caught.
        // The finally block also covers an extra that is present but empty.
        try {
        	callerTag = getIntent().getExtras().getString(LAUNCHER);
        } catch (Exception e) {
        	// no launcher extra - fall back to the tag kept in the saved instance state
        } finally {
        	if (callerTag == null || callerTag.length() <= 0){
        		try {
        			// savedInstanceState is null on a first launch, so this throws and is
        			// swallowed. In that case callerTag stays null and back behaves normally.
        			callerTag = savedInstanceState.getString(LAUNCHER);
        		} catch (Exception e) {
        		}	
        	}
        }
        
        // Both must be assigned before setEverythingAsRead uses them.
        resolver = this.getContentResolver();
        resolverIf = ResolverInterface.getInstance();
        
        setupActionBar();
        setupBottomBar();
        setupViews();
        refresh();
        setEverythingAsRead();
        // Every message was just marked read, so any pending message notification is cancelled.
        disableNotification();
    }
    
    public void disableNotification(){
    	NotificationManager noteManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    	noteManager.cancel(MessageChecker.NOTIFICATION_ID);
    }
    
    public void setEverythingAsRead(){
    	resolverIf.setAllMessagesAsRead(resolver);
    }

    public void setupActionBar() {
    	backBtnContainer = (LinearLayout)findViewById(R.id.social_center_action_bar_l_back);
    	backBtnContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
    }
    
    public void setupBottomBar(){
    	progressContainer = (RelativeLayout)findViewById(R.id.social_center_progress_container);
    	loggedInContainer = (RelativeLayout)findViewById(R.id.social_center_logged_in_container);
    	notLoggedInContainer = (LinearLayout)findViewById(R.id.social_center_not_logged_in_container);
    	btnLogout = (Button)findViewById(R.id.social_center_logged_in_logout_btn);
    	txtloggedIn = (TextView)findViewById(R.id.social_center_logged_in_text);
    	btnLogin = (Button)findViewById(R.id.social_center_not_logged_in_btn_login);
    	btnJoin = (Button)findViewById(R.id.social_center_not_logged_in_btn_join);
    	
    	btnLogout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				logout();
			}
		});
    	
    	btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showLoginDialog();
			}
		});
    	
    	btnJoin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showRegisterDialog();
			}
		});
    }
    
    public void relinkFrags(){
    }

    /**
     * FragmentPagerAdapter tags the fragments it adds as "android:switcher:<pager id>:<index>",
     * for example "android:switcher:7:1" for page 1 of a pager with id 7. After recreation the
     * fragment manager restores those fragments and the adapter reuses them instead of calling
     * getItem. Looking them up here keeps the list holding the same instances that are on screen,
     * so refreshTab reaches fragments that are actually attached.
     */
    private Fragment findOrInstantiate(int index, String className){
    	Fragment existing = getSupportFragmentManager().findFragmentByTag(
    			"android:switcher:" + viewPager.getId() + ":" + index);
    	return existing != null ? existing : Fragment.instantiate(this, className);
    }

    public void setupViews() {
    	viewPager = (ViewPager)findViewById(R.id.social_center_view_pager);
    	ArrayList<Fragment> pages = new ArrayList<Fragment>();
    	// The list order must match TAB_MESSAGES = 0 and TAB_CONTACTS = 1, because refreshTab
    	// casts by index.
    	pages.add(findOrInstantiate(TAB_MESSAGES, MessageFragment.class.getName()));
    	pages.add(findOrInstantiate(TAB_CONTACTS, ContactsFragment.class.getName()));
    	pagerAdapter = new SyncPagerAdapter(getSupportFragmentManager(),pages);
    	viewPager.setAdapter(pagerAdapter);
    	// Page selection drives the tab strip, and the tab listener set below drives the pager.
    	viewPager.setOnPageChangeListener(this);
    	
    	tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        TabFactory factory = new TabFactory(this);
        
        // Tab contents are empty placeholder views from TabFactory, so the TabHost serves only as
        // the tab strip and the pager shows the real pages. Tab order must equal page order,
        // because onTabChanged passes the tab index straight to setCurrentItem.
        TabHost.TabSpec tb1 = tabHost.newTabSpec("Messages").setIndicator("Messages");
        tb1.setContent(factory);
        TabHost.TabSpec tb2 = tabHost.newTabSpec("Contacts").setIndicator("Contacts");
        tb2.setContent(factory);

        Assert.isTrue(tb1 != null,"tb1");
        Assert.isTrue(tabHost != null, "tabhost");
        
        tabHost.addTab(tb1);
        tabHost.addTab(tb2);
        
        tabHost.setOnTabChangedListener(this);
        
        int tabTextColor;
        // The tab text colour depends on the API level: dark gray below 11, an opaque near-black
        // from 11 upward.
        if (Build.VERSION.SDK_INT < 11){
        	tabTextColor = Color.DKGRAY;
        } else {
        	tabTextColor = 0xFF111111;
        }
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            // This relies on each indicator built by setIndicator(String) containing a TextView
            // with android.R.id.title.
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(tabTextColor);
        }
    }
    
    /**
     * Supplies a zero-size View for every tab, since the visible content comes from the ViewPager.
     */
    class TabFactory implements TabHost.TabContentFactory {

        private final Context mContext;

        public TabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }

    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
    	super.onSaveInstanceState(savedInstanceState);
    	// Saves callerTag so that onCreate's fallback can restore it when the activity is
    	// recreated.
    	savedInstanceState.putString(LAUNCHER, callerTag);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	setMessageCheckWithoutNotification();
    }

    @Override
    public void onPause() {
    	super.onPause();
    	// Once the screen leaves the foreground, new messages may raise notifications again.
    	setMessageCheckWithNotification();
    }
    
    public void logout(){
    	LoginManager.logout(this);
    	refreshLoginStatus();
    }
    
    /**
     * Each show method hides the other two containers, so after any of them runs only one of the
     * progress, signed-in and not-signed-in containers is visible.
     */
    public void showNotSignedInViews(){
    	notLoggedInContainer.setVisibility(View.VISIBLE);
    	hideSignedInViews();
    	hideProgressBar();
    }
    
    public void hideNotSignedInViews(){
    	notLoggedInContainer.setVisibility(View.GONE);
    }

    public void showSignedInViews(){
    	setEmailFromPref();
    	loggedInContainer.setVisibility(View.VISIBLE);
    	hideNotSignedInViews();
    	hideProgressBar();
    }
    
    public void hideSignedInViews(){
    	loggedInContainer.setVisibility(View.GONE);
    }
    
    public void showProgressBar(){
    	progressContainer.setVisibility(View.VISIBLE);
    	hideSignedInViews();
    	hideNotSignedInViews();
    }
    
    public void hideProgressBar(){
    	progressContainer.setVisibility(View.GONE);
    }

    /**
     * Re-runs the login check and refreshes only the fragment of the currently selected tab.
     */
    public void refresh(){
    	refreshLoginStatus();
    	int currentTab = tabHost.getCurrentTab();
    	refreshTab(currentTab);
    }
    
    public void refreshTab(int tab){
    	// Indexes the adapter's fixed list directly. An index other than 0 or 1 throws from
    	// ArrayList.get before reaching the switch.
    	Fragment fragment = pagerAdapter.getItem(tab);
    	
    	switch(tab) {
    		case TAB_MESSAGES:
    			MessageFragment msgFrag = (MessageFragment)fragment;
    			msgFrag.refresh();
    			break;
    		case TAB_CONTACTS:
    			ContactsFragment contactsFrag = (ContactsFragment)fragment;
    			contactsFrag.refresh();
    			break;
    	}
    }
    
    public void setEmail(String email){
    	txtloggedIn.setText(email);
    }
    
    public void setEmailFromPref(){
    	setEmail(Preferences.getEmail(this));
    }
    
    /**
     * When MessageChecker started this screen, back opens RainbowListActivity with
     * FLAG_ACTIVITY_NO_HISTORY and finishes this activity, instead of returning to whatever was
     * underneath.
     */
    @Override
    public void onBackPressed(){
    	if (callerTag == null) {
    		super.onBackPressed();
    		return;
    	}
    	if (callerTag.equals(MessageChecker.TAG)){
    		Intent intent = new Intent(this, RainbowListActivity.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
    		startActivity(intent);
    		finish();
    	}
    	else {
    		super.onBackPressed();
    	}
    }
    
    /**
     * Serves a fixed, prebuilt fragment list. FragmentPagerAdapter calls getItem only for
     * positions whose tagged fragment is not already in the fragment manager.
     */
    public class SyncPagerAdapter extends FragmentPagerAdapter{

    	ArrayList<Fragment> pages;
    	
		public SyncPagerAdapter(FragmentManager fm, ArrayList<Fragment> pages_in) {
			super(fm);
			pages = pages_in;
		}

		@Override
		public Fragment getItem(int index) {
			return pages.get(index);
		}

		@Override
		public int getCount() {
			return pages.size();
		}
    }

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageSelected(int position) {
		// Moves the tab strip to the swiped page and refreshes that page's fragment.
		tabHost.setCurrentTab(position);
		refreshTab(position);
		ChakLog.d(TAG,"onPageSelected: "+position);
	}
	
	@Override
	public void onTabChanged(String tabId) {
		// The tab index is used directly as the page index.
		int pos = this.tabHost.getCurrentTab();
		this.viewPager.setCurrentItem(pos);		
	}
	
	public void refreshLoginStatus(){
		// The progress bar stays up until the callback or the offline branch swaps in one of the
		// two login views.
		showProgressBar();
		if (Connectivity.isConnected(this)){
	        CommTask.OnPostExecuteListener postLoginCheckResponse = 
	        		new CommTask.OnPostExecuteListener(){
	        		@Override
					public void respondOnPostExecute(JSONObject jsonObj){
	        			ChakLog.d(TAG, "postLoginCheckResponse");
	        			// A null response is treated the same as being logged out.
	        			if (jsonObj != null){
	        				if (LoginManager.isLoggedIn(jsonObj)){
	        					showSignedInViews();
	        				} else {
	    	        			ChakLog.d(TAG, "postLoginCheckResponse - Not logged in");
	        					showNotSignedInViews();
	        				}
	        			} else {
	        				showNotSignedInViews();
        					ChakLog.d(TAG, "postLoginCheckResponse - null JSON Obj");
	        			}
	        		}
	        	};
	        	LoginManager.isLoggedIn(this, postLoginCheckResponse);
		} else {
			ChakLog.d(TAG,"checkforloginstats - not conencted");
			showNotSignedInViews();
		}

	}
	
	public void showLoginDialog(){
    	showLoginDialog(new LoginDialogFragment.LoginListener() {
			@Override
			public void onLogin(String email) {
				// Shows the returned email immediately. refresh then re-runs the login check and
				// reloads the current tab.
				setEmail(email);
				refresh();
			}
		});
	}
	
	public void showLoginDialog(LoginDialogFragment.LoginListener listener){
		LoginDialogFragment diagFrag = new LoginDialogFragment();
		diagFrag.setListener(listener);
		diagFrag.show(getSupportFragmentManager(),LoginDialogFragment.TAG);
	}
	
	public void showRegisterDialog(){
		showRegisterDialog(new RegisterDialogFragment.RegisterListener() {
			@Override
			public void onRegister() {
			}
		});
	}
	
	public void showRegisterDialog(RegisterDialogFragment.RegisterListener listener){
		RegisterDialogFragment diagFrag = new RegisterDialogFragment();
		diagFrag.setListener(listener);
		diagFrag.show(getSupportFragmentManager(),RegisterDialogFragment.TAG);
	}
	
	public void setMessageCheckWithNotification(){
		// Both modes go through establishCycleIfLoggedIn and differ only in the notification flag
		// passed.
		MessageChecker.establishCycleIfLoggedIn(this, MessageChecker.NOTIFICATION_YES);
	}
	
	public void setMessageCheckWithoutNotification(){
		MessageChecker.establishCycleIfLoggedIn(this, MessageChecker.NOTIFICATION_NO);
	}
}

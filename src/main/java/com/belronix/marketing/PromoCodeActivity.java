/*
 * Screen where the user types a promo code and taps Activate, which hands any non-empty text to
 * PromoCodeManager for server redemption. A reset button, shown only when DEBUG is true, sets the
 * stored level back to normal. The back action on the custom action bar finishes the activity, and
 * the ad view is hidden for upgraded users or loaded for the rest.
 */
package com.belronix.marketing;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belronix.rainbow.list.R;
import com.belronix.view.GenericActionBar;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class PromoCodeActivity extends FragmentActivity
{
	public static final String TAG=PromoCodeActivity.class.getSimpleName();
	public static boolean DEBUG = false;
	
	
	private Button btnActivate, btnReset;
	private EditText edtPromo;
	
	
	private PromoCodeManager pm;
	
	
	// ads
    AdView adView;
	ImageButton ibBack;
	LinearLayout lBack;
	
	
	ImageView imgIcon;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promo_code_activation);
		
		
		
		
		Bundle extras = savedInstanceState;
 
		if(savedInstanceState == null)
		{		    
		    extras = getIntent().getExtras();
		}
		
		
		
		// Built from this activity because the manager's failure dialog casts its context to
		// Activity to open the store.
		pm = new PromoCodeManager(this);
		
		
		edtPromo = (EditText)findViewById(R.id.edt_promo);
		btnActivate = (Button)findViewById(R.id.btn_activate);
		btnActivate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				activate();
			}
		});
		
		
		
		
		btnReset = (Button)findViewById(R.id.btn_reset);
		// DEBUG is a mutable static, so its value at creation time decides whether the reset
		// button exists for this instance.
		if(DEBUG)
		{
			btnReset.setVisibility(View.VISIBLE);
			btnReset.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pm.reset();
				}
			});
		}
		else
		{
			btnReset.setVisibility(View.GONE);
		}
		
		
		
		
		setupActionBar();
		setupAds();
	}
	
	
	
	
	
	
	
	public void activate()
	{
		String code = edtPromo.getText().toString();
		
		
		// Only empty input is rejected locally; any other text, whitespace included, goes to the
		// server.
		if(code.length() <= 0)
		{
			Toast t = Toast.makeText(this, "Invalid promo code", Toast.LENGTH_SHORT);
			t.show();
		}
		else
		{
			// The manager shows its own loading and result dialogs, so nothing more is done here.
			pm.consume(code);
		}
	}
	
	
	
	
	
	public void setupActionBar()
	{
		GenericActionBar actionBar = (GenericActionBar)findViewById(R.id.action_bar);
		actionBar.setOnBackPressListener(new GenericActionBar.OnBackPressListener() {
			@Override
			public void onBackPress() {
				finish();
			}			
		});
	}
	
	
	
	
	
	
	
	private void setupAds()
	{
		//Get the ad layout, see if it's been upgraded
        //If so, remove all traces of it
        adView = (AdView)this.findViewById(R.id.adView);
        loadAdsMaybe();
	}
	
	
	
	
	
	
	/**
	 * Upgrade status is checked once, so redeeming a code on this screen does not hide the ad
	 * until the activity is recreated.
	 */
	private void loadAdsMaybe()
	{
		if(UpgradeManager.isUpgraded(this))
		{
			adView.setVisibility(View.GONE);
		}
		else		
		{
			AdRequest adRequest = new AdRequest();
			adRequest.addTestDevice("AF6AE46F74AA38CD87DCF76D7F179F6E");
			adView.loadAd(adRequest);
			
		}
	}
	
}

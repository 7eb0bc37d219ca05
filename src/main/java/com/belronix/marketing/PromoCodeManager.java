/*
 * Redeems promo codes against a remote endpoint and raises the stored level to Pro on success. The
 * public consume shows a loading dialog, skips the server when the user is already upgraded, and
 * otherwise posts the code through CommTask. The private consume turns the JSON reply into a
 * success flag and message and passes them to an OnConsumeResult callback. On failure a text
 * dialog shows the server message or a fallback, with a button that opens the unlocker's store
 * listing, which casts the stored Context to Activity.
 */
package com.belronix.marketing;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belronix.generic.ChakException;
import com.belronix.generic.LoadingDialog;
import com.belronix.generic.TextDialog;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.login.datastruct.RainbowServerResponse;
import com.belronix.rainbow.list.social.CommTask;
import com.belronix.rainbow.list.social.UrlParamBuilder;
import com.belronix.rainbow.list.social.Utils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class PromoCodeManager 
{
	private static final boolean DEBUG = false;
	public static final String TAG = PromoCodeManager.class.getSimpleName();
	
	
	private Context context;
	private ContentResolver resolver;
	private ResolverInterface resolverIf;
	
	
	public PromoCodeManager(Context context)
	{
		this.context  = context;
		resolver      = context.getContentResolver();
		resolverIf    = ResolverInterface.getInstance();
	}
	
	
	
	
	
	/**
	 * Starts PromoCodeActivity with no extras.
	 */
	public static void showActivity(Activity activity)
	{
		Intent intent = new Intent(activity, PromoCodeActivity.class);
		activity.startActivity(intent);
	}
	
	
	
	
	
	/**
	 * Writes the normal level; an installed unlocker still makes isUpgraded true afterwards.
	 */
	public void reset()
	{
		UpgradeManager.reset(context, resolver, resolverIf);
	}
	
	
	
	
	public void consume(String code)
	{
		final Dialog dialog;
		
		
		// Dismissed in both branches: right away when already upgraded, or in the callback once
		// the server replies.
		dialog = LoadingDialog.show(context);
		
		
		
		
		if(!UpgradeManager.isUpgraded(context))
		{
			// Attached to the Upgrade to Pro button of the failure dialog.
			final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppStoreManager.gotoAppStoreUnlocker((Activity)context);
				}
			};
			
			consume(code, new OnConsumeResult() {
				@Override
				public void onConsumeResult(boolean success, String msg) 
				{
					dialog.dismiss();
				
					
					String toastStr = msg;
					
					if(success)
					{
						toastStr = "Promo code activated. Enjoy =)";			
						// Stores LVL_PRO in the meta store, so isUpgraded returns true from now on
						// even without the unlocker package.
						UpgradeManager.levelUp(context, resolver, resolverIf);
					
						TextDialog.show(context, toastStr);
					}
					else /* failure */
					{
						// msg is null when no JSON came back, so a generic communication error is
						// shown instead.
						if(toastStr == null || toastStr.length() <= 0)
						{
							toastStr = "Server communication error. Please try again later.";
						}
						
						TextDialog.show(context, toastStr, "Upgrade to Pro", listener);
					}					
				}
			});
		}
		else
		{
			TextDialog.show(context, "Unable to process promo code. You're already using Pro version");
			
			dialog.dismiss();
		}
		
		
		
	}
	
	
	
	
	/**
	 * Receives the parsed outcome; msg may be null when no reply arrived.
	 */
	public interface OnConsumeResult
	{
		public void onConsumeResult(boolean success, String msg);
	}
	
	
	
	
	private void consume(String code, final OnConsumeResult onConsumeListener)
	{		
		CommTask.OnPostExecuteListener postExListener;
		
		postExListener = new CommTask.OnPostExecuteListener() 
		{
			@Override
			public void respondOnPostExecute(JSONObject jsonObject) 
			{
				// These defaults make a null reply report failure with no message.
				String msg = null;
				boolean success = false;
				
				if(jsonObject != null)
				{
					RainbowServerResponse resp = null;
					
					try 
					{				
						resp = Utils.convertJSONToServerResponse(jsonObject);
						msg = resp.msg;
					} 
					catch (Exception e) 
					{					
						throw new ChakException("ContactManager syncUser error");
					}
					finally
					{
						// Success needs both a parsed response and its own success flag.
						if(resp != null && resp.isSuccess())
						{
							success = true;
						}
					}
				}
				
				
				onConsumeListener.onConsumeResult(success, msg);
			}
		};
		
		
		
		
		

		CommTask commTask;
		// The code is sent as a POST form parameter to this fixed endpoint.
		String urlStr="http://www.promo-service.example/rainbow/list/api/promo/promo_code_consume_api.php";
		commTask = new CommTask(context, urlStr, postExListener);
		commTask.setReadTimeOut(15000);
		commTask.setDebug(DEBUG);
		
		
		
		
		commTask.setDoInput(true);
		commTask.setDoOutput(true);
		commTask.setRequestMethod("POST");

		UrlParamBuilder paramBuild = new UrlParamBuilder();
		paramBuild.addParam("code", code);
			
		
		
		String urlParams = null;
		try
		{
			// build declares UnsupportedEncodingException, which is rethrown below as an unchecked
			// ChakException.
			urlParams = paramBuild.build();
		}
		catch (UnsupportedEncodingException e) 
		{
            throw new ChakException("consume() urlParams build process error.");
		}
		
		commTask.execute(urlParams);
	}
	
	
}

/*
 * Handles a scanned barcode in stages. A local match is handed straight to the item manager.
 * Otherwise the code is posted to a lookup service, and by its reply the user confirms or edits a
 * suggested name, types a new one, or sees an error. Confirmed or corrected names can be saved
 * locally, sent back to the server and voted on. Two preferences steer the flow: whether new names
 * go to the server, and whether server suggestions skip the confirmation dialog. The static
 * toggles write the same preferences as the dialog checkboxes.
 */
package com.belronix.rainbow.list.managers;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belronix.app.RainbowDialog;
import com.belronix.generic.ChakLog;
import com.belronix.generic.GenericDialog;
import com.belronix.generic.LoadingDialog;
import com.belronix.generic.VerboseBoolean;
import com.belronix.rainbow.barcode.Barcode;
import com.belronix.rainbow.barcode.BarcodeUtils;
import com.belronix.rainbow.list.Preferences;
import com.belronix.rainbow.list.R;
import com.belronix.rainbow.list.RainbowDatabase;
import com.belronix.rainbow.list.ResolverInterface;
import com.belronix.rainbow.list.login.datastruct.RainbowServerResponse;
import com.belronix.rainbow.list.social.CommTask;
import com.belronix.rainbow.list.social.CommUtils;
import com.belronix.rainbow.list.social.UrlParamBuilder;
import com.belronix.rainbow.list.social.Utils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class BarcodeManager {
	
	public static final boolean DEBUG = false;
	public static final String TAG = BarcodeManager.class.getSimpleName();
	
	/**
	 * One shared resolver interface serves every instance and the static query helper.
	 */
	private static final ResolverInterface resolverIf = ResolverInterface.getInstance();
	
	/**
	 * Sent as the vote_type parameter: up when the suggested name is kept, down when it is edited
	 * or rejected.
	 */
	private static final String VOTE_UP = "VOTE_UP";
	private static final String VOTE_DN = "VOTE_DN";
	
	private FragmentActivity activity;
	private ItemManager itemMgr;
	
	/**
	 * Defaults to true, so names are sent to the server until the user unchecks the box or calls
	 * disableServer.
	 */
	private static final String ENABLE_SEND_SERVER_PREF = "ENABLE_SEND_SERVER_PREF";
	private static final boolean ENABLE_SEND_SERVER_DEFAULT = true;
	private static final boolean ENABLE_SEND_SERVER = true;
	private static final boolean DISABLE_SEND_SERVER = false;
	
	/**
	 * True means server suggestions go through the validateProduct dialog. The "direct" checkbox
	 * and methods store the inverse of this value.
	 */
	private static final String ENABLE_SERVER_PRODUCT_NAME_VERI_PREF = "ENABLE_SERVER_PRODUCT_NAME_VERI_PREF";
	private static final boolean ENABLE_SERVER_PRODUCT_NAME_VERI_DEFAULT = true;
	private static final boolean ENABLE_SERVER_PRODUCT_NAME_VERI = true;
	private static final boolean DISABLE_SERVER_PRODUCT_NAME_VERI = false;
	
	public BarcodeManager(FragmentActivity activity){
		this.activity = activity;
		itemMgr = new ItemManager(activity);
	}
	
	/**
	 * When the local lookup sets bool, its msg is used as the item name and no request is made.
	 */
	public void process(Barcode barcode){
		VerboseBoolean vb = BarcodeUtils.identifyBarcode(activity.getContentResolver(), barcode);
		if(vb.bool){ 
			itemMgr.preprocessAndAddItem(activity, vb.msg);
			return;
		}
		else{
			checkWithServer(barcode);
		}
	}
	
	/**
	 * The loading dialog is shown before the request starts, and the listener dismisses it first
	 * on every reply, including a null one.
	 */
	public void checkWithServer(final Barcode barcode){
		final Dialog loadingDialog = LoadingDialog.show(activity);
		CommTask.OnPostExecuteListener opel = new CommTask.OnPostExecuteListener(){
			@Override
			public void respondOnPostExecute(JSONObject jo){
				loadingDialog.dismiss();
				// A null JSON object is treated as no response at all.
				if(jo != null){
					RainbowServerResponse response = null;
					try{
						response = Utils.convertJSONToServerResponse(jo);
					}catch(Exception e){
						// response stays null and is reported as unrecognized below
					}finally{
						if(response != null){
							if(response.isSuccess()){
								// The flow relies on a success msg holding the id and the name
								// separated by ';'. For example, "42;Milk" gives id "42" and name
								// "Milk".
								String[] idProduct = response.msg.split(";");
								// Read at reply time, so a change made in an earlier dialog
								// applies. With verification off, the suggested name is added
								// directly and no vote is sent.
								if(Preferences.getBoolean(activity, ENABLE_SERVER_PRODUCT_NAME_VERI_PREF, ENABLE_SERVER_PRODUCT_NAME_VERI_DEFAULT)){
									validateProduct(barcode,idProduct);
								}
								else{
									itemMgr.preprocessAndAddItem(activity, idProduct[1]);
								}
							}
							else if(response.isFailed()){
								// FAILED means the lookup found no product, so the user is asked
								// to name it.
								promptForBarcodeInfo(barcode);
							}
							else if(response.isError()){
								// The error dialog is tagged with TAG plus "_ERROR" and shows the
								// reply's type and message.
								GenericDialog.showDialog(activity, TAG.concat("_ERROR"), response.type, response.msg); 
							}
						}
						else{
							// Reached when the conversion threw or returned null.
							CommUtils.showUnrecognizedResponseError(activity, TAG);
						}
					}
				}
				else{
					CommUtils.showNoResponseError(activity, TAG);
				}
			}
		};
		// The reply goes to the listener opel above, with the barcode's format and code as the
		// posted parameters.
		CommTask ct = new CommTask(activity, "https://www.listapp.example/rainbow/list/api/barcode_lookup_api.php", opel);
		ct.setDoInput(true);
		ct.setDoOutput(true);
		ct.setDebug(DEBUG);
		ct.setRequestMethod("POST");
		ct.setToEatCookie(true);
		UrlParamBuilder upb = new UrlParamBuilder();
		upb.addParam("format", barcode.format);
		upb.addParam("code", barcode.code);
		String params = "";
		try {
			params = upb.build();
		} catch (UnsupportedEncodingException e) {}
		ct.execute(new String[]{params});
	}
	
	/**
	 * Asks the user for a product name for an unknown barcode. The checkbox shows the
	 * send-to-server preference and writes it as soon as it changes, so the choice persists even
	 * if the dialog is cancelled.
	 */
	public void promptForBarcodeInfo(final Barcode barcode){
		ChakLog.d(TAG, DEBUG, "promptForBarcodeInfo");
		String dialogTitle = "Add Barcode";
		LayoutInflater inflater = activity.getLayoutInflater();
		LinearLayout barcodeDialogLayout = (LinearLayout)inflater.inflate(R.layout.barcode_add, null);
		final EditText productName = (EditText)barcodeDialogLayout.findViewById(R.id.barcode_add_edt_add);
		productName.setText("");
		final CheckBox cb = (CheckBox)barcodeDialogLayout.findViewById(R.id.barcode_add_cb_send_to_server);
		cb.setChecked(Preferences.getBoolean(activity, ENABLE_SEND_SERVER_PREF, ENABLE_SEND_SERVER_DEFAULT));
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					Preferences.putBoolean(activity, ENABLE_SEND_SERVER_PREF, ENABLE_SEND_SERVER);
				}
				else{
					Preferences.putBoolean(activity, ENABLE_SEND_SERVER_PREF, DISABLE_SEND_SERVER);
				}
			}
		});
		android.content.DialogInterface.OnClickListener resetDialogOnClickListener = new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String ml = "";
				switch (which) {
				case Dialog.BUTTON_POSITIVE:
					ml = productName.getText().toString();
					// Only an empty string is rejected; a name of spaces passes this check.
					if(ml.length() > 0){
						// Read at click time, so it reflects the checkbox in this same dialog.
						if(Preferences.getBoolean(activity, ENABLE_SEND_SERVER_PREF, ENABLE_SEND_SERVER_DEFAULT)){
							ChakLog.d(TAG, "Send server OK");
							// Sent to the server before the local add. Both use the name exactly
							// as typed.
							addToServer( barcode.code, barcode.format, ml);
						}
						else{
							ChakLog.d(TAG, "Sedn server disabled!");
						}
						itemMgr.preprocessAndAddItem(activity, ml);
					}
					else{
						Toast toast = Toast.makeText(activity, "Product name cannot be empty.", Toast.LENGTH_SHORT);
						toast.show();
					}
					break;
				case Dialog.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
				}
			}
		};
		
		@SuppressWarnings("deprecation")
		RainbowDialog.Builder rdBuilder = new RainbowDialog.Builder(activity);
		rdBuilder.setTitle(dialogTitle)
		.setView(barcodeDialogLayout)
		.setPositiveButton("Confirm", resetDialogOnClickListener)
		.setNegativeButton("Cancel", resetDialogOnClickListener);
		rdBuilder.show();
	}
	
	/**
	 * Posts code, format and product with no listener, so the server's reply is not acted on.
	 */
	private void addToServer(String code, String format, String product){
		CommTask ct = new CommTask(activity, "https://www.listapp.example/rainbow/list/api/barcode_add_api.php");
		ct.setDoInput(true);
		ct.setDoOutput(true);
		ct.setDebug(DEBUG);
		ct.setRequestMethod("POST");
		ct.setToEatCookie(true);
		UrlParamBuilder upb = new UrlParamBuilder();
		upb.addParam("format", format);
		upb.addParam("code", code);
		upb.addParam("product", product);
		String params = "";
		try {
			params = upb.build();
		} catch (UnsupportedEncodingException e) {}
		ct.execute(new String[]{params});	
	}
	
	/**
	 * Shows the server's suggested name in an editable box. Three buttons decide what is added and
	 * whether the suggestion gets an up or down vote; cl handles all of them.
	 */
	private void validateProduct(final Barcode barcode, final String[] idProduct){
		final String oldName = idProduct[1];
		final String id = idProduct[0]; 
		ChakLog.d(TAG, DEBUG, "promptForBarcodeInfo");
		String dialogTitle = "Add this?";
		LayoutInflater inflater = activity.getLayoutInflater();
		LinearLayout barcodeDialogLayout = (LinearLayout)inflater.inflate(R.layout.barcode_verify, null);
		final EditText edtName = (EditText)barcodeDialogLayout.findViewById(R.id.barcode_verify_edt);
		edtName.setText(oldName);
	
		final CheckBox cbSendServer = (CheckBox)barcodeDialogLayout.findViewById(R.id.barcode_verify_cb_send_to_server);
		cbSendServer.setChecked(Preferences.getBoolean(activity, ENABLE_SEND_SERVER_PREF, ENABLE_SEND_SERVER_DEFAULT));
		cbSendServer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					Preferences.putBoolean(activity, ENABLE_SEND_SERVER_PREF, ENABLE_SEND_SERVER);
				}
				else{
					Preferences.putBoolean(activity, ENABLE_SEND_SERVER_PREF, DISABLE_SEND_SERVER);
				}
			}
		});
		
		// Checked means later suggestions are added without this dialog. It is stored inverted
		// under the verification key.
		final CheckBox cbDirect = (CheckBox)barcodeDialogLayout.findViewById(R.id.barcode_verify_cb_dont_show);
		cbDirect.setChecked(!Preferences.getBoolean(activity, ENABLE_SERVER_PRODUCT_NAME_VERI_PREF, ENABLE_SERVER_PRODUCT_NAME_VERI_DEFAULT));
		cbDirect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					Preferences.putBoolean(activity, ENABLE_SERVER_PRODUCT_NAME_VERI_PREF, DISABLE_SERVER_PRODUCT_NAME_VERI);
				}
				else{
					Preferences.putBoolean(activity, ENABLE_SERVER_PRODUCT_NAME_VERI_PREF, ENABLE_SERVER_PRODUCT_NAME_VERI);
				}
			}
		});
		
		android.content.DialogInterface.OnClickListener cl = new android.content.DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Up is the default, so the vote below is VOTE_UP unless a later branch changes
				// it.
				String pType = VOTE_UP;
				switch(which){
				case Dialog.BUTTON_POSITIVE:
					pType = VOTE_UP;
					String pName = edtName.getText().toString();
					// A blank or space-only name shows a toast and reopens the dialog with the
					// original suggestion. Execution still reaches the vote below with VOTE_UP.
					if(pName.trim().length() <= 0){
						Toast toast = Toast.makeText(activity, "Product name cannot be empty.", Toast.LENGTH_SHORT);
						toast.show();
						validateProduct(barcode, idProduct);
					}
					else{
						// The comparison is exact, so "Milk" edited to "Skim Milk", or to "Milk "
						// with a trailing space, counts as a change. That casts VOTE_DN, stores
						// the new name in the local barcodes table and sends it to the server if
						// enabled. An unchanged name keeps VOTE_UP.
						if(!pName.equals(oldName)){
							pType = VOTE_DN;
							resolverIf.addToBarcodes(activity.getContentResolver(), barcode.code, barcode.format, pName); // add this into our database for later use
							if(Preferences.getBoolean(activity, ENABLE_SEND_SERVER_PREF, ENABLE_SEND_SERVER_DEFAULT)){
								addToServer(barcode.code, barcode.format, pName);  // add this into barcode database
							}
						}
						 // add this into active list
						itemMgr.preprocessAndAddItem(activity, pName);
					}
					vote(id, pType);
					break;
				// Rejecting the suggestion adds nothing and casts a down vote.
				case Dialog.BUTTON_NEGATIVE: // No
					pType = VOTE_DN;
					vote(id, pType);
					break;
				// Cancel adds nothing and sends no vote.
				case Dialog.BUTTON_NEUTRAL: // Cancel
				}
			}
		};
		RainbowDialog.Builder builder = new RainbowDialog.Builder(activity);
		builder.setTitle(dialogTitle).setView(barcodeDialogLayout)
			   .setPositiveButton("Add", cl)
			   .setNegativeButton("No", cl)
			   .setNeutralButton("Cancel", cl);
		builder.show();
	}
	
	/**
	 * Posts the suggestion's id and the vote type. The reply is not handled.
	 */
	private void vote(String id, String pType){  // vote type: up/dn
		CommTask ct = new CommTask(activity, "https://www.listapp.example/rainbow/list/api/barcode_vote_api.php");
		ct.setDoInput(true);
		ct.setDoOutput(true);
		ct.setDebug(DEBUG);
		ct.setRequestMethod("POST");
		ct.setToEatCookie(true);
		UrlParamBuilder upb = new UrlParamBuilder();
		upb.addParam("id", id);
		upb.addParam("vote_type", pType);
		String params = "";
		try {
			params = upb.build();
		} catch (UnsupportedEncodingException e) {}
		ct.execute(new String[]{params});
	}
	
	/**
	 * The send-to-server setting, sharing its key and default with the dialog checkboxes.
	 */
	public static boolean isServerEnabled(FragmentActivity activity){
		return Preferences.getBoolean(activity, ENABLE_SEND_SERVER_PREF, ENABLE_SEND_SERVER_DEFAULT);
	}
	public static void enableServer(FragmentActivity activity){
		Preferences.putBoolean(activity, ENABLE_SEND_SERVER_PREF, ENABLE_SEND_SERVER);
	}
	public static void disableServer(FragmentActivity activity){
		Preferences.putBoolean(activity, ENABLE_SEND_SERVER_PREF, DISABLE_SEND_SERVER);
	}
	
	/**
	 * "Direct" is the inverse of verification: enableDirect stores false under the verification
	 * key, and isDirectEnabled then returns true.
	 */
	public static boolean isDirectEnabled(FragmentActivity activity){
		return !Preferences.getBoolean(activity, ENABLE_SERVER_PRODUCT_NAME_VERI_PREF, ENABLE_SERVER_PRODUCT_NAME_VERI_DEFAULT);
	}
	public static void enableDirect(FragmentActivity activity){
		Preferences.putBoolean(activity, ENABLE_SERVER_PRODUCT_NAME_VERI_PREF, DISABLE_SERVER_PRODUCT_NAME_VERI);
	}
	public static void disableDirect(FragmentActivity activity){
		Preferences.putBoolean(activity, ENABLE_SERVER_PRODUCT_NAME_VERI_PREF, ENABLE_SERVER_PRODUCT_NAME_VERI);
	}
	
	/**
	 * Returns rows of the barcodes table whose code and format both match, passed as bound
	 * arguments. The caller owns the cursor and must close it.
	 */
	public static Cursor getItemByBarcodesCodeAndFormat(ContentResolver resolver, String code, String format){
		String selection = "( code = ? AND format = ?)";
		String[] selectionArg = {code, format};
		Cursor cursor = resolver.query(ResolverInterface.getUriOfBarcodes(),
				RainbowDatabase.BARCODES_PROJECTION, selection, selectionArg, null);
		return cursor;
	}
}

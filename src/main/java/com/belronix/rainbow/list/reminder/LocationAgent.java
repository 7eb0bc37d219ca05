package com.belronix.rainbow.list.reminder;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.belronix.connectivity.Connectivity;
import com.belronix.generic.ChakLog;
import com.belronix.rainbow.list.ResolverInterface;

/**
 * Requests one-shot location fixes and adds, updates and deletes location rows through the content
 * resolver.
 */
public class LocationAgent {

	public static final boolean DEBUG = false;
	public static final String TAG = LocationAgent.class.getSimpleName();
	
	// The minimum distance to change Updates in meters
    private static final float MIN_DISTANCE = 5; // 5 meters
    // The minimum time between updates in milliseconds
    private static final long MIN_TIME = 5000; // 5 secs

    private Context context;
    private ContentResolver resolver;
    private ResolverInterface resolverIf;
    
    private String allowedLocationProviders;
	
    public LocationAgent(final Context context){
    	this.context = context;
        resolverIf = ResolverInterface.getInstance();
        resolver = context.getContentResolver();
    }
    
    /**
     * Request the user's current location 
     * 
     * returns whether has request successful
     * shows dialog if request is unsuccessful
     */
    public boolean requestLocation(final LocationListener listener){
    	boolean requestSuccess = false;
    	ChakLog.d(TAG, DEBUG, "requestLocation()");
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Hold onto status bools of the user enabled location sources
		boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		// If those are both disabled, then there's no way to record the user's current location
		if (!isGPSEnabled && !isNetworkEnabled) {
			askToTurnOnGPS();
			ChakLog.d(TAG, DEBUG, "request failed");
		}
		else {
			String provider = null;
			// Prefer gps over network
			if (getGPSStatus()) {
				ChakLog.d(TAG, DEBUG, "use gps");
				provider = LocationManager.GPS_PROVIDER;
			}
			else if (getNetworkStatus()) {
				ChakLog.d(TAG, DEBUG, "use network");
				provider = LocationManager.NETWORK_PROVIDER;
			} else {
				ChakLog.d(TAG, DEBUG, "request failed");
				askToTurnOnGPS();
				return false;
			}
			// Deliver the update on the calling thread's looper
			lm.requestSingleUpdate(provider, listener, Looper.myLooper());
			// Don't need to remove the listener as android manages that for you
			ChakLog.d(TAG, DEBUG, "requestSuccess");
			// Success means only that the request was registered. The fix arrives later through
			// listener.onLocationChanged.
			requestSuccess = true;
		}
		return requestSuccess;
	}
    
	public void askToTurnOnGPS(){
		// Build Alerting Dialog
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		alertDialog.setTitle("GPS required");
		alertDialog.setMessage("Would you like to enable it now?");
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				context.startActivity(intent);
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		// Show dialog
		alertDialog.show(); 
	}
	
	public void updateLocation(final int id, final String name, final String lon, final String lat){
		// Now insert all the values
		Uri uri = ResolverInterface.getUriOfLocationId(id);
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("lon", lon);
		values.put("lat", lat);
		// The row is chosen by the id inside the URI, so no selection is passed.
		resolver.update(uri, values, null, null);
	}
	
	public int addLocation(final String name, final String lon, final String lat){
		Uri uri = resolverIf.addToLocation(resolver, name, lon, lat);
		// Get the id of the item we just added
		ChakLog.d(TAG, DEBUG, "addLocation uri: " + uri.toString());
		String idString = uri.getLastPathSegment();
		ChakLog.d(TAG, DEBUG, "addLocation uri last seg: " + idString);
		// The new row id is the URI's last path segment, so a URI ending in /42 gives 42. A
		// non-numeric segment throws NumberFormatException.
		int result = Integer.parseInt(idString);
		ChakLog.d(TAG, DEBUG, "addLocation result: " + result);
		return result;
	}
	
	public void delete(final int id){
		resolverIf.deleteLocationItemById(resolver, id);
	}
	
	private boolean getGPSStatus(){
		// The setting is a comma-separated list of provider names, and it is matched by substring.
		// The result is cached in a field for getNetworkStatus.
		allowedLocationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
	    if (allowedLocationProviders == null)
	    	allowedLocationProviders = "";
	    return allowedLocationProviders.contains(LocationManager.GPS_PROVIDER);
	}
	
	private boolean getNetworkStatus(){
		// requestLocation always calls getGPSStatus first, so the setting is read again only when
		// the cached list is empty.
		if (allowedLocationProviders == null || allowedLocationProviders.length() <= 0)
	    	allowedLocationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
	    if (allowedLocationProviders == null)
	    	allowedLocationProviders = "";
	    ChakLog.d(TAG, DEBUG, "all providers: " + allowedLocationProviders.toString());
	    // Network counts only if it is allowed and Connectivity reports a connection.
	    return allowedLocationProviders.contains(LocationManager.NETWORK_PROVIDER) && Connectivity.isConnected(context);
	}
	
}

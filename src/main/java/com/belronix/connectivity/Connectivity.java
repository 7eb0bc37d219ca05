/*
 * Reports whether the device has an active, connected network by asking the system
 * ConnectivityManager for its active NetworkInfo. A null context, a missing connectivity service
 * or no active network each yields false instead of an exception.
 */
package com.belronix.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belronix.generic.Assert;

public class Connectivity {
    public static final String TAG = Connectivity.class.getSimpleName();

    public static boolean isConnected(Context context) {
        boolean result = false;

        if (context!=null) {
            if (context.getSystemService(Context.CONNECTIVITY_SERVICE) != null) {
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Assert.isTrue(cm != null, "ConnectivityManager is null");
                NetworkInfo info = cm.getActiveNetworkInfo();
                // No active network gives null here, which leaves result false.
                if (info != null) {
                    result = info.isConnected();
                }
            }
        }

        return result;
    }
}

// Stand-in for the legacy AdMob AdRequest: a request that is never sent.
package com.google.ads;

public class AdRequest {

    /**
     * Records no device, unlike AdMob's.
     */
    public AdRequest addTestDevice(String testDevice) {
        return this;
    }
}

// Stand-in for the ad network's ad listener (not the real SDK): onAdLoaded() would be called when
// an ad loads, which never happens.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the SDK's AdListener also has onAdFailedToLoad and other callbacks.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}

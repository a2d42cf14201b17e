// Stand-in for the ad network's ad listener (not the real SDK): a() is called when an ad closes,
// which never happens, since no ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }
}

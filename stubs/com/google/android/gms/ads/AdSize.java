// Stand-in for the ad network's banner size (not the real SDK): g is the one size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize g = new AdSize();

    private AdSize() {
    }
}

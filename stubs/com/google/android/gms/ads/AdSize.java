// Stand-in for the ad network's banner size (not the real SDK): SMART_BANNER is the one
// size the app asks for.
package com.google.android.gms.ads;

public final class AdSize {

    /**
     * Has no width or height, unlike the SDK's AdSize.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}

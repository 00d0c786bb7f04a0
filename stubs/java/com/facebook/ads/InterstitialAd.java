// Stand-in for Audience Network's InterstitialAd (the SDK is not on Maven Central): loading does
// nothing and no ad is ever loaded, so the app's "show if loaded" paths show nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}

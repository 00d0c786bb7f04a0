// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not on Maven Central): loading
// does nothing and no ad is ever loaded, so the app's "show if loaded" paths show nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}

// Stand-in for Google Mobile Ads' AdListener (the SDK is not on Maven Central): the callbacks
// the app overrides. No ad ever loads, so none of them is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}

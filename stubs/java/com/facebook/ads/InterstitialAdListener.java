// Stand-in for Audience Network's InterstitialAdListener (the SDK is not on Maven Central): the
// callbacks the app implements. No ad ever loads, so none of them is called.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

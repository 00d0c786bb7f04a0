// Stand-in for Google Mobile Ads' AdView (the SDK is not on Maven Central): the app only names
// the type for a field it never sets.
package com.google.android.gms.ads;

public class AdView {
}

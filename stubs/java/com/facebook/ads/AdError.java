// Stand-in for Audience Network's AdError (the SDK is not on Maven Central): the type onError
// names.
package com.facebook.ads;

public class AdError {
}

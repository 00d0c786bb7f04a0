// Stand-in for Audience Network's Ad (the SDK is not on Maven Central): the type the listener
// callbacks name.
package com.facebook.ads;

public interface Ad {
}

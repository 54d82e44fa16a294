// Stand-in for Facebook Audience Network's Ad (the SDK is not available here).
package com.facebook.ads;

/**
 * Declares nothing, unlike the SDK's Ad, which has methods such as destroy.
 */
public interface Ad {
}

// Stand-in for Facebook Audience Network's AdError (the SDK is not available here).
package com.facebook.ads;

public class AdError {

    /**
     * Carries no error code or message, unlike the SDK's NO_FILL, which has both.
     */
    public static final AdError NO_FILL = new AdError();
}

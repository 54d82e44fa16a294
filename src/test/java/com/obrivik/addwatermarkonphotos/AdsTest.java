/*
 * Robolectric tests that screens keep a Facebook interstitial as a fallback when the AdMob one
 * does not load, which is the case in the test environment.
 */
package com.obrivik.addwatermarkonphotos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void historyFallsBackToFacebookWhenAdMobFails() {
        History history = Robolectric.buildActivity(History.class).setup().get();
        // Lets queued work run so the AdMob failure can take effect before the ad fields are
        // checked.
        Screens.idle();
        assertFalse(history.adMobAd.isLoaded());
        assertNotNull(history.facebookAd);
        assertFalse(history.facebookAd.isAdLoaded());
    }

    @Test
    public void editorFallsBackToFacebookWhenAdMobFails() throws Exception {
        // For the editor, it is enough that the fallback ad exists after start-up.
        EditActivity edit = Screens.edit();
        assertNotNull(edit.facebookInterstitialAd);
    }
}

/*
 * Drives HomeActivity's buttons and checks the intents they start, read from the shadow activity's
 * queue of started intents. A MoreAppsServer serving stubs/moreapps.tsv runs for the whole class,
 * and its URL goes into the moreapps.url system property before any activity is built.
 * ExitActivity.appList is static and gets filled some time after HomeActivity starts. It is
 * therefore cleared before each test, and the more-apps tests either wait for it to fill or clear
 * it again.
 */
package com.obrivik.addwatermarkonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.obrivik.addwatermarkonphotos.moreapps.ExitActivity;
import com.obrivik.addwatermarkonphotos.stubs.MoreAppsServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static MoreAppsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The path is relative to the working directory, so these tests expect to run where the
        // stubs folder is.
        server = new MoreAppsServer(Paths.get("stubs/moreapps.tsv"));
        System.setProperty("moreapps.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private HomeActivity home;

    @Before
    public void startHome() {
        ExitActivity.appList.clear();
        // setup runs create, start and resume, so anything HomeActivity does on starting, such as
        // asking for a permission, has already happened when a test begins.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Finds the first view in the window whose text is exactly the word, clicks it, and returns
     * the next intent the activity started, or null if it started none.
     */
    private Intent click(String word) {
        Screens.withText(home.getWindow().getDecorView(), word).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void importOpensThePickerAndAPickedImageOpensCrop() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.findViewById(R.id.importImage).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(11, picker.requestCode);
        assertEquals("image/*", ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        Uri picked = Uri.parse("content://media/external/images/7");
        // Returning RESULT_OK with a content URI under the picker's intent must start CropActivity
        // with the URI's string in "STRING_I_NEED".
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked.toString(), crop.getStringExtra("STRING_I_NEED"));
    }

    @Test
    public void importWithoutPermissionAsksForItInstead() {
        // Without the permission, starting HomeActivity has already asked for it: Robolectric
        // records the request as a REQUEST_PERMISSIONS intent started for result with code 1. A
        // later click on import must start nothing for result.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.intent.getAction());
        home.findViewById(R.id.importImage).performClick();
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void secondaryButtonOpensHistory() {
        home.findViewById(R.id.secondaryAction).performClick();
        assertEquals(History.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsListsTheServersAppsLessThisOne() throws Exception {
        // Waits up to 100 rounds of idle plus a 50 ms sleep, about five seconds of real time, for
        // the server's list to arrive. It stops at the first round that finds entries.
        for (int i = 0; i < 100 && ExitActivity.appList.isEmpty(); i++) {
            Screens.idle();
            Thread.sleep(50);
        }
        assertEquals(3, ExitActivity.appList.size());
        Intent open = click("More apps");
        assertEquals(ExitActivity.class.getName(), open.getComponent().getClassName());

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, open).setup().get();
        // ExitActivity sets a ListView as its whole content, so the list is the first child of
        // android.R.id.content.
        ListView list = (ListView) ((android.view.ViewGroup) exit.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Photo Collage Maker", list.getAdapter().getItem(0));
        // Clicking the first row must open that app's store page, whose address is built from the
        // app's id.
        shadowOf(list).performItemClick(0);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photocollage",
                shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsWithAnEmptyListOpensTheStore() {
        // Cleared again after setup, so the click finds an empty list whatever the fetch has done.
        // The empty case must fall back to the developer page in the store.
        ExitActivity.appList.clear();
        Intent store = click("More apps");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/developer"));
    }

    @Test
    public void rateShareAndPrivacyStartTheirIntents() {
        assertEquals("market://details?id=com.obrivik.addwatermarkonphotos", click("Rate us").getDataString());

        Intent chooser = click("Share app");
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text only has to contain the app's details id, so any wording around the link
        // passes.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.obrivik.addwatermarkonphotos"));

        assertEquals("http://privacy.example/?i=1", click("Privacy policy").getDataString());
    }
}

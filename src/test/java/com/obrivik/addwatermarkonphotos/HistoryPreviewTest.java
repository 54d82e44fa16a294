/*
 * Checks the saved-images screen and the preview-and-share screen. Each test copies solid PNGs
 * into a Watermark folder in that test's external storage, starts History or PreviewShareActivity,
 * and runs the main looper so the images load. It then reads views, drawables and the intents the
 * activity started. Before starting the preview, the tests register seven image-sharing apps with
 * the shadow package manager, so the activity has share targets to sort into its three slots.
 */
package com.obrivik.addwatermarkonphotos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HistoryPreviewTest {

    /** Apps that take an image; whatsapp is listed late but comes first. */
    private static final String[] SHARE_APPS = {"org.example.gallery", "com.instagram.android", "org.example.notes",
            "org.example.mail", "org.example.chat", "org.example.cloud", "com.whatsapp"};

    @Before
    public void forgetRoots() {
        // Runs before every test so that the content URIs built by PreviewShareActivity come from
        // this test's storage folder and not from roots cached by an earlier test.
        Screens.forgetFileProviderRoots();
    }

    /**
     * Copies a 40 x 30 PHOTO_COLOR PNG into the Watermark folder of external storage under the
     * given name and returns the copy. Files.copy without options fails when the target already
     * exists, so each name can be saved only once per test.
     */
    private static File saved(String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Watermark");
        folder.mkdirs();
        File file = new File(folder, name);
        // Screens.png first writes a file of the same name into the cache directory; the copy
        // under Watermark is the one the screens are expected to list.
        Files.copy(Screens.png(name, 40, 30, Screens.PHOTO_COLOR).toPath(), file.toPath());
        return file;
    }

    private static PreviewShareActivity preview(File file) {
        for (String app : SHARE_APPS) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app;
            info.activityInfo.name = app + ".Share";
            info.activityInfo.applicationInfo = new ApplicationInfo();
            info.activityInfo.applicationInfo.packageName = app;
            // The label is just the package name, so any slot text that differs from a package
            // name was chosen by the activity, not taken from this ResolveInfo.
            info.nonLocalizedLabel = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewShareActivity.class)
                .putExtra("file3", file.getAbsolutePath());
        PreviewShareActivity activity = Robolectric.buildActivity(PreviewShareActivity.class, intent).setup().get();
        Screens.idle();
        return activity;
    }

    @Test
    public void historyListsTheSavedImagesNewestFirstAndATapOpensThePreview() throws Exception {
        File newest = saved("Watermark1.png");
        File second = saved("Watermark2.png");
        File oldest = saved("Watermark3.png");
        // The modified times of 3,000,000, 2,000,000 and 1,000,000 ms decide the expected order,
        // so History must sort by time, newest first, rather than by name or by the order the
        // files were written.
        newest.setLastModified(3_000_000L);
        second.setLastModified(2_000_000L);
        oldest.setLastModified(1_000_000L);
        History history = Robolectric.buildActivity(History.class).setup().get();
        Screens.idle();
        assertEquals(java.util.Arrays.asList(newest, second, oldest), history.files);
        GridView grid = history.findViewById(R.id.gridView);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(View.GONE, history.findViewById(R.id.noImageText).getVisibility());
        // Asking the adapter for position 0 builds the cell, but its bitmap is set only during the
        // idle that follows. Its centre pixel must then be PHOTO_COLOR.
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        Screens.idle();
        assertEquals(Screens.PHOTO_COLOR, Screens.center(((BitmapDrawable) cell.getDrawable()).getBitmap()));

        // Clicking position 1 must open the preview with the second file's path in "file3". The
        // exists check shows that opening a file leaves it in place.
        shadowOf(grid).performItemClick(1);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(PreviewShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(history.files.get(1).getAbsolutePath(), open.getStringExtra("file3"));
        assertTrue(second.exists());
    }

    @Test
    public void historyWithoutTheFolderShowsTheNoImageText() {
        // Nothing is saved, so the Watermark folder does not exist. The screen must show the
        // no-image text, hide the grid, and finish on the close button.
        History history = Robolectric.buildActivity(History.class).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.noImageText).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.gridView).getVisibility());
        history.findViewById(R.id.close_button).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void previewShowsTheImageAndFillsItsSlotsPriorityFirst() throws Exception {
        // text1 must show the package registered last and text3 the one registered fifth, while
        // text2 shows a fixed name rather than its registered label. So slot order and wording
        // come from the activity, not from registration order.
        PreviewShareActivity activity = preview(saved("Watermark3.png"));
        ImageView image = activity.findViewById(R.id.imageView);
        assertEquals(Screens.PHOTO_COLOR, Screens.center(((BitmapDrawable) image.getDrawable()).getBitmap()));
        assertEquals("com.whatsapp", ((TextView) activity.findViewById(R.id.text1)).getText().toString());
        assertEquals("Instagram", ((TextView) activity.findViewById(R.id.text2)).getText().toString());
        assertEquals("org.example.chat", ((TextView) activity.findViewById(R.id.text3)).getText().toString());
    }

    @Test
    public void slotsShareToTheirAppAndMoreOpensTheChooser() throws Exception {
        File file = saved("Watermark4.png");
        PreviewShareActivity activity = preview(file);
        // Each pair is a slot view and the index into activity.shareTargets it must share to: app1
        // goes to 0, app2 to 1 and app3 to 5. A slot click starts an intent whose EXTRA_INTENT is
        // the share intent, addressed by package and carrying the file as a FileProvider content
        // URI under the "external" root.
        int[][] slots = {{R.id.app1, 0}, {R.id.app2, 1}, {R.id.app3, 5}};
        for (int[] slot : slots) {
            activity.findViewById(slot[0]).performClick();
            Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(activity.shareTargets.get(slot[1]).activityInfo.packageName, share.getPackage());
            Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://com.obrivik.addwatermarkonphotos.provider/external/Watermark/Watermark4.png", image.toString());
        }
        // Index 1 of shareTargets must be the package registered second, which confirms app2 goes
        // to that app even though it was not first in SHARE_APPS.
        assertEquals("com.instagram.android", activity.shareTargets.get(1).activityInfo.packageName);

        // "More" must start a system chooser whose inner share intent names no package but still
        // carries a content URI.
        activity.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(null, share.getPackage());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void layoutActivityShowsItsLayout() {
        LayoutActivity activity = Robolectric.buildActivity(LayoutActivity.class).setup().get();
        // withText returns null when no TextView reads "Layout", and the call on it would then
        // fail. So this assertion amounts to the layout being on screen.
        assertEquals("Layout", ((TextView) Screens.withText(activity.getWindow().getDecorView(), "Layout")).getText().toString());
    }
}

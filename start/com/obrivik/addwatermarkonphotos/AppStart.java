/*
 * Runs as a single Robolectric test that starts one activity chosen by system properties, lets it
 * settle while the more-apps server is up, and saves what its decor view draws. Native graphics
 * and the fixed qualifiers make the saved PNG a real-size drawing of the screen.
 */
package com.obrivik.addwatermarkonphotos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obrivik.addwatermarkonphotos.stubs.MoreAppsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Starts the app under Robolectric, its host here: the more-apps server stand-in on a loopback port,
 * then HomeActivity (or -Dstart.activity=ClassName with -Dstart.extras=key=value;key=value, whole
 * numbers passed as int), lets the main looper run and writes a PNG of the screen to the printed
 * path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        MoreAppsServer server = new MoreAppsServer(Paths.get("stubs/moreapps.tsv"));
        // Set before the activity is built, so the activity can read the URL as it starts.
        System.setProperty("moreapps.url", server.url());
        String name = System.getProperty("start.activity", "HomeActivity");
        // A name without a dot gets the app package in front, so "EditActivity" resolves in
        // com.obrivik.addwatermarkonphotos. A dotted name is used as it stands.
        Class<?> activityClass = Class.forName(name.contains(".") ? name : "com.obrivik.addwatermarkonphotos." + name);
        Intent intent = new Intent().setClassName("com.obrivik.addwatermarkonphotos", activityClass.getName());
        // The default "" splits into one empty entry with no "=", which is skipped, so no extras
        // are added. "x=0;name=a=b" gives int x = 0 and string name = "a=b", because the split
        // stops at two parts. A number too large for an int still matches the pattern, and
        // Integer.parseInt then throws.
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            String[] pair = extra.split("=", 2);
            if (pair.length == 2) {
                if (pair[1].matches("-?\\d+")) {
                    intent.putExtra(pair[0], Integer.parseInt(pair[1]));
                } else {
                    intent.putExtra(pair[0], pair[1]);
                }
            }
        }
        Activity activity = Robolectric.buildActivity(activityClass.asSubclass(Activity.class), intent).setup().get();
        // Twenty rounds move the looper clock forward 2 s in total and give other threads about 1
        // s of real time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        // w360dp-h640dp at xhdpi, which is twice mdpi, gives a decor of about 720 x 1280 pixels.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // Resolved against the working directory, one file per activity's simple name, overwritten
        // on every run.
        File png = new File("target/screens/" + activityClass.getSimpleName() + ".png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
        System.out.println("Screen written to " + png);
    }
}

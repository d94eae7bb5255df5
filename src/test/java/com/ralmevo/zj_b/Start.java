/*
 * Runs the app once by hand. It starts ApiServer and points ConstNetAPI.IP at it, then builds the
 * manifest's launcher activity. It follows up to ten activities the app starts in turn, building
 * each one and giving it time to run, then prints the last one by class name and draws it into a
 * PNG. The server is stopped in a finally block, so it stops even when a step throws.
 */
package com.ralmevo.zj_b;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralmevo.zj_b.http.ConstNetAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import apistub.ApiServer;

/**
 * The start (README): runs the API server stand-in on 127.0.0.1, points the app at it, launches
 * the manifest's launcher activity under Robolectric, lets the main looper run, then prints the
 * activity on screen and writes its screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The server starts first, so its base URL is in ConstNetAPI.IP before any screen runs.
        ApiServer server = ApiServer.start();
        ConstNetAPI.IP = server.baseUrl();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity onScreen = run(launch);
            // getNextStartedActivity removes each intent it returns, so null means the last screen
            // built started nothing. The cap of ten ends a chain of screens that keep starting
            // others.
            for (int i = 0; i < 10; i++) {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) break;
                onScreen = run(next);
            }
            System.out.println("On screen: " + onScreen.getClass().getName());
            View decor = onScreen.getWindow().getDecorView();
            // The decor view has a size here because run called visible(), and GraphicsMode NATIVE
            // lets draw fill real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative, so a target directory must exist under the working directory
            // or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity run(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        // Fifty rounds of 100 ms of looper time, about 5 s, let delayed posts come due. The short
        // real sleeps let replies from other threads post back to the main looper.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return activity;
    }
}

/*
 * Opens the app's main screen in the order a device would and, as its own test, draws that screen
 * into a PNG file. MainActivityTest calls launch before every test, so both share the same
 * startup. NATIVE graphics mode makes Robolectric draw real pixels into the Bitmap instead of only
 * recording calls.
 */
package com.bellarex.taylorswift;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as Android would, and saves what the main screen shows to
 * target/screen.png: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Robolectric has already created the Application that the manifest names. Android also
     * creates the manifest's providers at process start, which Robolectric leaves until first use;
     * then it opens the launcher activity.
     */
    static ActivityController<MainActivity> launch() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // PackageInfo.providers is null when the manifest declares none, so this loop needs at
        // least one.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Acquiring a client makes Robolectric create the provider now; the client is not
            // kept.
            app.getContentResolver().acquireContentProviderClient(provider.authority);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void start() throws Exception {
        View screen = launch().get().getWindow().getDecorView();
        // One second of looper time lets the stub player's 1000 ms answer and the posted ad
        // callbacks run before drawing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

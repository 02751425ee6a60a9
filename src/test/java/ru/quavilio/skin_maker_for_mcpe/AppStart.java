package ru.quavilio.skin_maker_for_mcpe;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import ru.quavilio.skin_maker_for_mcpe.activity.MainActivity;

/**
 * Starts the app as the launcher does (the manifest's App, then MainActivity from its launcher
 * intent, to resumed), saves a screenshot of the window to target/start-screen.png and prints the
 * screen that shows. Run with `mvn -B test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The launcher intent is resolved from the manifest, so the activity starts as a
        // home-screen tap would start it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        View window = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the window must already be laid out by
        // setup().
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // The path is relative to the working directory. FileOutputStream throws if that directory
        // has no target folder.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int screen = activity.presenter.currentView;
        // getResourceEntryName throws if the screen's view has no id.
        System.out.println("Screen " + screen + " shows: "
                + activity.getResources().getResourceEntryName(activity.getScreen(screen).getId())
                + "; screenshot: " + file.getAbsolutePath());
    }
}

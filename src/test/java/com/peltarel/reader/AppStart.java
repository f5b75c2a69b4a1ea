/*
 * Walks a first launch from the launcher intent through splash, the consent dialog, the language
 * screen and the main screen, printing each screen's text to standard output. NATIVE graphics mode
 * makes Robolectric draw real pixels, so the last step's draw into a bitmap gives a usable
 * screenshot.
 */
package com.peltarel.reader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.peltarel.reader.ui.activity.AGenderActivity;
import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (README): launches SplashActivity as the launcher does, against the
 * replacement API server, takes the first run (consent dialog, language) to the main screen,
 * prints what each screen shows and saves a screenshot of the main screen to target/screen.png.
 * Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ReaderTest {

    @Test
    public void start() throws IOException {
        System.out.println("API server: " + server.baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // Launched with the same action and category as the launcher, so the splash takes its
        // normal start path.
        Activity splash = launch(SplashActivity.class, launcher);
        show(splash);
        waitFor("the consent dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("== consent dialog shows:\n" + screenText(consent.getWindow().getDecorView()));
        // Agreeing moves the splash on to the language screen, whose preset choice btn_next
        // accepts.
        consent.findViewById(R.id.btnAgree).performClick();

        AGenderActivity language = next(splash, AGenderActivity.class);
        show(language);
        language.findViewById(R.id.btn_next).performClick();

        MainActivity main = next(language, MainActivity.class);
        // A fixed three-second wait, not a condition, gives the store's requests time to fill the
        // screen before the shot.
        long end = System.currentTimeMillis() + 3000;
        waitFor("the store to load", () -> System.currentTimeMillis() > end);
        show(main);
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist;
        // quality 100 has no effect on PNG.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        System.out.println(screenText(activity.getWindow().getDecorView()));
    }
}

package com.peltarel.reader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.peltarel.reader.ui.activity.MainActivity;
import com.peltarel.reader.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start here (README): launches SplashActivity as the launcher does, against the
 * replacement API server, follows it to the main screen, prints what the screen shows and saves
 * a screenshot to target/screen.png. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ReaderTest {

    @Test
    public void start() throws IOException {
        System.out.println("API server: " + server.baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = launch(SplashActivity.class, launcher.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class));
        show(splash);
        waitFor("the splash screen to move on", () -> org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
        Activity screen = launch(classOf(next), next);
        if (!(screen instanceof MainActivity)) {
            Activity first = screen;
            show(first);
            waitFor("the main screen", () -> org.robolectric.Shadows.shadowOf(first).peekNextStartedActivity() != null);
            Intent main = org.robolectric.Shadows.shadowOf(first).getNextStartedActivity();
            screen = launch(classOf(main), main);
        }
        Activity shown = screen;
        long end = System.currentTimeMillis() + 3000;
        waitFor("the store to load", () -> System.currentTimeMillis() > end);
        show(shown);
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        System.out.println(screenText(activity.getWindow().getDecorView()));
    }
}

/*
 * Walks the app from its launcher screen for at most five screens. Each screen is built and set up
 * with the intent the previous one started, then left to settle so server replies can land. Its
 * visible texts are printed, and when it has a size it is drawn into a PNG. The loop ends early
 * once a screen starts nothing.
 */
package com.obranor.train.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): launches the manifest's launcher activity
 * against the stand-in server, follows the activities it starts, prints what each screen shows and
 * writes a screenshot of each under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        // Limiting the implicit launcher intent to the app's own package makes resolveActivity
        // find this app's entry screen and no other.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // The first intent is implicit and has no component, so its class comes from the
            // resolved launcher. Later intents come from startActivity calls and carry their
            // target class.
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : launcher.activityInfo.name;
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            // Allows 1.5 s for replies and posted work, so screens that fill themselves from the
            // server show their data before texts and the screenshot are taken.
            settle(1500);
            View root = activity.getWindow().getDecorView().getRootView();
            System.out.println("== screen " + screen + ": " + name);
            for (String text : texts(root)) System.out.println("   " + text);
            // A root that was never laid out has zero width or height, and createBitmap would
            // reject that, so such a screen is only printed.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The white fill keeps a transparent window background from coming out as
                // transparent pixels in the PNG.
                canvas.drawColor(Color.WHITE);
                root.draw(canvas);
                File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
                FileOutputStream out = new FileOutputStream(png);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                System.out.println("   screenshot: " + png);
            }
            // Takes the next intent the screen started, consuming it, or null, which ends the
            // loop.
            intent = nextStarted(activity);
            if (intent != null) System.out.println("   starts: " + intent.getComponent().getClassName());
        }
    }
}

/*
 * Renders what the app shows at launch: it starts the manifest's launcher activity, follows the
 * activity that launcher starts if there is one, lets pending work settle, then prints the view
 * tree and saves a PNG of the window. show(Intent, File) runs once per launch, start builds each
 * activity through its full setup, and dump walks the views depth first.
 */
package com.zw.apps.zaiwan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/**
 * Not a test: starts the stand-in server and the manifest's launcher activity under Robolectric,
 * follows the activity the launcher starts, prints its view tree and writes a PNG of the window.
 * The launcher is started twice: the first run shows the guide, the second the main screen. Its name matches none of surefire's default patterns, so
 * `mvn test` skips it; run it with
 *   mvn -q test -Dtest=ShowScreen
 * (-Dscreen.png=path picks the PNG's path; default target/screen.png, the second run gets -2)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowScreen {

    @Test
    public void show() throws Exception {
        StandInServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launcher activity there is nothing to show, so the run fails with an
        // assertion.
        if (launch == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        String png = System.getProperty("screen.png", "target/screen.png");
        show(launch, new File(png));
        // The second name drops ".png" and appends "-2.png", so target/screen.png becomes
        // target/screen-2.png; replace removes every ".png" in the path, not only the last.
        show(launch, new File(png.replace(".png", "") + "-2.png"));
    }

    private static void show(Intent launch, File png) throws Exception {
        Activity launcher = start(launch);
        // Only the first activity the launcher started is followed; if it started none, the
        // launcher itself is shown.
        Intent next = org.robolectric.Shadows.shadowOf(launcher).getNextStartedActivity();
        Activity activity = next == null ? launcher : start(next);
        // Fifty rounds of idling plus a 20 ms sleep give replies from other threads at least a
        // second to be posted and run on the main looper.
        for (int i = 0; i < 50; i++) {
            // lets the screen's first requests answer
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        System.out.println("== " + activity.getClass().getName() + " (started by " + launcher.getClass().getName() + ")");
        View root = activity.getWindow().getDecorView();
        dump(root, "");

        // Made absolute so the printed path does not depend on the working directory.
        png = png.getAbsoluteFile();
        // The bitmap takes the decor view's laid-out pixel size, so the window must already have
        // been laid out by setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + root.getWidth() + "x" + root.getHeight() + " -> " + png);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component name, so the intent must name an explicit
        // component.
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void dump(View v, String indent) {
        // One line per view: class name, then #id, a GONE or INVISIBLE flag, [left,top
        // widthxheight] relative to the parent, quoted text for TextViews, and the drawable's
        // class for ImageViews that have one.
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            String name;
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                // Ids without a resource entry, such as ones set in code, are printed in hex
                // instead.
                name = "0x" + Integer.toHexString(v.getId());
            }
            line.append(" #").append(name);
        }
        if (v.getVisibility() != View.VISIBLE) {
            line.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        }
        line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) {
            line.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            line.append(" drawable=").append(((ImageView) v).getDrawable().getClass().getSimpleName());
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Children go two spaces deeper, so the indentation shows nesting.
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}

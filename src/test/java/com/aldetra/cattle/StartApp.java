package com.aldetra.cattle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.login.SplashActivity;
import com.aldetra.cattle.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stub.app.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the launcher under Robolectric against the stand-ins, lets it go
 * on to the main screen, and saves a PNG of each screen it reaches under target/screens.
 * Run it with {@code mvn -B test -Dtest=StartApp}; the normal test run leaves it out (its name is
 * not a test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServers();
        AppServer.reset();
        MallApp.mLoginEntity = null;
        // MainActivity is an ActivityGroup; this must run before it is built.
        TestSupport.allowActivityGroup();

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        save(splash, "01-launcher.png");

        // Two seconds of main-looper time let the launcher move on to its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Built from the launcher's own intent, so its extras reach the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home tab runs as the group's current child activity.
        final HomeActivity1 home = (HomeActivity1) main.getLocalActivityManager().getCurrentActivity();
        final GridView grid = (GridView) home.findViewById(R.id.gv_stock);
        // Wait for the grid's first rows so the screenshot shows data.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() > 0);
        save(main, "02-main.png");

        home.findViewById(R.id.img_home_head).performClick();
        save(main, "03-side-menu.png");
    }

    /** Lays the screen out at the display size and writes it as a PNG. */
    private static void save(Activity activity, String name) throws Exception {
        // Idle first so that posted work and layout requests are done before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // At the class qualifiers, 360x640 dp at xhdpi (2.0) gives 720x1280 px.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Real pixels come from the class's NATIVE graphics mode.
        decor.draw(new Canvas(bitmap));
        // The screens go beside the stubs directory: stubs.dir's absolute parent, then
        // target/screens; with the default "stubs" that is the working directory.
        File dir = new File(new File(System.getProperty("stubs.dir", "stubs")).getAbsoluteFile().getParentFile(),
                "target/screens");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + file);
    }
}

/*
 * Drives the app's launch end to end against a stub HTTP server listening on the port of
 * Address.HOST. It follows the intent started from the splash screen instead of naming the next
 * activity, then renders that activity's window into a 1080x1920 bitmap. Time passes only through
 * run, which alternates real sleeps, so network threads can answer, with idling the paused main
 * looper by the same simulated span. The server is stopped in finally, so a failing step still
 * releases the port.
 */
package com.talrivel.xuedu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrivel.xuedu.activity.SplashActivity;
import com.talrivel.xuedu.constant.Address;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;

import stubserver.StubServer;

/**
 * The app's start in its host, Robolectric: starts the stub server, launches the manifest's launcher activity
 * (SplashActivity), goes through the guide into MainActivity's home tab, prints the texts the screen shows and
 * saves a screenshot to target/start.png. Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The port comes from the app's own host address, so every request the app makes reaches
        // the stub.
        StubServer server = StubServer.start(URI.create(Address.HOST).getPort());
        try {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
            // 3500 ms is 70 rounds of 50 ms, long enough for the splash screen's delayed work to
            // run and the guide to appear.
            run(3500);
            // 首次安装：引导页，点第三张图进入首页
            RecyclerView guide = (RecyclerView) splash.get().findViewById(R.id.splash_viewPager);
            // The third page has to be scrolled in first, because findViewHolderForAdapterPosition
            // returns null for a position that has not been laid out.
            guide.scrollToPosition(2);
            run(100);
            guide.findViewHolderForAdapterPosition(2).itemView.performClick();
            // The next screen's class is taken from the intent the click started, so this test
            // keeps working if the splash screen routes elsewhere.
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            // asSubclass fails fast if the named class is not an Activity, and setup takes it
            // through create, start and resume.
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            run(3000);
            View root = main.getWindow().getDecorView();
            System.out.println("== " + main.getClass().getSimpleName());
            print(root);
            // Measuring with EXACTLY specs and laying out at the bitmap's size makes draw cover
            // the whole 1080x1920 canvas.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            // The target directory must already exist relative to the working directory;
            // try-with-resources closes the stream even if compress throws.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Lets the app work for a while: network answers arrive, the main looper runs them. */
    private static void run(long millis) throws InterruptedException {
        // The loop runs in 50 ms steps and rounds up, so 100 gives 2 rounds, 3000 gives 60 and 120
        // gives 3.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            // idleFor moves the main looper's clock forward, so messages posted with delays that
            // fall within the step also run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE cuts off its whole subtree, so text
     * inside a GONE group is never printed even when its children are visible themselves.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

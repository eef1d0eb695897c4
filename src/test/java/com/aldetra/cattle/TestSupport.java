package com.aldetra.cattle;

import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/** Test-side helpers for the host's quirks: stand-in servers, the sdk-sandbox flag, AsyncTask waiting. */
public final class TestSupport {
    private TestSupport() {}

    /** Starts the stand-in app API server (idempotent). */
    public static void startServers() {
        // Every test calls this before using AppServer.
        stub.app.AppServer.start();
    }

    /** Call before an ActivityGroup starts: SDK 35's sdk-sandbox check fails on Robolectric's null system context. */
    public static void allowActivityGroup() {
        // The flag is set false so ActivityGroup skips the sdk-sandbox check.
        com.android.sdksandbox.flags.FakeFeatureFlagsImpl f = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl();
        f.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // This is a static field, so the change stays for every later test in the same JVM.
        ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", f);
    }

    /**
     * Waits until the app's queued requests (AsyncTask, one at a time) have run: a result that arrived
     * after the test would be delivered into the next test's main looper, to a screen that is gone.
     */
    public static void settle() {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Both must hold: the queue holds tasks not yet started, the active count those still
        // running.
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
    }

    /** Taps a list row (a row tap lays the list out again). */
    public static void tapRow(View row) {
        // The row must be a direct child of a ListView, else this cast throws.
        ListView l = (ListView) row.getParent();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            l.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getLeft() + 1, row.getTop() + 1, 0));
    }

    /** Binds the list's first row; the binding must announce no data change, else the list binds its rows again and again. */
    public static View bindFirstRowUnchanged(ListView list) {
        final int[] changes = {0};
        DataSetObserver counter = new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        };
        // Registered only around this single bind, so no other change is counted.
        list.getAdapter().registerDataSetObserver(counter);
        View row = list.getAdapter().getView(0, null, list);
        list.getAdapter().unregisterDataSetObserver(counter);
        org.junit.Assert.assertEquals("data changes while binding a row", 0, changes[0]);
        return row;
    }

    /** Idles the main looper until the condition holds (AsyncTask work runs on a real thread); fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        // A wall-clock deadline, since the background work runs on real threads, not on looper
        // time.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Idle first, so that results posted by background threads are delivered before
                // the check.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
                // At 20 ms per pass, the 10 s limit allows about 500 checks.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Passed through as is, so the timeout message is not wrapped.
            throw e;
        } catch (Exception e) {
            // Any other exception from the condition becomes a test failure.
            throw new AssertionError(e);
        }
    }
}

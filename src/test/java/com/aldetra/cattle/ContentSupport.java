package com.aldetra.cattle;

import android.app.Activity;
import android.content.Intent;

import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.login.entity.LoginEntity;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import stub.app.AppServer;

import static org.robolectric.Shadows.shadowOf;

/** Test-side helpers for the content screens: fresh stand-in data, a signed-in user, the next started screen. */
public final class ContentSupport {
    /**
     * Holds only static helpers and is never created.
     */
    private ContentSupport() {}

    /** Starts the stand-in server with its seed data and signs out. */
    public static void freshServer() {
        TestSupport.startServers();
        // Reset after start so each test begins from the seed rows, whatever rows earlier tests
        // added or removed.
        AppServer.reset();
        MallApp.mLoginEntity = null;
    }

    /** Signs in as the stand-in's user, parsed from its user row as LoginActivity parses getLogin's data. */
    public static LoginEntity signIn(String userName) {
        Map<String, String> row = AppServer.user(userName);
        // The JSON round trip fills LoginEntity through Gson's field names, the same mapping the
        // app uses, rather than by hand.
        MallApp.mLoginEntity = new Gson().fromJson(new Gson().toJson(row), LoginEntity.class);
        return MallApp.mLoginEntity;
    }

    /** Creates, starts and resumes the activity with this intent. */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        // setup() runs create, start, post-create, resume and makes the window visible.
        return c.setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    /** The intent of the next screen the activity started (fails if none). */
    public static Intent next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null) throw new AssertionError("no screen was started");
        return i;
    }

    /** Starts the screen that the activity asked for. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent i = next(from);
        // Compares exact class names, so a subclass of the expected class is refused.
        if (!expected.getName().equals(i.getComponent().getClassName()))
            throw new AssertionError("started " + i.getComponent().getClassName() + ", not " + expected.getName());
        // The new screen gets the very intent that was started, extras included.
        return start(expected, i);
    }
}

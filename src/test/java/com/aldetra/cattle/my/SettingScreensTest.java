/*
 * Covers the settings screen and the screens it leads to, without the stub server. Each settings
 * row must start its own activity, and the address list's add button must open the address editor.
 * The system screen must delete a cache file after a confirm dialog. The about screen must show
 * its version, dial a service number, close an update dialog and open the agreement page. classOf
 * and opened turn the next started intent into a Class, so the assertions compare classes rather
 * than name strings.
 */
package com.aldetra.cattle.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.my.address.AddOrEditAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the screens it opens (address list, safety, system, about). */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * Loads the intent's component class by name. A name that cannot be loaded fails the test with
     * an AssertionError instead of a checked exception.
     */
    private static Class<?> classOf(Intent i) {
        try {
            return Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Takes, and so removes from the queue, the next intent the activity started; with nothing
     * started, the null intent makes classOf fail.
     */
    private static Class<?> opened(Activity a) {
        return classOf(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void rowsOpenTheirScreensAndTheAddressListAddsAnAddress() {
        // Each click is followed by opened, which consumes that intent, so the next assertion sees
        // only the intent from the next row.
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.rl_per_address).performClick();
        assertEquals(SetAddressActivity.class, opened(setting));
        setting.findViewById(R.id.rl_per_safety).performClick();
        assertEquals(SetSafetyActivity.class, opened(setting));
        setting.findViewById(R.id.rl_per_systemset).performClick();
        assertEquals(SetSystemActivity.class, opened(setting));
        setting.findViewById(R.id.rl_per_avout).performClick();
        assertEquals(SetAboutActivity.class, opened(setting));
        // back_login starts nothing; it finishes the settings screen.
        setting.findViewById(R.id.back_login).performClick();
        assertTrue(setting.isFinishing());

        SetAddressActivity address = Robolectric.setupActivity(SetAddressActivity.class);
        // The add button is found as the last child of the list's parent, so adding views after it
        // in that layout changes which view gets clicked.
        ViewGroup page = (ViewGroup) address.findViewById(R.id.lv_address_manage).getParent();
        page.getChildAt(page.getChildCount() - 1).performClick(); // the add button: android:onClick="address_add"
        assertEquals(AddOrEditAddressActivity.class, opened(address));
    }

    @Test
    public void systemSettingsClearTheCacheAfterConfirming() throws Exception {
        // This first instance is never set up and only supplies the application's cache directory.
        // A 4096-byte file is written there before the real screen is set up, so the size shown on
        // creation includes it.
        SetSystemActivity activity = Robolectric.buildActivity(SetSystemActivity.class).get();
        File cached = new File(activity.getApplication().getCacheDir(), "img.cache");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[4096]);
        out.close();
        activity = Robolectric.setupActivity(SetSystemActivity.class);
        TextView size = (TextView) activity.findViewById(R.id.tv_cacle);
        String before = size.getText().toString();

        // Clearing happens only after the dialog's sure button is clicked. After that, the file
        // must be gone and the shown size text must differ from before.
        activity.findViewById(R.id.rl_per_cacle).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除缓存吗？", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
        prompt.findViewById(R.id.btn_sure).performClick();

        assertFalse(cached.exists());
        assertNotEquals(before, size.getText().toString());
    }

    @Test
    public void aboutShowsTheVersionCallsServiceAndOpensTheAgreements() {
        SetAboutActivity about = Robolectric.setupActivity(SetAboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_code)).getText().toString().startsWith("Ver "));

        about.findViewById(R.id.rl_about_servicephone).performClick();
        // The service call is also behind a dialog, and its sure button must start an ACTION_DIAL
        // intent for the number rather than placing the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        about.findViewById(R.id.rl_about_upadte).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.message)).getText().toString().startsWith("更新提示：版本"));
        // The test checks only that tv_update closes the update dialog.
        update.findViewById(R.id.tv_update).performClick();
        assertFalse(update.isShowing());

        about.findViewById(R.id.rl_about_agreement).performClick();
        assertEquals(SetAboutagreementActivity.class, opened(about));
    }
}

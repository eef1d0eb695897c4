/*
 * Walks the settings screen and the text pages reachable from it for a signed-in user. A file is
 * planted in the app cache so the cache-size label and the clear action have something to act on.
 * The about, disclaimer and agreement pages are checked by the HTML each WebView last received
 * through loadDataWithBaseURL.
 */
package com.aldetra.cattle.account;

import static com.aldetra.cattle.ContentSupport.follow;
import static com.aldetra.cattle.ContentSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.aldetra.cattle.AboutUsActivity;
import com.aldetra.cattle.ContentSupport;
import com.aldetra.cattle.MianZeActivity;
import com.aldetra.cattle.R;
import com.aldetra.cattle.SetsActivity;
import com.aldetra.cattle.SouNiuXieYiActivity;
import com.aldetra.cattle.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Settings (cache size, clearing it, about us), disclaimer, agreement (the linked page: HomeWebActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        ContentSupport.freshServer();
        ContentSupport.signIn("13800000001");
    }

    /**
     * Reads the HTML from the shadow's last loadDataWithBaseURL call; a view with no such load has
     * nothing to read, so callers wait for it first.
     */
    private static String page(WebView w) {
        return shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void settingsClearCacheAndReadThePages() throws Exception {
        // A 4096-byte file in getCacheDir gives the size label something to count and the clear
        // action something to delete.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[4096]);
        out.close();

        SetsActivity sets = start(SetsActivity.class);
        TextView size = (TextView) sets.findViewById(R.id.tv_cache_size);
        // Only the label's prefix is checked; the whole text is passed as the failure message.
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("清理缓存("));
        sets.findViewById(R.id.rl_clear_cache).performClick();
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());
        assertTrue(!junk.exists());

        // The version-update row opens AboutUsActivity.
        sets.findViewById(R.id.rl_version_update).performClick();
        final AboutUsActivity about = follow(sets, AboutUsActivity.class);
        TestSupport.waitFor(() -> shadowOf((WebView) about.findViewById(R.id.webview_aboutus)).getLastLoadDataWithBaseURL() != null);
        assertTrue(page((WebView) about.findViewById(R.id.webview_aboutus)).contains("股市解盘"));

        final MianZeActivity mianZe = start(MianZeActivity.class);
        TestSupport.waitFor(() -> shadowOf((WebView) mianZe.findViewById(R.id.mianze_web)).getLastLoadDataWithBaseURL() != null);
        assertTrue(page((WebView) mianZe.findViewById(R.id.mianze_web)).contains("免责声明"));

        final SouNiuXieYiActivity xieYi = start(SouNiuXieYiActivity.class);
        // Waits on the title text rather than the WebView, then reads both the title and the page
        // content.
        TestSupport.waitFor(() -> ((TextView) xieYi.findViewById(R.id.textView10)).getText().length() > 0);
        assertEquals("搜牛用户协议", ((TextView) xieYi.findViewById(R.id.textView10)).getText().toString());
        assertTrue(page((WebView) xieYi.findViewById(R.id.webview01)).contains("注册即表示同意本协议"));
    }
}

/*
 * Starts HomeWebActivity with a "url" extra, then checks that its WebView loaded exactly that
 * address with JavaScript enabled and that tapping the back image finishes the activity.
 */
package com.aldetra.cattle;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeWebActivityTest {

    @Test
    public void showsThePagePassedInUrlAndBackCloses() {
        String url = "http://www.herd-info.example/page.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWebActivity.class).putExtra("url", url);
        HomeWebActivity activity = Robolectric.buildActivity(HomeWebActivity.class, intent).setup().get();

        WebView web = (WebView) activity.findViewById(R.id.webView1);
        // The shadow records the last URL passed to loadUrl, so this shows the extra reaches the
        // WebView unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        activity.findViewById(R.id.img_detail_back).performClick();
        assertTrue(activity.isFinishing());
    }
}

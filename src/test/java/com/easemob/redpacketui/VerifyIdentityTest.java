package com.easemob.redpacketui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.redpacketui.ui.activity.RPChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pick the two ID photos from the album (one without a file path is refused), submit them for
 * review; the wallet home then shows "审核中".
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VerifyIdentityTest {

    /**
     * The activity is keyed "verify1" through hostIntent, so it uses its own account.
     */
    @Test
    public void submitPhotosForReview() throws Exception {
        RPTestSupport.startWallet();
        Intent intent = RPTestSupport.hostIntent(new Intent(RuntimeEnvironment.getApplication(), RPChangeActivity.class), "verify1");
        final RPChangeActivity first = Robolectric.buildActivity(RPChangeActivity.class, intent).setup().get();
        final TextView firstBalance = (TextView) first.findViewById(R.id.tv_change_balance);
        // Wait until the balance is shown, so the first load is done before the card is bound.
        RPTestSupport.waitFor(() -> firstBalance.getText().length() > 0);
        RPTestSupport.bindCardWithPassword(first, "13700000002");

        // This second activity uses the same intent and loads the account after the card is bound,
        // and the verify row is awaited here.
        final RPChangeActivity change = Robolectric.buildActivity(RPChangeActivity.class, intent).setup().get();
        final View verifyRow = change.findViewById(R.id.layout_verify_identity);
        RPTestSupport.waitFor(() -> verifyRow.getVisibility() == View.VISIBLE);
        assertEquals(change.getString(R.string.no_verify),
                ((TextView) change.findViewById(R.id.tv_verify_identity)).getText().toString());
        RPTestSupport.tap(verifyRow);
        View verify = RPTestSupport.fragmentView(change, "tag_verify_identity");
        // a picture from a provider that gives no file path (no DATA column) is refused with a tip
        RPTestSupport.tap(verify.findViewById(R.id.iv_vi_front_picture));
        RPTestSupport.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_choose_album));
        // getNextStartedActivityForResult takes the pick started by the album tap, and
        // receiveResult hands the content Uri back to onActivityResult for that request.
        shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.aldetra.cattle.fileprovider/cattle/id.png")));
        assertEquals(change.getString(R.string.error_not_find_picture), RPTestSupport.lastToast());
        // Front, then back. Each tap opens a new popup, so the latest one is read on every pass.
        for (int picture : new int[]{R.id.iv_vi_front_picture, R.id.iv_vi_behind_picture}) {
            RPTestSupport.tap(verify.findViewById(picture));
            PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RPTestSupport.tap(chooser.getContentView().findViewById(R.id.tv_choose_album));
            ShadowActivity.IntentForResult pick = shadowOf(change).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // A file Uri carries a real path, unlike the content Uri refused above.
            shadowOf(change).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(picture))));
        }
        View submit = verify.findViewById(R.id.btn_submit_review);
        // Both pictures are set by now, so submit is expected to be enabled.
        assertTrue(submit.isEnabled());
        RPTestSupport.tap(submit);
        RPTestSupport.waitFor(() -> change.getSupportFragmentManager().findFragmentByTag("HintMessageDialog") != null);
        // The hint dialog shown after submit is closed before the row text is checked.
        RPTestSupport.tap(RPTestSupport.dialogView(change, "HintMessageDialog").findViewById(R.id.dialog_hint_cancel));
        final TextView state = (TextView) change.findViewById(R.id.tv_verify_identity);
        RPTestSupport.waitFor(() -> change.getString(R.string.verify_going).equals(state.getText().toString()));
    }

    /**
     * Writes a 64x40 PNG named after the view id into the cache dir, so each picture has its own
     * file.
     */
    private static File photo(int id) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id-" + id + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

/*
 * Covers the team screen and the customer-service screen. On the team screen a user sees how many
 * users they referred, searches them by number and sees their own referrer. On the service screen
 * a message needs text and a type before it is sent, and the history reloads on return. Both
 * screens fill from the stub server asynchronously, so each step waits on adapter counts or text.
 * Some taps land while a reload is still in flight.
 */
package com.aldetra.cattle.account;

import static com.aldetra.cattle.ContentSupport.follow;
import static com.aldetra.cattle.ContentSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.aldetra.cattle.ContentSupport;
import com.aldetra.cattle.MyTeamActivity;
import com.aldetra.cattle.R;
import com.aldetra.cattle.ShareActivity;
import com.aldetra.cattle.SouNiuKeFu_NewActivity;
import com.aldetra.cattle.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.app.AppServer;

/** My team (count, referrer, members, search) and customer service. */
@RunWith(RobolectricTestRunner.class)
public class TeamAndServiceTest {

    @Before
    public void setUp() {
        ContentSupport.freshServer();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity a, int id) {
        return (ListView) a.findViewById(id);
    }

    @Test
    public void teamShowsTheRefereesAndSearchesThem() {
        ContentSupport.signIn("13800000001");
        final MyTeamActivity team = start(MyTeamActivity.class);
        // 13800000001 has two referees, and the count label repeats that number.
        TestSupport.waitFor(() -> list(team, R.id.lv_myteam).getAdapter().getCount() == 2);
        assertEquals("2", text(team, R.id.tv_mysearch_number));

        EditText search = (EditText) team.findViewById(R.id.et_search);
        // A number fragment narrows the list: 0003 leaves only 13800000003, and the search fires
        // on an Enter key-up.
        search.setText("0003");
        assertTrue(search.requestFocus());
        shadowOf(team).setCurrentFocus(search); // Robolectric answers getCurrentFocus() from its shadow only
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestSupport.waitFor(() -> list(team, R.id.lv_myteam).getAdapter().getCount() == 1);
        TextView name = (TextView) list(team, R.id.lv_myteam).getAdapter()
                .getView(0, null, new FrameLayout(team)).findViewById(R.id.tv_myteam_name);
        assertEquals("13800000003", name.getText().toString());
        // a search that matches no one empties the list view
        search.setText("9999");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // No wait here: the list view is already empty when dispatchKeyEvent returns.
        assertEquals(0, list(team, R.id.lv_myteam).getCount());

        // The recommend link leads to the share screen.
        team.findViewById(R.id.tv_myteam_tuijian).performClick();
        follow(team, ShareActivity.class);

        ContentSupport.signIn("13800000002");
        final MyTeamActivity member = start(MyTeamActivity.class);
        // 13800000002 has no referees and shows 牛老师 as referrer, the nickname 13800000001 carries
        // in PersonalDataTest.
        TestSupport.waitFor(() -> text(member, R.id.tv_mysearch_recommder).equals("牛老师"));
        assertEquals("当前暂无同学", text(member, R.id.tv_mysearch_number));
    }

    @Test
    public void customerServiceSendsATypedMessageAndShowsTheHistory() {
        ContentSupport.signIn("13800000002");
        // Built through an ActivityController rather than start(), so the test can pause and
        // resume the same instance.
        ActivityController<SouNiuKeFu_NewActivity> screen = Robolectric.buildActivity(SouNiuKeFu_NewActivity.class).setup();
        final SouNiuKeFu_NewActivity kefu = screen.get();
        TestSupport.waitFor(() -> list(kefu, R.id.lv_kefu_content).getAdapter().getCount() == 1);
        screen.pause().resume(); // back from another screen: the history loads again
        // Taps the first row while the reloaded history is still on its way.
        TestSupport.tapRow(list(kefu, R.id.lv_kefu_content).getChildAt(0));
        TestSupport.waitFor(() -> list(kefu, R.id.lv_kefu_content).getAdapter().getCount() == 1);
        TextView reply = (TextView) list(kefu, R.id.lv_kefu_content).getAdapter()
                .getView(0, null, new FrameLayout(kefu)).findViewById(R.id.tv_kefu_reply);
        assertEquals("客服回复:在侧边栏“续费”里用牛豆开通。", reply.getText().toString());

        // Empty text is refused first; with text but no type chosen, the type is asked for next.
        kefu.findViewById(R.id.btn_kefu_summit).performClick();
        assertEquals("请输入您要留言的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) kefu.findViewById(R.id.et_message)).setText("怎么充值牛豆？");
        kefu.findViewById(R.id.btn_kefu_summit).performClick();
        assertEquals("请选择留言类型", ShadowToast.getTextOfLatestToast());

        // Picking this type makes the message go out with Tid 1; afterwards the field clears and
        // the history grows from one entry to two.
        kefu.findViewById(R.id.tv_kefu_jiaofei).performClick();
        kefu.findViewById(R.id.btn_kefu_summit).performClick();
        TestSupport.tapRow(list(kefu, R.id.lv_kefu_content).getChildAt(0)); // the earlier message, before the reload answers
        TestSupport.waitFor(() -> text(kefu, R.id.et_message).isEmpty()
                && list(kefu, R.id.lv_kefu_content).getAdapter().getCount() == 2);
        List<Map<String, String>> messages = AppServer.rows("messages");
        assertEquals("怎么充值牛豆？", messages.get(messages.size() - 1).get("Content"));
        assertEquals("1", messages.get(messages.size() - 1).get("Tid"));
    }
}

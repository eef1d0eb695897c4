package com.aldetra.cattle.easeui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.login.entity.LoginEntity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {

    @After
    public void signOut() {
        MallApp.mLoginEntity = null;
        EMClient.getInstance().logout(true);
    }

    @Test
    public void sentMessageShowsInTheGroupChat() {
        LoginEntity user = new LoginEntity();
        user.setGid("group-7");
        MallApp.mLoginEntity = user;
        EMClient.getInstance().login("hx-user", "hx-pass", new EMCallBack() {
            public void onSuccess() {}
            public void onError(int code, String error) { throw new AssertionError(error); }
            public void onProgress(int progress, String status) {}
        });

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ChatFragment chat = new ChatFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();

        EditText input = (EditText) activity.findViewById(R.id.chat_input);
        input.setText("  buy low  ");
        activity.findViewById(R.id.chat_send).performClick();

        ListView list = (ListView) activity.findViewById(R.id.chat_message_list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("hx-user: buy low", list.getAdapter().getItem(0));
        assertEquals("", input.getText().toString());
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("group-7").getAllMessages().size());
    }
}

package com.aldetra.cattle.easeui;

import java.util.ArrayList;
import java.util.List;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.aldetra.cattle.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

/**
 * 聊天页面: the messages of one conversation, a text field and a send button.
 * The conversation is the "userId" argument, unless a subclass names another in getChatId().
 */
public class EaseChatFragment extends Fragment implements View.OnClickListener {

	protected String toChatUsername;
	protected ListView listView;
	protected EditText et_content;
	protected Button btn_send;
	private ArrayAdapter<String> adapter;
	private final List<String> messages = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_group_chat, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		toChatUsername = getChatId();
		listView = (ListView) view.findViewById(R.id.chat_message_list);
		et_content = (EditText) view.findViewById(R.id.chat_input);
		btn_send = (Button) view.findViewById(R.id.chat_send);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, messages);
		listView.setAdapter(adapter);
		btn_send.setOnClickListener(this);
		// 没有会话（未登录）时不能发消息
		if (TextUtils.isEmpty(toChatUsername)) {
			et_content.setEnabled(false);
			et_content.setHint(R.string.chat_sign_in_first);
			btn_send.setEnabled(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** The conversation shown: the "userId" argument. */
	protected String getChatId() {
		Bundle args = getArguments();
		return args == null ? null : args.getString("userId");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chat_send) {
			String content = et_content.getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				sendTextMessage(content);
				et_content.setText("");
			}
		}
	}

	protected void sendTextMessage(String content) {
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		EMClient.getInstance().chatManager().sendMessage(message);
		refresh();
	}

	/** Reloads the messages of the conversation and scrolls to the newest. */
	protected void refresh() {
		messages.clear();
		if (!TextUtils.isEmpty(toChatUsername)) {
			for (EMMessage m : EMClient.getInstance().chatManager().getConversation(toChatUsername).getAllMessages()) {
				String text = m.getBody().getMessage();
				messages.add(m.getFrom() == null ? text : m.getFrom() + ": " + text);
			}
		}
		adapter.notifyDataSetChanged();
		listView.setSelection(messages.size() - 1);
	}
}

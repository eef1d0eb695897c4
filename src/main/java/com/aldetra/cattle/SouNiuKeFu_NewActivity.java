/*
 * A message screen. The user taps one of six type labels, types text and sends it, and below that
 * the past messages and their replies are listed. onResume empties both lists and calls
 * initMsgList. initMsgList posts SysNo to the word-list endpoint and turns the reply, a JSON array
 * of arrays, into one MsgList group per inner array in newlist, which is the data KeFuAdapter
 * shows. tid is 0 until a label is tapped, and a send is refused while it is 0. A send posts
 * SysNo, Content and Tid, then clears newlist and loads the list again.
 */
package com.aldetra.cattle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.StringUtils;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class SouNiuKeFu_NewActivity extends BaseActivity implements
		View.OnClickListener {
	public static final int LOGIN_REQUEST = 2;
	private ImageView img_detail_back;
	private TextView tv_kefu_jiaofei, tv_kefu_yiwen, tv_kefu_jianyi,
			tv_kefu_guanggao, tv_kefu_shangwu, tv_kefu_other;
	private Button btn_kefu_summit;
	private EditText et_message;
	private ListView lv_kefu_content;
	private KeFuAdapter keFuAdapter;
	/**
	 * initMsgList points this field at a new ArrayList for each group. After a load it therefore
	 * refers only to the last group, and the adapter never reads it.
	 */
	private ArrayList<MsgList> list;
	/**
	 * One inner list per group from the reply. initUI gave this same object to the adapter, so a
	 * reload clears and refills it in place instead of assigning a new list.
	 */
	private ArrayList<ArrayList<MsgList>> newlist;
	/**
	 * Set to a value from 1 to 6 by the label taps in onClick. It is not reset after a send, so
	 * the next message keeps the same type.
	 */
	private int tid;// 留言的类型
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sou_niu_ke_fu__new);
		initUI();
		
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// The list is reloaded on every resume, so the history is fetched again after returning
		// from another screen. Both lists are cleared first so the rows are not duplicated, and the
		// adapter is told at once, so a layout before the reply does not throw.
		list.clear();
		newlist.clear();
		keFuAdapter.notifyDataSetChanged();
		initMsgList();
	}
	/**
	 * For example, a reply of [[a,b],[c]] adds two groups to newlist, one of size 2 and one of
	 * size 1, and the adapter is notified once, after the outer loop.
	 */
	private void initMsgList() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		HttpRequest request = new HttpRequest.Builder(
				SouNiuKeFu_NewActivity.this, Config.WordList()).postPairs(
				postPairs).builder();

		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("会员留言+回复", resultStr + "");
				try {
					Gson gson = new Gson();
					JSONArray jsonArray = new JSONArray(resultStr);

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONArray newjsonArray = new JSONArray(jsonArray.get(i)
								.toString());
						// A fresh list for each outer element, so the groups in newlist do not
						// share one list.
						list = new ArrayList<MsgList>();
						for (int j = 0; j < newjsonArray.length(); j++) {

							MsgList msgList = gson.fromJson(newjsonArray.get(j)
									.toString(), MsgList.class);

							list.add(msgList);
						}
						newlist.add(list);
					}
					// If the reply fails to parse, JSONException skips this call, and groups
					// already added stay in newlist until the adapter is next notified.
					keFuAdapter.notifyDataSetChanged();

				} catch (JSONException e) {

					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * The reply callback shows the success toast, empties et_message, and then pauses its thread
	 * for 500 ms.
	 */
	private void initData(final String msg) {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		postPairs.put("Content", msg);
		postPairs.put("Tid", String.valueOf(tid));
		HttpRequest request = new HttpRequest.Builder(
				SouNiuKeFu_NewActivity.this, Config.LeaveMsg()).postPairs(
				postPairs).builder();

		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("搜牛留言成功========", resultStr + "");
				try {
					ToastUtil.showToast("留言成功");
					et_message.setText(null);
					Thread.sleep(500);
				} catch (InterruptedException e) {

					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Runs from onCreate, so newlist, list and the adapter already exist when onResume first
	 * clears them.
	 */
	private void initUI() {
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
		btn_kefu_summit = (Button) findViewById(R.id.btn_kefu_summit);
		btn_kefu_summit.setOnClickListener(this);
		lv_kefu_content = (ListView) findViewById(R.id.lv_kefu_content);
		et_message = (EditText) findViewById(R.id.et_message);
		newlist = new ArrayList<ArrayList<MsgList>>();
		list = new ArrayList<MsgList>();
		// The adapter is built on newlist, not on list.
		keFuAdapter = new KeFuAdapter(this, newlist);
		lv_kefu_content.setAdapter(keFuAdapter);
		tv_kefu_jiaofei = (TextView) findViewById(R.id.tv_kefu_jiaofei);
		tv_kefu_jiaofei.setOnClickListener(this);
		tv_kefu_yiwen = (TextView) findViewById(R.id.tv_kefu_yiwen);
		tv_kefu_yiwen.setOnClickListener(this);
		tv_kefu_jianyi = (TextView) findViewById(R.id.tv_kefu_jianyi);
		tv_kefu_jianyi.setOnClickListener(this);
		tv_kefu_guanggao = (TextView) findViewById(R.id.tv_kefu_guanggao);
		tv_kefu_guanggao.setOnClickListener(this);
		tv_kefu_shangwu = (TextView) findViewById(R.id.tv_kefu_shangwu);
		tv_kefu_shangwu.setOnClickListener(this);
		tv_kefu_other = (TextView) findViewById(R.id.tv_kefu_other);
		tv_kefu_other.setOnClickListener(this);

	}

	/**
	 * Each of the six label cases gives its own label the selected drawable and the first text
	 * colour. It gives the other five the unselected drawable and the second colour, then stores
	 * that label's tid. For example, tapping tv_kefu_guanggao sets tid to 4.
	 */
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.img_detail_back:
			finishCurrentActivity();
			break;
		case R.id.tv_kefu_jiaofei:
			tv_kefu_jiaofei.setBackgroundResource(R.drawable.kefu_leavemsg_selected);
			tv_kefu_jiaofei.setTextColor(0XFFE93030);
			tv_kefu_yiwen.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_yiwen.setTextColor(0XFF333333);
			tv_kefu_jianyi.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_jianyi.setTextColor(0XFF333333);
			tv_kefu_guanggao.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_guanggao.setTextColor(0XFF333333);
			tv_kefu_shangwu.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_shangwu.setTextColor(0XFF333333);
			tv_kefu_other.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_other.setTextColor(0XFF333333);
			tid = 1;
			break;
		case R.id.tv_kefu_yiwen:
			tv_kefu_jiaofei.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_jiaofei.setTextColor(0XFF333333);
			tv_kefu_yiwen.setBackgroundResource(R.drawable.kefu_leavemsg_selected);
			tv_kefu_yiwen.setTextColor(0XFFE93030);
			tv_kefu_jianyi.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_jianyi.setTextColor(0XFF333333);
			tv_kefu_guanggao.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_guanggao.setTextColor(0XFF333333);
			tv_kefu_shangwu.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_shangwu.setTextColor(0XFF333333);
			tv_kefu_other.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_other.setTextColor(0XFF333333);
			tid = 2;
			break;
		case R.id.tv_kefu_jianyi:
			tv_kefu_jiaofei.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_jiaofei.setTextColor(0XFF333333);
			tv_kefu_yiwen.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_yiwen.setTextColor(0XFF333333);
			tv_kefu_jianyi.setBackgroundResource(R.drawable.kefu_leavemsg_selected);
			tv_kefu_jianyi.setTextColor(0XFFE93030);
			tv_kefu_guanggao.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_guanggao.setTextColor(0XFF333333);
			tv_kefu_shangwu.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_shangwu.setTextColor(0XFF333333);
			tv_kefu_other.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_other.setTextColor(0XFF333333);
			tid = 3;
			break;
		case R.id.tv_kefu_guanggao:
			tv_kefu_jiaofei.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_jiaofei.setTextColor(0XFF333333);
			tv_kefu_yiwen.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_yiwen.setTextColor(0XFF333333);
			tv_kefu_jianyi.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_jianyi.setTextColor(0XFF333333);
			tv_kefu_guanggao.setBackgroundResource(R.drawable.kefu_leavemsg_selected);
			tv_kefu_guanggao.setTextColor(0XFFE93030);
			tv_kefu_shangwu.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_shangwu.setTextColor(0XFF333333);
			tv_kefu_other.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_other.setTextColor(0XFF333333);
			tid = 4;
			break;
		case R.id.tv_kefu_shangwu:
			tv_kefu_jiaofei.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_jiaofei.setTextColor(0XFF333333);
			tv_kefu_yiwen.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_yiwen.setTextColor(0XFF333333);
			tv_kefu_jianyi.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_jianyi.setTextColor(0XFF333333);
			tv_kefu_guanggao.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_guanggao.setTextColor(0XFF333333);
			tv_kefu_shangwu.setBackgroundResource(R.drawable.kefu_leavemsg_selected);
			tv_kefu_shangwu.setTextColor(0XFFE93030);
			tv_kefu_other.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_other.setTextColor(0XFF333333);
			tid = 5;
			break;
		case R.id.tv_kefu_other:
			tv_kefu_jiaofei.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_jiaofei.setTextColor(0XFF333333);
			tv_kefu_yiwen.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_yiwen.setTextColor(0XFF333333);
			tv_kefu_jianyi.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_jianyi.setTextColor(0XFF333333);
			tv_kefu_guanggao.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_guanggao.setTextColor(0XFF333333);
			tv_kefu_shangwu.setBackgroundResource(R.drawable.kefu_leavemsg_unselected);
			tv_kefu_shangwu.setTextColor(0XFF333333);
			tv_kefu_other.setBackgroundResource(R.drawable.kefu_leavemsg_selected);
			tv_kefu_other.setTextColor(0XFFE93030);
			tid = 6;
			break;
		// The checks run in order: empty text first, then a missing type. A request is built only
		// when both pass.
		case R.id.btn_kefu_summit:
			String msg = et_message.getText().toString();
			if (StringUtils.isEmpty(msg)) {
				ToastUtil.showToast(this, "请输入您要留言的内容");
			} else if (tid == 0) {
				// no message type chosen yet
				ToastUtil.showToast(this, "请选择留言类型");
			} else {
				// initData only builds the send request. The list is cleared, the adapter is told,
				// and the reload is started straight away, without waiting for the send's reply.
				initData(msg);
				newlist.clear();
				keFuAdapter.notifyDataSetChanged();
				// Scrolls back to the first row so the reloaded groups are shown from the top.
				lv_kefu_content.setSelection(0);
				initMsgList();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Uses the same request code value, 2, as SouNiuKeFuActivity, so the caller cannot tell the
	 * two screens apart by the code alone.
	 */
	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, SouNiuKeFu_NewActivity.class);
		context.startActivityForResult(intent, LOGIN_REQUEST);
	}

}

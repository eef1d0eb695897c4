/*
 * Shows the logged-in user's team: a count, a parent name and a member list, filtered by the
 * keyword in the search box. initData posts SysNo (when a login entity exists) and KeyWord to the
 * team endpoint. It parses the reply in separate try blocks, so a failure in one part does not
 * stop the others. Pressing Enter in the search box hides the keyboard, empties the list and runs
 * initData again. The recommend text opens ShareActivity, and the back image finishes the screen.
 */
package com.aldetra.cattle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.login.LoginActivity;
import com.aldetra.cattle.my.MyTeamAdapter;
import com.aldetra.cattle.my.MyTeamList;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamActivity extends BaseActivity implements View.OnClickListener{

	private ImageView img_back;
	private ListView lv_myteam;
	private Activity mActivity;

	/**
	 * Request code that actionStart passes when it starts this screen for a result.
	 */
	public static final int LOGIN_REQUEST = 2;
	public static final int LOGIN_RESULT = 1;
	/**
	 * Backing data for myTeamAdapter; initData fills it, and each Enter search empties it first.
	 */
	private ArrayList<MyTeamList> list;
	private MyTeamAdapter myTeamAdapter;
	private TextView tv_mysearch_number;
	private EditText et_search;
	private TextView tv_mysearch_recommder;
	private TextView tv_myteam_tuijian;
	private TextView textview21;
	private TextView textView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_team);
		
		initUI();
		initData();
	}
	private void initUI() {
		lv_myteam = (ListView) findViewById(R.id.lv_myteam);
		list = new ArrayList<>();
		myTeamAdapter = new MyTeamAdapter(list, this);
		lv_myteam.setAdapter(myTeamAdapter);
		textview21 = (TextView) findViewById(R.id.textview21);
		textView1 = (TextView) findViewById(R.id.textView1);
		tv_myteam_tuijian = (TextView) findViewById(R.id.tv_myteam_tuijian);
		tv_myteam_tuijian.setOnClickListener(this);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		tv_mysearch_number = (TextView) findViewById(R.id.tv_mysearch_number);
		tv_mysearch_recommder = (TextView) findViewById(R.id.tv_mysearch_recommder);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on ACTION_UP means one Enter press starts one search, not one for
				// the key-down and one for the key-up. Returning false still lets the EditText
				// handle the key itself.
				if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_UP){   
			    	    //得到InputMethodManager的实例
					 	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					 	//隐藏软键盘
					 	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
					 	// The list is cleared and the adapter notified before the request, so old
					 	// members disappear at once and the new results are not appended to them.
					 	list.clear();
					 	myTeamAdapter.notifyDataSetChanged();
					 	initData();
			       }
				
				return false;
			}
		});
	}
	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		// When no one is logged in, a toast asks the user to log in, and the request is still sent
		// without SysNo.
		if (MallApp.mLoginEntity != null) {
			postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		}else{
			Toast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
		}
		// KeyWord is always sent, as an empty string when the search box is blank.
		String s = et_search.getText().toString();
		postPairs.put("KeyWord", s);
		
		HttpRequest request;
		request = new HttpRequest.Builder(this,Config.getTeam())
		.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String resultStr) {
				
				Log.e("搜索信息========", ""+resultStr);
				// Reads num, parent and mate as strings of nested JSON. A missing key leaves its
				// value null, and a body that is not a JSON object leaves all three null.
				JSONObject json;
				String numJson = null;
				String parentJson = null;
				String mateJson = null;
				try {
					json = new JSONObject(resultStr);
					if (json.has("num")) {
						numJson = json.getString("num");
					}
					if (json.has("parent")) {
						parentJson = json.getString("parent");
					}
					if (json.has("mate")) {
						mateJson = json.getString("mate");
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				try {
					// When there is no num object, the empty-team message is shown at text size 33
					// and the two nearby labels are hidden; otherwise the Num field from the
					// nested object is shown.
					if (numJson != null) {
						JSONObject jsonObject = new JSONObject(numJson);
						String num = jsonObject.getString("Num");
						tv_mysearch_number.setText(num+"");
					}else{
						tv_mysearch_number.setText("当前暂无同学");
						tv_mysearch_number.setTextSize(33);
						textview21.setVisibility(View.GONE);
						textView1.setVisibility(View.GONE);
					}
					
					

				} catch (JSONException e) {
					Log.e("222",""+resultStr);
					e.printStackTrace();
				}
				try {
					// The parent name is set only when a parent object is present; otherwise the
					// earlier text stays.
					if (parentJson != null) {
						JSONObject jsonObject = new JSONObject(parentJson);
						String parent = jsonObject.getString("Parent");
						tv_mysearch_recommder.setText(parent+"");
					}
					
					
				} catch (JSONException e) {
					Log.e("333",""+resultStr);
					e.printStackTrace();
				}
				// Each member object is mapped with Gson and appended, and the adapter is notified
				// after every item. Members added before an element that throws therefore stay on
				// screen.
				if (mateJson != null) {
					try {
						Gson gson;
						JSONArray jsonArray = null;
						gson = new Gson();
						jsonArray = new JSONArray(mateJson);
						for (int i = 0; i < jsonArray.length(); i++) {
							MyTeamList teamList = gson.fromJson(jsonArray.get(i).toString(), MyTeamList.class);
							list.add(teamList);
							myTeamAdapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						Log.e("444",""+resultStr);
						e.printStackTrace();
					}
					
				}
				
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finishCurrentActivity();
			break;
		case R.id.tv_myteam_tuijian:
			openActivity(ShareActivity.class);
			break;
		default:
			break;
		}
	}

	// 启动LoginActivity
	public void startMyTeamActivity() {
		// Uses a plain startActivity, so LoginActivity returns no result to this screen.
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	/**
	 * 单独启动该界面
	 * 
	 * @param context
	 */
	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, MyTeamActivity.class);
		// The caller receives LOGIN_REQUEST as the request code in its onActivityResult.
		context.startActivityForResult(intent, LOGIN_REQUEST);
	}

}

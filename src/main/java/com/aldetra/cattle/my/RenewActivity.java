/*
 * Membership renewal screen. It lists renewal plans, shows the member's masked user name, level,
 * expiry and current bean balance, and renews the chosen plan. initUI creates the plan list and
 * adapter before initData fetches plans into them. onResume refreshes the level text and the
 * balance each time the screen returns. A row tap only records Position; the renew row or a row
 * button then calls xufei. xufei either opens the recharge dialog on the insufficient-beans reply
 * or stores the new level in MallApp.mLoginEntity and refreshes the view.
 */
package com.aldetra.cattle.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldetra.cattle.ChargeDetailActivity;
import com.aldetra.cattle.CurPointsList;
import com.aldetra.cattle.NiuDouChargeActivity1;
import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 续费
 */
public class RenewActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ScrollView scroll1;
	private ListView lv_renew;
	private RenewAdapter renewAdapter;
	private ArrayList<RenewList> arrayList;
	private ImageView img_detail_back;
	private TextView tv_renew_charge;
	private RelativeLayout rl_renew_xufei;
	public static final int LOGIN_REQUEST = 2;
	private Activity mActivity;
	/**
	 * Index into arrayList of the plan to renew. It is set by onItemClick or by a row button's
	 * tag, and is 0 until either happens.
	 */
	private int Position;
	private TextView tv_renew_num;// 电话号码
	private TextView tv_renew_level;// 会员等级
	private TextView tv_renew_daoqi;// 会员等级到期时间
	private ArrayList<MemberRenewList> renewlist;
	private TextView tv_renew_shuliang;
	private Dialog dialog;
	private Button btn_charge;
	private Button btn_cancel;
	private RenewAdapter_New renewAdapter_New;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renew);
		initUI();
		initData();
	}

	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		// The plan-list request sends no form fields, so the user is not identified in it.
		HttpRequest request = new HttpRequest.Builder(this, Config.getRenew())
				.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("续费列表数据=", resultStr + "");
				try {
					Gson gson = new Gson();
					JSONArray jsonArray = new JSONArray(resultStr);
					for (int i = 0; i < jsonArray.length(); i++) {
						RenewList mlist = gson.fromJson(jsonArray.get(i).toString(),
								RenewList.class);
						arrayList.add(mlist);
						// Notifying inside the loop refreshes the list once per parsed plan; the
						// final state is the same as notifying once.
						renewAdapter_New.notifyDataSetChanged();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	protected void onResume() {
		// Resets the scroll position to the top each time the screen returns to the foreground.
		scroll1.smoothScrollTo(0, 0);
		// A user level of "0" is treated as having no level, so the expiry line is cleared instead
		// of formatted; both branches refresh the bean count.
		if (MallApp.mLoginEntity.getUserLevel().equals("0")) {
			tv_renew_level.setText("当前暂无等级");
			tv_renew_daoqi.setText("");
			getCurPoints();
		} else {
			tv_renew_level.setText(MallApp.mLoginEntity.getLevelName());
			// Keeps the first ten characters of the expiry string and appends the "到期" suffix; the
			// string must be at least ten characters long or substring throws.
			tv_renew_daoqi.setText(MallApp.mLoginEntity.getExpire()
					.substring(0, 10)
					+ "到期");
			getCurPoints();
		}
		super.onResume();
	}

	private void getCurPoints() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("Id", MallApp.mLoginEntity.getSysNo());
		HttpRequest request = new HttpRequest.Builder(this, Config.CurPoints())
				.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("获取续费页面当前牛豆=====", resultStr + "");
				Gson gson = new Gson();
				CurPointsList curPointsList = gson.fromJson(resultStr,
						CurPointsList.class);
				// The reply is parsed as a single CurPointsList object, and its points string is
				// shown as is.
				tv_renew_shuliang.setText(curPointsList.getPoints());
			}
		});

	}

	private void initUI() {
		scroll1 = (ScrollView) findViewById(R.id.scroll1);
		lv_renew = (ListView) findViewById(R.id.lv_renew);
		arrayList = new ArrayList<RenewList>();
		renewAdapter_New = new RenewAdapter_New(this, arrayList);
		lv_renew.setAdapter(renewAdapter_New);
		lv_renew.setOnItemClickListener(this);
		// 头部布局
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		tv_renew_charge = (TextView) findViewById(R.id.tv_renew_charge);
		img_detail_back.setOnClickListener(this);
		tv_renew_charge.setOnClickListener(this);
		rl_renew_xufei = (RelativeLayout) findViewById(R.id.rl_renew_xufei);
		rl_renew_xufei.setOnClickListener(this);
		tv_renew_num = (TextView) findViewById(R.id.tv_renew_num);
		// Masks the middle of the user name: characters 0–2 stay, 3–6 become "****", and 7 onward
		// stay, so "12345678901" shows as "123****8901". A name shorter than seven characters
		// makes substring throw.
		tv_renew_num.setText(MallApp.mLoginEntity.getUserName().substring(0, 3)
				+ "****"
				+ MallApp.mLoginEntity.getUserName().substring(7,
						MallApp.mLoginEntity.getUserName().length()));
		tv_renew_level = (TextView) findViewById(R.id.tv_renew_level);
		tv_renew_daoqi = (TextView) findViewById(R.id.tv_renew_daoqi);
		renewlist = new ArrayList<MemberRenewList>();
		tv_renew_shuliang = (TextView) findViewById(R.id.tv_renew_shuliang);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case RenewAdapter_New.RENEW_CLICK:
			// A row button (BannerClick) hands on a view whose tag is its row; the renew row itself
			// falls through with the row that onItemClick recorded.
			Position = (Integer) v.getTag();
		case R.id.rl_renew_xufei:
			xufei();
			break;
		case R.id.img_detail_back:
			finishCurrentActivity();
			break;
		case R.id.tv_renew_charge:
			openActivity(ChargeDetailActivity.class);
			break;
		default:
			break;
		}
	}

	private void xufei() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		// Position selects the plan whose SysNo is sent as Level; arrayList must already hold an
		// entry at that index, or get throws before any request is made.
		postPairs.put("Level", arrayList.get(Position).getSysNo());
		HttpRequest request = new HttpRequest.Builder(this,
				Config.getNiuDeposit()).postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("会员续费详情=========", resultStr + "");
				// The insufficient-beans message is matched as the whole reply text; any other
				// reply is parsed as a MemberRenewList.
				if (resultStr.equals("牛豆不足，请及时充值")) {
					showChargeDialog();
				} else {
					Gson gson = new Gson();
					MemberRenewList mlist = gson.fromJson(resultStr,
							MemberRenewList.class);
					String level = mlist.getLevel();
					String expire = mlist.getExpire();// 到期时间
					String levelname = mlist.getLevelName();
					// Writing the new level, expiry and level name into the shared login entity
					// means the next onResume here shows the renewed values.
					MallApp.mLoginEntity.setUserLevel(level);
					MallApp.mLoginEntity.setExpire(expire);
					MallApp.mLoginEntity.setLevelName(levelname);
					ToastUtil.showToast("续费成功");
					tv_renew_daoqi.setText(MallApp.mLoginEntity.getExpire()
							.substring(0, 10)
							+ "到期");
					tv_renew_level.setText(MallApp.mLoginEntity.getLevelName());
					// The balance is fetched again after renewing, and the plan list is
					// re-notified rather than reloaded.
					getCurPoints();
					renewAdapter_New.notifyDataSetChanged();
				}
			}
		});

	}

	// 牛豆不足提示框
	protected void showChargeDialog() {
		// A new Dialog is built on each insufficient-balance reply and kept in the dialog field,
		// which both button listeners dismiss.
		dialog = new Dialog(this, R.style.dialog_untran);
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.dialog_renew, null);
		btn_charge = (Button) layout.findViewById(R.id.btn_charge);
		btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
		dialog.setContentView(layout);
		dialog.show();
		btn_charge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the bean recharge screen and closes the dialog; the cancel button only
				// closes it.
				openActivity(NiuDouChargeActivity1.class);
				dialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, RenewActivity.class);
		// Started for a result with request code LOGIN_REQUEST (2).
		context.startActivityForResult(intent, LOGIN_REQUEST);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A row tap only records the index; the renewal itself is sent from onClick through xufei.
		Position = position;		
	}
}

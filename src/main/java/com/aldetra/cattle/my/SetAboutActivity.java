/*
 * Shows the About screen: the installed version code, plus rows that open an update prompt, a dial
 * prompt for the service line, and the agreement screen. initUI reads the version code first,
 * because both the version label and the update dialog's message use the stored versionCode. All
 * row clicks go through onClick, which picks the action by view id.
 */
package com.aldetra.cattle.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.PromptDialog;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于
 */
public class SetAboutActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_name, tv_serverphone;
	private Dialog updateDia;
	private ImageView im_icon;
	/**
	 * Filled once by initUI and reused by showUpdateDialog. It stays 0 if the package lookup
	 * fails.
	 */
	private int versionCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setabout);
		initUI();
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	private int getVersionCode() {
		// Returns 0 when the package cannot be found, because the exception is only logged. In
		// that case the label reads "Ver 0".
		int version = 0;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	private void initUI() {
		// Must run before the update row can be tapped, since showUpdateDialog reads this field.
		versionCode = getVersionCode();
		im_icon = (ImageView) findViewById(R.id.im_icon);
		tv_name = (TextView) findViewById(R.id.tv_name);
		TextView tv_code = (TextView) findViewById(R.id.tv_code);
		tv_code.setText("Ver " + versionCode);
		findViewById(R.id.rl_about_useguide).setOnClickListener(this);
		findViewById(R.id.rl_about_upadte).setOnClickListener(this);
		findViewById(R.id.rl_about_servicephone).setOnClickListener(this);
		tv_serverphone = (TextView) findViewById(R.id.tv_serverphone);
		findViewById(R.id.rl_about_agreement).setOnClickListener(this);
	}

	private void showDialDialog() {
		PromptDialog dialog = new PromptDialog(this);
		// Only the left button gets a listener here, so only the left choice starts the dialer.
		dialog.showDialog(this, getString(R.string.per_comment),
				"是否要拨打 4000000000", "拨打", "取消");
		dialog.setOnLeftClickListener(new PromptDialog.OnLeftClickListener() {
			@Override
			public void setOnClickLeftResult() {
				// The DIAL action only fills in the dialer, so the app needs no call permission
				// and the user still confirms the call.
				Intent intent = new Intent("android.intent.action.DIAL",
						Uri.parse("tel:4000000000"));
				startActivity(intent);
			}
		});
	}

	/**
	 * 更新对话框
	 */
	public void showUpdateDialog() {
		// A new dialog is built on every call and kept in updateDia so that both inner listeners
		// can dismiss it.
		updateDia = new Dialog(this, R.style.dialog_untran);
		View view = getLayoutInflater().inflate(R.layout.dialog_update, null);
		updateDia.setContentView(view);
		TextView message = (TextView) view.findViewById(R.id.message);
		// The message shows the installed version code from versionCode.
		message.setText("更新提示：版本" + versionCode);
		view.findViewById(R.id.tv_update).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						updateDia.dismiss();
						update();
					}
				});
		view.findViewById(R.id.im_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						updateDia.dismiss();
					}
				});
		updateDia.show();
	}

	private void update() {
		ToastUtil.showToast("版本更新");

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked row's id. Ids without a case, such as the use-guide row, pass
		// through with no action.
		switch (v.getId()) {
		case R.id.rl_about_upadte:
			showUpdateDialog();
			break;
		case R.id.rl_about_servicephone:
			showDialDialog();
			break;
		case R.id.rl_about_agreement:
			SetAboutagreementActivity.openActivity(this);
			break;
		}

	}

	private void postData(String account) {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("sessionkey", MallApp.seekey);
		postPairs.put("amount", account);
		HttpRequest request = new HttpRequest.Builder(this,Config.getDeposit())
				.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				try {
					JSONObject obj = new JSONObject(resultStr);
					ToastUtil.showToast(SetAboutActivity.this,
							obj.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Static entry point, so callers can start this screen without building the Intent themselves.
	 */
	public static void openActivity(Activity activity) {
		Intent intent = new Intent(activity, SetAboutActivity.class);
		activity.startActivity(intent);
	}
}

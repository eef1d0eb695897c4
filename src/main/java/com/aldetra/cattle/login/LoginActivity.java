/*
 * Runs a login screen that posts the typed account and password to the login endpoint. When a
 * response arrives, it parses it into the shared MallApp.mLoginEntity, sets MallApp.isLogin and
 * saves the credentials to preferences. It then starts two follow-ups that both read that entity:
 * a chat-server login with the chat name and password it carries, and an expiry-notice request
 * keyed by its SysNo. The chat client is initialised in onCreate with auto-login off, so in this
 * class the chat session is opened only by initLoginEmChat. After login, MainActivity is opened
 * only by a chat login that succeeds while its progress dialog has not been cancelled.
 */
package com.aldetra.cattle.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.aldetra.cattle.ForgetPswActivity;
import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.login.entity.LoginEntity;
import com.aldetra.cattle.main.MainActivity;
import com.aldetra.cattle.utils.CommonUtils;
import com.aldetra.cattle.utils.PreferencesUtils;
import com.aldetra.cattle.utils.StringUtils;
import com.aldetra.cattle.utils.ToastUtil;
import com.aldetra.cattle.widget.MyEditText;

import java.util.LinkedHashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView img_login_back;
	private Button btn_login_regist;
	private Button btn_login_login;
	private TextView tv_login_forgetpassword;
	private EditText et_username;
	private EditText et_password;
	private boolean isFirst = false;
	private Activity mActivity;
	private ImageView img_login_clear;
	private MyEditText et_login_phonenumber;
	private MyEditText et_login_password;
	private ImageView img_login_clearpsw;
	private String username = "";
	private String password = "";
	/**
	 * Set true just before the chat-login dialog is shown and false when the user cancels it; the
	 * chat onSuccess callback reads it to drop a login the user has abandoned.
	 */
	private boolean progressShow;
	
	public static final int LOGIN_REQUEST = 0X002;
	public static final int LOGIN_RESULT = 0X001; 
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		//初始化环信的
		EMOptions options = new EMOptions();
		options.setAcceptInvitationAlways(false);// 不自动同意加入请求
		 options.setAutoLogin(false);//不自动登录 
		// The client is initialised on every onCreate, before any other EMClient call in this
		// class; initLoginEmChat relies on this having run with these options.
		EMClient.getInstance().init(this, options);
		EMClient.getInstance().setDebugMode(true);
		
		// The boolean extra is read only when present, so isFirst stays false otherwise.
		if (getIntent().hasExtra("index")) {
			isFirst=getIntent().getExtras().getBoolean("index");
		}
		initUI();
		
		//这个功能是用来记住的账号和密码的
		username = PreferencesUtils.getString(this, "username");
		password = PreferencesUtils.getString(this, "password");
		// Only the saved username is written back into the account field.
		if(!TextUtils.isEmpty(username)) {
			et_login_phonenumber.setText(username);
		}
		if(!TextUtils.isEmpty(password)) {
		}
		
	}
	
	/**
	 * Wires back, register, login and forgot-password to this activity's onClick; the two
	 * MyEditText fields are the ones the login click reads.
	 */
	private void initUI() {
		img_login_back = (ImageView) findViewById(R.id.img_login_back);
		btn_login_regist = (Button) findViewById(R.id.btn_login_regist);
		btn_login_login = (Button) findViewById(R.id.btn_login_login);
		et_login_phonenumber = (MyEditText)findViewById(R.id.et_login_phonenumber);
		et_login_password = (MyEditText)findViewById(R.id.et_login_password);
		tv_login_forgetpassword  = (TextView) findViewById(R.id.tv_login_forgetpassword);
		img_login_back.setOnClickListener(this);
		btn_login_regist.setOnClickListener(this);
		btn_login_login.setOnClickListener(this);
		tv_login_forgetpassword.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_login_back:
			// Opens MainActivity without finishing this screen.
			Intent intent=new Intent(this, MainActivity.class);			
			startActivity(intent);
			
			break;

		case R.id.btn_login_login:
			//登录
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			// The keyboard is hidden before validation, so it closes even when a toast rejects
			// empty input.
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// These locals shadow the fields, so the values sent are the field contents at click
			// time, not the ones loaded from preferences.
			String username = et_login_phonenumber.getText().toString();
			String password = et_login_password.getText().toString(); 
			// The account is checked first: with both fields empty, only the account prompt
			// appears.
			if(StringUtils.isEmpty(username)){
				ToastUtil.showToast(this, "请输入账号");
				return;
			}
			if(StringUtils.isEmpty(password)){
				ToastUtil.showToast(this, "请输入密码");
				return;
			}
			loginService(username,password);
			break;
			
		case R.id.tv_login_forgetpassword:
			openActivity(ForgetPswActivity.class);
			break;
		case R.id.btn_login_regist:
			openActivity(RegistActivity.class);
			break;
		default:
			break;
		}
	}

	
	
	/**
	 * Posts UserName then PassWord in insertion order; every follow-up step (saving, chat login,
	 * expiry request) happens inside the data listener.
	 */
	private void loginService(final String username, final String password) {
		LinkedHashMap<String, String> postPairs=new LinkedHashMap<>();
		postPairs.put("UserName", username);
		postPairs.put("PassWord", password);
		HttpRequest httpRequest=new HttpRequest.Builder(this,Config.getLogin()).postPairs(postPairs).builder();
		httpRequest.addDataListener(new HttpRequest.GetDataListener() {
			
			@Override
			public void getData(String resultStr) {
				// 登录返回里带有环信密码，不打印返回内容
				Log.e("登录成功========", "login response received");
				ToastUtil.showToast(LoginActivity.this, "登录成功");
				Gson gson=new Gson();
				// Must run before initLoginEmChat and initDaoQi, which both read
				// MallApp.mLoginEntity.
				MallApp.mLoginEntity=gson.fromJson(resultStr, LoginEntity.class);
				MallApp.isLogin = true;
				
				// These keys are the ones onCreate reads back to prefill the account field next
				// time.
				PreferencesUtils.putString(LoginActivity.this, "username", username);
				PreferencesUtils.putString(LoginActivity.this, "password", password);
				
				initLoginEmChat();
				initDaoQi();
				
			}
		});
		
	}
	
	// 初始化到期续费
		protected void initDaoQi() {
			// Requires MallApp.mLoginEntity set by loginService; the response is only logged.
			LinkedHashMap<String, String> postPairs=new LinkedHashMap<>();
			postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
			HttpRequest httpRequest=new HttpRequest.Builder(this, Config.PushNotice()).postPairs(postPairs).builder();
			httpRequest.addDataListener(new HttpRequest.GetDataListener() {
				
				@Override
				public void getData(String resultStr) {
					Log.e("到期续费===", resultStr+"");
					
				}
			});
			
		}

	private void initLoginEmChat() {
		// Without a network this returns before the dialog opens. MallApp then still holds the
		// HTTP login state, but there is no chat session and no move to MainActivity.
		if(!CommonUtils.isNetWorkConnected(this)){
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}
		
		progressShow = true;
		final ProgressDialog pd = new ProgressDialog(this);
		// The dialog can be cancelled with back, which clears progressShow, but not by touching
		// outside it.
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}
		});
		pd.setMessage(getString(R.string.Is_landing));
		pd.show();

		
		 // Uses the chat credentials carried in the login response, not the typed account and
		 // password.
		 EMClient.getInstance().login(MallApp.mLoginEntity.getHxName(), MallApp.mLoginEntity.getHxPassWord(), new EMCallBack() {
			
			@Override
			public void onSuccess() {
				// A success that arrives after the dialog was cancelled is ignored: no groups or
				// conversations load and MainActivity is not opened.
				if (!progressShow) {
					return;
				}
				//加载所有群和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                //更新当前用户的nickname

                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
                		MallApp.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                // Dismisses only while the activity is alive and the dialog is still up, so a
                // finishing window is not touched.
                if (!LoginActivity.this.isFinishing() && pd.isShowing()) {
					pd.dismiss();
				}
                // 进入主页面
                Intent intent = new Intent(LoginActivity.this,
                      MainActivity.class);
                startActivity(intent);
                
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			@Override
			public void onError(final int code, final String message) {
				// The SDK's message is appended to the Login_failed text and shown on the UI
				// thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), getString(R.string.Login_failed)+ message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 没登录的时候 返回主页面
		if (!MallApp.isLogin) {
			// While logged out, back opens MainActivity first, and then the default back handling
			// still runs through super.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent=new Intent(this, MainActivity.class);			
				startActivity(intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public static void openActivity(Activity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}
	
	public void startLoginActivity() {
		Intent intent = new Intent(mActivity, LoginActivity.class);
		startActivity(intent);
	}
	
	
	/**
	 * Starts this screen for a result with LOGIN_REQUEST, so the caller's onActivityResult can
	 * tell this request apart from others.
	 */
	public static void actionStart(Activity context){
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivityForResult(intent, LOGIN_REQUEST);
	}
}

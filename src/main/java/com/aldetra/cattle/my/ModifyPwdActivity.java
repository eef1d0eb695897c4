/*
 * Collects the old password and the new one twice, checks them, and posts a password change.
 * onClick validates in order: old, new, repeat, then equality. It stops at the first failing check
 * with a toast. Only when all checks pass does modifyPwd build a POST with the session key and the
 * old and new passwords.
 */
package com.aldetra.cattle.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.StringUtils;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.LinkedHashMap;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText oldPwd;
	private EditText newPwd;
	private EditText newPwdagin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		initUI();
	}

	private void initUI() {
		oldPwd = (EditText) findViewById(R.id.modify_psw_old);
		newPwd = (EditText) findViewById(R.id.modify_psw_new);
		newPwdagin = (EditText) findViewById(R.id.modify_psw_newagin);
		
		findViewById(R.id.modify_psw_save).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_psw_save:
			String oldpass=oldPwd.getText().toString();
			String newpass=newPwd.getText().toString();
			String newpassagin=newPwdagin.getText().toString();
			if (StringUtils.isEmpty(oldpass)) {
				ToastUtil.showToast(this, "请输入旧密码");
				return;
			}
			if (StringUtils.isEmpty(newpass)) {
				ToastUtil.showToast(this, "请输入新密码");
				return;
			}
			if (StringUtils.isEmpty(newpassagin)) {
				ToastUtil.showToast(this, "请输入新密码");
				return;
			}
			// Both new-password fields are known to be non-empty here, so this compares two real
			// entries; for example, "abc1" against "abc2" stops with the mismatch toast.
			if (!newpass.equals(newpassagin)) {
				ToastUtil.showToast(this, "两次输入的密码不一致");
				return;
			}
			// The repeated password is passed along, but only old_pwd and new_pwd go into the
			// form.
			modifyPwd(oldpass, newpass, newpassagin);
			
			break;

		default:
			break;
		}

	}
	private void modifyPwd(String oldPwd, String newPwd,String newPwdagin){
		LinkedHashMap< String, String> postPairs = new LinkedHashMap< String, String>();
		postPairs.put("sessionkey", MallApp.seekey);
		postPairs.put("old_pwd", oldPwd);
		postPairs.put("new_pwd", newPwd);
		// The request is built from the form pairs with no data listener attached, so no reply is
		// handled on this screen.
		new HttpRequest.Builder(this, "https://api.example/Mobile/index.php?m=M_user&a=change_pwd")
				.postPairs(postPairs).builder();
		
	}
	public static void openActivity(Activity activity){
		Intent intent = new Intent(activity,ModifyPwdActivity.class);
		activity.startActivity(intent);
	}
}

/*
 * Lets a logged-in user change their password. Three fields (old, new, new repeated) are checked
 * locally in a fixed order, and only input that passes every check is posted to the
 * password-update endpoint. The back icon and the confirm button share one click handler that
 * dispatches on view id. The user's SysNo is read from MallApp.mLoginEntity, so that entity must
 * be set before this screen opens.
 */
package com.aldetra.cattle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.base.MallApp;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.ToastUtil;

import java.util.LinkedHashMap;

public class NewPswActivity extends BaseActivity implements View.OnClickListener{

	private ImageView img_detail_back;
	private Button btn_set_ensusre;
	private EditText et_set_oldpassword,et_set_newpassword,et_set_newpassword_again;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_psw);
		// initUI has to follow setContentView, because findViewById only finds views in the layout
		// inflated there.
		initUI();
	}

	private void initUI() {
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
		btn_set_ensusre = (Button) findViewById(R.id.btn_set_ensusre);
		btn_set_ensusre.setOnClickListener(this);
		
		et_set_oldpassword = (EditText) findViewById(R.id.et_set_oldpassword);
		et_set_newpassword = (EditText) findViewById(R.id.et_set_newpassword);
		et_set_newpassword_again = (EditText) findViewById(R.id.et_set_newpassword_again);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_detail_back:
			finishCurrentActivity();
			break;
		case R.id.btn_set_ensusre:
			updatePsw();
			break;
		}
		
	}

	/**
	 * Checks stop at the first failure and show one toast, in this order: old empty, new empty,
	 * repeat empty, repeat differs from new, repeat equals old. Example: old "a1", new "b2",
	 * repeat "b2" reaches update; old "a1", new "a1", repeat "a1" fails only on the last check.
	 * Comparisons use equals, so spaces count as characters.
	 */
	private void updatePsw() {
		String oldpassword = et_set_oldpassword.getText().toString();
		String newpassword = et_set_newpassword.getText().toString();
		String newpassword_again = et_set_newpassword_again.getText().toString();
		if(oldpassword.equals("")){
			ToastUtil.showToast("请输入密码");
		}else if(newpassword.equals("")){
			ToastUtil.showToast("请输入修改后的密码");
		}else if(newpassword_again.equals("")){
			ToastUtil.showToast("请再输入修改后的密码");
		}else if(!newpassword_again.equals(newpassword)){
			ToastUtil.showToast("两次输入的密码不一致");
		}else if(newpassword_again.equals(oldpassword)){
			ToastUtil.showToast("您输入的新密码与旧密码一致");
		}else{
			update(oldpassword,newpassword,newpassword_again);
		}
	}

	/**
	 * Only SysNo, the old password and the new password are posted; newpassword_again is not sent,
	 * since updatePsw has already required it to equal newpassword.
	 */
	private void update(String oldpassword, String newpassword,
			String newpassword_again) {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", MallApp.mLoginEntity.getSysNo());
		postPairs.put("OldPassWord", oldpassword);
		postPairs.put("PassWord", newpassword);
		HttpRequest request = new HttpRequest.Builder(this, Config.upDatePsw())
				.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				ToastUtil.showToast("密码修改成功");
				try {
					Thread.sleep(1000);
					finishCurrentActivity();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				}
		});
	}

}

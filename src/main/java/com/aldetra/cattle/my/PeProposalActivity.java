/*
 * Feedback screen with three clickable controls: the question category row, the submit button and
 * the question history link. In onClick each of them only shows a toast naming its action. The
 * ed_text field is looked up in initUI, but its text is not read.
 */
package com.aldetra.cattle.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.utils.ToastUtil;

public class PeProposalActivity extends BaseActivity implements View.OnClickListener {
	private EditText ed_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perproposal);
		initUI();
	}

	private void initUI() {
		findViewById(R.id.rl_per_category).setOnClickListener(this);
		findViewById(R.id.btn_update).setOnClickListener(this);
		findViewById(R.id.tv_questlist).setOnClickListener(this);
		ed_text = (EditText) findViewById(R.id.ed_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_per_category:
			// This ToastUtil.showToast form takes only the message, with no context argument.
			ToastUtil.showToast("选择问题类型");
			break;
		case R.id.btn_update:
			ToastUtil.showToast("提交问题");
			break;
		case R.id.tv_questlist:
			ToastUtil.showToast("查看问题记录");
			break;

		default:
			break;
		}

	}

	public static void openActivity(Activity activity) {
		Intent intent = new Intent(activity, PeProposalActivity.class);
		activity.startActivity(intent);
	}
}

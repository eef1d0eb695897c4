/*
 * Shows the system settings screen with the current cache size and a row for clearing it. Tapping
 * the row opens a confirm prompt. Confirming clears all cache through DataCleanManager and then
 * reads the size again, so the label shows what is left after clearing.
 */
package com.aldetra.cattle.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.utils.DataCleanManager;
import com.aldetra.cattle.utils.PromptDialog;

/**
 * 系统设置
 */
public class SetSystemActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_cacle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setsystem);
		initUI();
	}

	private void initUI() {
		findViewById(R.id.rl_per_cacle).setOnClickListener(this);
		tv_cacle = (TextView) findViewById(R.id.tv_cacle);
		// The size is read once here and shown in parentheses; it is refreshed only after a clear.
		tv_cacle.setText("(" + DataCleanManager.getTotalCacheSize(this) + ")");
	}

	private void showClearCacheDialog() {
		PromptDialog clearCacheDialog = new PromptDialog(this);
		clearCacheDialog.showDialog(this, getString(R.string.per_comment),
				"确定要清除缓存吗？", "确定", "取消");
		// Only the left (confirm) button is given an action; the prompt itself decides what the
		// other button does.
		clearCacheDialog
				.setOnLeftClickListener(new PromptDialog.OnLeftClickListener() {
					@Override
					public void setOnClickLeftResult() {
						// Clears first and then re-reads, so the label reflects the emptied cache
						// instead of the old size.
						DataCleanManager.clearAllCache(SetSystemActivity.this);
						tv_cacle.setText("("
								+ DataCleanManager
										.getTotalCacheSize(SetSystemActivity.this)
								+ ")");
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_per_cacle:
			showClearCacheDialog();
			break;
		}

	}

	public static void openActivity(Activity activity) {
		Intent intent = new Intent(activity, SetSystemActivity.class);
		activity.startActivity(intent);
	}
}

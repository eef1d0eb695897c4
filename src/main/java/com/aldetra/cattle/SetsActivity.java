/*
 * Settings screen that shows the current cache size, clears the cache, and opens the
 * change-password and about pages. initUI labels tv_cache_size with DataCleanManager's total and
 * routes the back, password and version rows to onClick. onBtnClick handles the version and cache
 * rows, and it recomputes the size after clearing. actionStart opens the screen for a result with
 * LOGIN_REQUEST.
 */
package com.aldetra.cattle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.utils.DataCleanManager;
import com.aldetra.cattle.utils.ToastUtil;

/**
 * 设置页
 * @className SetsActivity
 * @packageName com.aldetra.cattle
 */
public class SetsActivity extends BaseActivity implements View.OnClickListener{
	
	/**打开设置页请求码*/
	public static final int LOGIN_REQUEST = 0x002;
	
	/**返回码*/
	public static final int LOGIN_RESULT = 0x001;
	private ImageView img_detail_back;
	private RelativeLayout rl_sets_changepsw;
	private TextView tv_cache_size;
	private RelativeLayout rl_clear_cache;
	private RelativeLayout rl_version_update;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sets);
		initUI();
	}

	private void initUI() {
		tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);
		// The size is computed once here. The label changes again only after clearing in
		// onBtnClick.
		tv_cache_size.setText("清理缓存" + "(" + DataCleanManager.getTotalCacheSize(this) + ")");
		rl_clear_cache = (RelativeLayout) findViewById(R.id.rl_clear_cache);
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
		rl_sets_changepsw = (RelativeLayout) findViewById(R.id.rl_sets_changepsw);
		rl_sets_changepsw.setOnClickListener(this);
		rl_version_update = (RelativeLayout) findViewById(R.id.rl_version_update);
		rl_version_update.setOnClickListener(this);
	}
	
	public void onBtnClick(View view) {
		switch (view.getId()) {
		case R.id.rl_version_update:
			ToastUtil.showToast("关于我们");
			break;
		case R.id.rl_clear_cache:
			// After clearAllCache, the total is read again so the label shows what is left.
			DataCleanManager.clearAllCache(this);
			tv_cache_size.setText("清理缓存" + "(" + DataCleanManager.getTotalCacheSize(this) + ")");
			Toast.makeText(SetsActivity.this, "缓存清理完成", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 跳转设置界面
	 * 
	 * @param pContext
	 *            ： 上下文
	 */
	public static void actionStart(Activity pContext) {
		Intent intent = new Intent(pContext, SetsActivity.class);
		// The caller receives LOGIN_REQUEST (2) as the request code for this screen's result.
		pContext.startActivityForResult(intent, LOGIN_REQUEST);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_detail_back:
			finishCurrentActivity();
			break;
		case R.id.rl_sets_changepsw:
			openActivity(NewPswActivity.class);
			break;
		case R.id.rl_version_update:
			openActivity(AboutUsActivity.class);
			break;
		default:
			break;
		}
	}
}

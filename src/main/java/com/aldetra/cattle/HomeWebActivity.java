/*
 * Shows the URL from the "url" extra in a WebView with JavaScript enabled; HomeActivity1 passes
 * this extra when a message link is tapped. Tapping the back image finishes the screen.
 */
package com.aldetra.cattle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.aldetra.cattle.base.BaseActivity;

public class HomeWebActivity extends BaseActivity implements View.OnClickListener{

	private ImageView img_detail_back;
	private WebView webView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_web);
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		webView1 = (WebView) findViewById(R.id.webView1);
		webView1.getSettings().setJavaScriptEnabled(true);
		webView1.loadUrl(url);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_detail_back:
			finishCurrentActivity();
			break;
		default:
			break;
		}
	}
}

/*
 * Shows a server-supplied text in a WebView. onCreate configures the WebView first and then starts
 * the request, so mWebView exists by the time the response arrives. The response JSON is mapped to
 * MianZeList, and its Declare text is wrapped in a full page by getHtmlString. That page passes
 * through StringUtils.replaceEscapeCharactar and is loaded as data. Tapping the back image
 * finishes the screen.
 */
package com.aldetra.cattle;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.StringUtils;

import java.util.LinkedHashMap;

public class MianZeActivity extends BaseActivity implements View.OnClickListener{

	private ImageView img_detail_back;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mian_ze);
		
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
		
		// initWeb must run before initData, because the response handler writes into mWebView.
		initWeb();
		initData();
		
		
	}
	
	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		HttpRequest request;
		request = new HttpRequest.Builder(
				this,Config.getMianZe())
		.postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String resultStr) {
				Log.e("免责声明====", ""+resultStr);
				Gson gson = new Gson();
				// Gson fills MianZeList from the JSON field Declare. If that field is missing,
				// getDeclare returns null, and getHtmlString cannot accept null because it calls
				// body.length().
				MianZeList mianZe = gson.fromJson(resultStr, MianZeList.class);
				mWebView.loadDataWithBaseURL("about:blank", StringUtils.replaceEscapeCharactar(getHtmlString(mianZe.getDeclare())), "text/html", "utf-8",null);
			}
		});
	}

	/**
	 * Wraps an HTML fragment in a UTF-8 page with a fixed device-width viewport, full-width images
	 * and a padded 14px text div. The builder is sized to the body length plus 200; for example, a
	 * 1000-character body starts with a capacity of 1200.
	 */
	protected String getHtmlString(String body) {
		StringBuilder builder = new StringBuilder(body.length() + 200);
		builder.append("<!DOCTYPE HTML><html><head>");
		builder.append("<meta charset=\"utf-8\">");
		builder.append("<meta name=\"viewport\" content=\"width=device-width;" +
				" initial-scale=1;maximum-scale=1;minimum-scale=1;user-scalable=no\" />");
		builder.append("<style>").append(".contentImg img{height:auto;width:100%}").append("</style>");
	 
		builder.append("<title>").append("dfd").append("</title>\n");
	 
		builder.append("</head><body style=\"padding:1; margin:0\">");
		builder.append("<div class=\"contentImg\" style=\"padding:.5em; line-height:1.6em;color:#4a4a4a; font-size:14px\">");
		builder.append(body);
		builder.append("</div></body></html>");
		return builder.toString();
	}
	
	private void initWeb() {
		
		mWebView = (WebView) findViewById(R.id.mianze_web);
		
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// another app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		//手指缩放
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);// 当前webview的宽度全屏显示
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小（不加的话字会很小）
		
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

/*
 * Loads an agreement from the server and shows it in three places: the content as plain text in
 * tv_xieyi, the same content wrapped in an HTML page in the WebView, and the title in tv_title.
 * onCreate binds the views and configures the WebView. It then posts an empty pair map to
 * Config.getXY(), and the reply listener parses the JSON into XieYiList to fill all three views.
 * The back image finishes the screen.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.utils.StringUtils;

import java.util.LinkedHashMap;

public class SouNiuXieYiActivity extends BaseActivity implements View.OnClickListener {


	private ImageView img_login_back;
	private TextView tv_xieyi;
	private TextView tv_title;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sou_niu_xie_yi);
		tv_xieyi = (TextView) this.findViewById(R.id.tv_xieyi);
		tv_title = (TextView) this.findViewById(R.id.textView10);
		img_login_back = (ImageView) this.findViewById(R.id.img_login_back);
		img_login_back.setOnClickListener(this);
		initWeb();
		initData();
	}

	/**
	 * Must run before initData, because the reply listener loads content into mWebView, which is
	 * null until this assigns it.
	 */
	private void initWeb() {
		mWebView = (WebView) this.findViewById(R.id.webview01);
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		// Starts the page at 80 percent zoom; pinch and built-in zoom controls stay enabled below.
		mWebView.setInitialScale(80);
		mWebView.setBackgroundColor(Color.TRANSPARENT);// 设置背景色
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setAllowFileAccess(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
	}

	private void initData() {
		LinkedHashMap<String, String> paires = new LinkedHashMap<String, String>();
		HttpRequest httpRequest = new HttpRequest.Builder(this,
				Config.getXY()).postPairs(paires).builder();
		httpRequest.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String dataResult) {
				Log.e("搜牛协议====", dataResult + "");
				Gson gson = new Gson();
				// A reply that does not parse to an object leaves agreement null, and the next line
				// then throws.
				XieYiList agreement = gson.fromJson(dataResult, XieYiList.class);
				tv_xieyi.setText(agreement.getContent());
				// With about:blank as the base URL, relative links and image paths in the content
				// have nothing to resolve against, so only absolute URLs load.
				mWebView.loadDataWithBaseURL(
						"about:blank",
						StringUtils.replaceEscapeCharactar(getHtmlString(agreement
								.getContent())), "text/html", "utf-8", null);
				// 填充数据
				tv_title.setText(agreement.getTitle());
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_login_back:
			finishCurrentActivity();
			break;

		default:
			break;
		}
	}

	/**
	 * Wraps body in a complete UTF-8 HTML page with a fixed viewport, a rule that stretches every
	 * image in the contentImg div to full width at proportional height, and 14px grey text. A null
	 * body throws at body.length(). The +200 only sets the builder's starting capacity, which
	 * grows as needed.
	 */
	protected String getHtmlString(String body) {
		StringBuilder sb = new StringBuilder(body.length() + 200);
		String title = "dfd";
		sb.append("<!DOCTYPE HTML><html><head>").append("<meta charset=\"utf-8\">").append("<meta name=\"viewport\" content=\"width=device-width; initial-scale=1;maximum-scale=1;minimum-scale=1;user-scalable=no\" />").append("<style>").append(".contentImg img{height:auto;width:100%}").append("</style>").append("<title>").append(title).append("</title>\n").append("</head><body style=\"padding:1; margin:0\">").append("<div class=\"contentImg\" style=\"padding:.5em; line-height:1.6em;color:#4a4a4a; font-size:14px\">").append(body).append("</div></body></html>");

		return sb.toString();
	}


}

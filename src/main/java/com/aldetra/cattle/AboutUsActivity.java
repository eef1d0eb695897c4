/*
 * Shows an about-us page. On creation it sets up a WebView, posts an empty form to
 * Config.AboutUs(), parses the JSON reply into AboutUsList, wraps its Us HTML in a styled page
 * with getHtmlString and loads it. The back icon finishes the activity. initWeb must run before
 * initData because the asynchronous callback writes to webview_aboutus.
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

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	
	private WebView webview_aboutus;
	private ImageView img_detail_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
		initWeb();
		initData();
		
	}

	private void initData() {
		// No parameters are posted; the map stays empty.
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		HttpRequest request = new HttpRequest.Builder(this,Config.AboutUs()).postPairs(postPairs).builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			
			@Override
			public void getData(String resultStr) {
				Log.e("关于我们====", resultStr+"");
				Gson gson = new Gson();
				// Gson fills AboutUsList by matching the JSON key Us to the field of the same
				// name. A reply without that key leaves getUs() null, and getHtmlString then
				// throws on content.length().
				AboutUsList aboutusList = gson.fromJson(resultStr, AboutUsList.class);
				webview_aboutus.loadDataWithBaseURL("about:blank", StringUtils.replaceEscapeCharactar(getHtmlString(aboutusList.getUs())), "text/html", "utf-8", null);
			}
		});
		
	}

	private void initWeb() {
		webview_aboutus = (WebView) findViewById(R.id.webview_aboutus);
		WebSettings settings = webview_aboutus.getSettings();
		settings.setJavaScriptEnabled(true);
		webview_aboutus.setWebViewClient(new WebViewClient());
		webview_aboutus.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		settings.setSupportZoom(true);
		// setUseWideViewPort together with setLoadWithOverviewMode lets the page's viewport meta
		// tag set the layout width and fits the page to the screen.
		settings.setAllowFileAccess(true);
		settings.setUseWideViewPort(true); 
		settings.setLoadWithOverviewMode(true);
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
	/**
	 * Builds a full HTML document around content: a fixed-scale viewport, a style that stretches
	 * every image inside .contentImg to full width with proportional height, and a padded grey
	 * 14px text block. The builder is presized to the content length plus 200 characters.
	 */
	protected String getHtmlString(String content) {
		StringBuilder builder = new StringBuilder(content.length() + 200);
		builder.append("<!DOCTYPE HTML><html><head>")
				.append("<meta charset=\"utf-8\">")
				.append("<meta name=\"viewport\" content=\"width=device-width; initial-scale=1;maximum-scale=1;minimum-scale=1;user-scalable=no\" />")
				.append("<style>").append(".contentImg img{height:auto;width:100%}")
				.append("</style>").append("<title>").append("dfd")
				.append("</title>\n");
		builder.append("</head><body style=\"padding:1; margin:0\">");
		builder.append("<div class=\"contentImg\" style=\"padding:.5em; line-height:1.6em;color:#4a4a4a; font-size:14px\">");
		builder.append(content);
		builder.append("</div></body></html>");
		return builder.toString();
	}
}

/*
 * Shows one privilege's name and HTML content, fetched by the "ID" intent extra. initUI and
 * initWeb both run before initData, so id, tv_privi_name and mWebView are set before the request
 * is built and before its callback uses them. The response is parsed as a JSON array, and Gson
 * maps its first element to PriviledgeList. getHtmlString wraps that element's content into a full
 * page, which is loaded into the WebView.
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

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 特权令详情
 * @ClassName: PrivilegeGoldActivity
 */
public class PrivilegeGoldActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_privi_name;
	private ImageView img_detail_back;
	private String id;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privilege_gold);
		initUI();
		initWeb();
		initData();
	}
	
	private void initWeb() {
		mWebView = (WebView) findViewById(R.id.web01);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		// A plain WebViewClient makes followed links load inside this WebView instead of being
		// handed to another app.
		mWebView.setWebViewClient(new WebViewClient());
		
		mWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色

		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);

		webSettings.setAllowFileAccess(true);
		// Wide viewport together with overview mode lays the page out at its viewport width and
		// then zooms out to fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

	}

	private void initUI() {
		tv_privi_name = (TextView) findViewById(R.id.tv_privi_name);
		img_detail_back = (ImageView) findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
		
		id = getIntent().getStringExtra("ID");
	}
	

	@Override
	protected void onResume() {
		
		super.onResume();
	}
	
	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("Id", id);
		HttpRequest httpRequest = new HttpRequest.Builder(this,
				Config.getPriviledge()).postPairs(postPairs).builder();
		httpRequest.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String resultStr) {
				Log.e("特权数据===", resultStr + "");
				Gson gson = new Gson();
				try {
					JSONArray jsonArray = new JSONArray(resultStr);
					// An empty array leaves the name and the page unchanged. Only element 0 is
					// used, and it is turned back into JSON text by string concatenation so that
					// Gson can parse it.
					if (jsonArray != null && jsonArray.length() > 0) {
						String string = jsonArray.get(0)+"";
						PriviledgeList privilege = gson.fromJson(string, PriviledgeList.class);
						tv_privi_name.setText(privilege.getName());
						// The wrapped page goes through StringUtils.replaceEscapeCharactar before
						// loading, with about:blank as its base URL and UTF-8 as its encoding.
						mWebView.loadDataWithBaseURL("about:blank",
								StringUtils.replaceEscapeCharactar(getHtmlString(privilege.getContent())), "text/html", "utf-8", null);
					}
				} catch (JSONException e) {
					// A response that is not a JSON array is only printed as a stack trace, and
					// the screen stays empty.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_detail_back:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 将内容包装为完整的网页
	 *
	 * @param content
	 * @return
	 */
	protected String getHtmlString(String content) {
	    // The builder is sized at the content length plus 200 for the fixed markup; content must
	    // be non-null because its length is read first. The content sits inside a div whose
	    // contentImg style scales every img to full width with automatic height.
	    StringBuilder sb = new StringBuilder(content.length() + 200);
	    sb.append(
	            "<!DOCTYPE HTML><html><head>")
	            .append("<meta charset=\"utf-8\">")
	            .append("<meta name=\"viewport\" content=\"width=device-width; initial-scale=1;")
	            .append("maximum-scale=1;minimum-scale=1;user-scalable=no\" />")
	            .append("<style>")
	            .append(".contentImg img{height:auto;width:100%}")
	            .append("</style>")
	            .append("<title>").append("dfd").append("</title>\n")
	            .append("</head><body style=\"padding:1; margin:0\">")
	            .append("<div class=\"contentImg\" style=\"padding:.5em; line-height:1.6em;")
	            .append("color:#4a4a4a; font-size:14px\">")
	            .append(content)
	            .append("</div></body></html>");
	    return sb.toString();
	}
}

/*
 * Shows the detail of one information item by loading a server page into a WebView, keyed by the
 * "sysNo" string extra of the starting Intent. initUI reads that extra into id before initWeb
 * builds the page URL from it. The back image closes the screen.
 */
package com.aldetra.cattle.information;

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
import com.aldetra.cattle.R;
import com.aldetra.cattle.base.BaseActivity;
import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.http.HttpRequest;
import com.aldetra.cattle.information.adapter.InfoDetailList;

import java.util.LinkedHashMap;

public class InfoDrtailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_detail_back;
    private TextView  tv_infodetail_title;
    private TextView  tv_infodetail_time;
    
    private String id;//对应的信息id
    private WebView mWebView;
    private WebSettings mWebSettings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_drtail);
		initUI();	
	}
	private void initUI(){
		img_detail_back=(ImageView)findViewById(R.id.img_detail_back);
		img_detail_back.setOnClickListener(this);
		// If the extra is absent, id is null and the URL built below ends in "Id=null".
		id=getIntent().getStringExtra("sysNo");
		initWeb();
	}
	private void initWeb(){
		
	     mWebView = (WebView) findViewById(R.id.webView1);	 
		 WebSettings webSettings = mWebView.getSettings();
         webSettings.setJavaScriptEnabled(true); 
         // A plain WebViewClient keeps links tapped in the page loading inside this WebView.
         mWebView.setWebViewClient(new WebViewClient());
         // The page starts at 80 percent scale; wide viewport with overview mode fits the page to
         // the screen width, and the built-in zoom controls let the user change that.
         mWebView.setInitialScale(80);
         mWebView.setBackgroundColor(Color.TRANSPARENT);
         webSettings.setSupportZoom(true);          
         webSettings.setBuiltInZoomControls(true); 
         webSettings.setAllowFileAccess(true); 
         webSettings.setUseWideViewPort(true);
         webSettings.setLoadWithOverviewMode(true);
         String url="http://www.app-api.example/DataApi/index.php?m=Public&a=getMsgInfo&Id="+id;
         mWebView.loadUrl(url);  
	}
	/**
	 * Fetches the same item another way, through HttpRequest as a POST with Id; the JSON is parsed
	 * into an InfoDetailList that is kept only in a local variable.
	 */
	private void initData(){
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("Id", id);
		HttpRequest infodetail = new HttpRequest.Builder(this, Config.getMsgInfo())
				.postPairs(postPairs).builder();
		infodetail.addDataListener(new HttpRequest.GetDataListener() {
				
				@Override
				public void getData(String dataStr) {
					Log.e("资讯详情=====", dataStr+"");
					Gson gson=new Gson();
					InfoDetailList detailList = gson.fromJson(dataStr, InfoDetailList.class);
				  }
			});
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

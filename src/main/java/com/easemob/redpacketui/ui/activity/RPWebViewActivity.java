/*
 * Shows one page of the wallet web service in a WebView. readExtras reads the "webview_from" code.
 * initViews maps that code to a title and a page path, appends the path to PAGE_HOST and loads it.
 * The back arrow finishes the activity.
 */
package com.easemob.redpacketui.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.model.NetStatusEvent;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.widget.RPTitleBar;

/**
 * Web pages of the wallet service, chosen by the int extra "webview_from": 1003 help, 1006 change
 * details, 1008 user agreement, 1009 fund insurance.
 */
public class RPWebViewActivity extends RPBaseActivity {

    /**
     * Base for the page paths below. Each path is appended directly, so this must end with a
     * slash.
     */
    private static final String PAGE_HOST = "https://rp.service.example/hongbao/pages/";

    private int webViewFrom;

    @Override
    protected void readExtras(Bundle savedInstanceState) {
        // A missing extra defaults to 1003, the help page.
        webViewFrom = getIntent().getIntExtra("webview_from", 1003);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_activity_webview;
    }

    @Override
    protected void onNetworkDisconnected() {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        RPTitleBar titleBar = (RPTitleBar) findViewById(R.id.webview_title_bar);
        titleBar.setSubTitleVisibility(View.GONE);
        titleBar.setRightImageLayoutVisibility(View.GONE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String page;
        // Any other code, including 1003 and unknown values, falls through to the help page.
        if (webViewFrom == 1006) {
            titleBar.setTitle(getString(R.string.rp_title_change_details));
            page = "change-details";
        } else if (webViewFrom == 1008) {
            titleBar.setTitle(getString(R.string.rp_title_agreement));
            page = "agreement";
        } else if (webViewFrom == 1009) {
            titleBar.setTitle(getString(R.string.rp_title_insurance));
            page = "insurance";
        } else {
            titleBar.setTitle(getString(R.string.rp_title_help));
            page = "help";
        }
        WebView webView = (WebView) findViewById(R.id.rp_webview);
        // A plain WebViewClient keeps links loading inside this WebView instead of handing them to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(PAGE_HOST + page);
    }

    @Override
    protected void onNetworkConnected(NetStatusEvent event) {
    }
}

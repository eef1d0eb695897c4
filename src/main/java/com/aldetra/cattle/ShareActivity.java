/*
 * Screen with a share button that opens the ShareSDK one-key share menu with a fixed title, text,
 * image and link. The back image closes the screen.
 */
package com.aldetra.cattle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.aldetra.cattle.base.BaseActivity;

/**
 * 赚取佣金的界面
 * @ClassName ShareActivity
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener{
	
	private Button tv_earn_share;
	private ImageView img_login_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		tv_earn_share = (Button) findViewById(R.id.tv_earn_share);
		tv_earn_share.setOnClickListener(this);
		img_login_back = (ImageView) findViewById(R.id.img_login_back);
		img_login_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_login_back:
			finishCurrentActivity();
			break;
		case R.id.tv_earn_share:
			share();
			break;
		default:
			break;
		}
	}
	private void share() {

		 // A new OnekeyShare is built on each tap, so no settings carry over from one share to the
		 // next.
		 OnekeyShare oks = new OnekeyShare();
		    //关闭sso授权
		    oks.disableSSOWhenAuthorize(); 
		    // title标题，微信、QQ和QQ空间等平台使用
		    oks.setTitle("搜牛");
		    // text是分享文本，所有平台都需要这个字段
		    oks.setText("我发现了一款很好的软件");
		    // The same image address is also set as the share link on the next call.
		    oks.setImageUrl("http://www.sharehost.example/Public/home/images/code01.png");
		    // url仅在微信（包括好友和朋友圈）中使用
		    oks.setUrl("http://www.sharehost.example/Public/home/images/code01.png");
		    //启动分享菜单
		    oks.show(this);
	}
}

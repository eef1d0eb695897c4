/*
 * Stand-in for ShareSDK's OnekeyShare (the share sheet), which is not served by the registry.
 * Own code: it shares nothing and only shows in a dialog what would be shared.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

public class OnekeyShare {
	private String title;
	private String text;
	private String imageUrl;
	private String url;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void show(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(text + "\n" + url + "\n" + imageUrl)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}

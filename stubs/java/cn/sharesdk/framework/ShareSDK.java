/* Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which is not served by the registry. Own code; there is nothing to set up. */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}

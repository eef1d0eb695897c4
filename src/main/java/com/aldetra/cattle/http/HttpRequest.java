/*
 * Builds and runs one HTTP request per instance and turns the server's reply into either a result
 * string for the caller or a message text. The builder collects the URL, form parameters and
 * files. Its constructor starts a LoadDataAsync right away. That task calls getReturnValue, which
 * picks GET, form POST or multipart upload from the fields that are set. Form parameters are
 * signed with an MD5 "Mac" over their values, a timestamp and Config.token_key. JSON replies are
 * unwrapped by their "code" field, and a non-null result goes to the GetDataListener in
 * postExecute.
 */
package com.aldetra.cattle.http;

import android.app.Activity;
import android.text.TextUtils;

import com.aldetra.cattle.config.Config;
import com.aldetra.cattle.utils.LogUtils;
import com.aldetra.cattle.utils.MD5Util;
import com.aldetra.cattle.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is single-use: it is created only through Builder.builder() and fires its request
 * once from the constructor.
 */
public class HttpRequest {

	/**
	 * TIME_OUT and SERVICE_ERROR are compared against the whole response body, so they only match
	 * when the HTTP helpers return exactly "503" or "404" as content.
	 */
	private final String TIME_OUT = "503";// 503超时
	private final String ERROR_MESSAGE = "亲，网络不给力，请查看网络";
	private final String SERVICE_ERROR = "404";// 404错误
	private final String RESULT = "请求结果";
	private boolean isShowAnimation = true;// 是否显示动画
	private String mUrl;// 网址
	private Activity mActivity;

	private HashMap<String, String> mPostValues;
	private LinkedHashMap<String, String> mPostPairs;

	private String fileName;
	private HashMap<String, File> mFiles;
	private File fileName1;
	private File fileName2;
	private String fileKey1;
	private String fileKey2;

	/**
	 * resultStr is written by doInBackground and read by postExecute; it stays null on every
	 * failure path, so the caller's listener is not called then.
	 */
	private LoadDataAsync.LoadDataListener dataListener = new LoadDataAsync.LoadDataListener() {
		String resultStr;

		@Override
		public void preExecute() {
		}

		@Override
		public void postExecute() {

			// mDataListener is read here, at completion, rather than at construction, so a
			// listener set by addDataListener before postExecute runs is still used.
			if (mDataListener != null) {
				if (resultStr != null) {
					mDataListener.getData(resultStr);
				}
			}
		}

		@Override
		public String doInBackground() {
			String toast = null;
			String content = getReturnValue();

			System.out.println("返回结果:\n" + content);

			if (StringUtils.equals(SERVICE_ERROR, content)) {
				toast = "服务器异常";
			} else if (StringUtils.equals(TIME_OUT, content)) {
				toast = "服务器响应超时";
			} else if (TextUtils.isEmpty(content)) {
				toast = ERROR_MESSAGE;
			} else {
				// TODO 根据数据解析错误
				if (mPostValues == null && mPostPairs == null) {
					// With neither postValue nor postPairs set (plain GET or a file-only upload),
					// the body is handed over unparsed and the code/data envelope is not checked.
					resultStr = content;
				} else {
					JSONObject jsonObj;
					try {
						// Parameterised requests expect a JSON object with "code", and "data" or
						// "message"; a body that is not JSON lands in the JSONException branch.
						jsonObj = new JSONObject(content);
						if (jsonObj.has("code")) {
							// code is read as a string and converted, so both "10000" and 10000 in
							// the JSON match.
							int result = Integer.valueOf(jsonObj.getString("code"));
							if (result == 10000) {
								try {
									// On code 10000 the "data" member is returned as a string even
									// if it is an object or array; if it is absent, "message"
									// becomes the message text instead.
									resultStr = jsonObj.getString("data");

								} catch (Exception e) {
									e.printStackTrace();
									toast = jsonObj.getString("message");
								}
							} else if (result == 55555) {
								// 55555时以message作为结果
								try {
									// With code 55555 the server's message text itself is the
									// successful result passed to the listener.
									resultStr = jsonObj.getString("message");
								} catch (Exception e) {
									e.printStackTrace();
									toast = jsonObj.getString("message");
								}
							} else {
								// Any other code uses the server's own message text rather than
								// the local table in errorHandleOpr.
								toast = jsonObj.getString("message");
							}
						} else {
							toast = "服务器返回数据错误";
						}
					} catch (JSONException e) {
						resultStr = null;
						toast = "服务器返回数据错误";
						e.printStackTrace();
					}
				}
			}
			// Returns null when resultStr was set, otherwise the message text explaining the
			// failure.
			return toast;
		}
	};
	private GetDataListener mDataListener;
	private LoadDataAsync mLoadDataAsync;

	private HttpRequest(Builder builder) {
		mActivity = builder.activity;
		mUrl = builder.url;
		isShowAnimation = builder.isShowAnimation;
		mPostValues = builder.postValue;// 网络带普通参数（名，值）
		mPostPairs = builder.postPairs;// 网络带普通参数（保持参数的顺序的）
		fileName = builder.fileName;

		mFiles = builder.files;// 网络带文件集合参数
		fileName1 = builder.fileName1;// 网络带两个文件路径参数

		fileName2 = builder.fileName2;// 网络带两个文件路径参数

		fileKey1 = builder.fileKey1;// 一个文件key参数
		fileKey2 = builder.fileKey2;// 两个文件key参数
		// The request starts here, so every field above must already be copied; nothing set after
		// builder() affects the request.
		createHttpRequest();
	}

	// 开始网络请求
	private void createHttpRequest() {
		// The listener and animation flag are passed before execute() so the task has them when it
		// runs.
		mLoadDataAsync = new LoadDataAsync(mActivity);
		mLoadDataAsync.setListener(dataListener);
		mLoadDataAsync.isShowAnimation(isShowAnimation);
		mLoadDataAsync.execute();
	}

	/**
	 * Maps a numeric server error code to fixed Chinese text; codes with no case, such as 127 or
	 * 134, fall to the default text.
	 */
	protected String errorHandleOpr(int result, JSONObject jsonObj) throws JSONException {

		String toast = null;
		switch (result) {

		case 101:
			toast = "未知错误";
			break;

		case 102:
			toast = "指定的参数不存在或不是有效参数";
			break;

		case 103:
			toast = "签名(Mac)参数不正确";
			break;

		case 104:
			toast = "时间戳已过期";
			break;

		case 105:
			toast = "指定产品不存在";
			break;

		case 106:
			toast = "指定会员不存在";
			break;

		case 107:
			toast = "登陆会员密码不正确";
			break;

		case 108:
			toast = "登陆会员已被禁用";
			break;

		case 109:
			toast = "注册会员已存在";
			break;

		case 110:
			toast = "邮箱格式不正确";
			break;

		case 111:
			toast = "手机格式不正确";
			break;

		case 112:
			toast = "指定送货地址不存在";
			break;

		case 113:
			toast = "指定信息不属于指定会员";
			break;
		case 114:
			toast = "没有购买不能评论";
			break;
		case 115:
			toast = "您购买商品未满 48 小时不能评论";
			break;
		case 116:
			toast = "该产品已评价";
			break;
		case 117:
			toast = "购买该产品需入场券";
			break;
		case 118:
			toast = "该产品已被抢光";
			break;
		case 119:
			toast = "结算产品不能配送该区域";
			break;
		case 120:
			toast = "订单送货地址不存在";
			break;
		case 121:
			toast = "订单配送类型不存在";
			break;
		case 122:
			toast = "订单支付类型不存在";
			break;
		case 123:
			toast = "订单发票信息为空";
			break;
		case 124:
			toast = "1分钟之内重复下单";
			break;
		case 125:
			toast = "指定订单不存在";
			break;
		case 126:
			toast = "指定订单已支付";
			break;
		case 128:
			toast = "您输入的手机和注册时填写的手机不一致";
			break;
		case 129:
			toast = "发送短信失败";
			break;
		case 130:
			toast = "10分钟内不能重复发送短信";
			break;
		case 131:
			toast = "一天只能取回3次密码";
			break;
		case 132:
			toast = "没有设置页面";
			break;
		case 133:
			toast = "提现金额不能小于1元";
			break;
		case 135:
			toast = "分红余额不足";
			break;
		case 136:
			toast = "会员积分不足";
			break;
		case 137:
			toast = "手机号码已被注册";
			break;
		case 138:
			toast = "邮箱已被注册";
			break;
		case 139:
			toast = "用户已开店，不能完成支付";
			break;
		case 140:
			toast = "您还未绑定微信号";
			break;
		case 141:
			toast = "该项目不存在（众筹）";
			break;
		case 142:
			toast = "该项目还未开始或已结束（众筹）";
			break;
		case 143:
			toast = "该回报已筹满（众筹）";
			break;
		case 144:
			toast = "请正确填写众筹天数（众筹）";
			break;
		case 145:
			toast = "众筹回报不能为空";
			break;

		case 200:
			toast = "尚未登录";
			break;
		case 201:
			toast = "请输入广告标题";
			break;
		case 202:
			toast = "请输入广告内容描述";
			break;
		case 203:
			toast = "请选择上传的广告图片";
			break;
		case 204:
			toast = "请选择项目类型";
			break;
		case 205:
			toast = "起始时间不得大于截止时间";
			break;
		case 206:
			toast = "请选择起始时间和截止时间";
			break;
		case 207:
			toast = "请输入广告额度";
			break;
		case 208:
			toast = "请输入分享额度";
			break;
		case 209:
			toast = "请输入广告限额";
			break;
		case 210:
			toast = "请选择投放区域";
			break;
		case 211:
			toast = "不在投放区域内";
			break;
		case 212:
			toast = "您已分享过";
			break;
		case 213:
			toast = "当天分享已上限";
			break;
		case 214:
			toast = "广告已截止";
			break;
		case 215:
			toast = "限额不得大于广告额度";
			break;
		case 216:
			toast = "分享额度不得大于限额";
			break;
		case 217:
			toast = "秒豆不足，请先充值";
			break;
		case 218:
			toast = "尚未发布广告";
			break;
		default:
			toast = "错误返回码";
			break;
		}
		return toast;
	}

	protected String getReturnValue() {
		String content;
		// Branches are checked in order, so the most specific file combination wins. For example,
		// postPairs plus files plus fileName1 takes the first branch, even if fileName2 is also
		// set. postValue is only used when no file field and no postPairs are set.
		if (mPostPairs != null && mFiles != null && fileName1 != null) {
			LinkedHashMap<String, String> mPostValue = getPostValuePairs(mPostPairs);
			content = HttpPostUtil.postFile(mUrl, mPostValue, mFiles, fileName1);
		} else if (mPostPairs != null && mFiles != null) {
			LinkedHashMap<String, String> mPostValue = getPostValuePairs(mPostPairs);
			content = HttpPostUtil.postFile(mUrl, mPostValue, mFiles);
		} else if (fileName1 != null && fileName2 != null) {
			// mPostPairs may be null here; getPostValuePairs then signs only the timestamp.
			LinkedHashMap<String, String> mPostValue = getPostValuePairs(mPostPairs);
			content = HttpPostUtil.post(mUrl, mPostValue, fileKey1, fileName1, fileKey2, fileName2);
		} else if (fileName1 != null) {
			LinkedHashMap<String, String> mPostValue = getPostValuePairs(mPostPairs);
			content = HttpPostUtil.post(mUrl, mPostValue, fileKey1, fileName1);
		} else if (mPostPairs != null) {
			List<NameValuePair> mValuesPairs = getPostValuesPairs(mPostPairs);
			content = HttpPostUtil.post(mUrl, mValuesPairs);
		} else if (mPostValues != null) {
			// The HashMap is copied into a LinkedHashMap only to fit the method's parameter type;
			// the signed value order is whatever order the HashMap iterates in.
			List<NameValuePair> mValuesPairs = getPostValuesPairs(new LinkedHashMap<String, String>(mPostValues));
			content = HttpPostUtil.post(mUrl, mValuesPairs);
		} else {
			// With no parameters and no files, the URL is fetched as a plain GET and no Timestamp
			// or Mac is added.
			content = HttpUtil.getHttp(mUrl);
		}
		LogUtils.e(RESULT, RESULT + ":" + mUrl);
		return content;
	}

	/**
	 * 得到请求的参数与URL
	 * 
	 * @param mPostPairs
	 * @return
	 */
	private LinkedHashMap<String, String> getPostValuePairs( LinkedHashMap<String, String> mPostPairs) {

		// printUrl is built only for logging; the parameters actually sent are those in the
		// returned map.
		StringBuilder printUrl = new StringBuilder();// 最终的url
		printUrl.append(mUrl);// 固定的url前半段

		// 判断url中是否含有问号，如果没有，就添加问号
		if (mUrl.contains("?")) {
			printUrl.append("&");
		} else {
			printUrl.append("?");
		}

		// post所带参数
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();

		// 时间戳（当前秒数加一小时）
		String mTimestamp = String.valueOf((System.currentTimeMillis() / 1000) + 3600);
		// The timestamp is the current Unix second plus 3600. For example, 1700000000123 ms gives
		// 1700000000 + 3600 = "1700003600".
		postPairs.put("Timestamp", mTimestamp);

		// Files sent without ordered parameters are signed over no parameters.
		if (mPostPairs == null) {
			// A null map is replaced locally so the loop below runs zero times and the Mac covers
			// only the timestamp and token.
			mPostPairs = new LinkedHashMap<String, String>();
		}
		Set<Map.Entry<String, String>> entrySet = mPostPairs.entrySet();
		StringBuilder MacStr = new StringBuilder();// 验证mac所需参数
		// 将key与vlue作为参数
		for (Map.Entry<String, String> entry : entrySet) {
			String key = entry.getKey();
			String value = entry.getValue();
			value = StringUtils.isEmpty(value) ? "" : value;
			postPairs.put(key, value);
			// reback, identity and license are still sent as parameters but are left out of the
			// Mac string and the logged URL.
			if (key.equals("reback") || key.equals("identity") || key.equals("license")) {
				continue;
			}
			MacStr.append(value).append("|");
			// url的路由
			printUrl.append(key).append("=").append(value).append("&");
		}
		printUrl.append("Timestamp").append("=").append(mTimestamp).append("&");

		// 最终需要验证的值
		MacStr.append(mTimestamp).append("|").append(Config.token_key);
		// For ordered pairs a=1, b=x and timestamp 1700003600, the hashed string is
		// "1|x|1700003600|" followed by Config.token_key. The server must join the values in the
		// same order to verify it.
		String md5Str = MD5Util.getMD5String(MacStr.toString());
		postPairs.put("Mac", md5Str);
		printUrl.append("Mac").append("=").append(md5Str);// URL后的最后一截

		// The logged URL includes the Mac and all signed values.
		System.out.println("url=" + printUrl.toString());
		LogUtils.e("url", printUrl.toString());
		return postPairs;
	}

	/**
	 * 得到请求的参数与URL
	 * 
	 * @param mPostPairs
	 * @return
	 */
	private List<NameValuePair> getPostValuesPairs( LinkedHashMap<String, String> mPostPairs) {

		// Same signing scheme as getPostValuePairs, but it returns an ordered NameValuePair list
		// for a form POST and excludes only reback from the signature.
		StringBuilder printUrl = new StringBuilder();// 最终的url
		printUrl.append(mUrl);// 固定的url前半段

		// 判断url中是否含有问号，如果没有，就添加问号
		if (mUrl.contains("?")) {
			printUrl.append("&");
		} else {
			printUrl.append("?");
		}

		// post所带参数
		List<NameValuePair> postPairs = new ArrayList<NameValuePair>();

		// 时间戳（当前秒数加一小时）
		String mTimestamp = String.valueOf((System.currentTimeMillis() / 1000) + 3600);
		// Timestamp is always the first pair in the list, before any caller parameter.
		postPairs.add(new BasicNameValuePair("Timestamp", mTimestamp));

		Set<Map.Entry<String, String>> entrySet = mPostPairs.entrySet();
		StringBuilder MacStr = new StringBuilder();// 验证mac所需参数
		// 将key与vlue作为参数
		for (Map.Entry<String, String> entry : entrySet) {
			String key = entry.getKey();
			String value = entry.getValue();
			value = StringUtils.isEmpty(value) ? "" : value;

			// reback is held back in this first pass so that it is appended after Mac below.
			if (key.equals("reback")) {
				continue;
			}
			postPairs.add(new BasicNameValuePair(key, value));
			MacStr.append(value).append("|");
			// url的路由
			printUrl.append(key).append("=").append(value).append("&");
		}
		printUrl.append("Timestamp").append("=").append(mTimestamp).append("&");

		// 最终需要验证的值
		MacStr.append(mTimestamp).append("|").append(Config.token_key);
		String md5Str = MD5Util.getMD5String(MacStr.toString());
		postPairs.add(new BasicNameValuePair("Mac", md5Str));
		printUrl.append("Mac").append("=").append(md5Str);// URL后的最后一截

		// 最后加上reback
		for (Map.Entry<String, String> entry : entrySet) {
			String key = entry.getKey();
			String value = entry.getValue();
			value = StringUtils.isEmpty(value) ? "" : value;

			// The reback pair is added after the Mac pair, and the hash was already computed
			// above, so its value is sent but not signed.
			if (key.equals("reback")) {
				postPairs.add(new BasicNameValuePair(key, value));
				MacStr.append(value).append("|");
				// url的路由
				printUrl.append(key).append("=").append(value).append("&");
			}
		}

		System.out.println("url=" + printUrl.toString());
		LogUtils.e("url", printUrl.toString());
		return postPairs;
	}

	// 为HttpRequest添加监听器
	public void addDataListener(GetDataListener listener) {
		// A null listener is ignored, so a previously set listener is kept.
		if (listener != null) {
			mDataListener = listener;
		}
	}

	/**
	 * Receives the unwrapped result string; it is called only when a result was produced, never
	 * with null.
	 */
	public interface GetDataListener {
		void getData(String content);
	}

	/**
	 * Collects request settings; each setter returns this for chaining, and nothing is sent until
	 * builder() is called.
	 */
	public static class Builder {

		private Activity activity;
		private boolean isShowAnimation = true;// 是否显示动画

		private String url;
		private HashMap<String, String> postValue;
		private LinkedHashMap<String, String> postPairs;
		private HashMap<String, File> files;
		private File fileName1;
		private File fileName2;
		private String fileName;
		private String fileKey1;
		private String fileKey2;

		public Builder(Activity activity, String url) {
			this.activity = activity;
			this.url = url;
		}

		// 是否显示动画
		public Builder isShowAnimation(boolean isShowAnimation) {
			this.isShowAnimation = isShowAnimation;
			return this;
		}

		public Builder fileName(String fileName) {
			this.fileName = fileName;
			return this;
		}

		// 普通请求
		public Builder postValue(HashMap<String, String> postValue) {
			this.postValue = postValue;
			return this;
		}

		// 传文件（文件集合）
		public Builder postFiles(HashMap<String, File> files) {
			this.files = files;
			return this;
		}

		// TODO 传文件, 保持参数的顺序（文件key）
		public Builder fileKey1(String fileKey) {
			fileKey1 = fileKey;
			return this;
		}

		// TODO 传文件, 保持参数的顺序（文件key）
		public Builder fileKey2(String fileKey) {
			fileKey2 = fileKey;
			return this;
		}

		// TODO 传文件, 保持参数的顺序（参数一）
		public Builder fileName1(File files) {
			fileName1 = files;
			return this;
		}

		// TODO 传文件, 保持参数的顺序（参数二）
		public Builder fileName2(File files) {
			fileName2 = files;
			return this;
		}

		// 普通请求, 保持参数的顺序
		public Builder postPairs(LinkedHashMap<String, String> postPairs) {
			this.postPairs = postPairs;
			return this;
		}

		/**
		 * Constructing the HttpRequest immediately starts the network task, so call
		 * addDataListener on the returned object straight away.
		 */
		public HttpRequest builder() {
			return new HttpRequest(this);
		}
	}
}

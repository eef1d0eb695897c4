/*
 * Builds one shared Apache HttpClient on first use and offers a GET helper that returns a response
 * body as text. getHttp gets the client from getHttpClient, runs the request and reads the entity
 * as UTF-8 line by line. It returns the joined text, or null when the path is empty or any step
 * throws. The client is built once and reused, so the settings from that first build hold for
 * every later request.
 */
package com.aldetra.cattle.http;

import com.aldetra.cattle.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * http请求工具类
 */
public class HttpUtil {

	@SuppressWarnings("unused")
	private static final String TAG = "HttpUtil";

	private static HttpClient mHttpClient = null;

	/**
	 * Synchronized so that callers arriving together at first use cannot build two clients; the
	 * thread-safe connection manager lets that one instance serve several threads afterwards.
	 */
	static synchronized HttpClient getHttpClient() {
		if(mHttpClient == null) {
			HttpParams mHttpParams = new BasicHttpParams();

			// 设置连接超时和Socket超时
			HttpConnectionParams.setConnectionTimeout(mHttpParams, 10000);
			// Connecting and reading each give up after 10000 ms; a timeout surfaces as an
			// exception that getHttp turns into a null result.
			HttpConnectionParams.setSoTimeout(mHttpParams, 10000);
			HttpConnectionParams.setTcpNoDelay(mHttpParams, true);
			HttpConnectionParams.setSocketBufferSize(mHttpParams, 8192);

			// 设置连接池的最大连接数、每个HOST最大连接数和连接管理器从连接池获取连接的超时时间
			ConnManagerParams.setMaxConnectionsPerRoute(mHttpParams, new ConnPerRouteBean(30));
			// Across all hosts the pool holds at most 20 connections, and a request waits up to
			// 1000 ms for a free one before failing.
			ConnManagerParams.setMaxTotalConnections(mHttpParams, 20);
			ConnManagerParams.setTimeout(mHttpParams, 1000);

			// Redirects are not followed, so for a 3xx response its own body is what getHttp
			// returns.
			HttpClientParams.setRedirecting(mHttpParams, false);
			HttpProtocolParams.setContentCharset(mHttpParams, "UTF-8");

			String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
			HttpProtocolParams.setUserAgent(mHttpParams, userAgent);

			SchemeRegistry mRegistry = new SchemeRegistry();
			mRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			mRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

			ClientConnectionManager manager = new ThreadSafeClientConnManager(mHttpParams, mRegistry);


			mHttpClient = new DefaultHttpClient(manager, mHttpParams);
		}
		return mHttpClient;
	}

	// http get请求，无参数
	public static String getHttp(String httpPath) {
		String result = null;
		if(StringUtils.isEmpty(httpPath)) {
			return result;
		}
		BufferedReader in = null;
		try {
			HttpGet request = new HttpGet(httpPath);
			HttpClient client = getHttpClient();
			HttpResponse response = client.execute(request);
			in = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
			StringBuffer sb = new StringBuffer();
			String line = "";
			// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			in.close();
			result = sb.toString();
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(in != null) {
				try {
					in.close();
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

}

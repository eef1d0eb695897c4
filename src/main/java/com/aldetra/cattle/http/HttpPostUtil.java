package com.aldetra.cattle.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

/**
 * POST 请求：表单(Apache HttpClient)与带文件的 multipart(HttpURLConnection)。
 * 出错时返回 "404"(服务器错误) 或 "503"(超时)，其余异常返回 null。
 */
public class HttpPostUtil {

	/**
	 * These strings are returned in place of a response body, so callers compare the result
	 * against them. A body that is exactly "404" or "503" reads the same way.
	 */
	private static final String SERVICE_ERROR = "404";
	private static final String TIME_OUT = "503";
	/**
	 * This is in milliseconds and applies to connect and read in multipart only. The form post
	 * keeps the timeouts of HttpUtil's client.
	 */
	private static final int TIMEOUT = 15000;

	/** 普通表单 POST，用 HttpUtil 的客户端(http 与 https) */
	public static String post(String url, List<NameValuePair> pairs) {
		HttpClient client = HttpUtil.getHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// The entity is consumed so the client can reuse its connection even though the
				// body is discarded.
				EntityUtils.consume(response.getEntity());
				return SERVICE_ERROR;
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (SocketTimeoutException e) {
			return TIME_OUT;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 表单加一个文件 */
	public static String post(String url, LinkedHashMap<String, String> params, String fileKey, File file) {
		LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();
		files.put(fileKey, file);
		return multipart(url, params, files);
	}

	/** 表单加两个文件 */
	public static String post(String url, LinkedHashMap<String, String> params, String fileKey1, File file1,
			String fileKey2, File file2) {
		LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();
		files.put(fileKey1, file1);
		// If both keys are equal, the second file replaces the first and only one is sent.
		files.put(fileKey2, file2);
		return multipart(url, params, files);
	}

	/** 表单加多个文件(键为字段名) */
	public static String postFile(String url, LinkedHashMap<String, String> params, HashMap<String, File> files) {
		// Copying a HashMap keeps its unspecified iteration order, so the order of the file parts
		// is not fixed.
		return multipart(url, params, new LinkedHashMap<String, File>(files));
	}

	/** 表单加多个文件，再加一个语音文件(字段名 fileName1) */
	public static String postFile(String url, LinkedHashMap<String, String> params, HashMap<String, File> files,
			File voice) {
		LinkedHashMap<String, File> all = new LinkedHashMap<String, File>(files);
		// If files already has "fileName1", the voice file replaces that entry in its existing
		// position.
		all.put("fileName1", voice);
		return multipart(url, params, all);
	}

	private static String multipart(String url, LinkedHashMap<String, String> params, LinkedHashMap<String, File> files) {
		// This is "----" followed by 32 hex digits. It is random per request so it is unlikely to
		// occur inside any part.
		String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Each part is "--boundary", a CRLF, the header, a blank line, the value and a
					// closing CRLF. Keys and values are written as they are.
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
				}
			}
			for (Map.Entry<String, File> e : files.entrySet()) {
				File file = e.getValue();
				// Null or missing files are skipped without notice. If all are skipped, only the
				// params are sent.
				if (file == null || !file.exists()) {
					continue;
				}
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				in.close();
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The closing delimiter is the boundary followed by "--".
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.flush();
			out.close();
			// Any status other than 200, such as 201 or 302, gives SERVICE_ERROR.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return SERVICE_ERROR;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			return TIME_OUT;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// This runs on every path, including the early returns.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

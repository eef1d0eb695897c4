package com.easemob.redpacketsdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.utils.RPLogger;
import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketsdk.utils.RequestUtil;
import com.easemob.redpacketui.R;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base of the wallet requests (host https://rp.service.example).
 * <p>
 * Every answer is the envelope {"code":"0000","message":"...","data":...}: code "0000" is success
 * and {@link #parse(Object)} turns "data" (a JSON object, array, string, number, or absent) into
 * the value the callback expects; any other code goes to onError(code, message) unchanged
 * (e.g. "101" device check, "3003" wrong pay password, "3013" packet out, "3014" already received).
 * The HTTP status is not looked at when the body is an envelope.
 * The request layer's own codes: "-1" with R.string.error_not_net_connect when the server cannot be
 * reached; "-100" when the request may have arrived but no readable answer came back.
 * <p>
 * Send forms: request(url) and request(url, tag) are GETs; request(url, map) is a POST of
 * application/x-www-form-urlencoded UTF-8 params (null map: empty body); postBody(url, body) is a
 * POST of the raw text/plain UTF-8 body. Headers come from RequestUtil.getRequestHeader().
 * The result is delivered on the main thread.
 */
public abstract class BaseRequest<T> {

    private static final String SUCCESS_CODE = "0000";
    /**
     * In milliseconds, used for both the connect wait and the read wait.
     */
    private static final int TIMEOUT = 15000;

    protected Context context;
    private RPValueCallback<T> callback;
    private String tag;
    /**
     * Tied to the main looper, so both callbacks run on the UI thread whatever thread started the
     * request.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public BaseRequest(Context context) {
        this.context = context;
        // Makes the stored preferences available before the first request. Only the first call
        // with a non-null context has any effect.
        RPPreferenceManager.getInstance().init(context);
    }

    public void setCallback(RPValueCallback<T> callback) {
        this.callback = callback;
    }

    /**
     * Turns the envelope's "data" into the callback's type.
     */
    protected abstract T parse(Object data) throws JSONException;

    public void request(String url) {
        send("GET", url, null, null);
    }

    public void request(String url, String tag) {
        // The tag stays on this instance and is logged with every later send, including sends
        // started without a tag.
        this.tag = tag;
        send("GET", url, null, null);
    }

    public void request(String url, Map<String, String> params) {
        // A null map encodes to "", so this is still a POST, with an empty body.
        send("POST", url, "application/x-www-form-urlencoded; charset=UTF-8", encode(params));
    }

    public void postBody(String url, String body) {
        send("POST", url, "text/plain; charset=UTF-8", body == null ? "" : body);
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value drops the whole pair, key included; for example {a=1, b=null}
                    // encodes as "a=1".
                    if (entry.getValue() == null) {
                        continue;
                    }
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    // Form encoding turns a space into "+", so {"name":"a b"} becomes "name=a+b".
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported on the platform, so this is not expected to be
                // reached.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    private void send(final String method, final String url, final String contentType, final String body) {
        // The headers are read on the calling thread, before the worker starts, so they reflect
        // the state at the moment of the call.
        final Map<String, String> header = RequestUtil.getInstance().getRequestHeader();
        RPLogger.log("RequestUrl", method + " " + url + (tag == null ? "" : " tag=" + tag));
        // Each request gets a new thread with no queue, so requests run side by side and their
        // results can arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(method, url, contentType, body, header);
            }
        }, "rp-request").start();
    }

    private void execute(String method, String url, String contentType, String body, Map<String, String> header) {
        String answer;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            for (Map.Entry<String, String> entry : header.entrySet()) {
                if (entry.getValue() != null) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // A GET passes a null body, so it never opens an output stream.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                byte[] bytes = body.getBytes("UTF-8");
                // Content-Length is the UTF-8 byte count, not the character count; for example "元"
                // counts as 3 bytes.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int status = connection.getResponseCode();
            // An error status is read from the error stream, so an envelope sent with status 400
            // or 500 still reaches the code check.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            // No stream gives an empty answer, which fails JSON parsing and ends as "-100".
            answer = in == null ? "" : read(in);
        } catch (ConnectException | UnknownHostException | NoRouteToHostException e) {
            RPLogger.log("RequestError", url + " " + e);
            deliverError("-1", context.getString(R.string.error_not_net_connect));
            return;
        } catch (IOException e) {
            RPLogger.log("RequestError", url + " " + e);
            deliverError("-100", "网络请求失败，请稍后重试");
            return;
        } finally {
            // This runs before either delivery, so the connection is released on every path.
            if (connection != null) {
                connection.disconnect();
            }
        }
        try {
            JSONObject json = new JSONObject(answer);
            // A missing code reads as "", which is not "0000", so that answer reaches onError with
            // code "".
            String code = json.optString("code");
            String message = json.optString("message");
            if (!SUCCESS_CODE.equals(code)) {
                deliverError(code, message);
                return;
            }
            // parse also runs on the worker thread; a JSONException it throws is reported as
            // "-100", the same as an unreadable answer.
            deliverSuccess(parse(json.opt("data")));
        } catch (JSONException e) {
            RPLogger.log("RequestError", url + " unreadable answer: " + e.getMessage());
            deliverError("-100", "网络请求失败，请稍后重试");
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        // All bytes are gathered first and decoded once, so a multi-byte character split across
        // two reads is kept whole.
        return out.toString("UTF-8");
    }

    private void deliverSuccess(final T value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is read when the message runs, so a callback set or cleared after
                // the request started is the one that applies.
                if (callback != null) {
                    callback.onSuccess(value);
                }
            }
        });
    }

    private void deliverError(final String code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * "data" as a string: a JSON string or number as its text, absent or null as "".
     */
    protected static String asString(Object data) {
        // JSONObject.NULL is a separate object from Java null, and both map to "". A number such
        // as 12.5 becomes "12.5".
        return data == null || data == JSONObject.NULL ? "" : String.valueOf(data);
    }

    /**
     * A JSON object of "data" read into a bean whose public fields carry the JSON names.
     */
    protected static <B> B asBean(Object data, Class<B> type) throws JSONException {
        if (!(data instanceof JSONObject)) {
            throw new JSONException("object expected: " + data);
        }
        // Gson reads the JSON text, and its default setup matches JSON names to field names as
        // they are.
        return new Gson().fromJson(data.toString(), type);
    }

    /**
     * A JSON array of objects read into beans (absent or null data: an empty list).
     */
    protected static <B> ArrayList<B> asBeanList(Object data, Class<B> type) throws JSONException {
        ArrayList<B> list = new ArrayList<>();
        if (data == null || data == JSONObject.NULL) {
            return list;
        }
        if (!(data instanceof JSONArray)) {
            throw new JSONException("array expected: " + data);
        }
        JSONArray array = (JSONArray) data;
        for (int i = 0; i < array.length(); i++) {
            // A single entry that is not an object fails the whole list.
            list.add(asBean(array.get(i), type));
        }
        return list;
    }

    /**
     * A JSON object of "data" as a map of its values' texts.
     */
    protected static HashMap<String, String> asStringMap(Object data) throws JSONException {
        if (!(data instanceof JSONObject)) {
            throw new JSONException("object expected: " + data);
        }
        JSONObject json = (JSONObject) data;
        HashMap<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A JSON null becomes a null value; a nested object or array is kept as its JSON text.
            map.put(key, json.isNull(key) ? null : json.get(key).toString());
        }
        return map;
    }
}

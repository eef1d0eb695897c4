/*
 * Sends the front and back ID-card photos for review. review reads each file into a Base64 string,
 * puts the two under FrontImage and BackImage in a form map, and posts that map through a
 * ReviewRequest whose result goes straight to the callback given at construction. A failed read
 * ends the call with onError("-1", message), and nothing is sent.
 */
package com.easemob.redpacketsdk.callback.impl;

import android.content.Context;
import android.util.Base64;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.callback.ReviewModel;
import com.easemob.redpacketsdk.request.ReviewRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传身份证正反面照片审核的具体类. The two image files are sent base64-encoded as form params.
 */
public class ReviewModelImpl implements ReviewModel {
    private Context context;
    private RPValueCallback<String> callback;

    public ReviewModelImpl(Context context, RPValueCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void review(String frontPath, String backPath) {
        ReviewRequest request = new ReviewRequest(context);
        request.setCallback(callback);
        Map<String, String> params = new HashMap<>();
        // The front file is read first, so a failure there skips the back file. A missing file
        // throws FileNotFoundException, which is an IOException, so it lands in the catch below.
        try {
            params.put("FrontImage", readBase64(frontPath));
            params.put("BackImage", readBase64(backPath));
        } catch (IOException e) {
            callback.onError("-1", e.getMessage());
            return;
        }
        request.request("https://rp.service.example/api/hongbao/realname/review", params);
    }

    /**
     * Reads the whole file into memory and encodes it as Base64 without line breaks, so 3000 bytes
     * become 4000 characters. The finally closes the stream even when a read throws.
     */
    private static String readBase64(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            in.close();
        }
    }
}

package com.easemob.redpacketsdk;

/**
 * Result of one wallet request, delivered on the main thread: the parsed value, or the server's
 * (or the request layer's) error code and message.
 */
public interface RPValueCallback<T> {
    /**
     * Either onSuccess or onError is called for a request, never both.
     */
    void onSuccess(T value);

    void onError(String code, String message);
}

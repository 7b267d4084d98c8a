/*
 * GoldRequest also sends server refusals to onResult, together with their error code.
 */
package unnamed;

/**
 * 翻倍领取的结果，code 200 为成功
 */
public interface GoldCallback<T> {
    void onResult(T response, int code);

    void onError(String msg, int code);
}

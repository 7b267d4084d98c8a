/*
 * Sends the double-reward request through a new NetworkRepository on each call and adapts its
 * callback to GoldCallback. Successes pass the bean and code through unchanged.
 */
package unnamed;

import com.garrilix.common.app.AdCacheManager;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.network.mvvm.NetworkRepository;

/**
 * 激励视频后的翻倍领取请求，回调在主线程
 */
public class GoldRequest {
    private final GoldCallback<GoldBean> callback;

    public GoldRequest(GoldCallback<GoldBean> callback) {
        this.callback = callback;
    }

    public void request(String userId, String deviceId, String taskId) {
        // No reference to the repository is kept, so this object never cancels or tracks the
        // request.
        new NetworkRepository().requestDoubleGold(userId, deviceId, taskId, new AdCacheManager.RequestCallback<GoldBean>() {
            @Override
            public void onSuccess(GoldBean responseData, int code, String message) {
                callback.onResult(responseData, code);
            }

            /**
             * A refusal from the server still carries its message to onResult; only a network failure is onError.
             */
            @Override
            public void onFailed(boolean isServerError, int errCode, String errMsg) {
                if (isServerError) {
                    // The refusal becomes a GoldBean with 0f and the message text. String.valueOf
                    // turns a null message into "null".
                    callback.onResult(new GoldBean(0f, String.valueOf(errMsg)), errCode);
                } else {
                    callback.onError(errMsg, errCode);
                }
            }
        });
    }
}

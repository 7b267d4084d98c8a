// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): dislike choices of a native ad.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}

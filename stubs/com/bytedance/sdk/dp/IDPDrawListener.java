// Stand-in for the DP content SDK (com.bytedance.sdk.dp): events of the draw-video widget.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/**
 * This stub's draw page only ever calls request start and success, page change, play, continue and
 * pause.
 */
public abstract class IDPDrawListener {
    public void onDPClickAuthorName(Map<String, Object> map) { }

    public void onDPClickAvatar(Map<String, Object> map) { }

    public void onDPClickComment(Map<String, Object> map) { }

    public void onDPClickLike(boolean like, Map<String, Object> map) { }

    public void onDPClose() { }

    public void onDPPageChange(int position) { }

    public void onDPRefreshFinish() { }

    public void onDPReportResult(boolean ok) { }

    public void onDPReportResult(boolean ok, Map<String, Object> map) { }

    public void onDPRequestFail(int code, String msg, Map<String, Object> map) { }

    public void onDPRequestStart(Map<String, Object> map) { }

    public void onDPRequestSuccess(List<Map<String, Object>> list) { }

    public void onDPVideoCompletion(Map<String, Object> map) { }

    public void onDPVideoContinue(Map<String, Object> map) { }

    public void onDPVideoOver(Map<String, Object> map) { }

    public void onDPVideoPause(Map<String, Object> map) { }

    public void onDPVideoPlay(Map<String, Object> map) { }
}

// Stand-in for the DP content SDK (com.bytedance.sdk.dp): events of the news widget.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

/**
 * This stub's news page only calls request start, request success and item click.
 */
public abstract class IDPNewsListener {
    public void onDPNewsDetailEnter(Map<String, Object> map) { }

    public void onDPNewsDetailExit(Map<String, Object> map) { }

    public void onDPNewsFavor(Map<String, Object> map, IDPNativeData data) { }

    public void onDPNewsItemClick(Map<String, Object> map) { }

    public void onDPNewsLike(Map<String, Object> map, IDPNativeData data) { }

    public void onDPNewsScrollTop(Map<String, Object> map) { }

    public void onDPRefreshFinish() { }

    public void onDPRequestFail(int code, String msg, Map<String, Object> map) { }

    public void onDPRequestStart(Map<String, Object> map) { }

    public void onDPRequestSuccess(List<Map<String, Object>> list) { }

    public void onDPVideoContinue(Map<String, Object> map) { }

    public void onDPVideoOver(Map<String, Object> map) { }

    public void onDPVideoPause(Map<String, Object> map) { }

    public void onDPVideoPlay(Map<String, Object> map) { }

    public List<Long> onDPNewsFilter(List<Map<String, Object>> list) { return null; }
}

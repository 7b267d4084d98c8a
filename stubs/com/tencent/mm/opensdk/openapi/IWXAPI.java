// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the hand-off to the WeChat app. The
// "user" always agrees: the answer carries an auth code "wechat-<account>:<n>" of one WeChat account
// per process, which the backend stand-in's /sns/oauth2/access_token exchanges once.
package com.tencent.mm.opensdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Random;

public class IWXAPI {
    private static final String ACCOUNT = "wechat-" + Integer.toHexString(new Random().nextInt());
    private static int codes;

    public boolean sendReq(SendAuth.Req req, IWXAPIEventHandler handler) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = ACCOUNT + ":" + (++codes);
        new Handler(Looper.getMainLooper()).post(() -> handler.onResp(resp));
        return true;
    }
}

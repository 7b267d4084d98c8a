// Stand-in for the Alipay SDK (com.alipay.sdk.app): the account-auth hand-off to the Alipay app. The
// "user" always agrees; the answer names one Alipay account per process and a fresh auth code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AuthTask {
    private static final String USER_ID = "2088" + (100000000000L + new Random().nextInt(Integer.MAX_VALUE));
    private static int codes;

    public AuthTask(Activity activity) {
    }

    /** Blocks like the real call (run it off the main thread); "9000" means the user agreed. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("memo", "");
        answer.put("result", "success=true&result_code=200&auth_code=alipay-code-" + (++codes)
                + "&alipay_open_id=open-" + USER_ID + "&user_id=" + USER_ID);
        return answer;
    }
}

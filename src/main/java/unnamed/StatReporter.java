/*
 * Sends one captcha result with its credential or error code to the backend through
 * NetworkRepository; both answer handlers just return Unit, so the reply is dropped and callers
 * learn nothing.
 */
package unnamed;

import com.garrilix.common.network.mvvm.NetworkRepository;
import com.garrilix.common.network.mvvm.RequestManagerFailKT;

import kotlin.Unit;

/**
 * 易盾验证码结果上报：result "1" 通过，"2" 失败
 */
public class StatReporter {
    private final NetworkRepository repository = new NetworkRepository();

    public void record(String credentialOrErrCode, String result) {
        repository.requestVerifyInfo(credentialOrErrCode, result, new RequestManagerFailKT<>(data -> Unit.INSTANCE, failure -> Unit.INSTANCE));
    }
}

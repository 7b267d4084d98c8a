package unnamed;

import com.garrilix.common.network.mvvm.NetworkRepository;
import com.garrilix.common.network.mvvm.RequestManagerFailKT;

import kotlin.Unit;

/**
 * 广告事件统计上报：event_type "1" 展示，"2" 点击，"3" 关闭/完成
 */
public class AdEventReporter {
    private final NetworkRepository repository = new NetworkRepository();

    public void report(String aid, String bigType, String smallType, String eventType, String ecpm, String moduleType, String requestId) {
        report(aid, bigType, smallType, eventType, "", moduleType, "", ecpm, requestId);
    }

    /**
     * The request id is only logged by the callers; the statistics body has no field for it.
     */
    public void report(String aid, String bigType, String smallType, String eventType, String btnType, String moduleType,
                       String clickType, String ecpm, String requestId) {
        repository.reportAdEvent(UserManager.getInstance().getUid(), aid, bigType, smallType, eventType, btnType, moduleType,
                clickType, ecpm, new RequestManagerFailKT<>(data -> Unit.INSTANCE, failure -> Unit.INSTANCE));
    }
}

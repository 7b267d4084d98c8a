/*
 * Single shared access point that forwards widget params to DPSdk.factory(). createDrawWidget
 * builds the draw video feed and buildNewsWidget builds a one-tab news widget. It holds no state
 * beyond the instance itself.
 */
package unnamed;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * 内容 SDK 组件的创建：短视频（draw）和新闻
 */
public class DpWidgetFactory {
    private static final DpWidgetFactory INSTANCE = new DpWidgetFactory();

    public static DpWidgetFactory getInstance() {
        return INSTANCE;
    }

    public IDPWidget createDrawWidget(DPWidgetDrawParams params) {
        return DPSdk.factory().createDraw(params);
    }

    public IDPWidget buildNewsWidget(DPWidgetNewsParams params) {
        return DPSdk.factory().createNewsOneTab(params);
    }
}

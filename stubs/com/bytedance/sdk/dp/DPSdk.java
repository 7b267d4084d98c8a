// Stand-in for the DP content SDK (com.bytedance.sdk.dp): entry point to the widget factory.
package com.bytedance.sdk.dp;

public class DPSdk {
    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory();

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }
}

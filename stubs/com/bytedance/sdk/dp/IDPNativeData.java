// Stand-in for the DP content SDK (com.bytedance.sdk.dp): one content item as the listeners hand it over.
package com.bytedance.sdk.dp;

public interface IDPNativeData {
    boolean isFavor();

    boolean isLike();

    long getGroupId();
}

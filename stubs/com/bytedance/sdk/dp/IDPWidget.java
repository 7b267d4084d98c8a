// Stand-in for the DP content SDK (com.bytedance.sdk.dp): a content widget and its page.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    void destroy();
}

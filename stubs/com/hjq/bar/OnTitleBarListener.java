// Stand-in for TitleBar's OnTitleBarListener (com.hjq.bar): taps on the left (back) part, the title and the right part.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    void onTitleClick(View view);

    void onLeftClick(View view);

    void onRightClick(View view);
}

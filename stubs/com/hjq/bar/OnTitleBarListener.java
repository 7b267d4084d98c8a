// Stand-in for TitleBar's OnTitleBarListener (com.hjq.bar): ი the left (back) part, ଣ the title, พ the right part.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {
    void ଣ(View view);

    void ი(View view);

    void พ(View view);
}

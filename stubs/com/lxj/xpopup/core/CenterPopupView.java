// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup): a popup with its content centred.
package com.lxj.xpopup.core;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("ViewConstructor")
public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }
}

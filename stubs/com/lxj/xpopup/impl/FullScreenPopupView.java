// Stand-in for XPopup's FullScreenPopupView (com.lxj.xpopup): a popup whose content fills the window.
package com.lxj.xpopup.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

@SuppressLint("ViewConstructor")
public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context);
        fillWindow = true;
    }
}

// Stand-in for XPopup (com.lxj.xpopup): the builder that sets a popup's options.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true, dismissOnBackPressed = true, destroyOnDismiss;
        private int popupWidth;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        public Builder dismissOnBackPressed(boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean value) {
            destroyOnDismiss = value;
            return this;
        }

        /** Popup width in px. */
        public Builder popupWidth(int width) {
            popupWidth = width;
            return this;
        }

        /** Height limit in px; the window already bounds the popup, so nothing more is done. */
        public Builder maxHeight(int height) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.destroyOnDismiss = destroyOnDismiss;
            popup.popupWidth = popupWidth;
            return popup;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                CharSequence confirmBtnText, OnConfirmListener confirmListener, OnCancelListener cancelListener,
                boolean isHideCancel, int bindLayoutId) {
            // A bindLayoutId of 0 makes this stub inflate nothing, unlike XPopup, which then uses
            // its own confirm layout.
            ConfirmPopupView popup = new ConfirmPopupView(context, bindLayoutId);
            popup.title = title;
            popup.content = content;
            popup.cancelText = cancelBtnText;
            popup.confirmText = confirmBtnText;
            popup.confirmListener = confirmListener;
            popup.cancelListener = cancelListener;
            popup.isHideCancel = isHideCancel;
            asCustom(popup);
            return popup;
        }
    }
}

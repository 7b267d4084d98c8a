// Stand-in for XPopup's BasePopupView (com.lxj.xpopup): a popup laid over the activity's content.
package com.lxj.xpopup.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

@SuppressLint("ViewConstructor")
public class BasePopupView extends FrameLayout {
    /** Options set by XPopup.Builder. */
    public boolean dismissOnTouchOutside = true, dismissOnBackPressed = true, destroyOnDismiss;
    public int popupWidth;
    protected boolean fillWindow;
    private View popupImplView;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> {
            if (dismissOnTouchOutside) dismiss();
        });
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (dismissOnBackPressed && event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the content is inflated and the popup is on screen. */
    protected void onCreate() {
    }

    /** Runs after each show. */
    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    /**
     * Shows at once by adding itself to the activity's android.R.id.content, with no animation,
     * and runs onCreate and onShow before returning, where XPopup calls onShow after its show
     * animation.
     */
    public BasePopupView show() {
        if (showing) return this;
        if (popupImplView == null && getImplLayoutId() != 0) {
            popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams lp = (LayoutParams) popupImplView.getLayoutParams();
            lp.gravity = Gravity.CENTER;
            if (fillWindow) lp.width = lp.height = LayoutParams.MATCH_PARENT;
            else if (popupWidth > 0) lp.width = popupWidth;
            popupImplView.setClickable(true);
            addView(popupImplView, lp);
        }
        ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
        content.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        requestFocus();
        showing = true;
        if (!created) {
            created = true;
            onCreate();
        }
        if (showing) onShow();
        return this;
    }

    /**
     * Removal and onDismiss happen at once, where XPopup calls onDismiss only after its dismiss
     * animation.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        ((ViewGroup) getParent()).removeView(this);
        if (destroyOnDismiss) {
            removeAllViews();
            popupImplView = null;
            created = false;
        }
        onDismiss();
    }

    /** Whether the popup is on screen. */
    public boolean isShow() {
        return showing;
    }

    /** Whether the popup is closed (or not shown yet). */
    public boolean isDismiss() {
        return !showing;
    }
}

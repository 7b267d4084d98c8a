// Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup): a title, a message, cancel and confirm buttons
// (ids tv_title, tv_content, tv_cancel, tv_confirm in the layout it is given).
package com.lxj.xpopup.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

@SuppressLint("ViewConstructor")
public class ConfirmPopupView extends CenterPopupView {
    private final int layoutId;
    /** Set by XPopup.Builder.asConfirm. */
    public CharSequence title, content, cancelText, confirmText;
    public OnConfirmListener confirmListener;
    public OnCancelListener cancelListener;
    public boolean isHideCancel;

    public ConfirmPopupView(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        text("tv_title", title);
        text("tv_content", content);
        TextView cancel = text("tv_cancel", cancelText);
        cancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        text("tv_confirm", confirmText).setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
    }

    /** The view of that id name; an empty text keeps the layout's own. */
    private TextView text(String idName, CharSequence text) {
        TextView view = findViewById(getResources().getIdentifier(idName, "id", getContext().getPackageName()));
        if (!TextUtils.isEmpty(text)) view.setText(text);
        return view;
    }
}

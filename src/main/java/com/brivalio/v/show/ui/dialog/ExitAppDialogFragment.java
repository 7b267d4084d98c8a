/*
 * Shows a centered exit confirmation dialog with confirm and cancel buttons and reports the choice
 * through an ExitCallback that the caller sets. onCreateView styles the dialog window, inflates
 * the layout and wires both buttons and the back key, and every button click or back press ends in
 * dismissDialog. show first removes the fragment from the manager. If the normal show throws, it
 * re-adds the fragment with a transaction that tolerates state loss, after setting
 * DialogFragment's shown flags by reflection.
 */
package com.brivalio.v.show.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garrilix.lqxs.R;

import java.lang.reflect.Field;

import unnamed.ExitCallback;

public class ExitAppDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Read on each click rather than at creation, so it may be set or replaced at any time before
     * a button is pressed; when null, clicks only dismiss.
     */
    private ExitCallback callback;

    private Activity activity;

    private Dialog dialog;

    TextView okButton;

    TextView cancelButton;

    public static ExitAppDialogFragment newInstance() {
        return new ExitAppDialogFragment();
    }

    /**
     * Also false before the dialog has been created, because getDialog() returns null until the
     * fragment builds it.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void setCallback(ExitCallback callback) {
        this.callback = callback;
    }

    /**
     * 隐藏Dialog的标题分割线
     */
    private void hideTitleDivider() {
        // dialog is only assigned in onCreateView, so an earlier call does nothing.
        if (dialog == null) {
            return;
        }
        try {
            // The id is looked up by name at runtime; if no such view exists, the call on it
            // throws and the catch below prints the stack trace instead.
            int titleDividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View titleDivider = dialog.findViewById(titleDividerId);
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化所有按钮
     *
     * @param view
     */
    private void initButtons(View view) {
        hideTitleDivider();
        okButton = view.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(this);

        cancelButton = view.findViewById(R.id.cencal_btn);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click ends in dismissDialog; ok and cancel each notify the callback first, and a
        // click from any other view only dismisses.
        int id = v.getId();
        if (id == R.id.ok_btn) {
            if (callback != null) {
                callback.onConfirm();
            }
        }
        if (id == R.id.cencal_btn) {
            if (callback != null) {
                callback.onCancel();
            }
        }

        dismissDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.dialog = getDialog();
        activity = getActivity();

        // Window styling is applied only when both the dialog and the host activity exist.
        if (dialog != null && activity != null) {
            // Touching outside closes the dialog without calling onConfirm or onCancel.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // 0.4 dims the screen behind the dialog to 40%, and the transparent window background
            // lets the inflated layout's own shape show without the default frame.
            window.setDimAmount(0.4f);
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_exit_app, container, false);
        initButtons(view);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // The back key is consumed here, so it closes the dialog through dismissDialog
                // with no callback; other keys return false and keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissDialog();
                    return true;
                }

                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    // 先移除再显示，失败时改用允许状态丢失的方式显示
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removing first clears any earlier add of this instance, so the show that follows
            // adds it fresh.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            // super.show commits without allowing state loss, so a call after the host saved its
            // state throws and lands here.
            showAllowingStateLoss(manager, tag);
        }
    }

    public void dismissDialog() {
        try {
            // Allowing state loss lets the dialog close even after the host saved its state; any
            // other exception is printed rather than thrown.
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        // 反射方式设置DialogFragment中的mDismissed 取消Fragment的不可用状态
        try {
            // Private fields of DialogFragment are set by name; if either lookup fails, the stack
            // trace is printed and the add below still runs.
            Field fDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            fDismissed.setAccessible(true);
            fDismissed.set(this, false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // 反射方式设置DialogFragment中的mShownByMe 为true
        try {
            Field fShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            fShownByMe.setAccessible(true);
            fShownByMe.set(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // 使用commitAllowingStateLoss方式替换show()
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}

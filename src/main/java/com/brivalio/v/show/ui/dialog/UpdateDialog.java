/*
 * Shows an app-update prompt filled from an UpdateInfoBean and, when its confirm area is tapped,
 * downloads the APK on a background thread through ApkDownloader. The constructor stores the info
 * and can show the dialog at once. onCreate then closes it again when there is no info or no link;
 * otherwise it fills the title and message and wires the close icon and the confirm area. An
 * is_force value of 1 hides the close icon and keeps the dialog open after the download starts.
 * Any other value shows the icon and dismisses the dialog once the download thread starts.
 * dismissDialog also runs from onStop and on message 101.
 */
package com.brivalio.v.show.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garrilix.common.app.JlApp;
import com.garrilix.common.bean.UpdateInfoBean;
import com.brivalio.v.show.R;

import unnamed.BaseDialog;
import unnamed.MsgHandler;
import unnamed.ApkDownloader;

public class UpdateDialog extends BaseDialog implements MsgHandler.Callback {
    private UpdateInfoBean updateInfo = null;
    private ApkDownloader downloader;
    /**
     * Kept so downloadApk can tell whether an earlier download thread is still alive.
     */
    private Thread downloadThread;
    private boolean cancelable = false;
    Context context;
    /**
     * dismissDialog nulls this after cancelling its animation, so a second dismiss call skips the
     * cancel.
     */
    private LottieAnimationView animationView;

    public UpdateDialog(Context context, UpdateInfoBean updateInfoBean, boolean cancelable, boolean isShow) {
        super(context, true);
        this.context = context;
        this.updateInfo = updateInfoBean;
        this.cancelable = cancelable;
        // The fields are set before show() because showing leads to onCreate, which reads
        // updateInfo and cancelable.
        if (isShow) {
            show();
        }
    }
    private void downloadApk(String url){
        // A tap while the download runs starts no second one.
        if (context==null||updateInfo ==null||(downloadThread!=null&&downloadThread.isAlive())){
            return;
        }


        // The downloader is built, configured and started inside the thread. An absent or empty
        // MD5 is passed as an empty string.
        downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (context ==null){
                    return;
                }
                downloader = ApkDownloader.create(context);
                downloader.setFileName(JlApp.instance.getString(R.string.app_name) + ".apk");
                downloader.setUrl(url);
                downloader.setMd5(TextUtils.isEmpty(updateInfo.getApkMd5()) ? "" : updateInfo.getApkMd5());
                downloader.setIcon(R.mipmap.ic_launcher);
                downloader.start();
            }
        });
        downloadThread.start();

        // Dismissing here does not stop the thread, so a non-forced download goes on after the
        // dialog closes.
        if (updateInfo.getIs_force()!=1){
            dismissDialog();
        }
    }

    private void onCloseClicked(View view){
        dismissDialog();
    }

    private void onUpdateClicked(View view){
        downloadApk(updateInfo.getLink());
    }


    @Override
    public void handleMsg(Message msg) {
        // Null messages and any code other than 101 are ignored.
        if (msg != null && msg.what == 101) {
            dismissDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a link there is nothing to download, so the dialog closes before any content
        // view is set.
        if (updateInfo == null || TextUtils.isEmpty(updateInfo.getLink())) {
            dismissDialog();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        setContentView(R.layout.dialog_update_app);
        ImageView closeIv = findViewById(R.id.closeIv);
        TextView contentTv = findViewById(R.id.exit_app_str2);
        TextView updateVersion = findViewById(R.id.exit_app_str);
        LinearLayout okBtnLayout = findViewById(R.id.ok_btn_layout);
        okBtnLayout.setOnClickListener(v->onUpdateClicked(v));
        animationView = findViewById(R.id.animation);
        // With no context, the texts and the close icon keep their layout defaults, though the
        // confirm area is already wired.
        if (context == null) {
            return;
        }

        if (updateInfo.getIs_force()!=1){
            closeIv.setVisibility(View.VISIBLE);
        }else {
            closeIv.setVisibility(View.GONE);
        }
        closeIv.setOnClickListener(v->onCloseClicked(v));

        updateVersion.setText(context.getResources().getString(R.string.app_name) + "最新版本" + updateInfo.getVersionname());
        // String concatenation turns a null message into the text "null".
        contentTv.setText("" + updateInfo.getMessage());
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissDialog();
    }

    public void dismissDialog() {
        // Any exception from cancelling the animation or dismissing is caught and printed rather
        // than passed to the caller.
        try {
            if (animationView != null) {
                animationView.cancelAnimation();
                animationView = null;
            }
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for every key without calling the Dialog default, so key presses get no
     * handling from this dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}

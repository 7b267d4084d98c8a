/*
 * Builds one draw-style video feed widget from the DP SDK and turns its content and ad callbacks
 * into calls on a single DpRewardListener. The widget is created once in the constructor. Callers
 * then set the listener, place the widget's fragment into a container with attachTo, and may drive
 * its resume and pause through resumeOrPause. Most callbacks only log under the class tag. Comment
 * clicks, forward page changes and play or pause events are forwarded, and each forward is skipped
 * while the listener is null; lastPageIndex is the only state kept between callbacks.
 */
package com.brivalio.v.show.ext;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.garrilix.common.utils.ActionUtil;

import java.util.List;
import java.util.Map;

import unnamed.DpRewardListener;
import unnamed.DpWidgetFactory;
import unnamed.LogUtil;

public class DrawVideoManager {
    private String tag = DrawVideoManager.class.getSimpleName();
    //广告相关
    private IDPWidget drawWidget;
    /**
     * Highest page position that has already fired the next-video and reward-ad calls. It starts
     * at -1 so that a first forward change to position 0 counts, and it only grows, never being
     * reset when the feed scrolls back.
     */
    private int lastPageIndex=-1;


    /**
     * Receives forwarded events and may be null, including after setListener(null); while it is
     * null, every forwarding callback only logs.
     */
    private DpRewardListener listener;
    public DrawVideoManager(){
        // The widget exists from construction onward, so getFragment and attachTo work before
        // setListener. Callbacks that fire before a listener is set are dropped.
        initWidget();
    }

    private void initWidget() {
        // The anonymous draw and ad listeners read the fields tag, listener and lastPageIndex when
        // each callback runs, so a listener set after construction is still seen.
        drawWidget = DpWidgetFactory.getInstance().createDrawWidget(DPWidgetDrawParams.obtain()
                .adOffset(0)
                .titleTopMargin(40)
                .hideClose(true,null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPClickAuthorName(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPClickAuthorName");
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPClickAvatar");
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPClickComment");
                        // Only comment clicks reach the listener; author, avatar and like clicks
                        // are logged only.
                        if(listener!=null){
                           listener.onCommentClick();
                        }
                    }

                    @Override
                    public void onDPClickLike(boolean b, Map<String, Object> map) {
                        LogUtil.log(tag,"onDPClickLike");
                    }

                    @Override
                    public void onDPClose() {
                        LogUtil.log(tag,"onDPClose");

                    }

                    @Override
                    public void onDPPageChange(int position) {
                        LogUtil.log(tag,"onDPPageChange: "+position);
                        // Forwards only on an upward gesture, as ActionUtil.isUpAction reports it,
                        // to a position past every earlier one. Example: starting from -1, pages
                        // 0, 1 and 2 each fire once, going back to 1 and forward to 2 again fires
                        // nothing, and only reaching 3 fires. lastPageIndex advances even when the
                        // listener is null, so those pages do not fire again once a listener is
                        // set.
                        if(ActionUtil.isUpAction()&&position>lastPageIndex){
                            LogUtil.log(tag,"UP onDPPageChange: "+position);
                            lastPageIndex=position;
                            if(listener!=null){
                                listener.loadNextVideo();
                                listener.maybeLoadRewardAd();
                            }
                        }
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        LogUtil.log(tag,"onDPRefreshFinish");
                    }

                    @Override
                    public void onDPReportResult(boolean b) {
                        LogUtil.log(tag,"onDPReportResult");
                    }

                    @Override
                    public void onDPRequestFail(int i, String s, @Nullable Map<String, Object> map) {
                        LogUtil.log(tag,"onDPRequestFail");
                    }

                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> map) {
                        LogUtil.log(tag,"onDPRequestStart");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> list) {
                        LogUtil.log(tag,"onDPRequestSuccess");
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPVideoCompletion: ");
                    }

                    // Continue and play both map to onVideoResumed, so the listener can receive it
                    // more than once for the same video.
                    @Override
                    public void onDPVideoContinue(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPVideoContinue");
                        if(listener!=null){
                            listener.onVideoResumed();
                        }
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPVideoOver");

                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPVideoPause");
                        if(listener!=null){
                            listener.onVideoPaused();
                        }
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPVideoPlay");
                        if(listener!=null){
                            listener.onVideoResumed();
                        }

                    }

                    // Both report-result overloads only log, so whichever form is invoked is
                    // handled the same way.
                    @Override
                    public void onDPReportResult(boolean b, Map<String, Object> map) {
                        LogUtil.log(tag,"onDPReportResult");
                    }
                })
                .adListener(new IDPAdListener() {
                    // Of the ad callbacks, only start, continue and pause are forwarded; requests,
                    // fill failures, shows, clicks and completion are logged only.
                    @Override
                    public void onDPAdClicked(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPAdClicked");
                    }

                    @Override
                    public void onDPAdFillFail(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPAdFillFail");
                    }

                    @Override
                    public void onDPAdPlayComplete(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPAdPlayComplete");
                    }

                    // Ad playback goes to the same onVideoResumed and onVideoPaused as content
                    // videos, so the listener cannot tell ads from videos.
                    @Override
                    public void onDPAdPlayContinue(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPAdPlayContinue");
                        if(listener!=null){
                            listener.onVideoResumed();
                        }
                    }

                    @Override
                    public void onDPAdPlayPause(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPAdPlayPause");
                        if(listener!=null){
                            listener.onVideoPaused();
                        }
                    }

                    @Override
                    public void onDPAdPlayStart(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPAdPlayStart");
                        if(listener!=null){
                            listener.onVideoResumed();
                        }
                    }

                    @Override
                    public void onDPAdRequest(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPAdRequest");
                    }

                    @Override
                    public void onDPAdRequestFail(int i, String s, Map<String, Object> map) {
                        LogUtil.log(tag,"onDPAdRequestFail");
                    }

                    @Override
                    public void onDPAdRequestSuccess(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPAdRequestSuccess");
                    }

                    @Override
                    public void onDPAdShow(Map<String, Object> map) {
                        LogUtil.log(tag,"onDPAdShow");
                    }
                }));
    }

    public void setListener(DpRewardListener listener){
        this.listener = listener;
    }


    /**
     * Calls the widget fragment's onResume or onPause directly, outside any fragment transaction,
     * and does nothing when no widget was created.
     */
    public void resumeOrPause(boolean isResume){
        if(drawWidget!=null){
            if(isResume){
                drawWidget.getFragment().onResume();
            }else {
                drawWidget.getFragment().onPause();
            }
        }
    }

    public Fragment getFragment(){
        return drawWidget!=null? drawWidget.getFragment():null;
    }

    /**
     * Replaces whatever fragment sits in the container viewId with the widget's fragment.
     * commitAllowingStateLoss lets the commit go through after the host has saved its state
     * instead of throwing, at the cost that the swap may not be kept with that saved state. With
     * no widget, an empty transaction is still committed. Any exception raised here is printed and
     * swallowed, so callers get no failure signal.
     */
    public void attachTo(FragmentManager childFragmentManager,int viewId) {
        try {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            if (drawWidget != null) {
                transaction.replace(viewId, drawWidget.getFragment());
            }
            transaction.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

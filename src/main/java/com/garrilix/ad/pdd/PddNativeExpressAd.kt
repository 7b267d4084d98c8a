/*
 * Wraps a FeedsBaseADView template ad as a GMCustomNativeAd. The constructor stores the view, then
 * reads its advert data to pick an image mode and to set the title and description. getExpressView
 * hands back the stored view. render and onDestroy pass their view calls to the main thread
 * through GlobalScope coroutines, and onDestroy clears the stored view afterwards.
 */
package com.garrilix.ad.pdd

import android.util.Log
import android.view.View
import com.bytedance.msdk.api.v2.GMAdConstant
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.xunmeng.amiibo.feedsAD.template.view.FeedsBaseADView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Des:  拼多多模板广告处理
 */
class PddNativeExpressAd(feedAd: FeedsBaseADView?, adSlot: GMAdSlotNative?) :
    GMCustomNativeAd() {

    private val TAG = "TMediationSDK_JL_" + PddNativeExpressAd::class.java.simpleName

    /**
     * Null when feedAd was null, and again once the coroutine started by onDestroy has run.
     */
    private var mFeedsBaseADView: FeedsBaseADView? = null

    override fun getExpressView(): View? {
        return mFeedsBaseADView
    }

    override fun isReadyStatus(): GMAdConstant.AdIsReadyStatus {
        return super.isReadyStatus()
    }

    init {
        try {
            Log.i(TAG, "模版")
            this.mFeedsBaseADView = feedAd
            val feedsAdvertData = feedAd?.getFeedsAdvertData()
            // A null view or null advert data skips this block, so no image mode, title or
            // description is set here.
            feedsAdvertData?.let { feedsAdvertData ->
                // Image mode is chosen from the ad's template version, else from whether an image is present
                val mode = when (feedsAdvertData.ٿ()) {
                    "2.9.1"-> 3
                    "2.9.2"-> 2
                    "3.9.1"-> 4
                    else -> {
                        // Example: an unlisted version whose ሤ() result is null or empty gives
                        // mode 3, and a non-empty result gives 5.
                        if (feedsAdvertData.ሤ().isNullOrEmpty()) {
                            3
                        } else {
                            5
                        }
                    }
                }
                setAdImageMode(mode)
                super.setTitle(feedsAdvertData.Й())
                super.setDescription(feedsAdvertData.ԝ())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            // onDestroy does not wait for this coroutine, so it returns before the view is
            // released; Dispatchers.Main keeps the view call on the UI thread.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    Log.i(TAG, "onDestroy")
                    mFeedsBaseADView?.ი()
                    // Cleared after the call so that getExpressView returns null from then on.
                    mFeedsBaseADView = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume")
    }

    override fun render() {
        try {
            // As in onDestroy, render returns at once and the view call runs later on the main
            // thread.
            GlobalScope.launch {
                withContext(Dispatchers.Main) {
                    mFeedsBaseADView?.ଣ()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hasDislike(): Boolean {
        return true
    }

}

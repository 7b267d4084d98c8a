/*
 * Shows one news channel from the com.bytedance.sdk.dp news widget inside a child container.
 * newInstance stores the channel key in the arguments under "TYPE". initView reads it back, builds
 * the widget with a listener and puts the widget's fragment into news_frame. The listener mostly
 * logs SDK callbacks, but favourite and like events update DrawNativeDataCache. The widget is
 * destroyed in onDetach, so it lives from initView until the fragment detaches.
 */
package com.brivalio.v.show.tool.fragment

import android.os.Bundle
import android.util.Log
import com.bytedance.sdk.dp.DPWidgetNewsParams
import com.bytedance.sdk.dp.IDPNativeData
import com.bytedance.sdk.dp.IDPNewsListener
import com.bytedance.sdk.dp.IDPWidget
import com.garrilix.mvvm.base.BaseDbFragment
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.FragmentNewsTypeListBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.DpWidgetFactory

class NewsTypeListFragment : BaseDbFragment<BaseViewModel, FragmentNewsTypeListBinding>() {

    /**
     * Assigned only in initView, from the arguments.
     */
    private lateinit var newsType: String//当前资讯列表类型
    /**
     * Built by initNewsWidget and then used by initView for its fragment and by onDetach to
     * destroy it.
     */
    private lateinit var mIDPWidget: IDPWidget


    companion object Factory {
        /**
         * The channel goes into the arguments bundle, which the framework restores when it
         * recreates the fragment, so the channel is kept across recreation.
         */
        fun newInstance(type: String): NewsTypeListFragment {
            val bundle = Bundle()
            val fragment = NewsTypeListFragment()
            bundle.putString("TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }


    private fun initNewsWidget(type: String) {
        // The channel key passed as type picks which news category the widget loads.
        val newsParams: DPWidgetNewsParams = DPWidgetNewsParams.obtain()
            .showRefreshAnim(true)//是否显示刷新动画效果
            .channelCategory(type)
            .listener(object : IDPNewsListener() {
                override fun onDPNewsDetailEnter(map: Map<String, Any>) {
                    logFromListener("onDPNewsDetailEnter map = $map")
                }

                override fun onDPNewsDetailExit(map: Map<String, Any>) {
                    logFromListener("onDPNewsDetailExit map = $map")

                }

                override fun onDPNewsFavor(map: Map<String, Any>?, data: IDPNativeData?) {
                    logFromListener("onDPNewsFavor data = $data")
                    data ?: return
                    // The cache follows the current favorite state: a favorite adds an
                    // entry, an unfavorite removes it.
                    if (data.isFavor) {
                        DrawNativeDataCache.getInstance().addFavorite(data)
                    } else {
                        DrawNativeDataCache.getInstance().removeFavorite(data)
                    }
                }

                override fun onDPNewsItemClick(map: Map<String, Any>) {
                    logFromListener("onDPNewsItemClick map = $map")
                }

                override fun onDPNewsLike(map: Map<String, Any>?, data: IDPNativeData?) {
                    logFromListener("onDPNewsLike data = $data")
                    data ?: return
                    // A like adds the item to the liked set and an unlike removes it, so the
                    // set mirrors the like state.
                    if (data.isLike) {
                        DrawNativeDataCache.getInstance().addLiked(data)
                    } else {
                        DrawNativeDataCache.getInstance().removeLiked(data)
                    }

                }


                override fun onDPNewsScrollTop(map: Map<String, Any>?) {
                    logFromListener("onDPNewsScrollTop")
                }

                override fun onDPRefreshFinish() {
                    logFromListener("onDPRefreshFinish")
                }

                override fun onDPRequestFail(
                    code: Int,
                    msg: String,
                    map: Map<String, Any>?
                ) {

                    // The map is added to the log line only when the SDK supplies one.
                    if (map == null) {
                        logFromListener("onDPRequestFail code = $code, msg = $msg")
                    } else {
                        logFromListener("onDPRequestFail  code = $code, msg = $msg, map = $map")
                    }
                }


                override fun onDPRequestStart(map: Map<String, Any>?) {
                    logFromListener("onDPRequestStart")
                }

                override fun onDPRequestSuccess(list: List<Map<String, Any>>) {
                    // Logs each returned item with its index, for example "i = 0, map = {...}" for
                    // the first item.
                    for (i in 0 until list.size) {
                        logFromListener("onDPRequestSuccess i = $i, map = ${list[i].toString()}")
                    }
                }


                override fun onDPVideoContinue(map: Map<String, Any>) {
                    logFromListener("onDPVideoContinue map = $map")
                }

                override fun onDPVideoOver(map: Map<String, Any>) {
                    logFromListener("onDPVideoOver map = $map")
                }

                override fun onDPVideoPause(map: Map<String, Any>) {
                    logFromListener("onDPVideoPause map = $map")
                }

                override fun onDPVideoPlay(map: Map<String, Any>) {
                    logFromListener("onDPVideoPlay map = $map")
                }

                // Returns null, so no ids are handed back for filtering.
                override fun onDPNewsFilter(list: List<Map<String, Any>>): List<Long>? {//这里可以进行过滤
                    return null
                }


            })
        // The widget must be built here, before initView reads its fragment.
        mIDPWidget = DpWidgetFactory.getInstance()
            .buildNewsWidget(newsParams)
    }

    /**
     * 积木监听器日志输出
     */
    private fun logFromListener(msg: String) {
        Log.d("NewsTypeListFragment", msg)
    }

    override fun initView(savedInstanceState: Bundle?) {
        //在初始化的时候进行传参
        arguments?.let {
            // With no "TYPE" entry the channel falls back to "__all__". If arguments are null,
            // newsType stays unset and reading it on the next line throws.
            newsType = it.getString("TYPE", "__all__")
        }
        initNewsWidget(newsType)
        // Uses the child manager so the widget's fragment follows this fragment's lifecycle.
        // commitAllowingStateLoss lets the commit go through even after state has been saved,
        // without throwing.
        childFragmentManager.beginTransaction()
            .replace(R.id.news_frame, mIDPWidget.fragment)
            .commitAllowingStateLoss()
    }

    override fun createObserver() {
    }


    override fun layoutId(): Int {
        return R.layout.fragment_news_type_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Destroying the widget here releases it when the fragment leaves its activity. It relies
        // on initView having set mIDPWidget.
        mIDPWidget.destroy()
    }

}

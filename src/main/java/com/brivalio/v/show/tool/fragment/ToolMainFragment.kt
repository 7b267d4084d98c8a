/*
 * Shows news channels as tabs over a ViewPager2. initView hands the titles and fragments lists to
 * the pager and the indicator while both lists are still empty, and initData asks the view model
 * for the channel list. When the list arrives, the observer clears and refills those same list
 * objects with one title and one NewsTypeListFragment per channel. It then notifies the indicator
 * and the adapter and raises the offscreen limit so that nearly all channels stay loaded.
 */
package com.brivalio.v.show.tool.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.bindViewPager2
import com.garrilix.mvvm.ext.init
import com.brivalio.v.show.R
import com.brivalio.v.show.databinding.FragmentToolMainBinding
import com.brivalio.v.show.tool.viewmodel.ToolMainViewModel
import unnamed.ActivityUtils

class ToolMainFragment : BaseDbFragment<ToolMainViewModel, FragmentToolMainBinding>()  {


    private val titles = arrayListOf<String>()


    private val fragments = arrayListOf<Fragment>()



    @SuppressLint("NotifyDataSetChanged")
    override fun createObserver() {
        super.createObserver()
        mViewModel.newsTypeTabs.observe(viewLifecycleOwner){
            // Drops the update when isFragmentInvalid reports true.
            if (isFragmentInvalid()){
                return@observe
            }
            // The lists are refilled in place, not replaced, because the pager and indicator were
            // given these same objects in initView.
            titles.clear()
            fragments.clear()
            for (index in it.indices){
                titles.add(it[index].name.toString())
                fragments.add(NewsTypeListFragment.newInstance(it[index].key))
            }
            mDatabind.magicIndicator.navigator.notifyDataSetChanged()
            mDatabind.vpNews.adapter?.notifyDataSetChanged()
            // ViewPager2 rejects limits below 1 other than its default, hence maxOf. With 5
            // channels the limit is 4; with 1 or 0 channels it is 1.
            mDatabind.vpNews.offscreenPageLimit = maxOf(1, fragments.size-1)//默认加载最大数量
        }
    }


    override fun initData() {
        // Starts the request whose result reaches the newsTypeTabs observer set up in
        // createObserver.
        mViewModel.requestNewsTypeNameList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setViewModel(mViewModel)
        ActivityUtils.initActivity(activity)
        mDatabind.vpNews.init(this, fragments)
        mDatabind.magicIndicator.bindViewPager2(mDatabind.vpNews, titles, false, 2)
    }


    override fun layoutId(): Int {
        return R.layout.fragment_tool_main
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

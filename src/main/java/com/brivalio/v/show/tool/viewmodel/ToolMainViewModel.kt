/*
 * Loads the list of news-type tabs through the repository and publishes it in newsTypeTabs.
 * Callers must call requestNewsTypeNameList to start the load, and observers receive a value only
 * after a non-null result arrives.
 */
package com.brivalio.v.show.tool.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.model.videoshow.NewsTypeNameModel
import com.garrilix.common.network.mvvm.SuccessOnlyCallback
import com.brivalio.v.show.ext.createRepository
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolMainViewModel : BaseViewModel() {
    //新闻列表类型
    var newsTypeTabs = MutableLiveData<List<NewsTypeNameModel.Result.Tap>>()
        private set

    /**
     * Only the success path is handled, so a null result leaves the previous tab list in place.
     */
    fun requestNewsTypeNameList() {
        createRepository().requestGetNewsTypeNameList(
            SuccessOnlyCallback<NewsTypeNameModel.Result> { result ->
                if(result != null){
                    newsTypeTabs.value = result.tap
                }
            }
        )
    }
}

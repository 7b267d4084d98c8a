/*
 * Drives the home video page: each request method calls one repository endpoint and posts a
 * non-null result into its own LiveData field. The four calls built with RequestManagerFailKT also
 * post failures into the shared failedType field, tagged with the calling method's name, so one
 * observer can tell which request failed. The user ID label is built once, when the view model is
 * created.
 */
package com.brivalio.v.show.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.app.AdCacheManager
import com.garrilix.common.bean.FailedTypeBean
import com.garrilix.common.bean.HomeCircleRedBean
import com.garrilix.common.bean.HomePageBean
import com.garrilix.common.bean.RedPacketBean
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.network.mvvm.SuccessOnlyCallback
import com.garrilix.common.utils.ToastUtil
import com.brivalio.v.show.ext.createRepository
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.AdConfig
import unnamed.UserManager

class HomeDrawVideoViewModel :BaseViewModel(){

   var yuanBaoTotal = MutableLiveData<String?>()

   var goldTotal= MutableLiveData<String?>()

   var ybCountdown= MutableLiveData<String?>()

   var ybRewardShown= MutableLiveData<Boolean?>()

   var rewardGold= MutableLiveData<String?>()

   var shareUrl= MutableLiveData<String?>()

   var goldTip= MutableLiveData<String?>("")

   var goldTipShown= MutableLiveData<Boolean?>()

   var ybTip= MutableLiveData<String?>("")

   var ybTipShown= MutableLiveData<Boolean?>()

   /**
    * Shared by every failure-reporting request. The third FailedTypeBean argument names the
    * source, for example "requestHomeCircleRed", so observers can branch on it.
    */
   var failedType= MutableLiveData<FailedTypeBean>()

   var homePage= MutableLiveData<HomePageBean>()

   var rewardYuanBao= MutableLiveData<String?>()

   var circleYuanBao= MutableLiveData<HomeCircleRedBean>()

   var circleRed= MutableLiveData<HomeCircleRedBean>()

   var xiaoERed= MutableLiveData<HomeCircleRedBean>()

   var redPacket= MutableLiveData<RedPacketBean>()

   val userIdLabel = MutableLiveData<String?>()


   init {
      // This is evaluated only at construction, so for uid 42 the label stays "ID:42" for this
      // instance's lifetime.
      userIdLabel.value="ID:"+UserManager.instance.getUid()
   }

   /**
    * 请求页面配置内容
    */
   fun requestPageData(type:String){
      createRepository().getHomePage(type,RequestManagerFailKT<HomePageBean>({
         it?.let {
            homePage.value = it
         }
      },{
         // This is posted for every failure before the 11006 check, so observers are notified even
         // when the extra handling below also runs.
         failedType.value = FailedTypeBean(it.errCode,it.errMsg, "requestPageData")
         // Error code 11006 additionally shows the server message, sets isNewConfig to false if
         // appConfig is non-null (the ?. skips the assignment otherwise), and empties the ad
         // cache.
         if (it.errCode==11006){
            ToastUtil.showToast(it.errMsg)
            AdConfig.appConfig?.isNewConfig=false
            AdCacheManager.getInstance().clear()
         }
      }))
   }


   /**
    * 圆宝圈圈提现进度
    */
   fun requestCircleYuanBao(fc:String) {
      // This uses the same endpoint as OneDayWorldViewModel.requestCircleYuanBao, but here
      // failures also reach failedType.
      createRepository().getCircleYuanBao(fc,RequestManagerFailKT<HomeCircleRedBean>({
         it?.let {
            circleYuanBao.value = it
         }
      },{
         failedType.value = FailedTypeBean(it.errCode,it.errMsg, "requestCircleYuanBao")
      }))
   }

   fun requestDspVideo() {
      // The callback body is empty, so whatever the request returns is not stored anywhere.
      createRepository().getDspVideo(SuccessOnlyCallback{

      })
   }

   /**
    * 首页圆宝圈圈红包
    */
   fun requestHomeCircleRed(fc :String,redId:String) {
      // fc and redId are forwarded in that order.
      createRepository().getHomeCircleRed(fc,redId,RequestManagerFailKT<HomeCircleRedBean>({
         it?.let {
            circleRed.value = it
         }
      },{
         failedType.value = FailedTypeBean(it.errCode,it.errMsg, "requestHomeCircleRed")
      }))
   }

   /**
    * 请求新用户弹窗红包
    */
   fun requestNewUserRedPacket() {
      // SuccessOnlyCallback takes no failure handler, so unlike the other home requests, a failure
      // here never reaches failedType.
      createRepository().getNewUserRedPacket(SuccessOnlyCallback {
         it?.let {
            redPacket.value = it
         }
      })

   }

   /**
    * 悬浮小鹅红包
    */
   fun requestHomeXiaoERed(redId:String) {
      createRepository().getHomeXiaoERed(redId, RequestManagerFailKT<HomeCircleRedBean>({
         it?.let {
            xiaoERed.value = it
         }
      },{
         failedType.value = FailedTypeBean(it.errCode,it.errMsg, "requestHomeXiaoERed")
      }))
   }
}

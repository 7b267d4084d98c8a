package com.brivalio.v.show.viewmodel

import android.os.Looper
import backend.BackendServer
import com.garrilix.common.app.appEvents
import com.garrilix.common.network.mvvm.NetworkRepository
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfig
import unnamed.UserManager

/** View-model requests against the backend stand-in: answers and refusals reach the LiveData. */
@RunWith(RobolectricTestRunner::class)
class ViewModelBackendTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        AdConfig.appConfig!!.base_url = server.baseUrl()
    }

    @After
    fun tearDown() = server.stop()

    private fun <T> await(value: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer reached the view model")
    }

    private fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        return await { ShadowToast.getTextOfLatestToast() }
    }

    @Test
    fun homePageIsParsedAndAnEarlyCircleRedIsRefused() {
        val vm = HomeDrawVideoViewModel()
        vm.requestPageData("0")
        val home = await { vm.homePage.value }
        assertEquals(3, home.zqj_num)
        assertEquals(30, home.zqj_time)
        assertEquals(1, home.is_view)
        assertEquals("元", home.gold_dan_wei)

        vm.requestHomeCircleRed("0.9", "0")
        val failed = await { vm.failedType.value }
        assertEquals(20003, failed.errCode)
        assertEquals("requestHomeCircleRed", failed.callType)
    }

    @Test
    fun clockInClaimedTwiceIsRefused() {
        var reported = false
        NetworkRepository().reportAdEvent(UserManager.instance.getUid(), "aid", "pangle", "reward", "3", "", "去打卡", "", "",
            RequestManagerFailKT({ reported = true }))
        await { reported.takeIf { it } }

        val vm = ClockInViewModel()
        vm.requestVideoClockInList()
        assertEquals(1, await { vm.nowStatus.value })
        val id = vm.clockInResult.value!!.isNowId.toString()
        vm.requestClockInReward(id)
        assertEquals(1000, await { vm.rewardResult.value }.gold)

        vm.rewardResult.value = null
        assertEquals("今日已打卡，明天再来吧", toastAfter { vm.requestClockInReward(id) })
        assertNull(vm.rewardResult.value)
    }

    @Test
    fun withdrawalOverTheBalanceIsRefused() {
        val vm = RedPaperViewModel()
        assertEquals("绑定微信成功", toastAfter { vm.getWechatAccessToken("wx-app", "secret", "alice:1", "authorization_code") })
        assertEquals("微信用户alice", appEvents().wechatUserInfo.value!!.nickname)

        assertEquals("红包不足", toastAfter { vm.requestWithdrawDeposit("1", "g30", "1", "") })
        assertNull(appEvents().depositSuccess.value)

        server.setBalance(UserManager.instance.getUid(), 5000, 0)
        vm.requestWithdrawDeposit("1", "g30", "1", "")
        assertEquals(true, await { appEvents().depositSuccess.value })
    }
}

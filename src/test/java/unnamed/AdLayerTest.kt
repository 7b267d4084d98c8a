package unnamed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.brivalio.v.show.ext.DrawVideoManager
import com.garrilix.common.app.JlApp
import com.garrilix.common.event.AdPriceEvent
import com.garrilix.common.event.AdRewardEvent
import com.garrilix.common.model.videoshow.YiDunVerifyModel
import com.garrilix.common.network.mvvm.NetworkRepository
import com.garrilix.common.network.mvvm.RequestManagerFailKT
import com.garrilix.common.utils.CaptchaVerifier
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The ad layer run through the app's own classes, against the SDK stand-ins and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdLayerTest {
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
        throw AssertionError("no answer arrived")
    }

    @Test
    fun rewardVideoPostsItsPriceWithTheShownEcpm() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prices = mutableListOf<AdPriceEvent>()
        val subscriber = object {
            @Subscribe
            fun onPrice(event: AdPriceEvent) {
                prices += event
            }
        }
        EventBus.getDefault().register(subscriber)
        val presenter: BaseRewardPresenter = RewardVideoPresenter.getInstance(activity)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) // preload; past the click gate
        presenter.setTaskInfo(AdRewardEvent.TYPE_DP, "", "")
        presenter.setRewardCallback(null)
        presenter.showRewardVideo(16000, activity)
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getDefault().unregister(subscriber)

        // The stand-in's eCPM is "1250" fen: 12.50 yuan.
        assertEquals(listOf(Triple(AdRewardEvent.TYPE_DP, 16000, "12.50")), prices.map { Triple(it.rewardType, it.type, it.data) })
        // Ended with its reward: the next show is not blocked.
        assertFalse(JlApp.instance.isRewardShowing)
    }

    @Test
    fun drawWidgetReportsNewPagesAndPlayback() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val calls = mutableListOf<String>()
        val manager = DrawVideoManager()
        manager.setListener(object : DpRewardListener {
            override fun onVideoResumed() { calls += "play" }
            override fun onVideoPaused() { calls += "pause" }
            override fun loadNextVideo() { calls += "next" }
            override fun maybeLoadRewardAd() { calls += "ad?" }
            override fun onTaskRewardRequested() { calls += "circle" }
            override fun onRewardVideoRequested() { calls += "claim" }
        })
        manager.attachTo(activity.supportFragmentManager, container.id)
        shadowOf(Looper.getMainLooper()).idle()
        val pager = manager.fragment!!.view as ViewPager2
        calls.clear()

        pager.setCurrentItem(1, false)
        pager.setCurrentItem(0, false) // back down: not a new page
        manager.resumeOrPause(false)
        assertEquals(listOf("next", "ad?", "play", "play", "pause"), calls)
    }

    @Test
    fun feedAdFillsItsContainer() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val presenter = FeedAdPresenter.getInstance(activity)
        presenter.setAdConfig(false, "打卡", "")
        presenter.showFeedAd(activity, container)
        shadowOf(Looper.getMainLooper()).idle()

        val text = await { findText(container) }
        assertTrue(text.isShown)
        assertEquals("示例广告\n一条普通的信息流广告", text.text.toString())
    }

    private fun findText(view: View): TextView? = when (view) {
        is TextView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun captchaTokenPassesTheBackendCheckAndAForgedOneDoesNot() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var token: String? = null
        CaptchaVerifier({ token = it }, { throw AssertionError("captcha failed: $it") }, {})
            .verify(activity, "withdraw-gold", "MODE_CAPTCHA")
        val validate = await { token }

        fun check(validate: String): Boolean {
            var answer: YiDunVerifyModel.Result? = null
            NetworkRepository().requestYiDunVerify(validate, "withdraw-gold", RequestManagerFailKT({ answer = it }))
            return await { answer }.result
        }
        assertTrue(check(validate))
        assertFalse(check("forged-token"))
    }
}

package com.brivalio.v.show.tool.fragment

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.brivalio.v.show.R
import com.brivalio.v.show.ui.fragment.await
import com.brivalio.v.show.ui.fragment.texts
import net.lucode.hackware.magicindicator.MagicIndicator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AdConfig

@RunWith(RobolectricTestRunner::class)
class ScratchToolTest {
    @Test
    fun news() {
        val server = BackendServer.start(0)
        AdConfig.appConfig = null
        AdConfig.appConfig!!.base_url = server.baseUrl()
        server.setNewsTabs(arrayOf("推荐", "__all__"))
        val c = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val f = ToolMainFragment()
        c.get().supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        val vp = f.view!!.findViewById<ViewPager2>(R.id.vpNews)
        await { vp.adapter!!.itemCount.takeIf { it > 0 } }
        await { f.childFragmentManager.fragments.firstOrNull()?.view }
        println("TITLES " + texts(f.view!!.findViewById<MagicIndicator>(R.id.magicIndicator)).map { it.text })
        println("PAGE " + texts(f.view!!).map { it.text }.take(5))
        val d = ToolDrawVideoFragment()
        c.get().supportFragmentManager.beginTransaction().replace(android.R.id.content, d).commitNow()
        await { d.childFragmentManager.fragments.firstOrNull()?.view }
        println("DRAW " + texts(d.view!!).map { it.text }.take(3) + d.childFragmentManager.fragments[0].isResumed)
        server.stop()
    }
}

package com.brivalio.v.show.ui.fragment

import android.os.Looper
import android.widget.TextView
import com.brivalio.v.show.R
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutUsFragmentTest {

    @Test
    fun aboutScreenShowsTheVersion() {
        val host = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java).setup().get()
        BaseReplaceFragmentActivity.startFragment(AboutUsFragment(), host)
        val about = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val version = about.findViewById<TextView>(R.id.versionTv)!!
        assertTrue(version.isShown)
        assertEquals("v1.0.0", version.text.toString())
    }
}

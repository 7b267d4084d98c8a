/*
 * Robolectric smoke test: it builds PlaceholderActivity through setup, which runs it to resumed
 * and visible, and checks that its content view's first child is a FrameLayout.
 */
package com.lanneno.video.filler

import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaceholderActivityTest {
    @Test
    fun startsAndShowsItsLayout() {
        val activity = Robolectric.buildActivity(PlaceholderActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        assertTrue(content.getChildAt(0) is FrameLayout)
    }
}

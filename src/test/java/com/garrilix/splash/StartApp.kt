package com.garrilix.splash

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.AdConfig
import java.io.File
import java.time.Duration

/**
 * The start command (`mvn test -Dtest=StartApp`, left out of the plain `mvn test`): the host's part
 * only. Runs the backend stand-in on 127.0.0.1:8765, starts the manifest's launcher activity and
 * each activity it starts, lets the main looper run, then writes target/start.png and prints the
 * texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = BackendServer.start(8765)
        try {
            AdConfig.appConfig!!.base_url = server.baseUrl()
            val app = RuntimeEnvironment.getApplication()
            var next: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var top: Activity? = null
            while (next?.component != null) {
                val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                top = Robolectric.buildActivity(cls, next).setup().get()
                runLooper(3000)
                next = shadowOf(app).nextStartedActivity
            }
            val root = top!!.window.decorView
            val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(picture))
            File("target").mkdirs()
            File("target/start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen of ${top.javaClass.name}: target/start.png")
            printTexts(root)
        } finally {
            server.stop()
        }
    }

    /** Runs the main looper for this much real time, so network answers arrive. */
    private fun runLooper(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}

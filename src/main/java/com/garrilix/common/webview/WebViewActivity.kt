/*
 * Builds its screen in code: a white bar of fixed height over a CommonWebView that fills the rest,
 * then loads the intent's "Url" into that view. The bar's back button and onBackPressed share one
 * path: go back inside webView while it can, otherwise leave the activity.
 */
package com.garrilix.common.webview

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** A page that shows the "Url" it is given under its "Title", with a back button and, on "isShowClose", a close button. */
class WebViewActivity : AppCompatActivity() {

    private lateinit var webView: CommonWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 48 dp in pixels, e.g. 96 px at density 2.0; used as the bar height and as each button's
        // width and height.
        val height = (48 * resources.displayMetrics.density).toInt()
        fun button(text: String, click: () -> Unit) = TextView(this).apply {
            this.text = text
            textSize = 18f
            gravity = Gravity.CENTER
            setOnClickListener { click() }
            layoutParams = LinearLayout.LayoutParams(height, height)
        }
        val bar = LinearLayout(this).apply {
            setBackgroundColor(Color.WHITE)
            addView(button("‹") { onBackPressed() })
            addView(TextView(this@WebViewActivity).apply {
                text = intent.getStringExtra("Title")
                textSize = 17f
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(0, height, 1f)
            })
            addView(button("×") { finish() }.apply {
                // INVISIBLE, not GONE, keeps the close button's square, so the title stays centred
                // either way.
                visibility = if (intent.getBooleanExtra("isShowClose", false)) View.VISIBLE else View.INVISIBLE
            })
        }
        webView = CommonWebView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar)
            // Height 0 with weight 1 hands the web view all height below the bar.
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        webView.loadUrl(intent.getStringExtra("Url") ?: "")
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }
}

/*
 * Full-screen popup that shows the check-in rules as a web page. onCreate turns on JavaScript,
 * sets UTF-8 as the default text encoding and a fixed background colour, loads webUrl, and
 * dismisses the popup when the root layout is tapped.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import com.lxj.xpopup.impl.FullScreenPopupView
import com.brivalio.v.show.R

/**
 * description ：打卡规则
 */
@SuppressLint("ViewConstructor")
class ClockInTipsDialog(context: Context,private val webUrl:String) : FullScreenPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_clock_in_tips
    }

    @SuppressLint("ResourceType", "SetJavaScriptEnabled")
    override fun onCreate() {
        super.onCreate()

        // The settings are applied before loadUrl so that they already hold for the first page
        // loaded.
        findViewById<WebView>(R.id.webview).apply {
            settings.javaScriptEnabled = true;
            settings.defaultTextEncodingName = "utf-8"
            setBackgroundColor(Color.parseColor("#FFFDEC"))
            loadUrl(webUrl)
        }
        findViewById<View>(R.id.clRoot).setOnClickListener(this::onCloseClick)
    }

    //去关闭
    private fun onCloseClick(view: View) {
        dismiss()
    }
}

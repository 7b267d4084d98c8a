/*
 * Confirmation dialog built on XPopup. show builds a separate confirm popup from the title and the
 * dialog_exit_to_retain layout. Its confirm button runs onConfirm, which dismisses and then calls
 * confirmCallback.
 */
package com.brivalio.v.show.ui.dialog

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import com.brivalio.v.show.R

@SuppressLint("ViewConstructor")
class ExitToRetainDialog(context: FragmentActivity,private val title:String,private val confirmCallback:()->Unit) : CenterPopupView(context) {

    private fun onConfirm(){
        dismiss()
        confirmCallback.invoke()
    }

    override fun show(): BasePopupView {
        // Content and both button texts are passed empty, the cancel listener is null and the
        // cancel button stays visible. The built popup is returned instead of this instance.
        val popupView = XPopup.Builder(context)
            .asConfirm(title,"","","",{onConfirm()}, null, false,R.layout.dialog_exit_to_retain)
        popupView.show()
        return popupView
    }
}

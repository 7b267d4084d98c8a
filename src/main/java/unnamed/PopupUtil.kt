package unnamed

import android.app.Activity
import com.lxj.xpopup.XPopup

/** Popup builder for the app's popups. */
object PopupUtil {
    fun builder(activity: Activity): XPopup.Builder = XPopup.Builder(activity)
}

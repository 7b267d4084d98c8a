package unnamed

import android.app.Activity
import androidx.fragment.app.Fragment
import com.brivalio.v.show.ui.dialog.UpdateDialog
import com.garrilix.common.bean.UpdateInfoBean

/** Shows the update prompt; only a forced update (is_force == 1) can't be closed. */
class UpdateHelper {
    fun show(fragment: Fragment, info: UpdateInfoBean) = show(fragment.requireActivity(), info)

    fun show(activity: Activity, info: UpdateInfoBean) {
        UpdateDialog(activity, info, info.is_force != 1, true)
    }
}

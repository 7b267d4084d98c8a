package unnamed

import android.os.Message

class MsgHandler {
    /** Receives the messages of a main-thread handler (UpdateDialog closes on 101). */
    interface Callback {
        fun handleMsg(msg: Message)
    }
}

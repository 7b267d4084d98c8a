package unnamed

import android.os.CountDownTimer
import android.widget.TextView

/** Counts down on the send-code button, disabled meanwhile; at the end or on stop() it is back as it was. */
class VerifyCodeTimer(private val button: TextView, seconds: Int) : CountDownTimer(seconds * 1000L, 1000L) {
    private val text = button.text

    override fun onTick(millisUntilFinished: Long) {
        button.isEnabled = false
        button.text = "${(millisUntilFinished + 999) / 1000}s"
    }

    override fun onFinish() {
        button.isEnabled = true
        button.text = text
    }

    fun stop() {
        cancel()
        onFinish()
    }
}

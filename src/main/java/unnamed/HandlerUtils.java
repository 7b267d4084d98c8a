/*
 * Each call wraps the main looper in a new Handler, and the class offers no way to cancel a posted
 * task.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public class HandlerUtils {
    public static void post(DelayTask task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void postDelayed(DelayTask task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}

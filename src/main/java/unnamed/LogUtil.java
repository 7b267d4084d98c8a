/*
 * Static wrappers that pass the tag and message straight to android.util.Log at debug, info or
 * error level.
 */
package unnamed;

import android.util.Log;

/** Tagged logging; `log` is the same as `d`. */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

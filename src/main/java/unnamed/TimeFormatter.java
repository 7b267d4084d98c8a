package unnamed;

import java.util.Locale;

public class TimeFormatter {
    /** Seconds as "mm:ss", e.g. 75 gives "01:15". */
    public static String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

/*
 * Transparent base dialog whose content is built in code in onCreate: a dark translucent bar with
 * a spinner and the message. The constructor only stores the message and the cancel flags. The
 * view is built only when the dialog is first shown.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Modal progress dialog with a message. */
public class LoadingDialog extends BaseDialog {
    private final String message;

    public LoadingDialog(Activity activity, String message, boolean cancelable, boolean cancelOnTouchOutside) {
        super(activity, true);
        this.message = message;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 20 dp to pixels, e.g. 60 at density 3.0. It is used for the outer padding and
        // for the gap before the text.
        int pad = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        // An alpha of 0xCC is about 80% opaque black.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }
}

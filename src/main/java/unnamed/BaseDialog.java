package unnamed;

import android.app.Dialog;
import android.content.Context;

/** The app's base dialog; {@code transparent} drops the frame so a custom layout shows as drawn. */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, boolean transparent) {
        super(context);
        if (transparent) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}

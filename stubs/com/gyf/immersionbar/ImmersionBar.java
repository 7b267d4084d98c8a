// Stand-in for ImmersionBar (com.gyf.immersionbar): colours the activity window's status and navigation bars.
// Two sets of names for the same chain: Ӵ/ᓫ reset, ડ/ᘈ fits system windows, Ӎ/ৎ status bar colour,
// တ/ᡧ navigation bar colour, ଆ/ᒛ dark status bar text, ݷ/ഝ apply.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class ImmersionBar {
    private final Activity activity;
    private boolean fits, darkFont;
    private String statusBarColor, navigationBarColor;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar Ӵ() {
        fits = darkFont = false;
        statusBarColor = navigationBarColor = null;
        return this;
    }

    public ImmersionBar ડ(boolean fitsSystemWindows) {
        fits = fitsSystemWindows;
        return this;
    }

    public ImmersionBar Ӎ(String color) {
        statusBarColor = color;
        return this;
    }

    public ImmersionBar တ(String color) {
        navigationBarColor = color;
        return this;
    }

    /** Dark status bar text; the alpha only matters where the system has no dark text. */
    public ImmersionBar ଆ(boolean dark, float alpha) {
        darkFont = dark;
        return this;
    }

    public void ݷ() {
        if (statusBarColor != null) activity.getWindow().setStatusBarColor(Color.parseColor(statusBarColor));
        if (navigationBarColor != null) activity.getWindow().setNavigationBarColor(Color.parseColor(navigationBarColor));
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (root != null) root.setFitsSystemWindows(fits);
    }

    public ImmersionBar ᓫ() {
        return Ӵ();
    }

    public ImmersionBar ᘈ(boolean fitsSystemWindows) {
        return ડ(fitsSystemWindows);
    }

    public ImmersionBar ৎ(String color) {
        return Ӎ(color);
    }

    public ImmersionBar ᡧ(String color) {
        return တ(color);
    }

    public ImmersionBar ᒛ(boolean dark, float alpha) {
        return ଆ(dark, alpha);
    }

    public void ഝ() {
        ݷ();
    }
}

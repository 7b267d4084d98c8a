package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** Page-load callbacks of the app's web view. */
public interface WebLoadingListener {
    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onPageFinished(WebView webView, String url);

    void onProgressChanged(WebView webView, int progress);

    void onPageError();
}

/*
 * Loads any Glide-supported source into an ImageView, either plainly or with a shared gray
 * placeholder, error and fallback configuration. Both calls skip the request when the context is
 * null.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.example.library_mvvm.R

object GlideImageLoader {
    // 默认的图片加载配置
    private var requestOptions = RequestOptions()
        .placeholder(R.color.gray) // 设置占位图资源
        .error(R.color.gray)       // 设置错误图资源
        .fallback(R.color.gray)    // 设置fallback图资源

    /**
     * 加载图片
     * @param context 上下文
     * @param url 图片 URL 或资源路径
     * @param imageView 目标 ImageView
     */
    fun loadImage(context: Context?, url: Any, imageView: ImageView) {
        // A null context starts no request, so the ImageView keeps whatever it showed before.
        if (context != null) {
            // Glide.with binds the request to the lifecycle of this context.
            Glide.with(context)
                .load(url)
                .into(imageView)
        }
    }

    /**
     * 加载图片（带默认配置）
     */
    fun loadImageWithOptions(context: Context?, url: Any, imageView: ImageView) {
        // The shared requestOptions show gray while the image loads and when loading fails.
        if (context != null) {
            Glide.with(context)
                .load(url)
                .apply(requestOptions) // 应用默认配置
                .into(imageView)
        }
    }
}

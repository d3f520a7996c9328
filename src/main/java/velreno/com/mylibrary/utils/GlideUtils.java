package velreno.com.mylibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import velreno.com.mylibrary.R;

public class GlideUtils {

    /**
     * 加载图片，采用默认的占位图
     *  @param context 上下文
     * @param url 路径
     * @param imageView 图片
     */
    public static void loadImg(final Context context, String url, ImageView imageView) {
        // 0.5 is the thumbnail ratio: a half-size preview is loaded first.
        loadImg(context, url, imageView, 0.5f);
    }

    /**
     * 加载图片，采用自定义的占位图
     * @param context 上下文
     * @param url 路径
     * @param imageView 图片
     * @param placeholder 情缓冲占位图
     */
    public static void loadImg(final Context context, String url, ImageView imageView, int placeholder) {
        // This placeholder call comes after the one in loadPublicParame, so the given drawable
        // replaces liang_icon.
        loadPublicParame(context, url, 0.5f).placeholder(placeholder).into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context 上下文
     * @param url 路径
     * @param imageView 图片
     * @param thumbnail 缩略图比例
     */
    public static void loadImg(final Context context, String url, ImageView imageView, float thumbnail) {
        loadPublicParame(context, url, thumbnail).into(imageView);
    }

    /**
     * 加载圆形图像
     *
     * @param context 上下文
     * @param url 路径
     * @param imageView 图片
     * @param thumbnail 缩略图比例
     */
    public static void loadCircularImg(final Context context, String url, ImageView imageView, float thumbnail) {
        // The circle crop runs on the loaded bitmap; the placeholder and error images keep their
        // own shape.
        loadPublicParame(context, url, thumbnail).bitmapTransform(new CropCircleTransformation(context)).into(imageView);
    }

    /**
     * 加载圆形图像，采用默认占位图
     * @param context 上下文
     * @param url 路由
     * @param imageView 图片
     */
    public static void loadCircularImg(final Context context, String url, ImageView imageView) {
        loadCircularImg(context, url, imageView, 0.5f);
    }

    /**
     * 加载圆角图片
     * @param context 上下文
     * @param url 路由
     * @param imageView 图片
     * @param thumbnail 缩略图比例
     */
    public static void loadRoundedCornersImg(final Context context, String url, ImageView imageView, float thumbnail) {
        // The corner radius is always 30 with margin 0 on all corners.
        loadPublicParame(context, url, thumbnail).bitmapTransform(new RoundedCornersTransformation(context, 30, 0,
                RoundedCornersTransformation.CornerType.ALL)).into(imageView);
    }

    /**
     * 加载圆角图片
     * @param context 上下文
     * @param url 路由
     * @param imageView 图片
     */
    public static void loadRoundedCornersImg(final Context context, String url, ImageView imageView) {
        loadRoundedCornersImg(context, url, imageView, 0.5f);
    }

    /**
     * 加载gif动画
     * @param context 上下文
     * @param url 路由
     * @param imageView 图片
     * @param thumbnail 缩略图比例
     */
    public static void loadGif(Context context, String url, ImageView imageView, float thumbnail) {
        // The GIF path uses default_img for both placeholder and error, unlike the liang_icon
        // defaults used elsewhere.
        Glide.with(context).load(url).asGif().placeholder(R.drawable.default_img)
                .error(R.drawable.default_img)
                .thumbnail(thumbnail > 0 ? thumbnail : 0.5f)
                .into(imageView);
    }

    /**
     * 加载gif动画
     * @param context 上下文
     * @param url 路由
     * @param imageView 图片
     */
    public static void loadGif(Context context, String url, ImageView imageView) {
        loadGif(context, url, imageView, 0.5f);
    }

    /**
     * 内部设置加载图片 使用的一些 共同参数 配置
     * @param context 上下文
     * @param url 路由
     * @param thumbnail 缩略图比例
     */
    private static DrawableRequestBuilder<String> loadPublicParame(final Context context, String url, float thumbnail) {
        // The second error() call replaces the first, so liang_icon is the error image actually
        // shown.
        return Glide.with(context).load(url)
                .error(R.drawable.default_img) //错误图默认使用 默认图
                .error(R.drawable.liang_icon) // 设置错误图片
                .placeholder(R.drawable.liang_icon) //设置占位图片
                .thumbnail(thumbnail > 0 ? thumbnail : 0.5f); //设置缩略图比例，非正数时使用 0.5
    }

    /**
     * 清除GIDE内存缓存
     * @param context 上下文
     */
    public static void clearMemoryCache(Context context) {
        // Glide clears its memory cache on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 清除GLIDE 硬盘缓存
     * @param context 上下文
     */
    public static void cleariskCache(Context context) {
        // Glide clears its disk cache on a background thread; the main thread must not be used for
        // it.
        Glide.get(context).clearDiskCache();
    }
}

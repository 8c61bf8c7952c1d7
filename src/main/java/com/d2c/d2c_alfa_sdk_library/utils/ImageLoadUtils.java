package com.d2c.d2c_alfa_sdk_library.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）
 */
public class ImageLoadUtils {

    /**
     * Loads the url into the view.
     */
    public static void loadImageView(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads the url cropped to a circle (the user's avatar).
     */
    public static void loadImageView1(Context context, String url, ImageView imageView) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Loads the url, showing placeholder while it loads and error when it fails (or the url is
     * empty).
     */
    public static void loadImageViewWithError(Context context, String url, ImageView imageView,
                                              @DrawableRes int placeholder, @DrawableRes int error) {
        if (!canLoad(context, imageView)) {
            return;
        }
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error).fallback(error))
                .into(imageView);
    }

    /**
     * Glide refuses a destroyed activity; a reply that arrives after the page closed is dropped.
     */
    private static boolean canLoad(Context context, ImageView imageView) {
        if (context == null || imageView == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}

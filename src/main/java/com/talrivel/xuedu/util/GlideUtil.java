/*
 * Loads an image URL into an ImageView with Glide, which ties the request to the given context's
 * lifecycle.
 */
package com.talrivel.xuedu.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载图片
 */
public class GlideUtil {

    /** 首页专业分类的背景图 */
    public static void loadMainTypeBg(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}

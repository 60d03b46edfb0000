/*
 * Turns an image address or a drawable resource id into a Uri.
 */
package com.talrivel.xuedu.util;

import android.net.Uri;

import com.talrivel.xuedu.app.DemoApplication;

/**
 * 图片 Uri：网络图片（Constant.ONLINEPIC）或本地资源（Constant.LOCALRESOURCE）
 */
public class UriUtils {

    public static Uri getUri(int type, String url) {
        // A null url is parsed as an empty string instead, so null never reaches Uri.parse.
        return Uri.parse(url == null ? "" : url);
    }

    public static Uri getUri(int type, int resId) {
        return Uri.parse("res://" + DemoApplication.getAppContext().getPackageName() + "/" + resId);
    }
}

/*
 * Stand-in for BaiJiaYun's repackaged Glide (com.baijiayun.glide): hands on to Glide 4 (com.bumptech.glide).
 */
package com.baijiayun.glide;

import android.content.Context;

import com.bumptech.glide.RequestManager;

public class Glide {

    public static RequestManager with(Context context) {
        return com.bumptech.glide.Glide.with(context);
    }
}

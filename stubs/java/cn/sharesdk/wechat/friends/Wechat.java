/*
 * Stand-in for ShareSDK's WeChat platform (cn.sharesdk, not served; service not rebuilt): its client is the WeChat app.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super("com.tencent.mm");
    }
}

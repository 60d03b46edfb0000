/*
 * Stand-in for ShareSDK (cn.sharesdk, not served; service not rebuilt): the platform lookup the app calls.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        }
        return Wechat.NAME.equals(name) ? new Wechat() : null;
    }

    // like the real SDK's provider-less start: the running application, found without an init call
    static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

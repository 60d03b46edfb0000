/*
 * Builds and shows a bottom-aligned share dialog for one link. The constructor stores the link,
 * title, description and image address, and show inflates a new Dialog on each call. Each platform
 * button calls share, which checks that the client is installed, fills ShareSDK parameters from
 * the stored fields and hands them to that platform.
 */
package com.talrivel.xuedu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.util.ToastUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 底部分享框：把链接、标题、简介分享到微信或QQ
 */
public class BottomDialog {
    private final String url;
    private final String title;
    private final String desc;
    private final String img;

    public BottomDialog(String url, String title, String desc, String img) {
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.img = img;
    }

    public void show(Activity activity, int themeResId) {
        Dialog dialog = new Dialog(activity, themeResId);
        dialog.setContentView(R.layout.dialog_share);
        // Anchors the window to the bottom edge and stretches it to full width, with its height
        // following the content.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.findViewById(R.id.share_wechat).setOnClickListener(v -> share(dialog, Wechat.NAME, "微信"));
        dialog.findViewById(R.id.share_qq).setOnClickListener(v -> share(dialog, QQ.NAME, "QQ"));
        dialog.findViewById(R.id.share_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void share(Dialog dialog, String platformName, String clientName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // If the platform's app is not installed, a toast names the missing client and the dialog
        // stays open so another choice can be made.
        if (!platform.isClientValid()) {
            ToastUtil.showShort("请先安装" + clientName + "客户端");
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(desc);
        params.setUrl(url);
        params.setImageUrl(img);
        // The share is handed to ShareSDK, and the dialog closes right after, without waiting for
        // a result.
        platform.share(params);
        dialog.dismiss();
    }
}

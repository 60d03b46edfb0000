/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk, not served; service not rebuilt): a sign-in/share
 * platform whose client app is valid only when that app is installed on the device; a share is handed to that app.
 * Sign-in isn't rebuilt: without the client it reports an error; with one, the request goes to the client app,
 * whose answer (the account) can't come back here, so it reports a cancel.
 */
package cn.sharesdk.framework;

import android.content.Intent;
import android.content.pm.PackageManager;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String clientPackage;
    private PlatformActionListener listener;

    protected Platform(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    public boolean isClientValid() {
        try {
            ShareSDK.context().getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in through the client app and asks for the user's account. */
    public void showUser(String account) {
        if (!isClientValid()) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable("客户端未安装"));
            return;
        }
        ShareSDK.context().startActivity(ShareSDK.context().getPackageManager().getLaunchIntentForPackage(clientPackage)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        listener.onCancel(this, ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(clientPackage).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.title)
                .putExtra(Intent.EXTRA_TEXT, params.text + "\n" + params.url)
                .putExtra("imageUrl", params.imageUrl)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShareSDK.context().startActivity(intent);
    }

    public static class ShareParams {
        private String title, text, url, imageUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}

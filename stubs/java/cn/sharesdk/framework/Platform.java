/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk, not served; service not rebuilt): a sign-in/share
 * platform whose client app is valid only when that app is installed on the device; a share is handed to that app.
 */
package cn.sharesdk.framework;

import android.content.Intent;
import android.content.pm.PackageManager;

public abstract class Platform {

    private final String clientPackage;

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

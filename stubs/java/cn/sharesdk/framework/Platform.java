/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk, not served; service not rebuilt): a sign-in/share
 * platform whose client app is valid only when that app is installed on the device.
 */
package cn.sharesdk.framework;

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
}

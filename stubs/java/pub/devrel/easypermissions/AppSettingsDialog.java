// Stand-in for easypermissions 0.x (pub.devrel.easypermissions): a dialog that explains denied permissions and
// opens the app's system settings page.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
    private final AlertDialog mDialog;

    private AppSettingsDialog(Builder builder) {
        final Activity activity = builder.activity;
        mDialog = new AlertDialog.Builder(activity).setTitle(builder.title).setMessage(builder.rationale).setCancelable(false)
                .setPositiveButton(builder.positive, (dialog, which) -> activity.startActivityForResult(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)),
                        DEFAULT_SETTINGS_REQ_CODE))
                .setNegativeButton(builder.negative, builder.negativeListener).create();
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private final String rationale;
        /**
         * Title and button texts stay null until their setters run, and AlertDialog then shows no
         * title or button for them, while the library's builder gives them default texts.
         */
        private String title, positive, negative;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Activity activity, String rationale) {
            this.activity = activity;
            this.rationale = rationale;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positive = text;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negative = text;
            this.negativeListener = listener;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}

/*
 * Popup that shows update notes with two buttons. Both buttons go through onUpdate, which reports
 * true for "update now" and false for "later" to the optional listener and then dismisses.
 */
package com.talrivel.xuedu.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrivel.xuedu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 新版本提示：更新说明，立即更新或以后再说
 */
public class AppUpdatePop extends BasePopupWindow {
    /**
     * Kept as a field so setUpdateMsg can replace the notes after construction.
     */
    private final TextView updateMsg;
    private OnUpdateClickListener listener;

    public AppUpdatePop(Context context, String msg) {
        super(context);
        updateMsg = (TextView) findViewById(R.id.app_update_msg);
        updateMsg.setText(msg);
        findViewById(R.id.update_no).setOnClickListener(v -> onUpdate(false));
        findViewById(R.id.update_yes).setOnClickListener(v -> onUpdate(true));
    }

    /**
     * Dismisses whether or not a listener is set, so either button always closes the popup.
     */
    private void onUpdate(boolean isUpdate) {
        if (listener != null) {
            listener.onUpdateClick(isUpdate);
        }
        dismiss();
    }

    @Override
    protected View onCreatePopupView() {
        return createPopupById(R.layout.pop_app_update);
    }

    public void setUpdateMsg(String msg) {
        updateMsg.setText(msg);
    }

    public void setOnUpdateClickListener(OnUpdateClickListener listener) {
        this.listener = listener;
    }

    public interface OnUpdateClickListener {
        void onUpdateClick(boolean isUpdate);
    }
}

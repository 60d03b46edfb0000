// Stand-in for BasePopup 1.x (razerdp.basepopup): a subclass makes the content view; it is shown in a
// PopupWindow in the middle of the screen or under an anchor, and the OnDismissListener may hold back a dismiss.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    protected final Context mContext;
    private final View mPopupView;
    private final PopupWindow mPopupWindow;
    private OnDismissListener mOnDismissListener;

    public BasePopupWindow(Context context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            @Override
            public void dismiss() {
                if (mOnDismissListener == null || mOnDismissListener.onBeforeDismiss()) {
                    super.dismiss();
                }
            }
        };
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(() -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    /** The popup's content, made once when the popup is built. */
    protected abstract View onCreatePopupView();

    public View createPopupById(int resId) {
        return LayoutInflater.from(mContext).inflate(resId, null);
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    public void showPopupWindow() {
        View root = ((Activity) mContext).getWindow().getDecorView();
        mPopupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    public void showPopupWindow(View anchorView) {
        mPopupWindow.showAsDropDown(anchorView);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public abstract static class OnDismissListener implements PopupWindow.OnDismissListener {
        /** Asked before the popup goes; false keeps it showing. */
        public boolean onBeforeDismiss() {
            return true;
        }
    }
}

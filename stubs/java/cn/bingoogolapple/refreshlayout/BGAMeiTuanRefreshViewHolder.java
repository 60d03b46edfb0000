// Stand-in for BGARefreshLayout-Android (cn.bingoogolapple.refreshlayout): the refresh header and the
// load-more footer that BGARefreshLayout shows, with their state texts.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class BGAMeiTuanRefreshViewHolder {
    final TextView headerView;
    final TextView footerView;

    public BGAMeiTuanRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        // The header is a plain text label, whereas the library's MeiTuan holder draws an animated
        // image header.
        headerView = label(context, "下拉刷新");
        footerView = isLoadingMoreEnabled ? label(context, "加载中...") : null;
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    void changeToPullDown(boolean readyToRelease) {
        headerView.setText(readyToRelease ? "释放更新" : "下拉刷新");
    }

    void changeToRefreshing() {
        headerView.setText("正在刷新...");
    }
}

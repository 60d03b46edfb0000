/*
 * Builds the pull-to-refresh header holder for list screens from the application context, so
 * callers need no Context of their own.
 */
package com.talrivel.xuedu.util;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;

import com.talrivel.xuedu.app.DemoApplication;

/**
 * 列表下拉刷新的样式
 */
public class RefreshUtil {

    /**
     * @param isLoadingMoreEnabled 是否可以上拉加载更多
     */
    public static BGAMeiTuanRefreshViewHolder getRefreshHolder(boolean isLoadingMoreEnabled) {
        return new BGAMeiTuanRefreshViewHolder(DemoApplication.getAppContext(), isLoadingMoreEnabled);
    }
}

/*
 * Drives the information list screen. One call fetches the category tabs for the current user, and
 * another fetches a page of articles for a category. Both report to the same view, and the page
 * call also tells the view when the last page has been reached.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.InformationListContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 资讯列表
 */
public class InformationListPresenter extends BasePresenter<InformationListContract.View> {

    public InformationListPresenter(Context context) {
        super(context);
    }

    public void getTypeList() {
        request(RetrofitUtil.getDemoApi().getInformationTypeList(String.valueOf(getUserId())), entity -> {
            if (entity.isSuccess()) {
                mView.showTypeListSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** typeId 为 0 时全部分类 */
    public void getDataList(String page, String typeId, int currentPage) {
        // page goes to the server as given, while currentPage is only used locally for the
        // last-page test below.
        request(RetrofitUtil.getDemoApi().getInformationDataList(page, typeId), entity -> {
            if (entity.isSuccess()) {
                mView.showDataListSuccess(entity);
                // Fires when the requested page is at or past the server's page count. For
                // example, currentPage 3 with 3 total pages calls applyResult, while page 2 does
                // not; with 0 pages, any page fires it.
                if (currentPage >= entity.getEntity().getTotalPageSize()) {
                    mView.applyResult();
                }
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}

/*
 * Shows how many downloads are in progress and opens the downloading list when that count is
 * tapped. getInstance hands out one shared fragment. The count text is rebuilt from DownloadModel
 * on every resume. The tap reaches onViewClicked through the binding set up on downloading_num.
 */
package com.talrivel.xuedu.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.DownloadingActivity;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.model.DownloadModel;

/**
 * 下载：正在下载的数目，点击进入下载列表
 */
public class DownloadFragment extends BaseFragment {

    /**
     * Created lazily; once set, the same object is returned to every caller.
     */
    private static DownloadFragment instance;

    @BindView(R.id.downloading_num)
    TextView downloadingNum;

    /**
     * Creation runs under the class lock, so two threads calling at once still get one instance.
     */
    public static DownloadFragment getInstance() {
        synchronized (DownloadFragment.class) {
            if (instance == null) {
                instance = new DownloadFragment();
            }
        }
        return instance;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_download;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on each resume rather than once in initView, so downloads that started or ended
        // while another screen was showing are counted; e.g. 2 active downloads render as 正在下载（2）.
        downloadingNum.setText("正在下载（" + DownloadModel.getDownloadingNum() + "）");
    }

    @OnClick(R.id.downloading_num)
    public void onViewClicked() {
        startActivity(DownloadingActivity.class);
    }

    @Override
    protected void doRetry() {
    }

    @Override
    public void showDataSuccess(Object data) {
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }
}

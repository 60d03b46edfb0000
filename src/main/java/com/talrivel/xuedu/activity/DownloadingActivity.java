/*
 * Shows the list of unfinished downloads grouped in sections. Tapping a row pauses or resumes that
 * download, and an edit mode lets the user check rows and delete them. List contents are read from
 * the static DownloadModel, while commands go to the download service that initView takes from
 * DownloadBinder. DownloadMessage events on EventBus refresh the list and the storage figures. The
 * isShowDel flag is passed on each list fetch, and downloadingCheckDatas holds the checked keys
 * read back from DownloadModel, which the delete button sends to the service.
 */
package com.talrivel.xuedu.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.DownloadingListAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.binder.DownloadBinder;
import com.talrivel.xuedu.course96k.Message.DownloadMessage;
import com.talrivel.xuedu.course96k.video.Const96k;
import com.talrivel.xuedu.entity.DownloadingNewEntity;
import com.talrivel.xuedu.entity.DownloadingSection;
import com.talrivel.xuedu.model.DownloadModel;
import com.talrivel.xuedu.service.ImplDownloadService;
import com.talrivel.xuedu.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as both the adapter's row-click listener and its per-row check listener, so checkEvent
 * receives each check-box toggle.
 */
public class DownloadingActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, DownloadingListAdapter.OnDownloadingClickListener {

    @BindView(R.id.downloading_recyclerView)
    RecyclerView downloadingRecyclerView;
    @BindView(R.id.caching_space)
    TextView cachingSpace;
    @BindView(R.id.usable_space)
    TextView usableSpace;
    @BindView(R.id.downloading_edit_btn)
    TextView downloadingEditBtn;
    @BindView(R.id.downloading_all_ckb)
    CheckBox downloadingAllCkb;
    @BindView(R.id.downloading_del)
    Button downloadingDel;
    /**
     * initData sets this even when the list is empty. A null adapter with a non-null list is what
     * tells the event handler that the list was never built.
     */
    private List<DownloadingSection> downloadingSectionList;
    private DownloadingListAdapter downloadingListAdapter;
    private ImplDownloadService downloadService;

    /**
     * True while edit mode is on. It is passed to every DownloadModel list fetch in this class.
     */
    private boolean isShowDel;
    /**
     * Refreshed from DownloadModel after a select-all toggle and after each row check, so it stays
     * null until one of those happens. The delete button does nothing while it is null or empty.
     */
    private ArrayList<String> downloadingCheckDatas;//选中的下载项

    @Override
    protected View injectTarget() {
        return findViewById(R.id.downloading_stateView);
    }

    @Override
    protected void initView() {
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Starts with every item unchecked in the model, matching the select-all box, which starts
        // hidden and unchecked.
        DownloadModel.setDownloadingListAllChecked(false);
        setBottomData();
        // Row clicks, checkEvent and delete all call this service, so they depend on initView
        // having run first.
        downloadService = DownloadBinder.getInstance(this).getDownloadService();
    }

    /**
     * Footer figures: the size of the download folder and the free storage, each formatted by
     * StorageUtils.convertFileSize. This runs again on every download event, so the numbers follow
     * progress.
     */
    private void setBottomData() {
        //已缓存空间大小
        cachingSpace.setText(StorageUtils.convertFileSize(StorageUtils.getFolderSize(new File(Const96k.DOWNLOAD_PATH))));
        //可用空间大小
        usableSpace.setText(StorageUtils.convertFileSize(StorageUtils.checkStorage()));
    }

    /**
     * Sticky, so a DownloadMessage posted before this activity registered is delivered as soon as
     * it registers. Every later message is also handled here, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getDownloadServiceEvent(DownloadMessage event) {
        setBottomData();
        //刷新下载中数据
        DownloadModel.getDownloadingSectionList(isShowDel);
        // Handles a page opened with no downloads: initData left the adapter null but set the
        // list, so the first event after a download starts builds the list now.
        if (downloadingListAdapter == null && downloadingSectionList != null) {
            //打开时没有下载数据，有了新的下载时建立列表
            initData();
        }
        // Shows the empty view while there is no adapter or the adapter holds no rows; otherwise
        // shows the content and redraws it.
        if (downloadingListAdapter == null || downloadingListAdapter.getData().size() == 0) {
            showEmptyView("没有未完成的下载数据");
        } else {
            showContentView();
            downloadingListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        downloadingSectionList = DownloadModel.getDownloadingSectionList(isShowDel);
        // With nothing to edit, the edit button is hidden and no adapter is created, which the
        // event handler relies on.
        if (downloadingSectionList.size() == 0) {
            showEmptyView("没有未完成的下载数据");
            downloadingEditBtn.setVisibility(View.GONE);
        } else {
            downloadingEditBtn.setVisibility(View.VISIBLE);
            downloadingRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // Uses two layouts: one for item rows and one for section title rows.
            downloadingListAdapter = new DownloadingListAdapter(R.layout.item_downloading, R.layout.item_downloading_title, downloadingSectionList);
            downloadingListAdapter.setOnItemClickListener(this);
            downloadingListAdapter.setOnDownloadingClickListener(this);
            downloadingRecyclerView.setAdapter(downloadingListAdapter);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DownloadingNewEntity downloadingNewEntity = ((DownloadingSection) adapter.getItem(position)).t;
        // Status 3 pauses the download, and statuses 2, 5, 6 and 8 resume it. Any other status,
        // for example 4, falls through and does nothing.
        switch (downloadingNewEntity.getStatus()) {
            case 3:
                downloadService.callPauseDownload(downloadingNewEntity.getDownloadId(), downloadingNewEntity.getUrl(), downloadingNewEntity.isVideo());
                break;
            case 2:
            case 5:
            case 6:
            case 8:
                downloadService.callGoOnDownload(downloadingNewEntity.getDownloadId(), downloadingNewEntity.getUrl(), downloadingNewEntity.isVideo());
                break;
        }
    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloading;
    }

    @OnClick({R.id.my_coupon_back, R.id.downloading_edit_btn, R.id.downloading_all_ckb, R.id.downloading_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_coupon_back:
                finish();
                break;
            case R.id.downloading_edit_btn:
                // The button's own label serves as the mode flag: "编辑" enters edit mode and "取消"
                // leaves it. Any other label makes a tap do nothing.
                if (downloadingEditBtn.getText().toString().equals("编辑")) {
                    isShowDel = true;
                    DownloadModel.getDownloadingSectionList(isShowDel);
                    downloadingListAdapter.notifyDataSetChanged();
                    downloadingAllCkb.setVisibility(View.VISIBLE);
                    downloadingDel.setVisibility(View.VISIBLE);
                    downloadingAllCkb.setChecked(false);
                    downloadingEditBtn.setText("取消");
                } else if (downloadingEditBtn.getText().toString().equals("取消")) {
                    isShowDel = false;
                    // Leaving edit mode clears all checks in the model, so the next edit starts
                    // with nothing selected. The adapter is only notified when rows remain.
                    DownloadModel.setDownloadingListAllChecked(false);
                    List<DownloadingSection> downloadingSectionsList = DownloadModel.getDownloadingSectionList(isShowDel);
                    if (downloadingSectionsList.size() != 0) {
                        downloadingListAdapter.notifyDataSetChanged();
                    }
                    downloadingAllCkb.setVisibility(View.GONE);
                    downloadingDel.setVisibility(View.GONE);
                    downloadingEditBtn.setText("编辑");
                }
                break;
            case R.id.downloading_all_ckb:
                // By the time the click arrives, the box has already toggled, so isChecked reads
                // the new state. Both branches keep isShowDel true because select-all is visible
                // only in edit mode.
                if (downloadingAllCkb.isChecked()) {
                    downloadingAllCkb.setChecked(true);
                    isShowDel = true;//全选
                    DownloadModel.setDownloadingListAllChecked(true);
                    DownloadModel.getDownloadingSectionList(isShowDel);
                } else {
                    downloadingAllCkb.setChecked(false);
                    isShowDel = true;//取消全选
                    DownloadModel.setDownloadingListAllChecked(false);
                    DownloadModel.getDownloadingSectionList(isShowDel);
                }
                // Re-reading the checked keys here is what lets the delete button act after a
                // select-all.
                downloadingCheckDatas = DownloadModel.getDownloadingCheckDatas();
                downloadingListAdapter.notifyDataSetChanged();
                break;
            case R.id.downloading_del:
                // With no selection nothing happens. After a delete, edit mode is left: if rows
                // remain the label goes back to "编辑"; otherwise the edit button is hidden.
                if (downloadingCheckDatas != null && !downloadingCheckDatas.isEmpty()) {
                    isShowDel = false;//删除
                    downloadService.calldeleteDownloadInfo(downloadingCheckDatas);

                    List<DownloadingSection> downloadingSectionsList = DownloadModel.getDownloadingSectionList(isShowDel);
                    downloadingAllCkb.setVisibility(View.GONE);
                    downloadingDel.setVisibility(View.GONE);

                    if (downloadingSectionsList.size() != 0) {
                        downloadingListAdapter.notifyDataSetChanged();
                        downloadingEditBtn.setText("编辑");
                    } else {
                        downloadingEditBtn.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            // removeAllStickyEvents clears every sticky event type on the default bus, not only
            // DownloadMessage, so a new instance gets no replay of the last message.
            EventBus.getDefault().removeAllStickyEvents();
        }
    }

    @Override
    public void checkEvent(boolean isChecked, String url) {
        //把选中状态保存到本地数据库
        downloadService.callUpdateLocalDb(isChecked, url);
        downloadingCheckDatas = DownloadModel.getDownloadingCheckDatas();
        if (downloadingCheckDatas.size() == DownloadModel.getDownloadingNum()) {
            downloadingAllCkb.setChecked(true);
        } else {
            downloadingAllCkb.setChecked(false);
        }
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void showDataSuccess(Object obj) {

    }

    @Override
    public void showDataError(String errorMsg) {

    }

    private void initDownloadingData() {

    }


}

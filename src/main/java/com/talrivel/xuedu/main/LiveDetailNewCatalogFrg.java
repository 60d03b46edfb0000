/*
 * Shows a live course's catalog as a two-level expandable list inside a LiveDetailNewAct host.
 * initData attaches the presenter that getPresenter stored, then requests the catalog for the
 * stored user id and the host's course id. The presenter answers through showDataSuccess or
 * showDataError. On success, generateDatas turns the response into top-level entries that carry
 * their children as sub-items, and a fresh adapter shows them fully expanded. Taps on the
 * feedback, share and consult buttons are forwarded to the host activity.
 */
package com.talrivel.xuedu.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.LiveCourseDetailCatalogAdapter;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.LiveDetailNewCatalogFrgContract;
import com.talrivel.xuedu.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.xuedu.entity.LiveCourseDetailEntity;
import com.talrivel.xuedu.presenter.LiveDetailNewCatalogFrgPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailNewCatalogFrg extends BaseFragment<LiveDetailNewCatalogFrgPresenter, LiveCourseDetailCatalogEntity> implements LiveDetailNewCatalogFrgContract.View {

    @BindView(R.id.rcl_live_catalog)
    RecyclerView recyclerView;

    private LiveCourseDetailCatalogAdapter adapter;
    /**
     * Reused across responses: generateDatas clears it, so only the latest catalog is kept.
     */
    private ArrayList<MultiItemEntity> entityList;
    /**
     * Cached in initData so onViewClicked can reach the host's feedback and share actions.
     */
    LiveDetailNewAct activity;
    private LiveDetailNewCatalogFrgPresenter presenter;
    private String catalogId;

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void initView() {
        LiveCourseDetailEntity liveCourseDetailEntity = (LiveCourseDetailEntity) getArguments().get("liveDetail");

    }

    @Override
    public void showDataSuccess(LiveCourseDetailCatalogEntity data) {

        ArrayList<MultiItemEntity> generateDatas = generateDatas(data);
        adapter = new LiveCourseDetailCatalogAdapter(generateDatas, getActivity());
        // The layout manager and adapter are replaced on every successful response.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Expands every top-level entry so its child lessons show without tapping.
        adapter.expandAll();
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    /**
     * Builds the list from top-level beans only. Each bean's children become its sub-items, and
     * the adapter inserts them when it expands the bean. For example, a chapter with three lessons
     * gives one list entry whose lessons get sort values 0, 1 and 2.
     */
    private ArrayList<MultiItemEntity> generateDatas(LiveCourseDetailCatalogEntity datas) {
        if(entityList == null){
            entityList = new ArrayList<>();
        }else{
            entityList.clear();
        }
        // A null entity list yields an empty catalog.
        List<LiveCourseDetailCatalogEntity.EntityBean> entityBeans = datas.getEntity();
        if (entityBeans != null) {
            for (int i = 0; i < entityBeans.size(); i++) {
                entityList.add(entityBeans.get(i));
                // The hasSubItem check stops children from being attached twice when the same bean
                // objects arrive again.
                if (entityBeans.get(i).getChildCourseCatalogList() != null && !entityBeans.get(i).hasSubItem()) {
                    for (int j = 0; j < entityBeans.get(i).getChildCourseCatalogList().size(); j++) {
                        entityBeans.get(i).getChildCourseCatalogList().get(j).setSort(j);
                        entityBeans.get(i).addSubItem(entityBeans.get(i).getChildCourseCatalogList().get(j));
                    }
                }
            }
        }
        return entityList;
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected void initData(Bundle bundle) {
        // The view is attached before the request so the presenter has somewhere to deliver its
        // callback.
        presenter.attachView(this, getActivity());
        int user = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
        // Casting the host requires this fragment to live in a LiveDetailNewAct.
        presenter.getLiveCourseCatalog(user,((LiveDetailNewAct)getActivity()).courseId);
        activity = (LiveDetailNewAct) getActivity();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_new_catalog;
    }

    @Override
    public LiveDetailNewCatalogFrgPresenter getPresenter() {
        // Stores the new presenter in the field that initData later uses.
        this.presenter = new LiveDetailNewCatalogFrgPresenter(getContext());
        return presenter;
    }

    @OnClick({R.id.rb_feedback, R.id.rb_share, R.id.rb_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_feedback:
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;
            case R.id.rb_consult:
                ((LiveDetailNewAct)getActivity()).openAdvisory();
                break;
        }
    }
}

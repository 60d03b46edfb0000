/*
 * Lists the exam majors as a two-level expandable list and saves the chosen one as the user's
 * subject, closing the screen on success. Loading follows the same path as ExamSubjectActivity:
 * getPresenter creates the presenter, initView attaches it, initData and reloadActivity ask it for
 * subjects, and showDataSuccess builds an expanded adapter from generateData. A pick goes through
 * onLoreIdClick to the presenter's setSubject, and the presenter's reply lands in
 * showSetSubjectSuccess.
 */
package com.talrivel.xuedu.exam.acticity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.exam.adapter.ExamSubjectAdapter;
import com.talrivel.xuedu.exam.contract.ExamSitesContract;
import com.talrivel.xuedu.exam.entity.ExamSelectSubject;
import com.talrivel.xuedu.exam.presenter.ExamSitesPresenter;
import com.talrivel.xuedu.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试专业
 *
 */

public class ExamSubjectNewAct extends BaseActivity<ExamSitesPresenter, ExamSelectSubject> implements ExamSitesContract.View, ExamSubjectAdapter.OnLoreIdClickListener {
    @BindView(R.id.exam_sites_recyclerView)
    RecyclerView examSitesRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Reused top-level rows; the adapter built from them holds this very list.
     */
    private ArrayList<MultiItemEntity> leveloneDatas;
    private ExamSitesPresenter examSitesPresenter;
    private LinearLayoutManager manager;
    private ExamSubjectAdapter examSubjectAdapter;

    private Bundle bundle;

    public static void start(Context context, int type) {
        Intent starter = new Intent(context, ExamSubjectNewAct.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_sites_state_view);
    }

    @Override
    protected void reloadActivity() {
        examSitesPresenter.getExamSubject();
    }

    @Override
    public ExamSitesPresenter getPresenter() {
        // Kept in a field for initView, reloadActivity and onLoreIdClick, so this method must run
        // before initView.
        examSitesPresenter = new ExamSitesPresenter(this);
        return examSitesPresenter;
    }

    @Override
    protected void initView() {
        bundle = new Bundle();
        examSitesPresenter.attachView(this, this);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        tvTitle.setText("选择专业");
    }

    @Override
    protected void initData() {
        examSitesPresenter.getExamSubject();
    }

    @Override
    public void showDataSuccess(ExamSelectSubject entity) {
        ArrayList<MultiItemEntity> list = generateData(entity);
        // A new adapter is built on each load and wired back to this activity for item clicks.
        examSubjectAdapter = new ExamSubjectAdapter((list));
        examSubjectAdapter.setOnLoreIdClickListener(this);
        examSitesRecyclerView.setAdapter(examSubjectAdapter);
        examSitesRecyclerView.setLayoutManager(manager);
        examSubjectAdapter.expandAll();
    }

    /**
     * 生成分类数据
     *
     * @param entity 分类实体
     */
    private ArrayList<MultiItemEntity> generateData(ExamSelectSubject entity) {

        //一级分类
        if (leveloneDatas == null)
            leveloneDatas = new ArrayList<>();
        else
            leveloneDatas.clear();

        List school_directory = entity.getEntity();
        for (int i = 0; i < school_directory.size(); i++) {
            //一级分类子类
            leveloneDatas.add((MultiItemEntity) school_directory.get(i));
            // Sub items are added only to groups that have a child list and none yet, which keeps
            // a repeat load from doubling them. For example, groups with 2 and 4 children give 2
            // top-level rows holding 2 and 4 sub items.
            if (((ExamSelectSubject.EntityBean) school_directory.get(i)).getChildSubjectList() != null && !((ExamSelectSubject.EntityBean) school_directory.get(i)).hasSubItem()) {
                //二级分类
                for (int m = 0; m < ((ExamSelectSubject.EntityBean) school_directory.get(i)).getChildSubjectList().size(); m++) {
                    ((ExamSelectSubject.EntityBean) (school_directory.get(i))).addSubItem(((ExamSelectSubject.EntityBean) (school_directory.get(i))).getChildSubjectList().get(m));
                }
            }
        }
        // The field itself is returned, so a later clear also empties the current adapter's data.
        return leveloneDatas;
    }

    @OnClick(R.id.exam_sites_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showSetSubjectSuccess(ExamSelectSubject entity) {
        // On success, RESULT_OK is set before finish so that a caller that started this screen for
        // a result can tell a subject was saved. Otherwise the entity's message is shown as a
        // toast and the list stays open.
        if (entity.isSuccess()) {
            setResult(RESULT_OK);
            finish();
        } else ToastUtil.show(entity.getMessage(), Toast.LENGTH_SHORT);
    }

    @Override
    public void showDataError(String msg) {
    }

    @Override
    public void applyResult() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_sites;
    }

    @Override
    public void onLoreIdClick(int type, int loreId) {
        // Both values are sent as strings; for example, type 2 and loreId 15 become "2" and "15",
        // and the reply comes back in showSetSubjectSuccess.
        examSitesPresenter.setSubject(String.valueOf(type), String.valueOf(loreId));
    }
}

/*
 * Lists top-level subject categories by name and lets the user toggle several of them. initView
 * reads learningFlag and builds the list. initData attaches the presenter and requests both the
 * category map and the user's saved subjects; one result fills the list and the other ticks
 * earlier choices. On confirm, sure() either posts every child category of the chosen names over
 * EventBus for the next step (registration flow) or saves the chosen parent ids through the
 * presenter. After that save, applyResult closes the activity with RESULT_OK.
 */
package com.talrivel.xuedu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.GuideChooseLessonContract;
import com.talrivel.xuedu.entity.UserSubjectEntity;
import com.talrivel.xuedu.entity.VocationNewEntity;
import com.talrivel.xuedu.presenter.GuideChooseLessonPresenter;
import com.talrivel.xuedu.util.Constant;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择一级分类：注册引导时把所选分类下的二级分类交给第二步；学习科目里直接保存所选的一级分类
 */
public class GuideChooseLessonOne extends BaseFragment<GuideChooseLessonPresenter, VocationNewEntity> implements GuideChooseLessonContract.View {

    /**
     * Maps each category name to its child categories; replaced as a whole by each
     * showDataSuccess.
     */
    private HashMap<String, List<VocationNewEntity.chilllBean>> subjectMap = new HashMap<>();
    /**
     * Selection is kept by name, so saved subjects and list rows match only when their names are
     * equal.
     */
    private Set<String> chosen = new HashSet<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private int learningFlag;

    public static GuideChooseLessonOne getInstance() {
        return new GuideChooseLessonOne();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guide_choose_lesson;
    }

    @Override
    public GuideChooseLessonPresenter getPresenter() {
        return new GuideChooseLessonPresenter(getActivity());
    }

    @Override
    protected void initView() {
        // Both missing arguments and a missing key fall back to REGISTER_FLAG, so the registration
        // flow is the default.
        learningFlag = getArguments() == null ? Constant.REGISTER_FLAG : getArguments().getInt(Constant.LEARNING_FLAG, Constant.REGISTER_FLAG);
        ((TextView) getView().findViewById(R.id.guide_title_tv)).setText("选择您感兴趣的科目");
        RecyclerView recyclerView = getView().findViewById(R.id.guide_subject_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_guide_subject, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.guide_subject_name, (chosen.contains(item) ? "✔ " : "") + item);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            String name = adapter.getItem(position);
            // remove returns false when the name was not selected, so one tap toggles: a selected
            // name is dropped, any other is added.
            if (!chosen.remove(name)) {
                chosen.add(name);
            }
            // The whole list is redrawn because each row's tick is computed in convert from
            // chosen.
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
        getView().findViewById(R.id.guide_sure_tv).setOnClickListener(v -> sure());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.attachView(this, getActivity());
        mPresenter.getSubjectData();
        mPresenter.getUserSubject();
    }

    private void sure() {
        if (chosen.isEmpty()) {
            showShortToast("请选择科目");
            return;
        }
        ArrayList<VocationNewEntity.chilllBean> children = new ArrayList<>();
        List<String> parentIds = new ArrayList<>();
        for (String name : chosen) {
            // Children of all chosen names are concatenated. Each parent id is read from the first
            // child of a non-empty list, so a category with no children adds no parent id.
            children.addAll(subjectMap.get(name));
            if (!subjectMap.get(name).isEmpty()) {
                parentIds.add(String.valueOf(subjectMap.get(name).get(0).getParentId()));
            }
        }
        if (learningFlag == Constant.REGISTER_FLAG) {
            Message message = new Message();
            message.what = Constant.GUIDE_CHOOSE_EXAM_SUB;
            message.obj = children;
            EventBus.getDefault().post(message);
        } else {
            // E.g. chosen categories whose first children carry parent ids 3 and 7 are saved as
            // "3,7"; the order follows the set's iteration.
            mPresenter.saveSubject(TextUtils.join(",", parentIds), "parent");
        }
    }

    @Override
    public void showDataSuccess(VocationNewEntity data) {
        subjectMap = data.getEntity();
        // Keys come from a HashMap, so the display order is not fixed.
        adapter.setNewData(new ArrayList<>(subjectMap.keySet()));
    }

    @Override
    public void applyResult() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /** 已选的一级分类打勾，保存时一并保留 */
    @Override
    public void showUserSubject(UserSubjectEntity entity) {
        // Saved subjects only add names and redraw, so this works whether it arrives before or
        // after the category list.
        for (VocationNewEntity.chilllBean subject : entity.getEntity().getSubjectList()) {
            chosen.add(subject.getSubjectName());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    protected void doRetry() {
    }
}

/*
 * Shows child categories, lets the user toggle them by id, and saves the selected ids as "child"
 * subjects through the presenter. The list comes from the CHILD_SUB argument when present;
 * otherwise the full category map is fetched and filtered by the parent ids in SUBJECT_IDS. The
 * user's saved subjects pre-tick matching ids. After a successful save, applyResult picks the
 * exit: inside GuideChooseLessonActivity it may notify login, then opens MainActivity or posts a
 * sticky message. Any other host gets RESULT_OK. In every case the activity finishes.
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
import com.talrivel.xuedu.activity.GuideChooseLessonActivity;
import com.talrivel.xuedu.activity.MainActivity;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.GuideChooseLessonContract;
import com.talrivel.xuedu.entity.UserSubjectEntity;
import com.talrivel.xuedu.entity.VocationNewEntity;
import com.talrivel.xuedu.presenter.GuideChooseLessonPresenter;
import com.talrivel.xuedu.util.Constant;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择二级分类并保存：注册引导时分类来自第一步（CHILD_SUB），学习科目里是已选一级分类（SUBJECT_IDS）下的分类
 */
public class GuideChooseLessonTwo extends BaseFragment<GuideChooseLessonPresenter, VocationNewEntity> implements GuideChooseLessonContract.View {

    /**
     * Selected child ids; using ids keeps equal names under different parents apart.
     */
    private Set<Integer> chosen = new HashSet<>();
    private BaseQuickAdapter<VocationNewEntity.chilllBean, BaseViewHolder> adapter;
    /**
     * Read from TO_LOGIN_TYPE, -1 when absent; applyResult only tests for 1.
     */
    private int fromWhere;

    public static GuideChooseLessonTwo getInstance() {
        return new GuideChooseLessonTwo();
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
        ((TextView) getView().findViewById(R.id.guide_title_tv)).setText("选择您要学习的科目");
        RecyclerView recyclerView = getView().findViewById(R.id.guide_subject_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<VocationNewEntity.chilllBean, BaseViewHolder>(R.layout.item_guide_subject, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, VocationNewEntity.chilllBean item) {
                helper.setText(R.id.guide_subject_name, (chosen.contains(item.getId()) ? "✔ " : "") + item.getSubjectName());
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            int id = adapter.getItem(position).getId();
            // Toggles the same way as the first step, but by id: remove fails for an unselected
            // id, which is then added.
            if (!chosen.remove(id)) {
                chosen.add(id);
            }
            adapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(adapter);
        getView().findViewById(R.id.guide_sure_tv).setOnClickListener(v -> {
            if (chosen.isEmpty()) {
                showShortToast("请选择科目");
                return;
            }
            // E.g. selected ids 12 and 15 are saved as "12,15"; the order follows the HashSet.
            mPresenter.saveSubject(TextUtils.join(",", chosen), "child");
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.attachView(this, getActivity());
        // Null arguments become an empty Bundle, so the lookups below fall back to their defaults.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        fromWhere = args.getInt(Constant.TO_LOGIN_TYPE, -1);
        // With CHILD_SUB the list is filled at once and the category map is never requested;
        // getUserSubject below runs in both cases.
        if (args.containsKey(Constant.CHILD_SUB)) {
            adapter.setNewData((List<VocationNewEntity.chilllBean>) args.getSerializable(Constant.CHILD_SUB));
        } else {
            mPresenter.getSubjectData();
        }
        mPresenter.getUserSubject();
    }

    @Override
    public void showDataSuccess(VocationNewEntity data) {
        // Parent ids are compared as strings; e.g. SUBJECT_IDS "3,7" keeps children whose parent
        // id is 3 or 7. A missing key yields [""], which matches no parent id.
        List<String> parentIds = Arrays.asList(getArguments().getString(Constant.SUBJECT_IDS, "").split(","));
        List<VocationNewEntity.chilllBean> children = new ArrayList<>();
        for (List<VocationNewEntity.chilllBean> list : data.getEntity().values()) {
            for (VocationNewEntity.chilllBean child : list) {
                if (parentIds.contains(String.valueOf(child.getParentId()))) {
                    children.add(child);
                }
            }
        }
        adapter.setNewData(children);
    }

    /** 保存成功：引导页按来源回首页或回登录，学习科目页返回 */
    @Override
    public void applyResult() {
        if (getActivity() instanceof GuideChooseLessonActivity) {
            GuideChooseLessonActivity activity = (GuideChooseLessonActivity) getActivity();
            // A non-empty appType makes the activity notify login first; the branch below still
            // runs afterwards.
            if (!TextUtils.isEmpty(activity.appType)) {
                activity.postToLogin();
            }
            // fromWhere 1 opens MainActivity. Any other value, including the default -1, posts a
            // sticky Message with what 27, which subscribers that register later still receive.
            if (fromWhere == 1) {
                startActivity(MainActivity.class);
            } else {
                Message msg = new Message();
                msg.what = 27;
                EventBus.getDefault().postSticky(msg);
            }
        } else {
            // Hosts other than the guide activity only get RESULT_OK back.
            getActivity().setResult(Activity.RESULT_OK);
        }
        getActivity().finish();
    }

    /** 已选的学习方向打勾，保存时一并保留 */
    @Override
    public void showUserSubject(UserSubjectEntity entity) {
        // Pre-ticks by child id. Saved ids that are not in the current list stay in chosen and are
        // saved together with new picks.
        for (VocationNewEntity.chilllBean subject : entity.getEntity().getChildList()) {
            chosen.add(subject.getId());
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

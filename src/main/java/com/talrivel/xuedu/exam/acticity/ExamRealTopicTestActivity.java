/*
 * Browses paged past papers, filtered by subject and exam point and ordered newest or most-done,
 * then starts the chosen paper. Header taps open item dialogs through choose, and each pick
 * updates subjectId, siteIds or sortByHot and calls reload, which resets page to 1 and requests
 * again. Pull-down refresh also calls reload, while load-more advances page until it reaches
 * pages. showDataSuccess either replaces the rows (page 1) or appends to the rows already shown,
 * then sorts them when sortByHot is set. showSubjects and showSites fill the choices that the
 * dialogs offer.
 */
package com.talrivel.xuedu.exam.acticity;

import android.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.exam.contract.ExamRealTopicContract;
import com.talrivel.xuedu.exam.entity.CreateCustomExamEntity;
import com.talrivel.xuedu.exam.entity.ExamListEntity;
import com.talrivel.xuedu.exam.entity.ExamSelectSubject;
import com.talrivel.xuedu.exam.entity.ExamSitesEntity;
import com.talrivel.xuedu.exam.presenter.ExamRealTopicPresenter;
import com.talrivel.xuedu.util.RefreshUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 真题：按科目（分类）、排序（最新/最热）、考点（筛选）查看试卷，下拉刷新、上拉加载，选卷开考
 */
public class ExamRealTopicTestActivity extends BaseActivity<ExamRealTopicPresenter, ExamListEntity> implements ExamRealTopicContract.View,
        BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.real_classification_text)
    TextView realClassificationText;
    @BindView(R.id.real_classification_image)
    ImageView realClassificationImage;
    @BindView(R.id.real_sort_text)
    TextView realSortText;
    @BindView(R.id.real_sort_image)
    ImageView realSortImage;
    @BindView(R.id.real_filter_text)
    TextView realFilterText;
    @BindView(R.id.real_filter_image)
    ImageView realFilterImage;
    @BindView(R.id.real_topic_recyclerView)
    RecyclerView realTopicRecyclerView;
    @BindView(R.id.exam_list_refresh)
    BGARefreshLayout examListRefresh;
    @BindView(R.id.real_exam_title_bottom_line)
    View realExamTitleBottomLine;
    @BindView(R.id.real_classification_layout)
    LinearLayout realClassificationLayout;
    @BindView(R.id.real_sort_layout)
    LinearLayout realSortLayout;
    @BindView(R.id.real_filter_layout)
    LinearLayout realFilterLayout;

    private ExamRealTopicPresenter examRealTopicPresenter;
    private BaseQuickAdapter<ExamListEntity.EntityBean.ListBean, BaseViewHolder> adapter;
    /**
     * Child subjects flattened from every program. Index i here is dialog item i + 1, because item
     * 0 is "全部科目".
     */
    private final List<ExamSelectSubject.EntityBean> subjects = new ArrayList<>();
    /**
     * Exam points of the chosen subject. It stays empty until showSites arrives and is emptied
     * again on every subject change, and the filter dialog checks exactly this emptiness.
     */
    private List<ExamSitesEntity.EntityBean> sites = new ArrayList<>();
    /**
     * An empty string means no subject filter; siteIds works the same way for exam points.
     */
    private String subjectId = "";
    private String siteIds = "";
    private boolean sortByHot;
    /**
     * page is the page last requested, and pages is the page count from the latest response. pages
     * is 0 until the first response arrives, so load-more is refused until then.
     */
    private int page = 1;
    private int pages;

    @Override
    public ExamRealTopicPresenter getPresenter() {
        examRealTopicPresenter = new ExamRealTopicPresenter(this);
        return examRealTopicPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_exam_real_topic;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        examRealTopicPresenter.attachView(this, this);
        examListRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        examListRefresh.setDelegate(this);
        realTopicRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<ExamListEntity.EntityBean.ListBean, BaseViewHolder>(R.layout.item_exam_list) {
            @Override
            protected void convert(BaseViewHolder helper, ExamListEntity.EntityBean.ListBean item) {
                helper.setText(R.id.item_exam_list_name, item.getName())
                        .setText(R.id.item_exam_list_info, item.getYear() + "年  " + item.getQuestionCount() + "题  总分" + item.getScore() + "  " + item.getTime() + "分钟  "
                                + item.getDoCount() + "人做过  " + (item.getPrice() > 0 ? "¥" + item.getPrice() : "免费"));
            }
        };
        // getItem reads the adapter's current data, which after a hot sort is no longer in server
        // order.
        adapter.setOnItemClickListener((a, view, position) -> mPresenter.startTrueExam(adapter.getItem(position)));
        realTopicRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Subjects and the first page are requested independently. Until showSubjects has run, the
        // subject dialog offers only "全部科目".
        mPresenter.getExamSubject();
        mPresenter.getExamListData(page, subjectId, siteIds);
    }

    private void reload() {
        // Every filter or sort change restarts at page 1, which makes showDataSuccess replace the
        // rows instead of appending.
        page = 1;
        mPresenter.getExamListData(page, subjectId, siteIds);
    }

    @Override
    public void showDataSuccess(ExamListEntity entity) {
        // Both indicators are ended whichever gesture started the request.
        examListRefresh.endRefreshing();
        examListRefresh.endLoadingMore();
        pages = entity.getEntity().getPages();
        // A fresh copy is handed to setNewData. On page 1 it holds only the response rows;
        // otherwise it holds the rows already shown followed by the new page. For example, 10 rows
        // shown plus a page 2 of 10 gives 20 rows.
        List<ExamListEntity.EntityBean.ListBean> list = new ArrayList<>(page == 1 ? entity.getEntity().getList() : adapter.getData());
        if (page > 1) {
            list.addAll(entity.getEntity().getList());
        }
        if (sortByHot) {
            // Sorts the whole merged list in descending doCount, so appended rows can move above
            // earlier ones; a doCount of 30 sorts before 12. Without sortByHot the rows keep their
            // arrival order.
            Collections.sort(list, (o1, o2) -> o2.getDoCount() - o1.getDoCount());
        }
        adapter.setNewData(list);
    }

    @Override
    public void showSubjects(ExamSelectSubject entity) {
        subjects.clear();
        // Programs with a null child list are skipped, and children are appended in response
        // order.
        for (ExamSelectSubject.EntityBean program : entity.getEntity()) {
            if (program.getChildSubjectList() != null) {
                subjects.addAll(program.getChildSubjectList());
            }
        }
    }

    @Override
    public void showSites(ExamSitesEntity entity) {
        sites = entity.getEntity();
    }

    @Override
    public void showExam(CreateCustomExamEntity entity) {
        ExamBeginAcitivity.start(this, entity.getEntity());
    }

    @OnClick({R.id.real_classification_layout, R.id.real_sort_layout, R.id.real_filter_layout, R.id.real_topic_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.real_topic_back:
                finish();
                break;
            case R.id.real_classification_layout:
                // Item 0 is the "all" choice, so names is one longer than subjects.
                String[] names = new String[subjects.size() + 1];
                names[0] = "全部科目";
                for (int i = 0; i < subjects.size(); i++) {
                    names[i + 1] = subjects.get(i).getSubjectName();
                }
                choose(names, which -> {
                    // which is shifted back by one into subjects. With names ["全部科目", A, B], which
                    // 2 picks subjects.get(1), which is B.
                    subjectId = which == 0 ? "" : String.valueOf(subjects.get(which - 1).getId());
                    realClassificationText.setText(names[which]);
                    // The point filter belongs to the previous subject, so it is reset and sites
                    // is emptied. Points are fetched only for a specific subject, so under "全部科目"
                    // the filter dialog stays blocked.
                    siteIds = "";
                    realFilterText.setText("筛选");
                    sites = new ArrayList<>();
                    if (which > 0) {
                        mPresenter.getExamSites(subjectId);
                    }
                    reload();
                });
                break;
            case R.id.real_sort_layout:
                String[] sorts = {"最新", "最热"};
                choose(sorts, which -> {
                    // Index 1 is "最热". The sort happens on the client in showDataSuccess once the
                    // reload returns.
                    sortByHot = which == 1;
                    realSortText.setText(sorts[which]);
                    reload();
                });
                break;
            case R.id.real_filter_layout:
                // sites is empty when no subject is chosen yet or when its points have not
                // arrived.
                if (sites.isEmpty()) {
                    showShortToast("请先选择科目");
                    return;
                }
                String[] siteNames = new String[sites.size() + 1];
                siteNames[0] = "全部考点";
                for (int i = 0; i < sites.size(); i++) {
                    siteNames[i + 1] = sites.get(i).getName();
                }
                choose(siteNames, which -> {
                    // Uses the same one-off shift as the subject dialog, and item 0 clears the
                    // point filter.
                    siteIds = which == 0 ? "" : String.valueOf(sites.get(which - 1).getId());
                    realFilterText.setText(siteNames[which]);
                    reload();
                });
                break;
        }
    }

    private interface OnChoose {
        void onChoose(int which);
    }

    private void choose(String[] items, OnChoose onChoose) {
        // The tapped index goes straight to the callback. Dismissing the dialog without a tap
        // calls nothing.
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> onChoose.onChoose(which)).show();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reload();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // No request is sent once the last page is loaded; with pages 3 and page 3 this returns
        // false.
        if (page >= pages) {
            return false;
        }
        // page is advanced before the request, so showDataSuccess sees page > 1 and appends.
        page++;
        mPresenter.getExamListData(page, subjectId, siteIds);
        return true;
    }

    @Override
    public void showDataError(String message) {
        // Ends both indicators so a failed request does not leave a spinner running.
        examListRefresh.endRefreshing();
        examListRefresh.endLoadingMore();
        showShortToast(message);
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}

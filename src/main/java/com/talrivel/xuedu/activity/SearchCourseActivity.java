/*
 * Searches courses by name and shows them in a two-column grid with paging. Pressing search saves
 * the trimmed text in searchName, resets currentPage to 1 and asks for page 1. Load-more reuses
 * the saved searchName with the next page, so editing the box has no effect until search is
 * pressed again. showDataSuccess replaces or adds rows and settles the load-more footer;
 * showDataError moves the page back so the footer retry repeats it. Tapping a course opens
 * CourseDetailActivity with its id, type, large image and name.
 */
package com.talrivel.xuedu.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.adapter.CourseListAdapter;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.CourseListContract;
import com.talrivel.xuedu.entity.AddClassEntity;
import com.talrivel.xuedu.entity.ClassAllEntity;
import com.talrivel.xuedu.entity.CourseListEntity;
import com.talrivel.xuedu.entity.VocationNewEntity;
import com.talrivel.xuedu.presenter.CourseListPresenter;
import com.talrivel.xuedu.util.Constant;

/**
 * 按课程名搜索课程
 */
public class SearchCourseActivity extends BaseActivity<CourseListPresenter, CourseListEntity> implements CourseListContract.View {
    @BindView(R.id.search_course_edit)
    EditText searchCourseEdit;
    @BindView(R.id.search_course_recyclerView)
    RecyclerView searchCourseRecyclerView;
    private CourseListAdapter courseListAdapter;
    /**
     * Query saved at the last search press; null until then.
     */
    private String searchName;
    private int currentPage = 1;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.search_course_stateView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_course;
    }

    @Override
    public CourseListPresenter getPresenter() {
        return new CourseListPresenter(this);
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        courseListAdapter = new CourseListAdapter(this, R.layout.item_recommend_course);
        courseListAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseListEntity.EntityBean.ListBean bean = courseListAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.COURSEID, bean.getId());
            bundle.putString(Constant.COURSE_TYPE_KEY, bean.getCourseTypeKey());
            // getImageMap() and getMobileUrlMap() are called without null checks, so every listed
            // course needs both before it can open.
            bundle.putString(Constant.COURSE_IMG_KEY, bean.getImageMap().getMobileUrlMap().getLarge());
            bundle.putString(Constant.COURSE_NAME, bean.getCourseName());
            startActivity(CourseDetailActivity.class, bundle);
        });
        searchCourseRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        searchCourseRecyclerView.setAdapter(courseListAdapter);
        // Pre-increment asks for the page after the last one shown, using the same saved query;
        // the other filters go as null.
        courseListAdapter.setOnLoadMoreListener(() -> mPresenter.getCourseListData(String.valueOf(++currentPage), null, searchName, null, null, null), searchCourseRecyclerView);
    }

    @OnClick({R.id.search_course_back, R.id.search_course_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_course_back:
                finish();
                break;
            case R.id.search_course_btn:
                searchName = searchCourseEdit.getText().toString().trim();
                // Trimming comes first, so a box holding only spaces counts as empty and sends no
                // request.
                if (TextUtils.isEmpty(searchName)) {
                    showShortToast("请输入课程名称");
                    return;
                }
                // Reset before the request, so the response is handled as a fresh first page.
                currentPage = 1;
                mPresenter.getCourseListData("1", null, searchName, null, null, null);
                break;
        }
    }

    @Override
    public void showDataSuccess(CourseListEntity entity) {
        // Page 1 replaces the grid, with a toast when it is empty; later pages are added to the
        // end.
        if (currentPage == 1) {
            courseListAdapter.setNewData(entity.getEntity().getList());
            if (entity.getEntity().getList().isEmpty())
                showShortToast("没有找到相关课程");
        } else {
            courseListAdapter.addData(entity.getEntity().getList());
        }
        // Example: with totalPageSize 3, showing page 3 ends load-more, while showing page 2
        // completes it so the next scroll asks for page 3. A total of 0 on page 1 also ends it.
        if (currentPage >= entity.getEntity().getTotalPageSize()) {
            courseListAdapter.loadMoreEnd();
        } else {
            courseListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showDataError(String msg) {
        // A failed first page only shows a toast and keeps the grid that was already there.
        showShortToast(msg);
        if (currentPage > 1) {//下一页没取到：退回页码，点底部重试
            currentPage--;
            courseListAdapter.loadMoreFail();
        }
    }

    @Override
    public void showVocationData(VocationNewEntity entity) {
    }

    @Override
    public void showClassListData(ClassAllEntity entity) {
    }

    @Override
    public void onAddClassSuccess(AddClassEntity entity) {
    }

    @Override
    public void setAdapter() {
    }

    @Override
    public void applyResult() {
    }
}

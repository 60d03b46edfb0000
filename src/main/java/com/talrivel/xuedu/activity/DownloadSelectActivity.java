/*
 * Lets the user pick lessons of a course to download. initData flattens the course directory from
 * the intent into a lesson list with a parallel list of chapter names. It preselects the lesson at
 * the passed index, builds the list and asks the presenter for the course details, which are used
 * only for the course name. Checkbox state lives in a set of lesson indices, and the select-all
 * box and each row keep it in step. The download button queues each selected lesson through the
 * presenter, then clears the selection.
 */
package com.talrivel.xuedu.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.DownloadSelectContract;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.presenter.DownloadSelectPresenter;
import com.talrivel.xuedu.util.Constant;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择课程章节下载
 */
public class DownloadSelectActivity extends BaseActivity<DownloadSelectPresenter, CourseDetailEntity.DetailEntity> implements DownloadSelectContract.View {
    @BindView(R.id.download_select_recyclerView)
    RecyclerView downloadSelectRecyclerView;
    @BindView(R.id.download_select_all_ckb)
    CheckBox downloadSelectAllCkb;

    private int courseId;
    private String courseName;
    // 可下载的节（没有子节的章即为一节）与其所在章名
    private final List<CourseDetailEntity.DirectoryEntity.CourseCatalogListBean> lessons = new ArrayList<>();
    /**
     * Same length as lessons; entry i is the chapter name of lesson i.
     */
    private final List<String> chapters = new ArrayList<>();
    /**
     * Indices into lessons, not catalog ids.
     */
    private final Set<Integer> checked = new HashSet<>();
    private BaseQuickAdapter<CourseDetailEntity.DirectoryEntity.CourseCatalogListBean, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_select;
    }

    @Override
    public DownloadSelectPresenter getPresenter() {
        return new DownloadSelectPresenter();
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        courseId = getIntent().getIntExtra(Constant.COURSEID, 0);
        CourseDetailEntity.DirectoryEntity directory = (CourseDetailEntity.DirectoryEntity) getIntent().getSerializableExtra(Constant.COURSE_DIR_DATA);
        if (directory != null && directory.getCourseCatalogList() != null) {
            for (CourseDetailEntity.DirectoryEntity.CourseCatalogListBean chapter : directory.getCourseCatalogList()) {
                List<CourseDetailEntity.DirectoryEntity.CourseCatalogListBean> children = chapter.getChildCourseCatalogList();
                // A chapter with no children is itself a lesson under its own name; e.g. chapter A
                // with two children and chapter B with none give lessons [A1, A2, B] and chapters
                // [A, A, B].
                if (children == null || children.isEmpty()) {
                    lessons.add(chapter);
                    chapters.add(chapter.getCatalogName());
                } else {
                    for (CourseDetailEntity.DirectoryEntity.CourseCatalogListBean child : children) {
                        lessons.add(child);
                        chapters.add(chapter.getCatalogName());
                    }
                }
            }
        }
        // The index counts positions in the flattened list; the default -1, or any out-of-range
        // value, preselects nothing.
        int index = getIntent().getIntExtra(Constant.COURSE_DIR_INDEX, -1);
        if (index >= 0 && index < lessons.size()) {
            checked.add(index);
        }
        setAdapter();
        // Requested after the list is built; until the name arrives, the download button refuses
        // to start.
        mPresenter.getCourseDetail(courseId);
    }

    @Override
    public void setAdapter() {
        adapter = new BaseQuickAdapter<CourseDetailEntity.DirectoryEntity.CourseCatalogListBean, BaseViewHolder>(R.layout.item_download_select, lessons) {
            @Override
            protected void convert(BaseViewHolder helper, CourseDetailEntity.DirectoryEntity.CourseCatalogListBean item) {
                final int position = helper.getAdapterPosition();
                helper.setText(R.id.download_select_chapter, chapters.get(position))
                        .setGone(R.id.download_select_chapter, position == 0 || !chapters.get(position).equals(chapters.get(position - 1)));
                CheckBox checkBox = helper.getView(R.id.download_select_ckb);
                checkBox.setText(item.getCatalogName());
                // The old listener is removed first, so that setting the checked state of a
                // recycled row does not change the set for another row.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(checked.contains(position));
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        checked.add(position);
                    } else {
                        checked.remove(position);
                    }
                    // The select-all box follows the set: it is checked only when every lesson is
                    // selected.
                    downloadSelectAllCkb.setChecked(checked.size() == lessons.size());
                });
            }
        };
        downloadSelectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        downloadSelectRecyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.download_select_back, R.id.download_select_all_ckb, R.id.download_select_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.download_select_back:
                finish();
                break;
            case R.id.download_select_all_ckb:
                // The click arrives after the box has toggled, so isChecked is the new state:
                // checked fills in 0 to size-1, and unchecked leaves the set empty.
                checked.clear();
                for (int i = 0; downloadSelectAllCkb.isChecked() && i < lessons.size(); i++) {
                    checked.add(i);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.download_select_btn:
                if (courseName == null) {
                    showShortToast("课程信息加载中，请稍后");
                } else if (checked.isEmpty()) {
                    showShortToast("请选择要下载的章节");
                } else {
                    // The order follows the set's iteration, not necessarily list order.
                    for (int i : checked) {
                        mPresenter.download(courseId, courseName, chapters.get(i), lessons.get(i), i);
                    }
                    // Resets the selection, so a second tap does not queue the same lessons again.
                    checked.clear();
                    downloadSelectAllCkb.setChecked(false);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void showDataSuccess(CourseDetailEntity.DetailEntity detail) {
        courseName = detail.getEntity().getCourseName();
    }

    @Override
    public void onDownloadAdded(String catalogName) {
        showShortToast(catalogName + " 已加入下载");
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void applyResult() {

    }
}

/*
 * Shows a course catalogue as one flat list of chapters, each followed by its child sections. The
 * user picks a section by tapping or by previous/next, and the pick is broadcast over EventBus to
 * the player and other pages. Loading runs initData, then the presenter's getCourseCatalog, then
 * showDataSuccess, which flattens the tree, refreshes the adapter and posts the directory as a
 * sticky event. The selection is kept as index into that flat list, which is shared by the
 * highlight, the move logic, the download bundle and the question button. Share data arrives
 * separately as a sticky CourseDetailToOtherMessage.
 */
package com.talrivel.xuedu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.AdvisoryActivity;
import com.talrivel.xuedu.activity.CourseDetailActivity;
import com.talrivel.xuedu.activity.DownloadSelectActivity;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.activity.PutQuestionActivity;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.contract.CourseDetailContract;
import com.talrivel.xuedu.entity.CourseCouponEntity;
import com.talrivel.xuedu.entity.CourseDetailEntity;
import com.talrivel.xuedu.entity.CourseDetailToOtherMessage;
import com.talrivel.xuedu.entity.DirectoryMessage;
import com.talrivel.xuedu.entity.PlayInfoEntity;
import com.talrivel.xuedu.entity.UpdateQusEvent;
import com.talrivel.xuedu.presenter.CourseDetailPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程目录：章节列表，上一节、下一节，选中的章节交给播放、评价和提问
 */
public class CourseDetailDirectoryFragment extends BaseFragment<CourseDetailPresenter, CourseDetailEntity> implements CourseDetailContract.View {
    /**
     * Held statically so getInstance returns the same fragment on every call.
     */
    private static CourseDetailDirectoryFragment instance;
    @BindView(R.id.course_detail_directory_recyclerView)
    RecyclerView courseDetailDirectoryRecyclerView;
    @BindView(R.id.course_detail_directory_download_rbt)
    RadioButton courseDetailDirectoryDownloadRbt;
    @BindView(R.id.course_detail_directory_feedback_rbt)
    RadioButton courseDetailDirectoryFeedbackRbt;
    @BindView(R.id.course_detail_directory_question_rbt)
    RadioButton course_detail_directory_question_rbt;
    @BindView(R.id.course_detail_directory_share_rbt)
    RadioButton courseDetailDirectoryShareRbt;
    @BindView(R.id.dir_courseName)
    TextView dirCourseName;
    @BindView(R.id.directory_title)
    RelativeLayout directoryTitle;
    /**
     * Read from the arguments in initView, so COURSEID must be set before the view is created; a
     * missing key yields 0.
     */
    private int courseId;
    private CourseDetailEntity.DirectoryEntity directoryEntity;
    /**
     * Null until the sticky event arrives. While it is null, share does nothing and the download
     * page gets a null order number.
     */
    private CourseDetailToOtherMessage courseDetailToOtherMessage;
    //章节（含子节）按顺序排开，index 为选中的小节
    private List<CourseDetailEntity.DirectoryEntity.CourseCatalogListBean> catalogs = new ArrayList<>();
    /**
     * -1 means nothing is selected. Otherwise it indexes catalogs, which is also the adapter
     * position because the adapter wraps the same list.
     */
    private int index = -1;
    private DirectoryAdapter adapter;

    public static CourseDetailDirectoryFragment getInstance() {
        synchronized (CourseDetailDirectoryFragment.class) {
            if (instance == null)
                instance = new CourseDetailDirectoryFragment();
        }
        return instance;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_detail_directory;
    }

    @Override
    public CourseDetailPresenter getPresenter() {
        return new CourseDetailPresenter(getActivity());
    }

    @Override
    protected void initView() {
        courseId = getArguments().getInt(Constant.COURSEID);
        // The adapter holds the same catalogs list object, so refilling that list and calling
        // notifyDataSetChanged is enough to update the rows.
        adapter = new DirectoryAdapter(catalogs);
        adapter.setOnItemClickListener((a, view, position) -> select(position));
        courseDetailDirectoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        courseDetailDirectoryRecyclerView.setAdapter(adapter);
        // Hidden until a section is selected.
        directoryTitle.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.attachView(this, getActivity());
        // Registering only when not already registered avoids EventBus's error on a second
        // registration if initData runs again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mPresenter.getCourseCatalog(String.valueOf(courseId));
    }

    @Override
    public void showDataSuccess(CourseDetailEntity data) {
        directoryEntity = data.getEntity();
        catalogs.clear();
        // Only one level of children is added. For example, chapter A with sections a1 and a2,
        // plus chapter B with none, gives [A, a1, a2, B].
        for (CourseDetailEntity.DirectoryEntity.CourseCatalogListBean chapter : directoryEntity.getCourseCatalogList()) {
            catalogs.add(chapter);
            if (chapter.getChildCourseCatalogList() != null)
                catalogs.addAll(chapter.getChildCourseCatalogList());
        }
        adapter.notifyDataSetChanged();
        DirectoryMessage message = new DirectoryMessage();
        message.what = 21;
        message.directoryEntity = directoryEntity;
        // Posted as sticky so subscribers that register later still get the latest directory.
        EventBus.getDefault().postSticky(message);
    }

    private boolean isLesson(CourseDetailEntity.DirectoryEntity.CourseCatalogListBean bean) {
        // A row with null or empty children counts as a section. In the example above, a1, a2 and
        // B are sections, and A is only a heading.
        return bean.getChildCourseCatalogList() == null || bean.getChildCourseCatalogList().isEmpty();
    }

    /** 选中小节：交给课程详情播放，评价、提问页记下章节与答疑老师 */
    private void select(int position) {
        CourseDetailEntity.DirectoryEntity.CourseCatalogListBean bean = catalogs.get(position);
        // Taps on chapter headings are ignored and leave the selection unchanged.
        if (!isLesson(bean))
            return;
        index = position;
        // Rebinds every row, so the old highlight is cleared and the new one is drawn.
        adapter.notifyDataSetChanged();
        directoryTitle.setVisibility(View.VISIBLE);
        dirCourseName.setText(bean.getCatalogName());
        Message message = new Message();
        message.what = 24;
        message.obj = bean.getId();
        message.arg1 = index;
        // arg2 is 0 when the section allows no questions, and otherwise the teacher id plus one,
        // so a teacher id of 0 still gives a non-zero value. For example, teacher 7 gives 8.
        message.arg2 = bean.getIsQa() == 1 ? bean.getTeacherId() + 1 : 0;
        EventBus.getDefault().post(message);
        // The same Q&A state is also posted as a typed event carrying the flag, the teacher id and
        // the section id.
        EventBus.getDefault().post(new UpdateQusEvent(bean.getIsQa() == 1, bean.getTeacherId(), bean.getId()));
    }

    /** 上一节 / 下一节 */
    private void move(int step) {
        // Walks from index in the step direction, skipping headings. With index -1, next starts at
        // row 0 and previous finds nothing. In [A, a1, a2, B] with a2 selected, next picks B; from
        // a1, previous reaches heading A and then stops at the start.
        for (int i = index + step; i >= 0 && i < catalogs.size(); i += step) {
            if (isLesson(catalogs.get(i))) {
                select(i);
                return;
            }
        }
        // Reached only when no section lies in that direction, so the selection stays as it was.
        showShortToast(step < 0 ? "已经是第一节" : "已经是最后一节");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareInfo(CourseDetailToOtherMessage message) {
        // Only messages whose what is 120 are kept; other messages of this type are ignored.
        if (message.what == 120)
            courseDetailToOtherMessage = message;
    }

    @OnClick({R.id.course_detail_directory_download_rbt, R.id.course_detail_directory_feedback_rbt, R.id.course_detail_directory_question_rbt,
            R.id.course_detail_directory_share_rbt, R.id.dir_title_last, R.id.dir_title_last_tv, R.id.dir_title_next, R.id.dir_title_next_tv,
            R.id.course_detail_directory_advisory})
    public void onViewClicked(View view) {
        // The cast requires the host to be CourseDetailActivity, which the feedback, question and
        // advisory branches use.
        CourseDetailActivity activity = (CourseDetailActivity) getActivity();
        switch (view.getId()) {
            case R.id.dir_title_last:
            case R.id.dir_title_last_tv:
                move(-1);
                break;
            case R.id.dir_title_next:
            case R.id.dir_title_next_tv:
                move(1);
                break;
            case R.id.course_detail_directory_download_rbt:
                // Guests go to login carrying bundleHere, and the return skips the rest of the
                // handler.
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.COURSEID, courseId);
                bundle.putSerializable(Constant.COURSE_DIR_DATA, directoryEntity);
                // This can still be -1 if no section has been picked.
                bundle.putInt(Constant.COURSE_DIR_INDEX, index);
                bundle.putString(Constant.ORDER_NUM_KEY, courseDetailToOtherMessage == null ? null : courseDetailToOtherMessage.orderNo);
                startActivity(DownloadSelectActivity.class, bundle);
                break;
            case R.id.course_detail_directory_feedback_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                activity.feedback();
                break;
            case R.id.course_detail_directory_question_rbt:
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                    return;
                }
                // Asking a question requires a selected section whose isQa is 1; the teacher id
                // comes from that section.
                if (index < 0) {
                    showShortToast("请选择章节后再提问!");
                    return;
                }
                CourseDetailEntity.DirectoryEntity.CourseCatalogListBean bean = catalogs.get(index);
                if (bean.getIsQa() != 1) {
                    showShortToast("该章节不允许提问!");
                    return;
                }
                Intent intent = new Intent(getActivity(), PutQuestionActivity.class);
                intent.putExtra(Constant.TEACHERID_KEY, bean.getTeacherId());
                // For a package course, the activity's packCourseId is sent as courseId and its
                // courseId as packageId. Other course types send only courseId.
                if ("PACKAGE".equals(getArguments().getString(Constant.COURSE_TYPE_KEY))) {
                    intent.putExtra("courseId", activity.packCourseId);
                    intent.putExtra("packageId", activity.courseId);
                } else {
                    intent.putExtra("courseId", activity.courseId);
                }
                intent.putExtra("catalogId", String.valueOf(bean.getId()));
                startActivity(intent);
                break;
            case R.id.course_detail_directory_share_rbt:
                // Does nothing until the share message has arrived.
                if (courseDetailToOtherMessage != null)
                    new BottomDialog(courseDetailToOtherMessage.shareUrl, courseDetailToOtherMessage.courseName,
                            courseDetailToOtherMessage.courseDes, courseDetailToOtherMessage.courseImageUrl).show(getActivity(), 0);
                break;
            case R.id.course_detail_directory_advisory:
                Bundle advisory = new Bundle();
                advisory.putString("WEB_URL", activity.webUrl);
                startActivity(AdvisoryActivity.class, advisory);
                break;
        }
    }

    /**
     * Uses the fragment's catalogs list and reads index and isLesson from the outer fragment.
     */
    private class DirectoryAdapter extends BaseQuickAdapter<CourseDetailEntity.DirectoryEntity.CourseCatalogListBean, BaseViewHolder> {

        DirectoryAdapter(List<CourseDetailEntity.DirectoryEntity.CourseCatalogListBean> data) {
            super(R.layout.item_course_directory, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseDetailEntity.DirectoryEntity.CourseCatalogListBean item) {
            boolean lesson = isLesson(item);
            // Sections are indented by four spaces and show the trial label when isFree is set;
            // headings show neither. The highlight colour goes to the row whose layout position
            // equals index.
            helper.setText(R.id.item_directory_name, (lesson ? "    " : "") + item.getCatalogName())
                    .setText(R.id.item_directory_free, lesson && item.isFree() ? "试听" : "")
                    .setTextColor(R.id.item_directory_name, helper.getLayoutPosition() == index ? 0xff3ec89f : 0xff333333);
        }
    }

    @Override
    protected void doRetry() {
    }

    @Override
    public void unRegisterSomething() {
        // Unregisters only if registered, matching the guarded register in initData.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    /**
     * The remaining view callbacks are left empty, because this fragment uses only the catalogue
     * result.
     */
    @Override
    public void showCourseDetailData(CourseDetailEntity.DetailEntity entity) {
    }

    @Override
    public void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity entity) {
    }

    @Override
    public void showBuyFeeResult(boolean isSuccess) {
    }

    @Override
    public void onPlayCodeSuccess(PlayInfoEntity entity) {
    }

    @Override
    public void setCourseCoupon(List<CourseCouponEntity.EntityBean> coupons) {
    }

    @Override
    public void takeCouponSuccess() {
    }
}

/*
 * Builds the study home screen: a sized image banner, a subject row, a headline ticker, hot live,
 * selected and hot course rows, a free live list and a "continue studying" bar. initData attaches
 * the presenter and sends four requests: course lists, subjects with articles, free lives and the
 * banner. Each reply arrives in its own success callback, which dismisses the shared progress
 * dialog, ends the pull-to-refresh, replaces that section's stored list and rebuilds its adapter
 * and click handlers. Pull-to-refresh and doRetry repeat the same four requests. onResume reads
 * the stored user id and, for a signed-in user, requests the last play history; that reply sets
 * the flags the scroll listener uses to slide the continue bar in or hide it.
 */
package com.talrivel.xuedu.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.AdvisoryActivity;
import com.talrivel.xuedu.activity.CourseDetailActivity;
import com.talrivel.xuedu.activity.CourseListActivity;
import com.talrivel.xuedu.activity.InformationDetailsActivity;
import com.talrivel.xuedu.activity.InformationListActivity;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.activity.MainActivity;
import com.talrivel.xuedu.activity.SearchCourseActivity;
import com.talrivel.xuedu.adapter.MainNewChoiceCourseAdapter;
import com.talrivel.xuedu.adapter.MainNewFreeLiveAdapter;
import com.talrivel.xuedu.adapter.MainNewHotCourseAdapter;
import com.talrivel.xuedu.adapter.MainNewHotLiveNewAdapter;
import com.talrivel.xuedu.adapter.MainNewProjectAdapter;
import com.talrivel.xuedu.base.BaseFragment;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.contract.StudyNewContract;
import com.talrivel.xuedu.entity.ChooseBannerEntity;
import com.talrivel.xuedu.entity.LastPlayHistoryEntity;
import com.talrivel.xuedu.entity.StudyNewEntity;
import com.talrivel.xuedu.entity.StudyNewFreeLiveEntity;
import com.talrivel.xuedu.entity.StudyNewMajorEntity;
import com.talrivel.xuedu.entity.UserUnreadMsgEntity;
import com.talrivel.xuedu.presenter.StudyNewPresenter;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.DimensUtils;
import com.talrivel.xuedu.util.GlideImageLoader;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RecordStudyTools;
import com.talrivel.xuedu.util.RefreshUtil;
import com.talrivel.xuedu.util.ToastUtil;
import com.talrivel.xuedu.util.UriUtils;
import com.talrivel.xuedu.widget.ObservableScrollView;
import com.talrivel.xuedu.widget.VerticalTextview;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面改版
 */
public class StudyNewContentFragment extends BaseFragment<StudyNewPresenter, StudyNewEntity>
		implements StudyNewContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

	/**
	 * Held in a static field, so every getInstance call after the first returns the same fragment
	 * object.
	 */
	private static StudyNewContentFragment instance;

	/**
	 * Creates the instance lazily while holding the class lock, so two threads calling at once
	 * cannot each build one; the return after the block hands back whichever instance the lock
	 * holder stored.
	 */
	public static StudyNewContentFragment getInstance() {
		synchronized (StudyNewContentFragment.class) {
			if (instance == null) {
				instance = new StudyNewContentFragment();
			}
		}
		return instance;
	}


	@BindView(R.id.banner)
	Banner banner;
	@BindView(R.id.all_lin)
	RelativeLayout all_lin;
	@BindView(R.id.fl_banner)
	FrameLayout fl_banner;
	@BindView(R.id.rec_type)
	RecyclerView recType;
	@BindView(R.id.broadcast_tv)
	VerticalTextview broadcast_tv;
	@BindView(R.id.course_tv_hot)
	TextView courseTvHot;
	@BindView(R.id.course_tv_select)
	TextView courseTvSelect;
	@BindView(R.id.rec_live)
	RecyclerView recLive;   //live
	@BindView(R.id.hot_live_tv)
	TextView hotLiveTv;
	@BindView(R.id.rec_course_free)
	RecyclerView recCourseFree;
	@BindView(R.id.rec_course_selected)
	RecyclerView recCourseSelected;
	@BindView(R.id.rec_course_hot)
	RecyclerView recCourseHot;
	@BindView(R.id.observableScrollView)
	ObservableScrollView observableScrollView;

	@BindView(R.id.courseList_refresh)
	BGARefreshLayout courseListRefresh;

	@BindView(R.id.free_live_layout)
	LinearLayout freeLayout;
	@BindView(R.id.hot_live_layout)
	RelativeLayout hotLiveLayout;


	@BindView(R.id.to_live_list_icon)
	LinearLayout toLiveListIcon;


	@BindView(R.id.nodata_liveHot)
	LinearLayout nodata_liveHot;    //live
	@BindView(R.id.nodata_free)
	LinearLayout nodata_free;
	@BindView(R.id.nodata_courseSelected)
	LinearLayout nodata_courseSelected;
	@BindView(R.id.nodata_courseHot)
	LinearLayout nodata_courseHot;




	@BindView(R.id.course_more)
	LinearLayout course_more;
	@BindView(R.id.course_hot_more)
	LinearLayout course_hot_more;

	@BindView(R.id.live_free_more)
	LinearLayout live_free_more;

	@BindView(R.id.icon_broadcast)
	ImageView icon_broadcast;

	@BindView(R.id.broad_more)
	ImageView broad_more;
	@BindView(R.id.cancel_icon)
	ImageView cancel_icon;



	/**
	 * The "更多" entry that showMajorListSuccess appends to every subject list; one object is reused
	 * across refreshes, and its name is set again before each append.
	 */
	StudyNewMajorEntity.EntityBean.SubjectListBean subjectListBean = new StudyNewMajorEntity.EntityBean.SubjectListBean();

	private StudyNewPresenter studyNewPresenter;
	private MainNewProjectAdapter projectAdapter;
	private MainNewHotLiveNewAdapter hotLiveAdapter;
	private MainNewChoiceCourseAdapter choiceCourseAdapter;
	private MainNewHotCourseAdapter hotCourseAdapter;
	private MainNewFreeLiveAdapter freeLiveAdapter;

	/**
	 * 直播列表
	 */
	private List<StudyNewEntity.EntityBean.HotLiveCourseListBean> hotLiveList;
	/**
	 * 精选课程列表
	 */
	private List<StudyNewEntity.EntityBean.ChoiceCourseListBean> choiceCourseList;
	/**
	 * 热门课程列表
	 */
	private List<StudyNewEntity.EntityBean.HotCourseListBean> hotCourseList;
	/**
	 * 专业列表
	 */
	private List<StudyNewMajorEntity.EntityBean.SubjectListBean> subjectList;
	private List<StudyNewMajorEntity.EntityBean.ArticleListBean> articleList;
	/**
	 * 免费直播列表
	 */
	private List<StudyNewFreeLiveEntity.EntityBean> freeLiveList;
	/**
	 * isLoadMore is cleared when a pull-to-refresh starts and set back to true in applyResult.
	 */
	private boolean isLoadMore, isdown;
	private int isDownNum = 0;

	/**
	 * Built once in initData and shown again on later initData calls; every success callback and
	 * showDataError dismisses it, so whichever of the four replies arrives first hides it.
	 */
	private ProgressDialog progressDialog;



	/**
	 * Stores the new presenter in studyNewPresenter, which initData, doRetry, refresh and onResume
	 * all call through, so this must run before any of them.
	 */
	@Override
	public StudyNewPresenter getPresenter() {
		studyNewPresenter = new StudyNewPresenter(getActivity());
		return studyNewPresenter;
	}

	@Override
	public void showDataSuccess(StudyNewEntity entity) {
	}

	/**
	 * The error text is compared with the logout string resource; on a match the host is cast to
	 * MainActivity, so this fragment must sit in a MainActivity when that error arrives. The
	 * dialog is dismissed for any error.
	 */
	@Override
	public void showDataError(String error) {
		if (this.getResources().getString(R.string.logout).equals(error)) {
			((MainActivity) getActivity()).showLogoutDialog();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Closes the dialog, marks isLoadMore and ends both refresh animations without touching any
	 * list or adapter.
	 */
	@Override
	public void applyResult() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		isLoadMore = true;
		courseListRefresh.endRefreshing();
		courseListRefresh.endLoadingMore();
	}
	
	/**
	 * Reissues the same four requests as initData; each answer comes back through its own success
	 * callback.
	 */
	@Override
	protected void doRetry() {
		studyNewPresenter.getLiveCourseListData();
		studyNewPresenter.getMajorList();
		studyNewPresenter.getFreeLive();
		studyNewPresenter.getBanner();
	}

	@Override
	protected void initView() {
		// Setting the delegate routes the layout's refresh and load-more events to the two
		// callbacks further down.
		BGAMeiTuanRefreshViewHolder refreshViewHolder = RefreshUtil.getRefreshHolder(true);
		courseListRefresh.setRefreshViewHolder(refreshViewHolder);
		courseListRefresh.setDelegate(this);
	}

	/**
	 * Resume position in milliseconds for the course detail screen, built from the last play
	 * history's hour, minute and second strings.
	 */
	private long hTimess;

	/**
	 * One handler serves all listed ids; the whole switch runs inside a try, so any exception,
	 * such as a null in the history chain or a duration string that does not parse, ends the click
	 * with nothing opened.
	 */
	@OnClick({R.id.to_live_list_icon,R.id.broad_more,R.id.course_hot_more,R.id.course_more,R.id.live_free_more,R.id.cancel_icon,R.id.last_history_toStudy,R.id.btn_search})
	public void onViewClicked(View v) {
		try {
			Bundle bundle = new Bundle();
			switch (v.getId()) {
				case R.id.broad_more://更多
					startActivity(InformationListActivity.class);
					break;
				case R.id.btn_search://搜索
					startActivity(SearchCourseActivity.class);
					break;
				case R.id.to_live_list_icon: //跳转到直播列表 所有直播
				case R.id.live_free_more: //跳转到直播列表
					startActivity(LiveListNewAct.class);
					break;
				case R.id.course_more://跳转到课程列表
				case R.id.course_hot_more:
					// The "more" links pass course id 0, while subject clicks pass the subject's
					// own id.
					bundle.putInt(Constant.COURSEID,0);
					startActivity(CourseListActivity.class,bundle);
					break;
				case R.id.cancel_icon: //隐藏 显示
					last_history_lin.setVisibility(View.GONE);
					// The stored flag is read by onResume and the scroll listener, which keep the
					// bar hidden until initData writes false again.
					PreferencesUtils.putBoolean(getActivity(),Constant.LASTHITORY,true);//全局控制消失还是显示
					break;
				case R.id.last_history_toStudy: //继续学习
					// palyHistoryData is set only by showHistorySuccess, and only when that reply
					// carries an entity.
					if (palyHistoryData == null) {
						ToastUtil.showShort("暂时没有学习记录");
					}else{
						bundle.putInt(Constant.COURSEID, palyHistoryData.getBuyCourse().getId());
						bundle.putString(Constant.COURSE_TYPE_KEY, palyHistoryData.getBuyCourse().getCourseTypeKey());
						bundle.putString(Constant.COURSE_IMG_KEY, palyHistoryData.getBuyCourse().getImageMap().getMobileUrlMap().getLarge());
						bundle.putString(Constant.COURSE_NAME, palyHistoryData.getBuyCourse().getCourseName());
						bundle.putInt("catalogId", palyHistoryData.getCourseCatalog().getId());
						if (palyHistoryData.getDurationMap() != null) {
							// Example: H "1", M "2", S "3" gives 3,600,000 + 120,000 + 3,000 =
							// 3,723,000 ms. With no durationMap playback resumes from 0.
							hTimess = Long.parseLong(palyHistoryData.getDurationMap().getH()) * 60 * 60 * 1000 + Long.parseLong(palyHistoryData.getDurationMap().getM()) * 60 * 1000 + Long.parseLong(palyHistoryData.getDurationMap().getS()) * 1000;
						} else {
							hTimess = 0;
						}
						bundle.putLong(Constant.COURSE_PLAY_HISTORY_TIME, hTimess);
						startActivity(CourseDetailActivity.class, bundle);
					}
					break;
			}
		}catch (Exception e){
			
		}
		
	}


	@Override
	public void setAdapter() {
	}

	/**
	 * True when the history reply has an entity but no bought course; the scroll listener then
	 * returns early and never shows the bar.
	 */
	private boolean isHistoryData;

	private LastPlayHistoryEntity.EntityBean palyHistoryData;

	//直播 精选
	@Override
	public void showLiveCourseListSuccess(StudyNewEntity entity) {
		// Handles the reply for the hot live, selected and hot course rows: after dialog and
		// refresh cleanup, each row gets a horizontal layout and either a fresh adapter with a
		// click handler or its empty state.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Clears the lists from the previous reply before the fields are pointed at the new
		// reply's lists.
		if (hotLiveList != null) {
			hotLiveList.clear();
		}
		if (choiceCourseList != null) {
			choiceCourseList.clear();
		}
		if (hotCourseList != null) {
			hotCourseList.clear();
		}
		courseListRefresh.endRefreshing();
		courseListRefresh.endLoadingMore();
		hotLiveList = entity.getEntity().getHotLiveCourseList();
		choiceCourseList = entity.getEntity().getChoiceCourseList();
		hotCourseList = entity.getEntity().getHotCourseList();
		// One Intent and one Bundle are shared by every item click in the three rows below; each
		// click overwrites the same keys before it starts the next screen.
		final Intent intent = new Intent();
		final Bundle bundle = new Bundle();
		//直播
		LinearLayoutManager liveManager = new LinearLayoutManager(getActivity());
		liveManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recLive.setLayoutManager(liveManager);
		// An empty hot-live list hides the whole section, its no-data view included, unlike the
		// course rows, which show a placeholder.
		if (hotLiveList.size() != 0) {
			recLive.setVisibility(View.VISIBLE);
			hotLiveLayout.setVisibility(View.VISIBLE);
			hotLiveAdapter = new MainNewHotLiveNewAdapter(getActivity(), hotLiveList);
			recLive.setAdapter(hotLiveAdapter);
			hotLiveAdapter.setOnItemClickListener(new MainNewHotLiveNewAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(View view, MainNewHotLiveNewAdapter.ViewName viewName, int position) {
					intent.setClass(getActivity(), LiveDetailNewAct.class);
					// The click position indexes hotLiveList, the same list the adapter was built
					// from, so rows and data stay aligned.
					intent.putExtra("courseId", hotLiveList.get(position).getDataTypeMap().getId());
					startActivity(intent);

				}
			});
		} else {
			recLive.setVisibility(View.GONE);
			hotLiveLayout.setVisibility(View.GONE);
			nodata_liveHot.setVisibility(View.GONE);
		}

		//精选课程
		LinearLayoutManager lm = new LinearLayoutManager(getActivity());
		lm.setOrientation(LinearLayoutManager.HORIZONTAL);
		recCourseSelected.setLayoutManager(lm);
		// For both course rows, an empty list hides the row and shows its no-data placeholder.
		if (choiceCourseList.size() != 0) {
			choiceCourseAdapter = new MainNewChoiceCourseAdapter(getActivity(), R.layout.item_main_new_selected_course, choiceCourseList);
			recCourseSelected.setAdapter(choiceCourseAdapter);
			choiceCourseAdapter.setOnItemClickListener((adapter, view, position) -> {
				bundle.putInt(Constant.COURSEID, choiceCourseList.get(position).getDataTypeMap().getId());
				bundle.putString(Constant.COURSE_TYPE_KEY, choiceCourseList.get(position).getDataTypeMap().getCourseTypeKey());
				bundle.putString(Constant.COURSE_IMG_KEY, choiceCourseList.get(position).getDataTypeMap().getImageMap().getMobileUrlMap().getLarge());
				bundle.putString(Constant.COURSE_NAME, choiceCourseList.get(position).getDataTypeMap().getCourseName());
				startActivity(CourseDetailActivity.class, bundle);
			});
		} else {
			recCourseSelected.setVisibility(View.GONE);
			nodata_courseSelected.setVisibility(View.VISIBLE);
		}

		//热门课程
		LinearLayoutManager hm = new LinearLayoutManager(getActivity());
		hm.setOrientation(LinearLayoutManager.HORIZONTAL);
		recCourseHot.setLayoutManager(hm);
		if (hotCourseList.size() != 0) {
			hotCourseAdapter = new MainNewHotCourseAdapter(getActivity(), R.layout.item_main_new_selected_course, hotCourseList);
			recCourseHot.setAdapter(hotCourseAdapter);
			hotCourseAdapter.setOnItemClickListener((adapter, view, position) -> {
				bundle.putInt(Constant.COURSEID, hotCourseList.get(position).getDataTypeMap().getId());
				bundle.putString(Constant.COURSE_TYPE_KEY, hotCourseList.get(position).getDataTypeMap().getCourseTypeKey());
				bundle.putString(Constant.COURSE_IMG_KEY, hotCourseList.get(position).getDataTypeMap().getImageMap().getMobileUrlMap().getLarge());
				bundle.putString(Constant.COURSE_NAME, hotCourseList.get(position).getDataTypeMap().getCourseName());
				// Only the hot row adds the course status, as a string, under "is_sold_out".
				bundle.putString("is_sold_out", hotCourseList.get(position).getStatus() + "");

				startActivity(CourseDetailActivity.class, bundle);
			});
		} else {
			recCourseHot.setVisibility(View.GONE);
			nodata_courseHot.setVisibility(View.VISIBLE);
		}

	}

	//跑马灯
	private ArrayList<String> titleList = new ArrayList<>();
	/**
	 * Fills the subject row and the headline ticker from one reply; the subject list gets the
	 * "more" entry appended at its end, and ticker titles are rebuilt from articleList so a
	 * clicked ticker position maps back to its article.
	 */
	@Override
	public void showMajorListSuccess(StudyNewMajorEntity entity) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (subjectList != null) {
			subjectList.clear();
		}
		if (articleList != null) {
			articleList.clear();
		}
		courseListRefresh.endRefreshing();
		courseListRefresh.endLoadingMore();
		subjectListBean.setSubjectName("更多");
		subjectList = entity.getEntity().getSubjectList();
		subjectList.add(subjectListBean);
		articleList = entity.getEntity().getArticleList();
		//专业
		recType.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.HORIZONTAL, false) {
			@Override
			public boolean canScrollVertically() {
				return false;  //不可以滚动
			}
		});
		recType.setNestedScrollingEnabled(false);
		projectAdapter = new MainNewProjectAdapter(R.layout.item_main_new_type, subjectList);
		recType.setAdapter(projectAdapter);
		projectAdapter.setOnItemClickListener((adapter, view, position) -> {
			Bundle bundle = new Bundle();
			bundle.putInt(Constant.COURSEID, subjectList.get(position).getId());
			bundle.putString(Constant.COURSE_NAME, subjectList.get(position).getSubjectName());
			startActivity(CourseListActivity.class, bundle);
		});
		// 设置滚动的内容
		titleList.clear();
		// Titles are added in articleList order, so ticker position i is article i in the click
		// handler below.
		for (int i = 0; i < articleList.size(); i++) {
			titleList.add(articleList.get(i).getDataTypeMap().getTitle());
		}
		broadcast_tv.setTextList(titleList);
		//设置间距
		broadcast_tv.setText(12, 5, getResources().getColor(R.color.col_121212));
		// 设置停留时长间隔
		broadcast_tv.setTextStillTime(3000);
		// 设置动画时间
		broadcast_tv.setAnimTime(300);
		// 设置滚动
		broadcast_tv.startAutoScroll();
		// 点击事件
		broadcast_tv.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				final Intent intent = new Intent();
				// The ticker position indexes articleList directly.
				intent.putExtra("articleId", articleList.get(position).getDataTypeMap().getId());
				intent.setClass(getActivity(), InformationDetailsActivity.class);
				startActivity(intent);
			}
		});
	}

	//免费列表
	@Override
	public void showFreeLiveSuccess(StudyNewFreeLiveEntity entity) {
		// Rebuilds the free live list; a null or empty reply hides the whole section, otherwise
		// each row click either sends the user to sign in or logs into that live room.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (freeLiveList != null) {
			freeLiveList.clear();
		}
		courseListRefresh.endRefreshing();
		courseListRefresh.endLoadingMore();
		freeLiveList = entity.getEntity();
		//直播
		recCourseFree.setLayoutManager(new LinearLayoutManager(getActivity()) {
			@Override
			public boolean canScrollVertically() {
				return false;  //不可以滚动
			}
		});
		// Together with the non-scrolling layout manager above, this leaves vertical scrolling to
		// the outer scroll view.
		recCourseFree.setNestedScrollingEnabled(false);
		if (freeLiveList != null) {
			if (freeLiveList.size() != 0) {
				recCourseFree.setVisibility(View.VISIBLE);
				freeLayout.setVisibility(View.VISIBLE);
				freeLiveAdapter = new MainNewFreeLiveAdapter(R.layout.item_main_free_live_list, freeLiveList);
				recCourseFree.setAdapter(freeLiveAdapter);
				freeLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
						// A user id equal to the default id means nobody is signed in, so the
						// login screen opens instead of the room.
						if (localUserId == Constant.USERDEFAULTID) {
							startActivity(LoginActivity.class, bundleHere);
						} else {
							String name = PreferencesUtils.getString(getActivity(), Constant.USER_NAME_KEY);
							// Room login takes the room id, the item's student code as viewer
							// token, the stored user name or "Android用户" when it is empty, and the
							// item's live account as user id.
							enterLiveRoom(freeLiveList.get(position).getRoomId(),
									freeLiveList.get(position).getStudentCode(),
									TextUtils.isEmpty(name) ? "Android用户" : name,
									freeLiveList.get(position).getLiveAccount());
						}
					}
				});
			} else {
				freeLayout.setVisibility(View.GONE);
				recCourseFree.setVisibility(View.GONE);
			}
		} else {
			recCourseFree.setVisibility(View.GONE);
			freeLayout.setVisibility(View.GONE);
		}
	}

	//banner
	@Override
	public void showBannerSuccess(ChooseBannerEntity entity) {
		// Loads banner image URLs and sets how a tap on each image is routed; when the reply has
		// no entity the banner is left unchanged.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		courseListRefresh.endRefreshing();
		courseListRefresh.endLoadingMore();
		if (entity.getEntity() != null) {
			List<String> bannerImgList = new ArrayList<>();
			List<ChooseBannerEntity.EntityBean> bannerList = entity.getEntity();
			// URLs are collected in bannerList order, so a clicked banner position indexes the
			// same entity.
			for (int i = 0; i < bannerList.size(); i++) {
				bannerImgList.add(bannerList.get(i).getImageMap().getUrl());
			}
			banner.setImages(bannerImgList);
			banner.setOnBannerListener(new OnBannerListener() {
				@Override
				public void OnBannerClick(int position) {
					ChooseBannerEntity.EntityBean entityBean = bannerList.get(position);
					int redirectType = entityBean.getRedirectType();
					// Types 1 and 3 record page count "8" and open the entity's page URL in
					// AdvisoryActivity, titled "详情".
					if (redirectType==1||redirectType==3){//h5 //url
						RecordStudyTools.getInstance().savePageCount("8");
						String url = entityBean.getPageUrl();

						Bundle bundle = new Bundle();
						bundle.putString("WEB_URL", url);
						bundle.putString("title", "详情");
						startActivity(AdvisoryActivity.class, bundle);
					}else {
						// Other types become a course type string: 2 VIDEO, 4 LIVE, 5 COLUMNS, 6
						// PACKAGE, and any other value leaves it empty. LIVE opens the live detail
						// screen; every other value opens the course detail screen.
						int courseId = entityBean.getCourseId();
						String type = "";
						if (redirectType==2){
							type = "VIDEO";
						}else if (redirectType==4){
							type = "LIVE";
						}else if (redirectType==5){
							type = "COLUMNS";
						}else if (redirectType==6){
							type = "PACKAGE";
						}
						Bundle bundle = new Bundle();
						bundle.putInt(Constant.COURSEID,courseId);
						bundle.putString(Constant.COURSE_TYPE_KEY,type);
						bundle.putString(Constant.COURSE_IMG_KEY,entityBean.getImageMap().getUrl());
						if ("LIVE".equals(type)){
							startActivity(LiveDetailNewAct.class,bundle);
						}else {
							startActivity(CourseDetailActivity.class, bundle);
						}
					}

				}
			});
			// Started only after the images and the click listener are set.
			banner.start();
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.frg_study_new_content;
	}

	@Override
	protected void initData(Bundle bundle) {
		// The dialog is built once with its loading message; later calls only show it again.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("数据加载中...");
			progressDialog.show();
		} else {
			progressDialog.show();
		}

		RecordStudyTools.getInstance().savePageCount("1");

		// attachView runs before the four requests so their replies reach this view.
		studyNewPresenter.attachView(this, getActivity());
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
		//动态计算banner的高度
		layoutParams.width = getResources().getDisplayMetrics().widthPixels - DimensUtils.dipToPx(getContext(), 30);
		layoutParams.height = (int) (layoutParams.width / 1.875f);
		banner.setLayoutParams(layoutParams);
		banner.setIndicatorGravity(7);
		banner.setImageLoader(new GlideImageLoader());
		banner.setBannerAnimation(Transformer.Default);
		banner.isAutoPlay(true);
		banner.setDelayTime(3000);
		//热门 精选 直播
		studyNewPresenter.getLiveCourseListData();
		//学习 专业
		studyNewPresenter.getMajorList();
		//免费直播列表
		studyNewPresenter.getFreeLive();
		//banner
		studyNewPresenter.getBanner();

		// Each initData resets the closed flag, so a bar the user closed earlier can appear again.
		PreferencesUtils.putBoolean(getActivity(),Constant.LASTHITORY,false);
		animationOut = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_close);
		animationIn = AnimationUtils.loadAnimation(getActivity(), R.anim.push_out_show);
		// Decides on every scroll whether the continue bar shows; signed-out users and histories
		// without a bought course return at once.
		observableScrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
			if (localUserId == Constant.USERDEFAULTID) {  //未登录
				return;
			}
			if (isHistoryData) { //没有历史数据
				return;
			}
			scrollView.getChildAt(0).getHeight();
			scrollView.getHeight();
			if (localUserId != Constant.USERDEFAULTID) {  //已登录状态
				if (isPlayData) { //有历史数据
					if (PreferencesUtils.getBoolean(getActivity(),Constant.LASTHITORY,false)) { //点击了关闭
						last_history_lin.setVisibility(View.GONE);
					} else { //没有点击
						// At the very top (y 0) the bar hides. When the offset shrinks (oldy
						// greater than y) it shows, sliding in only if it was not already visible,
						// so the animation does not restart on each scroll event. Any other move
						// hides it.
						if (y == 0) {
							last_history_lin.setVisibility(View.GONE);
						} else if (oldy > y) {  //上滑
							if (last_history_lin.getVisibility() != View.VISIBLE) {
								last_history_lin.startAnimation(animationIn);
							}
							last_history_lin.setVisibility(View.VISIBLE);
						} else {  //下滑隐藏
							last_history_lin.setVisibility(View.GONE);
						}
					}
				} else { // 没有历史数据
					last_history_lin.setVisibility(View.GONE);
				}
			} else {
				last_history_lin.setVisibility(View.GONE);
			}
		});
	}

	private Animation animationOut, animationIn;

	/**
	 * Returns false and requests nothing, so only pull-to-refresh loads data again.
	 */
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		return false;
	}

	/**
	 * Clears isLoadMore and repeats the four requests; each reply ends the refresh animation.
	 */
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		isLoadMore = false;
		studyNewPresenter.getLiveCourseListData(); // 热门 精选 直播
		//专业 学习
		studyNewPresenter.getMajorList();
		//免费直播列表
		studyNewPresenter.getFreeLive();
		//banner
		studyNewPresenter.getBanner();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The user id is reread on every resume, so a sign-in or sign-out made on another screen
		// takes effect on return. The ticker restarts only when titles exist, matching the stop in
		// onPause.
		localUserId = PreferencesUtils.getInt(getActivity(), Constant.USERIDKEY);
		//跑马灯 开始滚动
		if (titleList.size() != 0) {
			broadcast_tv.startAutoScroll();
		}
		if (localUserId != Constant.USERDEFAULTID) {
			// 历史播放记录
			studyNewPresenter.getPlayHistory();
			if (isPlayData) {
				if (PreferencesUtils.getBoolean(getActivity(),Constant.LASTHITORY,false)) { //点击了关闭
					last_history_lin.setVisibility(View.GONE);
				} else {
					last_history_lin.setVisibility(View.VISIBLE);
					last_history_lin.startAnimation(animationIn);
				}
			}
		} else {
			last_history_lin.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the ticker restart in onResume.
		broadcast_tv.stopAutoScroll();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Banner autoplay follows onStart and onStop, so it runs only while the fragment is
		// started.
		banner.startAutoPlay();
	}

	@Override
	public void onStop() {
		super.onStop();
		banner.stopAutoPlay();
	}

	@Override
	public void showUserUnReadMsg(UserUnreadMsgEntity entity) {
	}
	
	@Override
	protected void showFragment() {
		
	}

	@BindView(R.id.last_history_img)
	SimpleDraweeView last_history_img;
	@BindView(R.id.last_history_title)
	TextView last_history_title;
	@BindView(R.id.last_history_name)
	TextView last_history_name;
	@BindView(R.id.last_history_lin)
	LinearLayout last_history_lin;
	@BindView(R.id.last_history_toStudy)
	TextView last_history_toStudy;

	/**
	 * Any entity sets isPlayData and is kept for the continue button. With a bought course, the
	 * bar's title, chapter name and image are filled and isHistoryData cleared; without one,
	 * isHistoryData is set and the bar hidden. A null entity only clears isPlayData.
	 */
	@Override
	public void showHistorySuccess(LastPlayHistoryEntity entity) {
		if (entity.getEntity() != null) {   //播放
			isPlayData = true;
			palyHistoryData = entity.getEntity();
			if (entity.getEntity().getBuyCourse() != null) {
				isHistoryData = false;
				if (entity.getEntity().getBuyCourse().getCourseName() != null) {
					last_history_title.setText(entity.getEntity().getBuyCourse().getCourseName());

				}
				last_history_name.setText(entity.getEntity().getCourseCatalog().getCatalogName());
				// Image URI is built from Constant.ONLINEPIC and the course's large mobile image
				// path.
				last_history_img.setImageURI(UriUtils.getUri(Constant.ONLINEPIC,
						entity.getEntity().getBuyCourse().getImageMap().getMobileUrlMap().getLarge()));
			} else {
				isHistoryData = true;
				last_history_lin.setVisibility(View.GONE);
			}
		} else { //未播放 无历史数据
			isPlayData = false;
		}
	}

	/**
	 * Set by showHistorySuccess; onResume and the scroll listener read it to decide whether the
	 * bar may show.
	 */
	private boolean isPlayData = false;

	@Override
	public void showHistoryError() {
		// A history error hides the bar and leaves both history flags unchanged.
		last_history_lin.setVisibility(View.GONE);
	}

	/**
	 * Shows the loading view, registers a login listener together with the room details, and calls
	 * startLogin last, after parameters and listener are in place.
	 */
	private void enterLiveRoom(String roomId, String viewerToken, String viewerName, String userId) {
		showLoadingView();
		final LoginInfo loginInfo = new LoginInfo();
		//填写直播间id
		loginInfo.setRoomId(roomId);
		//必须填写注册时的用户id
		loginInfo.setUserId(userId);
		//观看者姓名
		loginInfo.setViewerName(viewerName);
		//观看者令牌
		loginInfo.setViewerToken(viewerToken);
		//添加登录回调，可以在onException中处理直播间登录出错情况，也可在onLogin中处理登录成功情况
		DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
			@Override
			public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
				// Both callbacks return early when the fragment is no longer attached, and switch
				// back to the content view through runOnUiThread. On success the room screen opens
				// through an implicit intent with action Address.LIVE_ROOM_TAG and the default
				// category.
				Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(() -> showContentView());
				final Intent intent = new Intent();
				intent.setAction(Address.LIVE_ROOM_TAG);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				activity.startActivity(intent);
			}

			@Override
			public void onException(DWLiveException e) {
				Activity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(() -> showContentView());
				// A failed login is only logged; the user sees the content view again.
				Log.i("wtf", "登录失败" + e.getLocalizedMessage());
			}
		}, loginInfo);
		//这句代码会真正执行登陆
		DWLive.getInstance().startLogin();
	}

}

package com.talrivel.xuedu.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.LoginActivity;
import com.talrivel.xuedu.activity.MyMsgActivity;
import com.talrivel.xuedu.entity.UserUnreadMsgEntity;
import com.talrivel.xuedu.util.Constant;

/**
 * 旧版首页：标题栏（签到、搜索、消息及未读数）在首页内容之上，内容同 StudyNewContentFragment
 */
public class StudyNewFragmentOld extends StudyNewContentFragment {

    @BindView(R.id.icon_broadcast)
    ImageView iconBroadcast;
    @BindView(R.id.search_icon)
    ImageView searchIcon;
    @BindView(R.id.public_title_checkIn)
    LinearLayout public_title_checkIn;
    @BindView(R.id.public_title_right)
    ImageView public_title_right;
    @BindView(R.id.count_receive_affiche)
    TextView countReceiveAffiche;
    @BindView(R.id.hot_live_layout)
    LinearLayout hotLiveLayout;
    @BindView(R.id.last_history_img)
    SimpleDraweeView lastHistoryImg;
    @BindView(R.id.last_history_title)
    TextView lastHistoryTitle;
    @BindView(R.id.last_history_name)
    TextView lastHistoryName;
    @BindView(R.id.last_history_toStudy)
    TextView lastHistoryToStudy;
    @BindView(R.id.last_history_lin)
    LinearLayout lastHistoryLin;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_study_new_old;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //首页内容使用的视图
        icon_broadcast = iconBroadcast;
        last_history_img = lastHistoryImg;
        last_history_title = lastHistoryTitle;
        last_history_name = lastHistoryName;
        last_history_toStudy = lastHistoryToStudy;
        last_history_lin = lastHistoryLin;
        super.hotLiveLayout = (RelativeLayout) hotLiveLayout.getChildAt(0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (localUserId == Constant.USERDEFAULTID) {
            countReceiveAffiche.setVisibility(View.GONE);
        } else {
            mPresenter.getUserUnReadMsg();
        }
    }

    @Override
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.public_title_checkIn: //签到
            case R.id.public_title_right: //消息
                if (localUserId == Constant.USERDEFAULTID) {
                    startActivity(LoginActivity.class, bundleHere);
                } else if (v.getId() == R.id.public_title_checkIn) {
                    mPresenter.signIn();
                } else {
                    startActivity(MyMsgActivity.class);
                }
                break;
            default:
                super.onViewClicked(v);
        }
    }

    @Override
    public void showUserUnReadMsg(UserUnreadMsgEntity entity) {
        int num = entity.getEntity().getUnReadNum();
        countReceiveAffiche.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        countReceiveAffiche.setText(String.valueOf(num));
    }
}

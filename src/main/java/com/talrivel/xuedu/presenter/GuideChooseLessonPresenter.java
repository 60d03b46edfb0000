/*
 * Handles subject choice both for a logged-in user and for a login that is still in progress.
 * Calls that identify the user go through session(), which falls back to the stored session id
 * when there is no token. During a login in progress, a successful saveSubject turns that session
 * into the login. It stores the user id, nickname and the session as the token, updates
 * DemoApplication.userLoginToken, and posts a LoginEvent.
 */
package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.app.DemoApplication;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.GuideChooseLessonContract;
import com.talrivel.xuedu.entity.LoginEvent;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;
import com.talrivel.xuedu.util.RetrofitUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择学习科目
 */
public class GuideChooseLessonPresenter extends BasePresenter<GuideChooseLessonContract.View> {

    public GuideChooseLessonPresenter(Context context) {
        super(context);
    }

    /** 已登录用 token；登录中（还没选科目）用登录返回的 sessionId */
    private String session() {
        // isEmpty() is called on the token directly, so it is expected to be non-null; an empty
        // token is what selects the session id.
        String token = getToken();
        return token.isEmpty() ? PreferencesUtils.getString(mContext, Constant.SESSIONID) : token;
    }

    public void getSubjectData() {
        // Subjects come from the same vocation endpoint that CourseListPresenter uses.
        request(RetrofitUtil.getDemoApi().getVocationData(String.valueOf(getUserId())), entity -> {
            if (entity.isSuccess()) {
                mView.showDataSuccess(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    public void getUserSubject() {
        request(RetrofitUtil.getDemoApi().getUserSubject(session()), entity -> {
            if (entity.isSuccess()) {
                mView.showUserSubject(entity);
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }

    /** type：parent 一级分类，child 二级分类；登录中（注册、首次登录）选好科目即完成登录 */
    public void saveSubject(String subjectIds, String type) {
        // The session is read once before the request, so the value later saved as the login token
        // is the one sent with this save.
        String session = session();
        request(RetrofitUtil.getDemoApi().saveUserSubject(session, subjectIds, type), entity -> {
            if (entity.isSuccess()) {
                // The token is checked again when the response arrives, and login is completed
                // only if it is still empty. The preference values and the static token are
                // written before the LoginEvent is posted.
                if (getToken().isEmpty()) {
                    PreferencesUtils.putInt(mContext, Constant.USERIDKEY, entity.getEntity().getId());
                    PreferencesUtils.putString(mContext, Constant.USER_NAME_KEY, entity.getEntity().getNickname());
                    PreferencesUtils.putString(mContext, Constant.USER_LOGIN_TOKEN, session);
                    DemoApplication.userLoginToken = session;
                    EventBus.getDefault().post(new LoginEvent());
                }
                // applyResult runs for every successful save, after the login steps when they
                // apply.
                mView.applyResult();
            } else {
                mView.showDataError(entity.getMessage());
            }
        });
    }
}

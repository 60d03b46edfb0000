package com.talrivel.xuedu.presenter;

import android.content.Context;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.ClassContract;
import com.talrivel.xuedu.util.RetrofitUtil;

/**
 * 班级详情
 */
public class ClassPresenter extends BasePresenter<ClassContract.View> {

    public ClassPresenter(Context context) {
        super(context);
    }

    public void getClassDetail(String classId) {
        request(RetrofitUtil.getDemoApi().getClassDetail(classId), list -> mView.showClassDetail(list));
    }
}

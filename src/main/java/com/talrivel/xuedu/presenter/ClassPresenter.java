package com.talrivel.xuedu.presenter;

import android.content.Context;
import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.contract.ClassContract;

/**
 * 班级详情
 */
public class ClassPresenter extends BasePresenter<ClassContract.View> {

    public ClassPresenter(Context context) {
        super(context);
    }
}

/*
 * Callbacks each page view implements so its presenter can hand over results or errors.
 */
package com.talrivel.xuedu.base;

/**
 * 每个页面的 Contract.View 的公共部分：Presenter 通过它把结果交给页面
 */
public interface BaseView<T> {

    void setAdapter();

    void applyResult();

    void showDataSuccess(T data);

    void showDataError(String msg);
}

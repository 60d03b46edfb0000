/*
 * Shows whether a QQ and a WeChat account are linked to the user and lets the user link or unlink
 * each one. getPresenter creates the presenter, and initData and reloadActivity ask it for the
 * current links. Results come back through showDataSuccess, onBindingSuccess and
 * onUnBindingSuccess, which set the isQQBinding and isWeChatBinding flags and the row labels. A
 * click on a row reads its flag to decide whether to open the unbind popup or the bind popup.
 */
package com.talrivel.xuedu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.BindingContract;
import com.talrivel.xuedu.entity.BindingEntity;
import com.talrivel.xuedu.presenter.BindingPresenter;
import com.talrivel.xuedu.util.ToastUtil;
import com.talrivel.xuedu.widget.BindingPop;
import com.talrivel.xuedu.widget.UnBindingPop;

public class BindingActivity extends BaseActivity<BindingPresenter, BindingEntity> implements BindingContract.View {
    /**
     * Assigned only in getPresenter, while initView, initData and reloadActivity dereference it,
     * so getPresenter must run before any of them or they throw NullPointerException.
     */
    private BindingPresenter bindingPresenter;
    /**
     * True after a query or bind result showed a linked account and false after an unbind, and the
     * same holds for the WeChat flag below; each flag picks the popup its row opens.
     */
    private boolean isQQBinding;
    private boolean isWeChatBinding;
    @BindView(R.id.binding_title_back)
    ImageView bindingTitleBack;
    @BindView(R.id.binding_qq)
    LinearLayout bindingQq;
    @BindView(R.id.binding_wechat)
    LinearLayout bindingWechat;
    @BindView(R.id.qq_binding)
    TextView qqBinding;
    @BindView(R.id.wechat_binding)
    TextView wechatBinding;
    /**
     * Passed to unBinding and compared in onBindingSuccess and onUnBindingSuccess, where any type
     * string other than this one updates the WeChat row.
     */
    private static final String QQ_TYPE = "QQ"; //对外命名大写：QQ
    private static final String WE_CHAT = "WEIXIN"; //对外命名大写：WEIXIN

    @Override
    protected View injectTarget() {
        return findViewById(R.id.content_layout);
    }

    @Override
    protected void initView() {
        bindingPresenter.attachView(this, this);
        bindingTitleBack.setOnClickListener(view -> finish());

        // Binding passes the ShareSDK platform name QQ.NAME, while unbinding passes QQ_TYPE
        // together with the id that the unbind popup hands back.
        bindingQq.setOnClickListener(view -> {
            if (isQQBinding) {
                UnBindingPop unBindingPop = new UnBindingPop(BindingActivity.this);
                unBindingPop.showPopupWindow();
                unBindingPop.setOnUnBindClickListener(bundingId -> {
                    bindingPresenter.unBinding(QQ_TYPE, bundingId);
                });
            } else {
                BindingPop bindingPop = new BindingPop(BindingActivity.this);
                bindingPop.showPopupWindow();
                bindingPop.setOnConfirmClickListener(() -> bindingPresenter.bindingWith(QQ.NAME));
            }
        });

        // Same flow as the QQ row, with WE_CHAT for unbinding and Wechat.NAME for binding.
        bindingWechat.setOnClickListener(view -> {
            if (isWeChatBinding) {
                UnBindingPop unBindingPop = new UnBindingPop(BindingActivity.this);
                unBindingPop.showPopupWindow();
                unBindingPop.setOnUnBindClickListener(bundingId -> {
                    bindingPresenter.unBinding(WE_CHAT, bundingId);
                });

            } else {
                BindingPop bindingPop = new BindingPop(BindingActivity.this);
                bindingPop.showPopupWindow();
                bindingPop.setOnConfirmClickListener(() -> bindingPresenter.bindingWith(Wechat.NAME));
            }
        });
    }

    @Override
    public BindingPresenter getPresenter() {
        bindingPresenter = new BindingPresenter(this);
        return bindingPresenter;
    }

    @Override
    protected void initData() {
        bindingPresenter.queryUserBundling();
    }

    @Override
    protected void reloadActivity() {
        bindingPresenter.queryUserBundling();
    }

    @Override
    public void unRegisterSomething() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(BindingEntity bindingEntity) {
        // This method only ever sets the flags to true, so a platform that is absent from the
        // result keeps its earlier flag and label.
        if (bindingEntity.getEntity() != null) {
            if (bindingEntity.getEntity().getQQ() != null) {//已绑定qq
                isQQBinding = true;
                qqBinding.setText(bindingEntity.getEntity().getQQ().getName());
            }
            if (bindingEntity.getEntity().getWEIXIN() != null) {//已绑定微信
                isWeChatBinding = true;
                wechatBinding.setText(bindingEntity.getEntity().getWEIXIN().getName());
            }
        }
    }

    @Override
    public void showDataError(String errorMessage) {
        ToastUtil.showShort(errorMessage);
        // Shows the content layout even though the query failed, so the screen still displays the
        // rows.
        showContentView();
    }

    @Override
    public void applyResult() {

    }

    //qq、微信绑定成功的时候调用
    @Override
    public void onBindingSuccess(String networkType, String name) {
        // Any other value, for example WE_CHAT or Wechat.NAME, is treated as WeChat, and a null
        // networkType throws from equals.
        if (networkType.equals(QQ_TYPE)) {
            isQQBinding = true;
            qqBinding.setText(name);
        } else {
            isWeChatBinding = true;
            wechatBinding.setText(name);
        }
        showShortToast("绑定成功");
    }

    //qq、微信解绑定
    @Override
    public void onUnBindingSuccess(BindingEntity bindingModel, String net) {
        if (net.equals(QQ_TYPE)) {
            isQQBinding = false;
            // Restoring the bind prompt together with the cleared flag makes the next click on
            // this row open the bind popup.
            qqBinding.setText("绑定");
        } else {
            isWeChatBinding = false;
            wechatBinding.setText("绑定");
        }
        showShortToast(bindingModel.getMessage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.binding_activity;
    }
}

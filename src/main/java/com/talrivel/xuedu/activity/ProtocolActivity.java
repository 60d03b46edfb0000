/*
 * Shows either the privacy policy or the user agreement, chosen by the boolean intent extra
 * "isPrivacy", which defaults to false. initData attaches this view to the presenter, sets the
 * matching title and requests the protocol. The presenter answers through showDataSuccess, which
 * renders the chosen text as rich text.
 */
package com.talrivel.xuedu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.base.BaseActivity;
import com.talrivel.xuedu.contract.ProtocolContract;
import com.talrivel.xuedu.entity.ProtocolEntity;
import com.talrivel.xuedu.presenter.ProtocolPresenter;
import com.zzhoujay.richtext.RichText;

public class ProtocolActivity extends BaseActivity<ProtocolPresenter, ProtocolEntity>
        implements ProtocolContract.View {

    @BindView(R.id.protrocol_content)
    TextView protrocolContent;
    @BindView(R.id.title_tv)
    TextView titleTv;
    /**
     * Read once in initData; the same flag picks both the title and which entity field is
     * rendered.
     */
    private boolean isPrivacy;

    @Override
    protected View injectTarget() {
        return findViewById(R.id.protocol_status);
    }

    @Override
    protected void initData() {
        // Attached before getProtocol is called, so the result has a view to return to.
        mPresenter.attachView(this, this);
        isPrivacy = getIntent().getBooleanExtra("isPrivacy", false);
        if (isPrivacy) {
            titleTv.setText("隐私政策");
        } else {
            titleTv.setText("用户协议");
        }
        mPresenter.getProtocol();
    }

    @Override
    public void showDataSuccess(ProtocolEntity protocolEntity) {
        // Privacy mode renders getPolicy(); otherwise getContent() is rendered.
        RichText.from(isPrivacy ? protocolEntity.getEntity().getPolicy() : protocolEntity.getEntity().getContent())
                .into(protrocolContent);
    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public ProtocolPresenter getPresenter() {
        // Returns a new presenter on every call.
        return new ProtocolPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }


    @Override
    public void showDataError(String message) {

    }

    @Override
    public void unRegisterSomething() {

    }

    /**
     * The back control just closes the screen.
     */
    @OnClick(R.id.protocol_back)
    public void onViewClicked() {
        finish();
    }
}

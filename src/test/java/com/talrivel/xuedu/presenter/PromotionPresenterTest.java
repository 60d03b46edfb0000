package com.talrivel.xuedu.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.contract.MeFragmentContract;
import com.talrivel.xuedu.contract.PrePromotionCenterContract;
import com.talrivel.xuedu.contract.PreSettlementAccountContract;
import com.talrivel.xuedu.contract.PromotionCenterContract;
import com.talrivel.xuedu.contract.SettlementCenterContract;
import com.talrivel.xuedu.contract.SettlementIntervalContract;
import com.talrivel.xuedu.contract.SubordinatePromoterContract;
import com.talrivel.xuedu.entity.AgentUserListBean;
import com.talrivel.xuedu.entity.BaseBean;
import com.talrivel.xuedu.entity.CheckAgentAccountEntity;
import com.talrivel.xuedu.entity.ExtensionEntity;
import com.talrivel.xuedu.entity.InComeListBean;
import com.talrivel.xuedu.entity.PublicEntity;
import com.talrivel.xuedu.entity.SettlementListEntity;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PromotionPresenterTest {

    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(URI.create(Address.HOST).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void logIn(int userId) {
        server.data.getAsJsonObject("sessions").addProperty("token-" + userId, userId);
        PreferencesUtils.putString(context, Constant.USER_LOGIN_TOKEN, "token-" + userId);
    }

    @Test
    public void promotionCentreFiguresSettlementsAndSubPromoters() throws Exception {
        Views<PromotionCenterContract.View> v = new Views<>(PromotionCenterContract.View.class);
        PromotionCenterPresenter presenter = new PromotionCenterPresenter(context);
        presenter.attachView(v.view, context);
        presenter.getPopularizeMainData("1");
        PublicEntity main = v.arg("setPopularizeMainData");
        assertEquals("44.80", main.getEntity().getAgentIncome().getIncomeSumPrice());
        assertEquals("3", main.getEntity().getAgentIncome().getOrderNum());
        assertEquals(2, main.getEntity().getCustomerNum());
        assertEquals("1", main.getEntity().getSunNum());
        assertEquals("AG101", main.getShareKey());
        presenter.extension("1", "1");
        ExtensionEntity courses = v.arg("setExtension");
        assertEquals(2, courses.getEntity().getList().size());
        v.next("applyResult");

        Views<SettlementCenterContract.View> c = new Views<>(SettlementCenterContract.View.class);
        SettlementCenterPresenter center = new SettlementCenterPresenter(context);
        center.attachView(c.view, context);
        center.querySettlementList(String.valueOf(main.getEntity().getId()), "1");
        SettlementListEntity periods = c.arg("showDataSuccess");
        assertEquals(2, periods.getEntity().getTotalCount());
        assertEquals("24.90", periods.getEntity().getSettlementList().get(0).getBalancePrice());

        Views<SettlementIntervalContract.View> i = new Views<>(SettlementIntervalContract.View.class);
        SettlementIntervalPresenter interval = new SettlementIntervalPresenter(context);
        interval.attachView(i.view, context);
        interval.findSettlementById("1");
        PublicEntity period = i.arg("showDataSuccess");
        assertEquals("19.90", period.getEntity().getSpreadPrice());
        assertEquals("5.00", period.getEntity().getRewardPrice());
        interval.settlementInfoList("1", "1");
        BaseBean<InComeListBean> rows = i.arg("showSettlementListData");
        assertEquals("小刚", rows.getEntity().getList().get(0).getUserName());

        Views<SubordinatePromoterContract.View> s = new Views<>(SubordinatePromoterContract.View.class);
        SubordinatePromoterPresenter sub = new SubordinatePromoterPresenter(context);
        sub.attachView(s.view, context);
        sub.queryChildAgentUserList(String.valueOf(main.getEntity().getId()), "1");
        BaseBean<AgentUserListBean> children = s.arg("showDataSuccess");
        assertEquals("小红", children.getEntity().getList().get(0).getNickname());
        assertEquals(1, children.getEntity().getList().get(0).getOrderNum());
    }

    @Test
    public void applyingMakesAPromoterUnderReview() throws Exception {
        logIn(3);
        Views<PrePromotionCenterContract.View> v = new Views<>(PrePromotionCenterContract.View.class);
        PrePromotionCenterPresenter presenter = new PrePromotionCenterPresenter(context);
        presenter.attachView(v.view, context);
        Views<MeFragmentContract.View> me = new Views<>(MeFragmentContract.View.class);
        MeFragmentPresenter mePresenter = new MeFragmentPresenter(context);
        mePresenter.attachView(me.view, context);
        mePresenter.checkAgentUser();
        assertEquals(0, (int) me.<BaseBean<Integer>>arg("showCheckAgentSuccess").getEntity());
        presenter.openAgentUser();
        v.next("applyResult");
        presenter.openAgentUser();
        assertEquals("您已申请过推广员", v.arg("showDataError"));
        presenter.openExtension();
        assertEquals(3, (int) v.<BaseBean<Integer>>arg("showDataSuccess").getEntity());
        mePresenter.checkAgentUser();
        BaseBean<Integer> status = me.arg("showCheckAgentSuccess");
        assertEquals(1, (int) status.getEntity());
        assertEquals("推广员申请审核中", status.getMessage());

        Views<PromotionCenterContract.View> center = new Views<>(PromotionCenterContract.View.class);
        PromotionCenterPresenter centerPresenter = new PromotionCenterPresenter(context);
        centerPresenter.attachView(center.view, context);
        centerPresenter.getPopularizeMainData("3");
        assertEquals("您还不是推广员", center.arg("showDataError"));
    }

    @Test
    public void payoutAccountsByType() throws Exception {
        logIn(1);
        Views<PreSettlementAccountContract.View> v = new Views<>(PreSettlementAccountContract.View.class);
        PreSettlementAccountPresenter presenter = new PreSettlementAccountPresenter(context);
        presenter.attachView(v.view, context);
        presenter.queryAgentUserAccount();
        CheckAgentAccountEntity accounts = v.arg("showDataSuccess");
        CheckAgentAccountEntity.EntityBean alipay = accounts.getEntity().values().iterator().next();
        assertEquals(1, alipay.getAccountType());
        assertEquals("xiaoming@alipay.example", alipay.getAccount());
    }
}

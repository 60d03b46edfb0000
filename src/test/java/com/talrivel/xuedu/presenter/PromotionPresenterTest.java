/*
 * Checks the promoter screens against the stub server's agent data: main figures, promoted
 * courses, settlement periods, sub-promoters and payout accounts. One test reads all the figures
 * for an existing promoter. The other has a non-promoter apply and follows the change in status.
 * Values read from one presenter feed the next, such as the agent id taken from the main data.
 */
package com.talrivel.xuedu.presenter;

import static org.junit.Assert.assertEquals;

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

import org.junit.Test;

public class PromotionPresenterTest extends StubServerTest {

    @Test
    public void promotionCentreFiguresSettlementsSubPromotersAndPayoutAccounts() throws Exception {
        PromotionCenterPresenter presenter = new PromotionCenterPresenter(context);
        Views<PromotionCenterContract.View> v = attach(PromotionCenterContract.View.class, presenter);
        // Income sums and prices arrive as two-decimal strings such as "44.80", while the customer
        // count is a number.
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

        SettlementCenterPresenter center = new SettlementCenterPresenter(context);
        Views<SettlementCenterContract.View> c = attach(SettlementCenterContract.View.class, center);
        // Uses the agent id from the main data, not the user id, to list two settlement periods.
        center.querySettlementList(String.valueOf(main.getEntity().getId()), "1");
        SettlementListEntity periods = c.arg("showDataSuccess");
        assertEquals(2, periods.getEntity().getTotalCount());
        assertEquals("24.90", periods.getEntity().getSettlementList().get(0).getBalancePrice());

        SettlementIntervalPresenter interval = new SettlementIntervalPresenter(context);
        Views<SettlementIntervalContract.View> i = attach(SettlementIntervalContract.View.class, interval);
        // 19.90 spread plus 5.00 reward makes 24.90, the balance asserted for the first listed
        // period.
        interval.findSettlementById("1");
        PublicEntity period = i.arg("showDataSuccess");
        assertEquals("19.90", period.getEntity().getSpreadPrice());
        assertEquals("5.00", period.getEntity().getRewardPrice());
        interval.settlementInfoList("1", "1");
        BaseBean<InComeListBean> rows = i.arg("showSettlementListData");
        assertEquals("小刚", rows.getEntity().getList().get(0).getUserName());

        SubordinatePromoterPresenter sub = new SubordinatePromoterPresenter(context);
        Views<SubordinatePromoterContract.View> s = attach(SubordinatePromoterContract.View.class, sub);
        // The first sub-promoter of this agent has one order.
        sub.queryChildAgentUserList(String.valueOf(main.getEntity().getId()), "1");
        BaseBean<AgentUserListBean> children = s.arg("showDataSuccess");
        assertEquals("小红", children.getEntity().getList().get(0).getNickname());
        assertEquals(1, children.getEntity().getList().get(0).getOrderNum());

        // The account query takes no user argument, so the login is set just before it.
        logIn(1);
        PreSettlementAccountPresenter accountPresenter = new PreSettlementAccountPresenter(context);
        Views<PreSettlementAccountContract.View> a = attach(PreSettlementAccountContract.View.class, accountPresenter);
        accountPresenter.queryAgentUserAccount();
        // The entity is a map, and the test takes its first value, an account of type 1.
        CheckAgentAccountEntity.EntityBean alipay = a.<CheckAgentAccountEntity>arg("showDataSuccess").getEntity().values().iterator().next();
        assertEquals(1, alipay.getAccountType());
        assertEquals("xiaoming@alipay.example", alipay.getAccount());
    }

    @Test
    public void applyingMakesAPromoterUnderReview() throws Exception {
        // User 3 starts with agent status 0.
        logIn(3);
        PrePromotionCenterPresenter presenter = new PrePromotionCenterPresenter(context);
        Views<PrePromotionCenterContract.View> v = attach(PrePromotionCenterContract.View.class, presenter);
        MeFragmentPresenter mePresenter = new MeFragmentPresenter(context);
        Views<MeFragmentContract.View> me = attach(MeFragmentContract.View.class, mePresenter);
        mePresenter.checkAgentUser();
        assertEquals(0, (int) me.<BaseBean<Integer>>arg("showCheckAgentSuccess").getEntity());
        // The first application succeeds and a second is refused.
        presenter.openAgentUser();
        v.next("applyResult");
        presenter.openAgentUser();
        assertEquals("您已申请过推广员", v.arg("showDataError"));
        // openExtension returns 3 for this user. After applying, the status becomes 1 with the
        // under-review message.
        presenter.openExtension();
        assertEquals(3, (int) v.<BaseBean<Integer>>arg("showDataSuccess").getEntity());
        mePresenter.checkAgentUser();
        BaseBean<Integer> status = me.arg("showCheckAgentSuccess");
        assertEquals(1, (int) status.getEntity());
        assertEquals("推广员申请审核中", status.getMessage());

        PromotionCenterPresenter centerPresenter = new PromotionCenterPresenter(context);
        Views<PromotionCenterContract.View> center = attach(PromotionCenterContract.View.class, centerPresenter);
        // The promotion centre still refuses user 3 while the application is under review.
        centerPresenter.getPopularizeMainData("3");
        assertEquals("您还不是推广员", center.arg("showDataError"));
    }
}

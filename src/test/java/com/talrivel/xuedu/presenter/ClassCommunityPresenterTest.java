/*
 * Tests the class-community and check-in presenters against the stub server through
 * PresenterTestBase's view, await and login helpers. Class lists are compared by their ordered
 * ids, which shows both membership and ranking. Joining is tested for the first join, a repeat
 * join and a join by a user who is not logged in. Check-in is tested twice in one day, reading the
 * result from toasts, since signIn reports through them.
 */
package com.talrivel.xuedu.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrivel.xuedu.contract.CourseListContract;
import com.talrivel.xuedu.contract.StudyNewContract;
import com.talrivel.xuedu.entity.AddClassEntity;
import com.talrivel.xuedu.entity.ClassAllEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassCommunityPresenterTest extends PresenterTestBase {

    /**
     * Loads page "1" of the given class list type with a fresh presenter and returns the class ids
     * in the order the server sent them.
     */
    private List<String> classIds(String type) throws InterruptedException {
        CourseListPresenter p = new CourseListPresenter(context);
        p.attachView(view(CourseListContract.View.class), context);
        p.getClassListData("1", type);
        List<String> ids = new ArrayList<>();
        for (ClassAllEntity.EntityBean.ListBean c : this.<ClassAllEntity>await("showClassListData").getEntity().getList()) {
            ids.add(c.getId());
        }
        return ids;
    }

    @Test
    public void joiningAClassAddsItToMyClassesOnceAndRanksHotClassesByMembers() throws Exception {
        assertEquals("[1, 2]", classIds("all").toString());
        // The hot list puts class 2 before class 1, while the all list keeps id order.
        assertEquals("[2, 1]", classIds("hot").toString());
        assertEquals("[1]", classIds("my").toString());
        CourseListPresenter p = new CourseListPresenter(context);
        p.attachView(view(CourseListContract.View.class), context);
        // Joining class 2 returns its name and adds it to my classes, which then list 1 and 2.
        p.addClass("2");
        assertEquals("直播互动班", this.<AddClassEntity>await("onAddClassSuccess").getEntity().getName());
        assertEquals("[1, 2]", classIds("my").toString());
        // A second join of the same class is refused.
        p.addClass("2");
        assertEquals("已经加入该班级", await("showDataError"));
        // After login(-1), a join is refused with the log-in prompt.
        login(-1);
        p.addClass("1");
        assertEquals("请先登录", await("showDataError"));
    }

    @Test
    public void checkInOncePerDay() throws Exception {
        StudyNewPresenter p = new StudyNewPresenter(context);
        p.attachView(view(StudyNewContract.View.class), context);
        p.signIn();
        assertEquals("签到成功", awaitToast());
        // The toast record is cleared so awaitToast waits for the second sign-in's toast instead
        // of returning the first one's text at once.
        ShadowToast.reset();
        p.signIn();
        assertEquals("今天已经签到过了", awaitToast());
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, idling the main looper each round; unlike waitFor
     * it asserts nothing and returns null if no toast appeared.
     */
    private String awaitToast() throws InterruptedException {
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}

/*
 * Starts TeacherActivity against a fresh StubServer. It waits until the list in the fragment
 * tagged teacher_Fragment_tag holds the server's 3 teachers. The wait reuses
 * ClassFragmentTest.waitFor, which runs main-looper tasks for up to about ten seconds.
 */
package com.talrivel.xuedu.fragment;

import android.support.v7.widget.RecyclerView;

import com.talrivel.xuedu.R;
import com.talrivel.xuedu.activity.TeacherActivity;
import com.talrivel.xuedu.constant.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChooseLessonExperFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(URI.create(Address.HOST).getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void teacherScreenListsTheServersTeachers() throws Exception {
        TeacherActivity activity = Robolectric.buildActivity(TeacherActivity.class).setup().get();
        // The fragment is found by tag, so TeacherActivity must have added it under that tag
        // during setup.
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("teacher_Fragment_tag").getView().findViewById(R.id.chexper_rec);
        ClassFragmentTest.waitFor(() -> list.getAdapter().getItemCount() == 3);
    }
}

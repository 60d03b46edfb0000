/*
 * Calls ExamMainModel.getExamData against a StubServer started on the port of Address.HOST and
 * checks the counts, averages, rank and saved subjects it returns. The reply is delivered through
 * the main looper. The test therefore polls for about five seconds, running looper tasks between
 * 10 ms sleeps, before reading the result.
 */
package com.talrivel.xuedu.exam.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.exam.entity.MyExamCountEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExamMainModelTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(URI.create(Address.HOST).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void examDataIsComputedFromTheUsersSubmittedRecords() throws Exception {
        AtomicReference<MyExamCountEntity> result = new AtomicReference<>();
        // Only the last argument is set to "1"; the other three are passed as empty strings.
        new ExamMainModel().getExamData("", "", "", "1").subscribe(result::set);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here with a clear assertion, rather than a NullPointerException below, if no reply
        // came in time.
        assertNotNull(result.get());
        MyExamCountEntity.EntityBean entity = result.get().getEntity();
        assertEquals("30", entity.getTotalCount());
        assertEquals("2", entity.getExamCount());
        assertEquals("85.0", entity.getAverageScore());
        assertEquals("83.3", entity.getAveragePrecision());
        assertEquals("2", entity.getRank());
        // These are the same ids that the exam-tab test expects in the error book's subjectId
        // extra.
        assertEquals("11,12", entity.getLastSelectSubjectIds());
    }
}

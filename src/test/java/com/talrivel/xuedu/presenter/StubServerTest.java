package com.talrivel.xuedu.presenter;

import android.content.Context;

import com.talrivel.xuedu.base.BasePresenter;
import com.talrivel.xuedu.constant.Address;
import com.talrivel.xuedu.util.Constant;
import com.talrivel.xuedu.util.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import stubserver.StubServer;

/** Presenter tests against the stub server started in-process, with a recording View attached to each presenter. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

    protected StubServer server;
    /**
     * Robolectric has the application ready when the test instance is created.
     */
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(URI.create(Address.HOST).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A session of the user in the server's state, saved as the login screen saves it. */
    protected void logIn(int userId) {
        // Both halves are needed: the token among the server's sessions, and the same token in
        // preferences.
        server.data.getAsJsonObject("sessions").addProperty("token-" + userId, userId);
        PreferencesUtils.putString(context, Constant.USER_LOGIN_TOKEN, "token-" + userId);
    }

    protected <V> Views<V> attach(Class<V> type, BasePresenter<V> presenter) {
        Views<V> views = new Views<>(type);
        // The presenter reports to the recording proxy instead of a real screen.
        presenter.attachView(views.view, context);
        return views;
    }
}

/*
 * Application subclass that sets up the agent before the app's own onCreate logic runs. It reads
 * properties through LifecycleManager, decides whether lifecycle collection is on, creates the
 * LifecycleManager and starts the agent, then starts the startup timer. If the properties mark a
 * local build, it also calls the instrumentation callback.
 */
package com.pelrovo.agent.android.ruem.app;

import android.content.Context;

import com.pelrovo.agent.android.ruem.agent.AgentConfig;
import com.pelrovo.agent.android.ruem.agent.PelroVoAgent;
import com.pelrovo.agent.android.ruem.agent.logging.AgentLogger;
import com.pelrovo.agent.android.ruem.callback.Callback;
import com.pelrovo.agent.android.ruem.util.SharedPreferenceUtil;

import java.util.Properties;

public class Application extends android.app.Application {
    private static final String LOGTAG = AgentConfig.LOG_TAG_PREFIX + Application.class.getSimpleName();
    /**
     * Holds the first Application constructed; later instances do not replace it.
     */
    private static Application theInstance = null;

    public Application() {
        if (theInstance == null) {
            theInstance = this;
        }
    }

    public static final Application getAppInstance() {
        return theInstance;
    }

    @Override
    public void onCreate() {
        // initial the SharedPreference
        SharedPreferenceUtil.init(this);
        Context applicationContext = getApplicationContext();
        if (applicationContext == null) {
            AgentLogger.error(LOGTAG, "Failed to initialize ... application context is required");
        } else {
            Properties props = LifecycleManager.loadProperties(applicationContext);
            Boolean enableLifeCycleCollecting = true;
            boolean localBuild = false;
            if ((props == null ? 0 : 1) != 0) {
                // The presence of this key, whatever its value, marks a local build.
                if (props.getProperty("VersionAPKit") != null) {
                    localBuild = true;
                }
                if (localBuild) {
                    // Boolean.valueOf returns false for a missing or non-"true" value, so a local
                    // build without InstrumentLifecycleMonitoring=true turns collection off.
                    enableLifeCycleCollecting = Boolean.valueOf(props.getProperty("InstrumentLifecycleMonitoring"));
                }
            }
            // Created before the agent starts and before getInstance() is used just below.
            new LifecycleManager(applicationContext, enableLifeCycleCollecting.booleanValue());
            PelroVoAgent.startup(applicationContext);
            if (enableLifeCycleCollecting.booleanValue()) {
                LifecycleManager.getInstance().getLifecycleCollector().startStartup();
            }
            if (localBuild) {
                try {
                    Callback.onCreate(this);
                } catch (Exception e) {
                    AgentLogger.warn(LOGTAG, "Failed to initialize auto instrument's callback class", e);
                }
            }
        }
        // Runs last, even when the context was null and setup was skipped.
        super.onCreate();
    }
}

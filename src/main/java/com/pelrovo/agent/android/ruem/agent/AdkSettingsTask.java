/*
 * Runnable that forces a location refresh through LocationUtil, passing true, each time an
 * executor runs it.
 */
package com.pelrovo.agent.android.ruem.agent;

import com.pelrovo.agent.android.ruem.util.LocationUtil;

class AdkSettingsTask implements Runnable {

    final AdkSettings settings;

    AdkSettingsTask(AdkSettings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        LocationUtil.refreshLocation(true);
    }
}

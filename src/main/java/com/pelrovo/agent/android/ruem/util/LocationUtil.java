/*
 * Reads the last known location from the network or GPS provider and caches it in a static field
 * for the visit report; nothing happens without a context in AdkSettings.
 */
package com.pelrovo.agent.android.ruem.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.pelrovo.agent.android.ruem.agent.AdkSettings;
import com.pelrovo.agent.android.ruem.bean.LocationInfo;

/**
 * The device's last known location (network or GPS), kept for the visit report.
 */
public final class LocationUtil {
    /**
     * volatile so a location cached on one thread is seen by readers on others; null until a fix
     * is found.
     */
    private static volatile LocationInfo cachedLocation;

    public static LocationInfo getCachedLocation() {
        return cachedLocation;
    }

    public static void refreshLocation(boolean coarse) {
        Context context = AdkSettings.getInstance().getContext();
        if (context == null) {
            return;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // coarse selects the network provider, otherwise GPS; this only reads a stored fix and
            // does not request updates.
            Location location = lm.getLastKnownLocation(coarse ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER);
            // With no fix, the previously cached location is kept instead of being cleared.
            if (location != null) {
                cachedLocation = new LocationInfo(location.getLatitude(), location.getLongitude(), location.getProvider());
            }
        } catch (Exception e) {
            // no permission or no provider: the location stays unknown
        }
    }
}

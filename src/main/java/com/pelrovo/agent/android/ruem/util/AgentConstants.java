package com.pelrovo.agent.android.ruem.util;

import java.util.concurrent.atomic.AtomicLong;

public final class AgentConstants {
    // when the visit was last confirmed by the collector (visit/start or a successful upload)
    public static final AtomicLong lastUuidTimestamp = new AtomicLong(0);
}

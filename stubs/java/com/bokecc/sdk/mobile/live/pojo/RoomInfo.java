/*
 * Stand-in for the CC (bokecc) live SDK's room description (not served; service not rebuilt).
 */
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {

    private final String id;

    public RoomInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

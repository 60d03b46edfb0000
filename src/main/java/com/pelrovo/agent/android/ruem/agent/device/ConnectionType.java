/*
 * Network kinds, each paired with the lowercase string that getProtocolValue returns, for example
 * "wifi" for WIFI.
 */
package com.pelrovo.agent.android.ruem.agent.device;

public enum ConnectionType {
    OFFLINE("offline"), WIFI("wifi"), MOBILE("mobile"), LAN("lan"), OTHER("other");

    private final String protocolValue;

    ConnectionType(String protocolValue) {
        this.protocolValue = protocolValue;
    }

    public String getProtocolValue() {
        return protocolValue;
    }
}

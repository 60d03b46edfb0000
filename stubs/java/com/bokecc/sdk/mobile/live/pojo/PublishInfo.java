/*
 * Stand-in for the CC (bokecc) live SDK's publish state (not served; service not rebuilt): the app only passes it on.
 */
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
}

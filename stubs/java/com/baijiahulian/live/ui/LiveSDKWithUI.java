/*
 * Stand-in for the BaiJiaYun live SDK's LiveSDKWithUI (com.baijiahulian, not served; service not rebuilt):
 * the enter-room listener the app's live screens implement.
 */
package com.baijiahulian.live.ui;

public class LiveSDKWithUI {

    public interface LiveSDKEnterRoomListener {
        void onError(String message);
    }
}

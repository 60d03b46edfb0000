/*
 * Stand-in for the CC (bokecc) live SDK's DWLive (not served; service not rebuilt): logs a viewer into the
 * room given in the LoginInfo on a worker thread, as the SDK does; a CC room id is 32 hex characters,
 * anything else fails through DWLiveException. The live room activity shows the room logged into.
 */
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public class DWLive {

    private static final DWLive INSTANCE = new DWLive();

    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private volatile RoomInfo roomInfo;
    private volatile Viewer viewer;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        loginListener = listener;
        loginInfo = info;
    }

    public void startLogin() {
        final DWLiveLoginListener listener = loginListener;
        final LoginInfo info = loginInfo;
        new Thread(() -> {
            String roomId = info.getRoomId();
            if (roomId == null || !roomId.matches("[0-9A-Fa-f]{32}")) {
                listener.onException(new DWLiveException("直播间不存在：" + roomId));
                return;
            }
            roomInfo = new RoomInfo(roomId);
            viewer = new Viewer(info.getUserId(), info.getViewerName());
            listener.onLogin(new TemplateInfo(), viewer, roomInfo, new PublishInfo());
        }).start();
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public Viewer getViewer() {
        return viewer;
    }
}

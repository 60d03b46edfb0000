/*
 * Stand-in for the live room screen of the CC / BaiJiaYun live SDKs (not served; service not rebuilt):
 * opened by the app's live-room action after DWLive's login, it shows the room and viewer logged in.
 */
package com.bokecc.sdk.mobile.live;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

public class LiveRoomActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoomInfo room = DWLive.getInstance().getRoomInfo();
        Viewer viewer = DWLive.getInstance().getViewer();
        if (room == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        addText(layout, "直播间");
        addText(layout, "房间号：" + room.getId());
        addText(layout, "观看者：" + viewer.getName() + "（" + viewer.getId() + "）");
        Button exit = new Button(this);
        exit.setText("退出直播间");
        exit.setOnClickListener(v -> finish());
        layout.addView(exit);
        setContentView(layout);
    }

    private void addText(LinearLayout layout, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        layout.addView(view);
    }
}

package com.talrivel.xuedu.course96k;

import android.util.Log;

import com.calvelia.sdk.MediaServer;

import org.json.JSONObject;

class LocalAudioPlayActivityClosure3 implements MediaServer.OnPreparedListener{
    final LocalAudioPlayActivity activity;

    LocalAudioPlayActivityClosure3(LocalAudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(JSONObject serverPlayUrl) {

    }

    @Override
    public void onPrepared(String localPlayUrl) {
        try {
            activity.audioplayCourseName.setText(activity.playList.get(activity.playPosition).getName());
            activity.audioService.callPlayCourse(localPlayUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError() {
        Log.e("wtf", "onError");
    }

}

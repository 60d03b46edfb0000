/*
 * Event carrying only an int type; the field is public and can be changed after construction.
 */
package com.talrivel.xuedu.course96k.Message;

/**
 * 下载服务发出的消息（粘性事件），type 见 Cons
 */
public class DownloadMessage {

    public int type;

    public DownloadMessage(int type) {
        this.type = type;
    }
}

package com.talrivel.xuedu.course96k.Message;

/**
 * 下载消息类型
 */
public class Cons {

    /** 下载状态变化（开始、进度、暂停、出错） */
    public static final int DOWNLOAD_CHANGE = 1;
    /** 一个文件下载完成 */
    public static final int DOWNLOAD_FINISH = 2;
}

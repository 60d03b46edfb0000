/*
 * HOST is read from a system property once when the class loads, and SHARE_KEY is built from it
 * then, so later property changes affect neither.
 */
package com.talrivel.xuedu.constant;

/**
 * 服务器地址与固定标识。服务器地址是一项设置（系统属性 xuedu.server），默认指向本机
 */
public class Address {

    public static final String HOST = System.getProperty("xuedu.server", "http://localhost:8089/");

    /** 打开直播间的 Intent action */
    public static final String LIVE_ROOM_TAG = "com.talrivel.xuedu.action.LIVE_ROOM";

    /** 推广分享链接前缀，后接推广码 */
    public static final String SHARE_KEY = HOST + "share?shareKey=";
}

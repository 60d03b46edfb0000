package com.talrivel.xuedu.entity;

/**
 * 直播章节的播放信息：直播间或回放（与课程章节的播放信息同形）
 */
public class PlayCodeInfoEntity extends PlayInfoEntity {
}

/*
 * Computed once at class load: a download folder inside an xuedu folder on external storage.
 */
package com.talrivel.xuedu.course96k.video;

import android.os.Environment;

import java.io.File;

/**
 * 课程视频/音频下载目录
 */
public class Const96k {

    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "xuedu" + File.separator + "download";
}

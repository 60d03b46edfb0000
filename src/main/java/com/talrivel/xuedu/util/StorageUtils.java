/*
 * Reports free bytes on external storage, sums the bytes under a folder recursively, and formats a
 * byte count through FileUtil.
 */
package com.talrivel.xuedu.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储空间：可用空间、文件夹大小
 */
public class StorageUtils {

    /** 外部存储的可用字节数 */
    public static long checkStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static long getFolderSize(File file) {
        File[] files = file.listFiles();
        // listFiles returns null when the file is not a directory or cannot be listed, so that
        // entry counts as its own length. A directory's size is the sum over its children, e.g. a
        // folder holding a 3 KB file and a 5 KB file yields 8192.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    public static String convertFileSize(long size) {
        return FileUtil.FormetFileSize(size);
    }
}

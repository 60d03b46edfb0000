/*
 * Measures a cache folder recursively and formats the size in B, KB, MB or GB with two decimals.
 * It also empties or removes a folder recursively.
 */
package com.talrivel.xuedu.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存文件夹的大小与清理
 */
public class FileUtil {

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        // listFiles is null for a plain file or an unreadable directory. The file's own length is
        // then returned, so the method also works when given a single file.
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /**
     * Thresholds are powers of 1024. Example: 1023 gives "1023B", 1536 gives "1.50KB", and
     * 5,242,880 gives "5.00MB".
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "MB";
        }
        return df.format(size / 1073741824.0) + "GB";
    }

    /**
     * 删除文件夹里的文件
     *
     * @param deleteThisPath 是否连同该文件夹本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are always deleted themselves, so nested folders are removed entirely
                // even when deleteThisPath is false.
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        // A plain file is deleted whatever the flag says. Only the top directory survives when
        // deleteThisPath is false.
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }
}

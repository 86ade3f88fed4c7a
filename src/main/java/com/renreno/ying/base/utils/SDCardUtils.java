/*
 * Formats storage and memory sizes as "total/available" strings using the platform's file-size
 * formatter.
 */
package com.renreno.ying.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

public class SDCardUtils {

    /**
     * Total and available size of internal storage (type 0) or external storage (any other type).
     */
    public static String getStorageInfo(Context context, int type) {
        // Any failure, such as missing external storage, returns an empty string instead of
        // throwing.
        try {
            String path = type == 0 ? Environment.getDataDirectory().getPath()
                    : Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(path);
            // Block count times block size, both as longs, so large volumes do not overflow; for
            // example 1,000,000 blocks of 4096 bytes gives 4,096,000,000 bytes.
            long total = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            long available = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
            return Formatter.formatFileSize(context, total) + "/" + Formatter.formatFileSize(context, available);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getRAMInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem and availMem come from the same snapshot. Unlike getStorageInfo, this method
        // does not catch failures.
        return Formatter.formatFileSize(context, memoryInfo.totalMem) + "/" + Formatter.formatFileSize(context, memoryInfo.availMem);
    }
}

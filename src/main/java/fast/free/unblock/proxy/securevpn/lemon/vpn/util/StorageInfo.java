/*
 * Sizes the data partition with StatFs, multiplying block count by block size as longs before
 * dividing by 1048576 and truncating to whole megabytes; for example 7,680,000 blocks of 4096
 * bytes give 30000.
 */
package fast.free.unblock.proxy.securevpn.lemon.vpn.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * Internal storage in megabytes.
 */
public class StorageInfo {

    private static StatFs stat() {
        return new StatFs(Environment.getDataDirectory().getPath());
    }

    public static int getTotalSize() {
        StatFs stat = stat();
        return (int) (stat.getBlockCountLong() * stat.getBlockSizeLong() / 1048576L);
    }

    public static int megabytesAvailable() {
        StatFs stat = stat();
        return (int) (stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1048576L);
    }
}

package fast.free.unblock.proxy.securevpn.lemon.vpn.util;

import android.content.Context;
import android.content.SharedPreferences;

import fast.free.unblock.proxy.securevpn.lemon.vpn.VpnApplication;

/**
 * The app's stored settings.
 */
public class PropertiesService {

    private static SharedPreferences preferences() {
        // Fetched on each call; it throws if called before VpnApplication.onCreate sets the
        // context.
        return VpnApplication.getContext().getSharedPreferences("properties", Context.MODE_PRIVATE);
    }

    /** True until the welcome note has been agreed. */
    public static boolean getShowNote() {
        return preferences().getBoolean("showNote", true);
    }

    public static void setShowNote(boolean showNote) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        preferences().edit().putBoolean("showNote", showNote).apply();
    }

    /** Notifications are on until set off. */
    public static boolean getNotifications() {
        return preferences().getBoolean("notifications", true);
    }
}

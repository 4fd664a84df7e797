package fast.free.unblock.proxy.securevpn.lemon.vpn;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the static helpers in util.
 */
public class VpnApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Null until onCreate has run; PropertiesService reads it on every call.
     */
    public static Context getContext() {
        return context;
    }
}

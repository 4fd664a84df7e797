package fast.free.unblock.proxy.securevpn.lemon.vpn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the tap on the Wi-Fi notification and opens the app.
 */
public class Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent home = new Intent(context, HomeActivity.class);
        // A receiver's context has no task of its own, so starting an activity needs NEW_TASK.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }
}

/*
 * Tests the Wi-Fi state receiver through real broadcasts: a connected state with network info
 * should post a notification whose text comes from the notification_wifi array and whose tap,
 * through Receiver, opens HomeActivity in a new task; a disconnected state, missing info, or
 * notifications turned off should post nothing.
 */
package fast.free.unblock.proxy.securevpn.lemon.vpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import fast.free.unblock.proxy.securevpn.lemon.vpn.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the Wi-Fi state broadcast up to 60 times, the receiver posting one time in three. */
    private List<Notification> connect(NetworkInfo.State state, boolean withInfo) {
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The detailed state is looked up by the plain state's name, so CONNECTED gives
        // DetailedState.CONNECTED.
        if (withInfo) intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The loop stops at the first notification, so a case that should post gets up to 60
        // tries, and an empty list after all 60 counts as never posting.
        for (int i = 0; i < 60 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            app.sendBroadcast(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void connectPostsANotificationWhoseTapOpensHome() throws Exception {
        Notification notification = connect(NetworkInfo.State.CONNECTED, true).get(0);
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.notification_wifi)).contains(text));
        assertEquals("my_channel_id_01", notification.getChannelId());
        assertEquals(R.drawable.ic_notification, notification.getSmallIcon().getResId());
        // Sending the content intent runs Receiver, which starts Home from a receiver's context
        // rather than an activity, hence the new-task flag checked below.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void nothingIsPostedWhenDisconnectedWithoutInfoOrWithNotificationsOff() {
        assertTrue(connect(NetworkInfo.State.DISCONNECTED, true).isEmpty());
        assertTrue(connect(NetworkInfo.State.CONNECTED, false).isEmpty());
        // Writes the same preferences file and key that PropertiesService.getNotifications reads;
        // commit writes at once, before the broadcasts.
        app.getSharedPreferences("properties", Context.MODE_PRIVATE).edit().putBoolean("notifications", false).commit();
        assertTrue(connect(NetworkInfo.State.CONNECTED, true).isEmpty());
    }
}

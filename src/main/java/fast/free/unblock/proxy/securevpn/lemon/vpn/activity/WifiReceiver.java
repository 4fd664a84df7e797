/*
 * Reacts to Wi-Fi network-state broadcasts. When the carried NetworkInfo reports a connection, the
 * device runs KitKat or later and notifications are enabled, it posts a notification about one
 * time in three. The notification shows a random message from a string array, and tapping it sends
 * a broadcast to Receiver.
 */
package fast.free.unblock.proxy.securevpn.lemon.vpn.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import fast.free.unblock.proxy.securevpn.lemon.vpn.R;
import fast.free.unblock.proxy.securevpn.lemon.vpn.util.PropertiesService;

import java.util.Date;
import java.util.Random;

public class WifiReceiver extends BroadcastReceiver {

    /**
     * Picks a message at random, builds a tap action that broadcasts to Receiver, and posts a
     * high-priority notification under a fixed channel id and id 1.
     */
    private void showNotification(Context context, Intent intent, int rnd, int mod) {
        String[] messages = context.getResources().getStringArray(R.array.notification_wifi);
        Random random = new Random();
        // nextInt(length) returns an index from 0 to length minus 1, so each message in the array
        // can be chosen.
        int randomnumber = random.nextInt(messages.length);
        String notificationBigTxt = messages[randomnumber];
        Intent intentMain = new Intent(context, Receiver.class);
        intentMain.setAction("SmartVPN");
        intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code comes from the current time cast to int, and FLAG_CANCEL_CURRENT
        // cancels any earlier matching PendingIntent before this one is created.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intentMain, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager notificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // Channels exist only from Android O. Creating a channel that already exists again does
        // not reset its importance, so calling this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "my_channel_id_01";
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "My Notifications",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("WiFi Network Changed!");
// Configure the notification channel.
            channel.enableLights(true);
// Sets the notification light color for notifications posted to this
// channel, if the device supports this feature.
            channel.setLightColor(Color.RED);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }

        // The same channel id is passed on every version. Versions before O ignore it.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "my_channel_id_01");

        notificationBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pendingIntent)
                .setTicker("SmartVPN")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationBigTxt))
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentTitle("VPN Pro Secure Connection")
                .setContentText(notificationBigTxt)
        ;
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(1, notificationBuilder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without this extra give null and are ignored, as are disconnected states.
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (networkInfo != null && networkInfo.isConnected()) {
            final int timeStamp = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);

            // Before KitKat the method returns without posting anything.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                return;
            // Only the user's notifications setting and the random draw below decide whether
            // anything is posted.
            boolean notificationsOn = PropertiesService.getNotifications();
            Random rnd1 = new Random();
            // roughly one notification in three connections
            if (notificationsOn && rnd1.nextInt(3) == 0) {
                showNotification(context, intent, timeStamp, 1);
            }
        }
    }
}

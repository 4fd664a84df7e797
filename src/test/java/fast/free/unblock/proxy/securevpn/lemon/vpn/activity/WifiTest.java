/*
 * Tests the Wi-Fi boost screen, reached through ToolsTest.openTools and the tools screen's Wi-Fi
 * button. A boost click kills other apps' background processes, then delayed steps on the main
 * looper show a toast, the progress indicators and a success state, and the interstitial is shown
 * before the screen finishes. Time is advanced with idleFor, and ad activity is read back from
 * what InterstitialAd logs under its tag.
 */
package fast.free.unblock.proxy.securevpn.lemon.vpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import fast.free.unblock.proxy.securevpn.lemon.vpn.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WifiTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The premium flags are static on BaseActivity and would otherwise carry into later tests in
     * the same process.
     */
    @After
    public void noPremium() {
        BaseActivity.premiumServers = false;
        BaseActivity.premium = 0;
    }

    /**
     * Registers a package whose flags decide whether cleanAllActivities may kill it.
     */
    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The screen that openWifi opened last. */
    private ActivityController<WifiActivity> screen;

    private WifiActivity openWifi() {
        ToolsActivity tools = ToolsTest.openTools();
        tools.findViewById(R.id.wifi_button).performClick();
        screen = Robolectric.buildActivity(WifiActivity.class, shadowOf(tools).getNextStartedActivity()).setup();
        return screen.get();
    }

    private void after(long millis) {
        // Advances the paused main looper's clock, running each task posted to run by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private List<String> adLog() {
        List<String> log = new ArrayList<>();
        // Keeps only the first word, load or show, of each logged message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) log.add(item.msg.split(" ")[0]);
        return log;
    }

    @Test
    public void boostRunsTheBarsThenShowsTheAdAndCloses() {
        install("com.example.other", 0);
        WifiActivity wifi = openWifi();
        Button button = wifi.findViewById(R.id.btn_battery);
        button.performClick();
        // The shadow records the last package whose background processes were killed.
        assertEquals("com.example.other", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals(View.GONE, button.getVisibility());
        // Timeline after the click: at 1 s the toast and first indicator, at 2 s the third
        // indicator, at 5.5 s the success state with the button back in red, at 7.5 s the ad shown
        // and the screen finishing.
        after(1000);
        assertEquals(app.getString(R.string.toast_cleaning), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, wifi.findViewById(R.id.wait).getVisibility());
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.avi).getVisibility());
        after(1000);
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.avi3).getVisibility());
        after(3500);
        assertEquals(View.GONE, wifi.findViewById(R.id.avi3).getVisibility());
        assertEquals(View.VISIBLE, wifi.findViewById(R.id.success3).getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(app.getString(R.string.btn_success), button.getText().toString());
        assertEquals(app.getColor(R.color.buttonRed), ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(List.of("load"), adLog());
        after(2000);
        // InterstitialAd calls onAdClosed inside show, and the next load is logged after it.
        assertEquals(List.of("load", "show", "load"), adLog());
        assertTrue(wifi.isFinishing());
    }

    @Test
    public void leavingDuringTheRunStopsItAndSparesTheNextScreen() {
        WifiActivity wifi = openWifi();
        wifi.findViewById(R.id.btn_battery).performClick();
        after(500);
        // Leaves 500 ms into the run, before its first step at 1 s.
        wifi.onBackPressed();
        screen.pause().stop().destroy();
        WifiActivity next = openWifi();
        after(7500);
        assertNull(ShadowToast.getLatestToast());
        // One load per screen, no show and no toast: none of the first run's delayed steps ran
        // after it was left, and none finished the new screen.
        assertEquals(List.of("load", "load"), adLog());
        assertFalse(next.isFinishing());
    }

    @Test
    public void premiumShowsNoAd() {
        // premium is set for the first run and premiumServers for the second; each on its own must
        // skip the ad yet still finish the screen.
        BaseActivity.premium = 1;
        WifiActivity wifi = openWifi();
        wifi.findViewById(R.id.btn_battery).performClick();
        after(7500);
        BaseActivity.premium = 0;
        BaseActivity.premiumServers = true;
        WifiActivity next = openWifi();
        next.findViewById(R.id.btn_battery).performClick();
        after(7500);
        assertEquals(List.of("load", "load"), adLog());
        assertTrue(wifi.isFinishing());
        assertTrue(next.isFinishing());
    }

    @Test
    public void cleaningSparesSystemAppsAndThisApp() {
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        BaseActivity.cleanAllActivities(app);
        // Only the system package and this app itself are installed, and neither may be killed.
        assertNull(shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    }
}

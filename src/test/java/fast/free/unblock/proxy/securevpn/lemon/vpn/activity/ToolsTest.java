/*
 * Robolectric tests of the tools screen, reached as a user would: openTools clears the welcome
 * flag, fixes storage and memory figures, builds HomeActivity and builds ToolsActivity from the
 * intent Home's tools button fired. The tests check the RAM and storage arcs, the free-space and
 * temperature text, that leaving stops the refresh, where each button leads, and how rate us and
 * back behave. WifiTest reuses openTools, which is why it and screen are static.
 */
package fast.free.unblock.proxy.securevpn.lemon.vpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import fast.free.unblock.proxy.securevpn.lemon.vpn.R;
import fast.free.unblock.proxy.securevpn.lemon.vpn.util.PropertiesService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen that openTools opened last. */
    static ActivityController<ToolsActivity> screen;

    /** Sets the device's stats, agrees the welcome note and opens Tools from Home's button. */
    static ToolsActivity openTools() {
        Application app = RuntimeEnvironment.getApplication();
        PropertiesService.setShowNote(false);
        // 4096-byte blocks, 256 a megabyte: 30000 MB in all, 12000 MB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 30000 * 256, 12000 * 256, 12000 * 256);
        // 1280 * 1024 blocks of 4096 bytes are exactly 5 GiB free on external storage, shown as
        // 5GB while mounted; its total is left at 0.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 0, 1280 * 1024, 1280 * 1024);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1500L * 1048576;
        memory.totalMem = 6000L * 1048576;
        // 1500 of 6000 MB free means 4500 used, so the RAM arc should read 75.
        shadowOf((ActivityManager) app.getSystemService(Activity.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tools_button).performClick();
        screen = Robolectric.buildActivity(ToolsActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        return screen.get();
    }

    /**
     * Sends a battery broadcast whose temperature is in tenths of a degree, then drains the main
     * looper so the screen's receiver has handled it before the text is read.
     */
    private TextView battery(ToolsActivity tools, int tenths) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
        shadowOf(Looper.getMainLooper()).idle();
        return tools.findViewById(R.id.cpu_heat);
    }

    @Test
    public void showsDeviceStats() throws InterruptedException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ToolsActivity tools = openTools();
        ArcProgress ram = tools.findViewById(R.id.ram_per);
        // Gives the RAM arc up to 100 rounds of a 20 ms sleep and a main-looper drain, about two
        // seconds, to reach 75 before the assertion.
        for (int i = 0; i < 100 && ram.getProgress() != 75; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(75, ram.getProgress());
        ArcProgress storage = tools.findViewById(R.id.storage_per);
        // 18000 of 30000 MB used is 60 percent.
        assertEquals(60, storage.getProgress());
        assertEquals("MEMORY", storage.getBottomText());
        assertEquals("5GB", ((TextView) tools.findViewById(R.id.memory)).getText().toString());
        TextView temperature = battery(tools, 387);
        // 387 tenths is 38.7 degrees, shown truncated as 38C, and in red.
        assertEquals("38C", temperature.getText().toString());
        assertEquals(tools.getColor(R.color.buttonRed), temperature.getCurrentTextColor());
    }

    @Test
    public void leavingStopsTheRefreshes() throws InterruptedException {
        ToolsActivity tools = openTools();
        ArcProgress ram = tools.findViewById(R.id.ram_per);
        // Takes the screen through pause, stop and destroy; a refresh still running afterwards
        // would read the new 3000 of 6000 MB free and set the arc to 50 during the 2.5 second
        // wait.
        screen.pause().stop().destroy();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 3000L * 1048576;
        memory.totalMem = 6000L * 1048576;
        shadowOf((ActivityManager) app.getSystemService(Activity.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(50, ram.getProgress());
        assertFalse(tools.keepReading);
    }

    @Test
    public void buttonsOpenTheirScreens() {
        ToolsActivity tools = openTools();
        int[] buttons = {R.id.boostBtn, R.id.rocket_button, R.id.temperature_button, R.id.battery_button,
                R.id.memory_button, R.id.wifi_button};
        // The boost and rocket buttons both lead to RocketActivity; building each started screen
        // also checks that it sets up without throwing.
        Class<?>[] screens = {RocketActivity.class, RocketActivity.class, TemperatureActivity.class,
                BatteryActivity.class, MemoryActivity.class, WifiActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tools.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(tools).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
        }
        tools.findViewById(R.id.rateus_button).performClick();
        // Robolectric records started intents without resolving them by default, so the market
        // link is what rate us starts here.
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(tools).getNextStartedActivity().getData());
    }

    @Test
    public void freeSpaceIsInternalWhenExternalIsNotMounted() {
        // External storage is not mounted in this test, so the free space shown is internal: 12000
        // MB is about 11.7 GiB, truncated to 11GB.
        assertEquals("11GB", ((TextView) openTools().findViewById(R.id.memory)).getText().toString());
    }

    @Test
    public void formatSizeScalesAndGroupsDigits() {
        // Expected results: no unit below 1024, KB and MB with a space and whole numbers
        // (1,500,000 bytes is 1464 KB, so 1 MB), GB without a space, all with grouped digits.
        assertEquals("1,000", ToolsActivity.formatSize(1000));
        assertEquals("1,023 KB", ToolsActivity.formatSize(1023 * 1024));
        assertEquals("1 MB", ToolsActivity.formatSize(1500000));
        assertEquals("2,048GB", ToolsActivity.formatSize(2048L << 30));
    }

    @Test
    public void temperatureIsRedUpTo40AndBlackAbove() {
        ToolsActivity tools = openTools();
        // 409 tenths, 40.9 degrees, is still red; 410 turns black.
        assertEquals(tools.getColor(R.color.buttonRed), battery(tools, 409).getCurrentTextColor());
        assertEquals(tools.getColor(R.color.black), battery(tools, 410).getCurrentTextColor());
    }

    @Test
    public void rateUsFallsBackToTheWebPageWithoutAStore() {
        ToolsActivity tools = openTools();
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // Only the web link resolves, to the registered browser entry, and checkActivities makes
        // starting an unresolved intent throw, so the market link fails and rate us must fall back
        // to the web page.
        shadowOf(app).checkActivities(true);
        tools.findViewById(R.id.rateus_button).performClick();
        assertEquals(web, shadowOf(tools).getNextStartedActivity().getData());
    }

    @Test
    public void backOpensHomeOnlyAsTaskRoot() {
        ToolsActivity tools = openTools();
        // Not the task root: back should only finish, starting nothing; as task root it should
        // start HomeActivity instead.
        shadowOf(tools).setIsTaskRoot(false);
        tools.findViewById(R.id.backbutton).performClick();
        assertNull(shadowOf(tools).getNextStartedActivity());
        assertTrue(tools.isFinishing());
        tools = openTools();
        shadowOf(tools).setIsTaskRoot(true);
        tools.findViewById(R.id.backbutton).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
    }
}

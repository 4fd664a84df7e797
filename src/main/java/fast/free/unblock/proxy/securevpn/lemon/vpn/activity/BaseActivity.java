package fast.free.unblock.proxy.securevpn.lemon.vpn.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

/**
 * Base of every screen: action bar and up arrow as each screen asks, a floating animation, touch
 * records, and the background clean-up.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Static, so both values are shared by all screens and outlive them; WifiTest resets them
     * after each test.
     */
    public static boolean premiumServers;
    public static int premium;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // getActionBar is null when the theme has no action bar, and then both settings are
            // skipped.
            if (!useToolbar()) actionBar.hide();
            actionBar.setDisplayHomeAsUpEnabled(useHomeButton());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts as back, returning to the previous screen rather than a declared
            // parent.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected boolean useToolbar() {
        return true;
    }

    protected boolean useDrawer() {
        return false;
    }

    protected boolean useMenu() {
        return false;
    }

    protected boolean useHomeButton() {
        return true;
    }

    /** Floats the view up by distance pixels and back down, for ever when repeat is set. */
    protected void levitate(View view, float distance, boolean repeat) {
        // Keyframes 0, -distance, 0 over 2000 ms: a negative translationY moves up, so distance 20
        // rises 20 px and comes back.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, -distance, 0);
        animator.setDuration(2000);
        // No reference to the animator is kept, so a repeating one cannot be cancelled from here.
        if (repeat) animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    protected void sendTouchButton(String button) {
        Log.i("touch", button);
    }

    /** Kills the background processes of the other installed apps that are not system apps. */
    public static void cleanAllActivities(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            // Skips apps flagged as system and this package, so the app never kills its own
            // processes.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(context.getPackageName())) {
                // Needs the KILL_BACKGROUND_PROCESSES permission; without it this throws
                // SecurityException.
                activityManager.killBackgroundProcesses(app.packageName);
            }
        }
    }
}

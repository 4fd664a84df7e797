/*
 * Follows a first start end to end: the launch intent reaches HomeActivity, which sends on to
 * WelcomeActivity; agreeing starts Home and finishes Welcome, and a second launch stays on Home
 * because the agreement was stored.
 */
package fast.free.unblock.proxy.securevpn.lemon.vpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import fast.free.unblock.proxy.securevpn.lemon.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void firstStartShowsTheNoteOnceThenHome() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the manifest makes HomeActivity the launcher entry, so the rest runs from
        // the real start path.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        Intent welcomeIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcomeIntent.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        welcome.findViewById(R.id.agreeBtn).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // A new Home built from the same launch intent must neither start anything nor finish,
        // which depends on the agree button having stored the flag.
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertNull(shadowOf(next).getNextStartedActivity());
        assertFalse(next.isFinishing());
    }
}

/*
 * Plays a timed three-step "cleaning" sequence, then shows an interstitial ad and closes. A button
 * click clears background apps through BaseActivity. It then posts a chain of delayed runnables on
 * the main-thread handler that swap each row's waiting view for a spinner and then a check mark,
 * and finally calls closeScreen. The ad is loaded during onCreate so it has time to be ready by
 * then, and showAd skips it for premium users.
 */
package fast.free.unblock.proxy.securevpn.lemon.vpn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.wang.avi.AVLoadingIndicatorView;

import fast.free.unblock.proxy.securevpn.lemon.vpn.R;

public class WifiActivity extends BaseActivity {

    private InterstitialAd interstitialAd;
    private ImageView ic_icon;
    private Button btn_boost;
    private AVLoadingIndicatorView avi, avi2, avi3, avi_icon; // BAR - LOADING IMAGE
    private LinearLayout container, wait1, wait2, wait3, success, success2, success3; // WRAPS ALL COMPONENTS
    /**
     * Static, so it holds the last created instance; closeScreen finishes that instance, which may
     * not be this one.
     */
    private static Activity activity;
    /**
     * Created on the main thread in onCreate, so every posted runnable runs on the UI thread and
     * can change views.
     */
    private Handler handler;

    @Override
    protected boolean useToolbar() {
        return false;
    }


    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_wifiup);
        activity = this;
        handler = new Handler();

        // WRAPS ALL THE LAYOUT
        container = (LinearLayout) findViewById(R.id.main_container);


        ic_icon = (ImageView) findViewById(R.id.ic_icon);

        avi_icon = (AVLoadingIndicatorView) findViewById(R.id.avi_icon);
        avi_icon.setVisibility(View.GONE);

        // THE MAIN BUTTON
        btn_boost = (Button) findViewById(R.id.btn_battery);

        // AVI FOR BARS
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        avi2 = (AVLoadingIndicatorView) findViewById(R.id.avi2);
        avi3 = (AVLoadingIndicatorView) findViewById(R.id.avi3);

        // CHECK ICONS
        success = (LinearLayout) findViewById(R.id.success);
        success2 = (LinearLayout) findViewById(R.id.success2);
        success3 = (LinearLayout) findViewById(R.id.success3);

        wait1 = (LinearLayout) findViewById(R.id.wait);
        wait2 = (LinearLayout) findViewById(R.id.wait2);
        wait3 = (LinearLayout) findViewById(R.id.wait3);

        // The ad starts loading here, well before closeScreen needs it about 7.5 s after a click.
        initAd();

        btn_boost.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Kills the other apps' background processes through BaseActivity before the
                // animation starts.
                cleanBackgroundApps();
                // Hiding the button blocks a second click from scheduling another chain of
                // runnables while this one runs.
                btn_boost.setVisibility(View.GONE);

                // The delays are measured from the click. Each bar starts spinning at 1.0, 1.5 and
                // 2.0 s and shows its check at 4.2, 5.0 and 5.5 s. The screen closes at 7.5 s.
                // onDestroy removes the posted runnables if the activity ends first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The first step also shows the cleaning toast, and the icon's spinner
                        // starts with the first bar.
                        Toast.makeText(getApplicationContext(), R.string.toast_cleaning, Toast.LENGTH_LONG).show();
                        wait1.setVisibility(View.GONE);
                        avi_icon.setVisibility(View.VISIBLE);
                        avi.setVisibility(View.VISIBLE);

                    }
                }, 1000);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wait2.setVisibility(View.GONE);
                        avi2.setVisibility(View.VISIBLE);

                    }
                }, 1500);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wait3.setVisibility(View.GONE);
                        avi3.setVisibility(View.VISIBLE);
                    }
                }, 2000);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        avi.setVisibility(View.GONE);
                        success.setVisibility(View.VISIBLE);

                    }
                }, 4200);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        avi2.setVisibility(View.GONE);
                        success2.setVisibility(View.VISIBLE);

                    }
                }, 5000);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        avi3.setVisibility(View.GONE);
                        success3.setVisibility(View.VISIBLE);
                        // The last check brings the button back, recolored and showing the success
                        // text, about 2 s before the screen closes.
                        btn_boost.setVisibility(View.VISIBLE);
                        btn_boost.setBackgroundColor(getResources().getColor(R.color.buttonRed));
                        btn_boost.setText(R.string.btn_success);


                    }
                }, 5500);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        closeScreen();

                    }
                }, 7500);

            }
        });

    }

    /**
     * Shows the ad if showAd allows it, then finishes the instance held in the static field.
     */
    public void closeScreen() {
        showAd();
        activity.finish();
    }

    /**
     * Passing null removes every pending runnable, so none touches the views or calls closeScreen
     * after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    protected boolean useDrawer() {
        return false;
    }

    private void cleanBackgroundApps() {
        BaseActivity.cleanAllActivities(getApplicationContext());
    }

    /**
     * Creates the interstitial with its unit id and loads the first ad. The listener reloads after
     * each close, so an ad is ready again on the next use.
     */
    private void initAd() {
        //Interstitial Ad
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.tool_splash));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    /**
     * The ad is shown only when premiumServers is false, premium is not 1 and an ad has finished
     * loading. In any other case the screen closes with no ad.
     */
    private void showAd() {
        if (!BaseActivity.premiumServers && (BaseActivity.premium != 1)) {

            if (interstitialAd.isLoaded()) {

                interstitialAd.show();
            }
        }

    }
}

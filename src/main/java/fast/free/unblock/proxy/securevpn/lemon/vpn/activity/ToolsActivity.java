/*
 * Shows a device dashboard with a RAM arc, a storage arc, free-space text and the battery
 * temperature, and sends its buttons to the other tool screens. onCreate binds the views,
 * registers the battery receiver and fills the storage figures once. It then starts two
 * refreshers: a background thread that redraws the storage arc and a Timer that redraws the RAM
 * arc, both posting their view updates to the UI thread. onDestroy tears all three down by
 * unregistering the receiver, cancelling the timer and clearing keepReading, which the thread
 * polls.
 */
package fast.free.unblock.proxy.securevpn.lemon.vpn.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.github.lzyzsd.circleprogress.ArcProgress;

import fast.free.unblock.proxy.securevpn.lemon.vpn.R;
import fast.free.unblock.proxy.securevpn.lemon.vpn.util.StorageInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each navigation button first passes its own label to sendTouchButton and then starts its target
 * activity.
 */
public class ToolsActivity extends BaseActivity {

    private ImageView backButton, button_gift;
    ArcProgress ramPercentage;
    private ArcProgress temperaturePercentage;
    private RelativeLayout relativeLayout;
    private TextView text_coin;
    private Button button_temperature, button_memory, button_rocket, button_wifi, button_battery, button_rateus;
    private CircularProgressButton button_boost;
    private int coins = 0;
    private ImageView ic_coin;
    private TextView temperatureText, memoryText;
    ArcProgress memoryPercentage;

    private String usedStorageText(){
        double usedMB = (double) StorageInfo.getTotalSize() - StorageInfo.megabytesAvailable();
        double availMB = usedMB/1024;

        String unitAft = " KB";
        DecimalFormat df = new DecimalFormat("0.00");

        if(availMB>1){
            usedMB = availMB;
            unitAft = " MB";
        }
        return df.format(usedMB)+unitAft;
    }

    /**
     * Integer percentage of used space, from StorageInfo's total minus available. Multiplying by
     * 100 before dividing keeps precision in integer math: total 64000 and free 16000 give used
     * 48000, then 4800000 / 64000 = 75.
     */
    private int storagePercentage(){
        int totalSize= StorageInfo.getTotalSize();
        int freeSize= StorageInfo.megabytesAvailable();
        int usedSize= totalSize-freeSize;
        int usedpercent=usedSize*100/totalSize;
        return usedpercent;

    }



    /**
     * When this screen is the only one in its task, going back would leave the app, so
     * HomeActivity is started in its place.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isTaskRoot()) {
            startActivity(new Intent(ToolsActivity.this, HomeActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);

        /*
        GIFT COINS
        */
        SharedPreferences prefs =this.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // Reads the saved coin count, keeping the field's 0 when nothing is stored under that key.
        coins = prefs.getInt("coins", coins);

        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);


        final String[] thermalReadCommand = new String[]{
                "/system/bin/cat",
                "sys/class/thermal/thermal_zone0/temp"
        };

        ramPercentage = (ArcProgress) findViewById(R.id.ram_per);
        memoryPercentage = (ArcProgress) findViewById(R.id.storage_per);



        backButton = (ImageView) findViewById(R.id.backbutton);
        temperatureText = (TextView) findViewById(R.id.cpu_heat);
        memoryText = (TextView) findViewById(R.id.memory);


        // The receiver fills temperatureText each time the sticky battery broadcast is delivered,
        // so the views it touches must be bound before this call.
        registerReceiver(this.batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


        button_boost = findViewById(R.id.boostBtn);
        button_rateus = (Button) findViewById(R.id.rateus_button);
        button_temperature = (Button) findViewById(R.id.temperature_button);
        button_rocket = (Button) findViewById(R.id.rocket_button);
        button_wifi = (Button) findViewById(R.id.wifi_button);
        button_battery = (Button) findViewById(R.id.battery_button);
        button_memory = (Button) findViewById(R.id.memory_button);



        button_boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTouchButton("toolsActivityButtonBoost");
                startActivity(new Intent(getApplicationContext(),RocketActivity.class));
            }
        });

        getTotalExternalMemorySize();
        // Free space in bytes. The external figure is 0 when external storage is not mounted.
        long externalFreeSize = getAvailableExternalMemorySize();

        getTotalInternalMemorySize();
        long internalFreeSize = getAvailableInternalMemorySize();

        String externalFreeText= formatSize(externalFreeSize);

        String internalFreeText= formatSize(internalFreeSize);

        memoryText.setTextColor(getResources().getColor(R.color.buttonRed));
        // External free space is shown when external storage is mounted, otherwise internal free
        // space.
        if (externalMemoryAvailable()){
            memoryText.setText(externalFreeText);

        }else {
            memoryText.setText(internalFreeText);

        }

        ramPercentage=(ArcProgress) findViewById(R.id.ram_per);
        ramPercentage.setUnfinishedStrokeColor(getResources().getColor(R.color.colorPrimaryDark));
        ramPercentage.setFinishedStrokeColor(getResources().getColor(R.color.white));
        ramPercentage.setBottomText("RAM");
        ramPercentage.setBottomTextSize(42);
        ramPercentage.setTextColor(Color.parseColor("#ffffff"));


        memoryPercentage =(ArcProgress) findViewById(R.id.storage_per);
        memoryPercentage.setUnfinishedStrokeColor(getResources().getColor(R.color.colorPrimaryDark));
        memoryPercentage.setFinishedStrokeColor(getResources().getColor(R.color.white));
        memoryPercentage.setBottomText("STORAGE");
        memoryPercentage.setBottomTextSize(34);
        memoryPercentage.setTextColor(Color.parseColor("#ffffff"));
        // Sets the first storage value right away, because the refresh thread sleeps before its
        // first update.
        memoryPercentage.setProgress(storagePercentage());
        memoryPercentage.setBottomTextSize(28);
        memoryPercentage.setBottomText("MEMORY");




        registerReceiver(this.batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


        button_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTouchButton("toolsActivitRateus");
                // The market scheme opens the store app directly. When no app handles it,
                // startActivity throws ActivityNotFoundException and the catch opens the same
                // listing as a web page.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it in a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        button_rocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTouchButton("toolsActivitRocketActivity");
                Intent rocket = new Intent(getApplicationContext(),RocketActivity.class);
                startActivity(rocket);
            }
        });

        button_temperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTouchButton("toolsActivityTemperature");
                Intent temperatureActivity = new Intent(getApplicationContext(), TemperatureActivity.class);
                startActivity(temperatureActivity);
            }
        });

        button_battery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTouchButton("toolsActivityBonusCoin");
                Intent batteryActivity = new Intent(getApplicationContext(), BatteryActivity.class);
                startActivity(batteryActivity);
            }
        });

        button_memory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTouchButton("toolsActivityMemory");
                Intent memoryActivity = new Intent(getApplicationContext(), MemoryActivity.class);
                startActivity(memoryActivity);
            }
        });

        button_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTouchButton("toolsActivityWifi");
                Intent wifiActivity = new Intent(getApplicationContext(), WifiActivity.class);
                startActivity(wifiActivity);
            }
        });

        // Refreshes the storage arc every 10 seconds. onDestroy clears keepReading, so the thread
        // ends after its current wait.
        new Thread() {
            @Override
            public void run() {


                try {
                    // keepReading is volatile, so the false written by onDestroy on the main
                    // thread is seen here. An interrupt during sleep also ends the loop through
                    // the catch.
                    while (keepReading) {
                        //Update every 10 seconds
                        Thread.sleep(1000 * 10);
                        // Views may only be changed on the main thread, so the new value is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                memoryPercentage.setProgress(storagePercentage());
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();

        // Refreshes the RAM arc every 1.2 s starting at once. onDestroy cancels this timer.
        timer = new Timer();

        timer.schedule(new TimerTask() {
                           @Override
                           public void run() {
                               ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                               ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                               activityManager.getMemoryInfo(mi);
                               // availMem and totalMem are in bytes. Dividing by 1048576 converts
                               // them to whole MiB and drops any remainder.
                               final long mb_available = mi.availMem / 1048576L;
                               final long mb_total = mi.totalMem / 1048576L;

                               // Used share is 100 minus the free share, in integer math.
                               // Available 1536 of 4096 gives 153600 / 4096 = 37, so the arc shows
                               // 63.
                               final long ramUsedPercent=100-(mb_available * 100 / mb_total);

                               runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       ramPercentage.setProgress((int) ramUsedPercent);


                                   }
                               });
                           }
                       }, 0, 1200);

    }

    /**
     * Total size of the data partition in bytes, as block count times block size. Both values are
     * held as long, so the product does not overflow int on large volumes.
     */
    public static long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocs = stat.getBlockCount();
        return totalBlocs * blockSize;


    }

    /**
     * Counts only the blocks available to apps, which can be fewer than the free blocks.
     */
    public static long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocs = stat.getAvailableBlocks();
        return availableBlocs * blockSize;


    }

    /**
     * Returns 0 when external storage is not mounted instead of querying a missing path.
     */
    public static long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocs = stat.getBlockCount();
            return totalBlocs * blockSize;
        } else return 0;


    }

    public static long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocs = stat.getAvailableBlocks();
            return availableBlocs * blockSize;
        } else return 0;


    }

    /**
     * True only when the external storage state is exactly MEDIA_MOUNTED. Read-only mounts count
     * as unavailable.
     */
    public static boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Turns a byte count into text by dividing by 1024 at most three times, truncating each step,
     * then grouping digits with commas. 5000000000 becomes 4882812 KB, then 4768 MB, then "4GB",
     * written with no space before GB. Values under 1024 get no suffix.
     */
    public static String formatSize(long size) {
        String suffix = null;

        if (size >= 1024) {
            suffix = " KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = " MB";
                size /= 1024;
                if (size >= 1024) {
                    suffix = "GB";
                    size /= 1024;
                }
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

        // Commas are inserted from the right every three digits. Inserting at a lower offset never
        // shifts the higher ones already placed, so "1234567" becomes "1234,567" and then
        // "1,234,567".
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }




    protected boolean useToolbar() {
        return false;
    }

    protected boolean useDrawer() {
        return false;
    }


    /**
     * Shows the battery temperature each time a battery-changed broadcast arrives.
     */
    @SuppressLint("SetTextI18n")
    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context arg0, Intent intent) {


            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division truncates,
            // so 372 is shown as "37C". A missing extra shows "0C".
            temperatureText.setText((intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10) + "C");

            // Readings of 40 or below use the red color and higher readings use black.
            if ((intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10) <= 40) {
                temperatureText.setTextColor(getResources().getColor(R.color.buttonRed));
            }
            else temperatureText.setTextColor(getResources().getColor(R.color.black));


        }
    };

    /**
     * Undoes what onCreate started. The receiver is unregistered, the timer's future runs are
     * dropped, and keepReading is cleared so the storage thread stops after its current sleep.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        this.unregisterReceiver(this.batteryInfoReceiver);
        timer.cancel();
        keepReading = false;
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Created in onCreate and cancelled in onDestroy. It runs the RAM refresh on its own
     * background thread.
     */
    Timer timer;

    /**
     * Polled by the storage refresh thread. It is volatile because it is written on the main
     * thread.
     */
    volatile boolean keepReading=true;


}

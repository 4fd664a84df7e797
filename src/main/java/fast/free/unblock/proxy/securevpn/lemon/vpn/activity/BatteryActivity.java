package fast.free.unblock.proxy.securevpn.lemon.vpn.activity;

/**
 * Tool screen opened from ToolsActivity; its own code is not part of this project.
 */
public class BatteryActivity extends BaseActivity {
}

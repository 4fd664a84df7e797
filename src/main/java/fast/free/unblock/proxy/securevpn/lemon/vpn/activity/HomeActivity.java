/*
 * Launch screen that reads the stored welcome flag first: while PropertiesService reports the note
 * unagreed, it starts WelcomeActivity and finishes without setting a layout; otherwise it shows
 * its layout, whose tools button starts ToolsActivity.
 */
package fast.free.unblock.proxy.securevpn.lemon.vpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import fast.free.unblock.proxy.securevpn.lemon.vpn.R;
import fast.free.unblock.proxy.securevpn.lemon.vpn.util.PropertiesService;

/**
 * Launcher screen; shows the welcome note until it is agreed, then the way in to the tools.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PropertiesService.getShowNote()) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            // Returning here keeps setContentView and the button lookup off a screen that is
            // already finishing.
            return;
        }
        setContentView(R.layout.activity_home);
        findViewById(R.id.tools_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, ToolsActivity.class));
            }
        });
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }
}

/*
 * Shows the welcome screen with the lemon icon floating above the background. Its agree button
 * stores false for the show-note setting, opens HomeActivity and finishes this screen, so going
 * back from home does not return here.
 */
package fast.free.unblock.proxy.securevpn.lemon.vpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import fast.free.unblock.proxy.securevpn.lemon.vpn.R;
import fast.free.unblock.proxy.securevpn.lemon.vpn.util.PropertiesService;

public class WelcomeActivity extends BaseActivity {
    private ImageView ic_icon, ic_bg;
    private CircularProgressButton agree_btn;
    private TextView commentsText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ic_icon = (ImageView) findViewById(R.id.ic_icon);
        ic_icon.setImageDrawable(getResources().getDrawable(R.drawable.lemon));
        ic_icon.bringToFront();
        // Passes the icon to levitate, with 10 and true, so it floats on the screen.
        levitate(ic_icon,10,true);

        ic_bg = (ImageView) findViewById(R.id.ic_bg);

        agree_btn = (CircularProgressButton) findViewById(R.id.agreeBtn);


        agree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTouchButton("showNoteClose");
                // The setting is saved before HomeActivity starts, so it is already stored when
                // the next screen opens.
                PropertiesService.setShowNote(false);
                Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                startActivity(intent);
                // Removes the welcome screen from the back stack.
                finish();
            }
        });
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    protected boolean useDrawer() {
        return false;
    }

    @Override
    protected boolean useMenu() {
        return false;
    }

    @Override
    protected boolean useHomeButton() {
        return false;
    }
}

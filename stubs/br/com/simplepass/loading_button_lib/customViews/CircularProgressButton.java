package br.com.simplepass.loading_button_lib.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the loading-button library's CircularProgressButton, which no registry here
 * serves: a plain Button.
 */
public class CircularProgressButton extends Button {

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

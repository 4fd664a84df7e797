package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the loading-indicator library's AVLoadingIndicatorView, which no registry here
 * serves: an arc that turns while the view is shown.
 */
public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;

    /**
     * Indicator attributes from layouts are ignored, unlike the library's view.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.BLUE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        oval.set(3, 3, getWidth() - 3, getHeight() - 3);
        canvas.drawArc(oval, angle, 270, false, paint);
        angle = (angle + 10) % 360;
        postInvalidateDelayed(16);
    }
}

/*
 * Paints its bounds with one fill colour and a vertically centred row of dots that alternate
 * between two colours; the dot size is fixed at construction from the screen density.
 */
package com.dorsanex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A banner background: a light band with a row of dots in two alternating colours. The
 * alternative pattern (for tablets) has larger, wider spaced dots.
 */
public class PatternDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float size;

    public PatternDrawable(Context context) {
        this(context, false);
    }

    public PatternDrawable(Context context, boolean alternative) {
        // 8 dp, or 12 dp for the alternative pattern, converted to pixels.
        size = context.getResources().getDisplayMetrics().density * (alternative ? 12 : 8);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        paint.setColor(0xFFFCE4EC);
        canvas.drawRect(bounds, paint);
        int i = 0;
        // The first centre is one size in from the left, and centres lie 2 × size apart with
        // radius size / 2, so dots and gaps are each one size wide; at size 16 px the centres fall
        // at 16, 48 and 80 px.
        for (float x = bounds.left + size; x < bounds.right; x += 2 * size, i++) {
            paint.setColor(i % 2 == 0 ? 0xFFC2185B : 0xFF7B1FA2);
            canvas.drawCircle(x, bounds.exactCenterY(), size / 2, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

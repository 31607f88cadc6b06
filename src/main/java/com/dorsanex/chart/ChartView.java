/*
 * Draws the provider's data as a line chart on a canvas and scrolls it by touch. onDraw works out
 * the shown days from today, daysBack and days(), gets them through loadData, rounds a value scale
 * with valueStep, then draws scale lines with labels, shaded marker days and the joined points.
 * onTouchEvent changes daysBack and invalidates, which leads to a new draw and a new request to
 * the provider.
 */
package com.dorsanex.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.dorsanex.model.CalendarDay;
import com.dorsanex.settings.CalendarDate;

import java.util.Map;

/**
 * A line chart of the provider's values over a range of days, with the marked days shaded and a
 * labelled line at every step of the value scale. It opens on the days up to today; dragging
 * across it moves the range by whole days into the past and back, and the provider is asked for
 * each new range. Points, lines and shading stay right of the label column.
 */
public class ChartView extends View {
    private final ChartProvider provider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The horizontal scale: the provider's range of days is shown this many times wider. */
    private float scaleFactor = 1;
    /** The value step between two scale lines; 0 chooses one from the value range. */
    private float step;
    /** Days between today and the last day shown. */
    private int daysBack;
    /**
     * Pixels per day, set by each draw and used to turn drags into days; 0 before the first draw,
     * when drags are ignored.
     */
    private float dayWidth;
    /**
     * Touch position already turned into days; the leftover part of a day carries into the next
     * move.
     */
    private float dragX;

    public ChartView(Context context, ChartProvider provider) {
        super(context);
        this.provider = provider;
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor > 0 ? scaleFactor : 1;
    }

    public void setStepSize(float step) {
        this.step = step;
    }

    /** The number of days shown at once. */
    private int days() {
        // E.g. a provider span of 30 days at scale 2 shows 15; at least 2, so the width can be
        // split between days.
        return Math.max(Math.round(provider.getMaxValue() / scaleFactor), 2);
    }

    /** The data of the days shown, as the provider gives it for their range. */
    public ChartData loadData() {
        // The range ends daysBack days before today and spans days() days, both ends included.
        CalendarDay end = new CalendarDay(CalendarDate.today().addDays(-daysBack));
        return provider.createChartData(new CalendarDay(end).addDays(1 - days()), end);
    }

    /**
     * The step set by the caller, else 1, 2 or 5 times a power of ten that gives at most ten lines
     * over the value range (tenths of a degree for temperatures).
     */
    private float valueStep(float min, float max) {
        if (step > 0)
            return step;
        float range = max - min;
        if (range <= 0)
            range = 1;
        // Worked for a range of 3: unit is 0.1, and of 5, 2 and 1 only 5 gives no more than ten
        // steps, so the step is 0.5; later factors win when they fit, so the smallest fitting one
        // is kept.
        float unit = (float) Math.pow(10, Math.floor(Math.log10(range / 10)));
        float result = unit * 10;
        for (float factor : new float[] {5, 2, 1}) {
            if (range / (unit * factor) <= 10) {
                result = unit * factor;
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int days = days();
        // Same first day as loadData asks for; it sits at the left edge and the last day at the
        // right.
        int first = CalendarDate.today().toOrdinal() - daysBack + 1 - days;
        ChartData data = loadData();
        float lineStep = valueStep(data.getMinValue(), data.getMaxValue());
        // A thousandth of a step keeps rounding errors from adding a line at either end.
        float min = (float) Math.floor(data.getMinValue() / lineStep + 0.001) * lineStep;
        // Bounds round outward to whole steps, e.g. 36.2 to 37.1 with step 0.1 stay as they are;
        // max is at least a step above min, so the scale never divides by zero.
        float max = Math.max((float) Math.ceil(data.getMaxValue() / lineStep - 0.001) * lineStep, min + lineStep);
        float pad = paint.getTextSize();
        // The label column is as wide as the top label plus padding.
        float left = paint.measureText(provider.formatLabel(max)) + pad;
        float right = getWidth() - pad;
        dayWidth = (right - left) / (days - 1);
        float scale = (getHeight() - 2 * pad) / (max - min);
        paint.setColor(Color.GRAY);
        // The cap of 100 lines keeps the loop finite whatever step and range come in.
        for (int i = 0; min + i * lineStep <= max + lineStep / 100 && i < 100; i++) {
            float y = getHeight() - pad - i * lineStep * scale;
            canvas.drawLine(left, y, right, y, paint);
            canvas.drawText(provider.formatLabel(min + i * lineStep), 2, y + pad / 3, paint);
        }
        canvas.save();
        // Half the padding stays free beside the labels; a point on the first day still shows whole.
        canvas.clipRect(left - pad / 2, 0, getWidth(), getHeight());
        paint.setColor(Color.rgb(255, 205, 220));
        for (int day : data.getMarkers()) {
            float x = left + (day - first) * dayWidth;
            canvas.drawRect(x - dayWidth / 2, pad, x + dayWidth / 2, getHeight() - pad, paint);
        }
        paint.setColor(Color.rgb(194, 24, 91));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        float lastX = 0;
        float lastY = 0;
        boolean started = false;
        for (Map.Entry<Integer, Float> point : data.getPoints().entrySet()) {
            // Points outside the shown days land outside the clip and are not seen.
            float x = left + (point.getKey() - first) * dayWidth;
            float y = getHeight() - pad - (point.getValue() - min) * scale;
            canvas.drawCircle(x, y, paint.getStrokeWidth() * 1.5f, paint);
            if (started) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            lastX = x;
            lastY = y;
            started = true;
        }
        paint.setStrokeWidth(0);
        canvas.restore();
    }

    /** Dragging to the right shows older days, to the left newer ones, up to today. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dayWidth > 0) {
            // Whole days moved, truncated toward zero; a drag to the right gives a positive count
            // and older days.
            int days = (int) ((event.getX() - dragX) / dayWidth);
            if (days != 0) {
                // Clamped at 0, so the chart never goes past today.
                daysBack = Math.max(daysBack + days, 0);
                dragX += days * dayWidth;
                invalidate();
            }
        }
        return true;
    }
}

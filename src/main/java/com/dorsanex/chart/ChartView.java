package com.dorsanex.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.dorsanex.model.CalendarDay;
import com.dorsanex.settings.CalendarDate;

import java.util.Map;

/**
 * A line chart of the provider's values over the days up to today, with the marked days shaded
 * and a labelled line at every step of the value scale.
 */
public class ChartView extends View {
    private final ChartProvider provider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float step = 1;

    public ChartView(Context context, ChartProvider provider) {
        super(context);
        this.provider = provider;
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    /** The value step between two scale lines. */
    public void setScaleFactor(float step) {
        this.step = step > 0 ? step : 1;
    }

    public void setStepSize(float step) {
        setScaleFactor(step);
    }

    /** The data of the days shown: the provider's range of days ending today. */
    public ChartData loadData() {
        int days = Math.max(provider.getMaxValue(), 2);
        CalendarDay end = new CalendarDay(CalendarDate.today());
        return provider.createChartData(new CalendarDay(end).addDays(1 - days), end);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int days = Math.max(provider.getMaxValue(), 2);
        int first = CalendarDate.today().toOrdinal() + 1 - days;
        ChartData data = loadData();
        float min = (float) Math.floor(data.getMinValue() / step) * step;
        float max = Math.max((float) Math.ceil(data.getMaxValue() / step) * step, min + step);
        float pad = paint.getTextSize();
        float left = paint.measureText(provider.formatLabel(max)) + pad;
        float dayWidth = (getWidth() - left - pad) / (days - 1);
        float scale = (getHeight() - 2 * pad) / (max - min);
        paint.setColor(Color.rgb(255, 205, 220));
        for (int day : data.getMarkers()) {
            float x = left + (day - first) * dayWidth;
            canvas.drawRect(x - dayWidth / 2, pad, x + dayWidth / 2, getHeight() - pad, paint);
        }
        paint.setColor(Color.GRAY);
        for (int i = 0; min + i * step <= max + step / 100 && i < 100; i++) {
            float y = getHeight() - pad - i * step * scale;
            canvas.drawLine(left, y, getWidth() - pad, y, paint);
            canvas.drawText(provider.formatLabel(min + i * step), 2, y + pad / 3, paint);
        }
        paint.setColor(Color.rgb(194, 24, 91));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        float lastX = 0, lastY = 0;
        boolean started = false;
        for (Map.Entry<Integer, Float> point : data.getPoints().entrySet()) {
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
    }
}

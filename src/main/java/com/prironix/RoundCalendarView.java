/*
 * Draws the current cycle as a ring of coloured arcs. Nothing is cached: each onDraw asks the
 * application's model for the cycle holding today and colours every day through dayColor, then
 * places a dot beside today and today's cycle number in the middle. The model always comes from
 * the application context, so the view shows whatever the model holds at the moment of drawing.
 */
package com.prironix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.dorsanex.MainApplication;
import com.dorsanex.model.AppModel;
import com.dorsanex.settings.CalendarDate;

/**
 * The current cycle as a ring of days, clockwise from the top: period, fertile and ovulation days
 * in their colours, a dot beside today and today's cycle day in the middle.
 */
public class RoundCalendarView extends View {
    /**
     * One Paint is reused for arcs, dot and text; onDraw changes its style, colour and size before
     * each part, so the order of those calls matters.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundCalendarView(Context context) {
        super(context);
    }

    private AppModel model() {
        return ((MainApplication) getContext().getApplicationContext()).getModel();
    }

    /**
     * The cycle that holds today as {first day ordinal, length}, as the model computes it. With no
     * period recorded the cycle starts today and has the settings' length.
     */
    int[] getCycle() {
        int today = CalendarDate.today().toOrdinal();
        int[] cycle = model().cycleOf(today);
        if (cycle == null)
            return new int[] {today, model().getSettings().getCycleLength()};
        // The length is the ordinal at index 4 minus the start; for example, a start of 1000 and
        // 1028 at index 4 give a 28-day cycle.
        return new int[] {cycle[0], cycle[4] - cycle[0]};
    }

    /** Period (also forecast) red, ovulation purple, fertile blue, other days grey. */
    int dayColor(CalendarDate day) {
        AppModel model = model();
        // The order of the checks decides overlaps: a period day that is also fertile stays red,
        // and an ovulation day inside the fertile window stays purple.
        if (model.isPeriod(day) || model.isPeriodForecast(day)) return Color.rgb(211, 47, 47);
        if (model.hasOvulation(day)) return Color.rgb(123, 31, 162);
        if (model.isFertile(day)) return Color.rgb(25, 118, 210);
        return Color.rgb(207, 216, 220);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] cycle = getCycle();
        int today = CalendarDate.today().toOrdinal();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 0.8 leaves room around the ring: the stroke reaches 1.125 × radius and the dot's
        // outer edge 1.25 × radius, and 1.25 × 0.8 is exactly half the shorter side.
        float radius = Math.min(cx, cy) * 0.8f;
        // For a 28-day cycle each day gets 360 / 28 ≈ 12.86 degrees.
        float sweep = 360f / cycle[1];
        RectF ring = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 4);
        for (int i = 0; i < cycle[1]; i++) {
            paint.setColor(dayColor(CalendarDate.fromOrdinal(cycle[0] + i)));
            // Canvas angles run clockwise from three o'clock, so −90 starts at the top; the +1 and
            // −2 leave a 2-degree gap between neighbouring days.
            canvas.drawArc(ring, -90 + i * sweep + 1, sweep - 2, false, paint);
        }
        // Adding 0.5 puts the dot in the middle of today's arc; on day 3 of 28 that is 2.5 × 12.86
        // ≈ 32 degrees past the top.
        double angle = Math.toRadians(-90 + (today - cycle[0] + 0.5) * sweep);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx + (float) Math.cos(angle) * radius * 1.2f, cy + (float) Math.sin(angle) * radius * 1.2f,
                radius / 20, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 2);
        // The cycle day counts from 1; lowering the baseline by radius / 6 roughly centres the
        // text vertically, and the text keeps the fill style and dark grey set for the dot.
        canvas.drawText(String.valueOf(today - cycle[0] + 1), cx, cy + radius / 6, paint);
    }
}

/*
 * Feeds the chart base class through ChartProvider subclasses, each of which reads one value per
 * day from the application's model. This class uses temperatures with scale factor 1, and
 * subclasses pass their own provider and scale through the protected constructor.
 */
package com.dorsanex.view;

import android.content.Context;

import com.dorsanex.MainApplication;
import com.dorsanex.chart.ChartData;
import com.dorsanex.chart.ChartProvider;
import com.dorsanex.model.AppModel;
import com.dorsanex.model.CalendarDay;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.settings.Temperature;

/** The main screen's temperature chart of the current calendar. */
public class ChartView extends com.dorsanex.chart.ChartView {

    public ChartView(Context context) {
        this(context, new ModelProvider(context) {
            @Override
            Float value(CalendarDate day) {
                Temperature t = model().getTemperature(day);
                return t == null ? null : t.getValue();
            }

            @Override
            float[] range() {
                return new float[] {model().getMinBmtReading().getValue(), model().getMaxBmtReading().getValue()};
            }

            @Override
            public String formatLabel(float value) {
                // The temperature unit is read from the settings each time a label is made.
                return Temperature.create(value, model().getSettings().getTemperatureUnit()).format(true);
            }
        }, 1.0F);
    }

    protected ChartView(Context context, ChartProvider provider, float scaleFactor) {
        super(context, provider);
        setScaleFactor(scaleFactor);
    }

    /** Values of the model by day, with the period, ovulation and fertile days marked. */
    abstract static class ModelProvider implements ChartProvider {
        private final Context context;

        ModelProvider(Context context) {
            this.context = context;
        }

        /**
         * The model is looked up from the application on every call, not kept.
         */
        AppModel model() {
            return ((MainApplication) context.getApplicationContext()).getModel();
        }

        Context getContext() {
            return context;
        }

        abstract Float value(CalendarDate day);

        /** The least and greatest stored value, so that the scale stays the same for every range. */
        abstract float[] range();

        @Override
        public ChartData createChartData(CalendarDay start, CalendarDay end) {
            ChartData data = new ChartData();
            // Both ends are included; the loop variable is moved by addDays, so every point and
            // marker gets its own copy of the day.
            for (CalendarDay day = new CalendarDay(start); day.compareTo(end) <= 0; day.addDays(1)) {
                Float v = value(day);
                if (v != null) {
                    data.addPoint(new CalendarDay(day), v);
                }
                // Markers are added whether or not the day has a value.
                if (model().isPeriod(day) || model().hasOvulation(day) || model().isFertile(day)) {
                    data.addMarker(new CalendarDay(day));
                }
            }
            // range() replaces any bounds the points would give, and it must return two elements,
            // low then high.
            float[] range = range();
            data.setMinValue(range[0]);
            data.setMaxValue(range[1]);
            return data;
        }

        @Override
        public int getMaxValue() {
            // Returns the chart range setting from the model's settings.
            return model().getSettings().getChartRange();
        }
    }
}

/*
 * Builds the middle-sized widget: today's date, a tap action that opens the calendar, two rows of
 * compact entries for what the model holds about today, and the three-forecast strip.
 * collectParameters walks today's data in a fixed order and returns a mixed list, and that order
 * is the display order. updateWidgets puts a placeholder text in the list when it is empty. It
 * then turns each entry into a small icon view or text view in the two rows, up to a cap, fills
 * the forecasts for each widget id, and calls onWidgetsUpdated.
 */
package com.prironix.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import com.dorsanex.IntentTarget;
import com.dorsanex.MainApplication;
import com.dorsanex.model.AppModel;
import com.dorsanex.resmap.CervicalMucusResourceMapper;
import com.dorsanex.resmap.MoodFormatter;
import com.dorsanex.resmap.OvulationTestFormatter;
import com.dorsanex.resmap.PeriodResourceMapper;
import com.dorsanex.resmap.PillResourceMapper;
import com.dorsanex.resmap.SymptomResources;
import com.dorsanex.resmap.TestResultResourceMapper;
import com.dorsanex.util.AppVersionProvider;
import com.dorsanex.util.StringResourceComparator;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.data.CervicalMucus;
import com.dorsanex.data.CyclePhase;
import com.dorsanex.data.DayForecast;
import com.dorsanex.settings.Mood;
import com.dorsanex.settings.SymptomType;
import com.dorsanex.widget.GenericAppWidgetProvider;
import com.prironix.R;
import com.dorsanex.format.WeightFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MiddleAppWidgetProvider extends GenericAppWidgetProvider {
    /**
     * The raw List holds Integer resource ids and String text side by side. updateWidgets shows
     * Integer entries through setImageViewResource and String entries as text. Nothing is capped
     * here; the caller limits how many entries are drawn.
     */
    private List collectParameters(Context context) {
        MainApplication app = (MainApplication) context.getApplicationContext();
        AppModel model = app.getModel();
        CalendarDate d = CalendarDate.today();
        List<Object> parameters = new ArrayList<Object>();
        // pregnancy
        if (model.isPregnant(d)) {
            parameters.add(R.drawable.day_pregnancy);
        }
        // period/bleeding
        if (model.getSettings().isCycleIconEnabled()) {
            parameters.add(PeriodResourceMapper.getPeriodIconId(model.getPeriodStatus(d)));
        }
        // nuvaring inserted/removed
        if (model.isNuvaRingInserted(d)) {
            parameters.add(R.drawable.day_nuvaring_inserted);
        } else if (model.isNuvaRingRemoved(d)) {
            parameters.add(R.drawable.day_nuvaring_removed);
        }
        // sex
        if (model.hasSex(d)) {
            // Adds one icon per recorded entry, so a count of 2 adds two identical icons and a
            // count of 0 or less adds none.
            int sexCount = model.getSexCount(d);
            for (int i = 0; i < sexCount; ++i) {
                parameters.add(R.drawable.day_sex);
            }
        }
        // temperature
        if (model.hasTemperature(d)) {
            parameters.add(model.getTemperature(d).format(true));
        }
        // weight
        if (model.hasWeight(d)) {
            WeightFormatter formatter = new WeightFormatter(context);
            parameters.add(model.getWeight(d).format(formatter));
        }
        // cervical mucus
        if (model.hasCervicalMucus(d)) {
            CervicalMucus cm = model.getCervicalMucus(d);
            // The value is checked for null even after hasCervicalMucus, so a day flagged as
            // having mucus but with no stored value adds nothing.
            if (cm != null) {
                parameters.add(CervicalMucusResourceMapper.getCervicalMucusIconId(cm));
            }
        }
        // ovulation test
        if (model.hasOvulationTest(d)) {
            parameters
                    .add(OvulationTestFormatter.getOvulationTestIconId(model.getOvulationTest(d)));
        }
        // test
        if (model.hasTest(d)) {
            parameters
                    .add(TestResultResourceMapper.getTestResultDetailResId(model.getTestResult(d)));
        }
        // blood pressure
        if (model.hasBloodPressure(d)) {
            parameters.add(R.drawable.day_blood_pressure);
        }
        // moods
        if (model.hasMoods(d)) {
            for (Mood m : model.getMoods(d)) {
                parameters.add(MoodFormatter.getMoodIconId(m));
            }
        }
        // symptoms
        if (model.hasSymptoms(d)) {
            // sort symptom array
            final SymptomType[] types = SymptomType.ALL;
            // Orders the symptom types with a comparator built from the context before listing the
            // ones present today, so the entries follow the comparator's order.
            Arrays.sort(types, new StringResourceComparator(context));
            for (int i = 0; i < types.length; ++i) {
                if (model.hasSymptom(d, types[i])) {
                    parameters.add(SymptomResources.getSymptomNameId(types[i]));
                }
            }
        }
        // contraceptive
        if (model.hasPill(d)) {
            for (SymptomType type : model.getPills(d)) {
                parameters.add(PillResourceMapper.getPillTextResId(type));
            }
        }
        // notes
        if (model.hasNote(d)) {
            // A note with reminders adds two entries, the reminder icon and a reminder text built
            // from the count; a plain note adds only the note icon. A note therefore takes one or
            // two slots.
            if (model.getNoteReminderCount(d) > 0) {
                parameters.add(R.drawable.day_note_reminder);
                parameters.add(AppVersionProvider.getNoteReminderText(context,
                        model.getNoteReminderCount(d)));
            } else {
                parameters.add(R.drawable.day_note);
            }
        }
        return parameters;
    }

    @Override
    public void updateWidgets(Context context, AppWidgetManager appWidgetManager,
                              int[] appWidgetIds) {
        int N = appWidgetIds.length;
        CalendarDate today = CalendarDate.today();
        String currentDate = DateFormat.getDateFormat(context).format(today.toDate());
        MainApplication app = (MainApplication) context.getApplicationContext();
        AppModel model = app.getModel();
        List<DayForecast> list = model.getForecasts(true);
        List parameters = collectParameters(context);
        // An empty list gets one placeholder string, so the rows show a message instead of staying
        // blank. collectParameters returns a fresh ArrayList, so appending to it is allowed.
        if (parameters.size() == 0) {
            parameters.add(context.getString(R.string.no_parameters));
        }
        for (int i = 0; i < N; ++i) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.middle_appwidget);
            Intent appIntent = new Intent(IntentTarget.CALENDAR.getAction(context));
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, appIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.widget_main_layout, pendingIntent);
            views.setTextViewText(R.id.current_date, currentDate);
            int parameterGroup = R.id.widget_parameters_1;
            // Both rows are emptied before entries are appended, so they hold only the views added
            // in this pass; parameterGroup starts at the first row for each widget.
            views.removeAllViews(R.id.widget_parameters_1);
            views.removeAllViews(R.id.widget_parameters_2);
            // two rows of seven; when more than fourteen entries exist, the last slot shows "..."
            for (int j = 0; j < parameters.size(); ++j) {
                // Indices 0 to 6 go into the first row and 7 onward into the second; the group
                // never switches back within one widget.
                if (j >= 7) {
                    parameterGroup = R.id.widget_parameters_2;
                }
                // With 20 entries, indices 0 to 12 are drawn, slot 13 becomes "..." and the loop
                // stops, leaving out the last seven. With exactly 14 entries, slot 13 shows the
                // real last entry and no ellipsis is added.
                if (j == 13 && parameters.size() > 14) {
                    RemoteViews parameterView = new RemoteViews(context.getPackageName(),
                            R.layout.middle_appwidget_text);
                    parameterView.setTextViewText(R.id.widget_textview, "...");
                    views.addView(parameterGroup, parameterView);
                    break;
                }
                Object param = parameters.get(j);
                // An entry that is neither an Integer nor a String adds no view, but it still
                // counts toward the row split and the cap, because j advances anyway.
                if (param instanceof Integer) {
                    RemoteViews parameterView = new RemoteViews(context.getPackageName(),
                            R.layout.middle_appwidget_icon);
                    parameterView.setImageViewResource(R.id.widget_imageview, (Integer) param);
                    views.addView(parameterGroup, parameterView);
                } else if (param instanceof String) {
                    RemoteViews parameterView = new RemoteViews(context.getPackageName(),
                            R.layout.middle_appwidget_text);
                    parameterView.setTextViewText(R.id.widget_textview, (String) param);
                    views.addView(parameterGroup, parameterView);
                }
            }
            int[] forecastImageIds = {R.id.forecast_icon_1, R.id.forecast_icon_2,
                    R.id.forecast_icon_3};
            int[] forecastTextIds = {R.id.forecast_text_1, R.id.forecast_text_2,
                    R.id.forecast_text_3};
            // The forecast strip holds three fixed slots: a slot with no matching list element is
            // made INVISIBLE, so the filled slots keep their positions.
            for (int j = 0; j < 3; ++j) {
                if (list.size() > j) {
                    DayForecast forecast = list.get(j);
                    int iconId = getForecastIcon(forecast.getCyclePhase());
                    views.setImageViewResource(forecastImageIds[j], iconId);
                    views.setTextViewText(forecastTextIds[j], formatDateRange(context, forecast));
                    views.setViewVisibility(forecastImageIds[j], View.VISIBLE);
                    views.setViewVisibility(forecastTextIds[j], View.VISIBLE);
                } else {
                    views.setViewVisibility(forecastImageIds[j], View.INVISIBLE);
                    views.setViewVisibility(forecastTextIds[j], View.INVISIBLE);
                }
            }
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        onWidgetsUpdated(context);
    }

    /**
     * Overrides the inherited icon choice with middle-widget drawables for four cycle phases. Any
     * other phase returns 0, and a null phase would throw in the switch.
     */
    @Override
    protected int getForecastIcon(CyclePhase cyclePhase) {
        switch (cyclePhase) {
            case PERIOD:
                return R.drawable.middle_widget_period;
            case PERIOD_FORECAST:
                return R.drawable.middle_widget_period_forecast;
            case FERTILITY:
                return R.drawable.middle_widget_fertility;
            case OVULATION:
                return R.drawable.middle_widget_ovulation;
        }
        return 0;
    }

    /**
     * A multi-day forecast is shown as start and end dates joined by a hyphen on one line; a
     * single-day forecast, where the two dates are equal, shows only one date.
     */
    protected String formatDateRange(Context context, DayForecast forecast) {
        java.text.DateFormat shortDateFormat = DateFormat.getDateFormat(context);
        StringBuffer sb = new StringBuffer();
        sb.append(shortDateFormat.format(forecast.getStartDate().toDate()));
        if (!forecast.getStartDate().equals(forecast.getEndDate())) {
            sb.append("-");
            sb.append(shortDateFormat.format(forecast.getEndDate().toDate()));
        }
        return sb.toString();
    }
}

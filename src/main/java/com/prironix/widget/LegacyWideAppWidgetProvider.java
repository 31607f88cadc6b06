/*
 * Renders the legacy wide widget, which adds a summary of today's logged data to the date and
 * three-forecast strip: flag icons for period, period forecast, ovulation, fertility,
 * semi-fertility, sex, pill and symptoms, image icons for mood and cervical mucus, temperature and
 * weight text, and a shortened note. updateWidgets reads every value from the application's model
 * once, then applies those values to a fresh RemoteViews for each widget id before calling
 * onWidgetsUpdated. formatDateRange, getMoodIcon and getCervicalMucusIcon turn model values into
 * label text and drawable ids.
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
import com.dorsanex.data.CervicalMucus;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.data.DayForecast;
import com.dorsanex.settings.Mood;
import com.dorsanex.widget.LegacyGenericAppWidgetProvider;
import com.prironix.R;
import com.dorsanex.format.WeightFormatter;

import java.util.List;

public class LegacyWideAppWidgetProvider extends LegacyGenericAppWidgetProvider {
    @Override
    public void updateWidgets(Context context, AppWidgetManager appWidgetManager,
                              int[] appWidgetIds) {
        // All of today's values are gathered before the loop, so the model is queried once per
        // call however many widget ids arrive, and every widget shows identical data.
        int N = appWidgetIds.length;
        CalendarDate today = CalendarDate.today();
        String currentDate = DateFormat.getDateFormat(context).format(today.toDate());
        MainApplication app = (MainApplication) context.getApplicationContext();
        AppModel model = app.getModel();
        List<DayForecast> list = model.getForecasts(true);
        boolean isPeriodForecast = model.isPeriodForecast(today);
        // A day counts for the period icon when any of the three checks holds, so the first and
        // last days of a period light it as well as the days between.
        boolean hasPeriod = model.isPeriod(today) || model.isPeriodStart(today) || model
                .isPeriodEnd(today);
        boolean hasOvulation = model.hasOvulation(today);
        boolean isFertile = model.isFertile(today);
        boolean isSemifertile = model.isSemiFertile(today);
        boolean hasSex = model.hasSex(today);
        boolean hasPill = model.hasPill(today);
        boolean hasSymptoms = model.hasSymptoms(today);
        Mood mood = model.getMood(today);
        CervicalMucus mucus = model.getCervicalMucus(today);
        // Temperature and weight default to an empty string, so their text views are set to blank
        // when nothing is recorded for today.
        String temperatureText = "";
        if (model.hasTemperature(today)) {
            temperatureText = model.getTemperature(today).format(true);
        }
        String weightText = "";
        if (model.hasWeight(today)) {
            weightText = model.getWeight(today).format(new WeightFormatter(context));
        }
        String noteText = model.getNote(today);
        // A missing note becomes empty text. A note longer than 20 characters is cut to its first
        // 20 plus "...", so a 25-character note shows as 23 characters, while a note of exactly 20
        // is left unchanged.
        if (noteText == null) {
            noteText = "";
        } else if (noteText.length() > 20) {
            noteText = noteText.substring(0, 20) + "...";
        }
        for (int i = 0; i < N; ++i) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.legacy_wide_appwidget);
            Intent appIntent = new Intent(IntentTarget.CALENDAR.getAction(context));
            // Request code 0 and the same action mean every widget shares one PendingIntent;
            // FLAG_IMMUTABLE declares that the launcher may not alter the wrapped intent, a flag
            // recent Android versions require to be stated.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, appIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.widget_main_layout, pendingIntent);
            views.setTextViewText(R.id.current_date, currentDate);
            views.setTextViewText(R.id.note, noteText);
            // Hidden flag icons use GONE rather than INVISIBLE, so they take no layout space at
            // all, unlike the forecast slots further down.
            if (hasPeriod) {
                views.setViewVisibility(R.id.period_icon, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.period_icon, View.GONE);
            }
            if (isPeriodForecast) {
                views.setViewVisibility(R.id.period_forecast_icon, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.period_forecast_icon, View.GONE);
            }
            if (hasOvulation) {
                views.setViewVisibility(R.id.ovulation_icon, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.ovulation_icon, View.GONE);
            }
            if (isFertile) {
                views.setViewVisibility(R.id.fertility_icon, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.fertility_icon, View.GONE);
            }
            if (isSemifertile) {
                views.setViewVisibility(R.id.semifertility_icon, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.semifertility_icon, View.GONE);
            }
            if (hasSex) {
                views.setViewVisibility(R.id.sex_icon, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.sex_icon, View.GONE);
            }
            if (hasPill) {
                views.setViewVisibility(R.id.pill_icon, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.pill_icon, View.GONE);
            }
            if (hasSymptoms) {
                views.setViewVisibility(R.id.symptoms_icon, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.symptoms_icon, View.GONE);
            }
            // The icon is looked up only after the null check, because getMoodIcon switches on its
            // argument and a null enum there would throw a NullPointerException.
            if (mood != null) {
                views.setViewVisibility(R.id.mood_icon, View.VISIBLE);
                views.setImageViewResource(R.id.mood_icon, getMoodIcon(mood));
            } else {
                views.setViewVisibility(R.id.mood_icon, View.GONE);
            }
            // Same guard as for mood: getCervicalMucusIcon switches on the value, so it must not
            // receive null.
            if (mucus != null) {
                views.setViewVisibility(R.id.cervical_mucus_icon, View.VISIBLE);
                views.setImageViewResource(R.id.cervical_mucus_icon, getCervicalMucusIcon(mucus));
            } else {
                views.setViewVisibility(R.id.cervical_mucus_icon, View.GONE);
            }
            views.setTextViewText(R.id.temperature, temperatureText);
            views.setTextViewText(R.id.weight, weightText);
            int[] forecastImageIds = {R.id.forecast_icon_1, R.id.forecast_icon_2,
                    R.id.forecast_icon_3};
            int[] forecastTextIds = {R.id.forecast_text_1, R.id.forecast_text_2,
                    R.id.forecast_text_3};
            // Up to three forecast slots are filled in list order. Slots past the end of the list
            // are made INVISIBLE, so they keep their place in the strip; with an empty list all
            // three are hidden.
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
     * Joins the start and end dates with a hyphen on one line, for example "start-end" for a
     * multi-day forecast. When the two dates are equal, only the start date is returned.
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

    /**
     * Maps the three listed cervical mucus states to their legacy widget drawables. Any other
     * constant falls out of the switch and returns 0, the null resource id.
     */
    protected int getCervicalMucusIcon(CervicalMucus cervicalMucus) {
        switch (cervicalMucus) {
            case INFERTILE:
                return R.drawable.legacy_widget_cervical_mucus_infertile;
            case PROBABLY_FERTILE:
                return R.drawable.legacy_widget_cervical_mucus_probably_fertile;
            case FERTILE:
                return R.drawable.legacy_widget_cervical_mucus_fertile;
        }
        return 0;
    }

    /**
     * Returns the legacy widget drawable for each listed mood, and NONE has an image of its own. A
     * constant that is not listed returns 0. The argument must be non-null, because the switch
     * dereferences it.
     */
    protected int getMoodIcon(Mood mood) {
        switch (mood) {
            case ANGRY:
                return R.drawable.legacy_widget_mood_angry;
            case BORED:
                return R.drawable.legacy_widget_mood_bored;
            case CALM:
                return R.drawable.legacy_widget_mood_calm;
            case DEPRESSED:
                return R.drawable.legacy_widget_mood_depressed;
            case EXCITED:
                return R.drawable.legacy_widget_mood_excited;
            case FLIRTY:
                return R.drawable.legacy_widget_mood_flirty;
            case HAPPY:
                return R.drawable.legacy_widget_mood_happy;
            case INLOVE:
                return R.drawable.legacy_widget_mood_inlove;
            case INSECURE:
                return R.drawable.legacy_widget_mood_insecure;
            case MEAN:
                return R.drawable.legacy_widget_mood_mean;
            case MOODY:
                return R.drawable.legacy_widget_mood_moody;
            case NONE:
                return R.drawable.legacy_widget_mood_none;
            case SAD:
                return R.drawable.legacy_widget_mood_sad;
            case SATISFIED:
                return R.drawable.legacy_widget_mood_satisfied;
            case SENSITIVE:
                return R.drawable.legacy_widget_mood_sensitive;
            case SLEEPY:
                return R.drawable.legacy_widget_mood_sleepy;
            case FATIGUED:
                return R.drawable.legacy_widget_mood_fatigued;
            case FORGETFUL:
                return R.drawable.legacy_widget_mood_forgetful;
            case UNBALANCED:
                return R.drawable.legacy_widget_mood_unbalanced;
            case JEALOUS:
                return R.drawable.legacy_widget_mood_jealous;
            case SCARED:
                return R.drawable.legacy_widget_mood_scared;
            case ENERGIZED:
                return R.drawable.legacy_widget_mood_energized;
            case HOPEFUL:
                return R.drawable.legacy_widget_mood_hopeful;
            case CONFUSED:
                return R.drawable.legacy_widget_mood_confused;
        }
        return 0;
    }
}

/*
 * Fills the small home-screen widget with today's date, a tap action that opens the calendar, and
 * icon-and-date pairs for up to three upcoming forecasts. updateWidgets takes today's date and the
 * forecast list from the application's model once, builds one RemoteViews per widget id from the
 * small layout, hands it to the AppWidgetManager, and then calls onWidgetsUpdated. Forecast icons
 * come from the inherited getForecastIcon and labels from formatDateRange.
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
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.data.DayForecast;
import com.dorsanex.model.AppModel;
import com.dorsanex.widget.GenericAppWidgetProvider;
import com.prironix.R;

import java.util.List;

public class SmallAppWidgetProvider extends GenericAppWidgetProvider {
    @Override
    public void updateWidgets(Context context, AppWidgetManager appWidgetManager,
                              int[] appWidgetIds) {
        int N = appWidgetIds.length;
        CalendarDate today = CalendarDate.today();
        String currentDate = DateFormat.getDateFormat(context).format(today.toDate());
        MainApplication app = (MainApplication) context.getApplicationContext();
        AppModel model = app.getModel();
        List<DayForecast> list = model.getForecasts(true);
        for (int i = 0; i < N; ++i) {
            int appWidgetId = appWidgetIds[i];
            RemoteViews views = new RemoteViews(context.getPackageName(),
                    R.layout.small_appwidget);
            Intent appIntent = new Intent(IntentTarget.CALENDAR.getAction(context));
            // Request code 0 with the same action gives one shared PendingIntent for every widget;
            // FLAG_IMMUTABLE marks the wrapped intent as unchangeable by the launcher, which
            // recent Android versions require to be declared.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, appIntent,
                    PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.widget_main_layout, pendingIntent);
            views.setTextViewText(R.id.current_date, currentDate);
            int[] forecastImageIds = {R.id.forecast_icon_1, R.id.forecast_icon_2,
                    R.id.forecast_icon_3};
            int[] forecastTextIds = {R.id.forecast_text_1, R.id.forecast_text_2,
                    R.id.forecast_text_3};
            // Fills at most three slots. A slot past the end of the list is set INVISIBLE, not
            // GONE, so it keeps its space; with an empty list all three slots are hidden.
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
     * A single-day forecast shows one date. A multi-day forecast puts its end date on a second
     * line, so a range such as a three-day forecast appears as two stacked dates.
     */
    protected String formatDateRange(Context context, DayForecast forecast) {
        java.text.DateFormat shortDateFormat = DateFormat.getDateFormat(context);
        StringBuffer sb = new StringBuffer();
        sb.append(shortDateFormat.format(forecast.getStartDate().toDate()));
        if (!forecast.getStartDate().equals(forecast.getEndDate())) {
            sb.append("\n");
            sb.append(shortDateFormat.format(forecast.getEndDate().toDate()));
        }
        return sb.toString();
    }
}

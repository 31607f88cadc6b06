/*
 * Routes both the system update and the app's own widget-update action into the single
 * updateWidgets of each concrete provider. It also maps cycle phases to widget icons and schedules
 * the next update for the coming midnight with a broadcast alarm.
 */
package com.dorsanex.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.dorsanex.IntentTarget;
import com.dorsanex.R;
import com.dorsanex.data.CyclePhase;

import java.util.Calendar;

/**
 * Base of the home-screen widgets: updates them on the system's update broadcast and on the app's
 * widget-update action (sent when the day changes or the data does).
 */
public abstract class GenericAppWidgetProvider extends AppWidgetProvider {
    /** Sets the views of the given widgets. */
    public abstract void updateWidgets(Context context, AppWidgetManager appWidgetManager,
                                       int[] appWidgetIds);

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The app's action carries no widget IDs, so all IDs of this concrete class are fetched
        // through getClass(), and each subclass updates only its own widgets.
        if (IntentTarget.WIDGET_UPDATE.getAction(context).equals(intent.getAction())) {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            updateWidgets(context, manager,
                    manager.getAppWidgetIds(new ComponentName(context, getClass())));
        } else {
            // Other broadcasts, the system update among them, go to the base class, which passes
            // the update on to onUpdate.
            super.onReceive(context, intent);
        }
    }

    /** The forecast icon of the phase; 0 for none. */
    protected int getForecastIcon(CyclePhase cyclePhase) {
        // Phases not listed get 0, and a null phase makes the switch throw NullPointerException.
        switch (cyclePhase) {
            case PERIOD:
                return R.drawable.widget_period;
            case PERIOD_FORECAST:
                return R.drawable.widget_period_forecast;
            case FERTILITY:
                return R.drawable.widget_fertility;
            case OVULATION:
                return R.drawable.widget_ovulation;
        }
        return 0;
    }

    /** Asks for the next update at midnight, when the date and the day's entries change. */
    protected void onWidgetsUpdated(Context context) {
        Calendar midnight = Calendar.getInstance();
        // Adding a day and then zeroing the time gives the coming midnight; for example, 23:50
        // becomes 00:00 of the next day.
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Request code 0 and the same intent give the same PendingIntent each time, so setting the
        // alarm replaces the previous alarm instead of adding another.
        PendingIntent update = PendingIntent.getBroadcast(context, 0,
                IntentTarget.WIDGET_UPDATE.toIntent(context),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC, midnight.getTimeInMillis(), update);
    }
}

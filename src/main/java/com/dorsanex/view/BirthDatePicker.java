/*
 * Builds and shows an AlertDialog around a DatePicker; show reads the title, date and dateSet only
 * once, so the setters must be called before it. OK reports the picked date, Clear reports null,
 * and Cancel reports nothing.
 */
package com.dorsanex.view;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import com.dorsanex.R;
import com.dorsanex.settings.CalendarDate;

/** A dialog that picks a birth date (no later than today), or clears the one that is set. */
public class BirthDatePicker {
    /** Gets the picked date, or null when the date was cleared. */
    public interface Listener {
        void onDatePicked(CalendarDate date);
    }

    private String title;
    /**
     * Without a call to setDate, the picker opens on today.
     */
    private CalendarDate date = CalendarDate.today();
    private boolean dateSet;

    public void setTitle(String title) {
        this.title = title;
    }

    /** The date the picker opens on. */
    public void setDate(CalendarDate date) {
        this.date = date;
    }

    /** Whether a date is set; only then can it be cleared. */
    public void setDateSet(boolean dateSet) {
        this.dateSet = dateSet;
    }

    public AlertDialog show(Context context, final Listener listener) {
        final DatePicker picker = new DatePicker(context);
        picker.setId(R.id.birth_date_picker);
        int v = date.toInt();
        // toInt packs the date as yyyymmdd, so division and remainder split it into its parts;
        // DatePicker counts months from 0, hence the minus one.
        picker.updateDate(v / 10000, v / 100 % 100 - 1, v % 100);
        // Blocks every day after now, so no future birth date can be picked.
        picker.setMaxDate(System.currentTimeMillis());
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Adds the one back to return to months counted from 1.
                        listener.onDatePicked(
                                CalendarDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        // Clear is offered only when a date is set, since otherwise there is nothing to clear.
        if (dateSet) {
            builder.setNeutralButton(R.string.clear_date, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onDatePicked(null);
                }
            });
        }
        // Returns the dialog, which is already showing.
        return builder.show();
    }
}

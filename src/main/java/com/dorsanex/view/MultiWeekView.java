/*
 * Builds a one-week row by inflating the week layout into this LinearLayout. It sets the week
 * container's height to a fraction of the screen height, collects the seven day views in order
 * from Sunday to Saturday, and stores a day click listener that callers set through
 * setCalendarDayOnClickListener.
 */
package com.dorsanex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsanex.R;

/**
 * This class represents a view which shows a range of week.
 */
public class MultiWeekView extends LinearLayout {

    private LinearLayout weekContainer;
    /**
     * The listener is protected, so subclasses can read the one set through
     * setCalendarDayOnClickListener. It is null until that method is called.
     */
    protected DayClickListener dayClickListener;
    /**
     * Indexed 0 for Sunday through 6 for Saturday, following the assignments in initViews.
     */
    private OneDayView[] dayViews;

    public MultiWeekView(Context context,
                         AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout's children to this view, which is
        // why the findViewById calls below can find them.
        inflater.inflate(R.layout.week, this);
        double scaleFactor = 0.6;
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // The height is the screen height times 0.6, divided by 6.5, then truncated. For example,
        // a 1920-pixel-tall screen gives 1920 × 0.6 / 6.5 ≈ 177.2, so 177 pixels.
        int height = (int) (metrics.heightPixels * scaleFactor / 6.5);
        TextView monthTitleL = (TextView) findViewById(R.id.month_title_long);
        TextView monthTitleS = (TextView) findViewById(R.id.month_title_short);
        LinearLayout.LayoutParams paramsFill = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        weekContainer = (LinearLayout) findViewById(R.id.week_container);
        weekContainer.setLayoutParams(paramsFill);
        LinearLayout text = (LinearLayout) findViewById(R.id.day_of_week_text);
        // The array is filled by fixed view ids rather than by position in the layout, so each
        // slot always holds its named weekday.
        dayViews = new OneDayView[7];
        dayViews[0] = (OneDayView) findViewById(R.id.day_sunday);
        dayViews[1] = (OneDayView) findViewById(R.id.day_monday);
        dayViews[2] = (OneDayView) findViewById(R.id.day_tuesday);
        dayViews[3] = (OneDayView) findViewById(R.id.day_wednesday);
        dayViews[4] = (OneDayView) findViewById(R.id.day_thursday);
        dayViews[5] = (OneDayView) findViewById(R.id.day_friday);
        dayViews[6] = (OneDayView) findViewById(R.id.day_saturday);
    }

    public void setCalendarDayOnClickListener(
            DayClickListener calendarDayOnClickListener) {
        this.dayClickListener = calendarDayOnClickListener;
    }

}

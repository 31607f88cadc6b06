/*
 * Lists the selectable cycle types. Each row shows the type's image and a selected or unselected
 * mark against the model's current type, and some types also get a five-day period preview. The
 * constructor fixes which types appear, based on the account type. A row is dimmed and shows its
 * text when the type is not available, except while a stored expiry date is still in the future,
 * which shows every row in full.
 */
package com.dorsanex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsanex.IdRes;
import com.dorsanex.LayoutRes;
import com.dorsanex.DrawableRes;
import com.dorsanex.MainApplication;
import com.dorsanex.preferences.AccountPreferences;
import com.dorsanex.model.AppModel;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.settings.CycleType;
import com.dorsanex.util.AccountProvider;
import com.dorsanex.view.PeriodView;

import java.util.Date;

public class CycleCalendarAdapter extends BaseAdapter {
    private Context context;
    private CycleType[] cycleTypes;

    public CycleCalendarAdapter(Context context) {
        super();
        this.context = context;
        // When the account type equals this constant the extended type list is used; every other
        // account type gets the standard list.
        if (AccountProvider.getAccountType(context) == c.b.b.c_2.g)
            cycleTypes = CycleType.EXTENDED_TYPES;
        else
            cycleTypes = CycleType.STANDARD_TYPES;
    }

    // true while the stored expiry date lies in the future
    private boolean hasFutureEnd() {
        AccountPreferences preferences = new AccountPreferences(context);
        Date endDate = preferences.getExpiryDate();
        // A null expiry date counts as no future end, so availability then decides for each type.
        return endDate != null && endDate.after(new Date());
    }

    private void addPeriodViews(LinearLayout linearLayout, CycleType type) {
        AccountPreferences preferences = new AccountPreferences(context);
        boolean showAll = preferences.isShowAll();
        int cycleLength = preferences.getCycleLength();
        // Clearing first keeps the strip at exactly five previews instead of appending to earlier
        // ones.
        linearLayout.removeAllViews();
        // The preview covers five consecutive days from today: with today as day D, D is the
        // start, D+1 and D+2 the middle, D+3 the end and D+4 a forecast, all sharing the stored
        // cycle length and show-all setting.
        CalendarDate day = CalendarDate.today();
        linearLayout.addView(new PeriodView(context, day, PeriodView.DayType.PERIOD_START,
                false, cycleLength, type, showAll));
        linearLayout.addView(new PeriodView(context, day = day.addDays(1), PeriodView.DayType.PERIOD_MIDDLE,
                false, cycleLength, type, showAll));
        linearLayout.addView(new PeriodView(context, day = day.addDays(1), PeriodView.DayType.PERIOD_MIDDLE,
                false, cycleLength, type, showAll));
        linearLayout.addView(new PeriodView(context, day = day.addDays(1), PeriodView.DayType.PERIOD_END,
                false, cycleLength, type, showAll));
        linearLayout.addView(new PeriodView(context, day = day.addDays(1), PeriodView.DayType.PERIOD_FORECAST,
                false, cycleLength, type, showAll));
    }

    protected AppModel getModel() {
        return ((MainApplication) context.getApplicationContext()).getModel();
    }

    @Override
    public int getCount() {
        return cycleTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return cycleTypes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CycleType userType = getModel().getCycleType();
        CycleType type = cycleTypes[position];
        LayoutInflater layoutInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup view = (ViewGroup) layoutInflater.inflate(
                LayoutRes.cycle_type_list_item, null);
        ImageView imageViewCycleType = (ImageView) view
                .findViewById(IdRes.cycle_type_image);
        ImageView imageViewCycleSelection = (ImageView) view
                .findViewById(IdRes.cycle_selection_image);
        TextView textViewText = (TextView) view.findViewById(IdRes.cycle_type_text);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(IdRes.period_preview_layout);

        imageViewCycleType.setImageResource(cycleTypes[position].getImageResource(context));
        // Only the types with id 1 or 21 get the preview strip; all others hide it.
        if (type.getId() == 1 || type.getId() == 21) {
            linearLayout.setVisibility(View.VISIBLE);
            addPeriodViews(linearLayout, type);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        // Types are matched by id, not by object identity, to mark the user's current choice.
        if (userType.getId() == type.getId()) {
            imageViewCycleSelection.setImageResource(DrawableRes.ic_cycle_selected);
        } else {
            imageViewCycleSelection.setImageResource(DrawableRes.ic_cycle_unselected);
        }
        // Three cases: a future expiry shows the row fully, as does an available type; anything
        // else is drawn at half opacity with its text visible.
        if (hasFutureEnd()) {
            imageViewCycleType.setAlpha(1.0f);
            textViewText.setVisibility(View.GONE);
        } else if (getModel().isCycleTypeAvailable(type)) {
            imageViewCycleType.setAlpha(1.0f);
            textViewText.setVisibility(View.GONE);
        } else {
            imageViewCycleType.setAlpha(0.5f);
            textViewText.setVisibility(View.VISIBLE);
        }

        return view;
    }
}

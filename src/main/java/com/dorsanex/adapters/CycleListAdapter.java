/*
 * Feeds a list view with the cycle records held by the application model, one text row per record.
 * The constructor calls reload, which fetches the record list from the model and notifies the
 * view, so reload must be called again after records change for the rows to show it. Each row
 * shows the start date, followed by either the end date or an in-progress label.
 */
package com.dorsanex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsanex.MainApplication;
import com.dorsanex.R;
import com.dorsanex.model.AppModel;
import com.dorsanex.settings.CycleRecord;
import com.dorsanex.util.AppVersionProvider;

import java.util.List;

public class CycleListAdapter extends BaseAdapter {
    /**
     * Replaced as a whole by reload; positions and item ids index this list directly.
     */
    private List<CycleRecord> cycles;
    private Context context;

    public CycleListAdapter(Context context) {
        this.context = context;
        reload();
    }

    protected AppModel getModel() {
        return ((MainApplication) context.getApplicationContext()).getModel();
    }

    public void reload() {
        cycles = getModel().getCycleRecords();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cycles.size();
    }

    @Override
    public Object getItem(int position) {
        return cycles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.cycle_list_row, null);

        TextView textView = ((TextView) view
                .findViewById(R.id.row_cycle_text));
        CycleRecord cycle = cycles.get(position);
        String text = AppVersionProvider.formatFullDate(context,
                cycle.getStartDate());
        // A null end date marks a cycle that has not finished, so the row reads start date plus
        // the in-progress label instead of a date range.
        if (cycle.getEndDate() != null) {
            text = text + " - "
                    + AppVersionProvider.formatFullDate(context,
                            cycle.getEndDate());
        } else {
            text = text + " (" + context.getString(R.string.cycle_in_progress) + ")";
        }
        textView.setText(text);

        return view;
    }
}

/*
 * Lists every cycle from the application model as a row labelled with its notes, marking the
 * model's current cycle with bold text and a different icon. reload snapshots both the cycle list
 * and the current cycle and notifies the view; the constructor calls it, and later model changes
 * show only after another reload.
 */
package com.dorsanex.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsanex.MainApplication;
import com.dorsanex.R;
import com.dorsanex.model.AppModel;
import com.dorsanex.settings.Cycle;

import java.util.List;

public class DayEntryListAdapter extends BaseAdapter {
    private List<Cycle> entries;
    private Cycle currentEntry;
    private Context context;

    public DayEntryListAdapter(Context context) {
        this.context = context;
        reload();
    }

    protected AppModel getModel() {
        return ((MainApplication) context.getApplicationContext()).getModel();
    }

    public void reload() {
        entries = getModel().getCycles();
        currentEntry = getModel().getCurrentCycle();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    /**
     * Item ids are the cycle ids rather than positions, so a selected row maps straight back to
     * its cycle.
     */
    @Override
    public long getItemId(int position) {
        return entries.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.day_entry_list_row, null);

        TextView textView = ((TextView) view
                .findViewById(R.id.row_day_entry_text));
        Cycle entry = entries.get(position);
        String text = entry.getNotes();
        // Null or empty notes fall back to a generic no-name label so no row is left blank.
        if (text == null || text.length() == 0) {
            text = context.getString(R.string.no_name);
        }
        textView.setText(text);

        // Compared by id, not by reference, so the match holds even when the list entry and the
        // current cycle are different objects for the same cycle.
        if (entry.getId() == currentEntry.getId()) {
            textView.setTypeface(null, Typeface.BOLD);

            ImageView iconView = ((ImageView) view
                    .findViewById(R.id.row_day_entry_icon));
            iconView.setImageResource(R.drawable.ic_local_hospital_light);
        }

        return view;
    }
}

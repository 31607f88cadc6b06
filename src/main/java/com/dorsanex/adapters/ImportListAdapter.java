/*
 * Flattens nested imported data into one list row per data type and source package, each showing
 * the package and how many days of values it holds. setData rebuilds two parallel lists whose
 * indexes match, so getItem and getDataTypeName of one position describe the same row.
 */
package com.dorsanex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsanex.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The groups of imported data, one row per data type and source app. Each item is a map of the
 * one source package name to its values by day.
 */
public class ImportListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Parallel to groups: the type of the row at the same index, repeated once per package of that
     * type.
     */
    private final List<String> dataTypes = new ArrayList<>();
    private final List<Map<String, Object>> groups = new ArrayList<>();

    public ImportListAdapter(Context context) {
        this.context = context;
    }

    /** Takes data type -> package name -> day -> value; rows are sorted by type, then package. */
    @SuppressWarnings("unchecked")
    public void setData(Map<String, Object> dataByTypeAndPackage) {
        dataTypes.clear();
        groups.clear();
        // Types and packages are both sorted, so for {weight: {b, a}} the rows come out as
        // weight/a, then weight/b.
        List<String> types = new ArrayList<>(dataByTypeAndPackage.keySet());
        Collections.sort(types);
        for (String type : types) {
            // Each type's value must itself be a map keyed by package name, or the cast fails
            // here.
            Map<String, Object> byPackage = (Map<String, Object>) dataByTypeAndPackage.get(type);
            List<String> packages = new ArrayList<>(byPackage.keySet());
            Collections.sort(packages);
            for (String packageName : packages) {
                dataTypes.add(type);
                // A single-entry map keeps the package and its values together as one list item.
                groups.add(Collections.singletonMap(packageName, byPackage.get(packageName)));
            }
        }
        notifyDataSetChanged();
    }

    public String getDataTypeName(int position) {
        return dataTypes.get(position);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.import_list_item, parent, false);
        }
        // The row's only entry; its value is read as a map whose size, the number of days, is
        // shown as the record count.
        Map.Entry<String, Object> group = groups.get(position).entrySet().iterator().next();
        ((TextView) view.findViewById(R.id.import_source)).setText(group.getKey());
        ((TextView) view.findViewById(R.id.import_count)).setText(((Map<?, ?>) group.getValue()).size()
                + " " + context.getString(R.string.records));
        return view;
    }
}

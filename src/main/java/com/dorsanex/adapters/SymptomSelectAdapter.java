/*
 * Shows every symptom type, sorted with SymptomComparator, as a row with an image and a detail
 * label, and marks those in the caller's selected set with bold text and a check icon. The set is
 * kept by reference, so the caller can change it and call notifyDataSetChanged to update the
 * marks; the list of symptoms itself is fixed at construction.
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
import com.dorsanex.resmap.PillResourceMapper;
import com.dorsanex.settings.SymptomType;
import com.dorsanex.util.SymptomComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * The class implements the adapter for the symptom selection list.
 */
public class SymptomSelectAdapter extends BaseAdapter {
    private List<SymptomType> symptoms;

    private Context context;

    private Set<SymptomType> selected;

    public SymptomSelectAdapter(Context context, Set<SymptomType> selected) {
        this.context = context;
        this.selected = selected;
        getModel();

        // temp is the same array as SymptomType.ALL, so the sort reorders that shared array itself
        // before its entries are copied into the list.
        SymptomType[] temp = SymptomType.ALL;
        Arrays.sort(temp, new SymptomComparator(context));

        symptoms = new ArrayList<SymptomType>();
        for (int i = 0; i < temp.length; i++) {
            symptoms.add(temp[i]);
        }
    }

    protected AppModel getModel() {
        return ((MainApplication) context.getApplicationContext()).getModel();
    }

    @Override
    public int getCount() {
        return symptoms.size();
    }

    @Override
    public Object getItem(int position) {
        return symptoms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SymptomType sym = symptoms.get(position);

        LayoutInflater inflater = (LayoutInflater) (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        ViewGroup view = null;

        if (sym != null) {
            view = (ViewGroup) inflater.inflate(R.layout.symptom_select_row,
                    null);

            TextView textView = ((TextView) view
                    .findViewById(R.id.symptom_select_text));
            ImageView iv = (ImageView) view
                    .findViewById(R.id.symptom_select_image);
            // Both the image and the label text are looked up in PillResourceMapper, keyed by the
            // symptom type.
            iv.setImageResource(PillResourceMapper.getPillTextResId(sym));

            textView.setText(" " + context.getString(PillResourceMapper.getPillDetailResId(sym)));

            // Unselected rows keep the layout's default typeface and check image, since a new row
            // is inflated on every call.
            if (selected.contains(sym)) {
                textView.setTypeface(null, Typeface.BOLD);

                ImageView iconView = ((ImageView) view
                        .findViewById(R.id.symptom_select_check_icon));
                iconView.setImageResource(R.drawable.symptom_check);
            }
        }
        return view;
    }
}

/*
 * Orders SymptomType values by their display strings, resolved through SymptomResources and the
 * stored Context, so the order follows the current locale's text.
 */
package com.dorsanex.util;

import android.content.Context;

import com.dorsanex.resmap.SymptomResources;
import com.dorsanex.settings.SymptomType;

import java.util.Comparator;

public class StringResourceComparator implements Comparator<SymptomType> {

    private Context context;

    public StringResourceComparator(Context context) {
        this.context = context;
    }

    @Override
    public int compare(SymptomType a, SymptomType b) {
        // String.compareTo compares character codes, so case and accents sort by code value.
        return context.getString(SymptomResources.getSymptomDetailId(a)).compareTo(context.getString(SymptomResources.getSymptomDetailId(b)));
    }
}

/*
 * Binds search result cursor rows to list items. Each item shows the note with every keyword match
 * highlighted, its formatted date and an optional icon. Cursor columns are read by index: 1 is an
 * icon resource, 2 the note, 3 an integer date and 4 the keyword.
 */
package com.dorsanex.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.dorsanex.IdRes;
import com.dorsanex.LayoutRes;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.util.AppVersionProvider;

public class SearchResultCursorAdapter extends CursorAdapter {
    private LayoutInflater inflater;

    public SearchResultCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** Shows the given results in place of the earlier ones. */
    public void updateResults(Cursor results) {
        // changeCursor also closes the previous cursor, so callers must not keep using it.
        changeCursor(results);
    }

    @Override
    public void bindView(View v, Context c, Cursor cursor) {
        TextView noteText = (TextView) v.findViewById(IdRes.search_note_text);
        String note = cursor.getString(2);
        String keyword = cursor.getString(4);
        Spannable spanText = new SpannableString(note);
        // Matching runs on the lower-cased note, while the spans are set on the original text at
        // the same offsets.
        String tempNote = note.toLowerCase();
        int start = 0;
        // highlight every occurrence of the keyword
        while (tempNote.indexOf(keyword, start) > -1) {
            int index = tempNote.indexOf(keyword, start);
            spanText.setSpan(new BackgroundColorSpan(Color.YELLOW), index, index
                    + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Advancing by one instead of by the keyword length also highlights overlapping
            // matches: note "aaa" with keyword "aa" gets spans at 0 and 1.
            start = index + 1;
        }
        noteText.setText(spanText);
        CalendarDate date = CalendarDate.fromInt(cursor.getInt(3));
        TextView dateText = (TextView) v.findViewById(IdRes.search_date_text);
        dateText.setText(AppVersionProvider.formatDate(c, date));

        // A zero icon column means no icon, so the image is cleared rather than left over from a
        // recycled view.
        if (cursor.getInt(1) != 0)
            ((ImageView) v.findViewById(IdRes.search_icon)).setImageResource(cursor
                    .getInt(1));
        else
            ((ImageView) v.findViewById(IdRes.search_icon)).setImageDrawable(null);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(LayoutRes.search_result_item, parent, false);
    }
}

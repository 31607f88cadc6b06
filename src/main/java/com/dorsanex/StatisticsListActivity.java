/*
 * Shows a password-protected screen listing statistics; StatisticsAdapter supplies the rows and
 * close(View) finishes the screen.
 */
package com.dorsanex;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dorsanex.adapter.StatisticsAdapter;

/**
 * The Class StatisticsListActivity. Shows statistics data.
 */
public class StatisticsListActivity extends GenericActivity {

    private ListView listView;
    private StatisticsAdapter adapter;

    @Override
    public boolean isPasswordRequired() {
        // Returning true means the base activity requires the password before this screen's data
        // is shown.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(StringIds.statistics));
        setContentView(LayoutIds.statisticsList);
        listView = (ListView) findViewById(IdRes.statisticsList);
        adapter = new StatisticsAdapter( this );
        listView.setAdapter(adapter);
    }

	public void close(View view) {
		finish();
	}
}

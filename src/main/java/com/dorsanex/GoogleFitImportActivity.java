package com.dorsanex;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.dorsanex.adapters.ImportListAdapter;
import com.dorsanex.settings.CalendarDate;
import com.dorsanex.settings.Weight;
import com.dorsanex.settings.WeightUnit;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Lists weight data read from Google Fit, grouped by data type and source package, and imports a
 * chosen group into the calendar.
 */
public class GoogleFitImportActivity extends GenericAppCompatActivity {
	private ListView listView;
	private TextView emptyView;
	private ImportListAdapter adapter;
	// first key is dataType, second key is package name
	private Map<String, Object> dataByTypeAndPackage;

	/**
	 * Files one data point under dataType, then packageName, then its calendar day, so
	 * dataByTypeAndPackage holds type -> package -> CalendarDate -> value. Days are cut in the
	 * device's default time zone, which Calendar.getInstance() uses. Only points whose type equals
	 * DataType.A get a value read from Field.r; any other type is stored as 0.
	 */
	private void addDataPoint(DataPoint dp) {
		String packageName = dp.E0().V();
		String dataType = dp.B0().x0();
		float weight = 0;
		if (dp.B0().equals(DataType.A)) {
			weight = dp.N0(Field.r).V();
		}

		long t = dp.M0(TimeUnit.MILLISECONDS);
		Log.d("addDataPoint", "t:" + t);
		if (dataByTypeAndPackage.containsKey(dataType)) {
			Map<String, Object> packageNameMap = (Map<String, Object>) dataByTypeAndPackage.get(dataType);
			Log.d("GoogleFitImportActivity", "dataType: " + packageNameMap.toString());
			if (packageNameMap.containsKey(packageName)) {
				Map<CalendarDate, Number> weights = (Map<CalendarDate, Number>) packageNameMap.get(packageName);
				Log.d("GoogleFitImportActivity", "packageName: " + weights.toString());

				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(dp.M0(TimeUnit.MILLISECONDS));
				CalendarDate dt = CalendarDate.fromCalendar(cal);
				// A later point for the same day replaces the earlier one, so each day keeps
				// whichever point arrived last.
				if (weights.containsKey(dt)) {
					// multiple records per day, override
					Log.d("GoogleFitImportActivity", "multipleRecordsPerDay");
					weights.put(dt, weight);
				} else {
					weights.put(dt, weight);
				}
			} else {
				// First point from this package under a known type starts a new day map.
				Log.d("GoogleFitImportActivity", "diff package name: " + packageName);
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(dp.M0(TimeUnit.MILLISECONDS));
				CalendarDate dt = CalendarDate.fromCalendar(cal);
				Log.d("GoogleFitImportActivity", dt.toString());
				Map<CalendarDate, Number> newDateMap = new HashMap<>();
				newDateMap.put(dt, weight);
				packageNameMap.put(packageName, newDateMap);
			}
		} else {
			// First point of a new type creates both the package level and the day level.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(dp.M0(TimeUnit.MILLISECONDS));
			CalendarDate dt = CalendarDate.fromCalendar(cal);
			Log.d("GoogleFitImportActivity", dt.toString());
			Map<CalendarDate, Number> newDateMap = new HashMap<>();
			newDateMap.put(dt, weight);
			Map<String, Object> newEntryMap = new HashMap<>();
			newEntryMap.put(packageName, newDateMap);
			dataByTypeAndPackage.put(dataType, newEntryMap);
		}
	}

	/**
	 * Requests DataType.A points up to now, feeds each one into addDataPoint, then hands the whole
	 * map to the adapter.
	 */
	private void readFitHistory() {
		Calendar cal = Calendar.getInstance();
		Date now = new Date();
		cal.setTime(now);
		long endTime = cal.getTimeInMillis();
		cal.add(Calendar.YEAR, -1);
		long startTime = cal.getTimeInMillis();

		DataReadRequest.a_2 builder = new DataReadRequest.a_2();
		builder.b(DataType.A);
		builder.c(1L, endTime, TimeUnit.MILLISECONDS);
		DataReadRequest readRequest = builder.a();

		c.a.a.b.b.a_2.a(this, com.google.android.gms.auth.api.signin.a_2.b(this))
				.p(readRequest)
				.f(new com.google.android.gms.tasks.e_2<com.google.android.gms.fitness.result.a_2>() {
					@Override
					public void onSuccess(com.google.android.gms.fitness.result.a_2 response) {
						Log.e("GoogleFitImportActivity", "onSuccess()");
						List<DataPoint> dataPoints = response.c(DataType.A).E0();
						Log.d("GoogleFitImportActivity", "size: " + dataPoints.size());
						for (DataPoint dp : dataPoints) {
							Log.d("GoogleFitImportActivity", "weight: " + dp.N0(Field.r).V());
							addDataPoint(dp);
						}
					}
				})
				.d(new com.google.android.gms.tasks.d_2() {
					@Override
					public void c(Exception e) {
						// A failure is only logged; nothing is shown to the user here.
						Log.e("GoogleFitImportActivity", "onFailure()", e);
					}
				})
				.b(new com.google.android.gms.tasks.c_2() {
					@Override
					public void a(com.google.android.gms.tasks.g_2 task) {
						Log.d("GoogleFitImportActivity", "onComplete()");
						Log.d("GoogleFitImportActivity", dataByTypeAndPackage.toString());
						adapter.setData(dataByTypeAndPackage);
					}
				});
	}

	/**
	 * Maps a data type name to its display title. An unrecognised type yields "", so messages
	 * built from it start with ": ".
	 */
	private String dataTypeTitle(String dataTypeName) {
		if (DataType.A.x0().equals(dataTypeName)) {
			return getString(R.string.weight);
		}
		if (com.google.android.gms.fitness.data.a_2.e.x0().equals(dataTypeName)) {
			return getString(R.string.health_data);
		}
		return "";
	}

	/**
	 * Imports one day map. An existing weight on the same date is deleted first, so imported
	 * values replace calendar values. Every value is stored as kilograms whatever its source, and
	 * listeners are notified once after the whole loop, not per day.
	 */
	private void saveWeights(String dataType, Map<CalendarDate, Number> weights) {
		for (Map.Entry<CalendarDate, Number> entry : weights.entrySet()) {
			if (getCalendarModel().hasWeight(entry.getKey())) {
				// date exists, overwrite
				getCalendarModel().deleteWeight(entry.getKey());
			}
			Weight w = Weight.create(entry.getValue().floatValue(), WeightUnit.KILOGRAM);
			getCalendarModel().addWeight(entry.getKey(), w);
			Log.d("GoogleFitImportActivity", entry.getKey().toString());
			Log.d("GoogleFitImportActivity", entry.getValue().toString());
		}
		getDataNotifier().notifyDataChanged();

		String title = getString(R.string.google_fit).concat(": ")
				.concat(getString(R.string.import_completed));
		// The count covers every day in the map, including days that replaced an existing calendar
		// weight.
		String message = dataTypeTitle(dataType)
				.concat(": ")
				.concat(String.valueOf(weights.size()))
				.concat(" ")
				.concat(getString(R.string.records));

		androidx.appcompat.app.a_2.a_3 builder = new androidx.appcompat.app.a_2.a_3(this);
		builder.u(title);
		builder.i(message);
		builder.p(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.a();
		builder.w();
	}

	private void requestFitPermissions() {
		c.a.a.b.b.b_2.a_2 builder = c.a.a.b.b.b_2.b();
		builder.a(DataType.A, 0);
		builder.a(DataType.A, 1);
		c.a.a.b.b.b_2 options = builder.b();
		boolean result = com.google.android.gms.auth.api.signin.a_2.c(
				com.google.android.gms.auth.api.signin.a_2.b(this), options);
		// History is read only when the check returns true; otherwise nothing is loaded and the
		// list stays on its empty view.
		if (result) {
			readFitHistory();
		}
	}

	@Override
	public boolean A() {
		closeScreen();
		return true;
	}

	public void closeScreen() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_google_fit_import);

		Toolbar toolbar = (Toolbar) findViewById(R.id.app_toolbar);
		toolbar.setTitle(R.string.google_fit);
		C(toolbar);
		v().r(true);

		// Must exist before requestFitPermissions runs below, because the read results are written
		// into this map.
		dataByTypeAndPackage = new HashMap<String, Object>();

		listView = (ListView) findViewById(R.id.list);
		// The adapter must also exist before the read, since the results are passed to
		// adapter.setData.
		adapter = new ImportListAdapter(this);
		listView.setAdapter(adapter);

		emptyView = (TextView) findViewById(android.R.id.empty);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Map<String, Object> dataEntry = (Map<String, Object>)adapter.getItem(position);
				Map<CalendarDate, Number> weights = new HashMap<>();
				// Only the value of the last entry iterated survives. An empty entry leaves the
				// empty map, so the dialog reports 0 records and importing adds nothing.
				for (Map.Entry<String, Object> entry : dataEntry.entrySet()) {
					weights = (Map<CalendarDate, Number>)entry.getValue();
				}
				final String dataType = adapter.getDataTypeName(position);
				String title = dataTypeTitle(dataType).concat(": ")
						.concat(String.valueOf(weights.size()))
						.concat(" ")
						.concat(getString(R.string.records))
						.concat(System.getProperty("line.separator"))
						.concat(getString(R.string.import_confirmation));

				androidx.appcompat.app.a_2.a_3 builder = new androidx.appcompat.app.a_2.a_3(GoogleFitImportActivity.this);
				builder.t(R.string.google_fit);
				builder.i(title);
				// Copied to a final local so the import listener can capture it.
				final Map<CalendarDate, Number> finalWeights = weights;
				builder.p(R.string.import_action,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								saveWeights(dataType, finalWeights);
							}
						});
				builder.l(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				builder.a();
				builder.w();
			}
		});

		requestFitPermissions();
	}
}

/*
 * Imports weight history from Google Fit and lets the user copy it into the app's calendar.
 * onCreate builds the list and then checks the Fit permissions. Only if they are already granted
 * does readFitHistory run. Its asynchronous callback passes each point to addDataPoint, which
 * fills the shared dataByTypeAndPackage map, and then hands that map to the adapter. Tapping a row
 * asks for confirmation. saveWeights then writes that row's per-day values into the calendar model
 * and shows a summary.
 */
package com.dorsanex;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.HealthDataTypes;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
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
	 * DataType.TYPE_WEIGHT get a value read from Field.FIELD_WEIGHT; any other type is stored as 0.
	 */
	private void addDataPoint(DataPoint dp) {
		String packageName = dp.getOriginalDataSource().getAppPackageName();
		String dataType = dp.getDataType().getName();
		float weight = 0;
		if (dp.getDataType().equals(DataType.TYPE_WEIGHT)) {
			weight = dp.getValue(Field.FIELD_WEIGHT).asFloat();
		}

		long t = dp.getTimestamp(TimeUnit.MILLISECONDS);
		Log.d("addDataPoint", "t:" + t);
		// There are three cases, and each takes its day key from a Calendar set to the point's
		// timestamp. If both the type and the package are known, the day goes into the existing
		// date map. If the type is known but the package is new, a new date map is made under that
		// type. If the type is new, a new package map and a new date map are made.
		if (dataByTypeAndPackage.containsKey(dataType)) {
			Map<String, Object> packageNameMap = (Map<String, Object>) dataByTypeAndPackage.get(dataType);
			Log.d("GoogleFitImportActivity", "dataType: " + packageNameMap.toString());
			if (packageNameMap.containsKey(packageName)) {
				Map<CalendarDate, Number> weights = (Map<CalendarDate, Number>) packageNameMap.get(packageName);
				Log.d("GoogleFitImportActivity", "packageName: " + weights.toString());

				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(dp.getTimestamp(TimeUnit.MILLISECONDS));
				CalendarDate dt = CalendarDate.fromCalendar(cal);
				// Both branches store the value, so the point processed last for a given day wins.
				// With readings at 08:00 and 20:00 on one day, the map keeps whichever comes later
				// in the response.
				if (weights.containsKey(dt)) {
					// multiple records per day, override
					Log.d("GoogleFitImportActivity", "multipleRecordsPerDay");
					weights.put(dt, weight);
				} else {
					weights.put(dt, weight);
				}
			} else {
				Log.d("GoogleFitImportActivity", "diff package name: " + packageName);
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(dp.getTimestamp(TimeUnit.MILLISECONDS));
				CalendarDate dt = CalendarDate.fromCalendar(cal);
				Log.d("GoogleFitImportActivity", dt.toString());
				Map<CalendarDate, Number> newDateMap = new HashMap<>();
				newDateMap.put(dt, weight);
				packageNameMap.put(packageName, newDateMap);
			}
		} else {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(dp.getTimestamp(TimeUnit.MILLISECONDS));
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
	 * Requests DataType.TYPE_WEIGHT points up to now, feeds each one into addDataPoint, then hands
	 * the whole map to the adapter.
	 */
	private void readFitHistory() {
		Calendar cal = Calendar.getInstance();
		Date now = new Date();
		cal.setTime(now);
		long endTime = cal.getTimeInMillis();
		cal.add(Calendar.YEAR, -1);
		long startTime = cal.getTimeInMillis();

		DataReadRequest.Builder builder = new DataReadRequest.Builder();
		builder.read(DataType.TYPE_WEIGHT);
		// The range starts 1 ms past the epoch, so every weight point recorded before endTime is
		// requested.
		builder.setTimeRange(1L, endTime, TimeUnit.MILLISECONDS);
		DataReadRequest readRequest = builder.build();

		// The read uses the last signed-in account and runs asynchronously. The listeners below
		// fire after onCreate has already returned.
		Fitness.getHistoryClient(this, GoogleSignIn.getLastSignedInAccount(this))
				.readData(readRequest)
				.addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
					@Override
					public void onSuccess(DataReadResponse response) {
						Log.e("GoogleFitImportActivity", "onSuccess()");
						List<DataPoint> dataPoints = response.getDataSet(DataType.TYPE_WEIGHT).getDataPoints();
						Log.d("GoogleFitImportActivity", "size: " + dataPoints.size());
						for (DataPoint dp : dataPoints) {
							Log.d("GoogleFitImportActivity", "weight: " + dp.getValue(Field.FIELD_WEIGHT).asFloat());
							addDataPoint(dp);
						}
					}
				})
				.addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
						Log.e("GoogleFitImportActivity", "onFailure()", e);
					}
				})
				.addOnCompleteListener(new OnCompleteListener<DataReadResponse>() {
					// This runs after success and after failure alike. After a failed read the
					// adapter still receives the map, which then holds no new points.
					@Override
					public void onComplete(Task<DataReadResponse> task) {
						Log.d("GoogleFitImportActivity", "onComplete()");
						Log.d("GoogleFitImportActivity", dataByTypeAndPackage.toString());
						adapter.setData(dataByTypeAndPackage);
					}
				});
	}

	/**
	 * Turns a Fit data type name into a display title. Unknown names give an empty string, so a
	 * message built from it starts with ": ".
	 */
	private String dataTypeTitle(String dataTypeName) {
		if (DataType.TYPE_WEIGHT.getName().equals(dataTypeName)) {
			return getString(R.string.weight);
		}
		if (HealthDataTypes.TYPE_BLOOD_GLUCOSE.getName().equals(dataTypeName)) {
			return getString(R.string.health_data);
		}
		return "";
	}

	/**
	 * Writes every date in weights into the calendar model, deleting any weight already on that
	 * date first so the imported value replaces it.
	 */
	private void saveWeights(String dataType, Map<CalendarDate, Number> weights) {
		for (Map.Entry<CalendarDate, Number> entry : weights.entrySet()) {
			if (getCalendarModel().hasWeight(entry.getKey())) {
				// date exists, overwrite
				getCalendarModel().deleteWeight(entry.getKey());
			}
			// Google Fit reports weight in kilograms, so each value is wrapped as KILOGRAM
			// whatever unit the user has set.
			Weight w = Weight.create(entry.getValue().floatValue(), WeightUnit.KILOGRAM);
			getCalendarModel().addWeight(entry.getKey(), w);
			Log.d("GoogleFitImportActivity", entry.getKey().toString());
			Log.d("GoogleFitImportActivity", entry.getValue().toString());
		}
		// Listeners are notified once, after the whole loop, not once per record.
		getDataNotifier().notifyDataChanged();

		String title = getString(R.string.google_fit).concat(": ")
				.concat(getString(R.string.import_completed));
		// The count is the number of map entries. With 12 dates the message reads "<weight title>:
		// 12 records".
		String message = dataTypeTitle(dataType)
				.concat(": ")
				.concat(String.valueOf(weights.size()))
				.concat(" ")
				.concat(getString(R.string.records));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.create();
		builder.show();
	}

	/**
	 * Reading starts only when the last signed-in account already holds these permissions.
	 * Otherwise nothing is requested and the list stays on its empty view.
	 */
	private void requestFitPermissions() {
		FitnessOptions.Builder builder = FitnessOptions.builder();
		builder.addDataType(DataType.TYPE_WEIGHT, 0);
		builder.addDataType(DataType.TYPE_WEIGHT, 1);
		FitnessOptions options = builder.build();
		boolean result = GoogleSignIn.hasPermissions(
				GoogleSignIn.getLastSignedInAccount(this), options);
		if (result) {
			readFitHistory();
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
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
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The map is created before requestFitPermissions runs, because the read callbacks and
		// addDataPoint write into it.
		dataByTypeAndPackage = new HashMap<String, Object>();

		listView = (ListView) findViewById(R.id.list);
		adapter = new ImportListAdapter(this);
		listView.setAdapter(adapter);

		emptyView = (TextView) findViewById(android.R.id.empty);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Each adapter item is a package-to-date-map map for one data type. The loop keeps
				// the date map of the last entry it visits, which for a row with a single package
				// is that package's map.
				Map<String, Object> dataEntry = (Map<String, Object>)adapter.getItem(position);
				Map<CalendarDate, Number> weights = new HashMap<>();
				for (Map.Entry<String, Object> entry : dataEntry.entrySet()) {
					weights = (Map<CalendarDate, Number>)entry.getValue();
				}
				final String dataType = adapter.getDataTypeName(position);
				String message = dataTypeTitle(dataType).concat(": ")
						.concat(String.valueOf(weights.size()))
						.concat(" ")
						.concat(getString(R.string.records))
						.concat(System.getProperty("line.separator"))
						.concat(getString(R.string.import_confirmation));

				AlertDialog.Builder builder = new AlertDialog.Builder(GoogleFitImportActivity.this);
				builder.setTitle(R.string.google_fit);
				builder.setMessage(message);
				// weights is copied to a final local so the anonymous button listener can capture
				// it.
				final Map<CalendarDate, Number> finalWeights = weights;
				builder.setPositiveButton(R.string.import_action,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The import happens only on the positive button; the cancel
								// button just closes the dialog.
								saveWeights(dataType, finalWeights);
							}
						});
				builder.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				builder.create();
				builder.show();
			}
		});

		requestFitPermissions();
	}
}

/*
 * Imports body weight readings from Google Fit into the app's model. On view creation,
 * requestFitAccess checks the last signed-in account's permissions, and only when they are granted
 * does readFitData request weight points. addDataPoint groups each point into dataByType, a
 * three-level map: data-type name, then source app package, then CalendarDate to value. When the
 * read task completes, the map is handed to ImportListAdapter. Tapping a row merges that type's
 * per-package maps and asks for confirmation. Confirming writes each day's value as a kilogram
 * weight, replacing any existing one, and reports how many days were written.
 */
package com.dorsanex.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorsanex.ColorRes;
import com.dorsanex.DetailIds;
import com.dorsanex.IdRes;
import com.dorsanex.LayoutRes;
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

public class GoogleFitImportFragment extends BaseFragment {

    private ListView listView;
    private TextView emptyView;
    private ImportListAdapter adapter;
    private Map<String, Object> dataByType;

    /**
     * For two points on the same local day from the same package, the later call overwrites the
     * earlier value, so one value per day per package survives. Points from different packages on
     * the same day are kept apart under their own package keys.
     */
    private void addDataPoint(DataPoint dp) {
        // The source app's package is the second-level key, so readings are kept per contributing
        // app.
        String packageName = dp.getOriginalDataSource().getAppPackageName();
        String type = dp.getDataType().getName();
        // Stays 0 for any type other than DataType.TYPE_WEIGHT, so points of other types are
        // stored as zeros.
        float value = 0.f;
        if (dp.getDataType().equals(DataType.TYPE_WEIGHT)) {
            value = dp.getValue(Field.FIELD_WEIGHT).asFloat();
        }
        Log.d("addDataPoint", "t:" + dp.getTimestamp(TimeUnit.MILLISECONDS));

        // All three branches end by storing (date, value). They differ only in which enclosing
        // maps must be created first.
        if (dataByType.containsKey(type)) {
            Map<String, Object> dataType = (Map<String, Object>) dataByType.get(type);

            Log.d("GoogleFitImportFragment", "dataType: " + dataType.toString());
            if (dataType.containsKey(packageName)) {
                Map<CalendarDate, Float> dType = (Map<CalendarDate, Float>) dataType.get(packageName);

                Log.d("GoogleFitImportFragment", "packageName: " + dType.toString());

                Calendar cal = Calendar.getInstance();
                // Calendar.getInstance uses the device's default time zone, so points are grouped
                // by local calendar day.
                cal.setTimeInMillis(dp.getTimestamp(TimeUnit.MILLISECONDS));

                CalendarDate date = CalendarDate.fromCalendar(cal);

                // Both branches store the same value, so the newest call wins for a day already
                // present.
                if (dType.containsKey(date)) {
                    // already have data for such date
                    Log.d("GoogleFitImportFragment", "multipleRecordsPerDay");

                    dType.put(date, value);

                } else {
                    dType.put(date, value);
                }

            } else {
                Log.d("GoogleFitImportFragment", "diff package name: " + packageName);

                // add another packageName per data type
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(dp.getTimestamp(TimeUnit.MILLISECONDS));

                CalendarDate date = CalendarDate.fromCalendar(cal);
                Log.d("GoogleFitImportFragment", date.toString());

                Map<CalendarDate, Float> dType = new HashMap<>();

                dType.put(date, value);
                dataType.put(packageName, dType);
            }

        } else {
            // create new dataType
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dp.getTimestamp(TimeUnit.MILLISECONDS));
            CalendarDate date = CalendarDate.fromCalendar(cal);

            Log.d("GoogleFitImportFragment", date.toString());

            Map<CalendarDate, Float> dType = new HashMap<>();
            dType.put(date, value);

            Map<String, Object> newData = new HashMap<>();
            newData.put(packageName, dType);

            // dataByType must already exist. onViewCreated creates it before requestFitAccess can
            // start a read.
            dataByType.put(type, newData);
        }
    }

    /**
     * Asks the history client for DataType.TYPE_WEIGHT points and hands everything collected to
     * the adapter when the task ends.
     */
    private void readFitData() {

        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        long endTime = today.getTimeInMillis();

        today.add(Calendar.YEAR, -1);
        long startTime = today.getTimeInMillis();

        DataReadRequest.Builder readRequest = new DataReadRequest.Builder();
        readRequest.read(DataType.TYPE_WEIGHT);
        // The request starts at millisecond 1 and ends at the current time held in endTime.
        readRequest.setTimeRange(1, endTime, TimeUnit.MILLISECONDS);

        DataReadRequest dataReadRequest = readRequest.build();

        Fitness.getHistoryClient(getContext(), GoogleSignIn.getLastSignedInAccount(getContext())).readData(dataReadRequest)
                .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                    @Override
                    public void onSuccess(DataReadResponse dataReadResponse) {
                        Log.e("GoogleFitImportFragment", "onSuccess()");

                        // Only the weight data set is read from the response, matching the single
                        // type that was requested.
                        List<DataPoint> dataPointWeightList = dataReadResponse.getDataSet(DataType.TYPE_WEIGHT).getDataPoints();
                        Log.d("GoogleFitImportFragment", "size: " + dataPointWeightList.size());

                        for (DataPoint dp : dataPointWeightList) {
                            Log.d("GoogleFitImportFragment", "weight: " + dp.getValue(Field.FIELD_WEIGHT).asFloat());
                            addDataPoint(dp);

                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("GoogleFitImportFragment", "onFailure()", e);
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<DataReadResponse>() {
                    @Override
                    public void onComplete(Task<DataReadResponse> task) {
                        Log.d("GoogleFitImportFragment", "onComplete()");
                        Log.d("GoogleFitImportFragment", dataByType.toString());

                        // This runs whether the read succeeded or failed, so after a failure the
                        // adapter still gets the map, possibly empty.
                        adapter.setData(dataByType);
                    }
                });
    }

    /**
     * Returns an empty string for any type other than DataType.TYPE_WEIGHT or
     * HealthDataTypes.TYPE_BLOOD_GLUCOSE, and the dialogs then start with ": ".
     */
    private String getTypeTitle(String type) {
        String typeTitle = "";

        // Keys in dataByType are DataType.getName() strings stored by addDataPoint, so the
        // comparison is made against the library types' names.
        String weightType = DataType.TYPE_WEIGHT.getName();
        String bloodGlucose = HealthDataTypes.TYPE_BLOOD_GLUCOSE.getName();

        if (weightType.equals(type)) {
            typeTitle = getString(DetailIds.Gc);
        } else if (bloodGlucose.equals(type)) {
            typeTitle = getString(DetailIds.Ob);
        }

        return typeTitle;
    }

    private void showImportResult(String type, Map<CalendarDate, Number> values) {
        // Each entry is written as a weight. Any existing record for that day is removed first, so
        // the imported value replaces it rather than sitting beside it.
        for (Map.Entry<CalendarDate, Number> entry : values.entrySet()) {
            // record weight
            if (getModel().hasWeight(entry.getKey())) {
                // remove the existing weight record first
                getModel().removeWeight(entry.getKey());
            }
            // The number is narrowed to float and tagged as kilograms, whatever type name was
            // passed in.
            Weight weight = Weight.of(entry.getValue().floatValue(), WeightUnit.KILOGRAM);
            getModel().setWeight(entry.getKey(), weight);

            Log.d("GoogleFitImportFragment", entry.getKey().toString());
            Log.d("GoogleFitImportFragment", entry.getValue().toString());
        }

        // The controller is notified once, after all days are written, not once per entry.
        getAppController().onDataChanged();

        String title = getString(DetailIds.L5).concat(": ").concat(getString(DetailIds.p2));

        String typeTitle = getTypeTitle(type);
        // The quantity is the number of distinct days. With 3 days of weight data, the message
        // reads "<weight title>: 3 " followed by the resource string.
        String quantity = String.valueOf(values.size());
        String msg = typeTitle.concat(": ").concat(quantity).concat(" ").concat(getString(DetailIds.z));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(msg);
        // The button only dismisses the result dialog; the import has already happened.
        dialogBuilder.setPositiveButton(DetailIds.H1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        dialogBuilder.create();
        dialogBuilder.show();
    }

    private void requestFitAccess() {
        FitnessOptions.Builder optionsBuilder = FitnessOptions.builder();
        optionsBuilder.addDataType(DataType.TYPE_WEIGHT, 0);
        optionsBuilder.addDataType(DataType.TYPE_WEIGHT, 1);

        FitnessOptions options = optionsBuilder.build();
        // Permissions are checked against the last signed-in account. When they are not granted,
        // nothing further happens here and the list keeps showing emptyView.
        boolean oAuthPermissionsApproved = GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(getContext()), options);

        // data is read only when access has already been granted
        if (oAuthPermissionsApproved) {
            readFitData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.W, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(IdRes.w0).setBackgroundColor(getResources().getColor(ColorRes.c));

        Toolbar toolbar = (Toolbar) view.findViewById(IdRes.D9);
        toolbar.setTitle(DetailIds.L5);

        getBaseActivity().setSupportActionBar(toolbar);
        getBaseActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Created before requestFitAccess at the end of this method, which may start a read that
        // fills the map.
        dataByType = new HashMap<>();

        listView = (ListView) view.findViewById(IdRes.c3);
        adapter = new ImportListAdapter(getContext());
        listView.setAdapter(adapter);

        emptyView = (TextView) view.findViewById(android.R.id.empty);
        // The ListView shows this view in place of rows while the adapter reports no items.
        listView.setEmptyView(emptyView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter item is the package-to-days map for one type; adapter.getType gives
                // the matching type name for the same position.
                Map<String, Object> typeData = (Map<String, Object>)adapter.getItem(i);
                Map<CalendarDate, Number> data = new HashMap<>();

                // The days of every package under the type are offered together; with none, data
                // stays empty and the count is 0.
                for (Map.Entry<String, Object> entry : typeData.entrySet()) {
                        // When two packages have a value for the same day, putAll keeps whichever
                        // one is merged later. With package A at 70.1 and package B at 70.4 on one
                        // day, a single entry remains and the count is 1. HashMap iteration order
                        // decides which value that is.
                        data.putAll((Map<CalendarDate, Number>) entry.getValue());
                }

                final String type = adapter.getType(i);
                final String typeTitle = getTypeTitle(type);
                final String quantity = String.valueOf(data.size());

                String msg = typeTitle.concat(": ").concat(quantity).concat(" ").concat(getString(DetailIds.z));
                // The platform line separator puts the second string on its own line below the
                // count.
                msg = msg.concat(System.getProperty("line.separator")).concat(getString(DetailIds.va));

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                dialogBuilder.setTitle(DetailIds.L5);
                dialogBuilder.setMessage(msg);

                dialogBuilder.setPositiveButton(DetailIds.Tc, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The merged day map captured above is what gets written; entries the user
                        // did not see are never added.
                        showImportResult(type, data);
                    }
                });

                dialogBuilder.setNegativeButton(DetailIds.y1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
                dialogBuilder.create();
                dialogBuilder.show();
            }
        });

        // Called last, once the map, adapter and empty view are in place.
        requestFitAccess();
    }

}

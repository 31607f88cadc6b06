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
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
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

import fitness.api.FitnessAccess;
import fitness.api.FitnessClients;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Lists data read from the fitness history, grouped by type and source package, and imports a
 * chosen group into the model as weights.
 */
public class GoogleFitImportFragment extends BaseFragment {

    private ListView listView;
    private TextView emptyView;
    private ImportListAdapter adapter;
    /**
     * Nested maps: type string, then package name, then CalendarDate to value. It is held as
     * Object so the adapter receives one map, and the casts in addDataPoint and onItemClick depend
     * on this exact shape.
     */
    private Map<String, Object> dataByType;

    /**
     * Files one point under its type, package and calendar day. If one package has two points on
     * the same day, only one entry is kept: the point processed last.
     */
    private void addDataPoint(DataPoint dp) {
        String packageName = dp.E0().V();
        String type = dp.B0().x0();
        // Stays 0 for any type other than DataType.A, so points of other types are stored as
        // zeros.
        float value = 0.f;
        if (dp.B0().equals(DataType.A)) {
            value = dp.N0(Field.r).V();
        }
        Log.d("addDataPoint", "t:" + dp.M0(TimeUnit.MILLISECONDS));

        if (dataByType.containsKey(type)) {
            Map<String, Object> dataType = (Map<String, Object>) dataByType.get(type);

            Log.d("GoogleFitImportFragment", "dataType: " + dataType.toString());
            if (dataType.containsKey(packageName)) {
                Map<CalendarDate, Float> dType = (Map<CalendarDate, Float>) dataType.get(packageName);

                Log.d("GoogleFitImportFragment", "packageName: " + dType.toString());

                // The day is taken in the device's default time zone, so a point near midnight can
                // land on a different day than in UTC.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(dp.M0(TimeUnit.MILLISECONDS));

                CalendarDate date = CalendarDate.fromCalendar(cal);

                // Both branches store the value; this check only logs the duplicate day.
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
                cal.setTimeInMillis(dp.M0(TimeUnit.MILLISECONDS));

                CalendarDate date = CalendarDate.fromCalendar(cal);
                Log.d("GoogleFitImportFragment", date.toString());

                Map<CalendarDate, Float> dType = new HashMap<>();

                dType.put(date, value);
                dataType.put(packageName, dType);
            }

        } else {
            // create new dataType
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dp.M0(TimeUnit.MILLISECONDS));
            CalendarDate date = CalendarDate.fromCalendar(cal);

            Log.d("GoogleFitImportFragment", date.toString());

            Map<CalendarDate, Float> dType = new HashMap<>();
            dType.put(date, value);

            Map<String, Object> newData = new HashMap<>();
            newData.put(packageName, dType);

            dataByType.put(type, newData);
        }
    }

    /**
     * Asks the history client for DataType.A points and hands everything collected to the adapter
     * when the task ends.
     */
    private void readFitData() {

        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        long endTime = today.getTimeInMillis();

        today.add(Calendar.YEAR, -1);
        long startTime = today.getTimeInMillis();

        DataReadRequest.Builder readRequest = new DataReadRequest.Builder();
        readRequest.b(DataType.A);
        readRequest.setTimeRange(1, endTime, TimeUnit.MILLISECONDS);

        DataReadRequest dataReadRequest = readRequest.build();

        FitnessClients.getHistoryClient(getContext(), GoogleSignIn.getLastSignedInAccount(getContext())).readData(dataReadRequest)
                .f(new OnSuccessListener<com.google.android.gms.fitness.result.a_2>() {
                    @Override
                    public void onSuccess(com.google.android.gms.fitness.result.a_2 dataReadResponse) {
                        Log.e("GoogleFitImportFragment", "onSuccess()");

                        List<DataPoint> dataPointWeightList = dataReadResponse.c(DataType.A).E0();
                        Log.d("GoogleFitImportFragment", "size: " + dataPointWeightList.size());

                        // Points are merged in list order, so for a repeated day the later point
                        // in the list is the one kept.
                        for (DataPoint dp : dataPointWeightList) {
                            Log.d("GoogleFitImportFragment", "weight: " + dp.N0(Field.r).V());
                            addDataPoint(dp);

                        }
                    }
                })
                .d(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.e("GoogleFitImportFragment", "onFailure()", e);
                    }
                })
                .b(new OnCompleteListener<com.google.android.gms.fitness.result.a_2>() {
                    // Runs after either success or failure, so the adapter is always refreshed. On
                    // failure it gets whatever was collected, normally an empty map.
                    @Override
                    public void onComplete(Task<com.google.android.gms.fitness.result.a_2> task) {
                        Log.d("GoogleFitImportFragment", "onComplete()");
                        Log.d("GoogleFitImportFragment", dataByType.toString());

                        adapter.setData(dataByType);
                    }
                });
    }

    /**
     * Returns an empty string for any type other than DataType.A or a_2.e, and the dialogs then
     * start with ": ".
     */
    private String getTypeTitle(String type) {
        String typeTitle = "";

        String weightType = DataType.A.x0();
        String bloodGlucose = com.google.android.gms.fitness.data.a_2.e.x0();

        if (weightType.equals(type)) {
            typeTitle = getString(DetailIds.Gc);
        } else if (bloodGlucose.equals(type)) {
            typeTitle = getString(DetailIds.Ob);
        }

        return typeTitle;
    }

    /**
     * Writes each day's value as a kilogram weight, whatever the type, replacing any weight
     * already on that day. It then reports how many days were written.
     */
    private void showImportResult(String type, Map<CalendarDate, Number> values) {
        for (Map.Entry<CalendarDate, Number> entry : values.entrySet()) {
            // record weight
            if (getModel().hasWeight(entry.getKey())) {
                // remove the existing weight record first
                getModel().removeWeight(entry.getKey());
            }
            Weight weight = Weight.of(entry.getValue().floatValue(), WeightUnit.KILOGRAM);
            getModel().setWeight(entry.getKey(), weight);

            Log.d("GoogleFitImportFragment", entry.getKey().toString());
            Log.d("GoogleFitImportFragment", entry.getValue().toString());
        }

        // Listeners are notified once, after the whole batch, not once per day.
        getAppController().onDataChanged();

        String title = getString(DetailIds.L5).concat(": ").concat(getString(DetailIds.p2));

        String typeTitle = getTypeTitle(type);
        // Counts days, not raw data points, since same-day points were already merged.
        String quantity = String.valueOf(values.size());
        String msg = typeTitle.concat(": ").concat(quantity).concat(" ").concat(getString(DetailIds.z));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.u(title);
        dialogBuilder.i(msg);
        dialogBuilder.p(DetailIds.H1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        dialogBuilder.a();
        dialogBuilder.w();
    }

    /**
     * Only checks permissions that already exist. Data is read only when they are granted;
     * otherwise the list stays empty and emptyView is shown.
     */
    private void requestFitAccess() {
        FitnessAccess.Builder optionsBuilder = FitnessAccess.builder();
        optionsBuilder.addDataType(DataType.A, 0);
        optionsBuilder.addDataType(DataType.A, 1);

        FitnessAccess options = optionsBuilder.build();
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

        getBaseActivity().C(toolbar);
        getBaseActivity().v().r(true);

        // Must exist before requestFitAccess below, since the read callbacks write into it and
        // pass it to the adapter.
        dataByType = new HashMap<>();

        listView = (ListView) view.findViewById(IdRes.c3);
        adapter = new ImportListAdapter(getContext());
        listView.setAdapter(adapter);

        emptyView = (TextView) view.findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map<String, Object> typeData = (Map<String, Object>)adapter.getItem(i);
                Map<CalendarDate, Number> data = new HashMap<>();

                // The days of every package under the type are offered together; with none, data
                // stays empty and the count is 0.
                for (Map.Entry<String, Object> entry : typeData.entrySet()) {
                        data.putAll((Map<CalendarDate, Number>) entry.getValue());
                }

                final String type = adapter.getType(i);
                final String typeTitle = getTypeTitle(type);
                final String quantity = String.valueOf(data.size());

                String msg = typeTitle.concat(": ").concat(quantity).concat(" ").concat(getString(DetailIds.z));
                msg = msg.concat(System.getProperty("line.separator")).concat(getString(DetailIds.va));

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                dialogBuilder.t(DetailIds.L5);
                dialogBuilder.i(msg);

                // Effectively final copy, so the confirm button's listener can capture it.
                final Map<CalendarDate, Number> finalData = data;

                dialogBuilder.p(DetailIds.Tc, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The import happens only when the user confirms; the other button leaves
                        // the model untouched.
                        showImportResult(type, finalData);
                    }
                });

                dialogBuilder.l(DetailIds.y1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
                dialogBuilder.a();
                dialogBuilder.w();
            }
        });

        // Called last, after the adapter and dataByType exist.
        requestFitAccess();
    }

}

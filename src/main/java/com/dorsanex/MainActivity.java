/*
 * Hosts the main tabbed screen, with calendar, chart and settings views, and keeps a periodic
 * license check for the pro version. In portrait the views live in a TabHost whose tabs a subclass
 * adds through configureTabHost and addTab. In landscape a single full-screen view replaces the
 * tab host and is picked from the last tab id held by the application object. onResume registers
 * the failure receiver and may start a license check, and onPause unregisters it. Check results
 * are stored in the "lc" preferences, and repeated failures are broadcast once a retry limit is
 * passed.
 */
package com.dorsanex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;

import com.android.vending.licensing.ILicensingService;
import com.proactiveapp.store.StoreType;
import com.dorsanex.model.Day;
import com.dorsanex.model.Profile;
import com.dorsanex.settings.SettingItem;
import com.dorsanex.util.AppUtils;
import com.dorsanex.util.AppVersion;
import com.dorsanex.util.LicenseCallback;
import com.dorsanex.util.NetLogHelper;
import com.dorsanex.util.RetryPolicy;
import com.dorsanex.view.CalendarLandscapeView;
import com.dorsanex.view.CalendarView;
import com.dorsanex.view.ChartView;
import com.dorsanex.view.SettingListView;
import com.dorsanex.view.ViewListener;
import com.dorsanex.view.WeightChartView;

import java.util.Date;

/**
 * The Class MainActivity. Provides tabbed interface for the application.
 */
public abstract class MainActivity extends GenericActivity implements
		TabHost.TabContentFactory, LicenseCallback, ViewListener {

	/**
	 * Every id here is looked up in highlightTabButton and cast to ImageButton, so each one must
	 * exist in whichever landscape layout is showing, or that method fails on a null view.
	 */
	private static final int[] tabButtonIds = new int[] { IdRes.calendarButton, IdRes.proButton, IdRes.bmtChartButton, IdRes.weightChartButton,
		IdRes.freeButton, IdRes.settingsButton };
	/**
	 * Kept so onResume can refresh the calendar and onDestroy can release it; it is set only when
	 * the tab host asks for the CALENDAR content.
	 */
	CalendarView calendarView;
	private CalendarLandscapeView calendarLandscapeView;

	ProgressDialog progressDialog;

    /**
     * Registered in onResume and unregistered in onPause; the calls must stay paired, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private BroadcastReceiver lcFailureReceiver = new LcFailureReceiver( this );



	/**
	 * Only the portrait layout is expected to contain this panel, so a missing view is skipped
	 * rather than treated as an error.
	 */
	final void updateProVisibility() {
		View pr = findViewById( IdRes.freeVersionPanel);
		if (pr != null) {
			if ( AppVersion.isPro( this ) )
				pr.setVisibility(View.GONE);
			else
				pr.setVisibility(View.VISIBLE);
		}
	}

	private void setupTabs() {
		TabHost tabHost = (TabHost) findViewById( IdRes.tabHost);
		if (tabHost != null) {
			// setup() is required before adding tabs to a TabHost that was found with findViewById
			// rather than through a TabActivity.
			tabHost.setup();
			configureTabHost(tabHost);
			tabHost.setOnTabChangedListener(new TabChangeListener( this ));
			Log.d("GenericCalendarActivity",
					"Setting current tab to: "
							+ getMainApplication().getLastTabId().toString());
			// The tag must match an id given to addTab, so the tab that was open before a restart
			// or rotation comes back.
			tabHost.setCurrentTabByTag(getMainApplication().getLastTabId()
					.toString());
		}
	}

	private void openStoreListing() {
		// The default listing name is replaced for the pro build, and again for the free build in
		// the third store branch; a store type not matched below opens nothing.
		String packageName = "com.womanlog";
		if ( AppVersion.isPro( this ) )
			packageName = "com.prironix";
		StoreType st = NetLogHelper.getStoreType( this );
		if ( st == StoreType.GOOGLE_PLAY ) {
			String link = "market://details?id=" + packageName;
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			startActivity(i);
		}
		else if ( st == StoreType.SAMSUNG_APPS ) {
            String link = "samsungapps://ProductDetail/" + packageName;
            // A failure to open the store app is shown to the user instead of crashing the
            // activity.
            try {
                Intent intent = new Intent();
                intent.setData( Uri.parse(link) );
                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK );
                startActivity( intent );
            }
            catch ( Exception e ) {
                AppUtils.showMessage( this, "Error", "Error starting Samsung Apps with link: " + link + "\nError message: " + e.getMessage() );
            }
		}
		else if ( st == StoreType.AMAZON ) {
			if ( AppVersion.isFree( this ) )
				packageName = "com.womanlogfree";
            String link = "amzn://apps/android?p=" + packageName;
            // If this store's own URI scheme cannot be opened, the catch falls back to a plain web
            // listing with the same package name.
            try {
                Intent intent = new Intent();
                intent.setData( Uri.parse(link) );
                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK );
                startActivity( intent );
            }
            catch ( Exception e ) {
                link = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link) );
	            startActivity(i);
            }
		}
	}

	private void showLanguageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle(getString(StringIds.language));
		Profile p = getDataManager().getCurrentProfile();
		// Index 0 of the list is the "default" entry, so a match at languageCodes[i] is checked as
		// i + 1; for example a match at index 2 checks row 3, and no match or a null language
		// leaves row 0 checked.
		int currentLanguageIndex = 0;
		if (p.getLanguage() != null) {
			for (int i = 0; i < AppUtils.languageCodes.length; i++) {
				if (p.getLanguage().equals(
						AppUtils.languageCodes[i])) {
					currentLanguageIndex = i + 1;
					break;
				}
			}
		}

		// languageNames is read in step with languageCodes, so the two arrays must have the same
		// order and length.
		String[] languageList = new String[AppUtils.languageNames.length + 1];
		languageList[0] = getString(StringIds.defaultOption);
		for (int i = 0; i < AppUtils.languageNames.length; i++) {
			languageList[i + 1] = getString(AppUtils.languageNames[i]);
		}

		builder.setSingleChoiceItems(languageList, currentLanguageIndex,
				new LanguageDialogListener( this, p ));

		builder.show();
	}

	private void showWeekStartDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle(getString(StringIds.weekStartsWith));
		Profile p = getDataManager().getCurrentProfile();

		String[] items = new String[] {
				getString(StringIds.defaultOption),
				getString(StringIds.sunday),
				getString(StringIds.monday),
				getString(StringIds.tuesday),
				getString(StringIds.wednesday),
				getString(StringIds.thursday),
				getString(StringIds.friday),
				getString(StringIds.saturday) };

		// The stored week start day is used directly as the checked row: 0 is the default entry
		// and 1 to 7 run from Sunday to Saturday.
		builder.setSingleChoiceItems(items, p.getWeekStartDay(),
				new WeekStartDialogListener( this, p ));
		builder.show();
	}

	private void openCycleOverview() {
		if ( AppVersion.isPro( this ) ) {
			Intent intent = new Intent( IntentTarget.CYCLE_OVERVIEW.getAction( this ) );
			startActivity( intent );
		}
		else {
            showInfoDialog();
		}
	}

	/**
	 * Binding to the application context keeps the connection from being tied to this activity's
	 * lifecycle.
	 */
	void bindLicenseService() {
		Log.i( "GenericCalendarActivity", "Call Google Play LC" );
		boolean bindResult = getApplicationContext().bindService(
				new Intent( ILicensingService.class.getName() ).setPackage( "com.android.vending" ), new LicenseServiceConnection( this ), Context.BIND_AUTO_CREATE);
		Log.i( "GenericCalendarActivity", "LC bind success = " + bindResult );
		// A failed bind is reported through onLcError, so it counts as a failed check the same way
		// a license error does.
		if ( !bindResult ) {
			String error = String.valueOf( 998 );
		    onLcError( error );
		}
	}

	private void showLicenseConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setIcon(DrawableIds.dialogIcon);
		builder.setTitle("License validation");
		builder.setMessage("Allow WomanLog Pro license validation over the network?");
		builder.setPositiveButton("OK",
				new LicenseConfirmListener( this ));

		builder.setNegativeButton("Cancel",
				new LicenseCancelListener( this ));

		builder.show();
	}

	/**
	 * Records the time and result of a check and raises the attempt counter; success and failure
	 * both add one, and the new count is returned so callers can compare it with the retry limit.
	 */
	private int saveLcStatus( boolean success ) {
		SharedPreferences settings = getSharedPreferences("lc", 0);
		SharedPreferences.Editor editor = settings.edit();
		long time = System.currentTimeMillis();
		editor.putLong("t", time);
		editor.putBoolean( "s", success );
		int count = settings.getInt( "c", 0 );
		count++;
		editor.putInt( "c", count );
		Log.i( "GenericCalendarActivity", "LC status saved: Success=" + success + " Time=" + new Date(time) +
		        " Count=" + count );
		// commit writes synchronously, so the counter is stored before sendLcFailureBroadcast
		// reads the returned value.
		editor.commit();
		return count;
	}

	private void highlightTabButton(int buttonId) {
		for (int i = 0; i < tabButtonIds.length; i++) {
			ImageButton curButton = (ImageButton) findViewById( tabButtonIds[i]);
			if (buttonId == tabButtonIds[i]) {
				curButton.setBackgroundResource( DrawableIds.tabButtonSelected );
			} else {
				curButton
						.setBackgroundResource( DrawableIds.tabButtonNormal );
			}
		}
	}

    private void sendLcFailureBroadcast( String e ) {
        int retriesSoFar = saveLcStatus( false );
	    int maxRetries = RetryPolicy.getMaxRetryCount( this );
        // The broadcast fires only after the count passes the limit; for example with a limit of
        // 3, failures that leave counts 1 to 3 only log, and the one that stores 4 broadcasts.
        if ( retriesSoFar > maxRetries ) {
            Log.i( "GenericCalendarActivity", "LC retry count " + retriesSoFar + " exceeded " + maxRetries + ", sending broadcast..." );
            Intent intent = new Intent();
            if ( e != null )
                intent.putExtra( "error", e );
            // The action matches the filter registered in onResume, so lcFailureReceiver gets it
            // while this screen is resumed.
            intent.setAction( IntentTarget.LC_FAILURE.getAction( this ) );
            sendBroadcast( intent );
        }
        else {
            Log.i( "GenericCalendarActivity", "LC retry count " + retriesSoFar + " not exceeded " + maxRetries + ", doing nothing." );
        }
    }

	private void updateVersionButtons() {
		// Exactly one of the two version buttons is visible, depending on whether the build is
		// pro.
		if ( AppVersion.isPro( this ) ) {
			findViewById( IdRes.proButton ).setVisibility( View.VISIBLE );
			findViewById( IdRes.freeButton ).setVisibility( View.GONE );
		}
		else {
			findViewById( IdRes.proButton ).setVisibility( View.GONE );
			findViewById( IdRes.freeButton ).setVisibility( View.VISIBLE );
		}
	}

	private void setupLayout() {
		int currentOrientation = getResources().getConfiguration().orientation;
		// Orientations other than portrait and landscape set no content view at all.
		if ( currentOrientation == Configuration.ORIENTATION_PORTRAIT ) {
			setupPortraitLayout();
		} else if ( currentOrientation == Configuration.ORIENTATION_LANDSCAPE ) {
			setupLandscapeLayout();
		}
	}

	private void startFirstRunIfNotSetUp() {
		// A profile with no setup data sends the user to the first-run screen, and this screen is
		// closed so Back does not come back to it.
		if ( getDataManager().getCurrentProfile().getSetupData() == null ) {
			finish();
			startActivity( new Intent( IntentTarget.FIRST_RUN.getAction( this ) ) );
		}    
	}

	private void setupPortraitLayout() {
		Log.d("GenericCalendarActivity", "Setting up PORTRAIT layout...");
		// The content view must be set before the panel, tab host and settings lookups that follow
		// can find their views.
		setContentView(LayoutIds.main);
		updateProVisibility();
		setupTabs();
        applySettings();
	}

	private void setupLandscapeLayout() {
		Log.d("GenericCalendarActivity", "Setting up LANDSCAPE layout...");
		// The window feature has to be requested before any setContentView call, which the show
		// methods below make.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		String activeTabId = getMainApplication().getLastTabId();
		Log.d("GenericCalendarActivity", "Last tab id is "
				+ activeTabId);
		// Only the three landscape views are handled; a last tab of SETTINGS leaves the screen
		// with no content, since settings are shown only in portrait.
		if (activeTabId.equals( "CALENDAR" )) {
			showCalendarLandscape();
		} else if (activeTabId.equals( "BMT_CHART" )) {
			showBmtChartLandscape();
		} else if (activeTabId.equals( "WEIGHT_CHART" )) {
			showWeightChartLandscape();
		}
	}

	private void showCalendarLandscape() {
		calendarLandscapeView = new CalendarLandscapeView( this );
		calendarLandscapeView.setListener( this );
		setContentView( calendarLandscapeView );

		highlightTabButton( IdRes.calendarButton);

		refreshLayout();
	}

	private void showBmtChartLandscape() {
		setContentView(LayoutIds.chartLandscape);
		ViewGroup chartContainer = (ViewGroup) findViewById( IdRes.chartContainer);
		// The container is cleared first so a chart added on an earlier switch is not stacked
		// under the new one.
		chartContainer.removeAllViews();
		chartContainer.addView(new ChartView( this ));

		highlightTabButton( IdRes.bmtChartButton );

		refreshLayout();
	}

	private void showWeightChartLandscape() {
		setContentView(LayoutIds.chartLandscape);
		ViewGroup chartContainer = (ViewGroup) findViewById( IdRes.chartContainer);
		chartContainer.removeAllViews();
		chartContainer.addView(new WeightChartView( this ));

		highlightTabButton( IdRes.weightChartButton );

		refreshLayout();
	}

	/**
	 * Runs after each landscape switch, because setContentView replaces the views whose visibility
	 * and style these calls set.
	 */
	private void refreshLayout() {
		updateBannerVisibility();
		updateVersionButtons();
		updateLandscapeLayout();
	}

	/** The new layout takes the skin again. */
	private void updateLandscapeLayout() {
		// Clearing the cached settings makes the newly set view pick up the current skin.
		resetSettingsCache();
	}

	private void updateBannerVisibility() {
		View adLayout = findViewById( IdRes.freeVersionPanelLandscape);
		if (adLayout != null) {
			if ( AppVersion.isPro( this ) )
				adLayout.setVisibility(View.GONE);
			else
				adLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns null for any tag other than the four handled here, so every tab added through addTab
	 * must use one of them.
	 */
	protected View getViewByTabId(String tag) {
		View tabView = null;
		Log.d("GenericCalendarActivity",
				"getViewByTabId called: " + tag);
		if ("CALENDAR".equals(tag)) {
			calendarView = new CalendarView( this );
			calendarView.setListener( this );
			tabView = calendarView;
		} else if ("BMT_CHART".equals(tag)) {
			tabView = new ChartView( this );
		} else if ("WEIGHT_CHART".equals(tag)) {
			tabView = new WeightChartView( this );
		} else if ("SETTINGS".equals(tag)) {
			SettingListView slv = new SettingListView( this );
			tabView = slv;
			slv.setListener( this );
		}
		return tabView;
	}

	public abstract void configureTabHost(TabHost tabHost);

	protected void addTab(TabHost tabHost, String id, int imageId, int tabIndex) {
        TabHost.TabSpec spec = tabHost.newTabSpec(id)
                .setIndicator(LayoutInflater.from(tabHost.getContext())
                        .inflate(LayoutIds.tabIndicator, null))
                .setContent( this );
		tabHost.addTab(spec);
		// tabIndex must be the position this tab was just added at, otherwise the icon is set on a
		// different tab's indicator.
		View v = tabHost.getTabWidget().getChildAt(tabIndex);
		ImageView img = (ImageView) v.findViewById(IdRes.tabIcon);
		img.setImageResource(imageId);
	}

	@Override
	public void onSettingSelected(SettingItem item) {
		// Each settings row either opens another screen through its IntentTarget action or shows a
		// dialog here.
		if (item == SettingItem.ABOUT_US) {
			startActivity( new Intent( IntentTarget.HELP.getAction( this ) ) );
		} else if (item == SettingItem.LANGUAGE) {
			showLanguageDialog();
		} else if (item == SettingItem.CYCLE_PERIOD) {
			startActivity( new Intent( IntentTarget.CYCLE_PERIOD_SETTING.getAction( this ) ) );
		} else if (item == SettingItem.MEASURE_UNITS) {
			startActivity(new Intent(IntentTarget.MEASURE_UNIT_SETTING.getAction(this)));
		} else if (item == SettingItem.WEEK_STARTS_WITH) {
			showWeekStartDialog();
		} else if (item == SettingItem.PASSWORD) {
			Intent myIntent = new Intent( IntentTarget.PASSWORD_SETTING.getAction( this ) );
			startActivity(myIntent);
		} else if (item == SettingItem.BACKUP) {
			Intent intent = new Intent( IntentTarget.BACKUP_RESTORE.getAction( this ) );
			// Backup and restore share one screen, and the boolean "backup" extra tells it which
			// mode to open in.
			intent.putExtra( "backup", true );
			startActivity( intent );
		} else if (item == SettingItem.RESTORE) {
			Intent intent = new Intent( IntentTarget.BACKUP_RESTORE.getAction( this ) );
			intent.putExtra( "backup", false );
			startActivity( intent );
		} else if (item == SettingItem.STATISTICS) {
			Intent myIntent = new Intent( IntentTarget.STATISTICS.getAction( this ) );
			startActivity( myIntent );
		} else if (item == SettingItem.NOTIFICATION) {
			Intent i = new Intent( IntentTarget.NOTIFICATION_LIST.getAction( this ) );
			startActivity( i );
		} else if (item == SettingItem.CYCLE_OVERVIEW) {
			openCycleOverview();
		} else if (item == SettingItem.SKINS) {
			startActivity(new Intent( IntentTarget.SKINS.getAction( this ) ) );
		} else if (item == SettingItem.PREGNANCY) {
			startActivity(new Intent( IntentTarget.PREGNANCY_MODE.getAction( this ) ) );
		} else if (item == SettingItem.OTHER_CALENDARS) {
			Intent intent = new Intent( IntentTarget.PROFILE_LIST.getAction( this ) );
			startActivity( intent );
		} else if (item == SettingItem.MORE_APPS) {
			startActivity(new Intent( IntentTarget.MORE_APPS.getAction( this ) ) );
		} else if (item == SettingItem.MOON_PHASE) {
			startActivity(new Intent( IntentTarget.MOON_PHASE_SETTING.getAction( this ) ));
		} else if (item == SettingItem.FACEBOOK) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/exampleapp"));
			startActivity(intent);
		} else if (item == SettingItem.REVIEW) {
			openStoreListing();
		}
	}

	@Override
	public void onDayClicked(Day day) {
		Intent myIntent = new Intent( IntentTarget.CALENDAR_DAY.getAction( this ) );
		// The clicked day's date goes to the day screen as the "date" extra.
		myIntent.putExtra("date", day.getDate());
		startActivity(myIntent);
	}

	/**
	 * Failure path with an error text, used by the bind failure above and by license callbacks.
	 */
	public void onLcError( String error ) {
		Log.i( "GenericCalendarActivity", "LC ERROR: " + error );
	    sendLcFailureBroadcast( error );
	}

	/**
	 * Despite its name, this records a successful license check.
	 */
	public void updateOrientation() {
        Log.i( "GenericCalendarActivity", "LC OK" );
		saveLcStatus( true );
	}

	/**
	 * Records a failed license check without error text and may broadcast the failure.
	 */
	public void clearCurrentActivity() {
        Log.i( "GenericCalendarActivity", "LC FAIL" );
	    sendLcFailureBroadcast( null );
	}

	/**
	 * Despite its name, this decides whether to run the pro license check and does not itself show
	 * an error.
	 */
	protected void showModuleErrorDialog() {
	    if ( AppVersion.isPro( this ) ) {
            Log.i( "GenericCalendarActivity", "Perform LC" );
            boolean lcSuccess = false;
		    long lcTime = 0;
		    int count = 0;
		    try {
			    // Any error while reading preferences is swallowed and leaves the defaults false,
			    // 0 and 0; with a stored time of 0 the elapsed time is very large, so a check
			    // runs.
			    SharedPreferences settings = getSharedPreferences("lc", 0);
			    lcSuccess = settings.getBoolean( "s", false );
			    lcTime = settings.getLong( "t", 0 );
			    count = settings.getInt("c", 0);
			    Log.i( "GenericCalendarActivity", "Last LC status: Success=" + lcSuccess + " Time=" + new Date( lcTime ) +
			        " Count=" + count );
		    }
		    catch ( Exception e ) {}
		    if ( !lcSuccess ) {
			    long secondsLimit = RetryPolicy.getRetryInterval( this );
			    // Check again once the retry count is exceeded or the retry interval has passed
			    if ( count > RetryPolicy.getMaxRetryCount( this ) || (System.currentTimeMillis() - lcTime) > secondsLimit ) {
				    // Only two store types start a check: one binds the licensing service directly
				    // and the other asks the user to confirm network validation first; other store
				    // types skip it.
				    StoreType st = NetLogHelper.getStoreType( this );
				    if ( st == StoreType.GOOGLE_PLAY ) {
					    bindLicenseService();
				    }
				    else if ( st == StoreType.SAMSUNG_APPS ) {
					    showLicenseConfirmDialog();
				    }
			    }
			    else {
                    Log.i( "GenericCalendarActivity", "LC already performed within time limit" );
				}
		    }
		    else {
                Log.i( "GenericCalendarActivity", "LC already OK" );
			}
	    }
	}

	@Override
	public void onConfigurationChanged( Configuration newConfig ) {
		super.onConfigurationChanged(newConfig);
		Log.i( "GenericCalendarActivity", "MainActivity configuration has changed" );
		try {
			// The activity is restarted after a configuration change, such as rotation, so
			// onCreate rebuilds the portrait or landscape layout under the new locale.
			getMainApplication().setLocale( newConfig.locale );
			restartActivity();
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout setup must run before startFirstRunIfNotSetUp, which may finish this screen.
		setupLayout();
		startFirstRunIfNotSetUp();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Listeners are cleared and fields nulled so the views stop holding a reference back to
		// this activity.
		if (calendarView != null) {
			AppUtils.releaseView( calendarView );
			calendarView.setListener( null );
			calendarView = null;
		}
		if( calendarLandscapeView != null ) {
			calendarLandscapeView.setListener( null );
			calendarLandscapeView = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			TabHost tabHost = (TabHost) findViewById(IdRes.tabHost);
			if (tabHost != null) {
				// The Menu key jumps to tab index 4, which relies on the tab order set up in
				// configureTabHost; the key event is still passed on to super.
				tabHost.setCurrentTab(4);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onPause() {
	    super.onPause();
	    unregisterReceiver( lcFailureReceiver );
    }

    @Override
    protected void onResume() {
	    super.onResume();
	    // The failure receiver is registered before the license check starts, so a failure
	    // broadcast sent during this resume can still be received.
	    sendNetLog();
	    performAutomaticBackups();
        IntentFilter filter = new IntentFilter();
        filter.addAction( IntentTarget.LC_FAILURE.getAction( this ) );
        // From API 33 a context-registered receiver must state whether it is exported; this one
        // only receives broadcasts from inside the app.
        if ( Build.VERSION.SDK_INT >= 33 )
            registerReceiver( lcFailureReceiver, filter, Context.RECEIVER_NOT_EXPORTED );
        else
            registerReceiver( lcFailureReceiver, filter );
	    showModuleErrorDialog();
	    if( calendarView != null )
		    calendarView.refresh();
	    if( calendarLandscapeView != null )
		    calendarLandscapeView.refresh();
	    // Tells the application that the main screen is in the foreground.
	    getMainApplication().setMainScreenActive( true );
    }

    /**
     * The public (View) signature is the form a layout's onClick attribute needs; storing the tab
     * id lets a later rebuild reopen this view.
     */
    public void switchBMTChartTab(View view) {
		getMainApplication().setLastTabId("BMT_CHART");
		showBmtChartLandscape();
	}

	public void switchCalendarTab(View view) {
		getMainApplication().setLastTabId("CALENDAR");
		showCalendarLandscape();
	}

	public void switchSettingsTab(View view) {
		getMainApplication().setSettingsRequested( true );
		getMainApplication().setLastTabId("SETTINGS");
		// Settings have no landscape view, so portrait is forced and the stored tab id lets
		// setupTabs open the settings tab once the tab host is built.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void switchWeightChartTab(View view) {
		getMainApplication().setLastTabId("WEIGHT_CHART");
		showWeightChartLandscape();
	}

}

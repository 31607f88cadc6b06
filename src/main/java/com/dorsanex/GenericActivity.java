/*
 * Base activity for the app's screens, tying each one to the shared application object, its data
 * model (`AppModel`) and its session. `onCreate` picks the orientation and starts analytics.
 * `onResume` registers the screen as current, resumes the session, asks for the password when data
 * is protected and locked, shows the module error when flagged, applies the colour scheme and
 * loads an ad. `onPause` and `onDestroy` undo the registration, and `onPause` also pauses the
 * session. Subclasses call `performAutomaticBackups`, `sendNetLog` and the input launchers, which
 * reuse the same lock check and intent pattern.
 */
package com.dorsanex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.dorsanex.backup.BackupReminderPrefs;
import com.dorsanex.model.AppModel;
import com.dorsanex.model.ColorScheme;
import com.dorsanex.model.Profile;
import com.dorsanex.util.Analytics;
import com.dorsanex.util.AppUtils;
import com.dorsanex.util.DateUtils;
import com.dorsanex.util.NetLogHelper;
import com.dorsanex.view.CalendarDateInputParams;
import com.dorsanex.view.DecimalValueInputParams;
import com.dorsanex.view.DecimalValueTimeInputParams;
import com.dorsanex.view.DialogLayout;
import com.dorsanex.view.TimeInputParams;

import java.util.Date;

public class GenericActivity extends Activity {

	protected Handler handler = new Handler();
	/**
	 * Colour scheme last painted onto the views; `applySettings` compares against it by reference,
	 * and null forces a full repaint.
	 */
	protected ColorScheme lastSettings;
	/**
	 * Set when the password dialog is shown, so repeated `onResume` calls while it is open do not
	 * stack a second dialog.
	 */
	boolean passwordDialogShown;

	/**
	 * Stores now as the last reminder date before building the dialog, so the 14-day gap in
	 * `checkBackupReminder` counts from when the reminder appeared, whichever button is pressed;
	 * with a null date the generic reminder message stays as the title.
	 */
	private void showBackupReminder(Date lastBackupDate) {
		Log.d("GenericActivity", "Show last backup reminder with date: " + lastBackupDate);
		final BackupReminderPrefs prefs = new BackupReminderPrefs(this);
		prefs.setLastReminderDate(new Date());
		String title = this.getString(StringIds.backupReminderMessage);
		if (lastBackupDate != null) {
			// Uses the device's locale date format, so the title reads like other dates on the
			// phone.
			java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
			String dateStr = dateFormat.format(lastBackupDate);
			title = this.getString(StringIds.lastBackup) + " " + dateStr;
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup dialogLayout = (ViewGroup) inflater.inflate(LayoutIds.backupReminderDialog, null);
		TextView titleView = (TextView) dialogLayout.findViewById(IdRes.reminderText);
		titleView.setText(title);
		final CheckBox dontShowCheckBox = (CheckBox) dialogLayout.findViewById(IdRes.reminderCheckBox);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogLayout);
		builder.setPositiveButton(StringIds.reminderPositive, new ReminderLaterListener(this, dontShowCheckBox, prefs));
		builder.setNeutralButton(StringIds.reminderNeutral, new ReminderNeutralListener(this, dontShowCheckBox, prefs));
		builder.create().show();
	}

	/**
	 * Portrait is forced when the screen needs a password or the application asked for portrait;
	 * otherwise the sensor decides.
	 */
	private void updateOrientation() {
		if (!isPasswordRequired() && !getMainApplication().isPortraitRequested())
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		else
			setPortraitOrientation();
		// The portrait request is cleared after use, so it applies only to the next activity
		// created.
		getMainApplication().setPortraitRequested(false);
	}

	private void setImageResourceById(int id, int resId) {
		ImageView v = (ImageView) this.findViewById(id);
		if (v != null)
			v.setImageResource(resId);
	}

	/**
	 * Clears the registration only if it still points to this instance, so a later screen that
	 * registered in its `onResume` is not wiped when this one is destroyed afterwards.
	 */
	private void clearCurrentActivity() {
		Activity activity = getMainApplication().getCurrentActivity();
		if (activity != null && activity.equals(this))
			getMainApplication().setCurrentActivity(null);
	}

	/**
	 * Only a stored false flag shows the error, and a missing key shows nothing; the message
	 * carries the first launch time in milliseconds, or 0 without one. Any exception is printed
	 * and swallowed, so `onResume` goes on.
	 */
	private void showModuleErrorDialog() {
		try {
			SharedPreferences settings = getSharedPreferences("acXYceXYpt".replace("XY", ""), 0);
			if (settings.contains("status") && !settings.getBoolean("status", true)) {
				AlertDialog alert = new AlertDialog.Builder(GenericActivity.this).create();
				alert.setOnDismissListener(new ModuleDismissListener(this));
				Date date = getDataManager()
						.getProfile().getFirstLaunchDate();
				alert.setMessage("Error: Module not found 0x"
						+ (date != null ? date.getTime() : 0));
				String closeStr = "Close";
				alert.setButton(closeStr, new ModuleOnClickListener(this));
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Due when auto backup is on, a first launch is recorded, records exist and more than
	 * 604,800,000 ms (7 days) have passed; a backup 8 days ago qualifies, one 6 days ago does not.
	 */
	private boolean isAutoBackupDue() {
		Profile profile = getDataManager().getProfile();
		if (profile.getFirstLaunchDate() == null || !profile.isAutoBackupEnabled())
			return false;
		Date lastBackupDate = profile.getLastAutoBackupDate();
		// With no backup ever made, the epoch is used, so the first backup is due as soon as
		// records exist.
		if (profile.getLastAutoBackupDate() == null)
			lastBackupDate = new Date(0);
		long diff = System.currentTimeMillis() - lastBackupDate.getTime();
		return diff > 7L * 24 * 60 * 60 * 1000 && getDataManager().hasRecords();
	}

	/**
	 * Same 7-day rule as the local auto backup, applied to the cloud backup setting and date.
	 */
	private boolean isCloudBackupDue() {
		Profile profile = getDataManager().getProfile();
		if (profile.getFirstLaunchDate() == null || !profile.isCloudBackupEnabled())
			return false;
		Date lastBackupDate = profile.getLastCloudBackupDate();
		if (profile.getLastCloudBackupDate() == null)
			lastBackupDate = new Date(0);
		long diff = System.currentTimeMillis() - lastBackupDate.getTime();
		return diff > 7L * 24 * 60 * 60 * 1000 && getDataManager().hasRecords();
	}

	final void recoverPassword() {
		startActivity(new Intent(IntentTarget.PASSWORD_RECOVERY.getAction(this)));
	}

	/**
	 * The dialog is shown only when a password is set and the session is locked.
	 */
	private void promptPasswordIfLocked() {
		if (getDataManager().isPasswordProtected() && getSession().isLocked()) {
			showPasswordDialog();
		}
	}

	/**
	 * Shows the reminder when the last backup is at least 30 days old and at least 14 days have
	 * passed since the last reminder. For example, a backup 35 days ago with a reminder 10 days
	 * ago shows nothing.
	 */
	private void checkBackupReminder() {
		final BackupReminderPrefs prefs = new BackupReminderPrefs(this);
		if (prefs.isReminderActive()) {
			Log.d("GenericActivity", "Last backup reminder active");
			Date lastReminder = prefs.getLastReminderDate();
			// Stands for "never reminded", so the 14-day condition passes on the first check.
			int reminderDays = 99999;
			if (lastReminder != null) {
				reminderDays = DateUtils.daysBetween(lastReminder, new Date());
			}
			Log.d("GenericActivity", "Days since last reminder: " + reminderDays);
			Profile p = getDataManager().getProfile();
			// Takes the more recent of the cloud and regular backup dates, so either kind resets
			// the 30-day count.
			final Date lastBackup = DateUtils.later(p.getLastCloudBackupDate(), p.getLastBackupDate());
			if (lastBackup != null) {
				int days = DateUtils.daysBetween(lastBackup, new Date());
				Log.d("GenericActivity", "Days since last backup: " + days);
				if (days >= 30 && reminderDays >= 14) {
					if (getDataManager().hasRecords()) {
						showBackupReminder(lastBackup);
					} else {
						Log.d("GenericActivity", "Do not show backup reminder, no records to backup");
					}
				}
			} else {
				// Without any backup, the 30 days count from the first launch instead.
				int daysSinceFirstRun = DateUtils.daysBetween(p.getFirstLaunchDate(), new Date());
				Log.d("GenericActivity", "Days since first launch: " + daysSinceFirstRun);
				if (daysSinceFirstRun >= 30 && reminderDays >= 14) {
					if (getDataManager().hasRecords()) {
						showBackupReminder(null);
					} else {
						Log.d("GenericActivity", "Do not show backup reminder, no records to backup");
					}
				}
			}
		}
	}

	/**
	 * Builds a non-cancelable dialog with a password field and unlock, skip and recover buttons;
	 * each button's behaviour lives in its listener.
	 */
	private void showPasswordDialog() {
		if (passwordDialogShown)
			return;
		final Profile profile = getDataManager().getProfile();
		final Dialog alert = new Dialog(this, getDataManager().getColorScheme().getDialogTheme());
		alert.setTitle(AppUtils.getAppName(this));
		final DialogLayout dl = new DialogLayout(this);
		dl.setLabelSize(21);
		dl.setLabelColor(Color.BLACK);
		dl.setPadding(3, 3, 10, 0);
		dl.setGravity(Gravity.TOP);
		alert.setContentView(dl);
		final EditText passwordEdit = new EditText(this);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		dl.addField(getString(StringIds.password), passwordEdit);
		Button unlockButton = new Button(this);
		unlockButton.setText(StringIds.unlock);
		// The submit listener gets the profile, field, dialog and layout so it can check the entry
		// and react inside this dialog.
		unlockButton.setOnClickListener(new PasswordSubmitListener(this, profile, passwordEdit, alert, dl));
		dl.addButton(unlockButton);
		Button neverButton = new Button(this);
		neverButton.setText(StringIds.skip);
		neverButton.setOnClickListener(new PasswordSkipListener(this));
		dl.addButton(neverButton);
		Button recoverPasswordButton = new Button(this);
		recoverPasswordButton.setText(StringIds.recoverPassword);
		recoverPasswordButton.setOnClickListener(new PasswordRecoverListener(this));
		dl.addButton(recoverPasswordButton);
		alert.setOnDismissListener(new PasswordDismissListener(this));
		// Back cannot dismiss it, so the dialog closes only through the buttons' listeners.
		alert.setCancelable(false);
		// The flag is set before `show` so the guard holds as soon as the dialog exists.
		passwordDialogShown = true;
		alert.show();
	}

	/**
	 * Requests an ad only when ads are supported and the layout has an ad view.
	 */
	private void loadAd() {
		if (AppUtils.isAdSupported(this)) {
			AdView adView = (AdView) findViewById(IdRes.adView);
			if (adView != null) {
				AdRequest.Builder adRequest = new AdRequest.Builder();
				adView.loadAd(adRequest.build());
			}
		}
	}

	/**
	 * Each input launcher passes its parameters under the "params" extra, and the result comes
	 * back to `onActivityResult` with the given request code.
	 */
	protected void startTimeInput(TimeInputParams params, int requestCode) {
		Intent i = new Intent(IntentTarget.TIME_INPUT.getAction(this));
		i.putExtra("params", params);
		startActivityForResult(i, requestCode);
	}

	protected void startCalendarDateInput(CalendarDateInputParams params, int requestCode) {
		Intent i = new Intent(IntentTarget.CALENDAR_DATE_INPUT.getAction(this));
		i.putExtra("params", params);
		startActivityForResult(i, requestCode);
	}

	protected void startDecimalValueInput(DecimalValueInputParams params, int requestCode) {
		Intent i = new Intent(IntentTarget.DECIMAL_VALUE_INPUT.getAction(this));
		i.putExtra("params", params);
		startActivityForResult(i, requestCode);
	}

	protected void startDecimalValueTimeInput(DecimalValueTimeInputParams params, int requestCode) {
		Intent i = new Intent(IntentTarget.DECIMAL_VALUE_TIME_INPUT.getAction(this));
		i.putExtra("params", params);
		startActivityForResult(i, requestCode);
	}

	/**
	 * Default false; screens that return true are locked to portrait by `updateOrientation`.
	 */
	public boolean isPasswordRequired() {
		return false;
	}

	/**
	 * Returns whether the view exists, which lets `applySettings` fall back to another background.
	 */
	protected boolean setBackgroundResourceById(int id, int resId) {
		boolean res = false;
		View v = this.findViewById(id);
		if (v != null) {
			v.setBackgroundResource(resId);
			res = true;
		}
		return res;
	}

	protected void setBackgroundColorById(int id, int color) {
		View v = this.findViewById(id);
		if (v != null) {
			v.setBackgroundColor(color);
		}
	}

	/**
	 * Up to API 10 portrait is requested directly. Later versions read the display rotation, and
	 * every case of the switch requests portrait.
	 */
	@SuppressLint("NewApi")
	protected void setPortraitOrientation() {
		Log.d("GenericActivity", "Set orientation to PORTRAIT ONLY");
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			// for newer devices check if we are in a horizontal orientation
			int rotation = getWindowManager().getDefaultDisplay().getOrientation();
			switch (rotation) {
			default:
			case Surface.ROTATION_0:
			case Surface.ROTATION_180:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case Surface.ROTATION_90:
			case Surface.ROTATION_270:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			}

		}
	}

	protected Session getSession() {
		return getMainApplication().getSession();
	}

	/**
	 * Nothing runs while the data is locked. Otherwise a due local backup and a due cloud backup
	 * each start a task, and the reminder check runs only when no cloud backup is due.
	 */
	protected void performAutomaticBackups() {
		if (getDataManager().isPasswordProtected() && getSession().isLocked()) {
			Log.i("GenericActivity", "Not logged in, do not execute automatic backups");
		} else {
			Log.i("GenericActivity", "Performing automatic backups");
			if (isAutoBackupDue()) {
				runBackup();
			}
			if (isCloudBackupDue()) {
				runCloudBackup();
			} else {
				checkBackupReminder();
			}
		}
	}

	/**
	 * The task is started with `execute` and not waited on here.
	 */
	protected void runBackup() {
		Profile p = getDataManager().getProfile();
		BackupTask task = new BackupTask(this, p);
		task.execute();
	}

	protected void runCloudBackup() {
		Profile p = getDataManager().getProfile();
		CloudBackupTask task = new CloudBackupTask(this, p);
		task.execute();
	}

	protected void showInfoDialog() {
		AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.setMessage(getString(StringIds.infoMessage));
		alert.setButton("Close", new InfoOnClickListener(this));
		alert.show();
	}

	/**
	 * Dropping the cache makes `applySettings` repaint even when the scheme object has not
	 * changed.
	 */
	protected void resetSettingsCache() {
		lastSettings = null;
		applySettings();
	}

	/**
	 * Paints backgrounds, panel colours and corner icons by known view ids, skipping any id the
	 * current layout lacks.
	 */
	protected void applySettings() {
		ColorScheme settings = getDataManager().getColorScheme();
		// Identity comparison: a new `ColorScheme` object triggers a repaint, and the same object
		// does not.
		if (lastSettings == null || lastSettings != settings) {
			// Layouts without the main background view get the alternate background on the root
			// view instead.
			if (!setBackgroundResourceById(IdRes.mainBackground, settings.getBackgroundResource()))
				setBackgroundResourceById(IdRes.rootBackground, settings.getAlternateBackgroundResource());
			setBackgroundColorById(IdRes.primaryPanel, settings.getPrimaryColor());
			setBackgroundColorById(IdRes.primaryBar, settings.getPrimaryColor());
			setImageResourceById(IdRes.topLeftIcon, settings.getTopLeftIcon());
			setImageResourceById(IdRes.bottomLeftIcon, settings.getBottomLeftIcon());
			setImageResourceById(IdRes.topRightIcon, settings.getTopRightIcon());
			setImageResourceById(IdRes.bottomRightIcon, settings.getBottomRightIcon());
			setBackgroundColorById(IdRes.accentPanel, settings.getAccentColor());
			setBackgroundColorById(IdRes.primaryFooter, settings.getPrimaryColor());
			lastSettings = settings;
		}
	}

	/**
	 * Finishes this instance and starts a fresh one of the same class with the
	 * configuration-changed action, then broadcasts so widgets update too.
	 */
	protected void restartActivity() {
		Log.d("GenericActivity", "Restarting configuration...");
		finish();
		Intent mIntent = new Intent(getApplicationContext(), getClass());
		mIntent.setAction(Intent.ACTION_CONFIGURATION_CHANGED);
		startActivity(mIntent);
		Intent updateIntent = new Intent();
		updateIntent.setAction(IntentTarget.WIDGET_UPDATE.getAction(this));
		this.sendBroadcast(updateIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		updateOrientation();
		Analytics.startTracking(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		clearCurrentActivity();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregisters before pausing the session, so the application no longer sees this screen as
		// current while it is paused.
		clearCurrentActivity();
		getSession().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getMainApplication().setCurrentActivity(this);
		getSession().resume();
		promptPasswordIfLocked();
		showModuleErrorDialog();
		applySettings();
		loadAd();
	}

	/**
	 * Sends client info, first launch date and colour scheme name, but only when the data is not
	 * locked.
	 */
	protected void sendNetLog() {
		if (getDataManager().isPasswordProtected() && getSession().isLocked()) {
			Log.i("GenericActivity", "Not logged in, do not execute net log request");
		} else {
			Log.i("GenericActivity", "Performing net log");
			getMainApplication().getNetLogger().sendLog(this, NetLogHelper.getClientInfo(this),
					getDataManager().getProfile().getFirstLaunchDate(), getDataManager().getColorScheme().getName());
		}
	}

	protected MainApplication getMainApplication() {
		return (MainApplication) getApplication();
	}

	protected AppModel getDataManager() {
		return getMainApplication().getDataManager();
	}

	/**
	 * Public alias of `getDataManager` for code outside this class hierarchy.
	 */
	public AppModel getRepository() {
		return getDataManager();
	}

	/** Shows the data again after it changed; the screens add their views' refresh. */
	protected void refresh() {
		resetSettingsCache();
	}

	/**
	 * Destroys the ad view when the layout has one.
	 */
	protected void releaseAds() {
		AdView adView = (AdView) findViewById(IdRes.adView);
		if (adView != null)
			adView.destroy();
	}

	/** Marks the module as failed; the module error then closes this and every later screen. */
	final void failModule() {
		// `commit` writes the flag synchronously, so the check in `showModuleErrorDialog` reads
		// false at once and later screens see it in `onResume`.
		getSharedPreferences("acXYceXYpt".replace("XY", ""), 0).edit().putBoolean("status", false).commit();
		showModuleErrorDialog();
	}

}

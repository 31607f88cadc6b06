/*
 * Edits the multivitamin pill reminder kept on the Cycle settings: a checkbox turns it on or off,
 * and a time picker, shown only while the box is checked, sets the time. onCreate loads the stored
 * time into the picker. The set action calls saveReminder, which writes the time or 0, saves that
 * one field, refreshes pill notifications, applies the cycle and closes the screen.
 */
package com.prironix;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import com.dorsanex.GenericAppCompatActivity;
import com.dorsanex.settings.Cycle;
import com.dorsanex.util.TimeUtil;

public class MultivitaminPillNotificationActivity extends GenericAppCompatActivity {
  private CheckBox reminderCheckBox;
  private TimePicker reminderTimePicker;

  /**
   * Hides the picker and its label together with GONE, so they take no layout space while the
   * reminder is off.
   */
  private void setReminderVisible(boolean value) {
    if (value) {
      reminderTimePicker.setVisibility(View.VISIBLE);
      findViewById(R.id.notification_time_textview).setVisibility(View.VISIBLE);
    } else {
      reminderTimePicker.setVisibility(View.GONE);
      findViewById(R.id.notification_time_textview).setVisibility(View.GONE);
    }
  }

  @Override
  public boolean isNavigationEnabled() {
    return true;
  }

  @Override
  public boolean onSupportNavigateUp() {
    closeScreen();
    return true;
  }

  public void closeScreen() {
    this.finish();
  }

  public void saveReminder() {
    Cycle setting = getModel().getCycle();
    if (reminderCheckBox.isChecked()) {
      // Clearing focus makes the picker commit a value that is still being typed before the hour
      // and minute are read.
      reminderTimePicker.clearFocus();
      int hour = reminderTimePicker.getCurrentHour();
      int minute = reminderTimePicker.getCurrentMinute();
      // Hour and minute are packed into one value by TimeUtil.toTime; onCreate unpacks it again
      // with TimeUtil.getHour and getMinute.
      setting.setMultivitaminPillNotificationTime(TimeUtil.toTime(hour, minute));
    } else {
      // 0 is stored when the reminder is off.
      setting.setMultivitaminPillNotificationTime(0);
    }

    // Only the multivitaminPillNotificationTime field is named in the update.
    getModel().updateCycle(setting, new String[] {"multivitaminPillNotificationTime"});
    // pill notification
    getMainApplication().getPillNotificationManager().update();
    getModel().applyCycle(setting);
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.multivitamin_pill_notification);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbar.setTitle(R.string.multivitamin_pill);
    setSupportActionBar(toolbar);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    reminderCheckBox = (CheckBox) findViewById(R.id.notification_checkbox);
    reminderTimePicker = (TimePicker) findViewById(R.id.notification_time_timepicker);
    Cycle setting = getModel().getCycle();
    if (setting.hasMultivitaminPillNotification()) {
      reminderCheckBox.setChecked(true);
      reminderTimePicker.setCurrentHour(
          TimeUtil.getHour(setting.getMultivitaminPillNotificationTime()));
      reminderTimePicker.setCurrentMinute(
          TimeUtil.getMinute(setting.getMultivitaminPillNotificationTime()));
      setReminderVisible(true);
    } else {
      // With no stored reminder the picker keeps its default time and stays hidden.
      setReminderVisible(false);
    }

    // Registered after the setChecked above, so loading the stored state does not trigger it,
    // which is why visibility is set explicitly beforehand.
    reminderCheckBox.setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setReminderVisible(isChecked);
          }
        });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.set_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_set) saveReminder();

    return super.onOptionsItemSelected(item);
  }
}

/*
 * Shows the profile's moon-phase flag as a checkbox and, on save, writes the box's state back to
 * the profile and closes. Cancel closes without writing anything. onCreate binds the checkbox, so
 * it must run before saveRecord.
 */
package com.prironix;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.dorsanex.GenericActivity;
import com.dorsanex.model.Profile;

public class MoonPhaseSettingActivity extends GenericActivity {

    private CheckBox moonPhaseBox;


    @Override
    public boolean isPasswordRequired() {
        // Always true, so this screen asks for a password.
        return true;
    }

    public void cancelRecord(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(this.getString(R.string.moon_phase));
        this.setContentView(R.layout.moon_phase_setting);
        moonPhaseBox = (CheckBox) findViewById(R.id.moon_phase_checkbox);
        Profile profile = this.getDataManager().getProfile();
        moonPhaseBox.setChecked(profile.isMoonPhaseEnabled());
    }


    public void saveRecord(View view) {
        // The profile is fetched again here rather than kept from onCreate.
        Profile profile = this.getDataManager().getProfile();
        profile.setMoonPhaseEnabled(moonPhaseBox.isChecked());
        this.getDataManager().saveProfile(profile, true);
        finish();
    }

}

/*
 * Hosts the account registration fragment in the screen's content view, and the up arrow closes
 * the screen.
 */
package com.dorsanex;

import android.os.Bundle;

import com.dorsanex.fragment.AccountRegisterFragment;

/** The settings row ACCOUNT: shows the account registration. */
public class AccountRegisterActivity extends GenericAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only on a fresh start, because after a recreation the fragment manager restores
        // the fragment itself and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AccountRegisterFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

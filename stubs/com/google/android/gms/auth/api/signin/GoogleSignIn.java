// Stand-in for Google Play services' sign-in (outside code): the local user is always signed in
// and holds every permission asked for.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import com.google.android.gms.fitness.FitnessOptions;

public final class GoogleSignIn {
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return new GoogleSignInAccount();
    }

    /**
     * Ignores options; the library checks granted scopes.
     */
    public static boolean hasPermissions(GoogleSignInAccount account, FitnessOptions options) {
        return account != null;
    }
}

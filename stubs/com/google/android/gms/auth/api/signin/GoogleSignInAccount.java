// Stand-in for Google Play services' signed-in account (outside code): the one local user.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    GoogleSignInAccount() {
    }
}

/*
 * Once the licensing service is bound, sends it one checkLicense request with a random nonce and
 * the package name. The asynchronous answer becomes a call on the main activity through
 * LicenseCallback: updateOrientation for a licence, clearCurrentActivity otherwise, and onLcError
 * when the request cannot be sent.
 */
package com.dorsanex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.licensing.ILicenseResultListener;
import com.android.vending.licensing.ILicensingService;
import com.dorsanex.util.LicenseCallback;

import java.security.SecureRandom;

/** Asks the bound licensing service for the app's licence and tells the callback its answer. */
class LicenseServiceConnection implements ServiceConnection {
    /** The licence server's answers that confirm a licence: licensed, and licensed by an old key. */
    static final int LICENSED = 0x0, LICENSED_OLD_KEY = 0x2;
    private final MainActivity activity;

    LicenseServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Held under the callback type, so the listener below depends only on the three callback
        // methods.
        LicenseCallback callback = activity;
        try {
            ILicensingService.Stub.asInterface(binder).checkLicense(new SecureRandom().nextLong(),
                    activity.getPackageName(), new ILicenseResultListener.Stub() {
                        @Override
                        public void verifyLicense(int responseCode, String signedData, String signature) {
                            // Unbinds as soon as the answer arrives, so the binding does not
                            // outlive the single request.
                            activity.getApplicationContext().unbindService(LicenseServiceConnection.this);
                            // Only codes 0 and 2 pass; every other code, error codes included,
                            // clears.
                            if (responseCode == LICENSED || responseCode == LICENSED_OLD_KEY) {
                                callback.updateOrientation();
                            } else {
                                callback.clearCurrentActivity();
                            }
                        }
                    });
        } catch (RemoteException e) {
            // A failed call reaches onLcError with a fixed code in text form, and neither answer
            // branch runs.
            callback.onLcError(String.valueOf(999));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}

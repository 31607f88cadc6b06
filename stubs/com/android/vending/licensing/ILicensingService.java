// Stand-in for Google Play's licensing service (outside code): there is no licence server here;
// every check is refused (NOT_LICENSED, no signed data, no signature).
package com.android.vending.licensing;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ILicensingService extends IInterface {
    /** The licence server's answer for an app the user holds no licence for. */
    int NOT_LICENSED = 0x1;

    void checkLicense(long nonce, String packageName, ILicenseResultListener listener) throws RemoteException;

    abstract class Stub extends Binder implements ILicensingService {
        @Override
        public IBinder asBinder() {
            return this;
        }

        /** Whatever is bound, the service answers every check with NOT_LICENSED. */
        public static ILicensingService asInterface(IBinder binder) {
            return new Stub() {
                @Override
                public void checkLicense(long nonce, String packageName, ILicenseResultListener listener)
                        throws RemoteException {
                    // Answers at once on the caller's thread, whereas the library's proxy forwards
                    // the check to the bound service.
                    listener.verifyLicense(NOT_LICENSED, null, null);
                }
            };
        }
    }
}

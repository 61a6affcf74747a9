/*
 * Client-side Binder proxy for a remote identifier service. asInterface wraps an IBinder, and each
 * call puts the interface descriptor token into a request Parcel, sends a numbered transaction,
 * rethrows any remote exception from the reply and then reads the result. Both Parcels are
 * recycled in finally, even when transact or readException throws.
 */
package com.huawei.hms.ads.identifier.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdentifierService extends IInterface {
    String getId() throws RemoteException;

    boolean isLimited() throws RemoteException;

    abstract class IdentifierServiceHelper {
        /**
         * These codes must match the ones the remote service dispatches on: getId sends 1 and
         * isLimited sends 2.
         */
        static final int TRANSACTION_getId = 1;
        static final int TRANSACTION_isLimited = 2;
        private static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";

        /**
         * Every binder is wrapped in a new proxy, with no lookup for a local implementation.
         */
        public static IdentifierService asInterface(IBinder binder) {
            return new IdentifierServiceProxy(binder);
        }

        private static class IdentifierServiceProxy implements IdentifierService {
            private IBinder remote;

            IdentifierServiceProxy(IBinder binder) {
                remote = binder;
            }

            @Override
            public String getId() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(getInterfaceDescriptor());
                    remote.transact(TRANSACTION_getId, parcel, reply, 0);
                    // This must run before the result is read, so that a remote failure surfaces
                    // as an exception rather than as a bogus value.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isLimited() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(getInterfaceDescriptor());
                    remote.transact(TRANSACTION_isLimited, parcel, reply, 0);
                    reply.readException();
                    // The service replies with an int, and any non-zero value, such as 1, means
                    // limited.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return IdentifierServiceHelper.DESCRIPTOR;
            }
        }
    }
}

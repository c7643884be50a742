/*
 * Declares a two-method binder callback for reporting a permission outcome, with a Stub base class
 * that receives incoming transactions and dispatches them to those methods. The Stub registers
 * itself under one interface descriptor and answers descriptor queries with it. It rejects any
 * call whose data does not carry that descriptor. Code FIRST_CALL_TRANSACTION maps to onSuccess
 * and the next code maps to onFail; any other code goes to Binder's default handling.
 */
package app.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PermissionCallback extends IInterface {
    void onSuccess();

    void onFail(int errorCode, String message);

    abstract class Stub extends Binder implements PermissionCallback {
        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case IBinder.FIRST_CALL_TRANSACTION:
                        data.enforceInterface("com.mcs.aidl.INotifiPermissionCallback");
                        onSuccess();
                        reply.writeNoException();
                        return true;
                    case IBinder.FIRST_CALL_TRANSACTION + 1:
                        data.enforceInterface("com.mcs.aidl.INotifiPermissionCallback");
                        // Arguments are read in the order the caller wrote them: the int error
                        // code first, then the message.
                        onFail(data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                }
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.mcs.aidl.INotifiPermissionCallback");
                return true;
            }
        }

        public Stub() {
            // Attaching the descriptor lets queryLocalInterface return this object directly for
            // callers in the same process.
            this.attachInterface(this, "com.mcs.aidl.INotifiPermissionCallback");
        }
    }
}

/*
 * Drives a PermissionCallback.Stub from the binder side, as a remote caller would. transact writes
 * the interface token, an int and a string into a Parcel, sends it with a code and returns the
 * reply. Code 2 reaches onFail with the int and string, code 1 reaches onSuccess,
 * INTERFACE_TRANSACTION answers the descriptor, and code 99 is refused without any call.
 */
package app.aidl;

import static org.junit.Assert.assertEquals;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionCallbackTest {
    private static final String DESCRIPTOR = "com.mcs.aidl.INotifiPermissionCallback";
    private final List<String> calls = new ArrayList<>();
    private final IBinder binder = new PermissionCallback.Stub() {
        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onFail(int errorCode, String message) {
            calls.add("fail " + errorCode + " " + message);
        }
    }.asBinder();

    private Parcel transact(int code, int errorCode, String message) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeInt(errorCode);
        data.writeString(message);
        // Rewinds to the start so the stub reads the token first.
        data.setDataPosition(0);
        assertEquals(code != 99, binder.transact(code, data, reply, 0));
        reply.setDataPosition(0);
        return reply;
    }

    @Test
    public void remoteCallsReachTheCallback() throws RemoteException {
        // readException throws if the stub wrote an exception into the reply.
        transact(2, 7, "denied").readException();
        transact(1, 0, null).readException();
        assertEquals(List.of("fail 7 denied", "success"), calls);
        assertEquals(DESCRIPTOR, transact(IBinder.INTERFACE_TRANSACTION, 0, null).readString());
        transact(99, 0, null);
        assertEquals(2, calls.size());
    }
}

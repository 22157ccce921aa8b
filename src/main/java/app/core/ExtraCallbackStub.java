/*
 * Binder stub for ExtraCallbackInterface: asInterface returns the in-process implementation when
 * the binder has one and otherwise a proxy around the remote binder, while onTransact unpacks
 * incoming calls and dispatches them to onExtraCallback.
 */
package app.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class ExtraCallbackStub extends Binder implements ExtraCallbackInterface {
    static final int TRANSACTION_onExtraCallback = 2;

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static ExtraCallbackInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queried = binder.queryLocalInterface(ExtraCallbackInterface.DESCRIPTOR);
        if (queried != null && (queried instanceof ExtraCallbackInterface)) {
            return (ExtraCallbackInterface) queried;
        }
        ExtraCallbackProxy proxy = new ExtraCallbackProxy();
        proxy.remote = binder;
        return proxy;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String interfaceDescriptor = ExtraCallbackInterface.DESCRIPTOR;
        // Only codes in the user call range carry the interface token, so only they are checked
        // against the descriptor.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(interfaceDescriptor);
        }
        // This code is answered with the descriptor itself rather than dispatched.
        if (code == 1598968902) {
            reply.writeString(interfaceDescriptor);
            return true;
        }
        if (code != 2) {
            return super.onTransact(code, data, reply, flags);
        }

        String extraCallback = data.readString();
        Parcelable.Creator creator = Bundle.CREATOR;

        Bundle extras;
        // A nonzero int flag says a Bundle follows in the parcel; zero means the extras are null.
        if (data.readInt() != 0) {
            extras = (Bundle) creator.createFromParcel(data);
        } else {
            extras = null;
        }

        onExtraCallback(extraCallback, extras);
        reply.writeNoException();
        return true;
    }
}

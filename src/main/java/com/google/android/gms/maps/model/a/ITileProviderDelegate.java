/*
 * Defines a Binder interface through which a caller asks for the map tile at column x, row y and a
 * zoom level, possibly from another process. A provider extends Stub and implements getTile, and
 * Stub.onTransact unpacks each incoming call and runs it. A client calls asInterface on the binder
 * it holds and gets either the local object or a Proxy. The Proxy's getTile writes the interface
 * token and the three ints, sends FIRST_CALL_TRANSACTION, and reads back a flag followed by an
 * optional Tile. Both sides depend on the same descriptor string and the same order of arguments
 * and reply fields.
 */
package com.google.android.gms.maps.model.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

public interface ITileProviderDelegate extends IInterface
{
    public abstract Tile getTile(int x, int y, int zoom) throws RemoteException;

    public static abstract class Stub extends Binder
        implements ITileProviderDelegate
    {

        public Stub()
        {
            // Registering the descriptor makes queryLocalInterface on this binder return the
            // object itself, which is the case asInterface checks for in-process callers.
            attachInterface(this, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
        }

        /**
         * Returns null for a null binder and the object itself when it lives in this process and
         * implements ITileProviderDelegate. Otherwise it wraps the binder in a proxy that marshals every call.
         */
        public static ITileProviderDelegate asInterface(IBinder ibinder)
        {
            ITileProviderDelegate tileproviderdelegate;
label0:
            {
                if(ibinder == null)
                {
                    tileproviderdelegate = null;
                } else
                {
                    IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                    // A local interface of some other type is not returned; it falls through to
                    // the Proxy path like a remote binder.
                    if(iinterface == null || !(iinterface instanceof ITileProviderDelegate))
                        break label0;
                    tileproviderdelegate = (ITileProviderDelegate)iinterface;
                }
                return tileproviderdelegate;
            }
            return new Proxy(ibinder);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel parcel1, int flags)
            throws RemoteException
        {
            boolean handled = true;
            switch(code)
            {
            default:
                // Unknown codes go to Binder, which handles the framework's standard transactions
                // and returns false for the rest.
                handled = super.onTransact(code, parcel, parcel1, flags);
                break;

            // It answers a descriptor query without calling getTile().
            case IBinder.INTERFACE_TRANSACTION:
                parcel1.writeString("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                break;

            // Arguments are read in the order x, y, zoom, so the proxy must write them in that same
            // order.
            case IBinder.FIRST_CALL_TRANSACTION:
                parcel.enforceInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                Tile tile = getTile(parcel.readInt(), parcel.readInt(), parcel.readInt());
                parcel1.writeNoException();
                // The reply is a presence flag, 1 followed by the Tile's fields or a lone 0 for
                // null, which Proxy.getTile reads back in that order.
                if(tile != null)
                {
                    parcel1.writeInt(1);
                    tile.writeToParcel(parcel1, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else
                {
                    parcel1.writeInt(0);
                }
                break;
            }
            return handled;
        }

        private static class Proxy
            implements ITileProviderDelegate
        {

            private IBinder remote;

            Proxy(IBinder ibinder)
            {
                remote = ibinder;
            }

            @Override
            public IBinder asBinder()
            {
                return remote;
            }

            @Override
            public Tile getTile(int x, int y, int zoom)
                throws RemoteException
            {
                // Both parcels come from the pool and go back in the finally block, even when
                // transact or readException throws.
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                    parcel.writeInt(x);
                    parcel.writeInt(y);
                    parcel.writeInt(zoom);
                    // Flags 0 makes this a blocking two-way call, so the reply parcel is filled by
                    // the time transact returns.
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, parcel1, 0);
                    // Rethrows on this side any exception that the remote getTile reported in the
                    // reply.
                    parcel1.readException();
                    Tile tile;
                    if(parcel1.readInt() != 0)
                        tile = Tile.CREATOR.createFromParcel(parcel1);
                    else
                        tile = null;
                    return tile;
                } finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }
        }
    }

}

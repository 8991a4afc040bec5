package com.google.android.gms.maps.model.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;

/**
 * Binder interface for a tile provider. Both sides must use the same descriptor string, or
 * enforceInterface on the receiving side rejects the call.
 */
public interface a_2 extends IInterface
{
    public abstract Tile a(int i, int j, int k) throws RemoteException;

    public static abstract class a_3 extends Binder
        implements a_2
    {

        public a_3()
        {
            attachInterface(this, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
        }

        /**
         * Returns null for a null binder and the object itself when it lives in this process and
         * implements a_2. Otherwise it wraps the binder in a proxy that marshals every call.
         */
        public static a_2 a(IBinder ibinder)
        {
            a_2 tileproviderdelegate;
label0:
            {
                if(ibinder == null)
                {
                    tileproviderdelegate = null;
                } else
                {
                    IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                    if(iinterface == null || !(iinterface instanceof a_2))
                        break label0;
                    tileproviderdelegate = (a_2)iinterface;
                }
                return tileproviderdelegate;
            }
            return new a_4(ibinder);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
            throws RemoteException
        {
            boolean flag = true;
            switch(i)
            {
            default:
                flag = super.onTransact(i, parcel, parcel1, j);
                break;

            // This is IBinder.INTERFACE_TRANSACTION: it answers a descriptor query without calling
            // a().
            case 1598968902:
                parcel1.writeString("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                break;

            // Arguments are read in the order i, j, k, so the proxy must write them in that same
            // order.
            case 1:
                parcel.enforceInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                Tile tile = a(parcel.readInt(), parcel.readInt(), parcel.readInt());
                parcel1.writeNoException();
                // A 1/0 presence flag comes before the Tile so that a null result can cross the
                // binder; the proxy reads this flag first.
                if(tile != null)
                {
                    parcel1.writeInt(1);
                    tile.writeToParcel(parcel1, 1);
                } else
                {
                    parcel1.writeInt(0);
                }
                break;
            }
            return flag;
        }

        private static class a_4
            implements a_2
        {

            private IBinder a;

            a_4(IBinder ibinder)
            {
                a = ibinder;
            }

            @Override
            public IBinder asBinder()
            {
                return a;
            }

            @Override
            public Tile a(int i, int j, int k)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
                    parcel.writeInt(i);
                    parcel.writeInt(j);
                    parcel.writeInt(k);
                    // Flag 0 makes this a blocking two-way call, so the reply parcel is filled
                    // once transact returns.
                    a.transact(1, parcel, parcel1, 0);
                    // Rethrows any exception the remote side wrote with its reply, before the
                    // payload is read.
                    parcel1.readException();
                    Tile tile;
                    if(parcel1.readInt() != 0)
                        tile = (Tile)Tile.CREATOR.createFromParcel(parcel1);
                    else
                        tile = null;
                    return tile;
                } finally
                {
                    // Parcels are recycled in finally so that they go back to the pool even when
                    // transact or readException throws.
                    parcel1.recycle();
                    parcel.recycle();
                }
            }
        }
    }

}

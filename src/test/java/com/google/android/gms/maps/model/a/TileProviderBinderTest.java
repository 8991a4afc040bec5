/*
 * Checks the ITileProviderDelegate stub in two ways. Asked for its interface in-process, it
 * returns itself. A plain Binder that only forwards onTransact forces the call through the proxy,
 * so the arguments and the Tile reply, null included, travel through Parcels.
 */
package com.google.android.gms.maps.model.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.maps.model.Tile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TileProviderBinderTest {

	@Test
	public void tileCrossesProxyAndStub() throws Exception {
		ITileProviderDelegate.Stub stub = new ITileProviderDelegate.Stub() {
			@Override
			public Tile getTile(int x, int y, int zoom) {
				// A height of y + zoom shows that all three arguments arrived: getTile(3, 4, 5)
				// yields width 3 and height 9.
				return zoom == 0 ? null : new Tile(x, y + zoom, new byte[] {1, 2});
			}
		};
		assertSame(stub, ITileProviderDelegate.Stub.asInterface(stub));
		// a binder with no local interface, as one from another process, hands each call to the stub
		Binder remote = new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				return stub.onTransact(code, data, reply, flags);
			}
		};
		Tile tile = ITileProviderDelegate.Stub.asInterface(remote).getTile(3, 4, 5);
		assertEquals(3, tile.width);
		assertEquals(9, tile.height);
		assertArrayEquals(new byte[] {1, 2}, tile.data);
		// At zoom 0 the stub returns null, and the proxy must hand that null back.
		assertNull(ITileProviderDelegate.Stub.asInterface(remote).getTile(3, 4, 0));
	}
}

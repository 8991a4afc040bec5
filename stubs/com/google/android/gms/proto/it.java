// Stand-in for the obfuscated InternalNano (it) of the bundled protobuf-nano runtime; hands on to the real one.
package com.google.android.gms.proto;

import com.google.protobuf.nano.InternalNano;

public final class it {
	public static final Object c = InternalNano.LAZY_INIT_LOCK;

	public static boolean a(int[] x, int[] y) { return InternalNano.equals(x, y); }
	public static boolean a(Object[] x, Object[] y) { return InternalNano.equals(x, y); }
	public static int a(int[] x) { return InternalNano.hashCode(x); }
	public static int a(Object[] x) { return InternalNano.hashCode(x); }
}

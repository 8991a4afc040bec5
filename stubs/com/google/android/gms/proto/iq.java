// Stand-in for the obfuscated Extension (iq) of the bundled protobuf-nano runtime: describes an
// extension field (wire type, message class, tag) of an extendable message.
package com.google.android.gms.proto;

public final class iq<M, T> {
	final int a;
	final Class<T> b;
	final long c;

	private iq(int type, Class<T> clazz, long tag) {
		a = type;
		b = clazz;
		c = tag;
	}

	public static <M, T extends iv> iq<M, T> a(int type, Class<T> clazz, long tag) {
		return new iq<M, T>(type, clazz, tag);
	}
}

// Stand-in for the obfuscated WireFormatNano (iy) of the bundled protobuf-nano runtime; hands on to the real one.
package com.google.android.gms.proto;

import com.google.protobuf.nano.WireFormatNano;

public final class iy {
	public static final int[] a = WireFormatNano.EMPTY_INT_ARRAY;
	public static final String[] f = WireFormatNano.EMPTY_STRING_ARRAY;
	public static final byte[] h = WireFormatNano.EMPTY_BYTES;

	// skips an unknown field; false at an end-group tag
	public static boolean a(in input, int tag) {
		return in.w(() -> WireFormatNano.parseUnknownField(input.t, tag));
	}

	// how many fields with this tag follow in a row, the current one included
	public static int b(in input, int tag) {
		return in.w(() -> WireFormatNano.getRepeatedFieldArrayLength(input.t, tag));
	}
}

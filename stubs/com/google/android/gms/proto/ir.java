// Stand-in for the obfuscated FieldArray (ir) of the bundled protobuf-nano runtime: the unknown
// fields of a message, kept as their wire bytes in arrival order.
package com.google.android.gms.proto;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

final class ir extends ByteArrayOutputStream {
	void a(int tag, byte[] data) {
		for (; (tag & ~0x7F) != 0; tag >>>= 7) {
			write(tag & 0x7F | 0x80);
		}
		write(tag);
		write(data, 0, data.length);
	}

	boolean b() {
		return count == 0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ir && Arrays.equals(toByteArray(), ((ir) o).toByteArray());
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(toByteArray());
	}
}

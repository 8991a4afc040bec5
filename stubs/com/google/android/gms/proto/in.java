// Stand-in for the obfuscated CodedInputByteBufferNano (in) of the bundled protobuf-nano runtime;
// hands on to the real one and reports malformed input unchecked.
package com.google.android.gms.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import java.io.IOException;

public final class in {
	final CodedInputByteBufferNano t;

	in(byte[] data) {
		t = CodedInputByteBufferNano.newInstance(data);
	}

	interface R<T> {
		T r() throws IOException;
	}

	static <T> T w(R<T> r) {
		try {
			return r.r();
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public int a() { return w(t::readTag); }
	public double c() { return w(t::readDouble); }
	public float d() { return w(t::readFloat); }
	public long f() { return w(t::readInt64); }
	public int g() { return w(t::readInt32); }
	public String i() { return w(t::readString); }
	public byte[] j() { return w(t::readBytes); }
	public int l() { return w(t::readRawVarint32); }
	public int c(int length) { return w(() -> t.pushLimit(length)); }
	public void d(int oldLimit) { t.popLimit(oldLimit); }
	public void e(int position) { t.rewindToPosition(position); }
	public int p() { return t.getBytesUntilLimit(); }
	public int r() { return t.getPosition(); }

	void b(int tag) {
		w(() -> { t.checkLastTagWas(tag); return null; });
	}

	// reads a length-delimited message into msg
	public void a(iv msg) {
		int oldLimit = c(l());
		msg.b(this);
		b(0);
		d(oldLimit);
	}
}

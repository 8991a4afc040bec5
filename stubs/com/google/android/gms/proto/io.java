// Stand-in for the obfuscated CodedOutputByteBufferNano (io) of the bundled protobuf-nano runtime;
// hands on to the real one.
package com.google.android.gms.proto;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import java.io.IOException;

/**
 * Writes protobuf fields into a fixed byte array by passing each call to
 * CodedOutputByteBufferNano, and rethrows any IOException from it as a_2; the static methods give
 * field sizes as that class computes them.
 */
public final class io {
	private final CodedOutputByteBufferNano t;

	public io(byte[] buffer) {
		t = CodedOutputByteBufferNano.newInstance(buffer);
	}

	// the buffer is too small for what is written
	public static final class a_2 extends IOException {
		a_2(IOException e) {
			super(e);
		}
	}

	private interface W {
		void w() throws IOException;
	}

	private static void w(W w) throws a_2 {
		try {
			w.w();
		} catch (IOException e) {
			throw new a_2(e);
		}
	}

	public void a(int field, int value) throws a_2 { w(() -> t.writeInt32(field, value)); }
	public void b(int field, long value) throws a_2 { w(() -> t.writeInt64(field, value)); }
	public void a(int field, double value) throws a_2 { w(() -> t.writeDouble(field, value)); }
	public void a(int field, float value) throws a_2 { w(() -> t.writeFloat(field, value)); }
	public void a(int field, String value) throws a_2 { w(() -> t.writeString(field, value)); }
	public void a(int field, byte[] value) throws a_2 { w(() -> t.writeBytes(field, value)); }
	void a(byte[] raw) throws a_2 { w(() -> t.writeRawBytes(raw)); }

	public void a(int field, iv msg) throws a_2 {
		w(() -> { t.writeTag(field, 2); t.writeRawVarint32(msg.V < 0 ? msg.e() : msg.V); });
		msg.a(this);
	}

	public static int b(int field, int value) { return CodedOutputByteBufferNano.computeInt32Size(field, value); }
	public static int d(int field, long value) { return CodedOutputByteBufferNano.computeInt64Size(field, value); }
	public static int b(int field, double value) { return CodedOutputByteBufferNano.computeDoubleSize(field, value); }
	public static int b(int field, float value) { return CodedOutputByteBufferNano.computeFloatSize(field, value); }
	public static int b(int field, String value) { return CodedOutputByteBufferNano.computeStringSize(field, value); }
	public static int b(int field, byte[] value) { return CodedOutputByteBufferNano.computeBytesSize(field, value); }
	public static int b(int value) { return CodedOutputByteBufferNano.computeInt32SizeNoTag(value); }
	public static int b(String value) { return CodedOutputByteBufferNano.computeStringSizeNoTag(value); }

	public static int c(int field, iv msg) {
		int size = msg.e();
		return CodedOutputByteBufferNano.computeTagSize(field) + CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
	}
}

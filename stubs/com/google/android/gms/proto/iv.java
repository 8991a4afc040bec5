// Stand-in for the obfuscated MessageNano (iv) of the bundled protobuf-nano runtime: base of every message.
package com.google.android.gms.proto;

public abstract class iv {
	// cached serialized size, -1 until computed
	protected int V = -1;

	public static <T extends iv> T a(T msg, byte[] data) {
		in input = new in(data);
		msg.b(input);
		input.b(0);
		return msg;
	}

	// serialized size, computed and cached in V
	public int e() {
		return V = a();
	}

	protected int a() {
		return 0;
	}

	public void a(io output) throws io.a_2 {
	}

	public abstract iv b(in input);
}

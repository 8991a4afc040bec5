// Stand-in for the obfuscated ExtendableMessageNano (ip) of the bundled protobuf-nano runtime:
// a message that keeps the fields it does not know and writes them back.
package com.google.android.gms.proto;

public abstract class ip<M extends ip<M>> extends iv {
	protected ir U;

	@Override
	protected int a() {
		return U == null ? 0 : U.size();
	}

	@Override
	public void a(io output) throws io.a_2 {
		if (U != null) {
			output.a(U.toByteArray());
		}
	}

	// skips the field of the tag just read and keeps its bytes; false at an end-group tag
	protected final boolean a(in input, int tag) {
		int start = input.r();
		if (!iy.a(input, tag)) {
			return false;
		}
		if (U == null) {
			U = new ir();
		}
		U.a(tag, input.t.getData(start, input.r() - start));
		return true;
	}
}

// Stand-in for the obfuscated message hy of the bundled library (hv field 15): its fields are not
// known, so it keeps them all as unknown fields and writes them back unchanged.
package com.google.android.gms.proto;

public final class hy extends ip<hy> {
	@Override
	public iv b(in input) {
		for (int tag = input.a(); tag != 0 && a(input, tag); tag = input.a()) {
		}
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof hy)) {
			return false;
		}
		ir other = ((hy) o).U;
		return U == null || U.b() ? other == null || other.b() : U.equals(other);
	}

	@Override
	public int hashCode() {
		return U == null || U.b() ? 0 : U.hashCode();
	}
}

// Stand-in for the obfuscated TypeAdapters (hj) of the bundled Gson library: the real adapter for
// booleans written as strings (map keys).
package com.google.android.gms.b;

import com.google.gson.internal.bind.TypeAdapters;

public final class hj {
	public static final gf<Boolean> f = new fm.a_2<>(TypeAdapters.BOOLEAN_AS_STRING);
}

// Stand-in for the obfuscated TypeAdapterFactory (gg) of the bundled Gson library.
package com.google.android.gms.b;

public interface gg {
	<T> gf<T> a(fm gson, hk<T> type);
}

// Stand-in for the obfuscated ObjectConstructor (gs) of the bundled Gson library.
package com.google.android.gms.b;

public interface gs<T> {
	T a();
}

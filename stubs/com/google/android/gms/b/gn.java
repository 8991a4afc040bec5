// Stand-in for the obfuscated ConstructorConstructor (gn) of the bundled Gson library; hands on to the real one.
package com.google.android.gms.b;

import com.google.gson.internal.ConstructorConstructor;
import java.util.Collections;

public final class gn {
	private final ConstructorConstructor b = new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList());

	public <T> gs<T> a(hk<T> type) {
		return b.get(type.c)::construct;
	}
}

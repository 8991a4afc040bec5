// Stand-in for the obfuscated Primitives (gt) of the bundled Gson library; hands on to the real one.
package com.google.android.gms.b;

import com.google.gson.internal.Primitives;
import java.lang.reflect.Type;

public final class gt {
	public static boolean a(Type type) {
		return Primitives.isPrimitive(type);
	}
}

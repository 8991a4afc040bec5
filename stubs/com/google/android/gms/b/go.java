// Stand-in for the obfuscated Excluder (go) of the bundled Gson library: the real default excluder
// (static and transient fields, anonymous and local classes).
package com.google.android.gms.b;

import com.google.gson.internal.Excluder;
import java.lang.reflect.Field;

public final class go {
	public boolean a(Class<?> clazz, boolean serialize) {
		return Excluder.DEFAULT.excludeClass(clazz, serialize);
	}

	public boolean a(Field field, boolean serialize) {
		return Excluder.DEFAULT.excludeField(field, serialize);
	}
}

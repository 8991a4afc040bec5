// Stand-in for the obfuscated $Gson$Types (gm) of the bundled Gson library; hands on to the real one.
package com.google.android.gms.b;

import com.google.gson.internal.GsonTypes;
import java.lang.reflect.Type;

public final class gm {
	public static Type a(Type context, Class<?> contextRawType, Type toResolve) {
		return GsonTypes.resolve(context, contextRawType, toResolve);
	}

	public static Type[] b(Type context, Class<?> contextRawType) {
		return GsonTypes.getMapKeyAndValueTypes(context, contextRawType);
	}

	public static Class<?> e(Type type) {
		return GsonTypes.getRawType(type);
	}
}

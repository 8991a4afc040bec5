// Stand-in for the obfuscated TypeToken (hk) of the bundled Gson library; wraps the real one.
package com.google.android.gms.b;

import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;

public final class hk<T> {
	final TypeToken<T> c;

	private hk(TypeToken<T> token) {
		c = token;
	}

	public static hk<?> a(Type type) {
		return new hk<>(TypeToken.get(type));
	}

	public Class<? super T> a() {
		return c.getRawType();
	}

	public Type b() {
		return c.getType();
	}
}

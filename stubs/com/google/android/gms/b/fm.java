// Stand-in for the obfuscated Gson (fm) of the bundled Gson library: gives hd for Map types, hf for
// plain classes and the real Gson's built-in adapters for the rest.
package com.google.android.gms.b;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class fm {
	private final Gson a = new Gson();
	private final gn b = new gn();
	private final gg c = new hd(b, false);
	private final gg d = new hf(b, FieldNamingPolicy.IDENTITY::translateName, new go());
	private final Map<Type, gf<?>> e = new ConcurrentHashMap<>();

	@SuppressWarnings("unchecked")
	public <T> gf<T> a(hk<T> type) {
		gf<T> adapter = (gf<T>) e.get(type.b());
		if (adapter == null) {
			adapter = c.a(this, type);
			if (adapter == null) {
				TypeAdapter<T> builtIn = a.getAdapter(type.c);
				adapter = builtIn instanceof ReflectiveTypeAdapterFactory.Adapter ? d.a(this, type) : new a_2<>(builtIn);
			}
			e.put(type.b(), adapter);
		}
		return adapter;
	}

	// a real Gson adapter
	static final class a_2<T> extends gf<T> {
		private final TypeAdapter<T> a;

		a_2(TypeAdapter<T> adapter) {
			a = adapter;
		}

		@Override
		public void a(hn out, T value) throws IOException {
			a.write(out, value);
		}

		@Override
		public T b(hl in) {
			try {
				return a.read(in);
			} catch (IOException e) {
				throw new gc(e);
			}
		}
	}
}

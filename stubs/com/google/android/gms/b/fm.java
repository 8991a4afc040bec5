// Stand-in for the obfuscated Gson (fm) of the bundled Gson library: gives hd for Map types, hf for
// plain classes and the real Gson's built-in adapters for the rest.
package com.google.android.gms.b;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class fm {
	private final Gson a = new Gson();
	private final gn b = new gn();
	private final gg c = new hd(b, false);
	private final gg d = new hf(b, FieldNamingPolicy.IDENTITY::translateName, new go());
	private final Map<Type, gf<?>> e = new ConcurrentHashMap<>();
	// placeholders for the types this thread is building, so a class holding its own type resolves
	private final ThreadLocal<Map<Type, a_3<?>>> f = ThreadLocal.withInitial(HashMap::new);

	@SuppressWarnings("unchecked")
	public <T> gf<T> a(hk<T> type) {
		gf<T> adapter = (gf<T>) e.get(type.b());
		if (adapter != null) return adapter;
		a_3<T> pending = (a_3<T>) f.get().get(type.b());
		if (pending != null) return pending;
		pending = new a_3<>();
		f.get().put(type.b(), pending);
		try {
			adapter = c.a(this, type);
			if (adapter == null) {
				TypeAdapter<T> builtIn = a.getAdapter(type.c);
				adapter = builtIn instanceof ReflectiveTypeAdapterFactory.Adapter ? d.a(this, type) : new a_2<>(builtIn);
			}
			pending.a = adapter;
			e.put(type.b(), adapter);
		} finally {
			f.get().remove(type.b());
		}
		return adapter;
	}

	// stands for an adapter still being built and hands on to it once it is ready
	static final class a_3<T> extends gf<T> {
		gf<T> a;

		@Override
		public void a(hn out, T value) throws IOException {
			a.a(out, value);
		}

		@Override
		public T b(hl in) {
			return a.b(in);
		}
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

// Stand-in for the obfuscated JsonAdapterAnnotationTypeAdapterFactory (ha) of the bundled Gson
// library: the adapter a gh annotation names.
package com.google.android.gms.b;

public final class ha {
	static gf<?> a(gn constructorConstructor, fm gson, hk<?> fieldType, gh annotation) {
		Object adapter = constructorConstructor.a(hk.a(annotation.a())).a();
		if (adapter instanceof gf) {
			return (gf<?>) adapter;
		}
		if (adapter instanceof gg) {
			return ((gg) adapter).a(gson, fieldType);
		}
		throw new IllegalArgumentException("@JsonAdapter value must be TypeAdapter or TypeAdapterFactory reference.");
	}
}

// Stand-in for the lookup of JsonAdapterAnnotationTypeAdapterFactory in the bundled Gson library:
// the adapter a JsonAdapter annotation names (Gson keeps its own lookup package-private).
package com.google.android.gms.b;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

public final class JsonAdapterAnnotationTypeAdapterFactory {
	static TypeAdapter<?> getTypeAdapter(ConstructorConstructor constructorConstructor, Gson gson, TypeToken<?> fieldType, JsonAdapter annotation) {
		Object adapter = constructorConstructor.get(TypeToken.get(annotation.value())).construct();
		if (adapter instanceof TypeAdapter) {
			return (TypeAdapter<?>) adapter;
		}
		if (adapter instanceof TypeAdapterFactory) {
			return ((TypeAdapterFactory) adapter).create(gson, fieldType);
		}
		throw new IllegalArgumentException("@JsonAdapter value must be TypeAdapter or TypeAdapterFactory reference.");
	}
}

/*
 * Checks Gson type adapters built by factories of this package, in a Gson whose maps go through a
 * MapTypeAdapterFactory. reflective() builds reflective adapters directly, and json() and read()
 * write and read values through a JsonWriter and JsonReader over strings, so each test sees
 * exactly what one adapter produces. The tests cover map keys, renamed and transient fields, an
 * Object field, duplicate keys and a class that refers to its own type.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

/**
 * Maps and plain objects to JSON and back through the map, reflective and runtime-type adapters,
 * in a Gson whose maps go through MapTypeAdapterFactory.
 */
public class JsonAdaptersTest {

	/**
	 * Static and shared: the Gson's map factory and every factory that reflective() builds use
	 * this one lookup, with no instance creators registered.
	 */
	private static final ConstructorConstructor constructors = new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList());
	/**
	 * The false flag gives maps written as JSON objects; complexKeysAndDuplicateKeys builds a
	 * factory with true to get the array-of-pairs form.
	 */
	private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new MapTypeAdapterFactory(constructors, false)).create();

	static class Item {
		/**
		 * Written as title; on reading, name is accepted too, which mapAndObjectGoToJsonAndBack
		 * relies on when it renames the key.
		 */
		@SerializedName(value = "title", alternate = {"name"})
		String label;
		int count;
		transient int skipped = 5;
	}

	static class Node {
		String name;
		Node next;
	}

	static class Box {
		Map<String, Item> items;
		Object any;
	}

	private static <T> String json(TypeAdapter<T> adapter, T value) throws Exception {
		StringWriter out = new StringWriter();
		adapter.write(new JsonWriter(out), value);
		return out.toString();
	}

	private static <T> T read(TypeAdapter<T> adapter, String json) throws Exception {
		return adapter.read(new JsonReader(new StringReader(json)));
	}

	private <T> TypeAdapter<T> reflective(Class<T> type) {
		// IDENTITY keeps Java field names as JSON names unless @SerializedName says otherwise, and
		// Excluder.DEFAULT drops transient fields such as skipped.
		return new ReflectiveTypeAdapterFactory(constructors, FieldNamingPolicy.IDENTITY, Excluder.DEFAULT).create(gson, TypeToken.get(type));
	}

	@Test
	public void mapAndObjectGoToJsonAndBack() throws Exception {
		Box box = new Box();
		Item item = new Item();
		item.label = "x";
		item.count = 2;
		box.items = new LinkedHashMap<>(Collections.singletonMap("a", item));
		box.any = 7;
		TypeAdapter<Box> adapter = reflective(Box.class);
		String json = json(adapter, box);
		// any is written by the adapter of its runtime class; transient fields are left out
		assertEquals("{\"items\":{\"a\":{\"title\":\"x\",\"count\":2}},\"any\":7}", json);
		Box back = read(adapter, json.replace("title", "name"));
		assertEquals("x", back.items.get("a").label);
		assertEquals(2, back.items.get("a").count);
		// An Object field has no declared type to read into, so the 7 written as an Integer comes
		// back as the Double 7.0.
		assertEquals(7.0, back.any);
		assertNull(read(adapter, "null"));
	}

	@Test
	public void complexKeysAndDuplicateKeys() throws Exception {
		TypeToken<Map<Item, Boolean>> type = new TypeToken<Map<Item, Boolean>>() {};
		TypeAdapter<Map<Item, Boolean>> pairs = new MapTypeAdapterFactory(constructors, true).create(gson, type);
		Item key = new Item();
		key.label = "k";
		String json = json(pairs, Collections.singletonMap(key, true));
		// count is written at its default of 0, while skipped is left out because it is transient.
		assertEquals("[[{\"title\":\"k\",\"count\":0},true]]", json);
		assertEquals("k", read(pairs, json).keySet().iterator().next().label);
		// boolean keys of an object map are read from their names
		Map<Boolean, Integer> flags = read(gson.getAdapter(new TypeToken<Map<Boolean, Integer>>() {}), "{\"true\":1}");
		assertEquals(Integer.valueOf(1), flags.get(true));
		try {
			read(gson.getAdapter(new TypeToken<Map<String, Integer>>() {}), "{\"a\":1,\"a\":2}");
			fail();
		} catch (JsonSyntaxException e) {
			assertEquals("duplicate key: a", e.getMessage());
		}
	}

	@Test
	public void aClassHoldingItsOwnType() throws Exception {
		TypeAdapter<Node> adapter = reflective(Node.class);
		Node back = read(adapter, "{\"name\":\"a\",\"next\":{\"name\":\"b\"}}");
		assertEquals("b", back.next.name);
		// The explicit null for b's next comes from the JsonWriter made in json(), which keeps its
		// default of writing null members.
		assertEquals("{\"name\":\"a\",\"next\":{\"name\":\"b\",\"next\":null}}", json(adapter, back));
	}
}

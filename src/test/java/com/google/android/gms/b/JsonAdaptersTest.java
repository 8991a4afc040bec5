package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.gson.reflect.TypeToken;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Test;

/** Maps and plain objects to JSON and back through hd, hf and hi inside an fm. */
public class JsonAdaptersTest {

	static class Item {
		@gi(a = "title", b = {"name"})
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

	private static <T> String json(gf<T> adapter, T value) throws Exception {
		StringWriter out = new StringWriter();
		adapter.a(new hn(out), value);
		return out.toString();
	}

	@SuppressWarnings("unchecked")
	private static <T> gf<T> adapter(fm gson, TypeToken<T> type) {
		return (gf<T>) gson.a(hk.a(type.getType()));
	}

	@Test
	public void mapAndObjectGoToJsonAndBack() throws Exception {
		fm gson = new fm();
		Box box = new Box();
		Item item = new Item();
		item.label = "x";
		item.count = 2;
		box.items = new LinkedHashMap<>(Collections.singletonMap("a", item));
		box.any = 7;
		gf<Box> adapter = adapter(gson, TypeToken.get(Box.class));
		String json = json(adapter, box);
		// any is written by the adapter of its runtime class; transient fields are left out
		assertEquals("{\"items\":{\"a\":{\"title\":\"x\",\"count\":2}},\"any\":7}", json);
		Box back = adapter.b(new hl(new StringReader(json.replace("title", "name"))));
		assertEquals("x", back.items.get("a").label);
		assertEquals(2, back.items.get("a").count);
		assertEquals(7.0, back.any);
		assertNull(adapter.b(new hl(new StringReader("null"))));
	}

	@Test
	public void complexKeysAndDuplicateKeys() throws Exception {
		fm gson = new fm();
		TypeToken<Map<Item, Boolean>> type = new TypeToken<Map<Item, Boolean>>() {};
		@SuppressWarnings("unchecked")
		gf<Map<Item, Boolean>> pairs = new hd(new gn(), true).a(gson, (hk<Map<Item, Boolean>>) hk.a(type.getType()));
		Item key = new Item();
		key.label = "k";
		String json = json(pairs, Collections.singletonMap(key, true));
		assertEquals("[[{\"title\":\"k\",\"count\":0},true]]", json);
		assertEquals("k", pairs.b(new hl(new StringReader(json))).keySet().iterator().next().label);
		// boolean keys of an object map are read from their names
		Map<Boolean, Integer> flags = adapter(gson, new TypeToken<Map<Boolean, Integer>>() {}).b(new hl(new StringReader("{\"true\":1}")));
		assertEquals(Integer.valueOf(1), flags.get(true));
		try {
			adapter(gson, new TypeToken<Map<String, Integer>>() {}).b(new hl(new StringReader("{\"a\":1,\"a\":2}")));
			fail();
		} catch (gc e) {
			assertEquals("duplicate key: a", e.getMessage());
		}
	}

	@Test
	public void aClassHoldingItsOwnType() throws Exception {
		gf<Node> adapter = adapter(new fm(), TypeToken.get(Node.class));
		Node back = adapter.b(new hl(new StringReader("{\"name\":\"a\",\"next\":{\"name\":\"b\"}}")));
		assertEquals("b", back.next.name);
		assertEquals("{\"name\":\"a\",\"next\":{\"name\":\"b\",\"next\":null}}", json(adapter, back));
	}
}

// Stand-in for the obfuscated TypeAdapter (gf) of the bundled Gson library.
package com.google.android.gms.b;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.StringWriter;

public abstract class gf<T> {
	public abstract void a(hn out, T value) throws IOException;

	public abstract T b(hl in);

	// the value as an element tree
	public final fs a(T value) {
		StringWriter json = new StringWriter();
		try {
			a(new hn(json), value);
		} catch (IOException e) {
			throw new gc(e);
		}
		return new fs(JsonParser.parseString(json.toString()));
	}
}

// Stand-in for the obfuscated JsonWriter (hn) of the bundled Gson library: the real writer.
package com.google.android.gms.b;

import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.Writer;

public class hn extends JsonWriter {
	public hn(Writer out) {
		super(out);
	}

	public void a(String name) throws IOException { name(name); }
	public void b() throws IOException { beginArray(); }
	public void c() throws IOException { endArray(); }
	public void d() throws IOException { beginObject(); }
	public void e() throws IOException { endObject(); }
	public void f() throws IOException { nullValue(); }
}

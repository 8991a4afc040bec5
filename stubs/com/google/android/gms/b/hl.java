// Stand-in for the obfuscated JsonReader (hl) of the bundled Gson library: the real reader, with
// I/O and syntax failures reported unchecked as gc.
package com.google.android.gms.b;

import com.google.gson.stream.JsonReader;
import java.io.IOException;
import java.io.Reader;

public class hl extends JsonReader {
	public hl(Reader in) {
		super(in);
	}

	public void a() { try { beginArray(); } catch (IOException e) { throw new gc(e); } }
	public void b() { try { endArray(); } catch (IOException e) { throw new gc(e); } }
	public void c() { try { beginObject(); } catch (IOException e) { throw new gc(e); } }
	public void d() { try { endObject(); } catch (IOException e) { throw new gc(e); } }
	public boolean e() { try { return hasNext(); } catch (IOException e) { throw new gc(e); } }
	public hm f() { try { return hm.valueOf(peek().name()); } catch (IOException e) { throw new gc(e); } }
	public String g() { try { return nextName(); } catch (IOException e) { throw new gc(e); } }
	public void j() { try { nextNull(); } catch (IOException e) { throw new gc(e); } }
	public void n() { try { skipValue(); } catch (IOException e) { throw new gc(e); } }
}

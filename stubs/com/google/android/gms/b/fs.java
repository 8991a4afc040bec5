// Stand-in for the obfuscated JsonElement (fs) of the bundled Gson library; wraps the real one.
package com.google.android.gms.b;

import com.google.gson.JsonElement;

public class fs {
	final JsonElement a;

	fs(JsonElement element) {
		a = element;
	}

	public boolean g() { return a.isJsonArray(); }
	public boolean h() { return a.isJsonObject(); }
	public boolean i() { return a.isJsonPrimitive(); }
	public boolean j() { return a.isJsonNull(); }
	public fz m() { return new fz(a.getAsJsonPrimitive()); }
}

// Stand-in for the obfuscated JsonPrimitive (fz) of the bundled Gson library; wraps the real one.
package com.google.android.gms.b;

import com.google.gson.JsonPrimitive;

public final class fz {
	private final JsonPrimitive c;

	fz(JsonPrimitive primitive) {
		c = primitive;
	}

	public Number a() { return c.getAsNumber(); }
	public String b() { return c.getAsString(); }
	public boolean f() { return c.getAsBoolean(); }
	public boolean o() { return c.isBoolean(); }
	public boolean p() { return c.isNumber(); }
	public boolean q() { return c.isString(); }
}

// Stand-in for the obfuscated JsonSyntaxException (gc) of the bundled Gson library (the real one is final).
package com.google.android.gms.b;

import com.google.gson.JsonParseException;

public class gc extends JsonParseException {
	public gc(String message) {
		super(message);
	}

	public gc(Throwable cause) {
		super(cause);
	}
}

// Stand-in for the obfuscated Streams (gu) of the bundled Gson library: writes a built element.
package com.google.android.gms.b;

import com.google.gson.internal.bind.TypeAdapters;
import java.io.IOException;

public final class gu {
	public static void a(fs element, hn out) throws IOException {
		TypeAdapters.JSON_ELEMENT.write(out, element.a);
	}
}

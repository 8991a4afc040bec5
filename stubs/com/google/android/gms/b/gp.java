// Stand-in for the obfuscated JsonReaderInternalAccess (gp) of the bundled Gson library: turns the
// next object member name into a value, through the real reader's own access.
package com.google.android.gms.b;

import com.google.gson.internal.JsonReaderInternalAccess;
import java.io.IOException;

public final class gp {
	public static final gp a = new gp();

	public void a(hl in) {
		try {
			JsonReaderInternalAccess.INSTANCE.promoteNameToValue(in);
		} catch (IOException e) {
			throw new gc(e);
		}
	}
}

// Stand-in for the obfuscated FieldNamingStrategy (fl) of the bundled Gson library.
package com.google.android.gms.b;

import java.lang.reflect.Field;

public interface fl {
	String a(Field field);
}

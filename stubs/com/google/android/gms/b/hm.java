// Stand-in for the obfuscated JsonToken (hm) of the bundled Gson library.
package com.google.android.gms.b;

public enum hm {
	BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}

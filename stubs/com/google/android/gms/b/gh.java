// Stand-in for the obfuscated JsonAdapter annotation (gh) of the bundled Gson library: names the
// adapter (a gf) or adapter factory (a gg) class for a field.
package com.google.android.gms.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface gh {
	Class<?> a();
}

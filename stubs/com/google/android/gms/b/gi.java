// Stand-in for the obfuscated SerializedName annotation (gi) of the bundled Gson library.
package com.google.android.gms.b;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface gi {
	String a();

	String[] b() default {};
}

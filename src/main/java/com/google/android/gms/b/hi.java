/*
 * Wraps an adapter together with the declared type it was chosen for. At write time it may switch
 * to the adapter for the value's actual class; reads always use the wrapped adapter.
 */
package com.google.android.gms.b;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class hi<T> extends gf<T>
{
  private final fm a;
  private final gf<T> b;
  private final Type c;
  
  hi(fm context, gf<T> delegate, Type declaredType)
  {
    this.a = context;
    this.b = delegate;
    this.c = declaredType;
  }
  
  // Uses the adapter for the value's runtime type, but keeps a non-reflective delegate over a reflective one
  @Override
  public void a(hn out, T value)
    throws IOException
  {
    gf chosen = this.b;
    Type runtimeType = a(this.c, value);
    // Example: the declared type is Object and the value is an Integer, so the runtime type
    // Integer.class differs and the context is asked for its adapter.
    if (runtimeType != this.c) {
      chosen = this.a.a(hk.a(runtimeType));
      if ((((chosen instanceof hf.a_2)) && (!(this.b instanceof hf.a_2)))) {
        chosen = this.b;
      }
    }
    chosen.a(out, value);
  }
  
  @Override
  public T b(hl in)
  {
    // Reading cannot know a runtime class in advance, so the delegate is always used.
    return this.b.b(in);
  }
  
  private Type a(Type type, Object value)
  {
    // A null value, or a declared type that is neither Object, a type variable, nor a Class (a
    // parameterized type, for example), keeps the declared type. Any Class declared type is
    // replaced by the value's class.
    if ((value != null) && ((type == Object.class) || ((type instanceof TypeVariable)) || ((type instanceof Class))))
    {
      type = value.getClass();
    }
    return type;
  }
}

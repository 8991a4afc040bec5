/*
 * Wraps an adapter together with the declared type it was chosen for. At write time it may switch
 * to the adapter for the value's actual class; reads always use the wrapped adapter.
 */
package com.google.android.gms.b;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T>
{
  private final Gson context;
  private final TypeAdapter<T> delegate;
  private final Type type;
  
  TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type declaredType)
  {
    this.context = context;
    this.delegate = delegate;
    this.type = declaredType;
  }
  
  // Uses the adapter for the value's runtime type, but keeps a non-reflective delegate over a reflective one
  @Override
  public void write(JsonWriter out, T value)
    throws IOException
  {
    TypeAdapter chosen = this.delegate;
    Type runtimeType = getRuntimeTypeIfMoreSpecific(this.type, value);
    // Example: the declared type is Object and the value is an Integer, so the runtime type
    // Integer.class differs and the context is asked for its adapter.
    if (runtimeType != this.type) {
      chosen = this.context.getAdapter(TypeToken.get(runtimeType));
      if ((((chosen instanceof ReflectiveTypeAdapterFactory.Adapter)) && (!(this.delegate instanceof ReflectiveTypeAdapterFactory.Adapter)))) {
        chosen = this.delegate;
      }
    }
    chosen.write(out, value);
  }
  
  @Override
  public T read(JsonReader in)
    throws IOException
  {
    // Reading cannot know a runtime class in advance, so the delegate is always used.
    return this.delegate.read(in);
  }
  
  private Type getRuntimeTypeIfMoreSpecific(Type type, Object value)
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

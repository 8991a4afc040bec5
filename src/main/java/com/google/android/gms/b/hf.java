/*
 * Builds adapters that map an object's declared fields to named entries by reflection. For a
 * class, it walks from the class up through each superclass. Every field the excluder allows gets
 * a bound field under one or more names, each with its own adapter and read/write flags. The
 * resulting adapter writes an object by walking those bound fields in insertion order. It reads by
 * creating an instance with the constructor, then dispatching each incoming name to its bound
 * field. Unknown names are skipped.
 */
package com.google.android.gms.b;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class hf
  implements gg
{
  private final gn a;
  private final fl b;
  private final go c;
  
  public hf(gn constructorConstructor, fl fieldNamingPolicy, go excluder)
  {
    this.a = constructorConstructor;
    this.b = fieldNamingPolicy;
    this.c = excluder;
  }
  
  /**
   * An annotation of type gh on the field chooses the adapter through ha.a. If there is none, or
   * it yields null, the context supplies the adapter for the field's type.
   */
  private gf<?> a(fm context, Field f, hk<?> fieldType)
  {
    gf result = null;
    gh annotation = (gh)f.getAnnotation(gh.class);
    if (annotation != null) {
      result = ha.a(this.a, context, fieldType, annotation);
    }
    if (result != null) {
      return result;
    }
    return context.a(fieldType);
  }

private b_2 a(final fm context, final Field field, String name, final hk<?> fieldType, boolean serialize, boolean deserialize)
  {
    // Computed once per field, so the read path knows whether assigning null is allowed.
    final boolean isPrimitive = gt.a((Type) fieldType.a());
    hf.b_2 res = new hf.b_2(name, serialize, deserialize)
    {
      // The field's adapter is resolved once, when the bound field is built, not on each read or
      // write.
      final gf<?> a = hf.this.a(context, field, fieldType);

      @Override
      void a(hn writer, Object value) throws IOException, IllegalAccessException
      {
        Object fieldValue = field.get(value);
        // The value is written through hi with the field's declared type, so a subclass value
        // stored in the field can be written by its own class's adapter.
        gf t =
          new hi(context, this.a, fieldType.b());
        t.a(writer, fieldValue);
      }

      @Override
      void a(hl reader, Object value) throws IllegalAccessException
      {
        Object fieldValue = this.a.b(reader);
        // A null read into a primitive field is not assigned. The field keeps whatever the
        // constructor left there, for example 0 for an int.
        if ((fieldValue != null) || (!isPrimitive))
          field.set(value, fieldValue);
      }

      @Override
      public boolean a(Object value) throws IllegalAccessException
      {
        // Writes only when serialization is enabled and the field does not hold the object itself.
        // This avoids endless recursion on a self-reference.
        return (this.h) && (field.get(value) != value);
      }
    };
    return res;
  }
  
  /**
   * Without a gi annotation the naming policy gives the single name. With one, its primary name
   * comes first, followed by every alternate. Only the first name is ever used for writing.
   */
  static List<String> a(fl fieldNamingPolicy, Field field)
  {
    gi annotation = (gi)field.getAnnotation(gi.class);
    List fieldNames = new LinkedList();
    if (annotation == null) {
      String fieldName = fieldNamingPolicy.a(field);
      fieldNames.add(fieldName);
    } else {
      String serializedName = annotation.a();
      fieldNames.add(serializedName);
      for (String alternate : annotation.b()) {
    	  fieldNames.add(alternate);
      }
    }
    return fieldNames;
  }

  private List<String> a(Field field)
  {
    return a(this.b, field);
  }
  
  private Map<String, b_2> a(fm context, hk<?> type, Class<?> raw)
  {
    Map result = new LinkedHashMap();
    // Interfaces declare no instance fields to bind, so they get an empty map.
    if (raw.isInterface()) {
      return result;
    }
    
    Type declaredType = type.b();
    
    // Walks up the class chain until Object. Subclass fields are inserted before inherited ones,
    // which fixes the order in which entries are written.
    while (raw != Object.class)
    {
      Field[] fields = raw.getDeclaredFields();
      for (Field field : fields) {
        boolean serialize = a(field, true);
        boolean deserialize = a(field, false);
        if ((!serialize) && (!deserialize))
        {
          continue;
        }
        // Needed so that private fields can be read and set through get and set later.
        field.setAccessible(true);
        Type fieldType = gm.a(type.b(), raw, field.getGenericType());
        List<String> fieldNames = a(field);
        b_2 previous = null;
        for (int i = 0; i < fieldNames.size(); i++) {
          String name = (String)fieldNames.get(i);
          // Alternate names after the first are bound for reading only, so a field is written
          // under exactly one name.
          if (i != 0) {
            serialize = false;
          }
          b_2 boundField = a(context, field, name, hk.a(fieldType), serialize, deserialize);
          b_2 replaced = (b_2)result.put(name, boundField);
          // previous keeps the first bound field displaced by any of this field's names. Example:
          // a subclass and its superclass both declaring a field named id, with no renaming,
          // throws IllegalArgumentException.
          if (previous == null)
            previous = replaced;
        }
        if (previous != null) {
          throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.g);
        }
      }
      // Moves to the superclass, resolved against the current type so that inherited generic
      // fields get concrete types.
      type = hk.a(gm.a(type.b(), raw, raw.getGenericSuperclass()));
      raw = type.a();
    }
    
    return result;
  }
  
  // True when the excluder rejects neither the field's type nor the field itself
  static boolean a(Field field, boolean serialize, go excluder)
  {
    return (!excluder.a(field.getType(), serialize)) && (!excluder.a(field, serialize));
  }
  
  @Override
  public <T> gf<T> a(fm gson, hk<T> type)
  {
    Class<?> raw = type.a();
    // Primitive classes are not assignable to Object, so for example int.class gets null here.
    if (!Object.class.isAssignableFrom(raw)) {
      return null;
    }
    gs constructor = this.a.a(type);
    // Bound fields are collected once per call. Their LinkedHashMap order becomes the write order
    // of the adapter.
    a_2<T> adapter = new a_2<T>(constructor, a(gson, type, raw));
    return adapter;
  }
  
  public boolean a(Field field, boolean serialize)
  {
    return a(field, serialize, this.c);
  }

  public static final class a_2<T> extends gf<T>
  {
    private final gs<T> a;
    private final Map<String, b_2> b;

    private a_2(gs<T> objectConstructor, Map<String, b_2> boundFields)
    {
      this.a = objectConstructor;
      this.b = boundFields;
    }

    @Override
    public void a(hn out, T value)
      throws IOException
    {
      if (value == null) {
        out.f();
      } else {
        out.d();
        try {
          Iterator iter = this.b.values().iterator();
          while (iter.hasNext()) {
            b_2 boundField = (b_2)iter.next();
            // Each bound field decides whether it is written; its name is emitted only when it is,
            // so no name is left without a value.
            if (boundField.a(value)) {
              out.a(boundField.g);
              boundField.a(out, value);
            }
          }
        } catch (IllegalAccessException e) {
          // Fields were made accessible when bound, so an access failure here is treated as
          // impossible.
          throw new AssertionError();
        }
        out.e();
      }
    }

    @Override
    public T b(hl in)
    {
      T instance;
      if (in.f() == hm.NULL) {
        in.j();
        instance = null;
      } else {
        instance = this.a.a();
        try
        {
          in.c();
          while (in.e()) {
            String name = in.g();
            b_2 field = (b_2)this.b.get(name);
            // Names with no bound field, and write-only fields such as excluded ones, are skipped
            // with in.n(). Alternate names map to the same field, so a later alternate overwrites
            // an earlier one.
            if ((field == null) || (!field.i)) {
              in.n();
            } else {
              field.a(in, instance);
            }
          }
        } catch (IllegalStateException e) {
          // A state error from the reader, such as an unexpected token, is rethrown as gc.
          throw new gc(e);
        } catch (IllegalAccessException e) {
          throw new AssertionError(e);
        }
        in.d();
      }
      return instance;
    }
  }

  /**
   * Base for one name bound to one field. It holds the JSON name and the write/read flags.
   * Subclasses supply the write test, the write step and the read step.
   */
  static abstract class b_2
  {
    // JSON name
    final String g;
    // written on serialization
    final boolean h;

	// read on deserialization
	final boolean i;

    protected b_2(String name, boolean serialized, boolean deserialized)
    {
      this.g = name;
      this.h = serialized;
      this.i = deserialized;
    }

    abstract boolean a(Object value) throws IllegalAccessException;

    abstract void a(hn writer, Object value)
      throws IOException, IllegalAccessException;

    abstract void a(hl reader, Object value)
      throws IllegalAccessException;
  }
}

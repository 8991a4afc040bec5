/*
 * Converts between Map instances and a streamed JSON-like form. The factory method accepts only
 * Map types. It resolves the key and value types, picks an adapter for each, and gets a
 * constructor for the map. The nested adapter reads either of two layouts: an array of [key,
 * value] pairs, or an object whose entry names are read as keys. When writing, it emits an object
 * with stringified keys, unless the outer flag b (complexMapKeySerialization) is set. In that case
 * every key is first turned into an element. If any of those elements is an array or object, the
 * whole map is written as an array of pairs.
 */
package com.google.android.gms.b;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class hd
  implements gg
{
  private final gn a;
  private final boolean b;
  
  public hd(gn constructorConstructor, boolean complexMapKeySerialization)
  {
    this.a = constructorConstructor;
    this.b = complexMapKeySerialization;
  }
  
  /**
   * Boolean keys, primitive or boxed, always use hj.f instead of a context lookup; every other key
   * type is resolved through the context like a value type.
   */
  private gf<?> a(fm context, Type keyType)
  {
    if ((keyType == Boolean.TYPE) || (keyType == Boolean.class))
      return hj.f;
    return context.a(hk.a(keyType));
  }
  
  @Override
  public <T> gf<T> a(fm gson, hk<T> type)
  {
    Type rawType = type.b();
    // Any type whose raw class is not assignable to Map yields null, so this factory produces
    // nothing for it.
    if (!Map.class.isAssignableFrom(type.a()))
      return null;
    // typeArguments holds the key type at index 0 and the value type at index 1; both feed the
    // adapter lookups and the nested adapter.
    Type[] typeArguments = gm.b(rawType, gm.e(rawType));
    gf keyAdapter = a(gson, typeArguments[0]);
    gf valueAdapter = gson.a(hk.a(typeArguments[1]));
    // The constructor is fetched once here and later called on every non-null read to produce a
    // fresh empty map.
    gs constructor = this.a.a(type);
    gf result = new a_2(gson, typeArguments[0], keyAdapter, typeArguments[1], valueAdapter, constructor);
    return result;
  }
  
  private final class a_2<K, V> extends gf
  {
    private final gf<K> b;
    private final gf<V> c;
    private final gs<? extends Map<K, V>> d;
    
    public a_2(fm context, Type keyType, gf<K> keyTypeAdapter, Type valueType, gf<V> valueTypeAdapter, gs<? extends Map<K, V>> constructor)
    {
      // Both adapters are wrapped in hi with their declared types, so writes can switch to the
      // value's runtime class while reads still go through the given adapter.
      this.b = new hi(context, keyTypeAdapter, keyType);
      this.c = new hi(context, valueTypeAdapter, valueType);
      this.d = constructor;
    }
    
    /**
     * Turns a key element into an object member name: numbers via String.valueOf, booleans as
     * "true"/"false", strings as is, and a null element as "null". Array and object keys never
     * reach this, because their presence switches the writer to the pair-array layout; any other
     * kind throws AssertionError.
     */
    private String a(fs keyElement)
    {
      String keyString;
      if (keyElement.i()) {
        fz primitive = keyElement.m();
        if (primitive.p()) {
          keyString = String.valueOf(primitive.a());
        } else if (primitive.o()) {
          keyString = Boolean.toString(primitive.f());
        } else if (primitive.q()) {
          keyString = primitive.b();
        } else
          throw new AssertionError();
      }
      else if (keyElement.j())
      {
        keyString = "null";
      } else
        throw new AssertionError();
      return keyString;
    }
    
    public Map<K, V> a(hl in)
    {
      Object map;
      hm peek = in.f();
      // A null token is consumed and yields a null map rather than an empty one.
      if (peek == hm.NULL) {
        in.j();
        map = null;
      } else {
        map = (Map)this.d.a();
        K key;
        V value;
        // Array layout, for example [[k1,v1],[k2,v2]]: each inner array is opened, a key then a
        // value are read, and it is closed before the next pair.
        if (peek == hm.BEGIN_ARRAY) {
          in.a();
          while (in.e()) {
            in.a();
            key = this.b.b(in);
            value = this.c.b(in);
            // The map's put returns the earlier value for a repeated key, which is reported as gc
            // with the key in its message.
            Object replaced = ((Map)map).put(key, value);
            if (replaced != null)
              throw new gc("duplicate key: " + key);
            in.b();
          }
          in.b();
        } else {
          // Object layout: each entry's name is read through the key adapter after gp.a.a(in)
          // runs, then its value is read.
          in.c();
          while (in.e()) {
            gp.a.a(in);
            key = this.b.b(in);
            value = this.c.b(in);
            Object replaced = ((Map)map).put(key, value);
            if (replaced != null)
              throw new gc("duplicate key: " + key);
          }
          in.d();
        }
      }
      return (Map)map;
    }
    
    @Override
    public void a(hn out, Object value)
      throws IOException
    {
      a(out, (Map)value);
    }

    public void a(hn out, Map<K, V> map)
      throws IOException
    {
      // A null map is written through out.f() rather than as an empty object.
      if (map == null) {
        out.f();
      } else if (!hd.this.b) {
        out.d();
        V value;
        String keyString;
        for (Map.Entry<K, V> entry : map.entrySet()) {
          value = entry.getValue();
          keyString = String.valueOf(entry.getKey());
          out.a(keyString);
          this.c.a(out, value);
        }
        out.e();
      } else {
        // Keys that serialize to arrays or objects force the array-of-entries form
        boolean hasComplexKeys = false;
        List<fs> keys = new ArrayList(map.size());
        List<V> values = new ArrayList(map.size());
        fs keyElement;
        for (Map.Entry<K, V> entry : map.entrySet()) {
          // Every key is converted to an element before anything is written, so the layout can be
          // chosen from all keys. The keys and values lists are filled in step, so index i pairs
          // them.
          keyElement = this.b.a(entry.getKey());
          keys.add(keyElement);
          values.add(entry.getValue());
          hasComplexKeys |= keyElement.g();
            hasComplexKeys |= keyElement.h();
        }
        // For example, a key that serializes to {"x":1} makes the output [[{"x":1}, value], ...]
        // for every entry, even entries whose keys are plain.
        if (hasComplexKeys) {
          out.b();
          for (int i = 0; i < keys.size(); i++) {
            out.b();
            // gu.a writes the already built key element, so the key adapter is not run a second
            // time.
            gu.a((fs)keys.get(i), out);
            this.c.a(out, values.get(i));
            out.c();
          }
          out.c();
        } else {
          // All keys are primitives or null, so an ordinary object is written, with names produced
          // by a(fs).
          out.d();
          for (int i = 0; i < keys.size(); i++) {
            String name = a((fs)keys.get(i));
            V value = values.get(i);
            out.a(name);
            this.c.a(out, value);
          }
          out.e();
        }
      }
    }

    @Override
    public Object b(hl in)
    {
      // Bridges the untyped read entry point to the typed reader above.
      Map<K, V> map = a(in);
      return map;
    }
  }
}

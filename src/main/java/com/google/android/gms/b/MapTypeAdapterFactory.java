/*
 * Converts between Map instances and a streamed JSON-like form. The factory method accepts only
 * Map types. It resolves the key and value types, picks an adapter for each, and gets a
 * constructor for the map. The nested adapter reads either of two layouts: an array of [key,
 * value] pairs, or an object whose entry names are read as keys. When writing, it emits an object
 * with stringified keys, unless the flag complexMapKeySerialization is set. In that case
 * every key is first turned into an element. If any of those elements is an array or object, the
 * whole map is written as an array of pairs.
 */
package com.google.android.gms.b;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.GsonTypes;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapTypeAdapterFactory
  implements TypeAdapterFactory
{
  private final ConstructorConstructor constructorConstructor;
  private final boolean complexMapKeySerialization;
  
  public MapTypeAdapterFactory(ConstructorConstructor constructorConstructor, boolean complexMapKeySerialization)
  {
    this.constructorConstructor = constructorConstructor;
    this.complexMapKeySerialization = complexMapKeySerialization;
  }
  
  /**
   * Boolean keys, primitive or boxed, always use TypeAdapters.BOOLEAN_AS_STRING instead of a context lookup; every other key
   * type is resolved through the context like a value type.
   */
  private TypeAdapter<?> getKeyAdapter(Gson context, Type keyType)
  {
    if ((keyType == Boolean.TYPE) || (keyType == Boolean.class))
      return TypeAdapters.BOOLEAN_AS_STRING;
    return context.getAdapter(TypeToken.get(keyType));
  }
  
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
  {
    Type rawType = type.getType();
    // Any type whose raw class is not assignable to Map yields null, so this factory produces
    // nothing for it.
    if (!Map.class.isAssignableFrom(type.getRawType()))
      return null;
    // typeArguments holds the key type at index 0 and the value type at index 1; both feed the
    // adapter lookups and the nested adapter.
    Type[] typeArguments = GsonTypes.getMapKeyAndValueTypes(rawType, GsonTypes.getRawType(rawType));
    TypeAdapter keyAdapter = getKeyAdapter(gson, typeArguments[0]);
    TypeAdapter valueAdapter = gson.getAdapter(TypeToken.get(typeArguments[1]));
    // The constructor is fetched once here and later called on every non-null read to produce a
    // fresh empty map.
    ObjectConstructor constructor = this.constructorConstructor.get(type);
    TypeAdapter result = new Adapter(gson, typeArguments[0], keyAdapter, typeArguments[1], valueAdapter, constructor);
    return result;
  }
  
  private final class Adapter<K, V> extends TypeAdapter
  {
    private final TypeAdapter<K> keyTypeAdapter;
    private final TypeAdapter<V> valueTypeAdapter;
    private final ObjectConstructor<? extends Map<K, V>> constructor;
    
    public Adapter(Gson context, Type keyType, TypeAdapter<K> keyTypeAdapter, Type valueType, TypeAdapter<V> valueTypeAdapter, ObjectConstructor<? extends Map<K, V>> constructor)
    {
      // Both adapters are wrapped in TypeAdapterRuntimeTypeWrapper with their declared types, so writes can switch to the
      // value's runtime class while reads still go through the given adapter.
      this.keyTypeAdapter = new TypeAdapterRuntimeTypeWrapper(context, keyTypeAdapter, keyType);
      this.valueTypeAdapter = new TypeAdapterRuntimeTypeWrapper(context, valueTypeAdapter, valueType);
      this.constructor = constructor;
    }
    
    /**
     * Turns a key element into an object member name: numbers via String.valueOf, booleans as
     * "true"/"false", strings as is, and a null element as "null". Array and object keys never
     * reach this, because their presence switches the writer to the pair-array layout; any other
     * kind throws AssertionError.
     */
    private String keyToString(JsonElement keyElement)
    {
      String keyString;
      if (keyElement.isJsonPrimitive()) {
        JsonPrimitive primitive = keyElement.getAsJsonPrimitive();
        if (primitive.isNumber()) {
          keyString = String.valueOf(primitive.getAsNumber());
        } else if (primitive.isBoolean()) {
          keyString = Boolean.toString(primitive.getAsBoolean());
        } else if (primitive.isString()) {
          keyString = primitive.getAsString();
        } else
          throw new AssertionError();
      }
      else if (keyElement.isJsonNull())
      {
        keyString = "null";
      } else
        throw new AssertionError();
      return keyString;
    }
    
    public Map<K, V> readMap(JsonReader in)
      throws IOException
    {
      Object map;
      JsonToken peek = in.peek();
      // A null token is consumed and yields a null map rather than an empty one.
      if (peek == JsonToken.NULL) {
        in.nextNull();
        map = null;
      } else {
        map = (Map)this.constructor.construct();
        K key;
        V value;
        // Array layout, for example [[k1,v1],[k2,v2]]: each inner array is opened, a key then a
        // value are read, and it is closed before the next pair.
        if (peek == JsonToken.BEGIN_ARRAY) {
          in.beginArray();
          while (in.hasNext()) {
            in.beginArray();
            key = this.keyTypeAdapter.read(in);
            value = this.valueTypeAdapter.read(in);
            // The map's put returns the earlier value for a repeated key, which is reported as a
            // JsonSyntaxException
            // with the key in its message.
            Object replaced = ((Map)map).put(key, value);
            if (replaced != null)
              throw new JsonSyntaxException("duplicate key: " + key);
            in.endArray();
          }
          in.endArray();
        } else {
          // Object layout: each entry's name is turned into a value and read through the key
          // adapter, then its value is read.
          in.beginObject();
          while (in.hasNext()) {
            JsonReaderInternalAccess.INSTANCE.promoteNameToValue(in);
            key = this.keyTypeAdapter.read(in);
            value = this.valueTypeAdapter.read(in);
            Object replaced = ((Map)map).put(key, value);
            if (replaced != null)
              throw new JsonSyntaxException("duplicate key: " + key);
          }
          in.endObject();
        }
      }
      return (Map)map;
    }
    
    @Override
    public void write(JsonWriter out, Object value)
      throws IOException
    {
      writeMap(out, (Map)value);
    }

    public void writeMap(JsonWriter out, Map<K, V> map)
      throws IOException
    {
      // A null map is written as null rather than as an empty object.
      if (map == null) {
        out.nullValue();
      } else if (!MapTypeAdapterFactory.this.complexMapKeySerialization) {
        out.beginObject();
        V value;
        String keyString;
        for (Map.Entry<K, V> entry : map.entrySet()) {
          value = entry.getValue();
          keyString = String.valueOf(entry.getKey());
          out.name(keyString);
          this.valueTypeAdapter.write(out, value);
        }
        out.endObject();
      } else {
        // Keys that serialize to arrays or objects force the array-of-entries form
        boolean hasComplexKeys = false;
        List<JsonElement> keys = new ArrayList(map.size());
        List<V> values = new ArrayList(map.size());
        JsonElement keyElement;
        for (Map.Entry<K, V> entry : map.entrySet()) {
          // Every key is converted to an element before anything is written, so the layout can be
          // chosen from all keys. The keys and values lists are filled in step, so index i pairs
          // them.
          keyElement = this.keyTypeAdapter.toJsonTree(entry.getKey());
          keys.add(keyElement);
          values.add(entry.getValue());
          hasComplexKeys |= keyElement.isJsonArray();
            hasComplexKeys |= keyElement.isJsonObject();
        }
        // For example, a key that serializes to {"x":1} makes the output [[{"x":1}, value], ...]
        // for every entry, even entries whose keys are plain.
        if (hasComplexKeys) {
          out.beginArray();
          for (int i = 0; i < keys.size(); i++) {
            out.beginArray();
            // Streams.write writes the already built key element, so the key adapter is not run a second
            // time.
            Streams.write(keys.get(i), out);
            this.valueTypeAdapter.write(out, values.get(i));
            out.endArray();
          }
          out.endArray();
        } else {
          // All keys are primitives or null, so an ordinary object is written, with names produced
          // by keyToString.
          out.beginObject();
          for (int i = 0; i < keys.size(); i++) {
            String name = keyToString(keys.get(i));
            V value = values.get(i);
            out.name(name);
            this.valueTypeAdapter.write(out, value);
          }
          out.endObject();
        }
      }
    }

    @Override
    public Object read(JsonReader in)
      throws IOException
    {
      // Bridges the untyped read entry point to the typed reader above.
      Map<K, V> map = readMap(in);
      return map;
    }
  }
}

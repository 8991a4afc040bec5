/*
 * Builds adapters that map an object's declared fields to named entries by reflection. For a
 * class, it walks from the class up through each superclass. Every field the excluder allows gets
 * a bound field under one or more names, each with its own adapter and read/write flags. The
 * resulting adapter writes an object by walking those bound fields in insertion order. It reads by
 * creating an instance with the constructor, then dispatching each incoming name to its bound
 * field. Unknown names are skipped.
 */
package com.google.android.gms.b;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.GsonTypes;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class ReflectiveTypeAdapterFactory
  implements TypeAdapterFactory
{
  private final ConstructorConstructor constructorConstructor;
  private final FieldNamingStrategy fieldNamingPolicy;
  private final Excluder excluder;
  
  public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor, FieldNamingStrategy fieldNamingPolicy, Excluder excluder)
  {
    this.constructorConstructor = constructorConstructor;
    this.fieldNamingPolicy = fieldNamingPolicy;
    this.excluder = excluder;
  }
  
  /**
   * A JsonAdapter annotation on the field chooses the adapter through
   * JsonAdapterAnnotationTypeAdapterFactory. If there is none, or it yields null, the context
   * supplies the adapter for the field's type.
   */
  private TypeAdapter<?> getFieldAdapter(Gson context, Field f, TypeToken<?> fieldType)
  {
    TypeAdapter result = null;
    JsonAdapter annotation = f.getAnnotation(JsonAdapter.class);
    if (annotation != null) {
      result = JsonAdapterAnnotationTypeAdapterFactory.getTypeAdapter(this.constructorConstructor, context, fieldType, annotation);
    }
    if (result != null) {
      return result;
    }
    return context.getAdapter(fieldType);
  }

private BoundField createBoundField(final Gson context, final Field field, String name, final TypeToken<?> fieldType, boolean serialize, boolean deserialize)
  {
    // Computed once per field, so the read path knows whether assigning null is allowed.
    final boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());
    BoundField res = new BoundField(name, serialize, deserialize)
    {
      // The field's adapter is resolved once, when the bound field is built, not on each read or
      // write.
      final TypeAdapter<?> typeAdapter = getFieldAdapter(context, field, fieldType);

      @Override
      void write(JsonWriter writer, Object value) throws IOException, IllegalAccessException
      {
        Object fieldValue = field.get(value);
        // The value is written through TypeAdapterRuntimeTypeWrapper with the field's declared type, so a subclass value
        // stored in the field can be written by its own class's adapter.
        TypeAdapter t =
          new TypeAdapterRuntimeTypeWrapper(context, this.typeAdapter, fieldType.getType());
        t.write(writer, fieldValue);
      }

      @Override
      void read(JsonReader reader, Object value) throws IOException, IllegalAccessException
      {
        Object fieldValue = this.typeAdapter.read(reader);
        // A null read into a primitive field is not assigned. The field keeps whatever the
        // constructor left there, for example 0 for an int.
        if ((fieldValue != null) || (!isPrimitive))
          field.set(value, fieldValue);
      }

      @Override
      public boolean writeField(Object value) throws IllegalAccessException
      {
        // Writes only when serialization is enabled and the field does not hold the object itself.
        // This avoids endless recursion on a self-reference.
        return (this.serialized) && (field.get(value) != value);
      }
    };
    return res;
  }
  
  /**
   * Without a SerializedName annotation the naming policy gives the single name. With one, its primary name
   * comes first, followed by every alternate. Only the first name is ever used for writing.
   */
  static List<String> getFieldNames(FieldNamingStrategy fieldNamingPolicy, Field field)
  {
    SerializedName annotation = field.getAnnotation(SerializedName.class);
    List fieldNames = new LinkedList();
    if (annotation == null) {
      String fieldName = fieldNamingPolicy.translateName(field);
      fieldNames.add(fieldName);
    } else {
      String serializedName = annotation.value();
      fieldNames.add(serializedName);
      for (String alternate : annotation.alternate()) {
    	  fieldNames.add(alternate);
      }
    }
    return fieldNames;
  }

  private List<String> getFieldNames(Field field)
  {
    return getFieldNames(this.fieldNamingPolicy, field);
  }
  
  private Map<String, BoundField> getBoundFields(Gson context, TypeToken<?> type, Class<?> raw)
  {
    Map result = new LinkedHashMap();
    // Interfaces declare no instance fields to bind, so they get an empty map.
    if (raw.isInterface()) {
      return result;
    }
    
    Type declaredType = type.getType();
    
    // Walks up the class chain until Object. Subclass fields are inserted before inherited ones,
    // which fixes the order in which entries are written.
    while (raw != Object.class)
    {
      Field[] fields = raw.getDeclaredFields();
      for (Field field : fields) {
        boolean serialize = includeField(field, true);
        boolean deserialize = includeField(field, false);
        if ((!serialize) && (!deserialize))
        {
          continue;
        }
        // Needed so that private fields can be read and set through get and set later.
        field.setAccessible(true);
        Type fieldType = GsonTypes.resolve(type.getType(), raw, field.getGenericType());
        List<String> fieldNames = getFieldNames(field);
        BoundField previous = null;
        for (int i = 0; i < fieldNames.size(); i++) {
          String name = (String)fieldNames.get(i);
          // Alternate names after the first are bound for reading only, so a field is written
          // under exactly one name.
          if (i != 0) {
            serialize = false;
          }
          BoundField boundField = createBoundField(context, field, name, TypeToken.get(fieldType), serialize, deserialize);
          BoundField replaced = (BoundField)result.put(name, boundField);
          // previous keeps the first bound field displaced by any of this field's names. Example:
          // a subclass and its superclass both declaring a field named id, with no renaming,
          // throws IllegalArgumentException.
          if (previous == null)
            previous = replaced;
        }
        if (previous != null) {
          throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.name);
        }
      }
      // Moves to the superclass, resolved against the current type so that inherited generic
      // fields get concrete types.
      type = TypeToken.get(GsonTypes.resolve(type.getType(), raw, raw.getGenericSuperclass()));
      raw = type.getRawType();
    }
    
    return result;
  }
  
  // True when the excluder rejects neither the field's type nor the field itself
  static boolean includeField(Field field, boolean serialize, Excluder excluder)
  {
    return (!excluder.excludeClass(field.getType(), serialize)) && (!excluder.excludeField(field, serialize));
  }
  
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
  {
    Class<?> raw = type.getRawType();
    // Primitive classes are not assignable to Object, so for example int.class gets null here.
    if (!Object.class.isAssignableFrom(raw)) {
      return null;
    }
    ObjectConstructor constructor = this.constructorConstructor.get(type);
    // Bound fields are collected once per call. Their LinkedHashMap order becomes the write order
    // of the adapter.
    Adapter<T> adapter = new Adapter<T>(constructor, getBoundFields(gson, type, raw));
    return adapter;
  }
  
  public boolean includeField(Field field, boolean serialize)
  {
    return includeField(field, serialize, this.excluder);
  }

  public static final class Adapter<T> extends TypeAdapter<T>
  {
    private final ObjectConstructor<T> constructor;
    private final Map<String, BoundField> boundFields;

    private Adapter(ObjectConstructor<T> objectConstructor, Map<String, BoundField> boundFields)
    {
      this.constructor = objectConstructor;
      this.boundFields = boundFields;
    }

    @Override
    public void write(JsonWriter out, T value)
      throws IOException
    {
      if (value == null) {
        out.nullValue();
      } else {
        out.beginObject();
        try {
          Iterator iter = this.boundFields.values().iterator();
          while (iter.hasNext()) {
            BoundField boundField = (BoundField)iter.next();
            // Each bound field decides whether it is written; its name is emitted only when it is,
            // so no name is left without a value.
            if (boundField.writeField(value)) {
              out.name(boundField.name);
              boundField.write(out, value);
            }
          }
        } catch (IllegalAccessException e) {
          // Fields were made accessible when bound, so an access failure here is treated as
          // impossible.
          throw new AssertionError();
        }
        out.endObject();
      }
    }

    @Override
    public T read(JsonReader in)
      throws IOException
    {
      T instance;
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        instance = null;
      } else {
        instance = this.constructor.construct();
        try
        {
          in.beginObject();
          while (in.hasNext()) {
            String name = in.nextName();
            BoundField field = (BoundField)this.boundFields.get(name);
            // Names with no bound field, and write-only fields such as excluded ones, are skipped
            // with in.skipValue(). Alternate names map to the same field, so a later alternate overwrites
            // an earlier one.
            if ((field == null) || (!field.deserialized)) {
              in.skipValue();
            } else {
              field.read(in, instance);
            }
          }
        } catch (IllegalStateException e) {
          // A state error from the reader, such as an unexpected token, is rethrown as a
          // JsonSyntaxException.
          throw new JsonSyntaxException(e);
        } catch (IllegalAccessException e) {
          throw new AssertionError(e);
        }
        in.endObject();
      }
      return instance;
    }
  }

  /**
   * Base for one name bound to one field. It holds the JSON name and the write/read flags.
   * Subclasses supply the write test, the write step and the read step.
   */
  static abstract class BoundField
  {
    // JSON name
    final String name;
    // written on serialization
    final boolean serialized;

	// read on deserialization
	final boolean deserialized;

    protected BoundField(String name, boolean serialized, boolean deserialized)
    {
      this.name = name;
      this.serialized = serialized;
      this.deserialized = deserialized;
    }

    abstract boolean writeField(Object value) throws IllegalAccessException;

    abstract void write(JsonWriter writer, Object value)
      throws IOException, IllegalAccessException;

    abstract void read(JsonReader reader, Object value)
      throws IOException, IllegalAccessException;
  }
}

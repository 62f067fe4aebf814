/*
 * Map of header names to values that lower-cases each key with the root locale and stores every
 * value as its toString() text on put, so values read back are Strings despite the Object type.
 * Lookups and removals with a non-String key return null, the default or false instead of reaching
 * the map.
 */
package app.headers;

import java.util.HashMap;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ObjectHeaderMap extends HashMap<String, Object> {

  /**
   * Each value is turned to text here and again in put. A null second element throws.
   */
  public ObjectHeaderMap(Pair<String, ? extends Object>... header) {
    Intrinsics.checkNotNullParameter(header, "header");

    for (Pair<String, ? extends Object> head : header) {
      this.put(head.getFirst(), head.getSecond().toString());
    }
  }

  @Override
  public final boolean containsKey(Object key) {
    if (!(key instanceof String)) {
      return false;
    }
    return super.containsKey(key);
  }

  @Override
  public final Object get(Object key) {
    if (!(key instanceof String)) {
      return null;
    }
    return super.get(key);
  }

  @Override
  public final Object getOrDefault(Object key, Object defaultValue) {
    if (!(key instanceof String)) {
      return defaultValue;
    }
    return super.getOrDefault(key, defaultValue);
  }

  @Override
  public final Object remove(Object key) {
    if (!(key instanceof String)) {
      return null;
    }
    return super.remove(key);
  }

  /**
   * Values are compared with the stored text, so remove("x", 5) misses an entry stored from 5 as
   * "5".
   */
  @Override
  public final boolean remove(Object key, Object value) {
    if (!(key instanceof String)) {
      return false;
    }
    if (value == null) {
      return false;
    }

    return super.remove(key, value);
  }

  @Override
  public Object put(String key, Object value) {
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(value, "value");

    Locale locale = Locale.ROOT;
    Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
    Intrinsics.checkNotNullExpressionValue(key.toLowerCase(locale), "(this as java.lang.String).toLowerCase(locale)");
    return super.put(key.toLowerCase(locale), value.toString());
  }

}

/*
 * Map of header names to string values that lower-cases every key with the root locale on put, so
 * names differing only in case share one entry. Constructor pairs go through put, each value
 * converted by toString.
 */
package app.headers;

import java.util.HashMap;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class LowercaseHeaderMap extends HashMap<String, String> {

  /**
   * Later pairs win on duplicate names: ("Accept","a") then ("accept","b") leaves the single entry
   * accept=b. A null second element throws.
   */
  public LowercaseHeaderMap(Pair<String, ? extends Object>... args) {
    Intrinsics.checkNotNullParameter(args, "args");

    for (Pair<String, ? extends Object> header : args) {
      this.put(header.getFirst(), header.getSecond().toString());
    }
  }

  @Override
  public final boolean containsKey(Object key) {
    // The key is checked as given, not lower-cased, so containsKey("Accept") is false after
    // put("Accept", ...).
    if (!(key instanceof String)) {
      return false;
    }
    return super.containsKey(key);
  }

  @Override
  public final boolean containsValue(Object value) {
    if (!(value instanceof String)) {
      return false;
    }
    return super.containsValue(value);
  }

  @Override
  public final boolean remove(Object key, Object value) {
    if (!(key instanceof String)) {
      return false;
    }
    if (!(value instanceof String)) {
      return false;
    }
    return super.remove(key, value);
  }

  @Override
  public String put(String key, String value) {
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(value, "value");

    Locale locale = Locale.ROOT;
    Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
    Intrinsics.checkNotNullExpressionValue(key.toLowerCase(locale), "(this as java.lang.String).toLowerCase(locale)");
    return super.put(key.toLowerCase(locale), value);
  }
}

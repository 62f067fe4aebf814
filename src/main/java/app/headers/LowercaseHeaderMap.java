package app.headers;

import java.util.HashMap;
import java.util.Locale;

import k.e;
import k.p.c.h_2;

public final class LowercaseHeaderMap extends HashMap<String, String> {

  public LowercaseHeaderMap(e<String, ? extends Object>... args) {
    h_2.e(args, "args");

    for (e<String, ? extends Object> header : args) {
      this.put((String) header.g, header.h.toString());
    }
  }

  @Override
  public final boolean containsKey(Object key) {
    // Non-String keys cannot be in this map, so the lookup is skipped and false returned.
    if (!(key instanceof String)) {
      return false;
    }
    return super.containsKey((String) key);
  }

  @Override
  public final boolean containsValue(Object value) {
    if (!(value instanceof String)) {
      return false;
    }
    return super.containsValue((String) value);
  }

  @Override
  public final boolean remove(Object key, Object value) {
    // Both key and value must be Strings for an entry to match; anything else removes nothing.
    if (!(key instanceof String)) {
      return false;
    }
    if (!(value instanceof String)) {
      return false;
    }
    return super.remove((Object) ((String) key), (Object) ((String) value));
  }

  @Override
  public String put(String key, String value) {
    h_2.e(key, "key");
    h_2.e(value, "value");

    Locale locale = Locale.ROOT;
    h_2.d(locale, "ROOT");
    h_2.d(key.toLowerCase(locale), "(this as java.lang.String).toLowerCase(locale)");
    return super.put(key, value);
  }
}

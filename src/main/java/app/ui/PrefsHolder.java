package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import i.s.j_2;

import k.p.c.h_2;

public final class PrefsHolder {

  public final SharedPreferences prefs;

  public PrefsHolder(Context context) {
    h_2.e(context, "context");
    // Fetched once here; later reads reuse this same SharedPreferences instance.
    prefs = j_2.a(context);
  }

}

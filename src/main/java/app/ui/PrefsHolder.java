/*
 * Holds the app's default SharedPreferences, fetched once from the given context when the holder
 * is built.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsHolder {

  public final SharedPreferences prefs;

  public PrefsHolder(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    prefs = PreferenceManager.getDefaultSharedPreferences(context);
  }

}

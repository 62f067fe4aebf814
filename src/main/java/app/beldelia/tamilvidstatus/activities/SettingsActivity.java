package app.beldelia.tamilvidstatus.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import app.beldelia.tamilvidstatus.R;

import app.player.actions.SettingsBackStackListener;
import app.ui.PrefsHolder;

import i.b.c.l_2;
import i.b.c.n_2;
import i.n.b.c0;
import i.n.b.k0;
import i.n.b.m_2;
import i.s.j_2;

import java.util.ArrayList;

import k.p.c.h_2;

public final class SettingsActivity extends l_2 implements i.s.f.e {

    public static final int defaultValue = 0;

    public SettingsActivity() {
    }

    @Override
    public boolean h(i.s.f caller, Preference pref) {
        Bundle bundle = pref.h();
        String fragmentName = pref.t;
        m_2 fragment;
        // With no fragment name nothing is replaced, but the title is still set and true is
        // returned.
        if (fragmentName == null) {
            fragment = null;
        } else {
            fragment = p().K().a(this.getClassLoader(), fragmentName);
            fragment.t0(bundle);
            fragment.y0(caller, 0);
        }

        if (fragment != null) {
            c0 fm = this.p();
            i.n.b.a tx = new i.n.b.a(fm);
            tx.f(R.id.settingsContainer, fragment);
            // A transaction whose h flag is false throws instead of committing.
            if (!tx.h) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            } else {
                tx.g = true;
                tx.i_3 = null;
                tx.c();
            }
        }
        this.setTitle(pref.n);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);
        this.z((Toolbar)this.findViewById(R.id.toolbar));
        // Only a first launch adds the root fragment, so recreation does not stack a second
        // SettingsFragment over the restored one; a recreated activity takes its title from saved
        // state instead.
        if (savedInstanceState == null) {
            c0 fm = this.p();
            k0 tx = new i.n.b.a(fm);
            m_2 settingsFragment = new SettingsFragment();
            tx.f(R.id.settingsContainer, settingsFragment);
            tx.c();
        } else {
            this.setTitle((CharSequence)savedInstanceState.getCharSequence("SETTINGS_ACTIVITY"));
        }

        // Register the back stack listener directly on the fragment manager's listener list
        c0 fm = this.p();
        SettingsBackStackListener backStackListener = new SettingsBackStackListener(this);
        if (fm.l == null) {
            fm.l = new ArrayList<>();
        }
        fm.l.add(backStackListener);
        i.b.c.a supportActionBar = this.u();
        if (supportActionBar != null) {
            supportActionBar.p(R.string.settings);
            supportActionBar.m(true);
            supportActionBar.n(true);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        h_2.e(outState, "outState");
        h_2.e(outPersistentState, "outPersistentState");
        super.onSaveInstanceState(outState, outPersistentState);
        // Written under the key that onCreate reads back.
        outState.putCharSequence("SETTINGS_ACTIVITY", this.getTitle());
    }

    @Override
    public boolean y() {
        return this.p().V() ? true : super.y();
    }

    /**
     * Builds the preference list from R.xml.settings_screen, wires labels for "video_quality" and
     * "dark_mode", and writes their defaults once per install of the flag.
     */
    public static final class SettingsFragment extends i.s.f {

        public PrefsHolder tinyDB;

        @Override
        public void A0(Bundle savedInstanceState, String rootKey) {
            Context requiredContext = this.o0();
            h_2.d(requiredContext, "requireContext()");
            tinyDB = new PrefsHolder(requiredContext);
            j_2 preferenceManager = this.a0;
            if(preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            } else {
                Context context = j();
                preferenceManager.e = true;
                i.s.i_2 inflater = new i.s.i_2(context, preferenceManager);
                XmlResourceParser parser = context.getResources().getXml(app.beldelia.tamilvidstatus.R.xml.settings_screen);

                PreferenceScreen res;
                try {
                    res = (PreferenceScreen)inflater.c(parser, null);
                } finally {
                    // The parser is closed even when inflation throws.
                    parser.close();
                }

                PreferenceScreen screen = res;
                screen.w(preferenceManager);
                SharedPreferences.Editor editor = preferenceManager.d;
                if(editor != null) {
                    editor.apply();
                }

                preferenceManager.e = false;
                Preference pref = screen;
                // A null rootKey shows the whole inflated screen; a key must name a nested
                // PreferenceScreen or inflation stops with IllegalArgumentException.
                if(rootKey != null) {
                    pref = screen.P(rootKey);
                    if(!(pref instanceof PreferenceScreen)) {
                        throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                    }
                }

                PreferenceScreen preferenceScreen = (PreferenceScreen)pref;
                j_2 manager = this.a0;
                Boolean changed;
                // Setting the same screen again is a no-op; otherwise A() runs on the old screen
                // before it is replaced.
                if(preferenceScreen == manager.g) {
                    changed = Boolean.valueOf(false);
                } else {
                    PreferenceGroup previousScreen = manager.g;
                    if(previousScreen != null) {
                        previousScreen.A();
                    }

                    this.a0.g = preferenceScreen;
                    changed = Boolean.valueOf(true);
                }

                boolean needInflate = changed.booleanValue();
                if(needInflate && preferenceScreen != null) {
                    // Ask the fragment to bind the new screen to its list
                    this.c0 = true;
                    // At most one message 1 is queued, however often the screen changes before it
                    // runs.
                    if(this.d0 && !this.f0.hasMessages(1)) {
                        this.f0.obtainMessage(1).sendToTarget();
                    }
                }

                Preference preference;
                // Missing keys yield null and skip their wiring below; a key bound to another
                // preference type throws ClassCastException at the cast.
                PreferenceGroup currentScreen = this.a0.g;
                if(currentScreen == null) {
                    preference = null;
                } else {
                    preference = currentScreen.P("video_quality");
                }

                final ListPreference qualityPref = (ListPreference)preference;
                PreferenceGroup group = this.a0.g;

                Preference found;
                if(group == null) {
                    found = null;
                } else {
                    found = group.P("dark_mode");
                }

                final SwitchPreference darkModePref = (SwitchPreference)found;
                group = this.a0.g;
                if(group == null) {
                    found = null;
                } else {
                    found = group.P("version");
                }

                if (found != null) {
                    found.M("1.2.7");
                }

                if(qualityPref != null) {
                    String qualityValue = qualityPref.b0;

                    String summary;
                    // A null stored value also gets the medium label.
                    if(qualityValue != null) {
                        // Each case label is the hashCode of a one-character string: "1" is 49,
                        // "2" is 50, "3" is 51. A string that shares a hash but fails equals falls
                        // through the later cases to default, so any other value, like "4", shows
                        // the medium label.
                        switch(qualityValue.hashCode()) {
                        case 49:
                            if(qualityValue.equals("1")) {
                                summary = this.C(R.string.high);
                                break;
                            }
                        case 50:
                            if(qualityValue.equals("2")) {
                                summary = this.C(R.string.medium);
                                break;
                            }
                        case 51:
                            if(qualityValue.equals("3")) {
                                summary = this.C(R.string.low);
                                break;
                            }
                        default:
                            summary = this.C(R.string.medium);
                        }
                    } else {
                        summary = this.C(R.string.medium);
                    }

                    qualityPref.M(summary);
                }

                if(qualityPref != null) {
                    qualityPref.k = (Preference.d)(new Preference.d() {
                        @Override
                        public boolean a(Preference changedPreference, Object newValue) {
                            if(newValue != null) {
                                ListPreference target = qualityPref;
                                if(target != null) {
                                    String value = (String)newValue;
                                    String summary;
                                    // Same mapping as the initial label, so a new choice and a
                                    // reopened screen show the same text; a non-String value
                                    // throws ClassCastException at the cast above.
                                    switch(value.hashCode()) {
                                    case 49:
                                        if(value.equals("1")) {
                                            summary = SettingsFragment.this.C(R.string.high);
                                            break;
                                        }
                                    case 50:
                                        if(value.equals("2")) {
                                            summary = SettingsFragment.this.C(R.string.medium);
                                            break;
                                        }
                                    case 51:
                                        if(value.equals("3")) {
                                            summary = SettingsFragment.this.C(R.string.low);
                                            break;
                                        }
                                    default:
                                        summary = SettingsFragment.this.C(R.string.medium);
                                    }

                                    target.M(summary);
                                }

                                return true;
                            }
                            return false;
                        }
                    });
                }

                if(darkModePref != null) {
                    darkModePref.k = (Preference.d)(new Preference.d() {
                        @Override
                        public boolean a(Preference changedPreference, Object newValue) {
                            if(newValue != null) {
                                // Switched on passes 2; switched off passes 1 below API 29 and -1
                                // from API 29 on.
                                n_2.y(((Boolean)newValue).booleanValue() ? 2 : (Build.VERSION.SDK_INT < 29?1:-1));
                                return true;
                            }
                            return false;
                        }
                    });
                }

                PrefsHolder prefsHolder = tinyDB;
                // tinyDB is assigned at the top of this method, so this branch does not run here.
                if(prefsHolder == null) {
                    h_2.k("tinyDB");
                    throw null;
                }

                // Apply the default values only the first time the settings are opened
                String key = "SETTINGS_ACTIVITY";
                h_2.e(key, "key");
                // Defaults are written only while this flag is false. The flag is stored after the
                // defaults, so an interruption between them makes the defaults apply again on the
                // next open. It shares the name "SETTINGS_ACTIVITY" with the saved title but lives
                // in a different store.
                if(!prefsHolder.prefs.getBoolean(key, false)) {
                    if(qualityPref != null) {
                        qualityPref.S(1);
                    }

                    if(darkModePref != null) {
                        darkModePref.P(false);
                    }

                    prefsHolder = tinyDB;
                    if(prefsHolder == null) {
                        h_2.k("tinyDB");
                        throw null;
                    }

                    key = "SETTINGS_ACTIVITY";
                    h_2.e(key, "key");
                    prefsHolder.prefs.edit().putBoolean(key, true).apply();
                }
            }
        }

    }

}

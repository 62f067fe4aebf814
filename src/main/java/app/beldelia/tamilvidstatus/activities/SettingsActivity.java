/*
 * Hosts the settings screens in one container, starting with SettingsFragment and swapping in
 * nested preference screens when one is requested. onPreferenceStartFragment builds the requested
 * fragment, puts it on the back stack and shows its title, and onSupportNavigateUp pops that stack
 * before falling back to the default Up handling. The current title is saved with the instance
 * state and restored when the activity is recreated. SettingsFragment fills its screen from an XML
 * resource, shows summaries for quality and version, applies night mode when the dark-mode switch
 * changes, and sets first-run defaults once, guarded by a stored flag.
 */
package app.beldelia.tamilvidstatus.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import app.beldelia.tamilvidstatus.R;

import app.player.actions.SettingsBackStackListener;
import app.ui.PrefsHolder;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsActivity extends AppCompatActivity implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    public static final int defaultValue = 0;

    public SettingsActivity() {
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // The preference's extras become the new fragment's arguments. A preference with no
        // fragment class name opens nothing, but it still changes the title and returns true,
        // which marks the click as handled.
        Bundle bundle = pref.getExtras();
        String fragmentName = pref.getFragment();
        Fragment fragment;
        if (fragmentName == null) {
            fragment = null;
        } else {
            // Built through the manager's FragmentFactory, so any custom factory is honoured; the
            // class name comes from the preference definition.
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(this.getClassLoader(), fragmentName);
            fragment.setArguments(bundle);
            // Links the child screen back to the screen that opened it, with request code 0.
            fragment.setTargetFragment(caller, 0);
        }

        if (fragment != null) {
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            tx.replace(R.id.settingsContainer, fragment);
            // The back stack entry is what lets Up, through onSupportNavigateUp, and the back
            // button return to the previous screen.
            tx.addToBackStack(null);
            tx.commit();
        }
        this.setTitle(pref.getTitle());
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);
        this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
        // Only on a fresh start: after recreation the fragment manager restores the shown fragment
        // itself, and adding another would stack a duplicate. The nested screen's title comes back
        // from the saved bundle instead.
        if (savedInstanceState == null) {
            FragmentManager fm = this.getSupportFragmentManager();
            FragmentTransaction tx = fm.beginTransaction();
            Fragment settingsFragment = new SettingsFragment();
            tx.replace(R.id.settingsContainer, settingsFragment);
            tx.commit();
        } else {
            this.setTitle(savedInstanceState.getCharSequence("SETTINGS_ACTIVITY"));
        }

        // Register the back stack listener directly on the fragment manager's listener list
        FragmentManager fm = this.getSupportFragmentManager();
        // Registered on each creation, whether fresh or restored.
        SettingsBackStackListener backStackListener = new SettingsBackStackListener(this);
        fm.addOnBackStackChangedListener(backStackListener);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            // Runs after any restored title, so the action bar shows the settings string whenever
            // the activity is created or recreated.
            supportActionBar.setTitle(R.string.settings);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back on recreation.
        outState.putCharSequence("SETTINGS_ACTIVITY", this.getTitle());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // popBackStackImmediate returns true when a nested screen was removed. Only when the back
        // stack is empty does Up fall through to AppCompat's default handling.
        return this.getSupportFragmentManager().popBackStackImmediate() ? true : super.onSupportNavigateUp();
    }

    public static final class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * Assigned in onCreatePreferences and read there for the first-run flag.
         */
        public PrefsHolder tinyDB;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            Context requiredContext = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(requiredContext, "requireContext()");
            // A new holder is made each time the preferences are built.
            tinyDB = new PrefsHolder(requiredContext);
            setPreferencesFromResource(R.xml.settings_screen, rootKey);

            Preference preference;
            PreferenceGroup currentScreen = getPreferenceScreen();
            if(currentScreen == null) {
                preference = null;
            } else {
                preference = currentScreen.findPreference("video_quality");
            }

            // Null when the key is missing from the screen, and every use below checks for that.
            final ListPreference qualityPref = (ListPreference)preference;
            PreferenceGroup group = getPreferenceScreen();

            Preference found;
            if(group == null) {
                found = null;
            } else {
                found = group.findPreference("dark_mode");
            }

            final SwitchPreference darkModePref = (SwitchPreference)found;
            group = getPreferenceScreen();
            if(group == null) {
                found = null;
            } else {
                found = group.findPreference("version");
            }

            if (found != null) {
                // The version row shows this fixed string as its summary.
                found.setSummary("1.2.7");
            }

            if(qualityPref != null) {
                String qualityValue = qualityPref.getValue();

                String summary;
                if(qualityValue != null) {
                    // Matches on hashCode first. A one-character string's hash equals its
                    // character code, so "1", "2" and "3" hash to 49, 50 and 51. A hash hit whose
                    // equals fails falls through to the next case and ends at default, so any
                    // unknown value shows medium. For example, "3" has hash 51 and shows low.
                    switch(qualityValue.hashCode()) {
                    case 49:
                        if(qualityValue.equals("1")) {
                            summary = this.getString(R.string.high);
                            break;
                        }
                    case 50:
                        if(qualityValue.equals("2")) {
                            summary = this.getString(R.string.medium);
                            break;
                        }
                    case 51:
                        if(qualityValue.equals("3")) {
                            summary = this.getString(R.string.low);
                            break;
                        }
                    default:
                        summary = this.getString(R.string.medium);
                    }
                } else {
                    summary = this.getString(R.string.medium);
                }

                qualityPref.setSummary(summary);
            }

            if(qualityPref != null) {
                // Recomputes the summary with the same mapping when the user picks a new entry.
                // Returning true lets the new value be stored; a null value returns false and is
                // rejected.
                qualityPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference changedPreference, Object newValue) {
                        if(newValue != null) {
                            ListPreference target = qualityPref;
                            if(target != null) {
                                // ListPreference values are strings, so this cast holds for its
                                // change events.
                                String value = (String)newValue;
                                String summary;
                                switch(value.hashCode()) {
                                case 49:
                                    if(value.equals("1")) {
                                        summary = SettingsFragment.this.getString(R.string.high);
                                        break;
                                    }
                                case 50:
                                    if(value.equals("2")) {
                                        summary = SettingsFragment.this.getString(R.string.medium);
                                        break;
                                    }
                                case 51:
                                    if(value.equals("3")) {
                                        summary = SettingsFragment.this.getString(R.string.low);
                                        break;
                                    }
                                default:
                                    summary = SettingsFragment.this.getString(R.string.medium);
                                }

                                target.setSummary(summary);
                            }

                            return true;
                        }
                        return false;
                    }
                });
            }

            if(darkModePref != null) {
                darkModePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference changedPreference, Object newValue) {
                        if(newValue != null) {
                            // Switched on forces night; switched off stays light below API 29
                            // and follows the system from API 29 on.
                            AppCompatDelegate.setDefaultNightMode(((Boolean)newValue).booleanValue() ? AppCompatDelegate.MODE_NIGHT_YES : (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
                            // Returning true stores the new switch state.
                            return true;
                        }
                        return false;
                    }
                });
            }

            PrefsHolder prefsHolder = tinyDB;
            // tinyDB was assigned at the top of this method, so this guard cannot fire here.
            if(prefsHolder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tinyDB");
                throw null;
            }

            // Apply the default values only the first time the settings are opened
            String key = "SETTINGS_ACTIVITY";
            Intrinsics.checkNotNullParameter(key, "key");
            // A missing flag reads as false, so the defaults apply on the first run. The key
            // matches the instance-state key but lives in a separate store.
            if(!prefsHolder.prefs.getBoolean(key, false)) {
                if(qualityPref != null) {
                    // Index 1 selects the second entry of the list defined in the XML resource.
                    qualityPref.setValueIndex(1);
                }

                if(darkModePref != null) {
                    darkModePref.setChecked(false);
                }

                prefsHolder = tinyDB;
                if(prefsHolder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tinyDB");
                    throw null;
                }

                key = "SETTINGS_ACTIVITY";
                Intrinsics.checkNotNullParameter(key, "key");
                // apply writes asynchronously. Setting the flag keeps later openings from
                // overwriting the user's choices.
                prefsHolder.prefs.edit().putBoolean(key, true).apply();
            }
        }

    }

}

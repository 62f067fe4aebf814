/*
 * Back-stack listener that sets the title back to the settings string whenever the activity's
 * fragment back stack becomes empty, for example after its last entry is popped.
 */
package app.player.actions;

import androidx.fragment.app.FragmentManager;

import app.beldelia.tamilvidstatus.R;
import app.beldelia.tamilvidstatus.activities.SettingsActivity;

public final class SettingsBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final SettingsActivity activity;

    public SettingsBackStackListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onBackStackChanged() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            activity.setTitle(R.string.settings);
        }
    }
}

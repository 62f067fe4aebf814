/*
 * Click handler that opens the main activity's navigation drawer from the start edge, which is the
 * left side in left-to-right layouts and the right side in right-to-left ones.
 */
package app.player.actions;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.beldelia.tamilvidstatus.R;
import app.beldelia.tamilvidstatus.activities.MainActivity;

public final class DrawerToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DrawerToggleClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // The drawer is looked up on each click, so the activity's current layout is used.
        DrawerLayout layout = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
        // Without a drawer at the start edge, the click throws instead of
        // doing nothing.
        layout.openDrawer(GravityCompat.START);
    }
}

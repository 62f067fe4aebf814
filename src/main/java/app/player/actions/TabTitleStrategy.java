package app.player.actions;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Titles the home screen's tabs. One shared instance is exposed.
 */
public final class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public static final TabTitleStrategy instance = new TabTitleStrategy();

    // One title a page of HomePagerAdapter, in its order.
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText(new String[]{"Status", "Popular", "Recent"}[position]);
    }
}

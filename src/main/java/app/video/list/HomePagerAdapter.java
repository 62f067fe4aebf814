/*
 * Supplies ViewPager2 with three pages, each a new fragment made on demand by createFragment.
 */
package app.video.list;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.listing.PopularFragment;
import app.listing.RandomStatusFragment;
import app.listing.RecentFragment;

public final class HomePagerAdapter extends FragmentStateAdapter {
    @Override
    public int getItemCount() {
        return 3;
    }

    public HomePagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    // The pages in the order of TabTitleStrategy's tab titles.
    @Override
    public Fragment createFragment(int position) {
        // Positions are matched in turn: FIRST_PAGE gives a RandomStatusFragment, 1 gives a
        // PopularFragment, and any other position, such as 2, gives a RecentFragment.
        if (position == RandomStatusFragment.FIRST_PAGE) {
            return new RandomStatusFragment();
        }
        return position == 1 ? new PopularFragment() : new RecentFragment();
    }
}

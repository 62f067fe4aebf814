package app.video.list;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import i.n.b.p_2;

public final class HomePagerAdapter extends FragmentStateAdapter {
    @Override
    public int c() {
        // Always 3; nothing in this adapter varies it.
        return 3;
    }

    public HomePagerAdapter(p_2 fragmentActivity) {
        super(fragmentActivity);
    }
}

/*
 * Serves an array of fragments given by the caller as pages: the page count is the array length
 * and page n is element n.
 */
package app.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The pages of the job detail: a fixed array of fragments.
 */
public class DetailPagerAdapter extends FragmentStateAdapter {

    private final Fragment[] fragments;

    public DetailPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, Fragment[] fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // position runs from 0 to length-1, the range that getItemCount allows.
        return fragments[position];
    }

    @Override
    public int getItemCount() {
        return fragments.length;
    }
}

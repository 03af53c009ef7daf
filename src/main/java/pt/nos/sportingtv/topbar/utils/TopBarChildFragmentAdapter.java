/*
 * Pager adapter over an array of TopBarChildFragment pages that titles each tab from its fragment.
 * setElements asks the fragment manager to remove the old pages before swapping in the new array.
 */
package pt.nos.sportingtv.topbar.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class TopBarChildFragmentAdapter extends FragmentPagerAdapter {
    protected FragmentManager fm;
    private TopBarChildFragment[] elements;


    public TopBarChildFragmentAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public TopBarChildFragmentAdapter(FragmentManager fm, TopBarChildFragment[] elements) {
        super(fm);

        this.fm = fm;
        this.elements = elements;
    }

    @Override
    public int getCount() {
        return elements == null ? 0 : elements.length;
    }

    @Override
    public Fragment getItem(int pos) {
        return elements[pos];
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        return elements[pos].getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Every page reports POSITION_NONE, so notifyDataSetChanged rebuilds all pages from the
     * current array.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * commit only schedules each removal, so the old fragments may still be attached when the new
     * array is set.
     */
    public void setElements(TopBarChildFragment[] elements) {
        if (this.elements != null) {
            for (int i = 0; i < this.elements.length; i++) {
                fm.beginTransaction().remove(this.elements[i]).commit();
            }
        }

        this.elements = elements;
    }
}

/*
 * Pager adapter that serves an array of ImageTopBarChildFragment pages and takes each tab's title
 * and image URL from its fragment. setElements detaches the old fragments before swapping the
 * array. getItemPosition makes the pager rebuild every page after notifyDataSetChanged.
 */
package pt.nos.sportingtv.topbar.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class ImageTopBarChildFragmentAdapter extends FragmentPagerAdapter implements ImageTabProvider {
    protected FragmentManager fm;
    private ImageTopBarChildFragment[] elements;


    /**
     * Leaves the elements unset; the count is zero until setElements supplies them.
     */
    public ImageTopBarChildFragmentAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public ImageTopBarChildFragmentAdapter(FragmentManager fm, ImageTopBarChildFragment[] elements) {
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

    /**
     * Indexes the same array as getItem, so pos must be below getCount.
     */
    @Override
    public String getImageUrl(int pos) {
        return elements[pos].getImageUrl();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * Returning POSITION_NONE for every object tells ViewPager that no page keeps its place, so
     * notifyDataSetChanged destroys all pages and recreates them from the current array.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * commitNow runs each removal synchronously, so the fragment manager no longer holds the old
     * pages when the new array is set and the pager asks for items again.
     */
    public void setElements(ImageTopBarChildFragment[] elements) {
        if (this.elements != null) {
            for (int i = 0; i < this.elements.length; i++) {
                fm.beginTransaction().remove(this.elements[i]).commitNow();
            }
        }

        this.elements = elements;
    }
}

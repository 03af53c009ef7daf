package pt.nos.sportingtv.topbar.programmeInfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import pt.nos.sportingtv.topbar.programmeInfo.details.BaseProgrammeInfoFragment;

/**
 * Pager adapter over the programme info tabs; each tab title comes from its page.
 */
public class ProgrammeInfoFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<BaseProgrammeInfoFragment> pages;

    public ProgrammeInfoFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the pages; the pager rebuilds every tab.
     */
    public void setPages(List<BaseProgrammeInfoFragment> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Only called when getCount() is above 0, which needs pages to be set.
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    /**
     * Each page instance gets its own id, so a replaced page is not found again under an old tag.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(pages.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged, so
        // setPages always takes effect.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = pages.get(position).getTabTitle();
        // A null title becomes an empty tab label.
        return title == null ? "" : title;
    }
}

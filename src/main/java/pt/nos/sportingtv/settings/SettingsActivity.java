/*
 * Builds the settings screen: it locks the orientation by screen size, creates three page
 * fragments with their tab titles, gives them to a pager adapter and binds the pager to the tab
 * strip. onCreate must create the tab strip and adapter before initTabs runs, because initTabs
 * uses both. logout closes the screen with a result that carries a "logoff" flag for whichever
 * activity started it.
 */
package pt.nos.sportingtv.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.settings.pages.SettingsFaqsPageFragment;
import pt.nos.sportingtv.settings.pages.SettingsProfilePageFragment;
import pt.nos.sportingtv.settings.pages.SettingsStbsPageFragment;
import pt.nos.sportingtv.topbar.control.PagerSlidingTabStrip;
import pt.nos.sportingtv.topbar.programmeInfo.ProgrammeInfoFragmentPagerAdapter;
import pt.nos.sportingtv.topbar.programmeInfo.details.BaseProgrammeInfoFragment;

/**
 * Settings screen with three tabs, profile, set-top boxes and FAQs, shown in a pager under a
 * sliding tab strip.
 */
public class SettingsActivity extends FragmentActivity
{
	private PagerSlidingTabStrip tabsStrip;
	private ProgrammeInfoFragmentPagerAdapter pageAdapter;
	private ImageButton closeBtn;
	/**
	 * Kept as a field so the profile page is still reachable after initTabs; the other two pages
	 * are only local variables.
	 */
	private SettingsProfilePageFragment profilePage;

	/**
	 * The mask keeps only the size bits of screenLayout, so other layout flags cannot affect the
	 * test; large and xlarge count as large, while small, normal and undefined do not.
	 */
	private boolean isScreenLarge()
	{
		int screenLayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		
		return (screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE || screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		// Large screens are held in landscape and all others in portrait, whatever way the device
		// is turned.
		if (isScreenLarge())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		tabsStrip = (PagerSlidingTabStrip) findViewById(R.id.settingsTabs);
		// Created here and filled in initTabs, which must therefore run after this line.
		pageAdapter = new ProgrammeInfoFragmentPagerAdapter(getSupportFragmentManager());
		
		initTabs();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	
	private void initTabs()
	{
		// The list order is the order in which the pages are given to the adapter: profile,
		// set-top boxes, FAQs.
		List<BaseProgrammeInfoFragment> pages = new ArrayList<BaseProgrammeInfoFragment>();
		
		profilePage = SettingsProfilePageFragment.newInstance();
		profilePage.setTabTitle(getResources().getString(R.string.settings_profile));
		pages.add(profilePage);
		
		// Second, so the pager has added it before it can become the visible tab.
		SettingsStbsPageFragment stbsPage = SettingsStbsPageFragment.newInstance();
		stbsPage.setTabTitle(getResources().getString(R.string.settings_stbs));
		pages.add(stbsPage);
		
		SettingsFaqsPageFragment faqsPage = SettingsFaqsPageFragment.newInstance();
		faqsPage.setTabTitle(getResources().getString(R.string.settings_faqs));
		pages.add(faqsPage);
		
		ViewPager viewPager  = (ViewPager) this.findViewById(R.id.settingsViewPager);
		// Pages are set on the adapter before it is attached, so the pager and tab strip see all
		// tabs on their first layout.
		pageAdapter.setPages(pages);

		viewPager.setAdapter(pageAdapter);
		// Bound after setAdapter so the strip gets a pager that already holds all three pages.
		tabsStrip.setViewPager(viewPager);
	}

	/**
	 * Returns RESULT_OK with a true "logoff" extra and closes; what happens next is left to the
	 * caller's result handling.
	 */
	public void logout()
	{
		Intent i = new Intent();
		i.putExtra("logoff", true);
		setResult(Activity.RESULT_OK, i);
		finish();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
}

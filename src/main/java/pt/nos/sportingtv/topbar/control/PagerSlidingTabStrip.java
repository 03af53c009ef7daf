/*
 * Extends the library tab strip so that, after it builds its text tabs, each one is replaced in
 * place by an image tab when the pager adapter implements ImageTabProvider. The pager is kept from
 * setViewPager because notifyDataSetChanged needs its adapter for titles, image paths and tab
 * clicks. Image tabs copy the text tab's layout params, padding and background, and load their
 * picture with Picasso from a URL built from the bootstrap's image service address, the app client
 * id and the adapter's path.
 */
package pt.nos.sportingtv.topbar.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.topbar.utils.ImageTabProvider;
import pt.nos.sportingtv.utils.Mage;

/**
 * Tab strip that shows text tabs, or image tabs when the pager's adapter is an
 * {@link ImageTabProvider}; the images come from the image service.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    private ViewPager pager;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        // Set before the super call, so any notifyDataSetChanged it runs already sees the pager.
        this.pager = pager;
        super.setViewPager(pager);
    }

    /**
     * Builds the text tabs, then swaps each for an image tab when the adapter gives images.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // With no pager or a plain adapter the text tabs stay as the library built them.
        if (pager == null || !(pager.getAdapter() instanceof ImageTabProvider)) {
            return;
        }
        ImageTabProvider provider = (ImageTabProvider) pager.getAdapter();
        // The strip's first child is taken as the row of tabs the library just filled.
        LinearLayout tabsContainer = (LinearLayout) getChildAt(0);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View textTab = tabsContainer.getChildAt(i);
            ImageView imageTab = new ImageView(getContext());
            imageTab.setLayoutParams(textTab.getLayoutParams());
            imageTab.setPadding(textTab.getPaddingLeft(), textTab.getPaddingTop(), textTab.getPaddingRight(), textTab.getPaddingBottom());
            imageTab.setBackgroundResource(getTabBackground());
            imageTab.setContentDescription(pager.getAdapter().getPageTitle(i));
            final int position = i;
            imageTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Removing and re-adding at the same index keeps the tab count and order, so the loop
            // index stays aligned with page positions.
            tabsContainer.removeViewAt(i);
            tabsContainer.addView(imageTab, i);
            String path = provider.getImageUrl(i);
            // A null path leaves the image tab without a picture but still clickable.
            if (path != null) {
                Picasso.with(getContext()).load(Mage.getUrl(StaticClass.getMyBootstrap().getService("mage").getUrl(),
                        StaticClass.getMyBootstrap().getAppClientId(), path)).into(imageTab);
            }
        }
    }
}

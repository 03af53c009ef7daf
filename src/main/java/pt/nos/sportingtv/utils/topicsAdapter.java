package pt.nos.sportingtv.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pt.nos.sportingtv.R;

/**
 *
 * A pager adapter that shows the help topics, one page per topic
 */
public class topicsAdapter extends PagerAdapter {
    /**
     * Enum objects definition.
     * Data defintion of every view at pages. Title, text and layout
     */
    public enum CustomPagerEnum {

        /**
         * Pages show in declaration order; the constructor takes the text id before the title id.
         */
        TOPIC_1(R.string.help_text_1, R.string.help_title_1, R.layout.topics_item),
        TOPIC_2(R.string.help_text_2, R.string.help_title_2, R.layout.topics_item),
        TOPIC_3(R.string.help_text_3, R.string.help_title_3, R.layout.topics_item);

        private int mTitleResId;
        private int mTextResId;
        private int mLayoutResId;

        CustomPagerEnum(int textId,int titleResId, int layoutResId) {
            mTextResId = textId;
            mTitleResId = titleResId;
            mLayoutResId = layoutResId;
        }

        public int getTitleResId() {
            return mTitleResId;
        }

        public int getTexttResId() {
            return mTextResId;
        }

        public int getLayoutResId() {
            return mLayoutResId;
        }

    }

    private Context mctx = null;
    private Typeface font_bold, font_regular;
    private int mTextColor;


    public topicsAdapter(Context context) {
        mctx = context;
        // Both font files must exist in assets or createFromAsset throws.
        font_bold = Typeface.createFromAsset(mctx.getAssets(),"AzoSans-Bold.otf");
        font_regular = Typeface.createFromAsset(mctx.getAssets(),"AzoSans-Regular.otf");
        mTextColor = Color.parseColor("#EBEBEB");
    }

    /**
     * @param container View group of view
     * @param position  Index of position to destroy
     * @param object    Oject representing the item
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * @param position  Index of the component
     * @return New view
     */

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        // Get the entry according to the position
        CustomPagerEnum customPagerEnum = CustomPagerEnum.values()[position];

        // Inflate the corresponding layout
        LayoutInflater inflater = LayoutInflater.from(mctx);
        // attachToRoot is false because the view is added explicitly below.
        ViewGroup layout = (ViewGroup) inflater.inflate(customPagerEnum.getLayoutResId(), container, false);

        // Set the title
        TextView textTv = (TextView) layout.findViewById(R.id.topic_title);
        textTv.setTypeface(font_bold);
        textTv.setText(mctx.getString(customPagerEnum.getTitleResId()));
        textTv.setTextSize(18);
        textTv.setTextColor(mTextColor);
        textTv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        textTv = (TextView) layout.findViewById(R.id.topic_text);
        textTv.setTypeface(font_regular);
        textTv.setText(mctx.getString(customPagerEnum.getTexttResId()));
        textTv.setTextSize(14);
        textTv.setTextColor(mTextColor);
        textTv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        // Add the newly created View to the ViewPager
        container.addView(layout);

        // Return the View
        return layout;
    }


    /**
     * @return The number of pages (the number of entries in the CustomPagerEnum)
     */
    @Override
    public int getCount() {
        return CustomPagerEnum.values().length;
    }

    /**
     * @return true is the value returned from intantiateItem is a valid
     * reference to the current page
     */

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison
        // suffices.
        return view == object;
    }


    /**
     * @return the title of the view at specified position
     */
    @Override
    public CharSequence getPageTitle(int position) {
        CustomPagerEnum customPagerEnum = CustomPagerEnum.values()[position];
        return mctx.getString(customPagerEnum.getTitleResId());
    }
}

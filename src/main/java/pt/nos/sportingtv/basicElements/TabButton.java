/*
 * A tab control that inflates an image-and-label layout into itself and then styles it from
 * attributes giving drawables, colors, label text and a top margin for the label. The constructor
 * must call initView before initAttributes, because the attribute step writes into the child views
 * that initView looks up. It ends in unSelect, so each tab starts dimmed. select and unSelect
 * switch between the two looks by changing the alpha of the icon and label and the container's
 * background color.
 */
package pt.nos.sportingtv.basicElements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.MarginHelper;

public class TabButton extends LinearLayout {

    protected View view;
    private Drawable selectedImageReference;
    private Drawable unSelectedImageReference;

    private int selectedColor;
    private int unSelectedColor;

    protected Context context;
    protected LayoutInflater inflater;

    protected ImageView tabButtonImage;
    protected NosTextView tabButtonText;
    protected LinearLayout buttonTabContainer;

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
        initAttributes(attrs);

        unSelect();

    }

    public ImageView getImageView() {
        return tabButtonImage;
    }
    
    public ImageView getTabButtonImage() {
        return tabButtonImage;
    }

    /**
     * Attribute indexes follow the order of the TabButton styleable, and both colors default to
     * white when absent. With no attribute set, the children keep what the layout file gives them.
     */
    protected void initAttributes(AttributeSet attrs) {

        if (attrs != null) {

            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TabButton);

            /** Get drawables **/
            selectedImageReference = a.getDrawable(1);
            unSelectedImageReference = a.getDrawable(5);

            /** Get colors **/
            selectedColor = a.getColor(0, Color.WHITE);
            unSelectedColor = a.getColor(4, Color.WHITE);

            /** Get strings **/
            String text = a.getString(2);

            float margin = a.getDimension(3, 0);

            /** Set content **/
            tabButtonImage.setBackground(unSelectedImageReference);
            tabButtonText.setText(text);

            Log.d("etido", "text: " + text);
            // The channels tab is recognised by its label matching the string resource, and only
            // that tab has its icon resized to the channels dimensions. Null text is checked
            // first, so a tab without a label skips the comparison.
            if (text != null && text.equals(getResources().getString(R.string.tab_channels))) {
                ViewGroup.LayoutParams params = tabButtonImage.getLayoutParams();
                params.width = (int) getResources().getDimension(R.dimen.vertical_tab_button_channels_icon_width);
                params.height = (int) getResources().getDimension(R.dimen.vertical_tab_button_channels_icon_height);
                tabButtonImage.setLayoutParams(params);
            }

            tabButtonText.setTextColor(unSelectedColor);

            // The margin is a float in pixels and is truncated, so for example 12.7px becomes 12px
            // of space above the label.
            MarginHelper.setMargins(tabButtonText, 0, (int) margin, 0, 0);

            a.recycle();
        }

    }

    protected void initView(Context c) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.button_tab, this);

        this.context = c;

        tabButtonImage = (ImageView) view.findViewById(R.id.tabButtonImage);
        tabButtonText = (NosTextView) view.findViewById(R.id.tabButtonText);
        buttonTabContainer = (LinearLayout) view.findViewById(R.id.buttonTabContainer);
    }

    public void select() {
        tabButtonImage.setAlpha(1f);
        tabButtonText.setAlpha(1f);
        buttonTabContainer.setBackgroundColor(getResources().getColor(R.color.green_sportingtv));
    }

    public void setTabButtonText(String text) {
        tabButtonText.setText(text);
    }

    public void unSelect() {
        // An alpha of 0.4 shows the icon and label at 40% opacity. select restores full opacity
        // and paints the container green.
        tabButtonImage.setAlpha(0.4f);
        tabButtonText.setAlpha(0.4f);
        buttonTabContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

}

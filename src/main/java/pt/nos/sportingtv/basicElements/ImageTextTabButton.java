/*
 * Tab button variant that inflates its own text-and-image layout into the fields inherited from
 * TabButton and starts unselected.
 */
package pt.nos.sportingtv.basicElements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import pt.nos.sportingtv.R;

public class ImageTextTabButton extends TabButton {
    /**
     * Set only through setElements, and false until then.
     */
    private boolean changeOnSelect;

    public ImageTextTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAttributes(attrs);
        // unSelect comes last so the unselected look is applied after the layout and the
        // attributes are in place.
        unSelect();
    }

    @Override
    protected void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.button_tab_text_image, this);
        this.context = context;
        tabButtonImage = (ImageView) view.findViewById(R.id.tabButtonImage);
        tabButtonText = (NosTextView) view.findViewById(R.id.tabButtonText);
        buttonTabContainer = (LinearLayout) view.findViewById(R.id.buttonTabContainer);
    }

    public void setElements(int iconResource, String text, boolean changeOnSelect) {
        this.changeOnSelect = changeOnSelect;
    }

}

/*
 * Compound button that inflates a main-text and auxiliary-text layout into itself. It exposes
 * setters for both texts, the auxiliary colour and visibility, the padding and the minimum height.
 * From XML it reads an orientation and an initial main text, while instances created in code keep
 * the layout's defaults.
 */
package pt.nos.sportingtv.basicElements;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import pt.nos.sportingtv.R;

public class NosButton extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private LinearLayout baseContainer, buttonTextContainer;
    protected NosTextView buttonMainText, buttonAuxiliarText;
    private int elementsCount = 0;

    public NosButton(Context context) {
        super(context);
        initView(context);
    }

    public NosButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAtributes(attrs);
    }

    /**
     * Uses ContextCompat.getColor on API 23 and above and the deprecated Resources.getColor below
     * that; both turn the colour resource id into an ARGB int.
     */
    private static final int getColor(Context context, @ColorRes int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            //noinspection deprecation
            return context.getResources().getColor(id);
        }
    }

    private void initAtributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.NosButton);
            String text = a.getString(1);
            // Styleable index 0 is the orientation, defaulting to 0, which lays the texts side by
            // side; any other value stacks them.
            int orientation = a.getInt(0, 0);
            if (orientation == 0){
                buttonTextContainer.setOrientation(HORIZONTAL);
                // In the horizontal case the auxiliary text gets a left margin equal to the
                // recording_delete_separator_size dimension, cast to whole pixels, which spaces it
                // from the main text. The vertical case leaves its margins as the layout set them.
                int margin = (int)getResources().getDimension(R.dimen.recording_delete_separator_size);
                ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) buttonAuxiliarText.getLayoutParams();
                layoutParams.setMargins(margin,0,0,0);
                buttonAuxiliarText.setLayoutParams(layoutParams);
            }else{
                buttonTextContainer.setOrientation(VERTICAL);
            }
            // Index 1 holds the text; when it is absent, the layout's own text stays.
            if (text != null) {
                buttonMainText.setText(text);
            }

            a.recycle();
        }
    }

    private void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.element_button_recording_delete, this);
        this.context = context;
        buttonMainText = (NosTextView) view.findViewById(R.id.buttonMainText);
        buttonAuxiliarText = (NosTextView) view.findViewById(R.id.buttonAuxiliarText);
        baseContainer = (LinearLayout) view.findViewById(R.id.baseContainer);
        buttonTextContainer = (LinearLayout) view.findViewById(R.id.buttonTextContainer);
    }

    public void setAuxiliarText(String text, int visibility) {
        buttonAuxiliarText.setText(text);
        setAuxiliarVisibility(visibility);
    }

    /**
     * color goes through getColor, so it is a colour resource id, not an ARGB value. The auxiliary
     * text is also made visible.
     */
    public void setAuxiliarTextAndColor(String text, int color) {
        buttonAuxiliarText.setText(text);
        buttonAuxiliarText.setTextColor(getColor(context, color));
        setAuxiliarVisibility(VISIBLE);
    }

    public void setAuxiliarVisibility(int visibility) {
        buttonAuxiliarText.setVisibility(visibility);
    }

    /**
     * Keeps the current top and bottom padding and replaces only left and right, both with the
     * same value; setVerticalPadding does the reverse.
     */
    public void setHorizontalPadding(int paddingLeftRight) {
        int top = buttonMainText.getPaddingTop();
        int bottom = buttonMainText.getPaddingBottom();
        buttonMainText.setPadding(paddingLeftRight, top, paddingLeftRight, bottom);
    }

    public void setMainText(String mainText) {
        buttonMainText.setText(mainText);
    }

    /**
     * Applies only to baseContainer, not to this LinearLayout itself, because the super method is
     * not called.
     */
    public void setMinimumHeight(int size) {
        baseContainer.setMinimumHeight(size);
    }

    public void setVerticalPadding(int paddingTopBottom) {
        int left = buttonMainText.getPaddingLeft();
        int right = buttonMainText.getPaddingRight();
        buttonMainText.setPadding(left, paddingTopBottom, right, paddingTopBottom);
    }

}

/*
 * Compound view that inflates an icon-and-text layout into itself and switches between three
 * looks: play icon alone, play icon with text, or restart icon alone. The look comes from the
 * first styleable attribute when the view is inflated from XML, or later from setMode with an
 * ActionButtonMode whose integer feeds the same switch. The minimum-size overrides pass the
 * requested size down to the inner containers.
 */
package pt.nos.sportingtv.basicElements;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.utils.MarginHelper;

public class ActionButton extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    private View view;
    private LinearLayout actionButtonBaseContainer, actionButtonContainer;
    private ImageView actionImage;
    private NosTextView actionText;

    /**
     * initView must run before initAtributes, because choosing the mode touches actionImage and
     * actionText, which are found only after inflation.
     */
    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initAtributes(attrs);
    }

    /**
     * Values other than 0, 1 and 2 leave the icon and the text visibility as the layout declared
     * them.
     */
    private void initActionViews(int actionButtonMode) {
        switch (actionButtonMode) {
            case 0:
                actionImage.setImageResource(R.drawable.play_icon);
                actionText.setVisibility(GONE);
                break;
            case 1:
                actionImage.setImageResource(R.drawable.play_icon);
                actionText.setVisibility(VISIBLE);
                break;
            case 2:
                actionImage.setImageResource(R.drawable.play_restart_icon);
                actionText.setVisibility(GONE);
                break;
        }

    }

    private void initAtributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ActionButton);
            AssetManager assetManager = getContext().getAssets();
            // Index 0 of the styleable array is read with a default of 0, so an ActionButton
            // declared without the attribute shows the play icon with the text hidden.
            initActionViews(a.getInt(0, 0));
            a.recycle();
        }
    }

    private void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.element_action_button, this);
        this.context = context;
        actionButtonContainer = (LinearLayout)  view.findViewById(R.id.actionButtonContainer);
        actionImage = (ImageView)view.findViewById(R.id.actionImage);
        actionText = (NosTextView) view.findViewById(R.id.actionText);
        actionButtonBaseContainer = (LinearLayout) view.findViewById(R.id.actionButtonBaseContainer);
    }

    @Override
    public void setMinimumHeight(int size) {
        actionButtonBaseContainer.setMinimumHeight(size);
        // The inner container gets six times the requested height; for example, a size of 20 gives
        // 120.
        actionButtonContainer.setMinimumHeight(6*size);
        MarginHelper.setMargins(actionText, 0, 6 * 0, 0, 0);
        actionImage.setMinimumHeight(6 * 0);
    }

    @Override
    public void setMinimumWidth(int size) {
        actionButtonBaseContainer.setMinimumWidth(size);
        // The inner container gets three times the requested width; for example, a size of 10
        // gives 30.
        actionButtonContainer.setMinimumWidth(3*size);

    }

    public void setMode(ActionButtonMode mode){
        initActionViews(mode.getValue());
    }

    /**
     * Each value matches a case in initActionViews: PLAY (0) hides the text, PLAY_TRAILER (1)
     * shows it, and RESTART (2) swaps to the restart icon with the text hidden.
     */
    public enum ActionButtonMode{
        PLAY(0),
        PLAY_TRAILER(1),
        RESTART(2);

        private int value;

        ActionButtonMode(int value){ this.value = value;}

        public int getValue(){
            return value;
        }

    }

}

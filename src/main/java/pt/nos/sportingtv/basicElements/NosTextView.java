/*
 * A text view that picks its regular and bold fonts from two integer attributes and loads both as
 * typefaces from the app's assets while it is being built. It then applies the regular one. Every
 * constructor ends in init, which reads the styled attributes when they are present and otherwise
 * falls back to regular and bold. The two-argument setTypeface override reuses the stored pair
 * whenever a caller asks for a bold or normal style without giving a typeface.
 */
package pt.nos.sportingtv.basicElements;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import pt.nos.sportingtv.R;

public class NosTextView extends TextView {

    /**
     * ##
     * Mapping between the attrs.xml values and the
     * font files
     */
    private static final int AZOSANS_REGULAR = 3;
    private static final int AZOSANS_LIGHT = 2;
    private static final int AZOSANS_MEDIUM = 4;
    private static final int AZOSANS_BLACK = 0;
    private static final int AZOSANS_BOLD = 1;

    /**
     * Turns an attribute value into an asset file name. Any value outside 0 to 4 gets the regular
     * font, so an unexpected attribute still loads an existing file.
     */
    private String getFontMapping(int value) {
        switch (value) {
            case AZOSANS_REGULAR:
                return "AzoSans-Regular.otf";
            case AZOSANS_LIGHT:
                return "AzoSans-Light.otf";
            case AZOSANS_BOLD:
                return "AzoSans-Bold.otf";
            case AZOSANS_MEDIUM:
                return "AzoSans-Medium.otf";
            case AZOSANS_BLACK:
                return "AzoSans-Black.otf";
            default:
                return "AzoSans-Regular.otf";
        }
    }

    /**
     * ##
     * Avoids typeface loading more than once
     */
    private Typeface myTypeface;
    private Typeface myTypefaceBold;


    public NosTextView(Context context) {
        super(context);
        init(null);
    }

    public NosTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NosTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        /**
         * get the assetManager
         */
        AssetManager mngr = this.getContext().getAssets();

        if (attrs != null) {

            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.NosTextView);

            // Index 1 is the font and index 0 the bold font; each has its own default.
            int font = attributes.getInt(1, AZOSANS_REGULAR);
            int fontBold = attributes.getInt(0, AZOSANS_BOLD);

            setFont(mngr, font, fontBold);

            // Recycling returns the typed array to the shared pool, so it must come after both
            // reads above.
            attributes.recycle();
        } else {
            setFont(mngr, AZOSANS_REGULAR, AZOSANS_BOLD);
        }
    }

    private void setFont(AssetManager mngr, int font, int fontBold) {

        // Both typefaces are built here once per view and kept in fields, so later style switches
        // reuse them instead of reading the assets again.
        myTypeface = Typeface.createFromAsset(mngr, getFontMapping(font));
        myTypefaceBold = Typeface.createFromAsset(mngr, getFontMapping(fontBold));

        this.setTypeface(myTypeface);

    }

    public void setTypeface(Typeface tf, int style) {
        // Only a null typeface is replaced. setTypeface(null, Typeface.BOLD) uses the bold font
        // loaded in setFont and NORMAL uses the regular one. Italic styles pass null on to the
        // superclass unchanged.
        if (tf == null) {
            switch (style) {
                case Typeface.BOLD:
                    tf = myTypefaceBold;
                    break;
                case Typeface.NORMAL:
                    tf = myTypeface;
                    break;
                default:
                    break;
            }
        }
        super.setTypeface(tf, style);
    }

}

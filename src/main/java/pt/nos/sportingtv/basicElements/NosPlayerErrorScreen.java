/*
 * Inflates a fixed error layout into this linear layout and offers setters that fill its title,
 * message and error code. Both constructors run initView, so the four child views and the context
 * are looked up before any setter can be called. The title and message fall back to string
 * resources when given null. setErrorCode shows the error code row and hideErroCode removes it
 * from the layout.
 */
package pt.nos.sportingtv.basicElements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import pt.nos.sportingtv.R;

public class NosPlayerErrorScreen extends LinearLayout {

    private NosTextView noserror_title;
    private NosTextView noserror_message;
    private NosTextView noserror_errorCode;
    private LinearLayout noserror_errorCodeContainer;
    private Context context;

    private View view;
    private LayoutInflater inflater;

    public NosPlayerErrorScreen(Context context) {
        super(context);
        initView(context);
    }

    public NosPlayerErrorScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context c) {
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this layout, so view is this
        // layout itself and the lookups below search its new children.
        view = inflater.inflate(R.layout.element_noserror, this);

        this.context = c;

        /**
         * View Widgets
         */
        noserror_title = (NosTextView) view.findViewById(R.id.noserror_title);
        noserror_message = (NosTextView) view.findViewById(R.id.noserror_message);
        noserror_errorCode = (NosTextView) view.findViewById(R.id.noserror_errorCode);
        noserror_errorCodeContainer = (LinearLayout) view.findViewById(R.id.noserror_errorCodeContainer);

    }

    public void hideErroCode() {
        // GONE, unlike INVISIBLE, frees the row's space so the rest of the screen closes up around
        // it.
        noserror_errorCodeContainer.setVisibility(LinearLayout.GONE);
    }

    public void setErrorCode(String code) {
        // The row is made visible on every call, so a row hidden earlier comes back as soon as a
        // code is set.
        noserror_errorCodeContainer.setVisibility(LinearLayout.VISIBLE);
        noserror_errorCode.setText(code);
    }

    public void setErrorMessage(String message) {
        if (message != null) {
            noserror_message.setText(message);
        } else {
            noserror_message.setText(context.getString(R.string.disclamer_default_message));
        }
    }

    public void setErrorTitle(String title) {
        if (title != null) {
            noserror_title.setText(title);
        } else {
            noserror_title.setText(context.getString(R.string.disclamer_default_title));
        }
    }

}

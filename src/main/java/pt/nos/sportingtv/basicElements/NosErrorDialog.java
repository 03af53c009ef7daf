/*
 * Error dialog with a title, a message, an optional error code and one OK button that notifies an
 * OnBasicDialogActionListener and closes. The setters work both before and after onCreate: before
 * it, they store the text for onCreate to apply, and after it they write straight to the views it
 * found. A missing title or message falls back to a default string resource.
 */
package pt.nos.sportingtv.basicElements;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.interfaces.OnBasicDialogActionListener;

public class NosErrorDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private String mainTitleText, nosErrorDialogText, nosErrorDialogErrorCodeText;
    private NosButton ok;
    private NosTextView mainTitle, nosErrorDialogTextView, nosErrorDialogErrorCode;
    private OnBasicDialogActionListener onBasicDialogActionListener;

    public NosErrorDialog(Context context) {
        super(context);
        this.context = context;
        super.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onClick(View v) {
        if (onBasicDialogActionListener != null) {
            onBasicDialogActionListener.onButtonClick();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_error_nos);

        mainTitle = (NosTextView) findViewById(R.id.mainTitle);
        // A null stored title means setMainTitle was never called with a non-null value before
        // creation, and then R.string.error_default_title is shown. The message falls back the
        // same way to error_default_message.
        mainTitle.setText(mainTitleText != null ? mainTitleText : getContext().getString(R.string.error_default_title));

        nosErrorDialogTextView = (NosTextView) findViewById(R.id.nosErrorDialogText);
        nosErrorDialogTextView.setText(nosErrorDialogText != null ? nosErrorDialogText : getContext().getString(R.string.error_default_message));

        nosErrorDialogErrorCode = (NosTextView) findViewById(R.id.nosErrorDialogErrorCode);
        // Without a stored code, the view keeps the layout's own text.
        if (nosErrorDialogErrorCodeText != null){
            nosErrorDialogErrorCode.setText(nosErrorDialogErrorCodeText);
        }

        ok = (NosButton) findViewById(R.id.btn_ok);

        ok.setOnClickListener(this);
    }

    public void setErrorCode(String errorCode) {
        if (errorCode != null) {
            // The view field stays null until onCreate finds it, and that decides whether the
            // value is stored or set directly. A null argument is ignored in both cases, so it
            // cannot clear a value.
            if (nosErrorDialogErrorCode == null) {
                this.nosErrorDialogErrorCodeText = errorCode;

            } else {
                nosErrorDialogErrorCode.setText(errorCode);
            }
        }
    }

    public void setMainTitle(String title) {
        if (title != null) {
            if (mainTitle == null) {
                this.mainTitleText = title;
            } else {
                mainTitle.setText(title);
            }
        }
    }

    /**
     * The listener is optional: onClick checks it for null and dismisses either way.
     */
    public void setOnDialogActionListener(OnBasicDialogActionListener onBasicDialogActionListener) {
        this.onBasicDialogActionListener = onBasicDialogActionListener;
    }

    public void setSubTitle(String subTitle) {
        if (subTitle != null) {
            if (nosErrorDialogTextView == null) {
                this.nosErrorDialogText = subTitle;
            } else {
                nosErrorDialogTextView.setText(subTitle);
            }
        }
    }
}

/*
 * Dialog with a title, a subtitle and retry/cancel buttons that reports the choice to an
 * OnDialogActionListener and then closes. The setters store the titles and onCreate applies them,
 * so they must be set before the dialog is first shown. Ten taps on the main title, each within 3
 * s of the previous one, open EditBootstrapDialog.
 */
package pt.nos.sportingtv.basicElements;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.interfaces.OnDialogActionListener;

public class NoConnectionDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private String mainTitleText, subTitleText;
    private NosButton retry, cancel;
    private NosTextView mainTitle, subTitle;
    private OnDialogActionListener onDialogActionListener;
    /**
     * Lock guarding count between the title tap listener and rClearCounter.
     */
    Object ob = new Object();
    private int count = 0;
    private Handler handler = new Handler();

    /**
     * Posted 3000 ms after each title tap; if it runs, the tap streak starts over from zero.
     */
    final Runnable rClearCounter = new Runnable() {
        @Override
        public void run() {
            synchronized (ob) {
                count = 0;
            }
        }
    };
    public NoConnectionDialog(Context context) {
        super(context);
        this.context = context;
        super.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Retry calls onYesClick only when a listener is set, cancel calls onNoClick, and either way
     * the dialog is dismissed afterwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                if (onDialogActionListener != null) {
                    onDialogActionListener.onYesClick();
                }
                break;
            case R.id.btn_no:
                onDialogActionListener.onNoClick();
                dismiss();
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nos);
        mainTitle = (NosTextView) findViewById(R.id.mainTitle);

        mainTitle.setText(mainTitleText);
        mainTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (ob) {
                    // Each tap cancels the pending reset and schedules it again 3000 ms later, so
                    // taps stay in one streak while each comes within 3 s of the previous one. The
                    // tenth tap opens EditBootstrapDialog and sets count back to 0.
                    handler.removeCallbacks(rClearCounter);
                    count++;
                    if (count >= 10) {
                        EditBootstrapDialog dialog = new EditBootstrapDialog(context);
                        dialog.show();
                        count = 0;
                    }
                    handler.postDelayed(rClearCounter, 3000);
                }
            }
        });
        subTitle = (NosTextView) findViewById(R.id.subTitle);
        subTitle.setText(subTitleText);
        retry = (NosButton) findViewById(R.id.btn_yes);
        cancel = (NosButton) findViewById(R.id.btn_no);

        // set texts
        retry.setMainText(getContext().getString(R.string.repeat).toUpperCase());
        cancel.setMainText(getContext().getString(R.string.cancel).toUpperCase());
        // listeners
        retry.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * The title is only stored here and onCreate applies it, so a call after the dialog is shown
     * does not change the visible title.
     */
    public void setMainTitle(String title) {
        this.mainTitleText = title;
    }

    public void setOnDialogActionListener(OnDialogActionListener onDialogActionListener) {
        this.onDialogActionListener = onDialogActionListener;
    }

    public void setSubTitle(String subTitle) {
        this.subTitleText = subTitle;
    }
}

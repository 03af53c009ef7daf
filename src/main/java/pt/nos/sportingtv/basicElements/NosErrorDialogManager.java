/*
 * Builds error dialogs from exceptions through static methods, so getDialog needs no call to
 * getInstance.
 */
package pt.nos.sportingtv.basicElements;

import android.content.Context;

import java.net.SocketTimeoutException;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.interfaces.OnBasicDialogActionListener;

public class NosErrorDialogManager {
    private static NosErrorDialogManager errorDialogManager = new NosErrorDialogManager();

    private NosErrorDialogManager() {
    }

    public static NosErrorDialog getDialog(Context context, Throwable throwable) {
        NosErrorDialog dialog = new NosErrorDialog(context);
        // With this empty listener, the OK button only dismisses the dialog.
        dialog.setOnDialogActionListener(new OnBasicDialogActionListener() {
            @Override
            public void onButtonClick() {
            }
        });
        // Only a SocketTimeoutException yields a dialog, with the error_02 message and code 02.
        // Any other throwable, including null, returns null, so callers must check the result
        // before calling show.
        if (throwable instanceof SocketTimeoutException) {
            dialog.setSubTitle(context.getString(R.string.error_02));
            dialog.setErrorCode("02");
        }else{
            // no dialog for other errors
            dialog = null;
        }
        return dialog;
    }

    public static NosErrorDialogManager getInstance() {
        return errorDialogManager;
    }

}

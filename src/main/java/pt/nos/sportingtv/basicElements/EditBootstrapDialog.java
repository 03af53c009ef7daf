/*
 * Dialog with a text field prefilled with Constants.BOOTSTRAP_URL. Pressing the confirm button
 * writes the field's text to the default shared preferences under the key from
 * R.string.bootstrap_url and shows a saved message. NoConnectionDialog opens it after ten quick
 * taps on its title.
 */
package pt.nos.sportingtv.basicElements;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.utils.Constants;

public class EditBootstrapDialog extends Dialog implements View.OnClickListener {

	private final Context context;
	private NosButton confirm;
	private NosTextView baseText;
	private EditText editBootstrapUrl;

	public EditBootstrapDialog(Context context) {
		super(context);
		this.context = context;
		super.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}


	@Override
	public void onClick(View v) {
		baseText = (NosTextView) findViewById(R.id.baseText);

		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(
				getContext()).edit();
		// commit writes synchronously, so the URL is stored by the time the saved message appears.
		edit.putString(getContext().getString(R.string.bootstrap_url), editBootstrapUrl.getText().toString());
		edit.commit();
		baseText.setText("SAVED! PRESS BACK AND RETRY BUTTON");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature is requested before super.onCreate and setContentView, because window
		// features must be set before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_edit_bootstrap_url);
		editBootstrapUrl = (EditText) findViewById(R.id.txt_bootstrap_url);
		editBootstrapUrl.setText(Constants.BOOTSTRAP_URL);

		confirm = (NosButton) findViewById(R.id.confirmButton);

		// listeners
		confirm.setOnClickListener(this);
	}

}

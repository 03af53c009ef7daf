/*
 * First step of profile creation: it reads a nickname, forced to upper case, and opens the avatar
 * screen with it inside a ProfileCreate extra. The Done key and the confirm button both lead to
 * confirmBtnPressed, and an empty field does nothing. When the avatar screen returns "created",
 * this screen passes the same result on to the profile grid and closes; any other return leaves it
 * open for another try.
 */
package pt.nos.sportingtv.settings.bootdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosButton;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.profile.entities.ProfileCreate;

public class SettingsCreateNicknameActivity extends Activity
{
	/**
	 * A request code separate from the grid's, checked only by this screen's onActivityResult.
	 */
	private final int ACTV_RETURN_CODE = 35002;
	
	private ImageButton backBtn;
	private NosTextView titleTextView;
	private TextView fieldTextView;
	private EditText nicknameEditText;
	private NosButton confirmBtn;
	
	/**
	 * Rebuilt on every confirm, so each attempt carries only the current nickname.
	 */
	private ProfileCreate profileCreate;
	
	
	private void confirmBtnPressed()
	{
		String nickname = nicknameEditText.getText().toString();
		
		// An empty field gives no feedback and leaves the screen as it is.
		if (nickname != null && nickname.length() != 0)
		{
			profileCreate = new ProfileCreate();
			profileCreate.setNickname(nickname);
			
			// start edit avatar activity
			Intent intent = new Intent(getApplication(), SettingsCreateAvatarActivity.class);
			intent.putExtra("profileCreate", profileCreate);
			startActivityForResult(intent, ACTV_RETURN_CODE);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// Coming back from the avatar screen without a result gives null data, so the user can
		// edit the nickname and try again.
		if (requestCode == ACTV_RETURN_CODE && intent != null)
		{
			if (intent.hasExtra("created")) // created profile
			{
				Intent i = new Intent();
				i.putExtra("created", true);
				setResult(RESULT_OK, i);
				finish();
			}
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_edit_nickname);
		
		backBtn = (ImageButton) findViewById(R.id.settings_edit_nickname_back_button);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
		titleTextView = (NosTextView) findViewById(R.id.settings_edit_nickname_title_textview);
		titleTextView.setText(R.string.settings_select_nickname_title);
		
		fieldTextView = (NosTextView) findViewById(R.id.settings_edit_nickname_field_textview);
		fieldTextView.setText(R.string.settings_select_nickname_field);
		
		nicknameEditText = (EditText) findViewById(R.id.settings_edit_nickname_edittext);
		// AllCaps converts letters as they are typed, so "ana" is entered as "ANA".
		nicknameEditText.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
		nicknameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				boolean handled = false;
				// Only the Done action is consumed; other actions return false and keep the
				// editor's default behaviour.
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					confirmBtnPressed();
					handled = true;
				}
				return handled;
			}
		});
		
		confirmBtn = (NosButton) findViewById(R.id.settings_edit_nickname_confirm_button);
		confirmBtn.setMainText(getResources().getString(R.string.settings_select_nickname_button));
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				confirmBtnPressed();
			}
		});
		
		// The keyboard opens with the screen, and focus goes to the nickname field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		nicknameEditText.requestFocus();
	}

}

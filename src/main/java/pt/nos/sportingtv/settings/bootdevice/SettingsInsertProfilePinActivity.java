/*
 * Asks for the PIN of the profile passed in the "profile" extra and tries to activate it for this
 * device as soon as four characters have been typed. isValidatingPin guards the one request in
 * flight: while it is set, the field is disabled and both back paths are ignored. HTTP 200 stores
 * the profile through StaticClass and returns an "activated" result; any other code, or a failed
 * call, clears the guard, enables the field again and shows the error text.
 */
package pt.nos.sportingtv.settings.bootdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.entities.Profile;
import pt.nos.sportingtv.services.profile.ProfileWrapper;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SettingsInsertProfilePinActivity extends Activity
{
	private ImageButton backBtn;
	private TextView fieldTextView;
	private EditText pinEditText;
	private ProgressBar spinner;
	private NosTextView errorTextView;
	
	private Profile profile;
	
	/**
	 * True from the moment a request is sent until its response or failure arrives.
	 */
	private boolean isValidatingPin = false;

	
	private void activatedProfile()
	{
		Intent i = new Intent();
		i.putExtra("activated", true);
		setResult(RESULT_OK, i);
		finish();
	}
	
	private void validatePin(String pin)
	{
		// A call made while a request is pending is dropped.
		if (isValidatingPin == false)
		{
			isValidatingPin = true;
			
			// Disabling the field stops further typing while the PIN is being checked.
			pinEditText.setEnabled(false);
			spinner.setVisibility(View.VISIBLE);
			// The error from any earlier attempt is hidden when a new one starts.
			errorTextView.setVisibility(View.INVISIBLE);
			
			String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			
			ProfileWrapper profileWrapper = new ProfileWrapper();
			// The typed PIN is sent, not the one held in the profile.
			profileWrapper.activateProfile(profile.getProfileId(), androidId, pin, new Callback<Void>()
			{
				@Override
				public void onResponse(Response<Void> response, Retrofit retrofit)
				{
					// The guard is cleared before the code is checked, so the user can retry on
					// either outcome.
					isValidatingPin = false;
					spinner.setVisibility(View.INVISIBLE);
					pinEditText.setEnabled(true);
					
					if (response.code() == 200)
					{
						StaticClass.setProfile(profile);
						activatedProfile();
					}
					else {
						// error
						errorTextView.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFailure(Throwable t)
				{
					isValidatingPin = false;
					spinner.setVisibility(View.INVISIBLE);
					pinEditText.setEnabled(true);
					errorTextView.setVisibility(View.VISIBLE);
				}
			});
		}
	}
	
	
	@Override
	public void onBackPressed()
	{
		// Back is ignored while a request is pending, so the screen cannot close before the reply
		// arrives.
		if (isValidatingPin == false)
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_insert_profile_pin);
		
		profile = (Profile) getIntent().getExtras().get("profile");
		
		backBtn = (ImageButton) findViewById(R.id.settings_insert_profile_pin_back_button);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				if (isValidatingPin == false)
					finish();
			}
		});
		
		fieldTextView = (NosTextView) findViewById(R.id.settings_insert_profile_pin_field_textview);
		// The message's format placeholder is filled with the profile's nickname.
		fieldTextView.setText(String.format(getResources().getString(R.string.settings_insert_profile_pin_message), profile.getNickname()));
		
		pinEditText = (EditText) findViewById(R.id.settings_insert_profile_pin_edittext);
		pinEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable editable)
			{
				// validate as soon as the 4-digit pin is complete
				if (editable.length() == 4)
				{
					// Only an exact length of four triggers a check: after an error the field
					// still holds four characters, and a fifth makes the length 5, so no request
					// is sent until a character is deleted and the fourth is typed again.
					validatePin(editable.toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
		
		spinner = (ProgressBar) findViewById(R.id.settings_insert_profile_pin_spinner);
		
		errorTextView = (NosTextView) findViewById(R.id.settings_insert_profile_pin_error_textview);
		
		// The keyboard opens with the screen, and focus goes to the PIN field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		pinEditText.requestFocus();
	}
}

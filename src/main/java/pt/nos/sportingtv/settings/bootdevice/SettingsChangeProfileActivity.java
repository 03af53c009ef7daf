/*
 * Lets the user switch to one of the profiles of the device passed in the "deviceInfo" extra,
 * shown in a grid whose first cell starts the create-profile flow. A profile with no PIN is
 * activated here through ProfileWrapper using the device's ANDROID_ID, and a profile with a PIN is
 * handed to the PIN screen. Both child flows report back through onActivityResult with a "created"
 * or "activated" extra, and either one closes this screen with an "activated" result.
 */
package pt.nos.sportingtv.settings.bootdevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosErrorDialog;
import pt.nos.sportingtv.services.entities.DeviceInfo;
import pt.nos.sportingtv.services.entities.Profile;
import pt.nos.sportingtv.services.profile.ProfileWrapper;
import pt.nos.sportingtv.settings.elements.SettingsProfilesGridAdapter;
import pt.nos.sportingtv.utils.ScreenRelativeMeasures;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SettingsChangeProfileActivity extends Activity
{
	/**
	 * One request code serves both the nickname screen and the PIN screen, since their results are
	 * handled the same way.
	 */
	private final int ACTV_RETURN_CODE = 35001;
	
	private ImageButton backBtn;
	private GridView profilesGridView;
	
	/**
	 * Index 0 holds a blank placeholder for the create cell, so a grid position is also the list
	 * index of the tapped profile.
	 */
	private List<Profile> profiles;
	
	/**
	 * Used both when activation succeeds here and when a child screen reports success.
	 */
	private void activatedProfile()
	{
		Intent i = new Intent();
		i.putExtra("activated", true);
		setResult(RESULT_OK, i);
		finish();
	}
	
	private void createProfile()
	{
		// start create profile activity
		Intent intent = new Intent(getApplication(), SettingsCreateNicknameActivity.class);
		startActivityForResult(intent, ACTV_RETURN_CODE);
	}
	
	/**
	 * A non-empty PIN sends the profile to the PIN screen; a null or empty PIN activates the
	 * profile at once, passing that same null or empty PIN to the server.
	 */
	private void selectedProfile(final Profile profile)
	{
		String pin = profile.getPin();
		if (pin != null && pin.length() > 0)
		{
			// start insert pin activity
			Intent intent = new Intent(getApplication(), SettingsInsertProfilePinActivity.class);
			intent.putExtra("profile", profile);
			startActivityForResult(intent, ACTV_RETURN_CODE);
		}
		else
		{
			// The device's ANDROID_ID is sent with the profile id, so the activation applies to
			// this device.
			String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			
			ProfileWrapper profileWrapper = new ProfileWrapper();
			profileWrapper.activateProfile(profile.getProfileId(), androidId, profile.getPin(), new Callback<Void>()
			{
				@Override
				public void onResponse(Response<Void> response, Retrofit retrofit)
				{
					// Only HTTP 200 activates the profile; other codes and failures show an error,
					// and the user stays on the grid.
					if (response.code() == 200)
					{
						// The profile is stored through StaticClass before the result is sent and
						// the screen closes.
						StaticClass.setProfile(profile);
						activatedProfile();
					}
					else
					{
						// A non-200 code reuses the failure path, with null as the throwable.
						onFailure(null);
					}
				}

				@Override
				public void onFailure(Throwable t)
				{
					// A screen already gone can show no dialog.
					if (!isDestroyed()) new NosErrorDialog(SettingsChangeProfileActivity.this).show();
				}
			});
		}
	}
	
	/**
	 * Column width divides the screen width, less both margins and the gaps between columns, by
	 * the column count; on a tablet with width 1280, margin 40 and hPadding 20 this gives (1280 -
	 * 80 - 60) / 4 = 285, and on a phone with width 720, margin 30 and hPadding 20 it gives (720 -
	 * 60 - 20) / 2 = 320.
	 */
	private void updateProfiles()
	{
		AppInstance appInstance = (AppInstance) getApplication();
		boolean isTab = appInstance.isTab();
		
		ScreenRelativeMeasures screenMeasures = new ScreenRelativeMeasures(this);
		int screenWidth = (int) screenMeasures.getMyWidth();
		
		int nColumns = isTab ? 4 : 2;
		
		int hPadding = getResources().getDimensionPixelSize(R.dimen.settings_change_profile_horizontal_padding);
		int vPadding = getResources().getDimensionPixelSize(R.dimen.settings_change_profile_vertical_padding);
		int margin = getResources().getDimensionPixelSize(R.dimen.settings_change_profile_margin);
		int columnWidth = (screenWidth - margin*2 - (nColumns-1) * hPadding) / nColumns;
		
		// set margin
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) profilesGridView.getLayoutParams();
		// These side margins are the two margins subtracted in the width formula.
		params.setMargins(margin, 0, margin, 0);
		profilesGridView.setLayoutParams(params);  
		
		profilesGridView.setColumnWidth(columnWidth);
		profilesGridView.setNumColumns(nColumns);
		profilesGridView.setVerticalSpacing(vPadding);
		profilesGridView.setHorizontalSpacing(0);
		// The adapter gets the full list, placeholder included, so its positions match the click
		// handler's indexes.
		SettingsProfilesGridAdapter gridAdapter = new SettingsProfilesGridAdapter(profiles, this, (AppInstance) getApplication());
		profilesGridView.setAdapter(gridAdapter);
		
		profilesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// first item is the "create profile" placeholder
				if (position == 0)
				{
					createProfile();
				}
				else {
					selectedProfile(profiles.get(position));
				}
			}
		});
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// A child that closes without setting a result returns null data, which is ignored, so the
		// user stays on the grid.
		if (requestCode == ACTV_RETURN_CODE && intent != null)
		{
			// "created" comes from the nickname screen after the avatar screen has created and
			// activated the new profile; "activated" comes from the PIN screen. Both mean a
			// profile is now active.
			if (intent.hasExtra("created") || intent.hasExtra("activated")) // activated profile
			{
				activatedProfile();
			}
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_change_profile);
		
		backBtn = (ImageButton) findViewById(R.id.settings_change_profile_back_button);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
		profilesGridView = (GridView) findViewById(R.id.settings_change_profile_gridview);
		
		// get profiles to show
		DeviceInfo deviceInfo = (DeviceInfo) getIntent().getExtras().get("deviceInfo");
		profiles = new ArrayList<Profile>();
		// A null or empty list still leaves a grid that shows only the create cell.
		if (deviceInfo.getProfileList() != null && deviceInfo.getProfileList().size() > 0)
		{
			for (Profile profile: deviceInfo.getProfileList()) {
				profiles.add(profile);
			}
		}
		// The placeholder is inserted only after the copy, which shifts every real profile up by
		// one index.
		profiles.add(0, new Profile());
		
		// set grid view
		updateProfiles();
	}
}

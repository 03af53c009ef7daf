/*
 * Last step of profile creation: it loads the avatar list, shows it in a grid, and when an avatar
 * is tapped it sends the nickname from the "profileCreate" extra, together with the chosen avatar
 * id, to createProfile. The profile the server returns is then activated for this device. On HTTP
 * 200 it is stored through StaticClass and the screen closes with a "created" result, which the
 * nickname screen passes on. The spinner stays visible from onCreate until the grid is built or
 * loading fails.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.List;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosErrorDialog;
import pt.nos.sportingtv.services.entities.Profile;
import pt.nos.sportingtv.services.profile.ProfileWrapper;
import pt.nos.sportingtv.services.profile.entities.Avatar;
import pt.nos.sportingtv.services.profile.entities.ProfileCreate;
import pt.nos.sportingtv.settings.elements.SettingsAvatarsGridAdapter;
import pt.nos.sportingtv.utils.ScreenRelativeMeasures;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class SettingsCreateAvatarActivity extends Activity
{
	/**
	 * Read from the extra in onCreate; selectedAvatar sets the avatar id on it before sending it.
	 */
	private ProfileCreate profileCreate;
	
	/**
	 * Null until getAvatars succeeds; the grid and its click handler read from it.
	 */
	private List<Avatar> avatars;
	
	private ImageButton backBtn;
	private GridView avatarsGridView;
	private ProgressBar spinner;
	
	
	/**
	 * Makes the same activation call as the profile grid, using the id and PIN from the profile
	 * the server has just created.
	 */
	private void activateProfile(final Profile profile)
	{
		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		
		ProfileWrapper profileWrapper = new ProfileWrapper();
		profileWrapper.activateProfile(profile.getProfileId(), androidId, profile.getPin(), new Callback<Void>()
		{
			@Override
			public void onResponse(Response<Void> response, Retrofit retrofit)
			{
				if (response.code() == 200)
				{
					StaticClass.setProfile(profile);

					Intent i = new Intent();
					i.putExtra("created", true);
					setResult(RESULT_OK, i);
					finish();
				}
			}

			@Override
			public void onFailure(Throwable t) {}
		});
	}
	
	private void getAvatars()
	{
		ProfileWrapper profileWrapper = new ProfileWrapper();
		profileWrapper.getAvatars(new Callback<List<Avatar>>() {

			@Override
			public void onResponse(Response<List<Avatar>> response, Retrofit retrofit)
			{
				if (response.code() == 200)
				{
					// The returned body replaces the list, and the grid is rebuilt from it.
					avatars = response.body();
					updateAvatars();
				}
				else
				{
					// Any other answer fails as a lost connection does.
					onFailure(null);
				}
			}
			
			@Override
			public void onFailure(Throwable t)
			{
				spinner.setVisibility(View.GONE);
				// A screen already gone can show no dialog.
				if (!isDestroyed()) new NosErrorDialog(SettingsCreateAvatarActivity.this).show();
			}
		});
	}
	
	private void selectedAvatar(Avatar avatar)
	{
		// The avatar id is written onto the same object each time, so a second tap overwrites the
		// first choice before the request is sent.
		profileCreate.setAvatarId(avatar.getAvatarId());
		
		ProfileWrapper profileWrapper = new ProfileWrapper();
		profileWrapper.createProfile(profileCreate, new Callback<Profile>()
		{
			@Override
			public void onResponse(Response<Profile> response, Retrofit retrofit)
			{
				if (response.code() == 200)
				{
					Profile profile = response.body();
					// The server's profile, not the local ProfileCreate, is what gets activated
					// and stored.
					activateProfile(profile);
				}
				else
				{
					onFailure(null);
				}
			}

			@Override
			public void onFailure(Throwable t)
			{
				// A screen already gone can show no dialog.
				if (!isDestroyed()) new NosErrorDialog(SettingsCreateAvatarActivity.this).show();
			}
		});
	}
	
	/**
	 * The same width formula as the profile grid, with six columns on tablets; for width 1280,
	 * margin 40 and padding 16 it gives (1280 - 80 - 80) / 6 = 1120 / 6 = 186, with the remainder
	 * lost to integer division.
	 */
	private void updateAvatars()
	{
		AppInstance appInstance = (AppInstance) getApplication();
		boolean isTab = appInstance.isTab();
		
		ScreenRelativeMeasures screenMeasures = new ScreenRelativeMeasures(this);
		int screenWidth = (int) screenMeasures.getMyWidth();
		
		int nColumns = isTab ? 6 : 2;
		
		int padding = getResources().getDimensionPixelSize(R.dimen.settings_edit_avatar_padding);
		int margin = getResources().getDimensionPixelSize(R.dimen.settings_edit_avatar_margin);
		int columnWidth = (screenWidth - margin*2 - (nColumns-1) * padding) / nColumns;
		
		// set margin
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarsGridView.getLayoutParams();
		params.setMargins(margin, 0, margin, 0);
		avatarsGridView.setLayoutParams(params);  
		
		avatarsGridView.setColumnWidth(columnWidth);
		avatarsGridView.setNumColumns(nColumns);
		// One padding value is used both for the gap taken out of the column widths and for the
		// vertical spacing between rows.
		avatarsGridView.setVerticalSpacing(padding);
		avatarsGridView.setHorizontalSpacing(0);
		SettingsAvatarsGridAdapter gridAdapter = new SettingsAvatarsGridAdapter(avatars, this, (AppInstance) getApplication());
		avatarsGridView.setAdapter(gridAdapter);
		
		avatarsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// There is no placeholder cell here, so a grid position is also the list index.
				selectedAvatar(avatars.get(position));
			}
		});
		// The spinner is hidden once the grid has been filled, or once loading it fails.
		spinner.setVisibility(View.GONE);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings_edit_avatar);
		
		backBtn = (ImageButton) findViewById(R.id.settings_edit_avatar_back_button);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		
		spinner = (ProgressBar) findViewById(R.id.settings_edit_avatar_spinner);
		
		avatarsGridView = (GridView) findViewById(R.id.settings_edit_avatar_gridview);
		
		// profile create
		profileCreate = (ProfileCreate) getIntent().getExtras().get("profileCreate");
		
		// get all avatars
		getAvatars();
	}
}

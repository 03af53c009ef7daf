/*
 * Shows a tablet panel with the details of one programme schedule entry. The host passes in the
 * entry, a live flag and a callback interface through addEpg. onCreateView then binds the views
 * and calls populate. populate fills the title, the season/episode line, the "now" badge and the
 * icons straight from the entry, and starts an asynchronous detail request that later fills the
 * description. Taps on close and see-more are handed to the host interface.
 */
package pt.nos.sportingtv.topbar.channels.tabletonly;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.contents.ContentsWrapper;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.utils.Log;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ProgramInfoTablet extends Fragment implements View.OnClickListener {

    private ImageButton close_btn = null;
    private NosTextView when_shortcut = null;
    private NosTextView title = null;
    private NosTextView second_title = null;
    private NosTextView about = null;
    private NosTextView epg_info = null;
    private NosTextView see_more = null;
    private Content thisEpg = null;
    private boolean liveNow = false;
    private ImageView contentRestartIcon;
    private ImageView contentRecordingIcon;
    private ChannelsTabletInterface glue;
    private Content content;

    public ProgramInfoTablet() {

    }

    /**
     * Every view except the description is filled synchronously. The description only arrives
     * later, through the detail callback.
     */
    private void populate() {

        // If starting the detail request throws, the description shows an error text and the rest
        // of the panel is still filled.
        try {

            String contentId = thisEpg.getContentId();

            ContentsWrapper contentsWrapper = new ContentsWrapper();

            contentsWrapper.getDetail(contentId, new Callback<Content>() {
                @Override
                public void onResponse(final Response<Content> response, Retrofit retrofit) {

                    Log.d(response.raw().request().urlString());

                    // Only a successful response replaces content. An unsuccessful response or
                    // onFailure leaves the description as it was.
                    if (response.isSuccess()) {
                        content = response.body();

                        populateContent();
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        } catch (Exception e) {
            about.setText("Error!");
        }

        // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift between
        // live and non-live entries.
        if (liveNow) {
            when_shortcut.setText(getString(R.string.now_uppercase));
            when_shortcut.setVisibility(View.VISIBLE);
        } else {
            when_shortcut.setVisibility(View.INVISIBLE);
        }
        // The icons are only ever made visible here. When the flags are false, the icons keep the
        // visibility the layout gives them.
        if (thisEpg.showRestartIcon()) {
            contentRestartIcon.setVisibility(View.VISIBLE);
        }
        if (thisEpg.showRecordingIcon()) {
            contentRecordingIcon.setVisibility(View.VISIBLE);
        }
        title.setText(thisEpg.getMetadata().getTitle());

        // Any exception while reading the metadata is swallowed, and the second title stays as it
        // was.
        try {
            long season = thisEpg.getMetadata().getSeason();
            long episode = thisEpg.getMetadata().getEpisode();
            String programmeTitle = thisEpg.getMetadata().getTitle();
            // The line is shown only when both season and episode are positive; for example,
            // season 0 or episode 0 clears it to an empty string. When the metadata title is
            // non-empty, it is appended after a comma to the text formatted from the
            // season_episode resource.
            if (season > 0 && episode > 0 && programmeTitle != null) {
                String seaProg = getString(R.string.season_episode, season, episode);

                if (programmeTitle != null && !programmeTitle.equalsIgnoreCase("")) {
                    seaProg += ", " + programmeTitle;
                }

                second_title.setText(seaProg);
            } else {
                second_title.setText("");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs from the network callback and writes the description only when a detail body was stored
     * in content.
     */
    private void populateContent() {
        if (content != null) {
            String desc = content.getMetadata().getDescription();
            about.setText(desc);
        }
    }

    /**
     * Must be called before the view is created. onCreateView calls populate, which dereferences
     * thisEpg, and the click handler calls glue.
     */
    public void addEpg(Content epg, boolean liveNow, ChannelsTabletInterface glue) {
        this.thisEpg = epg;
        this.liveNow = liveNow;
        this.glue = glue;
    }

    @Override
    public void onClick(View v) {
        // Both buttons use this fragment as their listener, and the host decides how to close the
        // panel or show more.
        switch (v.getId()) {
            case R.id.close_btn:
                glue.closeEpgInfo();
                break;
            case R.id.see_more:
                glue.epgInfoDetails(thisEpg);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so that the fragment manager itself adds the view to the
        // container.
        View view = inflater.inflate(R.layout.program_info_tablet, container, false);

        close_btn = (ImageButton) view.findViewById(R.id.close_btn);
        close_btn.setOnClickListener(this);
        see_more = (NosTextView) view.findViewById(R.id.see_more);
        see_more.setOnClickListener(this);
        when_shortcut = (NosTextView) view.findViewById(R.id.when_shortcut);
        contentRestartIcon = (ImageView) view.findViewById(R.id.contentRestartIcon);
        contentRecordingIcon = (ImageView) view.findViewById(R.id.contentRecordingIcon);
        title = (NosTextView) view.findViewById(R.id.title);
        second_title = (NosTextView) view.findViewById(R.id.second_title);
        about = (NosTextView) view.findViewById(R.id.about);
        epg_info = (NosTextView) view.findViewById(R.id.epg_info);

        // populate runs only after every view reference is bound, because it writes to the views
        // directly.
        populate();

        Log.d("To show: " + thisEpg.getMetadata().getTitle());

        return view;
    }
}

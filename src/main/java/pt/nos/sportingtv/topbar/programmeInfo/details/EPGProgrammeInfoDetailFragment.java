/*
 * Detail tab for an EPG programme. newInstance packs the Content, reference colour resource and
 * major action into arguments, and onCreate restores them. onCreateView inflates the layout and
 * lets the base bind the shared views, then fills title, episode, description, progress, icons, a
 * summary line, cover, channel logo and disclaimer. The play button walks the action list supplied
 * through addActions and starts the first "watch" action. Non-live content goes through
 * EPGStreamingActionManager.watch with its own asset id; live content goes through getUrlToStream
 * and goToStream with the airing channel's asset id.
 */
package pt.nos.sportingtv.topbar.programmeInfo.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.ActionButton;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.player.PlayerActivity;
import pt.nos.sportingtv.services.entities.Action;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.Metadata;
import pt.nos.sportingtv.services.videopath.VideopathWrapper;
import pt.nos.sportingtv.services.videopath.entities.Videopath;
import pt.nos.sportingtv.topbar.programmeInfo.action.EPGStreamingActionManager;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.DataToString;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.Mage;
import pt.nos.sportingtv.utils.Miscellaneous;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EPGProgrammeInfoDetailFragment extends BaseProgrammeInfoDetailFragment {

    private static final String CONTENT_KEY = "CONTENT";

    private static final String REFERENCE_COLOR_KEY = "REFERENCE_COLOR";

    private static final String MAJOR_ACTION_KEY = "MAJOR_ACTION";

    /**
     * Bound in onCreateView from either of two ids; updateMajorAction and the click listener both
     * dereference it.
     */
    private ActionButton actionPlay;

    /**
     * This action from the arguments decides the play button's look; null hides the button.
     */
    private Action majorAction;

    /**
     * Supplied from outside through addActions rather than from arguments, so it is not restored
     * with the fragment. While it is null, the play button does nothing.
     */
    private List<Action> actions;

    private LinearLayout metadataIconsContainer;

    /**
     * Builds a summary from up to four parts in fixed order: schedule, rating, genre, duration. It
     * skips empty parts and joins the rest with " | ", so rating "R" and genre "G" alone give "R |
     * G". Returns null when no part applies or when date parsing throws ParseException.
     */
    private String getContentResume(String startTime, String endTime, Metadata metadata) {
        String contentResume = null;
        try {
            StringBuilder contentResumeBuilder = new StringBuilder();
            List<String> resumeInformations = new ArrayList<>();
            // The schedule needs both start and end times; if either is missing, it is left out.
            if (startTime != null && endTime != null) {
                String hour = DataToString.getStringToDate(
                        getContext(), startTime, endTime) + " " + DataToString
                        .getScheduleString(getContext(), startTime, endTime);
                resumeInformations.add(hour);
            }
            if (metadata != null) {
                if (metadata.getRatingDisplay() != null && !metadata.getRatingDisplay().isEmpty()) {
                    resumeInformations.add(metadata.getRatingDisplay());
                }
                if (metadata.getGenreDisplay() != null && !metadata.getGenreDisplay().isEmpty()) {
                    resumeInformations.add(metadata.getGenreDisplay());
                }
                if (metadata.getDuration() > 0) {
                    String duration = getString(R.string.duration_string, metadata.getDuration());
                    resumeInformations.add(duration);
                }
            }

            if (resumeInformations.size() > 0) {
                // Appends a separator after every part but the last, then the last alone, so there
                // is no trailing " | ".
                for (int i = 0; i < resumeInformations.size() - 1; i++) {
                    contentResumeBuilder.append(resumeInformations.get(i)).append(" | ");
                }
                contentResumeBuilder.append(resumeInformations.get(resumeInformations.size() - 1));
                contentResume = contentResumeBuilder.toString();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return contentResume;
    }

    /**
     * Remote actions are named "remote_" plus the local action, with "resume" mapped to "watch",
     * so resume and watch share one remote action. The first case-insensitive match wins;
     * otherwise the result is null.
     */
    private Action getRemoteAction(String actionAction) {
        actionAction = actionAction.equalsIgnoreCase("resume") ?
                "watch" :
                actionAction;

        actionAction = "remote_" + actionAction;
        for (Action action : actions) {
            if (action.getAction().equalsIgnoreCase(actionAction)) {
                return action;
            }
        }
        return null;
    }

    /**
     * Uses the same naming rule, but the match is case-sensitive and the action must also carry an
     * "OfferingId" property equal to offeringId. That property's value is read without a check on
     * any action whose name matches.
     */
    private Action getRemoteAction(String actionAction, String offeringId) {
        actionAction = actionAction.equalsIgnoreCase("resume") ?
                "watch" :
                actionAction;

        actionAction = "remote_" + actionAction;
        for (Action action : actions) {
            if (action.getAction().equals(actionAction) ) {
                if ((action.getProperty("OfferingId")).getValue().equals(offeringId)) {
                    return action;
                }

            }
        }
        return null;
    }

    /**
     * Fetches the stream path for id and hands over to goToStream on any response, including a
     * non-success one, which passes the empty path and a null session id. onFailure only logs.
     */
    private void getUrlToStream(final String id, final Action action)  {
        new VideopathWrapper(getContext()).getVideopath
                (id, new Callback<Videopath>() {
                    @Override
                    public void onFailure(Throwable t) {
                        Log.e("Videopath onFailure " + t
                                        .getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(Response<Videopath> response, Retrofit retrofit) {
                        String path = "";
                        String sessionId = null;
                        if (response.isSuccess()) {
                            final Videopath videopath = response.body();
                            path = videopath.getPath();
                            sessionId = videopath.getSessionId();
                        }

                            goToStream(Miscellaneous.manageURL(path), action, sessionId, id);

                    }
                });
    }


    private void goToStream(String url, Action action, String sessionId, String assetId)  {
        try {
            // Live content needs only the asset id under "content"; the URL, action and session id
            // are not used in this branch. Coming from the play button's live case, isLiveEvent is
            // checked again here against the same content.
            if (Miscellaneous.isLiveEvent(content)) {
                startActivity(
                                       new Intent(getContext(), PlayerActivity.class)
                                               .putExtra("content", assetId)
                                               .putExtra("prefer_extension_decoders", false)
                                               .setAction(
                                                               "com.google.android.exoplayer.demo.action.VIEW"));
            } else {
                Log.d("ETIDO", "inside EPGProgrammeInfoDetailFragment action: " + action + " remoteAction: " + getRemoteAction(action.getAction()) + "sessionId: " + sessionId + "assetId: " + assetId);
                // Built like the intent in EPGStreamingActionManager.watch, with the URL passed
                // through Miscellaneous.manageURL before parsing.
                Intent intent = new Intent(getContext(), PlayerActivity.class)
                                .setData(Uri.parse(Miscellaneous
                                                           .manageURL(url)))
                                .putExtra("title", content.getMetadata()
                                                .getTitle())
                                .putExtra("contentid", content.getContentId())
                                .putExtra("nolivecontent", content)
                                .putExtra("action", action)
                                .putExtra("trailer", false)
                                .putExtra("prefer_extension_decoders", false)
                                .setAction(
                                                "com.google.android.exoplayer.demo.action.VIEW");


                // getRemoteAction scans actions again on each use; a null result leaves the extra
                // out.
                if (getRemoteAction(action.getAction()) != null)
                    intent.putExtra("remoteAction", getRemoteAction(action.getAction()));

                // A positive bookmark is passed only for "resume"; resume without one adds
                // nothing, and other actions pass 0.
                if (action.getAction().equalsIgnoreCase("resume")) {

                    if (content.getPersonalSettings() != null && content.getPersonalSettings()
                            .getLastBookmark() > 0) {
                        intent.putExtra("lastbookmark", content.getPersonalSettings()
                                .getLastBookmark());
                    }
                } else {
                    intent.putExtra("lastbookmark", 0);
                }
                startActivity(intent);
            }
        } catch (Exception e) { Log.e("PAZ", e.getMessage());}
    }

    /**
     * Requires an attached activity whose application is an AppInstance.
     */
    private boolean isTab() {
        return ((AppInstance) getActivity().getApplication()).isTab();
    }

    /**
     * Content and Action go into the Bundle as Serializable, so onCreate can read them back from
     * the arguments after recreation.
     */
    public static EPGProgrammeInfoDetailFragment newInstance(Content content, int referenceColor, Action majorAction) {
        EPGProgrammeInfoDetailFragment fragment = new EPGProgrammeInfoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(CONTENT_KEY, content);
        args.putInt(REFERENCE_COLOR_KEY, referenceColor);
        args.putSerializable(MAJOR_ACTION_KEY, majorAction);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any action other than null or "watch" leaves the button in its layout mode and visibility.
     */
    private void updateMajorAction() {
        if(majorAction == null) {
            actionPlay.setVisibility(View.GONE);
        }
        else if (majorAction.getAction().equalsIgnoreCase("watch")) {
                actionPlay.setMode(ActionButton.ActionButtonMode.PLAY);
        }
    }

    /**
     * Stores the list reference, which each tap and getRemoteAction read later.
     */
    public void addActions(List<Action> actions) {
        this.actions = actions;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected from newInstance; onCreateView dereferences content, so it must
        // be set by then.
        if (getArguments() != null) {
            content = (Content) this.getArguments()
                            .getSerializable(CONTENT_KEY);
            referenceColor = this.getArguments()
                            .getInt(REFERENCE_COLOR_KEY);
            majorAction =(Action) this.getArguments()
                    .getSerializable(MAJOR_ACTION_KEY);
        }
        // Picasso logging and cache indicators are enabled only when the debug constant is set.
        if (Constants.PICASSO_DEBUG) {
            Picasso.with(getContext()).setLoggingEnabled(true);
            Picasso.with(getContext()).setIndicatorsEnabled(true);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and stored before super.onCreateView, since the base binds its
        // views from this field.
        view = inflater
                        .inflate(R.layout.fragment_epgprogramme_info_detail, container, false);
        super.onCreateView(inflater, container, savedInstanceState);

        actionPlay = (ActionButton) view.findViewById(R.id.actionPlay);

        // fall back to the alternative button id when actionPlay is not in the layout
        if (actionPlay == null) {
            actionPlay = (ActionButton) view.findViewById(R.id.actionPlayButton);
        }

        actionPlay.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (actions != null) {
                    try {
                        // The loop returns after the first "watch" action, live or not, so one
                        // tap starts one request.
                        for (Action action : actions) {
                            if (action.getAction()
                                    .equalsIgnoreCase("watch")) {
                                // Non-live content streams the content's own asset id, while live
                                // content streams the airing channel's asset id.
                                if (!Miscellaneous.isLiveEvent(content)) {
                                    String assetId = content.getAssetId();
                                    Action remoteAction = getRemoteAction(action.getAction());
                                    EPGStreamingActionManager.watch(getContext(), assetId, action, remoteAction, content);
                                    return;
                                } else {
                                    getUrlToStream(content.getAiringChannel().getAssetId(), action);
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) { android.util.Log.e("PAZ", "play failed", e);}
                }
            }
        });

        updateMajorAction();

        // This is the same view the base bound as episode, looked up again locally.
        NosTextView epsode = (NosTextView) view.findViewById(R.id.episode);
        ImageView logoImage = (ImageView) view.findViewById(R.id.logoImage);

        setViewsCount(content.getNumberOfViews());
        if (content.getMetadata() != null) {
            Metadata metadata = content.getMetadata();
            setTitle(metadata);
            // Season and episode text is set only when both numbers are positive, for example
            // season 2 episode 5 through the season_episode format.
            if (metadata.getSeason() > 0 && metadata.getEpisode() > 0) {
                setText(epsode, getString(R.string.season_episode,
                                metadata.getSeason(),
                                metadata.getEpisode()));
            }
            if (metadata.getSubTitle() != null && !metadata.getSubTitle()
                            .equals("")) {
                // The subtitle follows the season and episode text after a comma, or stands alone
                // when there is none.
                epsode.setText(epsode.getText().length() > 0 ? epsode.getText() + ", " + metadata.getSubTitle() : metadata.getSubTitle());
            }
            // Description and progress are filled only when Metadata is present, since both read
            // from it.
            setDescription(metadata);
            setProgress(metadata);
        }
        metadataIconsContainer = (LinearLayout) view.findViewById(R.id.metadataIconsContainer);

        // The icon row is optional in the layout.
        if (metadataIconsContainer != null) {
            setMetaDataDescriptionIcons(metadataIconsContainer, content);
        }

        String contentResume = getContentResume(content.getUtcDateTimeStart(),
                        content.getUtcDateTimeEnd(),
                        content.getMetadata());
        if (contentResume != null) {
            NosTextView metadataDescription = (NosTextView) view
                            .findViewById(R.id.metadataDescription);
            metadataDescription.setText(contentResume);
            // setText both sets the text and makes the view visible.
            setText(metadataDescription, contentResume);
        }

        int width, height;
        // Phones size the cover from the 750 by 420 reference through relativeMeasures; tablets
        // use dimension resources scaled by BLUR_IMAGE_MULTIPLIER.
        if (!isTab()) {
            width = (int) relativeMeasures.getNewMeasure(750);
            height = (int) relativeMeasures.getNewMeasure(420);
        } else {
            width = (int) (getResources().getDimension(R.dimen.programme_info_detail_epg_width)
                            * Constants.BLUR_IMAGE_MULTIPLIER);
            height = (int) (getResources().getDimension(R.dimen.programme_info_detail_epg_height)
                            * Constants.BLUR_IMAGE_MULTIPLIER);
        }
        setCoverImage(width, height);

        // The channel logo needs an airing channel with at least one image. The first image's URL
        // goes to Mage without a size, and Picasso loads it unresized.
        if (content.getAiringChannel() != null && content.getAiringChannel().getImages() != null
                && content.getAiringChannel().getImages().size() > 0) {
            final String url = Mage.getUrl(StaticClass.getMyBootstrap().getService("mage")
                            .getUrl(), StaticClass.getMyBootstrap().getAppClientId(),
                            content.getAiringChannel().getImages().get(0).getUrl());
            Picasso.with(getContext()).load(url).into(logoImage);
        }
        // Runs last because it reads content and referenceColor, which onCreate set.
        setDisclamer();
        return view ;
    }

}

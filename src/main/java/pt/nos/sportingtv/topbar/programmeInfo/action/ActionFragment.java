/*
 * Shows a content's actions as a tappable list and carries out the chosen one. onCreate reads the
 * actions, content, colour and event-bus id from the arguments. From these it works out whether
 * the content is VOD or a live event, and which asset id to play. A click goes through
 * manageActionClick. Watch, resume and trailer fetch a video path and launch PlayerActivity
 * through getUrlToStream and goToStream. go_to_main_asset opens the parent content's programme
 * info. Submit actions POST, pop the back stack and post a RefreshAction. Any other action opens a
 * nested ActionFragment that lists its sub-actions.
 */
package pt.nos.sportingtv.topbar.programmeInfo.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.text.ParseException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.events.RefreshAction;
import pt.nos.sportingtv.player.PlayerActivity;
import pt.nos.sportingtv.services.contents.ContentsWrapper;
import pt.nos.sportingtv.services.entities.Action;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.entities.NodeItemType;
import pt.nos.sportingtv.services.entities.Offering;
import pt.nos.sportingtv.services.entities.Property;
import pt.nos.sportingtv.services.videopath.VideopathWrapper;
import pt.nos.sportingtv.services.videopath.entities.Videopath;
import pt.nos.sportingtv.topbar.programmeInfo.MainProgrammeInfo;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.Miscellaneous;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public final class ActionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = ActionFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back in onCreate. Both sides must use these same
     * constants.
     */
    private static final String BACK_FRAGMENT_TAG_KEY = "BACK_FRAMENT_TAG_ID";
    private static final String ACTIONS_KEY = "ACTIONS";
    private static final String CONTENT_KEY = "CONTENT";
    private static final String REFERENCE_COLOR_KEY = "REFERENCE_COLOR_ID";
    private static final String EVENT_BUS_ID_KEY = "EVENT_BUS_ID";

    /**
     * Asset played for non-VOD content: the airing channel's asset for a live event, otherwise the
     * content's own. It stays null for VOD, for null content, or when the live-event check throws.
     */
    private String assetId;
    private ImageView programmeInfoBackButton;
    private ArrayList<Action> actions;
    private ListView actionList;
    private ActionAdapter adapter;
    private Content content;
    private View view;
    private int referenceColor;
    private AppInstance appInstance;
    private String backFragmentTag;
    /**
     * Set once in onCreate. goToStream picks its intent by testing isVOD first, then isLiveEvent.
     */
    private boolean isLiveEvent, isVOD = false;
    private String eventBusId;

    /**
     * Maps the action name to its remote twin, with "resume" treated as "watch", so "resume" looks
     * for "remote_watch". The match ignores case and returns the first hit, or null if there is
     * none.
     */
    private Action getRemoteAction(String action) {

        if(action.equalsIgnoreCase("resume")) action = "watch";
        action = "remote_" + action;

        for (Action remoteAction: actions){
            if(remoteAction.getAction().equalsIgnoreCase(action))
                return remoteAction;
        }

        return null;
    }

    /**
     * Unlike the overload above, the name match is case-sensitive, and the action's OfferingId
     * property must also equal parentOfferingId. For example, watch_trailer with offering X needs
     * remote_watch_trailer carrying OfferingId X.
     */
    private Action getRemoteAction(String action, String parentOfferingId){

        if(action.equalsIgnoreCase("resume")) action = "watch";
        action = "remote_" + action;

        for (Action remoteAction :actions){
            if(remoteAction.getAction().equals(action) && remoteAction.getProperty("OfferingId").getValue().equals(parentOfferingId))
                return remoteAction;
        }

        return null;
    }

    /**
     * Shorthand for a request that is not a trailer.
     */
    private void getUrlToStream(String assetId, Offering offering, Action action) {
        getUrlToStream(assetId, offering, false, action);
    }

    /**
     * A failed response starts playback only for a live event, whose player looks up the
     * channel's path itself (offset 0); otherwise nothing starts. A transport failure is only
     * logged.
     */
    private void getUrlToStream(final String assetId, final Offering offering, final boolean isTrailer, final Action action) {

        VideopathWrapper videopathWrapper = new VideopathWrapper(getContext());
        videopathWrapper.getVideopath(assetId, new Callback<Videopath>() {
            @Override
            public void onResponse(Response<Videopath> response, Retrofit retrofit) {

                if(getActivity() == null) return; // left before the path arrived: nothing starts
                if(response.isSuccess()){

                    Videopath videopath = response.body();
                    String url = videopath.getPath();
                    String mediaSessionId = videopath.getSessionId();
                    // The videopath offset is cast to long and becomes the player's offset extra.
                    long offsetVideopath = (long) videopath.getOffset();
                    Log.e("jdoe", "response.isSuccess: " + response.isSuccess() + "offset: " + offsetVideopath);
                    // The path is requested for the assetId parameter, which is a preview asset
                    // for trailers, but goToStream is given the fragment's assetId field.
                    goToStream(Miscellaneous.manageURL(url), offering, isTrailer, action, ActionFragment.this.assetId, mediaSessionId, offsetVideopath);
                }else if(isLiveEvent){
                    Log.e("jdoe", "response.isNotSuccess: " + response.isSuccess() + "offset: " + 0);
                    goToStream(null, offering, isTrailer, action, ActionFragment.this.assetId, null, 0);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e(TAG, "Videopath onFailure " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Three paths: VOD passes the content and its bookmark, a live event passes only the asset id,
     * and anything else passes the URL plus the matching remote action (and, on resume, the bookmark).
     */
    private void goToStream(final String url, final Offering offering, final boolean isTrailer, final Action action, String assetId, String mediaSessionId, long offset) {
        // isVOD and isLiveEvent are never both true, since isLiveEvent is only worked out for
        // non-VOD content.
        if(isVOD){
            Intent mpdIntent = new Intent(getContext(), PlayerActivity.class)
                    .setData(Uri.parse(url))
                    .putExtra("title", content.getMetadata().getTitle())
                    .putExtra("contentid", content.getContentId())
                    .putExtra("nolivecontent", content)
                    .putExtra("trailer", isTrailer)
                    .putExtra("action", action)
                    .putExtra("offset", offset)
                    .putExtra("prefer_extension_decoders", false)
                    .setAction("com.google.android.exoplayer.demo.action.VIEW");

            // lastbookmark is added only for resume with a positive bookmark, so watch and trailer
            // never carry it.
            if (action != null && action.getAction().equalsIgnoreCase("resume") && content.getPersonalSettings() != null && content.getPersonalSettings().getLastBookmark() > 0)
                mpdIntent.putExtra("lastbookmark", content.getPersonalSettings().getLastBookmark());

            startActivity(mpdIntent);

        }else if(isLiveEvent){
            Log.e(TAG, "isLiveEvent: " + isLiveEvent + "assetId: " + assetId);
            Intent mpdIntent;

            Log.e("jdoe", "before Intent mpdIntent offset: " + offset);

            // No data URI is set in this branch: the player gets the asset id under "content" plus
            // the offset, and url is not used.
            mpdIntent = new Intent(getContext(), PlayerActivity.class)
                    .putExtra("content", assetId)
                    .putExtra("title", content.getMetadata().getTitle())
                    .putExtra("offset", offset)
                    .putExtra("prefer_extension_decoders", false)
                    .setAction("com.google.android.exoplayer.demo.action.VIEW");

            startActivity(mpdIntent);
        }
        else{
            Log.e(TAG, "isNotLiveEvent: " + isLiveEvent);
            Log.d("JDOE", "isNotLiveEvent url:" + url);

            Intent mpdIntent = new Intent(getContext(), PlayerActivity.class)
                    .setData(Uri.parse(Miscellaneous.manageURL(url)))
                    .putExtra("title", content.getMetadata().getTitle())
                    .putExtra("action", action)
                    .putExtra("offset", offset)
                    .putExtra("remoteAction", getRemoteAction(action.getAction()))
                    .putExtra("contentid", content.getContentId())
                    .putExtra("nolivecontent", content)
                    .putExtra("prefer_extension_decoders", false)
                    .setAction("com.google.android.exoplayer.demo.action.VIEW");
            if (action.getAction().equalsIgnoreCase("resume") && content.getPersonalSettings() != null && content.getPersonalSettings().getLastBookmark() > 0)
                mpdIntent.putExtra("lastbookmark", content.getPersonalSettings().getLastBookmark());
            startActivity(mpdIntent);
        }
    }

    /**
     * Matches the four recording-deletion actions, ignoring case. On a successful POST, these pop
     * back to the programme-info entry instead of only the action stack.
     */
    private boolean isDeleteRecordingAction(Action action){
        return action.getAction().equalsIgnoreCase("DELETE_SERIES_EPISODE")
                || action.getAction().equalsIgnoreCase("DELETE_SERIES_SEASON")
                || action.getAction().equalsIgnoreCase("DELETE_SERIES_ALL_SEASONS")
                || action.getAction().equalsIgnoreCase("DELETE_SINGLE_RECORDING");
    }

    /**
     * Branches are tested in order: watch/resume, start_over (which does nothing), watch_trailer,
     * go_to_main_asset, submit without parameters, submit with parameters, and finally a nested
     * sub-action list.
     */
    private void manageActionClick(final Action action){

        Log.d("ROE", "Click on action " + action.getAction());

        // For VOD, watch and resume play the content's own asset with the action's offering.
        if(action.getAction().equalsIgnoreCase("watch") || action.getAction().equalsIgnoreCase("resume")) {
            if(isVOD) //Watch and Resume Remote Action
                getUrlToStream(content.getAssetId(), content.getOffering(action.getProperty("OfferingId").getValue()), action);
            else
                getUrlToStream(assetId, null, action);

        } else if(action.getAction().equalsIgnoreCase("start_over")){

        } else if(action.getAction().equalsIgnoreCase("watch_trailer")){ //Trailer Remote Action
            // A trailer plays the offering's preview asset. Its remote action must match both the
            // name and the OfferingId.
            Offering offering = content.getOffering(action.getProperty("OfferingId").getValue());
            Action remoteAction = getRemoteAction(action.getAction(), action.getProperty("OfferingId").getValue());
            getUrlToStream(offering.getPreviewAssetId(), offering, true, remoteAction);

        } else if(action.getAction().contains("go_to_main_asset")){
            // go_to_main_asset is matched by substring, so any action name containing it lands
            // here. Without a ParentContentId property the click does nothing.
            final Property property = action.getProperty("ParentContentId");
            if (property != null){

                ContentsWrapper contentsWrapper = new ContentsWrapper();

                contentsWrapper.getDetail(property.getValue(), new Callback<Content>() {
                    @Override
                    public void onResponse(Response<Content> response, Retrofit retrofit) {
                        if(response.isSuccess()){
                            Content content = response.body();

                            // A response arriving after the fragment has detached opens nothing.
                            if(content != null && getActivity() != null){
                                // The NodeItem only carries the parent's id and title into
                                // newInstance.
                                NodeItem nodeItem = new NodeItem();
                                nodeItem.setNodeItemId(property.getValue());
                                nodeItem.setContent(content);
                                nodeItem.setTitle(content.getMetadata().getTitle());
                                nodeItem.setType(NodeItemType.CONTENT);

                                MainProgrammeInfo fragment = MainProgrammeInfo.newInstance(nodeItem.getContent().getContentId(), nodeItem.getTitle(), referenceColor);
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
                                ft.add(R.id.fragment_container, fragment);
                                // This named back-stack entry is the target a later successful
                                // delete-recording pop removes inclusively.
                                ft.addToBackStack(Constants.FRAGMENT_MAIN_PROGRAMME_INFO);
                                // Allows the commit even after the activity has saved its state,
                                // which a late network response can run into.
                                ft.commitAllowingStateLoss();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
            }
        } else if (action.getSubmitAction() != null && (action.getSubmitAction().getParameters() == null || action.getSubmitAction().getParameters().size() == 0)) {

            ContentsWrapper contentsWrapper = new ContentsWrapper();

            // Null or empty parameters use the genericPOST overload without parameters. A failed
            // response or transport error leaves the screen as it is.
            contentsWrapper.genericPOST(action.getSubmitAction().getPath(), new Callback<Void>() {
                @Override
                public void onResponse(Response<Void> response, Retrofit retrofit) {
                    if(response.isSuccess()){
                        // Pop the back stack up to and including the named entry
                        if(isDeleteRecordingAction(action)){
                            if(getActivity() != null && getActivity().getSupportFragmentManager() != null)
                                getActivity().getSupportFragmentManager().popBackStack(Constants.FRAGMENT_MAIN_PROGRAMME_INFO, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } else {
                            if(getActivity() != null && getActivity().getSupportFragmentManager() != null)
                                getActivity().getSupportFragmentManager().popBackStack(Constants.FRAGMENT_ACTION_STACK_KEY, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }

                        // The refresh is posted only on success and carries the eventBusId that is
                        // handed down through each nested ActionFragment.
                        EventBus.getDefault().post(new RefreshAction(eventBusId));
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });

            Log.d(TAG, "DO POST");

        } else if (action.getSubmitAction() != null && action.getSubmitAction().getParameters() != null){

            ContentsWrapper contentsWrapper = new ContentsWrapper();

            // Reached only with a non-empty parameter list, because null or empty lists were taken
            // by the branch above.
            contentsWrapper.genericPOST(action.getSubmitAction().getPath(), action.getSubmitAction().getParameters(), new Callback<Void>() {
                @Override
                public void onResponse(Response<Void> response, Retrofit retrofit) {
                    if(response.isSuccess()){

                        // As in the branch above, a response that arrives after detach pops nothing.
                        if(getActivity() != null)
                            getActivity().getSupportFragmentManager().popBackStack(Constants.FRAGMENT_ACTION_STACK_KEY, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        EventBus.getDefault().post(new RefreshAction(eventBusId));
                    }
                }

                @Override
                public void onFailure(Throwable t) {

                }
            });

        } else{
            // The back tag is built from TAG and the action name, for example
            // "ActionFragment_record". The child gets this action's sub-actions with the same
            // content, colour and eventBusId.
            Fragment fragment = newInstance(TAG + "_" + action.getAction(), (ArrayList<Action>) action.getSubActions(), content, referenceColor, eventBusId);

            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            // This fragment is hidden, not replaced, so pressing back removes the unnamed entry
            // and shows this list again.
            ft.hide(this);
            ft.add(R.id.fragment_container, fragment);
            ft.addToBackStack(null);
            Log.d(TAG, "FragmentTag: " + TAG + "_" + action.getAction());
            ft.commit();
        }

    }


    /**
     * Action and Content go in as Serializable extras, so both must be serializable for the bundle
     * to survive a state save.
     */
    public static Fragment newInstance(String backFragmentTag, ArrayList<Action> actions, Content content, int referenceColorId, String eventBusId){
        Bundle bundle = new Bundle();
        bundle.putSerializable(ACTIONS_KEY, actions);
        bundle.putSerializable(CONTENT_KEY, content);
        bundle.putString(BACK_FRAGMENT_TAG_KEY, backFragmentTag);
        bundle.putString(EVENT_BUS_ID_KEY, eventBusId);
        bundle.putInt(REFERENCE_COLOR_KEY, referenceColorId);
        Fragment fragment = new ActionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        // The back button defers to the activity, which pops the top back-stack entry.
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appInstance = (AppInstance) getActivity().getApplication();

        if(getArguments() != null){
            actions = (ArrayList<Action>) getArguments().getSerializable(ACTIONS_KEY);
            content = (Content) getArguments().getSerializable(CONTENT_KEY);
            referenceColor = getArguments().getInt(REFERENCE_COLOR_KEY);
            eventBusId = getArguments().getString(EVENT_BUS_ID_KEY);
            // With no content, isVOD and isLiveEvent stay false, so goToStream would take its last
            // branch.
            if(content != null){
                isVOD = Miscellaneous.isVOD(content.getType());
                if(isVOD){
                    if(content.getOfferings() != null){
                    }
                }
                else {
                    try {
                        isLiveEvent = Miscellaneous.isLiveEvent(content);
                        // A ParseException leaves isLiveEvent false and assetId null.
                        assetId = isLiveEvent ? content.getAiringChannel().getAssetId() : content.getAssetId();
                    } catch (ParseException e) {
                    }
                }
            }

            // Defaults to null when the argument is absent.
            backFragmentTag = getArguments().getString(BACK_FRAGMENT_TAG_KEY, null);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_action, container, false);

        programmeInfoBackButton = (ImageView) view.findViewById(R.id.programmeInfoBackButton);
        programmeInfoBackButton.setOnClickListener(this);

        actionList = (ListView) view.findViewById(R.id.actionList);
        adapter = new ActionAdapter(getContext());
        // The adapter keeps the argument list itself, so the rows show exactly the actions this
        // fragment received.
        adapter.set(actions);
        actionList.setAdapter(adapter);
        actionList.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // getItemAtPosition returns the adapter's Action for the tapped row.
        manageActionClick((Action) adapterView.getItemAtPosition(i));
    }
}

/*
 * Displays the programme info screen for one content id or one node item: a title bar, a tabbed
 * pager of info pages, an actions button and, on tablets, a separate detail pane over a blurred
 * background. onCreateView reads the factory arguments, creates a ProgrammeInfoContainer and
 * starts asynchronous requests whose results are passed to that container. The container reports
 * back through onDataLoad, which fills the pager and the actions, and through onDetailLoad, which
 * places the detail fragment. The screen's tag also serves as its event bus id. While the fragment
 * is started, a matching RefreshAction re-fetches the actions that the actions button later hands
 * to ActionFragment.
 */
package pt.nos.sportingtv.topbar.programmeInfo;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.events.RefreshAction;
import pt.nos.sportingtv.services.contents.ContentsWrapper;
import pt.nos.sportingtv.services.entities.Action;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.Image;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.entities.NodeItemType;
import pt.nos.sportingtv.services.store.StoreWrapper;
import pt.nos.sportingtv.topbar.control.PagerSlidingTabStrip;
import pt.nos.sportingtv.topbar.programmeInfo.action.ActionFragment;
import pt.nos.sportingtv.topbar.programmeInfo.details.BaseProgrammeInfoFragment;
import pt.nos.sportingtv.topbar.programmeInfo.interfaces.OnProgrammeInfoDataLoadListener;
import pt.nos.sportingtv.utils.BlurTransformation;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.Mage;
import pt.nos.sportingtv.utils.Miscellaneous;

import retrofit.Response;
import retrofit.Retrofit;

public final class MainProgrammeInfo extends Fragment implements View.OnClickListener, OnProgrammeInfoDataLoadListener {
    private static String TITLE_KEY = "TITLE_KEY";
    private static String CONTENT_ID_KEY = "CONTENT_ID_KEY";
    private static String NODE_ITEM_KEY = "NODE_ITEM_KEY";
    private static String COLOR_KEY = "COLOR_KEY";
    private static String BASE_FRAGMENT_TAG = "ACTION_ENTRY";
    private PagerSlidingTabStrip tabsStrip;
    private OnFragmentInteractionListener mListener;
    private ProgrammeInfoFragmentPagerAdapter pageAdapter;

    private NosTextView title;
    private ImageView programmInfoActionsButton;
    private ImageView programmInfoBackButton;
    private ImageView programmInfoActionPlayButton;
    /**
     * Holds a color resource id, not a color value. It goes to setIndicatorColorResource and is
     * forwarded to the container, its pages and ActionFragment.
     */
    private int referenceColor;
    /**
     * Identifies this screen: the content id when one is known, otherwise the node item id. It is
     * reused as the event bus id and in the detail container's fragment tag.
     */
    private String tag;
    private String titleText;
    private String contentId;
    private ProgrammeInfoContainer programmeInfoContainer;
    private NodeItem nodeItem;
    /**
     * Actions offered by the actions button. initActions fills them after the pages load, and
     * refresh events replace them.
     */
    private ArrayList<Action> subActions;
    private Content content;
    private FrameLayout detailContainer;
    private ProgressBar pbar;
    private View view;
    private ImageView blurCover;
    private String eventBusId;

    /**
     * Picks the tab whose title equals the localized detail string; for example, pages titled
     * [Info, Detail, More] give 1. Without such a tab, it falls back to the second page when there
     * are at least two pages, and to 0 for one page or none.
     */
    private int getStartTabIndex(List<BaseProgrammeInfoFragment> pages) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getTabTitle().equals(getString(R.string.detail))) {
                return i;
            }
        }

        return pages.size() > 1 ? 1 : 0;
    }

    /**
     * The actions button only becomes visible with a non-empty list. Null or empty input changes
     * nothing, so the button keeps its layout visibility and subActions keeps its previous value.
     */
    private void initActions(List<Action> actions) {
        if (actions != null && actions.size() > 0) {
            programmInfoActionsButton.setVisibility(View.VISIBLE);

            // The cast needs an ArrayList instance. When called from onDataLoad, any exception
            // raised here is swallowed there.
            subActions = (ArrayList<Action>) actions;

            if (programmeInfoContainer != null) {
                programmeInfoContainer.addActions(actions);
            }
        }
    }

    /**
     * Once the detail is loaded, the VOD check on the content type decides. Before that, the check
     * is whether the node item is a person, so nodeItem must be non-null whenever content is still
     * null.
     */
    private boolean isLikeVodScreen() {
        return content != null ?
                Miscellaneous.isVOD(content.getType()) :
                nodeItem.getType().equals(NodeItemType.PERSON);
    }

    /**
     * Any failure while reading the application, such as getActivity returning null when the
     * fragment is detached, counts as the phone layout.
     */
    private boolean isTab() {
        try {
            return ((AppInstance) getActivity().getApplication()).isTab();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only the first image of the content is used, so a content without images gets no blurred
     * background.
     */
    private void loadBlurBackground(Content response) {
        if (response != null) {
            if (response.getImages() != null && response.getImages().size() > 0) {
                Image image = response.getImages().get(0);
                loadBlurImage(image.getUrl());
            }
        }
    }

    private void loadBlurBackground(NodeItem items) {
        if (items != null && items.getTileImage() != null) {
            loadBlurImage(items.getTileImage().getUrl());
        }
    }

    /**
     * The requested size comes from the VOD or schedule-entry dimension resources, scaled by
     * BLUR_IMAGE_MULTIPLIER and truncated to whole pixels by the int cast.
     */
    private void loadBlurImage(String imageURI) {
        int w;
        int h;

        if (isLikeVodScreen()) {
            w = (int) (getResources().getDimension(R.dimen.programme_info_detail_vod_width) * Constants.BLUR_IMAGE_MULTIPLIER);
            h = (int) (getResources().getDimension(R.dimen.programme_info_detail_vod_height) * Constants.BLUR_IMAGE_MULTIPLIER);
        } else {
            w = (int) (getResources().getDimension(R.dimen.programme_info_detail_epg_width) * Constants.BLUR_IMAGE_MULTIPLIER);
            h = (int) (getResources().getDimension(R.dimen.programme_info_detail_epg_height) * Constants.BLUR_IMAGE_MULTIPLIER);
        }


        // The URL combines the base URL of the bootstrap's "mage" service, the app client id, the
        // image path and the computed width and height.
        final String imageUrl = Mage.getUrl(
                StaticClass.getMyBootstrap().getService("mage").getUrl(),
                StaticClass.getMyBootstrap().getAppClientId(),
                imageURI,
                w,
                h);

        // Picasso blurs the downloaded image with BLUR_RADIUS before setting it on blurCover. Both
        // callbacks only log, so a failed load leaves the cover unchanged.
        Picasso.with(getContext())
                .load(imageUrl)
                .transform(new BlurTransformation(getContext(), Constants.BLUR_RADIUS))
                .into(blurCover, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d("PAZ", "onSuccess: " + imageUrl);
                    }

                    @Override
                    public void onError() {
                        Log.d("PAZ", "onError: " + imageUrl);
                    }
                });
    }

    /**
     * Content-id variant; the content id is the tag that refresh events match.
     */
    public static MainProgrammeInfo newInstance(String contentId, String title, int referenceColor) {
        MainProgrammeInfo fragment = new MainProgrammeInfo();

        Bundle args = new Bundle();
        args.putInt(COLOR_KEY, referenceColor);
        args.putString(CONTENT_ID_KEY, contentId);
        args.putString(TITLE_KEY, title);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No content id is stored, so onCreateView takes the node-item branch and takes the id from
     * the node's content, if it has one.
     */
    public static MainProgrammeInfo newInstance(NodeItem nodeItem, int referenceColor) {
        MainProgrammeInfo fragment = new MainProgrammeInfo();

        Bundle args = new Bundle();
        args.putSerializable(NODE_ITEM_KEY, nodeItem);
        args.putInt(COLOR_KEY, referenceColor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The detail container's height is only known after layout. The listener therefore waits for
     * the next global layout, copies that height to the blur cover and removes itself so it runs
     * once. The removal has two spellings because removeOnGlobalLayoutListener only exists from
     * Jelly Bean on.
     */
    private void setBlurCoverHeight() {
        detailContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        blurCover.getLayoutParams().height = detailContainer.getHeight();
                        ViewTreeObserver obs = detailContainer.getViewTreeObserver();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            obs.removeOnGlobalLayoutListener(this);
                        } else {
                            obs.removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.programmInfoActionsButton:
                // The action screen gets the current subActions and content, so it reflects
                // whatever the last load or refresh stored, along with the same eventBusId this
                // screen listens on.
                Fragment actionFragment = ActionFragment.newInstance(null, subActions, content, referenceColor, eventBusId);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in,
                                android.R.anim.fade_out,
                                android.R.anim.fade_in,
                                android.R.anim.fade_out);
                // Hiding instead of replacing keeps this fragment and its loaded pages alive.
                // Because of the back-stack entry, pressing back reverses the transaction and
                // shows this fragment again.
                transaction.hide(this);

                transaction.add(R.id.fragment_container, actionFragment);
                transaction.addToBackStack(Constants.FRAGMENT_ACTION_STACK_KEY);
                transaction.commit();
                break;
            case R.id.programmInfoBackButton:
                // Goes through the activity, so the back stack closes the action screen or this
                // screen exactly as the system back key would.
                getActivity().onBackPressed();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_main_programme_info, container, false);

        blurCover = (ImageView) view.findViewById(R.id.blurCover);

        // A content id argument means the content-id factory was used; otherwise the node item
        // argument must be present.
        contentId = getArguments().getString(CONTENT_ID_KEY, null);

        if (contentId != null) {
            titleText = getArguments().getString(TITLE_KEY, null);
            tag = contentId;
        } else {
            nodeItem = (NodeItem) getArguments().getSerializable(NODE_ITEM_KEY);

            if (nodeItem.getContent() != null) {
                contentId = nodeItem.getContent().getContentId();
            }

            // The content id is preferred as the tag; for example, a node whose content has id X
            // gets tag X, while a node without content uses its own node item id.
            tag = contentId == null ? nodeItem.getNodeItemId() : contentId;

            titleText = nodeItem.getTitle();
        }

        // onMessageEvent matches refresh events against this id.
        eventBusId = tag;

        pbar = (ProgressBar) view.findViewById(R.id.pbar);

        // The detail container is only looked up on tablets, and its view tag carries the screen's
        // tag.
        if (isTab()) {
            detailContainer = (FrameLayout) view.findViewById(R.id.detailContainer);
            detailContainer.setTag("detailContainer_" + tag);
        }

        referenceColor = getArguments().getInt(COLOR_KEY);

        title = (NosTextView) view.findViewById(R.id.programmeInfoTitle);
        // titleText must be non-null here, so a content-id instance needs a title argument and a
        // node item needs a title.
        title.setText(titleText.toUpperCase());

        programmInfoBackButton = (ImageView) view.findViewById(R.id.programmInfoBackButton);
        programmInfoBackButton.setOnClickListener(this);

        programmInfoActionsButton = (ImageView) view.findViewById(R.id.programmInfoActionsButton);
        programmInfoActionsButton.setOnClickListener(this);

        // Child contents are only requested for node items whose content type is in the configured
        // list; content-id instances never request them.
        boolean hasChildContents = false;

        if (nodeItem != null && nodeItem.getContent() != null && nodeItem.getContent().getType() != null) {
            hasChildContents = Constants.PROGRAMME_INFO_CONTENT_TYPE_WITH_CHILD_CONTENTS_TAB.contains(nodeItem.getContent().getType());
        }

        // Tablets get the DETAIL_SEPRATE mode and phones get ALL_IN_TABS, alongside the
        // mainActions integer resource and the child-contents flag.
        programmeInfoContainer = new ProgrammeInfoContainer(
                getContext(),
                referenceColor,
                isTab() ? ProgrammeInfoContainer.Mode.DETAIL_SEPRATE : ProgrammeInfoContainer.Mode.ALL_IN_TABS,
                getResources().getInteger(R.integer.mainActions),
                hasChildContents);
        // The listener is set before any request starts, so each result that the container
        // assembles can reach onDataLoad or onDetailLoad.
        programmeInfoContainer.setOnProgrammeInfoDataLoadListener(MainProgrammeInfo.this);

        tabsStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

        tabsStrip.setIndicatorColorResource(referenceColor);

        // Uses the child fragment manager because the pages live inside this fragment; onDetach
        // clears that manager's cached reference.
        pageAdapter = new ProgrammeInfoFragmentPagerAdapter(getChildFragmentManager());
        ContentsWrapper contentsWrapper = new ContentsWrapper();

        // A person node is loaded as one aggregator node that supplies both the detail and the
        // "Aparece em" list. Every other case fires separate grid and detail requests, plus a
        // child-item request when needed. These run in parallel, and each result is handed to the
        // container as it arrives.
        if (nodeItem != null && nodeItem.getType().equals(NodeItemType.PERSON)) {
            contentsWrapper.getAggregatorNodes(nodeItem.getNodeItemId(), new retrofit.Callback<NodeItem>() {
                @Override
                public void onResponse(Response<NodeItem> response, Retrofit retrofit) {

                    if (pbar != null) {
                        pbar.setVisibility(View.GONE);
                    }

                    // An error response gives a null node, which still completes the page.
                    final NodeItem nodeItem = response.body();
                    // The node goes to setDetail even when it is null, and on tablets the blurred
                    // background comes from its tile image.
                    programmeInfoContainer.setDetail(nodeItem, referenceColor);

                    if (isTab()) {
                        loadBlurBackground(nodeItem);
                    }

                    programmeInfoContainer.addContentItems(nodeItem == null ? null : nodeItem.getSubNodeItems(), "Aparece em");
                }

                @Override
                public void onFailure(Throwable t) {
                    if (pbar != null) {
                        pbar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // A failed request passes null, so the container still hears about the grid. An
            // unsuccessful response passes nothing.
            contentsWrapper.getGridItems(contentId, new retrofit.Callback<List<NodeItem>>() {
                @Override
                public void onResponse(Response<List<NodeItem>> response, Retrofit retrofit) {

                    if (pbar != null) {
                        pbar.setVisibility(View.GONE);
                    }

                    if (response.isSuccess()) {
                        List<NodeItem> items = response.body();
                        programmeInfoContainer.addContentItems(items);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Log.d("PAZ", "onFailure ongetGridItems " + t.getMessage());
                    if (pbar != null) {
                        pbar.setVisibility(View.GONE);
                    }

                    programmeInfoContainer.addContentItems(null);
                }
            });

            // On success, content is stored before setDetail, so isLikeVodScreen and the actions
            // button see the loaded content. An unsuccessful response and a failure both pass
            // null, cast so that the Content overload of setDetail is chosen.
            contentsWrapper.getDetail(contentId, new retrofit.Callback<Content>() {
                @Override
                public void onResponse(Response<Content> response, Retrofit retrofit) {
                    if (response.isSuccess()) {
                        content = response.body();
                        Log.d("PAZ", "isLikeVodScreen() = " + isLikeVodScreen());
                        programmeInfoContainer.setDetail(content, referenceColor);

                        if (isTab()) {
                            loadBlurBackground(content);
                        }
                    } else {
                        programmeInfoContainer.setDetail((Content) null, referenceColor);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A missing detail still lets the container finish building its pages.
                    programmeInfoContainer.setDetail((Content) null, referenceColor);
                }
            });

            // nodeItem is non-null here, since hasChildContents can only be true for a node item.
            if (hasChildContents) {
                StoreWrapper storeWrapper = new StoreWrapper();
                storeWrapper.getChildItems(nodeItem.getNodeItemId(), new retrofit.Callback<NodeItem>() {
                    @Override
                    public void onResponse(Response<NodeItem> response, Retrofit retrofit) {
                        if (response.isSuccess()) {
                            NodeItem nodeItem = response.body();
                            // Unsuccessful responses and failures both report null, so the
                            // container is told about the child list in every outcome.
                            programmeInfoContainer.setChildContents(nodeItem.getSubNodeItems(), referenceColor);
                        } else {
                            programmeInfoContainer.setChildContents(null, referenceColor);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        programmeInfoContainer.setChildContents(null, referenceColor);
                    }
                });
            }
        }


        return view;
    }

    /**
     * The adapter gets its pages before it is attached to the pager. The tab strip is bound only
     * after the pager has that adapter and its start tab. Any exception in this sequence is
     * swallowed, and the actions are then not set up.
     */
    @Override
    public void onDataLoad(List<BaseProgrammeInfoFragment> pages, List<Action> actions) {
        try {
            ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
            pageAdapter.setPages(pages);
            viewPager.setAdapter(pageAdapter);
            viewPager.setCurrentItem(getStartTabIndex(pages));
            tabsStrip.setViewPager(viewPager);
            initActions(actions);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        try {
            // Drop the support library's cached child manager so a re-attached fragment gets a fresh one
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");

            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // If the field cannot be found or set, the error is rethrown as an unchecked exception
            // instead of being ignored.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The detail fragment replaces whatever the detail container holds, under the screen's tag.
     * commitAllowingStateLoss lets the commit run even when the result arrives after state was
     * saved. The blur cover is then resized to the container's new height.
     */
    @Override
    public void onDetailLoad(BaseProgrammeInfoFragment fragment) {
        try {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(detailContainer.getId(), fragment, "detailContainer_" + tag)
                    .commitAllowingStateLoss();

            setBlurCoverHeight();
        } catch (Exception e) {

        }
    }

    /**
     * Only events whose id equals eventBusId, ignoring case, trigger a reload; for example, id
     * "ABC" matches a screen tagged "abc".
     */
    @Subscribe
    public void onMessageEvent(RefreshAction refreshAction) {
        boolean matches = eventBusId != null && eventBusId.equalsIgnoreCase(refreshAction.id);
        Log.d("PAZ", "MainProgramminfo RefreshAction " + matches);

        // A refresh only re-fetches the actions and stores them in subActions for the next tap of
        // the actions button. The pages and the button's visibility are left as they are.
        if (matches) {
            ContentsWrapper contentsWrapper = new ContentsWrapper();

            // Person screens take the actions from the aggregator node, while other screens fetch
            // them by content id. A node item without content gets no refresh.
            if (nodeItem != null && nodeItem.getType().equals(NodeItemType.PERSON)) {
                contentsWrapper.getAggregatorNodes(nodeItem.getNodeItemId(), new retrofit.Callback<NodeItem>() {
                    @Override
                    public void onResponse(Response<NodeItem> response, Retrofit retrofit) {

                        if (response.isSuccess()) {
                            Log.d("PAZ", "getAggregatorNodes response");
                            NodeItem partnerNodeItems = response.body();
                            subActions = (ArrayList<Action>) partnerNodeItems.getActions();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            } else {
                if (contentId != null) {
                    contentsWrapper.getActions(contentId, new retrofit.Callback<List<Action>>() {
                        @Override
                        public void onResponse(Response<List<Action>> response, Retrofit retrofit) {

                            if (response.isSuccess()) {

                                List<Action> actions = response.body();
                                subActions = (ArrayList<Action>) actions;

                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {

                        }
                    });
                }

            }
        }
    }

    /**
     * The fragment is registered only between onStart and onStop, so refresh events posted while
     * it is stopped are not received.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}

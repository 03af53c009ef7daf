/*
 * Shows the detail page for a person node: the title, a line built from birth date and birth
 * place, a description, a poster and up to four action buttons. newInstance packs the node,
 * reference colour and actions into the arguments; onCreate reads them back, and onCreateView
 * inflates the layout and calls updateNodeItem to fill it. A button click posts its action's
 * submit path; on success the node is fetched again, a RefreshAction carrying the node id is
 * broadcast, and the action back stack is popped. While started, the fragment also listens for
 * RefreshAction events with its own id, then reloads the node and redraws the buttons from the
 * fresh action list.
 */
package pt.nos.sportingtv.topbar.programmeInfo.details;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.ActionButton;
import pt.nos.sportingtv.basicElements.NosButton;
import pt.nos.sportingtv.events.RefreshAction;
import pt.nos.sportingtv.services.contents.ContentsWrapper;
import pt.nos.sportingtv.services.entities.Action;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.entities.Parameter;
import pt.nos.sportingtv.services.entities.Topic;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.DataToString;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.Miscellaneous;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class PersonProgrammeInfoDetailFragment extends BaseProgrammeInfoDetailFragment implements View.OnClickListener
{
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String MAIN_ACTIONS_KEY = "MAIN_ACTIONS";
    private static final String NODEITEM_KEY = "NODEITEM_ID";
    private static final String REFERENCE_COLOR_KEY = "REFERENCE_COLOR";
    private static final String TAG = PersonProgrammeInfoDetailFragment.class.getSimpleName();
    private RelativeLayout actionContainer;
    private ActionButton actionPlay;
    private List<Action> actions;
    private int buttonHeight;
    private LinearLayout descriptionData;
    /**
     * Node id taken once in onCreate; incoming RefreshAction ids are compared with it
     * case-insensitively, and it keeps its value when nodeItem is later replaced.
     */
    private String eventBusId;
    /**
     * Each field is assigned only in drawActions, and only once an action exists for that slot.
     */
    private NosButton firstButton, secondButton, thirdButton, fourthButton;
    private NodeItem nodeItem;
    private FrameLayout vodPosterContainer;

    /**
     * Only the first four actions get buttons; any further entries are ignored. Buttons for
     * missing actions are hidden, so a shorter list after a refresh leaves no stale button. An
     * empty or null list draws nothing.
     */
    private void drawActions()
    {
        // Hiding all four buttons first lets the code below show just as many as there are
        // actions.
        for (int id : new int[]{R.id.firstButton, R.id.secondButton, R.id.thirdButton, R.id.fourthButton})
            view.findViewById(id).setVisibility(View.GONE);
        if (actions != null) {
            Log.d("PAZ", "actions != null");
            if (actions.size() > 0) {
                // The height is 140 relative units, scaled by relativeMeasures; on phones onCreate
                // sets the scale factor for that object.
                buttonHeight = (int) relativeMeasures.getNewMeasure(140);

                firstButton = (NosButton) view.findViewById(R.id.firstButton);
                firstButton.setMinimumHeight(buttonHeight);
                firstButton.setOnClickListener(this);
                setButtonActionData(actions.get(0), firstButton);

                if (actions.size() > 1) {
                    secondButton = (NosButton) view.findViewById(R.id.secondButton);
                    secondButton.setMinimumHeight(buttonHeight);
                    secondButton.setOnClickListener(this);
                    setButtonActionData(actions.get(1), secondButton);
                }
                if (actions.size() > 2) {
                    thirdButton = (NosButton) view.findViewById(R.id.thirdButton);
                    thirdButton.setMinimumHeight(buttonHeight);
                    thirdButton.setOnClickListener(this);
                    setButtonActionData(actions.get(2), thirdButton);
                }
                if (actions.size() > 3) {
                    fourthButton = (NosButton) view.findViewById(R.id.fourthButton);
                    fourthButton.setMinimumHeight(buttonHeight);
                    fourthButton.setOnClickListener(this);
                    setButtonActionData(actions.get(3), fourthButton);
                }
            }
        }
    }

    /**
     * Casts the hosting application to AppInstance, so it needs the fragment to be attached to an
     * activity.
     */
    private boolean isTab()
    {
        return ((AppInstance) getActivity().getApplication()).isTab();
    }

    /**
     * Actions travel as an ArrayList so the list can be stored with putSerializable; onCreate
     * casts it back to the same type.
     */
    public static PersonProgrammeInfoDetailFragment newInstance(NodeItem nodeItem, int referenceColor, ArrayList<Action> actions)
    {
        PersonProgrammeInfoDetailFragment personProgrammeInfoDetailFragment = new PersonProgrammeInfoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(NODEITEM_KEY, nodeItem);
        args.putInt(REFERENCE_COLOR_KEY, referenceColor);
        args.putSerializable(MAIN_ACTIONS_KEY, actions);
        personProgrammeInfoDetailFragment.setArguments(args);
        return personProgrammeInfoDetailFragment;
    }

    /**
     * Only acts when there is a submit action and it has no parameters; actions that carry
     * parameters, such as a price, are left alone here, and a failed request does nothing.
     */
    private void doAction(Action action)
    {
        if ((action.getSubmitAction() != null) && ((action.getSubmitAction().getParameters() == null) || (action.getSubmitAction().getParameters().size() == 0))) {
            new ContentsWrapper().genericPOST(action.getSubmitAction().getPath(), new Callback<Void>() {
                public void onFailure(Throwable throwable) { }

                @Override
                public void onResponse(Response<Void> response, Retrofit retrofit)
                {
                    if (response.isSuccess()) {
                        getNodeItemDetail();
                        // Any started subscriber whose id matches receives this event, including
                        // this fragment, which then reloads its action buttons through
                        // onMessageEvent.
                        EventBus.getDefault().post(new RefreshAction(nodeItem.getNodeItemId()));
                        // Pops everything down to and including the entry named by this key,
                        // leaving the action flow; after detach there is nothing to pop.
                        if (getActivity() != null)
                            getActivity().getSupportFragmentManager().popBackStack(Constants.FRAGMENT_ACTION_STACK_KEY, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
            });
            Log.d(TAG, "DO POST");
        }
    }

    /**
     * Sets the label and makes the button visible; when the price flag is on, the first parameter
     * named with the price key supplies a side text in the reference colour, for example a value
     * of 2.99 shows as "2.99 €".
     */
    private void setButtonActionData(Action action, NosButton button)
    {
        button.setMainText(action.getName());
        button.setVisibility(View.VISIBLE);
        if ((Constants.PROGRAMME_INFO_PRICE_VISIBLE) && (action.getSubmitAction() != null) && (action.getSubmitAction().getParameters() != null) && (action.getSubmitAction().getParameters().size() > 0)) {
            Iterator<Parameter> iterator = action.getSubmitAction().getParameters().iterator();
            for (;;) {
                if (!iterator.hasNext()) {
                    return;
                }
                Parameter parameter = iterator.next();
                if (parameter.getName().equals(Constants.PROGRAMME_INFO_PRICE_KEY)) {
                    button.setAuxiliarTextAndColor(parameter.getValue() + " \u20ac", referenceColor);
                    return;
                }
            }
        }
    }

    /**
     * Replaces nodeItem only when the response has a body; nothing on screen is redrawn here.
     */
    private void getNodeItemDetail()
    {
        new ContentsWrapper().getAggregatorNodes(nodeItem.getNodeItemId(), new Callback<NodeItem>() {
            public void onFailure(Throwable throwable) { }

            public void onResponse(Response<NodeItem> response, Retrofit retrofit)
            {
                NodeItem rsp = response.body();
                if (rsp != null)
                    nodeItem = rsp;
            }
        });
    }

    /**
     * Fills the title, the birth line and the description from nodeItem, then draws the buttons
     * and sizes and loads the poster.
     */
    private void updateNodeItem()
    {
        if (nodeItem != null) {
            setTitleText(nodeItem.getTitle());
            Topic topic = nodeItem.getTopic();
            if (topic != null) {
                // If anything here throws, for example while parsing the birth date, episode is
                // not set at all, so the birth place is dropped as well.
                try {
                    String data = "";
                    if ((topic.getBirthDate() != null) && (topic.getBirthDate().length() > 0)) {
                        Date date = Miscellaneous.utcToLocalTime(DataToString.tranformJSDateInJavaDate(topic.getBirthDate()));
                        GregorianCalendar gregorianCalendar = new GregorianCalendar();
                        gregorianCalendar.setTime(date);

                        Calendar today = Calendar.getInstance();
                        GregorianCalendar birthday = new GregorianCalendar();
                        birthday.setTime(date);

                        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
                        birthday.add(Calendar.YEAR, age);

                        if (today.before(birthday)) {
                            --age;
                        }

                        // Day and year come from the local-time calendar, for example day 5 and
                        // year 1990 give "5 de <full month>, 1990".
                        data = gregorianCalendar.get(Calendar.DAY_OF_MONTH) + " de " + Miscellaneous.diplayFullMonth(date) + ", " + gregorianCalendar.get(Calendar.YEAR);
                    }

                    if ((topic.getBirthPlace() != null) && (topic.getBirthPlace().length() > 0)) {
                        // The ", em " joiner is added only after a date, giving "5 de <full
                        // month>, 1990, em Lisboa"; with no date the place stands alone.
                        data += (data.length() > 0 ? ", em " : "") + topic.getBirthPlace();
                    }

                    setText(episode, data);

                } catch (Exception e) {
                }

                if ((topic.getDescription() != null) && (topic.getDescription().length() > 0)) {
                    setText(description, topic.getDescription());
                }
            }


        }

        // Runs even when nodeItem is null, so the buttons still reflect the actions from the
        // arguments.
        drawActions();

        float vodPosth, vodPostw;
        // Phones size the poster at 345 by 540 relative units, while tablets take dimension
        // resources scaled by BLUR_IMAGE_MULTIPLIER.
        if (!isTab()) {
            vodPosth = (int) relativeMeasures.getNewMeasure(540);
            vodPostw = (int) relativeMeasures.getNewMeasure(345);
        } else {
            vodPosth = (int) (getResources().getDimension(R.dimen.programme_info_detail_vod_height) * Constants.BLUR_IMAGE_MULTIPLIER);
            vodPostw = (int) (getResources().getDimension(R.dimen.programme_info_detail_vod_width) * Constants.BLUR_IMAGE_MULTIPLIER);
            // Dividing by the multiplier again makes the description's minimum height match the
            // unscaled poster height.
            descriptionData.setMinimumHeight((int) (vodPosth / Constants.BLUR_IMAGE_MULTIPLIER));
        }
        vodPosterContainer.setMinimumHeight((int) vodPosth);
        vodPosterContainer.setMinimumWidth((int) vodPostw);

        // The cover is requested at the same width and height as the container's minimum size, and
        // only when the tile has a non-empty URL.
        if ((nodeItem.getTileImage() != null) && (nodeItem.getTileImage().getUrl() != null) && (!nodeItem.getTileImage().getUrl().isEmpty()))
            setCoverImage(nodeItem.getTileImage().getUrl(), (int) vodPostw, (int) vodPosth);
    }

    public void onClick(View v)
    {
        // Index matches drawActions; a button is only visible while its action exists, so the get
        // calls stay in range.
        switch (v.getId()) {
            case R.id.firstButton:
                doAction(actions.get(0));
                break;
            case R.id.secondButton:
                doAction(actions.get(1));
                break;
            case R.id.thirdButton:
                doAction(actions.get(2));
                break;
            case R.id.fourthButton:
                doAction(actions.get(3));
                break;
        }
    }

    /**
     * Reads the node, id, colour and actions from the arguments; on phones it also maps the usable
     * width to 650 relative units.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            nodeItem = (NodeItem) getArguments().getSerializable(NODEITEM_KEY);
            eventBusId = nodeItem.getNodeItemId();
            referenceColor = getArguments().getInt(REFERENCE_COLOR_KEY);
            actions = (ArrayList<Action>) getArguments().getSerializable(MAIN_ACTIONS_KEY);
        }

        if (!isTab()) {
            int pi_side_margin = (int) getResources().getDimension(R.dimen.programme_info_side_margin);
            int pi_vod_center_margin = (int) getResources().getDimension(R.dimen.programme_info_vod_center_margin);
            // Usable width is the screen width minus two side margins and the centre gap, for
            // example 1080 - 2*40 - 30 = 970 pixels for 650 units.
            float fullWidth = relativeMeasures.getMyWidth() - pi_side_margin * 2 - pi_vod_center_margin;
            relativeMeasures.setRelationFactor(fullWidth, 650);
        }

        if (Constants.PICASSO_DEBUG) {
            Picasso.with(getContext()).setLoggingEnabled(true);
            Picasso.with(getContext()).setIndicatorsEnabled(true);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        // The inherited view field is filled before the base onCreateView runs and before
        // updateNodeItem, which finds its widgets through it.
        view = inflater.inflate(R.layout.fragment_vodprogramme_info_detail, viewGroup, false);

        super.onCreateView(inflater, viewGroup, savedInstanceState);

        actionContainer = ((RelativeLayout) view.findViewById(R.id.actionContainer));
        actionPlay = ((ActionButton) view.findViewById(R.id.actionPlay));
        // The play button is always hidden on this person page.
        actionPlay.setVisibility(View.GONE);
        vodPosterContainer = (FrameLayout) view.findViewById(R.id.vodPosterContainer);
        descriptionData = (LinearLayout) view.findViewById(R.id.descriptionData);

        updateNodeItem();
        return view;
    }

    /**
     * Reacts only to ids that match eventBusId; on a successful reload the node and its actions
     * are replaced and the buttons redrawn, while the text and poster stay as they were.
     */
    @Subscribe
    public void onMessageEvent(RefreshAction refreshAction)
    {
        Log.d("PAZ", "PersonPI::onMessageEvent");
        if (eventBusId.equalsIgnoreCase(refreshAction.id)) {
            new ContentsWrapper().getAggregatorNodes(eventBusId, new Callback<NodeItem>() {
                public void onFailure(Throwable throwable)
                {
                }

                public void onResponse(Response<NodeItem> response, Retrofit retrofit)
                {
                    if (response.isSuccess()) {
                        Log.d("PAZ", "getAggregatorNodes response");
                        nodeItem = response.body();
                        actions = nodeItem.getActions();
                        drawActions();
                    }
                }
            });
        }
    }

    public void onStart()
    {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the time the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}

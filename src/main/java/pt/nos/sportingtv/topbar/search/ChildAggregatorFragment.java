/*
 * Shows the children of one node item as a card catalogue sorted by sort order, under the item's
 * upper-cased title and a back button. The children come with the node item, except for BVOD
 * content, whose children are requested from the store in onCreateView while a spinner is shown.
 * Tapping a card reaches showProgramInfo through the CardCatalogInterface callback, which puts the
 * programme info screen over this one.
 */
package pt.nos.sportingtv.topbar.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosErrorDialog;
import pt.nos.sportingtv.basicElements.NosErrorDialogManager;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.cards.CardCatalogLayout;
import pt.nos.sportingtv.basicElements.cards.interfaces.CardCatalogInterface;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.entities.Type;
import pt.nos.sportingtv.services.store.StoreWrapper;
import pt.nos.sportingtv.topbar.programmeInfo.MainProgrammeInfo;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.Log;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ChildAggregatorFragment extends Fragment implements CardCatalogInterface {


    private CardCatalogInterface cardCatalogInterface;

    /**
     * Comes from the "nodeItem" argument. onCreateView reads its title without a null check, so
     * the argument must be present.
     */
    private NodeItem nodeItem;
    /**
     * Starts as the node's own sub items. For BVOD content it is replaced by the store response.
     */
    private List<NodeItem> childItems;
    private ImageView backBtn;

    private boolean isVisible = true;
    private int referenceColor;

    private RelativeLayout containerLayout;
    private CardCatalogLayout catalogLayout;
    private ProgressBar spinner;
    private NosTextView titleTextView;

    public ChildAggregatorFragment() {
        // Required empty public constructor
    }

    private boolean isTab() {
        return ((AppInstance) getActivity().getApplication()).isTab();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            nodeItem = (NodeItem) getArguments().getSerializable("nodeItem");
            referenceColor = getArguments().getInt("referenceColor");
            childItems = nodeItem.getSubNodeItems();
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_aggregator_child, container, false);

        backBtn = (ImageView) view.findViewById(R.id.browse_child_back_button);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        titleTextView = (NosTextView) view.findViewById(R.id.browse_child_title_textview);
        titleTextView.setText(nodeItem.getTitle().toUpperCase());
        containerLayout = (RelativeLayout) view.findViewById(R.id.browse_child_container_layout);
        spinner = (ProgressBar) view.findViewById(R.id.browse_child_spinner);

        // The spinner is hidden by default and shown only while the store request is running.
        spinner.setVisibility(View.GONE);
        // BVOD children are fetched from the store; others come with the node item
        if(nodeItem != null && nodeItem.getContent() != null && nodeItem.getContent().getType() != null && nodeItem.getContent().getType().equals(Type.CONTENTBVOD)) {
            spinner.setVisibility(View.VISIBLE);
            StoreWrapper storeWrapper = new StoreWrapper();
            // The request is keyed by the node item id, not by the content id.
            storeWrapper.getChildItems(nodeItem.getNodeItemId(), new Callback<NodeItem>() {
                @Override
                public void onResponse(Response<NodeItem> response, Retrofit retrofit) {
                    // The screen was left meanwhile and its view is gone.
                    if (getView() == null) return;
                    spinner.setVisibility(View.GONE);
                    // An unsuccessful response hides the spinner, adds no cards and shows no
                    // error.
                    if (response.isSuccess()) {
                        NodeItem node = response.body();
                        // Replaces the list taken in onCreate with the children from the response
                        // body.
                        childItems = node.getSubNodeItems();
                        updateItems();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if (getView() == null) return;
                    spinner.setVisibility(View.GONE);
                    // The manager can return null for a failure; in that case nothing is shown.
                    NosErrorDialog dialog = NosErrorDialogManager.getInstance().getDialog(getContext(), t);
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            });
        } else {
            updateItems();
        }

        return view;
    }

    private void updateItems() {
        // A null or empty list adds nothing, so only the title and the back button are visible.
        if(childItems != null && childItems.size() != 0) {
            Collections.sort(childItems, new Comparator<NodeItem>() {
                public int compare(NodeItem o1, NodeItem o2) {
                    // Sorts ascending by sort order, so orders 3, 1, 2 become 1, 2, 3. Equal
                    // orders compare as 0, and Collections.sort is stable, so those items keep
                    // their relative order.
                    return o1.getSortOrder() > o2.getSortOrder() ? 1 : o1.getSortOrder() == o2.getSortOrder() ? 0 : -1;
                }
            });
            // Passes this fragment as the callback, so taps on cards come back to showProgramInfo.
            catalogLayout = new CardCatalogLayout(getContext(), childItems, CardCatalogLayout.CardCatalogType.CARD_CATALOG_MULTICONTENT, this);
            containerLayout.addView(catalogLayout);
        }
    }

    private void goBack() {
        // The back button acts like system back and pops the transaction that added this screen.
        getActivity().onBackPressed();
    }


    public void dispose() {
        isVisible = false;
    }


    @Override
    public void addSubcategory(NodeItem item) {

    }

    @Override
    public void showProgramInfo(NodeItem node) {
        Log.d("PAZ", node.getTitle());
        // Opens programme info from the full node item, with the colour this list was given.
        MainProgrammeInfo programmeInfo = MainProgrammeInfo.newInstance(node, referenceColor);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // This fragment is hidden in the same transaction as the info screen is added, and the
        // back stack entry restores it.
        transaction.hide(this);
        transaction.add(R.id.fragment_container, programmeInfo);
        transaction.addToBackStack(Constants.FRAGMENT_MAIN_PROGRAMME_INFO);
        transaction.commit();
    }

}

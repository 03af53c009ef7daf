/*
 * Binds a list of NodeItem entries to six card layouts in a RecyclerView. getItemViewType chooses
 * a layout for each position: either the fixed type given to the constructor, or a type derived
 * from the item's type and content. onCreateViewHolder inflates the holder for that type, and
 * onBindViewHolder sends it to the matching update method. Each update method sizes the cover
 * (from itemsWidth and itemsSpacing, or from a dimension resource), fills the text views, and
 * loads the cover with Picasso through an address built by Mage.getUrl from the bootstrap's "mage"
 * service and client id. Per-item selection never returns the two recording types, so they appear
 * only when a fixed view type is passed.
 */
package pt.nos.sportingtv.basicElements.cards;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.cards.holders.CategoryCardHolder;
import pt.nos.sportingtv.basicElements.cards.holders.EpgCardHolder;
import pt.nos.sportingtv.basicElements.cards.holders.PersonCardHolder;
import pt.nos.sportingtv.basicElements.cards.holders.RecordingCardHolder;
import pt.nos.sportingtv.basicElements.cards.holders.RecordingEpisodeCardHolder;
import pt.nos.sportingtv.basicElements.cards.holders.VodCardHolder;
import pt.nos.sportingtv.basicElements.cards.interfaces.CardHolderInterface;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.Image;
import pt.nos.sportingtv.services.entities.Metadata;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.entities.NodeItemType;
import pt.nos.sportingtv.services.entities.Type;
import pt.nos.sportingtv.utils.Mage;
import pt.nos.sportingtv.utils.Miscellaneous;

public class CardItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes. The same values are returned by getItemViewType, switched on by
     * onBindViewHolder and onCreateViewHolder, and accepted as the fixed type in the second
     * constructor.
     */
    public final static int VIEW_HOLDER_CATEGORY = 0;
    public final static int VIEW_HOLDER_EPG = 1;
    public final static int VIEW_HOLDER_VOD = 2;
    public final static int VIEW_HOLDER_PERSON = 3;
    public final static int VIEW_HOLDER_RECORDING = 4;
    public final static int VIEW_HOLDER_RECORDING_EPISODE = 5;

    /**
     * Width-to-height ratio: covers divide itemsWidth by it. For example, itemsWidth 300 gives 300
     * / 0.6745098 ≈ 444.77, truncated to 444 for person and VOD covers.
     */
    public final static float VOD_COVER_RATIO = 0.6745098F;
    /**
     * Multiplies the recording card height to get its width. For example, a height of 170 gives
     * 170 × 1.3529412 ≈ 230.
     */
    public final static float RECORDING_COVER_RATIO = 1.3529412F;

    private Context context;

    /**
     * Held by reference, not copied. updateItems swaps it, and a null list would make getItemCount
     * throw.
     */
    private List<NodeItem> itemList;

    /**
     * -1 means the type is chosen per item. Any other value is returned for every position.
     */
    private int uniqueItemViewtype;

    /**
     * itemsWidth is the cover width in pixels for category, EPG, person and VOD cards.
     * itemsSpacing is subtracted before halving the category and EPG heights.
     */
    private int itemsWidth, itemsSpacing;

    /**
     * Passed to every holder that onCreateViewHolder builds.
     */
    private CardHolderInterface cardHolderInterface;

    /**
     * Uses per-item view type selection.
     */
    public CardItemAdapter(Context context, List<NodeItem> itemList, int itemsWidth, int itemsSpacing, CardHolderInterface cardHolderInterface) {
        this.context = context;
        this.itemList = itemList;
        this.uniqueItemViewtype = -1;
        this.itemsWidth = itemsWidth;
        this.itemsSpacing = itemsSpacing;
        this.cardHolderInterface = cardHolderInterface;
    }

    /**
     * Forces one view type on every item. Only the six VIEW_HOLDER constants make
     * onCreateViewHolder build a holder.
     */
    public CardItemAdapter(Context context, List<NodeItem> itemList, int uniqueItemViewtype, int itemsWidth, int itemsSpacing, CardHolderInterface cardHolderInterface) {
        this.context = context;
        this.itemList = itemList;
        this.uniqueItemViewtype = uniqueItemViewtype;
        this.itemsWidth = itemsWidth;
        this.itemsSpacing = itemsSpacing;
        this.cardHolderInterface = cardHolderInterface;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    /**
     * In per-item mode, series season, recordings series season and content items become EPG
     * cards. A content item whose content type passes Miscellaneous.isVOD becomes a VOD card
     * instead. Person items become person cards, and any other type falls through to the category
     * card.
     */
    @Override
    public int getItemViewType(int position) {
        if (uniqueItemViewtype != -1) {
            return uniqueItemViewtype;
        } else {
            final NodeItem item = itemList.get(position);
            if (item.getType().equals(NodeItemType.SERIESSEASON) ||
                    item.getType().equals(NodeItemType.RECORDINGSSERIESSEASON) ||
                    item.getType().equals(NodeItemType.CONTENT)) {
                Content content = item.getContent();
                if (item.getType().equals(NodeItemType.CONTENT)) {
                    if (Miscellaneous.isVOD(content.getType())) {
                        return VIEW_HOLDER_VOD;
                    }
                }
                return VIEW_HOLDER_EPG;
            } else if (item.getType().equals(NodeItemType.PERSON)) {
                return VIEW_HOLDER_PERSON;
            } else {
                // category
                return VIEW_HOLDER_CATEGORY;
            }
        }
    }

    /**
     * The cover is half of the full VOD height minus the spacing. With width 300 and spacing 20:
     * (444.77 - 20) / 2 = 212.38, truncated to 212. Two such covers plus one spacing add up to
     * about the height updatePerson and updateVod give for the same width.
     */
    private void updateCategory(final RecyclerView.ViewHolder v, final NodeItem item) {

       float aspectRatio = VOD_COVER_RATIO;
       int imageHeight = (int)(((itemsWidth/aspectRatio) - itemsSpacing)/2);

        CategoryCardHolder vh = (CategoryCardHolder) v;

        // title
        vh.titleTextView.setText(item.getTitle());

        // cover image
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.coverImageView.getLayoutParams();
        layoutParams.width = itemsWidth;
        layoutParams.height = imageHeight;
        vh.coverImageView.setLayoutParams(layoutParams);
        // With a tile URL, Mage is asked for an image at the exact cover size and the placeholder
        // shows until it arrives. Otherwise the placeholder drawable itself is loaded at that
        // size. Loading through Picasso in both cases replaces any request still pending for a
        // recycled ImageView.
        if ((item.getTileImage() != null) && (item.getTileImage().getUrl() != null)) {
            String heroImageUrl = Mage.getUrl(
                    StaticClass.getMyBootstrap().getService("mage").getUrl(),
                    StaticClass.getMyBootstrap().getAppClientId(),
                    item.getTileImage().getUrl(),
                    itemsWidth,
                    imageHeight);
            Picasso.with(context).load(heroImageUrl).placeholder(R.drawable.placeholder_category).resize(itemsWidth, imageHeight).into(vh.coverImageView);
        } else {
            Picasso.with(context).load(R.drawable.placeholder_category).resize(itemsWidth, imageHeight).into(vh.coverImageView);
        }
    }

    /**
     * Uses the same half-height cover as updateCategory. Season nodes take their title, sub-item
     * count and tile image from the node itself. Every other item takes its title, season/episode
     * text and first image from its content.
     */
    private void updateEpg(final RecyclerView.ViewHolder v, final NodeItem item) {

       float aspectRatio = VOD_COVER_RATIO;
       int imageHeight = (int)(((itemsWidth / aspectRatio) - itemsSpacing)/2);

        EpgCardHolder vh = (EpgCardHolder) v;

        // cover image
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.coverImageView.getLayoutParams();
        layoutParams.width = itemsWidth;
        layoutParams.height = imageHeight;
        vh.coverImageView.setLayoutParams(layoutParams);
        // A recycled holder drops its previous item's episode text.
        vh.episodeTextView.setText("");

        if (item.getType() == NodeItemType.SERIESSEASON || item.getType() == NodeItemType.RECORDINGSSERIESSEASON) {
            // title
            vh.titleTextView.setText(item.getTitle());
            // The episode count text is only set when there are sub-items.
            if (item.getSubNodeItems() != null && item.getSubNodeItems().size() > 0) {
                // The count is the number of sub-items: 3 sub-items format recording_multi_episode
                // with 3.
                vh.episodeTextView.setText(context.getString(R.string.recording_multi_episode, item.getSubNodeItems().size()));
            }
            if ((item.getTileImage() != null) && (item.getTileImage().getUrl() != null)) {
                String heroImageUrl = Mage.getUrl(
                        StaticClass.getMyBootstrap().getService("mage").getUrl(),
                        StaticClass.getMyBootstrap().getAppClientId(),
                        item.getTileImage().getUrl(),
                        itemsWidth,
                        imageHeight);
                Picasso.with(context).load(heroImageUrl).placeholder(R.drawable.placeholder_epg).resize(itemsWidth, imageHeight).into(vh.coverImageView);
            } else {
                Picasso.with(context).load(R.drawable.placeholder_epg).resize(itemsWidth, imageHeight).into(vh.coverImageView);
            }
        } else {
            // metadata
            Content content = item.getContent();
            // With a null content nothing but the cover size and episode text is updated, so the
            // title and image from a recycled item stay visible.
            if (content != null) {
                Metadata metadata = content.getMetadata();
                if (metadata != null) {
                    // title
                    vh.titleTextView.setText(metadata.getTitle());
                    // season and episode
                    if ((metadata.getSeason() > 0) && (metadata.getEpisode() > 0)) {
                        vh.episodeTextView.setText(context.getString(R.string.season_episode, metadata.getSeason(), metadata.getEpisode()));
                    }
                }

                // images
                if ((content.getImages() != null) && (content.getImages().size() > 0) && (content.getImages().get(0) != null) && (content.getImages().get(0).getUrl() != null)) {
                    String heroImageUrl = Mage.getUrl(
                            StaticClass.getMyBootstrap().getService("mage").getUrl(),
                            StaticClass.getMyBootstrap().getAppClientId(),
                            content.getImages().get(0).getUrl(),
                            itemsWidth,
                            imageHeight);
                    Picasso.with(context).load(heroImageUrl).placeholder(R.drawable.placeholder_epg).resize(itemsWidth, imageHeight).into(vh.coverImageView);
                } else {
                    Picasso.with(context).load(R.drawable.placeholder_epg).resize(itemsWidth, imageHeight).into(vh.coverImageView);
                }
            }
        }
    }

    /**
     * Full-height cover, width divided by the ratio: width 300 gives 444.
     */
    private void updatePerson(final RecyclerView.ViewHolder v, final NodeItem item) {

       float aspectRatio = VOD_COVER_RATIO;
        int imageHeight = (int)(itemsWidth / aspectRatio);

        PersonCardHolder vh = (PersonCardHolder) v;

        // title
        vh.titleTextView.setText(item.getTitle());

        // cover image
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.coverImageView.getLayoutParams();
        layoutParams.width = itemsWidth;
        layoutParams.height = imageHeight;
        vh.coverImageView.setLayoutParams(layoutParams);
        if ((item.getTileImage() != null) && (item.getTileImage().getUrl() != null)) {
            String heroImageUrl = Mage.getUrl(
                    StaticClass.getMyBootstrap().getService("mage").getUrl(),
                    StaticClass.getMyBootstrap().getAppClientId(),
                    item.getTileImage().getUrl(),
                    itemsWidth,
                    imageHeight);
            Picasso.with(context).load(heroImageUrl).placeholder(R.drawable.placeholder_person).resize(itemsWidth, imageHeight).into(vh.coverImageView);
        } else {
            Picasso.with(context).load(R.drawable.placeholder_person).resize(itemsWidth, imageHeight).into(vh.coverImageView);
        }
    }

    /**
     * Sizes the cover from a dimension resource instead of itemsWidth, with the width derived from
     * that height, so itemsWidth and itemsSpacing play no part here. Season nodes use the node's
     * tile, title and episode count; other items use the content's image, metadata, date and
     * planned flag.
     */
    private void updateRecording(final RecyclerView.ViewHolder v, final NodeItem item) {

        int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.recording_card_item_height);
        int imageWidth = (int) (imageHeight * RECORDING_COVER_RATIO);

        RecordingCardHolder vh = (RecordingCardHolder) v;

        // cover image
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.coverImageView.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        vh.coverImageView.setLayoutParams(layoutParams);
        // The subtitle shows only when this item sets it.
        vh.subtitleTextView.setVisibility(View.GONE);

        // Only RECORDINGSSERIESSEASON takes the node-level path. Every other item type reads its
        // content.
        if (item.getType() == NodeItemType.RECORDINGSSERIESSEASON) {
            // cover image
            if ((item.getTileImage() != null) && (item.getTileImage().getUrl() != null)) {
                String heroImageUrl = Mage.getUrl(
                        StaticClass.getMyBootstrap().getService("mage").getUrl(),
                        StaticClass.getMyBootstrap().getAppClientId(),
                        item.getTileImage().getUrl(),
                        imageWidth,
                        imageHeight);
                Picasso.with(context).load(heroImageUrl).placeholder(R.drawable.placeholder_epg).resize(imageWidth, imageHeight).into(vh.coverImageView);
            } else {
                Picasso.with(context).load(R.drawable.placeholder_epg).resize(imageWidth, imageHeight).into(vh.coverImageView);
            }

            // title
            vh.titleTextView.setText(item.getTitle());

            // episodes
            if (item.getSubNodeItems() != null && item.getSubNodeItems().size() > 0) {
                // Picks the singular string for exactly one sub-item and the plural otherwise,
                // then formats it with the count. For example, 1 gives recording_one_episode and 4
                // gives recording_multi_episode with 4.
                vh.subtitleTextView.setText(String.format(context.getResources()
                        .getString(item.getSubNodeItems().size() > 1 ?
                                R.string.recording_multi_episode :
                                R.string.recording_one_episode), item.getSubNodeItems().size()));
                vh.subtitleTextView.setVisibility(View.VISIBLE);
            }
        } else {
            // metadata
            Content content = item.getContent();
            // With null content only the cover size and hidden subtitle change. Title, image, date
            // and planned icon keep whatever the recycled holder showed.
            if (content != null) {
                // images
                if ((content.getImages() != null) && (content.getImages().size() > 0) && (content.getImages().get(0) != null) && (content.getImages().get(0).getUrl() != null)) {
                    String heroImageUrl = Mage.getUrl(
                            StaticClass.getMyBootstrap().getService("mage").getUrl(),
                            StaticClass.getMyBootstrap().getAppClientId(),
                            content.getImages().get(0).getUrl(),
                            imageWidth,
                            imageHeight);
                    Picasso.with(context).load(heroImageUrl).placeholder(R.drawable.placeholder_epg).resize(imageWidth, imageHeight).into(vh.coverImageView);
                } else {
                    Picasso.with(context).load(R.drawable.placeholder_epg).resize(imageWidth, imageHeight).into(vh.coverImageView);
                }

                Metadata metadata = content.getMetadata();
                if (metadata != null) {
                    // title
                    vh.titleTextView.setText(metadata.getTitle());

                    // season and episode
                    if ((metadata.getSeason() > 0) && (metadata.getEpisode() > 0)) {
                        // Built from season_episode, with ", " and the metadata subtitle appended
                        // when that subtitle is non-empty.
                        String subtitle = context.getString(R.string.season_episode, metadata.getSeason(), metadata.getEpisode());
                        if (metadata.getSubTitle() != null && metadata.getSubTitle().length() > 0) {
                            subtitle += ", " + metadata.getSubTitle();
                        }
                        vh.subtitleTextView.setText(subtitle);
                        vh.subtitleTextView.setVisibility(View.VISIBLE);
                    }
                }

                // date
                vh.dateTextView.setText(Miscellaneous.displayRecordingDate(content));
                vh.dateTextView.setVisibility(View.VISIBLE);

                // recording planned
                vh.plannedImageView.setVisibility(
                        content.getPersonalSettings() != null && content.getPersonalSettings().isIsRecordingPlanned() ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Has no cover image. It fixes only the container height from a dimension resource and writes
     * season/episode text and the recording date.
     */
    private void updateRecordingEpisode(final RecyclerView.ViewHolder v, final NodeItem item) {

        int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.recording_episode_card_item_height);

        RecordingEpisodeCardHolder vh = (RecordingEpisodeCardHolder) v;

        // container height
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.containerLayout.getLayoutParams();
        layoutParams.height = imageHeight;
        vh.containerLayout.setLayoutParams(layoutParams);
        // A recycled holder drops its previous item's season and episode.
        vh.titleTextView.setText("");

        // metadata
        Content content = item.getContent();
        if (content != null) {
            Metadata metadata = content.getMetadata();
            if (metadata != null) {
                // season and episode
                if ((metadata.getSeason() > 0) && (metadata.getEpisode() > 0)) {
                    // Season 1, episode 3 with subtitle "Pilot" gives the season_episode text for
                    // 1 and 3 followed by ", Pilot". Without a positive season and episode, the
                    // title stays cleared.
                    String subtitle = context.getString(R.string.season_episode, metadata.getSeason(), metadata.getEpisode());
                    if (metadata.getSubTitle() != null && metadata.getSubTitle().length() > 0) {
                        subtitle += ", " + metadata.getSubTitle();
                    }
                    vh.titleTextView.setText(subtitle);
                }
            }

            // date
            vh.dateTextView.setText(Miscellaneous.displayRecordingDate(content));
            vh.dateTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Full-height cover as in updatePerson. VODCATEGORY nodes show the node title, tile and
     * category icon. Other items show content metadata and image, and an icon for the CONTENTSVOD
     * and CONTENTBVOD types.
     */
    private void updateVod(final RecyclerView.ViewHolder v, final NodeItem item) {

       float aspectRatio = VOD_COVER_RATIO;
        int imageHeight = (int)(itemsWidth / aspectRatio);

        VodCardHolder vh = (VodCardHolder) v;

        // cover image
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.coverImageView.getLayoutParams();
        layoutParams.width = itemsWidth;
        layoutParams.height = imageHeight;
        vh.coverImageView.setLayoutParams(layoutParams);
        // A recycled holder shows its title and overlay again and drops its previous store icon.
        vh.titleTextView.setVisibility(View.VISIBLE);
        vh.overlayImageView.setVisibility(View.VISIBLE);
        vh.iconImageView.setVisibility(View.GONE);

        // Per-item typing maps VODCATEGORY to the category card, so this branch runs only when
        // VIEW_HOLDER_VOD is the fixed type.
        if (item.getType().equals(NodeItemType.VODCATEGORY)) {
            // title
            vh.titleTextView.setText(item.getTitle());

            // cover image
            if ((item.getTileImage() != null) && (item.getTileImage().getUrl() != null)) {
                String heroImageUrl = Mage.getUrl(
                        StaticClass.getMyBootstrap().getService("mage").getUrl(),
                        StaticClass.getMyBootstrap().getAppClientId(),
                        item.getTileImage().getUrl(),
                        itemsWidth,
                        imageHeight);
                Picasso.with(context).load(heroImageUrl).placeholder(R.drawable.placeholder_vod).resize(itemsWidth, imageHeight).into(vh.coverImageView);
            } else {
                Picasso.with(context).load(R.drawable.placeholder_vod).resize(itemsWidth, imageHeight).into(vh.coverImageView);
            }

            // icon
            vh.iconImageView.setImageResource(R.drawable.store_category_icon);
            vh.iconImageView.setVisibility(View.VISIBLE);

        } else {
            Content content = item.getContent();
            if (content != null && content.getMetadata() != null) {
                Metadata metadata = content.getMetadata();
                // Season and episode must both be positive. Episodes are titled "T<season>
                // Ep<episode>", so season 2 episode 5 reads "T2 Ep5"; other items use the metadata
                // title.
                boolean isSerieEpisode = metadata != null && metadata.getSeason() > 0 && metadata.getEpisode() > 0;
                String itemTitle = "";
                if (metadata != null) {
                    if (isSerieEpisode) {
                        itemTitle = "T" + metadata.getSeason() + " Ep" + metadata.getEpisode();
                    } else {
                        itemTitle = metadata.getTitle();
                    }
                    vh.titleTextView.setText(itemTitle);
                }

                // cover image
                if ((content.getImages() != null) && (content.getImages().size() > 0) && (content.getImages().get(0) != null) && (content.getImages().get(0).getUrl() != null)) {
                    String heroImageUrl = Mage.getUrl(
                            StaticClass.getMyBootstrap().getService("mage").getUrl(),
                            StaticClass.getMyBootstrap().getAppClientId(),
                            content.getImages().get(0).getUrl(),
                            itemsWidth,
                            imageHeight);
                    // Once the image loads, content that is neither CONTENTSVOD nor CONTENTBVOD
                    // and is not an episode hides its title and overlay, leaving the cover alone.
                    // The resets at the top of this method show them again on the next bind. On
                    // error the placeholder stays with the title visible.
                    Picasso.with(context).load(heroImageUrl).placeholder(R.drawable.placeholder_vod).resize(itemsWidth, imageHeight).into(vh.coverImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (!content.getType().equals(Type.CONTENTSVOD) && !content.getType().equals(Type.CONTENTBVOD) && !isSerieEpisode) {
                                vh.titleTextView.setVisibility(View.GONE);
                                vh.overlayImageView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } else {
                    Picasso.with(context).load(R.drawable.placeholder_vod).resize(itemsWidth, imageHeight).into(vh.coverImageView);
                }

                // icon
                if (content.getType().equals(Type.CONTENTSVOD)) {
                    vh.iconImageView.setImageResource(R.drawable.store_svod_icon);
                    vh.iconImageView.setVisibility(View.VISIBLE);
                } else if (content.getType().equals(Type.CONTENTBVOD)) {
                    vh.iconImageView.setImageResource(R.drawable.store_bundle_icon);
                    vh.iconImageView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder v, int i) {
        // Recomputes the view type with the same method RecyclerView used to create the holder, so
        // each cast in the update methods matches. An unknown fixed type reaches the default case
        // and binds nothing.
        final NodeItem item = itemList.get(i);

        switch (getItemViewType(i)) {
            case VIEW_HOLDER_CATEGORY:
                updateCategory(v, item);
                break;
            case VIEW_HOLDER_EPG:
                updateEpg(v, item);
                break;
            case VIEW_HOLDER_PERSON:
                updatePerson(v, item);
                break;
            case VIEW_HOLDER_VOD:
                updateVod(v, item);
                break;
            case VIEW_HOLDER_RECORDING:
                updateRecording(v, item);
                break;
            case VIEW_HOLDER_RECORDING_EPISODE:
                updateRecordingEpisode(v, item);
                break;
            default:
                break;
        }
    }


    /**
     * Layouts are inflated with a null parent, so the root view's layout_ attributes from XML are
     * not applied. Only the six known types produce a holder; any other value returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case VIEW_HOLDER_EPG:
                vh = new EpgCardHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_epgcard, null), cardHolderInterface);
                break;
            case VIEW_HOLDER_CATEGORY:
                vh = new CategoryCardHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_categorycard, null), cardHolderInterface);
                break;
            case VIEW_HOLDER_PERSON:
                vh = new PersonCardHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_personcard, null), cardHolderInterface);
                break;
            case VIEW_HOLDER_VOD:
                vh = new VodCardHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_vodcard, null), cardHolderInterface);
                break;
            case VIEW_HOLDER_RECORDING:
                vh = new RecordingCardHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_recordingcard, null), cardHolderInterface);
                break;
            case VIEW_HOLDER_RECORDING_EPISODE:
                vh = new RecordingEpisodeCardHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_recordingepisodecard, null), cardHolderInterface);
                break;
            default:
                break;
        }
        return vh;
    }

    /**
     * Replaces the held list and rebinds every card. Because the list is kept by reference, edits
     * made to it later show only after another notify call.
     */
    public void updateItems(List<NodeItem> _itemList) {
        this.itemList = _itemList;
        this.notifyDataSetChanged();
    }
}

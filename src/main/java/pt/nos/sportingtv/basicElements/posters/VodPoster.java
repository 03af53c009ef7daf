/*
 * Builds a fixed-size poster tile for one video node item. The constructor inflates the layout
 * into this view and looks up its child views, then sizes the cover and fills in the title, cover
 * image and corner icon. Category items show their tile image with a category icon. Other items
 * take their title and first image from the content's metadata and images, and their icon from the
 * content type. getNodeItem returns the item the tile was built from.
 */
package pt.nos.sportingtv.basicElements.posters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.interfaces.NodeItemTransformable;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.Image;
import pt.nos.sportingtv.services.entities.Metadata;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.services.entities.NodeItemType;
import pt.nos.sportingtv.services.entities.Type;
import pt.nos.sportingtv.utils.Mage;

public class VodPoster extends LinearLayout implements NodeItemTransformable {

    private NodeItem nodeItem;
    /**
     * Target cover size in pixels. It sets the container's minimum size, the cover's layout size,
     * the image request size and Picasso's resize.
     */
    private int width;
    private int height;

    private LayoutInflater inflater;

    private FrameLayout coverContainerLayout;
    private ImageView coverImageView;
    private ImageView overlayImageView;
    private ImageView iconImageView;
    private NosTextView titleTextView;

    private Context context;

    public VodPoster(Context context, NodeItem nodeItem, int width, int height) {
        super(context);
        this.context = context;
        this.nodeItem = nodeItem;
        this.width = width;
        this.height = height;

        // initView must run first, because updateItem writes into the child views that initView
        // looks up.
        initView();
        updateItem();

    }

    private void initView() {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because this view is passed as the root, the layout's children attach directly to this
        // LinearLayout, and mainView is this view itself.
        final View mainView = inflater.inflate(R.layout.element_vodposter, this);

        coverContainerLayout = (FrameLayout) mainView.findViewById(R.id.vod_cover_container_layout);
        coverImageView = (ImageView) mainView.findViewById(R.id.vod_cover_imageview);
        overlayImageView = (ImageView) mainView.findViewById(R.id.vod_cover_overlay_imageview);
        iconImageView = (ImageView) mainView.findViewById(R.id.vod_icon_imageview);
        titleTextView = (NosTextView) mainView.findViewById(R.id.vod_title_textview);
    }

    private void updateItem() {

        // The minimum size on the container and the explicit layout size on the cover keep the
        // tile at width×height before any image arrives.
        coverContainerLayout.setMinimumWidth(width);
        coverContainerLayout.setMinimumHeight(height);
        // The cast requires the cover ImageView to sit directly inside a FrameLayout in the
        // layout. Any other parent throws ClassCastException.
        FrameLayout.LayoutParams coverImageViewLayoutParams = (FrameLayout.LayoutParams) coverImageView.getLayoutParams();
        coverImageViewLayoutParams.width = width;
        coverImageViewLayoutParams.height = height;
        coverImageView.setLayoutParams(coverImageViewLayoutParams);

        // getType must not be null, because equals is called on its result.
        if (nodeItem.getType().equals(NodeItemType.VODCATEGORY)) {
            titleTextView.setText(nodeItem.getTitle());

            if (nodeItem.getTileImage() != null && nodeItem.getTileImage().getUrl() != null) {
                // The request URL is built from the bootstrap's "mage" service base URL, the app
                // client id, the tile path and the target size, so the bootstrap and that service
                // must be present.
                String coverImageUrl = Mage.getUrl(StaticClass.getMyBootstrap().getService("mage").getUrl(), StaticClass.getMyBootstrap().getAppClientId(), nodeItem.getTileImage().getUrl(), width, height);
                Picasso.with(context)
                        .load(coverImageUrl)
                        .placeholder(R.drawable.placeholder_vod)
                        .resize(width, height)
                        .into(coverImageView);
            } else {
                // With no tile URL, the placeholder drawable itself is loaded through Picasso at
                // the same size, so the cover area still gets an image.
                Picasso.with(context)
                        .load(R.drawable.placeholder_vod)
                        .resize(width, height)
                        .into(coverImageView);
            }
            iconImageView.setImageResource(R.drawable.store_category_icon);
            iconImageView.setVisibility(View.VISIBLE);
        } else {

            final Content content = nodeItem.getContent();
            // When the content or its metadata is missing, only the cover sizing above applies,
            // and the title, image and icon keep their layout defaults.
            if (content != null && content.getMetadata() != null) {

                final Metadata metadata = content.getMetadata();
                // An item counts as an episode only when both numbers are positive. For example,
                // season 2 episode 5 shows "T2 Ep5", while season 0 or episode 0 falls back to the
                // metadata title.
                boolean isSerieEpisode = metadata != null && metadata.getSeason() > 0 && metadata.getEpisode() > 0;

                if (metadata != null)
                    titleTextView.setText(isSerieEpisode ? "T" + metadata.getSeason() + " Ep" + metadata.getEpisode() : metadata.getTitle());

                // Only the first image is used, and only if the list is non-empty and both that
                // image and its URL are non-null.
                if (content.getImages() != null && content.getImages().size() > 0 && content.getImages().get(0) != null && content.getImages().get(0).getUrl() != null) {

                    String coverImageUrl = Mage.getUrl(StaticClass.getMyBootstrap().getService("mage").getUrl(), StaticClass.getMyBootstrap().getAppClientId(), content.getImages().get(0).getUrl(), width, height);

                    // Copied into a final local so the anonymous callback can read it.
                    final boolean finalIsSerieEpisode = isSerieEpisode;
                    Picasso.with(context)
                            .load(coverImageUrl)
                            .placeholder(R.drawable.placeholder_vod)
                            .resize(width, height)
                            .into(coverImageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    // After a successful load, the title and overlay are hidden
                                    // unless the content is SVOD, BVOD or an episode. So a plain
                                    // title with a cover shows the image alone, while an episode
                                    // keeps its label. On error or on the placeholder path, both
                                    // stay visible.
                                    if (!(content.getType().equals(Type.CONTENTSVOD) || content.getType().equals(Type.CONTENTBVOD) || finalIsSerieEpisode)) {
                                        titleTextView.setVisibility(GONE);
                                        overlayImageView.setVisibility(GONE);
                                    }
                                }

                                @Override
                                public void onError() {

                                }
                            });
                } else {
                    Picasso.with(context)
                            .load(R.drawable.placeholder_vod)
                            .resize(width, height)
                            .into(coverImageView);
                }

                // The icon is set only for SVOD and BVOD content. Other types leave the icon as
                // the layout defines it.
                if (content.getType().equals(Type.CONTENTSVOD)) {
                    iconImageView.setImageResource(R.drawable.store_svod_icon);
                    iconImageView.setVisibility(View.VISIBLE);
                } else if (content.getType().equals(Type.CONTENTBVOD)) {
                    iconImageView.setImageResource(R.drawable.store_bundle_icon);
                    iconImageView.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Override
    public NodeItem getNodeItem() {
        return nodeItem;
    }

}

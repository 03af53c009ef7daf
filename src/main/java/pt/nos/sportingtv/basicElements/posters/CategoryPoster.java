/*
 * Builds a fixed-size category tile from a NodeItem: the constructor inflates the layout, then
 * fills it once. The tile image is requested through Picasso at the given width and height, with a
 * category placeholder shown while loading or when there is no image URL. getNodeItem returns the
 * item the tile was built from.
 */
package pt.nos.sportingtv.basicElements.posters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.interfaces.NodeItemTransformable;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.utils.Mage;

public class CategoryPoster extends LinearLayout implements NodeItemTransformable {

	private Context context;

	private NodeItem nodeItem;
	private int width;
	private int height;

	private LayoutInflater inflater;

	private FrameLayout coverContainerLayout;
	private ImageView coverImageView;
	private NosTextView titleTextView;

	public CategoryPoster(Context context, NodeItem nodeItem, int width,
			int height) {
		super(context);

		this.context = context;
		this.nodeItem = nodeItem;
		this.width = width;
		this.height = height;

		// initView must run first because updateItem uses the views it finds; the item and size
		// fields are assigned before both calls.
		initView();

		updateItem();
	}

	private void initView() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with this as root attaches the layout to the poster and returns the poster
		// itself, so the lookups below search its own children.
		View view = inflater.inflate(R.layout.element_categoryposter, this);
		coverContainerLayout = (FrameLayout) view
				.findViewById(R.id.category_cover_container_layout);
		coverImageView = (ImageView) view
				.findViewById(R.id.category_cover_imageview);
		titleTextView = (NosTextView) view
				.findViewById(R.id.category_title_textview);
	}

	private void updateItem() {
		coverContainerLayout.setMinimumWidth(width);
		coverContainerLayout.setMinimumHeight(height);

		titleTextView.setText(nodeItem.getTitle());

		// The cast requires the cover image's parent in the layout to be a FrameLayout; any other
		// parent would throw ClassCastException here.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverImageView.getLayoutParams();
		params.width = width;
		params.height = height;
		coverImageView.setLayoutParams(params);

		// A URL is built only when both the tile image and its URL are present; a missing tile
		// image or a null URL falls through to the placeholder branch.
		if (nodeItem.getTileImage() != null
				&& nodeItem.getTileImage().getUrl() != null) {
			// The 'mage' service's base URL, the app client id, the tile image URL and the target
			// width and height are passed to Mage.getUrl, so the requested image is tied to this
			// tile's size.
			String url = Mage.getUrl(StaticClass.getMyBootstrap()
					.getService("mage").getUrl(), StaticClass.getMyBootstrap()
					.getAppClientId(), nodeItem.getTileImage().getUrl(), width,
					height);
			// Without centerCrop or centerInside, Picasso scales the bitmap to exactly width by
			// height, whatever its aspect ratio.
			Picasso.with(context).load(url)
					.placeholder(R.drawable.placeholder_category)
					.resize(width, height).into(coverImageView);
		} else {
			// Loading the placeholder through Picasso means it is resized the same way as a real
			// image would be.
			Picasso.with(context).load(R.drawable.placeholder_category)
					.resize(width, height).into(coverImageView);
		}
	}

	@Override
	public NodeItem getNodeItem() {
		return nodeItem;
	}

}

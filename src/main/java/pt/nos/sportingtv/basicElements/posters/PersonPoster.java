/*
 * Builds a fixed-size person tile from a NodeItem: the constructor inflates the layout, then fills
 * the title and cover once. The cover is loaded through Picasso from the item's tile image,
 * cropped to the given width and height, with a person placeholder used while loading or when no
 * image URL exists. getNodeItem returns the source item.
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
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.Mage;

public class PersonPoster extends LinearLayout implements NodeItemTransformable {

	private Context context;

	private NodeItem nodeItem;
	private int width;
	private int height;

	private LayoutInflater inflater;

	private FrameLayout coverContainerLayout;
	private ImageView coverImageView;
	private NosTextView titleTextView;

	public PersonPoster(Context context, NodeItem nodeItem, int width,
			int height) {
		super(context);

		this.context = context;
		this.nodeItem = nodeItem;
		this.width = width;
		this.height = height;

		// initView must come first since updateItem uses the views it looks up; the item and size
		// are assigned before both.
		initView();

		updateItem();
	}

	private void initView() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With this as root, the layout is attached to the poster and the returned view is the
		// poster, so the lookups search its own children.
		View view = inflater.inflate(R.layout.element_personposter, this);
		coverContainerLayout = (FrameLayout) view
				.findViewById(R.id.person_cover_container_layout);
		coverImageView = (ImageView) view.findViewById(R.id.person_cover_imageview);
		titleTextView = (NosTextView) view.findViewById(R.id.person_title_textview);
	}

	private void updateItem() {
		coverContainerLayout.setMinimumWidth(width);
		coverContainerLayout.setMinimumHeight(height);

		titleTextView.setText(nodeItem.getTitle());
		
		// The cast needs the cover image's parent to be a FrameLayout; another parent type throws
		// ClassCastException.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverImageView
				.getLayoutParams();

		params.width = width;
		params.height = height;

		coverImageView.setLayoutParams(params);

		// A URL is built only if both the tile image and its URL exist. Either one missing selects
		// the placeholder branch.
		if (nodeItem.getTileImage() != null
				&& nodeItem.getTileImage().getUrl() != null) {
			// The 'mage' service's base URL, the app client id, the tile image URL and the target
			// size are passed to Mage.getUrl, so the request matches this tile's dimensions.
			String url = Mage.getUrl(StaticClass.getMyBootstrap()
					.getService("mage").getUrl(), StaticClass.getMyBootstrap()
					.getAppClientId(), nodeItem.getTileImage().getUrl(), width,
					height);
			Log.d("VEGA", "Poster Image = "+url);
			// centerCrop scales the image to fill width by height and trims the overflow, keeping
			// its aspect ratio. Picasso accepts centerCrop only after resize, so this order is
			// needed.
			Picasso.with(context).load(url)
					.placeholder(R.drawable.placeholder_person).resize(width, height)
					.centerCrop().into(coverImageView);
		} else {
			// The placeholder path has no centerCrop, so the placeholder is stretched to exactly
			// width by height.
			Picasso.with(context).load(R.drawable.placeholder_person)
					.resize(width, height).into(coverImageView);
		}
	}

	@Override
	public NodeItem getNodeItem() {
		return nodeItem;
	}

}

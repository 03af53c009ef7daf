/*
 * Builds a fixed-size EPG tile for a NodeItem whose content carries metadata. The constructor
 * stores the item and size, inflates the layout, then calls the overridable updateItem, which
 * fills the title, an optional season and episode line, and the cover from the first content
 * image. Picasso loads the cover at the given size. Subclasses such as the aggregator reuse the
 * protected fields and change only updateItem.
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
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.Metadata;
import pt.nos.sportingtv.services.entities.NodeItem;
import pt.nos.sportingtv.utils.Mage;

public class EpgPoster extends LinearLayout implements NodeItemTransformable {

	protected Context context;

	protected NodeItem nodeItem;
	protected int width;
	protected int height;

	protected LayoutInflater inflater;

	protected FrameLayout coverContainerLayout;
	protected ImageView coverImageView;
	protected NosTextView episodeTextView;
	protected NosTextView titleTextView;

	public EpgPoster(Context context, NodeItem nodeItem, int width,
			int height) {
		super(context);

		this.context = context;
		this.nodeItem = nodeItem;
		this.width = width;
		this.height = height;

		// Fields are assigned before initView and updateItem so that an overriding updateItem,
		// running before the subclass constructor body, already sees the item, size and views.
		initView();

		updateItem();
	}

	private void initView() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Passing this as root attaches the layout to the poster and returns the poster, so the
		// lookups search its own children.
		View view = inflater.inflate(R.layout.element_epgposter, this);
		coverContainerLayout = (FrameLayout) view
				.findViewById(R.id.epg_cover_container_layout);
		coverImageView = (ImageView) view.findViewById(R.id.epg_cover_imageview);
		episodeTextView = (NosTextView) view.findViewById(R.id.epg_episode_textview);
		titleTextView = (NosTextView) view.findViewById(R.id.epg_title_textview);
	}

	@Override
	public NodeItem getNodeItem() {
		return nodeItem;
	}
	
	/**
	 * Only the container's minimum size is always applied. When the content or its metadata is
	 * null, the title, episode line, cover size and image are all left as the layout defines them
	 * and nothing is loaded.
	 */
	protected void updateItem() {
		coverContainerLayout.setMinimumWidth(width);
		coverContainerLayout.setMinimumHeight(height);

		Content content = nodeItem.getContent();
		
		if (content != null
				&& content.getMetadata() != null) {
			Metadata metadata = content.getMetadata();
			
			titleTextView.setText(metadata.getTitle());
			
			// The episode line is filled only when both numbers are positive. Season 2, episode 5
			// formats season_episode with 2 and 5; season 0 or episode 0 leaves the text as
			// inflated.
			if (metadata.getSeason() > 0 && metadata.getEpisode() > 0) {
				episodeTextView.setText(context.getString(R.string.season_episode, metadata.getSeason(), metadata.getEpisode()));
			}
			
			// The cast requires the cover image to sit directly in a FrameLayout, or this throws
			// ClassCastException.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) coverImageView
					.getLayoutParams();
	
			params.width = width;
			params.height = height;
	
			coverImageView.setLayoutParams(params);
	
			// Only the first content image is used. An empty list, a null first entry or a null
			// URL all fall through to the placeholder branch.
			if (content.getImages() != null
					&& content.getImages().size() > 0
					&& content.getImages().get(0) != null
					&& content.getImages().get(0).getUrl() != null) {
				String url = Mage.getUrl(StaticClass.getMyBootstrap()
						.getService("mage").getUrl(), StaticClass.getMyBootstrap()
						.getAppClientId(), content.getImages().get(0).getUrl(), width,
						height);
				// The placeholder shows while the request runs and stays if it fails. resize
				// without a crop option scales to exactly width by height.
				Picasso.with(context).load(url)
						.placeholder(R.drawable.placeholder_epg).resize(width, height)
						.into(coverImageView);
			} else {
				Picasso.with(context).load(R.drawable.placeholder_epg)
						.resize(width, height).into(coverImageView);
			}
		}
	}

}

package pt.nos.sportingtv.basicElements.cards.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.TimeProgressBar;
import pt.nos.sportingtv.basicElements.cards.interfaces.CardHolderInterface;

/**
 * Holds the views of one recording row for an adapter to bind: cover, mask, progress bar, title,
 * subtitle, date and a planned-state image. A tap anywhere on the row goes to a
 * CardHolderInterface as the row's adapter position.
 */
public class RecordingCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public ImageView coverImageView;
	public ImageView maskImageView;
	public TimeProgressBar timeProgressBar;
	public NosTextView titleTextView;
	public NosTextView subtitleTextView;
	public NosTextView dateTextView;
	public ImageView plannedImageView;

	private CardHolderInterface listener;

	public RecordingCardHolder(View itemView, CardHolderInterface listener) {
		super(itemView);

		coverImageView = (ImageView) itemView.findViewById(R.id.recording_cover_imageview);
		maskImageView = (ImageView) itemView.findViewById(R.id.recording_mask_imageview);
		// The cast requires the layout's view with this id to be a TimeProgressBar; a plain
		// progress bar there would throw ClassCastException when the holder is created.
		timeProgressBar = (TimeProgressBar) itemView.findViewById(R.id.recording_time_progressbar);
		titleTextView = (NosTextView) itemView.findViewById(R.id.recording_title_textview);
		subtitleTextView = (NosTextView) itemView.findViewById(R.id.recording_subtitle_textview);
		dateTextView = (NosTextView) itemView.findViewById(R.id.recording_date_textview);
		// Like the other lookups, this yields null if the id is absent from the inflated layout,
		// and binding code would then fail on first use.
		plannedImageView = (ImageView) itemView.findViewById(R.id.recording_card_item_planned_imageview);

		this.listener = listener;

		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The adapter position is taken at click time, so it follows inserts and moves made since
		// binding.
		listener.cardPressed(getAdapterPosition());
	}

}

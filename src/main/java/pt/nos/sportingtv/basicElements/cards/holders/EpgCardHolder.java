/*
 * Holds the cover, episode and title views of one EPG row for an adapter to fill, and forwards a
 * tap on the whole row to a CardHolderInterface as its adapter position.
 */
package pt.nos.sportingtv.basicElements.cards.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.cards.interfaces.CardHolderInterface;

public class EpgCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public ImageView coverImageView;
	public NosTextView episodeTextView; 
	public NosTextView titleTextView;

	private CardHolderInterface listener;

	/**
	 * The listener is stored as is and dereferenced on every click, so it must not be null.
	 */
	public EpgCardHolder(View itemView, CardHolderInterface listener) {
		super(itemView);

		coverImageView = (ImageView) itemView
				.findViewById(R.id.epg_cover_imageview);
		episodeTextView = (NosTextView) itemView
				.findViewById(R.id.epg_episode_textview);
		titleTextView = (NosTextView) itemView
				.findViewById(R.id.epg_title_textview);
		

		this.listener = listener;

		// The listener is set on the root item view, so a tap on any child without its own click
		// handling counts as a row tap.
		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		listener.cardPressed(getAdapterPosition());
	}

}

/*
 * Holds the cover and title views of one person row, and forwards a tap on the row to a
 * CardHolderInterface with the row's adapter position.
 */
package pt.nos.sportingtv.basicElements.cards.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.cards.interfaces.CardHolderInterface;

public class PersonCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public ImageView coverImageView;
	public NosTextView titleTextView;

	private CardHolderInterface listener;

	public PersonCardHolder(View itemView, CardHolderInterface listener) {
		super(itemView);

		// These lookups use the vod_ ids, so the inflated layout must define vod_cover_imageview
		// and vod_title_textview or the fields stay null.
		coverImageView = (ImageView) itemView
				.findViewById(R.id.vod_cover_imageview);
		titleTextView = (NosTextView) itemView
				.findViewById(R.id.vod_title_textview);

		this.listener = listener;

		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		listener.cardPressed(getAdapterPosition());
	}

}

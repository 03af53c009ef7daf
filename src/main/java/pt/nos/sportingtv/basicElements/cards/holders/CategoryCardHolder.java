/*
 * Caches the cover image and title views of one category row so an adapter can bind them, and
 * reports a tap anywhere on the row to a CardHolderInterface as the row's adapter position.
 */
package pt.nos.sportingtv.basicElements.cards.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.cards.interfaces.CardHolderInterface;

public class CategoryCardHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener {

	public ImageView coverImageView;
	public NosTextView titleTextView;

	private CardHolderInterface listener;

	public CategoryCardHolder(View itemView, CardHolderInterface listener) {
		super(itemView);

		coverImageView = (ImageView) itemView
				.findViewById(R.id.category_cover_imageview);
		titleTextView = (NosTextView) itemView
				.findViewById(R.id.category_title_textview);

		this.listener = listener;

		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The position is read when the tap happens, so it reflects later moves; it can be
		// RecyclerView.NO_POSITION (-1) if the row is being removed.
		listener.cardPressed(getAdapterPosition());
	}

}

/*
 * Holds the views of one VOD row for an adapter to bind: cover, an overlay drawn over it, an icon
 * and a title. A tap on the row reaches a CardHolderInterface as the row's adapter position.
 */
package pt.nos.sportingtv.basicElements.cards.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.cards.interfaces.CardHolderInterface;

public class VodCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public ImageView coverImageView;
    public ImageView overlayImageView;
    public ImageView iconImageView;
	public NosTextView titleTextView;

	private CardHolderInterface listener;

	public VodCardHolder(View itemView, CardHolderInterface listener) {
		super(itemView);

		coverImageView = (ImageView) itemView
				.findViewById(R.id.vod_cover_imageview);
        // The overlay and icon are separate image views, so binding code can show or hide them
        // without touching the cover.
        overlayImageView = (ImageView) itemView
                .findViewById(R.id.vod_cover_overlay_imageview);
        iconImageView = (ImageView) itemView.findViewById(R.id.vod_icon_imageview);
		titleTextView = (NosTextView) itemView
				.findViewById(R.id.vod_title_textview);

		this.listener = listener;

		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The position is the current adapter position, not the one at bind time.
		listener.cardPressed(getAdapterPosition());
	}

}

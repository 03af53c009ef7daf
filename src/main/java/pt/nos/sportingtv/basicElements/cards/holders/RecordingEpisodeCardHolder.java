/*
 * Holds the container, title and date views of one recording-episode row, and forwards a tap on
 * the row to a CardHolderInterface with its adapter position.
 */
package pt.nos.sportingtv.basicElements.cards.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.cards.interfaces.CardHolderInterface;

public class RecordingEpisodeCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public LinearLayout containerLayout;
    public NosTextView titleTextView;
    public NosTextView dateTextView;

	private CardHolderInterface listener;

	public RecordingEpisodeCardHolder(View itemView, CardHolderInterface listener) {
		super(itemView);

		// The container is exposed for binding code, but clicks are not attached to it; they are
		// attached to the root item view.
		containerLayout = (LinearLayout) itemView.findViewById(R.id.recording_episode_container);
		titleTextView = (NosTextView) itemView.findViewById(R.id.recording_episode_title_textview);
        dateTextView = (NosTextView) itemView.findViewById(R.id.recording_episode_date_textview);

		this.listener = listener;

		itemView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The position can be RecyclerView.NO_POSITION (-1) while the row is being removed; it is
		// passed on unchanged.
		listener.cardPressed(getAdapterPosition());
	}

}

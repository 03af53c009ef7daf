/*
 * Connects a ContentHeaderViewHolder to its two text views: the constructor looks each id up in
 * the row view and assigns the typed field, and unbind clears both so the holder stops referencing
 * the views.
 */
package pt.nos.sportingtv.topbar.channels.elements.viewHolder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;

public class ContentHeaderViewHolder_ViewBinding implements Unbinder {
  private ContentHeaderViewHolder target;

  public ContentHeaderViewHolder_ViewBinding(ContentHeaderViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or is not a NosTextView, naming the field in the message.
    target.timeName = Utils.findRequiredViewAsType(source, R.id.time_name, "field 'timeName'", NosTextView.class);
    target.timeDate = Utils.findRequiredViewAsType(source, R.id.time_date, "field 'timeDate'", NosTextView.class);
  }

  @Override
  public void unbind() {
    ContentHeaderViewHolder target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeName = null;
    target.timeDate = null;
  }
}

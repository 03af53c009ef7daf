/*
 * Wires a ContentItemViewHolder to its row layout. The constructor finds each view by id, casts it
 * to the field's type and stores it in the holder. It also attaches click listeners that call the
 * holder's onClick for the compact row, the poster and the play button. The three clickable views
 * are kept here so unbind can detach their listeners after clearing every holder field; unbind may
 * run only once.
 */
package pt.nos.sportingtv.topbar.channels.elements.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.ActionButton;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.TimeProgressBar;

public class ContentItemViewHolder_ViewBinding implements Unbinder {
    private ContentItemViewHolder target;

    /**
     * Kept only so unbind can remove the listeners attached to these views.
     */
    private View normalContentItemView;
    private View nowPosterView;
    private View playBtnView;

    public ContentItemViewHolder_ViewBinding(final ContentItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted text
        // names the field in that error.
        target.timeRelative = Utils.findRequiredViewAsType(source, R.id.time_relative, "field 'timeRelative'", NosTextView.class);
        target.timeHour = Utils.findRequiredViewAsType(source, R.id.time_hour, "field 'timeHour'", NosTextView.class);
        target.firstTitle = Utils.findRequiredViewAsType(source, R.id.first_title, "field 'firstTitle'", NosTextView.class);
        target.secondTitle = Utils.findRequiredViewAsType(source, R.id.second_title, "field 'secondTitle'", NosTextView.class);
        target.contentRestartIcon = Utils.findRequiredViewAsType(source, R.id.contentRestartIcon, "field 'contentRestartIcon'", ImageView.class);
        target.contentRecordingIcon = Utils.findRequiredViewAsType(source, R.id.contentRecordingIcon, "field 'contentRecordingIcon'", ImageView.class);
        target.firstItemElement = Utils.findRequiredView(source, R.id.firstItemElement, "field 'firstItemElement'");
        target.contentCell = Utils.findRequiredViewAsType(source, R.id.contentCell, "field 'contentCell'", LinearLayout.class);
        // A clickable view is looked up once, cast for the field and given a listener, so the
        // field and the listener share the same view.
        View view = Utils.findRequiredView(source, R.id.normalContentItem, "field 'normalContentItem' and method 'onClick'");
        target.normalContentItem = Utils.castView(view, R.id.normalContentItem, "field 'normalContentItem'", RelativeLayout.class);
        normalContentItemView = view;
        // DebouncingOnClickListener suppresses repeated taps that arrive in quick succession
        // before forwarding to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.nowPoster, "field 'nowPoster' and method 'onClick'");
        target.nowPoster = Utils.castView(view, R.id.nowPoster, "field 'nowPoster'", ImageView.class);
        nowPosterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.nowPbar = Utils.findRequiredViewAsType(source, R.id.nowPbar, "field 'nowPbar'", TimeProgressBar.class);
        // play_btn fills the playBtn field, and onClick tells the three clickable views apart by
        // their ids.
        view = Utils.findRequiredView(source, R.id.play_btn, "field 'playBtn' and method 'onClick'");
        target.playBtn = Utils.castView(view, R.id.play_btn, "field 'playBtn'", ActionButton.class);
        playBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.nowSecondTitle = Utils.findRequiredViewAsType(source, R.id.nowSecondTitle, "field 'nowSecondTitle'", NosTextView.class);
        target.nowTitle = Utils.findRequiredViewAsType(source, R.id.nowTitle, "field 'nowTitle'", NosTextView.class);
        target.nowContentItem = Utils.findRequiredViewAsType(source, R.id.nowContentItem, "field 'nowContentItem'", FrameLayout.class);
        target.timeCell = Utils.findRequiredViewAsType(source, R.id.timeCell, "field 'timeCell'", LinearLayout.class);
        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    }

    @Override
    public void unbind() {
        ContentItemViewHolder target = this.target;
        // Guards against a second unbind, which would otherwise use a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeRelative = null;
        target.timeHour = null;
        target.firstTitle = null;
        target.secondTitle = null;
        target.contentRestartIcon = null;
        target.contentRecordingIcon = null;
        target.firstItemElement = null;
        target.contentCell = null;
        target.normalContentItem = null;
        target.nowPoster = null;
        target.nowPbar = null;
        target.playBtn = null;
        target.nowSecondTitle = null;
        target.nowTitle = null;
        target.nowContentItem = null;
        target.timeCell = null;
        target.imageView3 = null;

        // The listeners are removed too, because they capture the target and would keep the holder
        // reachable from the views.
        normalContentItemView.setOnClickListener(null);
        normalContentItemView = null;
        nowPosterView.setOnClickListener(null);
        nowPosterView = null;
        playBtnView.setOnClickListener(null);
        playBtnView = null;
    }
}

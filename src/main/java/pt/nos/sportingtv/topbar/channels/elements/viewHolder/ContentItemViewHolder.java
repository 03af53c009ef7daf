/*
 * Renders one programme row of a channel schedule, either in a compact form or in an expanded form
 * for what is airing now, and passes taps to MainChannelsTopBarInterface. bind shows or hides the
 * day-start marker, then calls bindNowItem for ContentTime.NOW and bindNormalItem otherwise. Each
 * of those hides one layout and shows the other, so a recycled row never shows both. The expanded
 * form loads a sized poster through Picasso and fills a progress bar with the share of airtime
 * elapsed. The item from the latest bind is kept so onClick can pass its content on.
 */
package pt.nos.sportingtv.topbar.channels.elements.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.ActionButton;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.TimeProgressBar;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.topbar.channels.elements.ContentItem;
import pt.nos.sportingtv.topbar.channels.interfaces.MainChannelsTopBarInterface;
import pt.nos.sportingtv.utils.DataToString;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.Mage;

public class ContentItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.contentCell)
    LinearLayout contentCell;
    @BindView(R.id.time_relative)
    NosTextView timeRelative;
    @BindView(R.id.time_hour)
    NosTextView timeHour;
    @BindView(R.id.first_title)
    NosTextView firstTitle;
    @BindView(R.id.second_title)
    NosTextView secondTitle;
    @BindView(R.id.nowSecondTitle)
    NosTextView nowSecondTitle;
    @BindView(R.id.nowTitle)
    NosTextView nowTitle;
    @BindView(R.id.firstItemElement)
    View firstItemElement;
    @BindView(R.id.normalContentItem)
    RelativeLayout normalContentItem;
    @BindView(R.id.contentRestartIcon)
    ImageView contentRestartIcon;
    @BindView(R.id.contentRecordingIcon)
    ImageView contentRecordingIcon;
    @BindView(R.id.nowPoster)
    ImageView nowPoster;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.timeCell)
    LinearLayout timeCell;
    @BindView(R.id.nowContentItem)
    FrameLayout nowContentItem;
    @BindView(R.id.nowPbar)
    TimeProgressBar nowPbar;
    @BindView(R.id.play_btn)
    ActionButton playBtn;
    /**
     * Formats start times as 24-hour hours and minutes, and is reused by every bind of this
     * holder.
     */
    SimpleDateFormat time_title = new SimpleDateFormat("HH:mm");
    /**
     * Set on each bind and read by onClick, so a tap always refers to the programme the row
     * currently shows.
     */
    private ContentItem contentItem;
    /**
     * Target poster width and height, used for the image URL, the Picasso resize and the poster's
     * layout params.
     */
    private final int width;
    private final int height;
    private final Context context;
    private final MainChannelsTopBarInterface mainChannelsTopBarInterface;

    public ContentItemViewHolder(Context context, View itemView, int width, int height, MainChannelsTopBarInterface mainChannelsTopBarInterface) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        this.width = width;
        this.height = height;
        this.context = context;
        this.mainChannelsTopBarInterface = mainChannelsTopBarInterface;
    }

    /**
     * Both branches set visibility because a recycled holder may still carry the previous row's
     * state.
     */
    private void bindFirstDayElement(ContentItem item) {
        if (item.isFirstContentOfDay())
            firstItemElement.setVisibility(View.VISIBLE);

        else
            firstItemElement.setVisibility(View.GONE);
    }

    /**
     * Fills the compact row with the relative label, the restart and recording icons, the start
     * hour, the title and an optional season/episode line.
     */
    private void bindNormalItem(Content content, ContentTime contentTime) {

        normalContentItem.setVisibility(View.VISIBLE);

        nowContentItem.setVisibility(View.GONE);

        // BEFORE and AFTER each show a fixed label and NONE hides it; NOW never reaches here
        // because bind sends it to bindNowItem.
        if (contentTime.equals(ContentTime.BEFORE)) {
            timeRelative.setVisibility(View.VISIBLE);
            timeRelative.setText("ANTES");
        } else if (contentTime.equals(ContentTime.AFTER)) {
            timeRelative.setVisibility(View.VISIBLE);
            timeRelative.setText("A SEGUIR");
        } else if (contentTime.equals(ContentTime.NONE)) {
            timeRelative.setVisibility(View.GONE);
        }


        if (content.showRestartIcon()) {
            contentRestartIcon.setVisibility(View.VISIBLE);
        } else {
            contentRestartIcon.setVisibility(View.GONE);
        }

        if (content.showRecordingIcon()) {
            contentRecordingIcon.setVisibility(View.VISIBLE);
        } else {
            contentRecordingIcon.setVisibility(View.GONE);
        }

        // A bad start date or missing metadata is only printed; the hour and titles are blanked
        // first, so none from an earlier binding stay.
        timeHour.setText("");
        firstTitle.setText("");
        secondTitle.setVisibility(View.GONE);
        try {
            Date beginDate = DataToString.tranformJSDateInJavaDate(content.getUtcDateTimeStart());

            timeHour.setText(time_title.format(beginDate));

            firstTitle.setText(content.getMetadata().getTitle());

            long season       = content.getMetadata().getSeason();
            long episode      = content.getMetadata().getEpisode();
            String subTitle   = content.getMetadata().getSubTitle();

            // The line needs a positive season, a positive episode and a non-null subtitle: season
            // 2, episode 5 and subtitle "Final" give "T2 Ep5, Final", an empty subtitle gives "T2
            // Ep5", and a null subtitle hides the line.
            if (season > 0 && episode > 0 && subTitle != null) {
                String strSecondTitle = "T" +season+ " Ep" + episode;
                if (subTitle != null && !subTitle.equalsIgnoreCase(""))
                    strSecondTitle += ", " + subTitle;

                secondTitle.setVisibility(View.VISIBLE);
                secondTitle.setText(strSecondTitle);

            } else {
                secondTitle.setVisibility(View.GONE);
                secondTitle.setText("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the expanded row for the programme airing now with its icons, play button, title,
     * poster, season/episode line and elapsed-time bar.
     */
    private void bindNowItem(Content content) {

        normalContentItem.setVisibility(View.GONE);

        nowContentItem.setVisibility(View.VISIBLE);

        if (content.showRestartIcon()) {
            contentRestartIcon.setVisibility(View.VISIBLE);
        } else {
            contentRestartIcon.setVisibility(View.GONE);
        }

        if (content.showRecordingIcon()) {
            contentRecordingIcon.setVisibility(View.VISIBLE);
        } else {
            contentRecordingIcon.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps the button's space in the layout when playback is
        // disabled.
        if (content.getPersonalSettings().isIsPlaybackEnabled())
            playBtn.setVisibility(View.VISIBLE);
        else
            playBtn.setVisibility(View.INVISIBLE);

        nowTitle.setText(content.getMetadata().getTitle());

        // The poster URL is built from the address of the bootstrap's "mage" service, the app
        // client id, the first image's URL and the target size.
        String mage_url = Mage.getUrl(StaticClass.getMyBootstrap().getService("mage").getUrl(),
                StaticClass.getMyBootstrap().getAppClientId(),
                content.getImages().get(0).getUrl(),
                width, height);

        Log.d("mage url: " + mage_url);

        // The view is sized to the requested image dimensions before loading, so the
        // centre-cropped bitmap fills it exactly.
        nowPoster.getLayoutParams().height = height;
        nowPoster.getLayoutParams().width = width;
        nowPoster.requestLayout();

        // The placeholder drawable shows until the download finishes.
        Picasso.with(context)
                .load(mage_url)
                .placeholder(R.drawable.channel_epg_placeholder)
                .resize(width, height)
                .centerCrop()
                .into(nowPoster);

        // Uses the same second-line rule as bindNormalItem, in its own try block so a failure here
        // does not skip the progress update below.
        try {
            long season       = content.getMetadata().getSeason();
            long episode      = content.getMetadata().getEpisode();
            String subTitle   = content.getMetadata().getSubTitle();

            if (season > 0 && episode > 0 && subTitle != null) {
                String strSecondTitle = "T" +season+ " Ep" + episode;
                if (subTitle != null && !subTitle.equalsIgnoreCase(""))
                    strSecondTitle += ", " + subTitle;

                nowSecondTitle.setText(strSecondTitle);
                nowSecondTitle.setVisibility(View.VISIBLE);

            } else {
                nowSecondTitle.setText("");
                nowSecondTitle.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            Date now = Calendar.getInstance().getTime();

            Date beginDate = DataToString.tranformJSDateInJavaDate(content.getUtcDateTimeStart());
            Date endDate = DataToString.tranformJSDateInJavaDate(content.getUtcDateTimeEnd());

            // percentage of the programme already aired
            long size = (now.getTime() - beginDate.getTime()) * 100 / (endDate.getTime() - beginDate.getTime());

            // The multiply by 100 comes before the divide so integer division keeps precision:
            // with begin at 0, end at 3,600,000 ms and now at 900,000 ms, 90,000,000 / 3,600,000
            // gives 25.
            nowPbar.setProgress((int)size);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by the adapter for each row: NOW selects the expanded layout, and any other value
     * selects the compact one with that value's label.
     */
    public void bind(ContentItem item, ContentTime contentTime) {
        contentItem = item;

        bindFirstDayElement(item);

        if (contentTime.equals(ContentTime.NOW)) {
            bindNowItem(item.getContent());

        } else {
            bindNormalItem(item.getContent(), contentTime);
        }
    }

    /**
     * The view binding attaches this handler to normalContentItem, nowPoster and play_btn. Both
     * programme areas open info for the bound content and play_btn starts the stream, so it relies
     * on bind having run first.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.normalContentItem:
                mainChannelsTopBarInterface.showProgrammeInfo(contentItem.getContent());
                break;
            case R.id.nowPoster:
                mainChannelsTopBarInterface.showProgrammeInfo(contentItem.getContent());
                break;
            case R.id.play_btn:
                mainChannelsTopBarInterface.startStream();
                break;
        }
    }

}

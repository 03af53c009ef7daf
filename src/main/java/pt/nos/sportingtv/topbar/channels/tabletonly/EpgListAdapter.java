/*
 * Binds a list of programme Content items to rows and picks one of two layouts by whether the
 * current time falls strictly between the item's parsed start and end. Both kinds of row show the
 * start time as HH:mm, the restart and recording icons, the title and a season/episode line. The
 * current programme's row also fills a progress bar with the elapsed percentage. A tap reports the
 * item to ChannelsTabletInterface.epgClick with true for the current programme and false
 * otherwise. Each layout has its own holder type, and a recycled view is reused only when its tag
 * matches the holder that the chosen layout needs.
 */
package pt.nos.sportingtv.topbar.channels.tabletonly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.TimeProgressBar;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.Miscellaneous;

public class EpgListAdapter extends BaseAdapter {
    /**
     * Kept by reference, not copied, so the count follows the caller's list.
     */
    List<Content> viewsLst = null;
    Context mctx = null;
    LayoutInflater inflater;
    private ChannelsTabletInterface glue;


    public EpgListAdapter(List<Content> viewsLst, Context _mctx, ChannelsTabletInterface glue) {
        this.viewsLst = viewsLst;
        mctx = _mctx;
        this.glue = glue;
        inflater = (LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return viewsLst.size();
    }

    @Override
    public Content getItem(int position) {
        return viewsLst.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }



    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Start times are shown in 24-hour HH:mm form in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getDefault());

        View v = view;
        final Content this_epg = getItem(position);

        try{

            // Schedule times arrive as text without a zone; they are parsed in the default zone
            // and passed through Miscellaneous.utcToLocalTime before any comparison or display,
            // and text that does not match the pattern throws into the outer catch.
            final SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date etidonow = Calendar.getInstance().getTime();
            Log.d("etidonow: "+etidonow);
            spf.setTimeZone(TimeZone.getDefault());

            Date startd = spf.parse(this_epg.getUtcDateTimeStart());
            Log.d("etido startd before Miscellaneous: "+startd);
            Date timeS = Miscellaneous.utcToLocalTime(startd);
            Log.d("etido startd after Miscellaneous: "+timeS);

            Date endd = spf.parse(this_epg.getUtcDateTimeEnd());
            Log.d("etido endd before Miscellaneous: "+endd);
            Date timeE = Miscellaneous.utcToLocalTime(endd);
            Log.d("etido endd after Miscellaneous: "+timeE);

            // the programme airing right now gets its own layout with a progress bar
            if (timeS.before(etidonow) && timeE.after(etidonow)) {
                // Both comparisons are strict, so a programme whose start equals the current
                // instant, or whose end has already passed, takes the ordinary layout.
                MViewNowHolder holder;
                // A recycled view is reused only if it was built for this same layout; a view from
                // the other layout, or the untagged blank fallback row, fails the instanceof
                // check, and a fresh view is inflated.
                if (v == null || !(v.getTag() instanceof MViewNowHolder)) {
                    v = inflater.inflate(R.layout.tablet_epg_now_entry, null);
                    holder = new MViewNowHolder(v);
                    v.setTag(holder);
                }else{
                    holder = (MViewNowHolder)v.getTag();
                }

                // A failure here is only logged and leaves the time text untouched, while the rest
                // of the row still binds.
                try {
                    Date this_start = spf.parse(this_epg.getUtcDateTimeStart());
                    Log.d("etido this_start before Miscellaneous: "+this_start);
                    Date time = Miscellaneous.utcToLocalTime(this_start);
                    Log.d("etido this_start after Miscellaneous: "+time);
                    String time_str = sdf.format(time);
                    holder.time.setText(time_str);
                } catch (Exception ex) { Log.e("EpgListAdapter", "1 - "+ex.getMessage());
                    ex.printStackTrace(); }

                // Both icon states are set on every bind because a recycled row may still carry
                // the previous item's visibility.
                if(this_epg.showRestartIcon()){
                    holder.contentRestartIcon.setVisibility(View.VISIBLE);
                }
                else
                    holder.contentRestartIcon.setVisibility(View.GONE);


                if(this_epg.showRecordingIcon()){
                    holder.contentRecordingIcon.setVisibility(View.VISIBLE);
                }
                else
                    holder.contentRecordingIcon.setVisibility(View.GONE);

                holder.title.setText(this_epg.getMetadata().getTitle());
                try{

                long seasonNumber = this_epg.getMetadata().getSeason();
                long episodeNumber = this_epg.getMetadata().getEpisode();
                String title = this_epg.getMetadata().getTitle();

                // The extras line is filled only when season and episode are both positive and the
                // title is not null. For season 2, episode 5 and a non-empty title, it is the
                // season_episode string formatted with 2 and 5, followed by ", " and the title. An
                // empty title leaves just the formatted string, and in every other case extras is
                // cleared.
                if (seasonNumber > 0 && episodeNumber > 0 && title != null) {
                    final String seasonEpisode = viewGroup.getContext().getString(R.string.season_episode, seasonNumber, episodeNumber);
                    String programmeName = seasonEpisode;
                    if (title != null && (!title.equalsIgnoreCase(""))) {
                        programmeName = seasonEpisode.concat(", " + title);
                    }
                    holder.extras.setText(programmeName);
                } else {
                    holder.extras.setText("");
                }
                } catch (Exception ex) { Log.e("EpgListAdapter", "2 - "+ex.getMessage());}


                try {

                    Date current = Calendar.getInstance().getTime();

                    Date start = spf.parse(this_epg.getUtcDateTimeStart());
                    Log.d("etido start before Miscellaneous: "+start);
                    Date timeStart = Miscellaneous.utcToLocalTime(start);
                    Log.d("etido start after Miscellaneous: "+timeStart);

                    Date end = spf.parse(this_epg.getUtcDateTimeEnd());
                    Log.d("etidoend before end Miscellaneous: "+end);
                    Date timeEnd = Miscellaneous.utcToLocalTime(end);
                    Log.d("etido end after Miscellaneous: "+timeEnd);


                    // Progress is the elapsed share of the programme as a whole percentage,
                    // truncated: for a programme from 20:00 to 20:45 at 20:10, 600000 * 100 /
                    // 2700000 gives 22.
                    long curentMillis = current.getTime() - timeStart.getTime();
                    long totalMillis = timeEnd.getTime() - timeStart.getTime();

                    long per = curentMillis * 100 / totalMillis;
                    holder.tpb.setProgress((int) per);

                } catch (Exception ex) { Log.e("EpgListAdapter", "3 - "+ex.getMessage()); ex.printStackTrace(); }

                // A new listener is set on every bind, so a recycled row reports the item it now
                // shows; true marks the programme airing now.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        glue.epgClick(this_epg, true);
                    }
                }) ;

            }else{
                MViewHolder holder;
                if (v == null || !(v.getTag() instanceof MViewHolder)) {
                    v = inflater.inflate(R.layout.tablet_epg_entry, null);
                    holder = new MViewHolder(v);
                    v.setTag(holder);
                }else{
                    holder = (MViewHolder)v.getTag();
                }



                try {
                    Date this_start = spf.parse(this_epg.getUtcDateTimeStart());
                    Log.d("etido this_start before Miscellaneous: "+this_start);
                    Date time = Miscellaneous.utcToLocalTime(this_start);
                    Log.d("etido this_start after Miscellaneous: "+time);
                    String time_str = sdf.format(time);
                    holder.time.setText(time_str);
                } catch (Exception ex) { Log.e("EpgListAdapter", "4 - "+ex.getMessage());
                    ex.printStackTrace(); }

                if(this_epg.showRestartIcon()){
                    holder.contentRestartIcon.setVisibility(View.VISIBLE);
                }
                else
                    holder.contentRestartIcon.setVisibility(View.GONE);


                if(this_epg.showRecordingIcon()){
                    holder.contentRecordingIcon.setVisibility(View.VISIBLE);
                }
                else
                    holder.contentRecordingIcon.setVisibility(View.GONE);

                holder.title.setText(this_epg.getMetadata().getTitle());
                try{

                long seasonNumber = this_epg.getMetadata().getSeason();
                long episodeNumber = this_epg.getMetadata().getEpisode();
                String title = this_epg.getMetadata().getTitle();

                // The same extras rule as in the current-programme row applies here.
                if (seasonNumber > 0 && episodeNumber > 0 && title != null) {
                    final String seasonEpisode = viewGroup.getContext().getString(R.string.season_episode, seasonNumber, episodeNumber);
                    String programmeName = seasonEpisode;
                    if (title != null && (!title.equalsIgnoreCase(""))) {
                        programmeName = seasonEpisode.concat(", " + title);
                    }
                    holder.extras.setText(programmeName);
                } else {
                    holder.extras.setText("");
                }
                } catch (Exception ex) { Log.e("EpgListAdapter", "5 - "+ex.getMessage());}

                // Rows for past and future programmes report a tap with isNow false.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        glue.epgClick(this_epg, false);
                    }
                }) ;

            }

            return v;



        }catch (Exception e){
            Log.d("asneira? "+e.getMessage());
            Log.e("EpgListAdapter", "6- "+e.getMessage());
        }

        // A programme whose times or title cannot be read gets a blank row that takes no tap.
        return inflater.inflate(R.layout.tablet_epg_entry, null);
    }





    /**
     * Holder for the ordinary row layout; its fields are looked up once, when the view is
     * inflated.
     */
    class MViewHolder {
        NosTextView time, title, extras;
        ImageButton action;
        ImageView contentRestartIcon;
        ImageView contentRecordingIcon;

        public MViewHolder(View view) {
            time = (NosTextView) view.findViewById(R.id.time_hour);
            contentRestartIcon = (ImageView) view.findViewById(R.id.contentRestartIcon);
            contentRecordingIcon = (ImageView) view.findViewById(R.id.contentRecordingIcon);
            title = (NosTextView) view.findViewById(R.id.title);
            extras = (NosTextView) view.findViewById(R.id.extras);
            action = (ImageButton) view.findViewById(R.id.action_icon);
        }
    }

    /**
     * Holder for the current-programme layout: it uses the same child ids as MViewHolder plus the
     * progress bar, so its type alone tells getView which layout a recycled view has.
     */
    class MViewNowHolder {
        NosTextView time, title, extras;
        ImageButton action;
        TimeProgressBar tpb;
        ImageView contentRestartIcon;
        ImageView contentRecordingIcon;

        public MViewNowHolder(View view) {
            time = (NosTextView) view.findViewById(R.id.time_hour);
            contentRestartIcon = (ImageView) view.findViewById(R.id.contentRestartIcon);
            contentRecordingIcon = (ImageView) view.findViewById(R.id.contentRecordingIcon);
            title = (NosTextView) view.findViewById(R.id.title);
            extras = (NosTextView) view.findViewById(R.id.extras);
            action = (ImageButton) view.findViewById(R.id.action_icon);
            tpb = (TimeProgressBar) view.findViewById(R.id.pbar);
        }
    }
}

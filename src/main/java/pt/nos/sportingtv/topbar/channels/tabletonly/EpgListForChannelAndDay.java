/*
 * A list fragment that shows one channel's programme schedule for a single day, offset from today,
 * both taken from the "chn" and "delta" fragment arguments. onCreateView inflates the layout and,
 * when a channel is given, asks ScheduleWrapper.range for that day's contents with a Retrofit
 * callback. On an HTTP 200 response, populateList fills the list through EpgListAdapter and
 * scrolls to the programme airing now. An error status, a failed request or an empty body instead
 * shows the empty message through noContents.
 */
package pt.nos.sportingtv.topbar.channels.tabletonly;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.schedule.ScheduleWrapper;
import pt.nos.sportingtv.utils.DateUtils;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.Miscellaneous;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EpgListForChannelAndDay extends ListFragment {

    /**
     * Channel identifier from the "chn" argument; when it is null, no schedule is requested.
     */
    private String CHANNEL = null;
    /**
     * Number of days from today, taken from the "delta" argument: 0 is today, -1 yesterday and 1
     * tomorrow.
     */
    private int DAY_DELTA = 0;

    private ProgressBar pbar = null;

    private ChannelsTabletInterface glue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.channles_tablet_epg_list, container, false);

        pbar = (ProgressBar)view.findViewById(R.id.chns_pbar);

        // Arguments must be set before the fragment is shown; without them getArguments gives null
        // and the next line throws.
        Bundle params = getArguments();
        DAY_DELTA = params.getInt("delta", 0);
        CHANNEL = params.getString("chn",null);

        if(CHANNEL != null){
            Calendar cal=Calendar.getInstance();
            // Moves today's date by DAY_DELTA days, then asks for the span from that day's start
            // to its end as DateUtils computes them.
            cal.add(Calendar.DATE, DAY_DELTA);

            ScheduleWrapper wrap = new ScheduleWrapper();
            wrap.range(CHANNEL,
                    DateUtils.getStartOfDay(cal.getTime()),
                    DateUtils.getEndOfDay(cal.getTime()), true,
                    new Callback<List<Content>>() {
                        @Override
                        public void onResponse(Response<List<Content>> response, Retrofit retrofit) {
                            // A day or channel chosen meanwhile has removed this list.
                            if (getView() == null) return;
                            Log.d("::: " + response.raw().request().httpUrl().toString());
                            // Only HTTP 200 fills the list; any other status, including other 2xx
                            // codes, shows the empty message.
                            if(response.code() == 200){
                                List<Content> epgLst = response.body();
                                populateList(epgLst);

                            }else{
                                Log.d("wrong code: "+response.code());
                                noContents();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (getView() == null) return;
                            noContents();
                            Log.d("on onFailure: "+t.getMessage());

                        }
                    });


        }

        Log.d("CHN: "+CHANNEL+" delta is: "+DAY_DELTA);

        return view;
    }

    /**
     * verificar em que posição está o now
     * @param epgLst
     */
    private void populateList(List<Content> epgLst) {

        // Index of the programme airing now; it stays -1 when none matches or a time cannot be
        // parsed, and in that case the list is not scrolled.
        int nowPos = -1;
        Log.d("OK events: "+(epgLst != null ? epgLst.size() : 0));
        if(epgLst != null && !epgLst.isEmpty() ){
            try{
                final SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date etidonow = Calendar.getInstance().getTime();

                for(Content cnt : epgLst){
                    Date startd = Miscellaneous.utcToLocalTime(
                            spf.parse(cnt.getUtcDateTimeStart()));
                    Date endd = Miscellaneous.utcToLocalTime(
                            spf.parse(cnt.getUtcDateTimeEnd()));
                    // The comparisons are strict, as in EpgListAdapter, so both agree on which
                    // programme is current.
                    if (startd.before(etidonow) && endd.after(etidonow)) {
                        nowPos = epgLst.indexOf(cnt);
                        break;
                    }
                }

            }catch (Exception e){
                // A parse error ends the search but still lets the list be filled below.
                Log.e("TAG DEV", "erro: "+e.toString());
            }

            Log.d("Start populate!");
            pbar.setVisibility(View.GONE);
            // glue is read here, when the response arrives, so setGlue must already have been
            // called for taps to reach a host.
            EpgListAdapter adapter = new EpgListAdapter(epgLst, getContext(), glue);


            getListView().setAdapter(adapter);
            // Scrolls the list so the current programme is the first row shown.
            if(nowPos>=0)getListView().setSelection(nowPos);

        }else{
            noContents();
        }

    }

    /**
     * Handles an empty body, an error status or a failed request: it hides the loading bar, sets
     * the message on the list's empty view, which must be a NosTextView, and removes any adapter
     * so that the empty view shows.
     */
    private void noContents() {

        if(pbar != null)
            pbar.setVisibility(View.GONE);

        ((NosTextView)getListView().getEmptyView()).setText(R.string.empty_epg_message);
        getListView().setAdapter(null);
    }

    public void setGlue(ChannelsTabletInterface glue) {
        this.glue = glue;
    }
}

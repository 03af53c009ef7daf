/*
 * Feeds a list of channels to an Android adapter view as rows showing the channel position, a logo
 * loaded with Picasso and the channel name as a fallback. One channel at a time is tracked as
 * selected by its asset id. getView binds and recycles rows through MViewHolder and paints the
 * selected row green with white position text and every other row black with grey text. The first
 * time position 0 is bound, that channel is selected and reported to the ChannelsTabletInterface.
 * A tap on a different channel is reported through channelClick, and makeSelected then moves the
 * highlight by repainting the view it last remembered.
 */
package pt.nos.sportingtv.topbar.channels.tabletonly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.Mage;

public class ChannelsLogosAdapterTablet extends BaseAdapter {
    private List<Channel> chnLst = null;
    private Context mctx = null;
    LayoutInflater inflater;
    private ChannelsTabletInterface glue;
    /**
     * The row view currently painted as selected; makeSelected repaints it in the unselected
     * colours before moving the highlight elsewhere.
     */
    private View last_selected_view = null;
    /**
     * Asset id of the selected channel, compared case-insensitively with each channel's id; it is
     * null until position 0 is first bound.
     */
    private String last_selected = null;

    public ChannelsLogosAdapterTablet(List<Channel> _chnLst, Context _mtx, ChannelsTabletInterface glue) {
        // Copies the list, so later changes to the caller's list do not change what the adapter
        // shows or its count.
        chnLst = new ArrayList<Channel>(_chnLst);
        mctx = _mtx;
        this.glue = glue;
        inflater = (LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return chnLst.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        View v = view;
        final Channel chn = chnLst.get(i);

        MViewHolder holder;
        if (v == null ) {
            v = inflater.inflate(R.layout.channels_logo_tab_entry, null);
            holder = new MViewHolder(v);
            v.setTag(holder);
        }else{
            holder = (MViewHolder)v.getTag();
        }

        // Every bind first resets the unselected colours, because a recycled view may still be
        // painted as a previously selected row.
        holder.base_view.setBackgroundColor(mctx.getResources().getColor(R.color.black));
        holder.title1.setTextColor(mctx.getResources().getColor(R.color.grey));


        holder.title1.setText(""+chn.getPosition());
        holder.logoName1.setText(chn.getName());
        holder.logoName1.setVisibility(View.VISIBLE);

        // Asks for the channel's first image at 200 by 125, using the URL of the bootstrap's
        // "mage" service and the app client id; a channel with no images throws here.
        String urlIcons = Mage.getUrlIcons(
                StaticClass.getMyBootstrap().getService("mage").getUrl(),
                StaticClass.getMyBootstrap().getAppClientId(),
                chn.getImages().get(0).getUrl(),
                200, 125);
        Log.d(urlIcons);

        final MViewHolder h = holder;
        // The name stays visible until Picasso loads the logo and is hidden on success, so a
        // channel whose logo fails to load still shows its name.
        Picasso.with(mctx)
                .load(urlIcons)
                .into(holder.logo1, new Callback() {
                    @Override
                    public void onSuccess() {
                        h.logoName1.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        h.logoName1.setVisibility(View.VISIBLE);
                    }
                });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.d("Click on: "+chn.getAssetId());

                // A tap on the channel that is already selected does nothing; any other channel is
                // reported to the glue first and then becomes the highlighted one.
                if(!last_selected.equalsIgnoreCase(chn.getAssetId())){
                    glue.channelClick(chn);
                    makeSelected(chn.getAssetId(), view);
                     view.setBackgroundColor(mctx.getResources().getColor(R.color.green_sportingtv));
                    ((NosTextView)view.findViewById(R.id.channel_position)).setTextColor(mctx.getResources().getColor(R.color.white));
                }

            }
        }) ;


        Log.d("Request: "+i);
        // the first channel starts out selected
        if(last_selected == null && i==0){
            // This reports the first channel to the glue without any tap, so the host hears about
            // it as soon as the list first draws.
            last_selected = chn.getAssetId();
            glue.channelClick(chn);
            last_selected_view = v;
        }

          if(last_selected.equalsIgnoreCase(chn.getAssetId())){
            holder.base_view.setBackgroundColor(mctx.getResources().getColor(R.color.green_sportingtv));
            holder.title1.setTextColor(mctx.getResources().getColor(R.color.white));
            // The selected channel may come back in another recycled view, which a new selection
            // then resets.
            last_selected_view = v;
        }

        return v;
    }

    /**
     * Records ch_id as selected, repaints the remembered view black with grey position text, then
     * paints view green with white text and remembers it; with a null view, only the old highlight
     * is cleared.
     */
    public void makeSelected(String ch_id, View view){
        Log.d("Make selected!");

        last_selected = ch_id;
        if(last_selected_view != null){
            last_selected_view.setBackgroundColor(mctx.getResources().getColor(R.color.black));
            ((NosTextView)last_selected_view.findViewById(R.id.channel_position)).setTextColor(mctx.getResources().getColor(R.color.grey));
        }
        if(view != null){
            view.setBackgroundColor(mctx.getResources().getColor(R.color.green_sportingtv));
            ((NosTextView)view.findViewById(R.id.channel_position)).setTextColor(mctx.getResources().getColor(R.color.white));
            last_selected_view = view;
        }
    }

    /**
     * Stores ch_id as the current id just as makeSelected does, but paints view in the unselected
     * colours and leaves last_selected_view unchanged.
     */
    public void makeUnselected(String ch_id, View view){
        Log.d("Make unselected!");

        last_selected = ch_id;

        if(view != null){
            view.setBackgroundColor(mctx.getResources().getColor(R.color.black));
            ((NosTextView)view.findViewById(R.id.channel_position)).setTextColor(mctx.getResources().getColor(R.color.grey));
        }
    }

    /**
     * Looks up the row's children once per inflated view; base_view is the row root, whose
     * background marks the selection.
     */
    class MViewHolder {
        View base_view;
        ImageView logo1;
        NosTextView logoName1;
        NosTextView title1;

        public MViewHolder(View view) {
            base_view = view;
            logo1 = (ImageView) view.findViewById(R.id.channel_logo);
            title1 = (NosTextView)view.findViewById(R.id.channel_position);
            logoName1 = (NosTextView) view.findViewById(R.id.tabletlogoName);
        }
    }

}

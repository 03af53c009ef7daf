/*
 * Feeds a list of actions to a list view, one recycled row_adapter_action row per action, showing
 * its name in upper case.
 */
package pt.nos.sportingtv.topbar.programmeInfo.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.entities.Action;

public class ActionAdapter extends BaseAdapter {

    private Context context;
    private List<Action> actions = new ArrayList<>();

    /**
     * Keeps the row's text view in the view tag, so a recycled row skips findViewById.
     */
    private static class ViewHolder{
        public final NosTextView actionView;

        public ViewHolder(NosTextView actionView){
            this.actionView = actionView;
        }
    }

    public ActionAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Action getItem(int i) {
        return actions.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so the same action can get a different id after set.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        NosTextView actionView;

        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.row_adapter_action, viewGroup, false);
            actionView = (NosTextView) view.findViewById(R.id.rowActionText);
            view.setTag(new ViewHolder(actionView));

        }else{
            final ViewHolder holder = (ViewHolder) view.getTag();
            actionView = holder.actionView;
        }

        // The name is upper-cased on each bind, so the stored Action keeps its original casing.
        actionView.setText(getItem(i).getName().toUpperCase());

        return view;
    }

    /**
     * Keeps the passed list itself, not a copy, then redraws the rows.
     */
    public void set(List<Action> actions){
        this.actions = actions;
        notifyDataSetChanged();
    }


}

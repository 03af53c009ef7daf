/*
 * Shows a three-row grid of day cells spanning the week before and after today, tags each cell
 * with its day offset from today, and highlights the cell chosen by the "delta" argument.
 * onCreateView must bind the three rows before initUI fills them, because initUI walks their
 * children. A tap on any cell or on the close button hands that view's tag, as a string, to the
 * hosting ChannelsActivity, so the activity must be a ChannelsActivity.
 */
package pt.nos.sportingtv.topbar.channels;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.topbar.ChannelsActivity;

public class ChannelsCalendarFragment extends Fragment implements View.OnClickListener {

    private ImageButton closebtn = null;

    private LinearLayout line1 = null;
    private LinearLayout line2 = null;
    private LinearLayout line3 = null;

    private ArrayList<MainChannelsFragment.DaysPositionInfo> days;

    /**
     * Offset read from the "delta" argument, 0 when absent; initUI highlights the cell whose tag
     * is the negation of this value.
     */
    int _delta = 0;

    public ChannelsCalendarFragment() {
    }

    /**
     * Fills line1, line2 and line3 in that order from one Calendar that starts seven days back and
     * moves one day per cell, so dates keep counting across rows while tags restart per row; dates
     * and tags agree only when line1 has five cells, which puts the "today" cell of line2 at index
     * 2.
     */
    private void initUI() {

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -7);
        View dayView;
        NosTextView textViewTop;
        NosTextView textViewBottom;
        // The bottom label shows day and short month, the top label the short weekday name, both
        // in the default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM");
        SimpleDateFormat df2 = new SimpleDateFormat("EEE");
        for (int i = 0; i < line1.getChildCount(); i++) {
            dayView = line1.getChildAt(i);
            textViewTop = (NosTextView) dayView.findViewById(R.id.top_title);
            textViewBottom = (NosTextView) dayView.findViewById(R.id.bottom_title);
            textViewTop.setText(df2.format(cal.getTime()));
            textViewBottom.setText(df.format(cal.getTime()));
            // Tags run upward from -7, e.g. child 0 gets -7 and child 4 gets -3.
            int deltaInt = i - 7;
            dayView.setTag(deltaInt);
            dayView.setOnClickListener(this);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        for (int i = 0; i < line2.getChildCount(); i++) {
            dayView = line2.getChildAt(i);
            textViewTop = (NosTextView) dayView.findViewById(R.id.top_title);
            textViewBottom = (NosTextView) dayView.findViewById(R.id.bottom_title);
            // Tags run upward from -2; the child at index 2 gets tag 0 and shows the "today"
            // string instead of a weekday.
            int deltaInt = i - 2;
            if (deltaInt == 0) {
                textViewTop.setText(getString(R.string.today));
            } else {
                textViewTop.setText(df2.format(cal.getTime()));
            }
            textViewBottom.setText(df.format(cal.getTime()));
            dayView.setTag(deltaInt);
            dayView.setOnClickListener(this);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        for (int i = 0; i < line3.getChildCount(); i++) {
            dayView = line3.getChildAt(i);
            textViewTop = (NosTextView) dayView.findViewById(R.id.top_title);
            textViewBottom = (NosTextView) dayView.findViewById(R.id.bottom_title);
            textViewTop.setText(df2.format(cal.getTime()));
            textViewBottom.setText(df.format(cal.getTime()));
            // Tags start at 3; cells after index 3 keep their place in the layout but are hidden
            // and get no click listener, so only tags 3 to 6 can be tapped.
            int deltaInt = i + 3;
            dayView.setTag(deltaInt);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            if (i > 3) {
                dayView.setVisibility(View.INVISIBLE);
            } else {
                dayView.setOnClickListener(this);
            }
        }

        // Picks the row by the sign and size of _delta and the child whose tag equals -_delta:
        // _delta 5 gives line1 child 2 (tag -5), _delta -4 gives line3 child 1 (tag 4), _delta 1
        // gives line2 child 1 (tag -1).
        if (_delta > 2) {
            int deltaInt = (-1 * _delta) + 7;
            dayView = line1.getChildAt(deltaInt);
            dayView.setBackgroundResource(R.color.green_sportingtv);
        } else if (_delta < -2) {
            int deltaInt = (-1 * _delta) - 3;
            dayView = line3.getChildAt(deltaInt);
            dayView.setBackgroundResource(R.color.green_sportingtv);
        } else {
            int deltaInt = (-1 * _delta) + 2;
            dayView = line2.getChildAt(deltaInt);
            dayView.setBackgroundResource(R.color.green_sportingtv);
        }
        // dayView now holds the highlighted cell, whose labels turn white against the green
        // background.
        textViewTop = (NosTextView) dayView.findViewById(R.id.top_title);
        textViewBottom = (NosTextView) dayView.findViewById(R.id.bottom_title);
        textViewTop.setTextColor(Color.WHITE);
        textViewBottom.setTextColor(Color.WHITE);


    }

    @Override
    public void onClick(View view) {
        // The tag is "close" for the close button or a day offset such as "-3" for a cell, since
        // the Integer tags become their decimal strings.
        String action = view.getTag().toString();
        ((ChannelsActivity) getActivity()).retrnFromCalendar(action);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channels_calendar_fragment, container, false);


        closebtn = (ImageButton) view.findViewById(R.id.close_btn);
        closebtn.setTag("close");
        closebtn.setOnClickListener(this);

        line1 = (LinearLayout) view.findViewById(R.id.line1);
        line2 = (LinearLayout) view.findViewById(R.id.line2);
        line3 = (LinearLayout) view.findViewById(R.id.line3);
        // Arguments must have been set by whoever created the fragment; only a present "delta" key
        // changes _delta.
        Bundle result = this.getArguments();
        if (result.containsKey("delta"))
            _delta = result.getInt("delta", 0);
        initUI();
        return view;
    }
}

/*
 * A LinearLayout that inflates channels_day_item into itself and fills its two text views with a
 * day name and a date string through populate. All three constructors run the same init, so the
 * view works both when created in code and when inflated from XML, and the text views are found
 * before populate can be called.
 */
package pt.nos.sportingtv.topbar.channels.tabletonly;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.NosTextView;

public class DayTabEntry extends LinearLayout {

    NosTextView time_name, time_date;

    public DayTabEntry(Context context) {
        super(context);
        init();
    }

    public DayTabEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DayTabEntry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        inflate(getContext(), R.layout.channels_day_item, this);
        time_name = (NosTextView) findViewById(R.id.time_name);
        time_date = (NosTextView) findViewById(R.id.time_date);

    }


    public void populate(String name, String date){
        time_name.setText(name);
        time_date.setText(date);
    }

}

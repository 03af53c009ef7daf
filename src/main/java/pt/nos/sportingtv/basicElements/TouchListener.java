/*
 * A touch handler that a view installs as its touch listener; it turns raw events into gestures
 * through its own GestureDetector. onTouch records which view is being touched and hands each
 * event to the detector, which calls back into the gesture methods here. Vertical flings longer
 * than a set distance go to the move listener as up or down. Long presses and confirmed single
 * taps go to the interaction listener, with the tap carrying the recorded view. Both listeners are
 * optional and are set after construction.
 */
package pt.nos.sportingtv.basicElements;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import pt.nos.sportingtv.topbar.utils.OnTopBarInteractionListener;
import pt.nos.sportingtv.topbar.utils.OnTopBarMoveListener;
import pt.nos.sportingtv.utils.Log;

public class TouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private boolean isMoving;
    private float distance;

    private final GestureDetector myGesture;
    private final Context context;

    private OnTopBarMoveListener myOnTopBarMoveListener;
    private OnTopBarInteractionListener onTopBarInteractionListener;
    
    private View _touchingView;

    public TouchListener(Context context) {
        super();
        this.context = context;
        // The detector is given this object as its callback, so the gesture methods overridden
        // below receive what it recognises.
        myGesture = new GestureDetector(context, this);
    }

    @Override
    public boolean onDown(MotionEvent e) {

        Log.d("PAZ", "TouchListener-onDown");

        // Returning true for the down event makes onTouch report it as consumed, so the view keeps
        // sending the rest of the gesture to the detector.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

        Log.d("PAZ", "TouchListener-onFling");

        if (event1 != null && myOnTopBarMoveListener != null) {
            // Screen y grows downward, so a start higher than the end by more than distance is an
            // upward swipe. With distance 100, y going from 500 to 350 gives 150 and calls goUp. A
            // movement within distance either way calls neither method.
            if (event1.getY() - event2.getY() > distance) {
                Log.d("PAZ", "TouchListener-UP");
                myOnTopBarMoveListener.goUp();
            } else if (event2.getY() - event1.getY() > distance) {
                Log.d("PAZ", "TouchListener-DOWN");
                myOnTopBarMoveListener.goDown();
            }
        } else {
            Log.d("PAZ", "Problemg");
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent ev) {
        Log.d("PAZ", "TouchListener-onScroll");
        if (this.onTopBarInteractionListener != null)
            this.onTopBarInteractionListener.onLongPress();
    }

    @Override
    public boolean onScroll(MotionEvent ev1, MotionEvent ev2, float distanceX, float distanceY) {

        Log.d("PAZ", "TouchListener-onScroll");

        return super.onScroll(ev1, ev2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent ev) {

        Log.d("PAZ", "TouchListener-onSingleTapConfirmed");
        Log.d("PAZ", "CLICK BADJORAS: " + _touchingView.toString());
        // The detector confirms a single tap only after the double-tap timeout passes with no
        // second tap, so this fires later than the finger lifts.
        if (this.onTopBarInteractionListener != null)
            this.onTopBarInteractionListener.onClick(_touchingView);

        return true;
    }

    /**
     *  Method responsible for transmit the view which is being touched into
     *  this listener
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (myGesture != null) {
        	// The view is stored before the event is processed, so a tap confirmed from this event
        	// reports the view it belongs to. If one instance serves several views, the last view
        	// touched is the one reported.
        	_touchingView = v;
            return myGesture.onTouchEvent(event);
        }

        return false;
    }

    /**
     * This method is responsible for set the listener wich will manipulate
     * the @Activity / @Listener (for the Up and Down actions)
     *
     * @param module The @Listener that will have the TouchEvents broadcasted
     * @param distance The required distance to process the action
     */
    public void setOnTopBarMoveListener(OnTopBarMoveListener module, float distance) {
        this.myOnTopBarMoveListener = module;
        this.distance = distance;
    }

    public void setOnTopBarInteractionListener(OnTopBarInteractionListener onTopBarInteractionListener) {
        this.onTopBarInteractionListener = onTopBarInteractionListener;
    }

}

/*
 * Base page for the top bar pager. It inflates a layout holding a scroll view, head and element
 * containers and a RecyclerView, and feeds touches on the list and the scroll view to one
 * GestureDetector. The detector's scroll callback compares the vertical distance with half the
 * height given to setOnTopBarMoveListener and calls goUp or goDown; long presses go to the
 * interaction listener. The move listener must be set before the view is created, because the
 * TouchListener built in onCreateView copies it then.
 */
package pt.nos.sportingtv.topbar.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.basicElements.TouchListener;
import pt.nos.sportingtv.utils.Log;

/**
 * Default fragment for topbar
 */
public abstract class TopBarChildFragment extends Fragment implements GestureDetector.OnGestureListener {

    /**
     * Returned by getTitle, which both pager adapters use as the page title.
     */
    protected String title = "";
    /**
     * Layout
     */
    protected View myFragmentView;

    /**
     * Gesture
     */
    protected GestureDetector myGesture;

    /**
     * Scroll distance of action
     */
    protected float distance;

    /**
     * Container
     */
    protected LinearLayout headContainer;
    protected LinearLayout elementsContainer;

    /**
     * ScrollView
     */
    protected ScrollView parentScrollView;

    /**
     * Interface for scroll
     */
    protected OnTopBarMoveListener myOnTopBarMoveListener;

    /**
     * Interface for long click
     */
    protected OnTopBarInteractionListener interactionListener;

    /**
     * Touch listener
     */
    protected TouchListener touchListener;


    /**
     * List
     */
    protected RecyclerView mListView;



    /**
     * Null until onCreateView has built the TouchListener.
     */
    public View.OnTouchListener getOnTouchListener() {
        return touchListener;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myFragmentView = inflater.inflate(R.layout.fragment_top_bar_child, container, false);

        /**
         * Views from layout
         */

        parentScrollView = (ScrollView) myFragmentView.findViewById(R.id.parent);
        elementsContainer = (LinearLayout) myFragmentView.findViewById(R.id.container);
        headContainer = (LinearLayout) myFragmentView.findViewById(R.id.headContainer);
        mListView = (RecyclerView) myFragmentView.findViewById(R.id.mlisv);

        /**
         * Gesture
         */
        myGesture = new GestureDetector(getActivity(), this);

        // The list and the scroll view share one detector, so a drag over either is measured the
        // same way.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return myGesture.onTouchEvent(event);
            }
        });

        parentScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return myGesture.onTouchEvent(event);
            }
        });


        // The TouchListener receives the move listener and distance as they stand now; if
        // setOnTopBarMoveListener runs later, it gets null and 0.
        touchListener = new TouchListener(getContext());

        touchListener.setOnTopBarMoveListener(myOnTopBarMoveListener, distance);

        return myFragmentView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (interactionListener != null)
            interactionListener.onLongPress();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dX, float dY) {
        Log.d("PAZ", "onScroll dY=" + dY);
        // dY is how far the touch moved since the previous scroll event, positive when the finger
        // moves up. With a height of 200, distance is 100: dY 120 calls goUp, dY -150 calls goDown
        // and dY 50 calls neither. myOnTopBarMoveListener must be set before scrolling starts.
        if (dY>distance){
            Log.d("PAZ", "UP");
            myOnTopBarMoveListener.goUp();
        }else if (dY<-distance){
            Log.d("PAZ", "DOWN");
            myOnTopBarMoveListener.goDown();
        }


        // These callbacks return false, so the detector reports the touch as unhandled and the
        // list and scroll view still scroll themselves.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Needs onCreateView to have run, since touchListener is created there.
     */
    protected void setOnTopBarInteractionListener(OnTopBarInteractionListener listener) {
        interactionListener = listener;
        touchListener.setOnTopBarInteractionListener(interactionListener);
    }

    /**
     * The threshold is half the given height: 200 gives 100.
     */
    public void setOnTopBarMoveListener(OnTopBarMoveListener listener, float height) {
        myOnTopBarMoveListener = listener;
        this.distance = height/2.0f;

    }

    public void setTitle(String title){
        this.title = title;
    }

}

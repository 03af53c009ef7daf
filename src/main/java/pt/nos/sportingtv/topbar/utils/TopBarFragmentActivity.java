/*
 * Base activity for screens with a collapsible top bar, a tab strip bound to a ViewPager of child
 * fragments, and a search box. Subclasses call setInterface to hand over their views, then
 * addChildFragments or updateChildFragments, which build the bar's slide animations and the pager
 * adapter. Child fragments report scrolls through goUp and goDown, and on phones three moves in a
 * row in one direction hide or show the bar. Typing in the search box schedules a delayed query.
 * Its reply replaces fragment_container with a results fragment pushed on the back stack, which
 * the cancel icon pops.
 */
package pt.nos.sportingtv.topbar.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.EntryScreenActivity;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.services.search.SearchWrapper;
import pt.nos.sportingtv.services.search.entities.Search;
import pt.nos.sportingtv.topbar.control.PagerSlidingTabStrip;
import pt.nos.sportingtv.topbar.search.MainSearch;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.Log;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public abstract class TopBarFragmentActivity extends FragmentActivity implements OnTopBarMoveListener {

    protected PagerSlidingTabStrip tabs;
    protected LinearLayout parentContainer;


    protected LinearLayout topBarContainer;
    protected LinearLayout tabsContainer;
    protected ViewPager mViewPager;

    /**
     * Distance both animations slide; read only when prepareAnimations runs.
     */
    protected float topBarHeight;


    protected TranslateAnimation showTopBarAnimation;

    public TopBarFragmentActivity() {
    }

    protected TranslateAnimation hideTopBarAnimation;

    private EditText searchText;
    private ImageView iconCancelSearch;

    /**
     * Starts true; goUp, goDown, hideBaseView and showBaseView keep it in step with the bar, and
     * it decides which animation may start.
     */
    private boolean isTopBArVisible = true;

    /**
     * Counts goUp and goDown calls in a row; each call resets the opposite counter, so only an
     * unbroken run in one direction toggles the bar.
     */
    private int upTimes = 0;
    private int downTimes = 0;

    /**
     * Passed to each results fragment.
     */
    private int referenceColor;

    /**
     * Request code checked in onActivityResult.
     */
    private final int ACTV_RETURN_CODE = 30;


    /* Support to connection */
    Handler dynamicFetchContentsHandler = new Handler();
    /**
     * Milliseconds to wait after the last qualifying keystroke before the delayed search runs.
     */
    private final int FETCH_DELAY = 1500;
    /**
     * Latest query text; replies for any other text are dropped, and showSearchResults passes it
     * to the results fragment.
     */
    String SEARCH_QUERY = "";
    /**
     * Runs on the main thread through the Handler. It copies SEARCH_QUERY into query first, so the
     * reply can be checked against whatever was typed while the request was out.
     */
    Runnable dynamicFetchContents = new Runnable() {
        public void run() {
            showLoadingSearch();
            Log.d("SATR SEACRH FOR: " + SEARCH_QUERY);
            final String query = SEARCH_QUERY;
            new SearchWrapper()
                    .search(SEARCH_QUERY, "all", "Content,Content/Metadata", new Callback<Search>() {

                        @Override
                        public void onResponse(final Response<Search> response, Retrofit retrofit) {

                            // A reply to a query since typed over or searched anew is not shown.
                            if (response.code() == 200 && query.equals(SEARCH_QUERY)) {
                                Search searchResult = response.body();
                                // Both branches show the results, so a reply with zero hits still
                                // opens the results screen; only the log differs.
                                if (searchResult.getTotalResults() > 0) {
                                    Log.d("TotalResults: " + searchResult.getTotalResults());
                                    showSearchResults(searchResult);
                                } else {
                                    showSearchResults(searchResult);
                                }
                            }
                            // Removes the loading overlay on any response status, as onFailure
                            // does after a network error.
                            FrameLayout mainLayout = (FrameLayout) findViewById(R.id.fragment_container);
                            mainLayout.removeView(loadingOverlay);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            FrameLayout mainLayout = (FrameLayout) findViewById(R.id.fragment_container);
                            mainLayout.removeView(loadingOverlay);
                        }
                    });
        }
    };

    /**
     * Set by showLoadingSearch and removed from fragment_container when the delayed search replies
     * or fails.
     */
    protected RelativeLayout loadingOverlay;


    /**
     * Hides the whole container without animation and marks the bar hidden, which lets a run of
     * goDown calls start the show animation.
     */
    public void hideBaseView() {
        parentContainer.setVisibility(View.GONE);
        isTopBArVisible = false;
    }



    @Override
    public void goDown() {
        // Tablets, where isTab is true, ignore moves. Example: from hidden, three goDown calls
        // give downTimes 1, 2 and 3, and only the third starts the show animation; a goUp in
        // between resets downTimes to 0.
        if (!(((AppInstance) getApplication()).isTab())) {
            upTimes = 0;
            downTimes++;
            Log.d("Go down ");
            if (!isTopBArVisible && downTimes > 2) {
                isTopBArVisible = true;
                parentContainer.startAnimation(showTopBarAnimation);
            }
        }

    }

    @Override
    public void goUp() {
        // Mirrors goDown: the third goUp in a row while the bar is visible starts the hide
        // animation.
        if (!(((AppInstance) getApplication()).isTab())) {
            downTimes = 0;
            upTimes++;
            Log.d("Go up ");
            if (isTopBArVisible && upTimes > 2) {
                isTopBArVisible = false;
                parentContainer.startAnimation(hideTopBarAnimation);
            }
        }

    }

    /**
     * Empty hook for subclasses.
     */
    protected void initProfile() {

    }

    /**
     * Must run after the layout with these ids is set and before any search or keyboard dismissal,
     * since searchText is assigned only here.
     */
    protected void initSearchBar() {
        iconCancelSearch = (ImageView) findViewById(R.id.iconCancelSearch);
        iconCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping inclusive removes the results entry saved under the search key and
                // everything above it. Clearing the text then also cancels any pending delayed
                // search through afterTextChanged.
                getSupportFragmentManager().popBackStack(Constants.FRAGMENT_SEARCH_STACK_KEY, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                searchText.setText("");
            }
        });

        searchText = (EditText) findViewById(R.id.searchText);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (searchText.getText().toString().matches("")) {
                    iconCancelSearch.setVisibility(View.INVISIBLE);
                } else {
                    iconCancelSearch.setVisibility(View.VISIBLE);
                }

                // Three or more characters restart the delayed search. Shorter text only cancels a
                // pending one, so deleting back to "ab" stops a search scheduled for "abc".
                if (s.length() > 2) {
                    newDinamicQuery(s.toString());
                } else {
                    if (dynamicFetchContentsHandler != null && dynamicFetchContents != null) {
                        dynamicFetchContentsHandler.removeCallbacks(dynamicFetchContents);
                    }
                }
            }


        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false and are left to the default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = searchText.getText().toString();
                    // The keyboard search action queries at once, without the delay or the loading
                    // overlay, and cancels a pending delayed search.
                    dynamicFetchContentsHandler.removeCallbacks(dynamicFetchContents);
                    SEARCH_QUERY = query;
                    new SearchWrapper()
                            .search(query, "all", "Content,Content/Metadata", new Callback<Search>() {

                                @Override
                                public void onResponse(final Response<Search> response, Retrofit retrofit) {

                                    if (response.code() == 200 && query.equals(SEARCH_QUERY)) {
                                        Search searchResult = response.body();
                                        // The check is >= 0, so replies with zero hits are shown
                                        // too.
                                        if (searchResult.getTotalResults() >= 0) {
                                            Log.d("etido", "TotalResults: " + searchResult.getTotalResults());
                                            showSearchResults(searchResult);
                                        }
                                    }

                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    // A failure here only logs; this path adds no overlay, so
                                    // there is none to remove.
                                    Log.d("dio", "on onFailure: " + t.getMessage());
                                }
                            });
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result carrying a logoff extra makes the parent activity log off; this relies on
        // getParent being an EntryScreenActivity.
        if (requestCode == ACTV_RETURN_CODE) {

            if (data != null && data.hasExtra("logoff"))
                ((EntryScreenActivity) getParent()).logoff();
        }

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // On phones, once parentContainer is set, it is moved below the top bar.
        if (!(((AppInstance) getApplication()).isTab()) && parentContainer != null) {
            // The activity's factory hook runs for each view the inflater creates, so this offset
            // is set again on every inflation once parentContainer is known.
            parentContainer.setTranslationY(getResources().getDimension(R.dimen.top_bar_height));
        }
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Stores the views and values the other methods use. addChildFragments and
     * updateChildFragments do nothing until mViewPager and tabs are set here, and
     * prepareAnimations reads topBarHeight.
     */
    protected void setInterface(ViewPager viewPager, LinearLayout topBarContainer, LinearLayout tabsContainer,
                                LinearLayout parentContainer,
                                PagerSlidingTabStrip tabs, float topBarHeight, int referenceColor) {

        this.referenceColor = referenceColor;
        this.mViewPager = viewPager;
        this.topBarContainer = topBarContainer;
        this.tabsContainer = tabsContainer;
        this.parentContainer = parentContainer;
        this.tabs = tabs;
        this.topBarHeight = topBarHeight;
    }

    public void showBaseView() {
        parentContainer.setVisibility(View.VISIBLE);
        isTopBArVisible = true;
    }

    /**
     * Sets a fresh image adapter over the array and binds the tab strip afterwards, so the strip
     * reads the new adapter's pages.
     */
    protected void addChildFragments(final ImageTopBarChildFragment[] fragments) {
        if (mViewPager != null && tabs != null) {
            prepareAnimations();
            FragmentManager fm = getSupportFragmentManager();

            ImageTopBarChildFragmentAdapter fAdapter = new ImageTopBarChildFragmentAdapter(fm, fragments);

            mViewPager.setAdapter(fAdapter);
            // An offscreen limit equal to the page count keeps every page created while the user
            // switches tabs.
            mViewPager.setOffscreenPageLimit(fragments.length);
            tabs.setViewPager(mViewPager);
        }
    }

    protected void addChildFragments(final TopBarChildFragment[] fragments) {
        if (mViewPager != null && tabs != null) {
            prepareAnimations();
            FragmentManager fm = getSupportFragmentManager();
            TopBarChildFragmentAdapter fAdapter = new TopBarChildFragmentAdapter(fm, fragments);
            mViewPager.setAdapter(fAdapter);
            mViewPager.setOffscreenPageLimit(fragments.length);
            tabs.setViewPager(mViewPager);
        }
    }

    protected void addChildFragments(final TopBarChildFragment[] fragments, int indexToActivate) {
        if (mViewPager != null && tabs != null) {
            prepareAnimations();
            FragmentManager fm = getSupportFragmentManager();
            TopBarChildFragmentAdapter fAdapter = new TopBarChildFragmentAdapter(fm, fragments);
            mViewPager.setAdapter(fAdapter);
            // The current item is set before the tab strip is bound, so the strip opens on that
            // tab; indexToActivate should lie within the array.
            mViewPager.setCurrentItem(indexToActivate);
            mViewPager.setOffscreenPageLimit(fragments.length);
            tabs.setViewPager(mViewPager);
        }
    }

    /**
     * Reuses the adapter already on the pager rather than building one, so addChildFragments must
     * have run first.
     */
    protected void updateChildFragments(final TopBarChildFragment[] fragments) {
        if (mViewPager != null && tabs != null) {
            prepareAnimations();
            // With the image adapter on the pager, the array must really be an
            // ImageTopBarChildFragment[], or the cast throws ClassCastException.
            if (mViewPager.getAdapter() instanceof ImageTopBarChildFragmentAdapter) {
                ((ImageTopBarChildFragmentAdapter) mViewPager.getAdapter()).setElements((ImageTopBarChildFragment[]) fragments);
            } else {
                ((TopBarChildFragmentAdapter) mViewPager.getAdapter()).setElements(fragments);
            }
            // Both adapters answer POSITION_NONE, so this recreates every page from the new array.
            mViewPager.getAdapter().notifyDataSetChanged();

            // The limit is capped at 20: 25 fragments give 20, and 6 give 6.
            mViewPager.setOffscreenPageLimit(Math.min(20, fragments.length));

            mViewPager.refreshDrawableState();
            tabs.setViewPager(mViewPager);
        }
    }


    /**
     * Returns null without a pager or before the pager has child views. Otherwise it casts the
     * adapter to ImageTopBarChildFragmentAdapter, so it needs that adapter type.
     */
    public Fragment getCurrentChildFragment() {
        return mViewPager != null ? mViewPager.getChildCount() > 0 ? ((ImageTopBarChildFragmentAdapter) mViewPager.getAdapter()).getItem(mViewPager.getCurrentItem()) : null : null;
    }

    /**
     * Rebuilt on each add or update, so both animations use the current topBarHeight. goUp and
     * goDown start them on parentContainer. Hide slides up by topBarHeight over 250 ms and then
     * hides topBarContainer; show slides down by the same amount over 125 ms and then shows
     * topBarContainer.
     */
    private void prepareAnimations() {
        hideTopBarAnimation = new TranslateAnimation(0, 0, 0, -topBarHeight);
        hideTopBarAnimation.setDuration(250L);
        hideTopBarAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                topBarContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hideTopBarAnimation.setFillEnabled(true);


        showTopBarAnimation = new TranslateAnimation(0, 0, 0,
                topBarHeight);
        showTopBarAnimation.setDuration(125L);
        showTopBarAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                topBarContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        showTopBarAnimation.setFillEnabled(true);
    }


    /**
     * Debounces typing: each call cancels the pending run and reschedules it FETCH_DELAY later.
     * Typing abc and then abcd within 1500 ms searches only abcd.
     */
    private void newDinamicQuery(String query) {
        dynamicFetchContentsHandler.removeCallbacks(dynamicFetchContents);
        SEARCH_QUERY = query;
        dynamicFetchContentsHandler.postDelayed(dynamicFetchContents, FETCH_DELAY);

    }

    /**
     * Hides the keyboard and lays a full-size overlay with an indeterminate spinner over
     * fragment_container. Because the overlay is clickable, it takes taps meant for the views
     * below until a reply removes it.
     */
    private void showLoadingSearch() {
        dismissKeyboard();

        // Each call builds a new overlay and points the field at it, and that is the overlay the
        // callbacks remove.
        loadingOverlay = new RelativeLayout(this);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingOverlay.setLayoutParams(relativeParams);
        loadingOverlay.setClickable(true);
        loadingOverlay.setBackgroundColor(Color.parseColor("#CC000000"));
        loadingOverlay.setGravity(Gravity.CENTER);
        ProgressBar pBar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);
        pBar.setIndeterminate(true);
        loadingOverlay.addView(pBar);
        FrameLayout mainLayout = (FrameLayout) findViewById(R.id.fragment_container);
        mainLayout.addView(loadingOverlay);
    }


    private void showSearchResults(Search s) {
        // Passes SEARCH_QUERY, the text last searched.
        Fragment newFragment = MainSearch.newInstance(s, referenceColor,SEARCH_QUERY);
        // Enter/exit animations fade the new results in; on back the screen below fades in and
        // the results fade out.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);


        transaction.replace(R.id.fragment_container, newFragment);
        // Naming the entry with FRAGMENT_SEARCH_STACK_KEY lets the cancel icon pop these results
        // by name; each search pushes one more entry under that name.
        transaction.addToBackStack(Constants.FRAGMENT_SEARCH_STACK_KEY);
        transaction.commit();

        dismissKeyboard();
    }


    /**
     * Uses searchText's window token, so it works only after initSearchBar has assigned
     * searchText.
     */
    private void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
    }
}

/*
 * Tablet search screen that waits for a pause in typing before running a query. Any text longer
 * than two characters schedules a search 1500 ms after the last keystroke, and each new keystroke
 * restarts that wait. The search key or a tap on a recent query runs a search at once. The shared
 * runnable shows a spinner and calls SearchWrapper, and its callback fills the search container
 * with results or an empty view. Replies to outdated queries are dropped.
 */
package pt.nos.sportingtv.topbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.util.List;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.analytics.GAScreen;
import pt.nos.sportingtv.analytics.GAnalytics;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.services.search.SearchWrapper;
import pt.nos.sportingtv.services.search.entities.Search;
import pt.nos.sportingtv.topbar.search.MainSearch;
import pt.nos.sportingtv.topbar.search.elements.SearchWordsContainer;
import pt.nos.sportingtv.topbar.utils.TopBarFragmentActivity;
import pt.nos.sportingtv.utils.Log;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

@SuppressLint("InflateParams")
public class SearchActivityTablet extends TopBarFragmentActivity {

    /***
     * PARAMS
     ***/

    private Typeface myTypefaceBold = null;
    EditText search_view = null;

    // Menory
    private SearchWordsContainer searchWordsContainer;
    SharedPreferences sPref = null;
    SharedPreferences.Editor sPrefEdit = null;


    // HANDLERS FOR EDTTEXT
    Handler dynamicFetchContentsHandler = null;
    private final int FETCH_DELAY = 1500; // wait for 1500ms before issue new query
    /**
     * Newest query: the runnable sends whatever this holds when it runs, and the reply callbacks
     * compare against it.
     */
    String SEARCH_QUERY = "";

    /***
     * CALLBACK
     ***/

    Runnable dynamicFetchContents = new Runnable() {
        @Override
        public void run() {
            // SHOW LOADING
            showLoadingSearch();

            Log.d("SATR SEACRH FOR: " + SEARCH_QUERY);
            // Copy kept by the callbacks: if the user types "porto" and then "portos", the "porto"
            // reply no longer equals SEARCH_QUERY and is ignored.
            final String query = SEARCH_QUERY;

            Callback<Search> callback = new Callback<Search>() {
                @Override
                public void onFailure(Throwable t) {
                    // A reply to a query since typed over or searched anew is not shown.
                    if (!query.equals(SEARCH_QUERY)) return;
                    showNoResults();

                }

                @Override
                public void onResponse(Response<Search> response, Retrofit retrofit) {
                    // Nor is one that comes after the screen is gone.
                    if (!query.equals(SEARCH_QUERY) || isDestroyed()) return;
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        Search searchResults = response.body();
                        // Only a positive total shows results; zero results, non-200 codes and
                        // failures all end in the empty view.
                        if (searchResults.getTotalResults() > 0) {
                            Log.d("TotalResults: " + searchResults.getTotalResults());
                            showSearchResults(searchResults);
                        } else {
                            showNoResults();
                        }
                    } else {
                        // TO NO RESULTS
                        showNoResults();
                    }
                }
            };

            SearchWrapper searchWrapper = new SearchWrapper();
            searchWrapper.search(
                    SEARCH_QUERY,
                    "all",
                    "Content,Content/Metadata",
                    callback
            );
        }
    };

    /***
     * METHODS
     ***/

    private void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search_view.getWindowToken(), 0);
    }

    /**
     * setText fires afterTextChanged, which can schedule a delayed query for the upper-case text.
     * The removeCallbacks after it cancels that query, so only the original text is searched, and
     * at once.
     */
    private void lastQueryClick(String query) {
        search_view.setText(query.toUpperCase());
        dynamicFetchContentsHandler.removeCallbacks(dynamicFetchContents);
        SEARCH_QUERY = query;
        dynamicFetchContentsHandler.post(dynamicFetchContents);
    }

    /**
     * Restarts the wait on each change: typing "spo" and then "spor" 500 ms later cancels the
     * first run, so "spor" is searched 1500 ms after the last key.
     */
    private void newDinamicQuery(String SEARCH_QUERY) {
        dynamicFetchContentsHandler.removeCallbacks(dynamicFetchContents);
        this.SEARCH_QUERY = SEARCH_QUERY;
        dynamicFetchContentsHandler.postDelayed(dynamicFetchContents, FETCH_DELAY);
    }

    /**
     * Unlike typing, a single character is enough here, and only empty or null text is ignored;
     * the caller clears any pending delayed run first.
     */
    private void searchClick(String search) {
        if (search != null && search.length() >= 1) {
            SEARCH_QUERY = search;

            dynamicFetchContentsHandler.post(dynamicFetchContents);
        }
    }

    /**
     * Fills at most five slots, the smaller of the slot count and the list size; with three saved
     * queries, slots four and five keep their layout text. An empty list leaves the container as
     * it is.
     */
    private void showLastQueries() {
        // LOAD SEARCH PREF
        List<String> queryList = searchWordsContainer.loadSearchWordList();
        int[] ids = new int[]{R.id.seacrh1, R.id.seacrh2, R.id.seacrh3, R.id.seacrh4, R.id.seacrh5};

        if (queryList.size() != 0) {
            View lastSearchView = getLayoutInflater().inflate(R.layout.last_searches_tablet, null);
            int maxSearches = Math.min(ids.length, queryList.size());
            for (int i = 0; i < maxSearches; i++){
                ((NosTextView) lastSearchView.findViewById(ids[i])).setText(queryList.get(i));
                ((NosTextView) lastSearchView.findViewById(ids[i])).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String value = ((NosTextView)v).getText().toString();
                        lastQueryClick(value);
                    }
                });
            }

            FrameLayout fl = (FrameLayout) findViewById(R.id.search_fragment_container);
            fl.removeAllViews();
            fl.addView(lastSearchView);
        }
    }

    /**
     * The keyboard is hidden, and the container's content is replaced by a full-size black
     * clickable overlay whose spinner runs indeterminately; being clickable, the overlay takes the
     * touches.
     */
    private void showLoadingSearch() {
        dismissKeyboard();

        RelativeLayout parent = new RelativeLayout(this);
        parent.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        parent.setClickable(true);
        parent.setBackgroundColor(Color.BLACK);
        parent.setGravity(Gravity.CENTER);

        ProgressBar pbar = new ProgressBar(this, null, android.R.attr.progressBarStyleLarge);

        pbar.setIndeterminate(true);
        parent.addView(pbar);

        FrameLayout fl = (FrameLayout) findViewById(R.id.search_fragment_container);
        fl.removeAllViews();
        fl.addView(parent);
    }

    private void showNoResults() {
        Log.d("NO results!");
        View v = getLayoutInflater().inflate(R.layout.search_empty_tablet, null);

        FrameLayout fl = (FrameLayout) findViewById(R.id.search_fragment_container);
        fl.removeAllViews();
        fl.addView(v);
    }

    /**
     * SEARCH_QUERY equals the replied query here, because the callback checks that first.
     * commitAllowingStateLoss keeps the commit from throwing if the reply comes after the activity
     * state was saved.
     */
    private void showSearchResults(Search searchResults) {
        GAnalytics.createScreenView((AppInstance) getApplication(), GAScreen.Screen.SEARCH_RESULT_CATEGORY);

        // REMOVE ALL
        ((FrameLayout) findViewById(R.id.search_fragment_container)).removeAllViews();

        // SHOW SHOWS
        MainSearch mainSearchFragment = MainSearch.newInstance(searchResults, R.color.green_sportingtv, SEARCH_QUERY);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.search_fragment_container, mainSearchFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /***
     * ACITVITY
     ***/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_tablet);

        // LOAD SEARCH PREF
        searchWordsContainer = new SearchWordsContainer(this);

        // Made on the main thread, so queued searches run on the UI thread.
        dynamicFetchContentsHandler = new Handler();

        sPref = getPreferences(MODE_PRIVATE);
        sPrefEdit = sPref.edit();

        myTypefaceBold = Typeface.createFromAsset(getAssets(), "AzoSans-Bold.otf");

        search_view = (EditText) findViewById(R.id.search_view);
        search_view.setTypeface(myTypefaceBold);
        // Tints the field's background in the accent color; mutate keeps the tint off other views
        // that share the drawable.
        search_view.getBackground().mutate().setColorFilter(getResources().getColor(R.color.green_sportingtv), PorterDuff.Mode.SRC_ATOP);
        search_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Cancels the delayed typing search so the same text is not searched twice.
                    dynamicFetchContentsHandler.removeCallbacks(dynamicFetchContents);
                    searchClick(v.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });

        search_view.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void afterTextChanged(Editable s) {
              // Three or more characters schedule a search; shorter text, for example after
              // deleting back to "sp", only cancels the pending one.
              if (s.length() > 2) {
                  newDinamicQuery(s.toString());
              } else {
                  dynamicFetchContentsHandler.removeCallbacks(dynamicFetchContents);
              }
          }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen goes to the background.
        dismissKeyboard();
    }

    @Override
    protected void onDestroy() {
        // A search still waiting for the typing pause is dropped with the screen.
        dynamicFetchContentsHandler.removeCallbacks(dynamicFetchContents);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, replacing whatever the container showed whenever any
        // saved query exists.
        showLastQueries();
        Log.d("On resume");
    }
}

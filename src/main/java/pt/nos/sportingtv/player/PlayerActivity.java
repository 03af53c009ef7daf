/*
 * Runs a full-screen video screen on the ExoPlayer library. It plays either a live channel picked
 * from a swipeable channel strip, or one on-demand stream passed by URL. onCreate reads the intent
 * extras and picks the mode. In channel mode a background task builds the strip and asks
 * VideopathWrapper for the stream path, which reaches initializePlayer through PlayMe; in URL mode
 * PlayMe is called at once. base_url, player, playerNeedsSource and the resume fields are shared
 * by the lifecycle callbacks, the click and swipe handlers and the player callbacks, and
 * releasePlayer has to run before a new stream is set on a player that already has one. For the
 * current channel it also loads today's schedule, to show the airing event's title and to keep the
 * event used by the send-to-TV dialog.
 */
package pt.nos.sportingtv.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.c.c_2;
import com.google.android.exoplayer2.drm.g;
import com.google.android.exoplayer2.drm.h;
import com.google.android.exoplayer2.e.d.d;
import com.google.android.exoplayer2.e.d_2;
import com.google.android.exoplayer2.e.i;
import com.google.android.exoplayer2.e.n;
import com.google.android.exoplayer2.e_2;
import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.g.c;
import com.google.android.exoplayer2.h.f;
import com.google.android.exoplayer2.h.k;
import com.google.android.exoplayer2.i.u;
import com.google.android.exoplayer2.j.e;
import com.google.android.exoplayer2.q;
import com.google.android.exoplayer2.r;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.ui.a_2;
import com.google.android.exoplayer2.ui.b_2;
import com.squareup.okhttp.ResponseBody;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pt.nos.sportingtv.AppInstance;
import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosButton;
import pt.nos.sportingtv.basicElements.NosErrorDialog;
import pt.nos.sportingtv.basicElements.NosErrorDialogManager;
import pt.nos.sportingtv.basicElements.NosPlayerErrorScreen;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.events.RefreshChannels;
import pt.nos.sportingtv.services.channels.entities.Channel;
import pt.nos.sportingtv.services.contents.ContentsWrapper;
import pt.nos.sportingtv.services.entities.Action;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.Type;
import pt.nos.sportingtv.services.household.HouseholdWrapper;
import pt.nos.sportingtv.services.household.HouseholdWrapper.DeviceActionType;
import pt.nos.sportingtv.services.household.entities.HouseholdDevice;
import pt.nos.sportingtv.services.schedule.ScheduleWrapper;
import pt.nos.sportingtv.services.videopath.VideopathWrapper;
import pt.nos.sportingtv.services.videopath.entities.Videopath;
import pt.nos.sportingtv.utils.ChannelsHelper;
import pt.nos.sportingtv.utils.Constants;
import pt.nos.sportingtv.utils.DateUtils;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.Miscellaneous;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class PlayerActivity extends Activity implements View.OnClickListener, e_2.a_2, b_2.c, nosPlayerGlue {

    /**
     * Intent extra keys read only by initializePlayer when it builds a new player: an optional DRM
     * scheme UUID, its license URL, request properties given as a flat key/value array, and a flag
     * that raises the extension renderer mode from 1 to 2.
     */
    public static final String DRM_SCHEME_UUID_EXTRA = "drm_scheme_uuid";
    public static final String DRM_LICENSE_URL = "drm_license_url";
    public static final String DRM_KEY_REQUEST_PROPERTIES = "drm_key_request_properties";
    public static final String PREFER_EXTENSION_DECODERS = "prefer_extension_decoders";

    /**
     * initializePlayer accepts only this action and ACTION_VIEW_LIST as the intent action; any
     * other action shows a toast and nothing is prepared.
     */
    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    public static final String EXTENSION_EXTRA = "extension";

    public static final String ACTION_VIEW_LIST =
            "com.google.android.exoplayer.demo.action.VIEW_LIST";
    public static final String URI_LIST_EXTRA = "uri_list";
    public static final String EXTENSION_LIST_EXTRA = "extension_list";

    /**
     * One meter shared by every instance of the screen; it goes to the data source factories built
     * with useBandwidthMeter true and to the adaptive track selection factory.
     */
    private static final k BANDWIDTH_METER = new k();
    /**
     * Cookie manager that accepts every cookie; onCreate installs it as the process-wide default
     * whenever a different handler is set.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
    }

    private f.a_2 mediaDataSourceFactory;
    private q player;
    private c trackSelector;
    private TrackSelectionHelper trackSelectionHelper;
    private a_2 debugViewHelper;
    private Handler mainHandler;
    private EventLogger eventLogger;

    private SimpleExoPlayerView simpleExoPlayerView;
    private LinearLayout debugRootView;
    private TextView debugTextView;
    private NosPlayerErrorScreen nosErrorScreen;
    /**
     * Channel strip, looked up in the task's onPreExecute and filled by the addView handler. Its
     * children are added in playableChannels order, so child i stands for channel i, which
     * setSelected and getNowEvent rely on.
     */
    private LinearLayout chn_lst = null;
    private NosTextView now_event = null;
    private HorizontalScrollView m_scroll_v = null;
    private RelativeLayout scroller = null;
    /**
     * Index into playableChannels of the channel playing or being loaded; swipes, strip taps, the
     * strip-building task and RefreshChannels move it.
     */
    private int CURRENT_AT = 0;
    private int tabTextSize = 48;
    /**
     * Minimum horizontal travel in pixels between touch down and touch up for swipeLogic to change
     * channel.
     */
    static final int MIN_DISTANCE = 220;
    private float x1;
    private float x2;
    /**
     * Stays false for the first 5000 ms after onCreate, until runnable sets it. Until then goBack
     * does nothing, so back presses and the end-of-playback exit are ignored.
     */
    private boolean back_allowd = false;
    public Handler handler = new Handler();
    private ImageButton go_back_btn = null;
    private ImageButton send_tv_btn = null;

    private NosTextView exo_duration_view = null;
    private NosTextView exo_live_duration_view = null;
    private NosTextView exo_live_position_view = null;
    private NosTextView exo_position_view = null;

    private SeekBar exo_progress_seekbar = null;

    private ImageButton exo_bitrate_btn = null;
    private ImageButton exo_pause_btn = null;
    private ImageButton exo_play_btn = null;

    /**
     * The schedule entry airing now on the current channel. It is null while a schedule request is
     * in flight, and when no entry spans the current time.
     */
    private Content this_epg = null;
    private Action remoteAction;
    private long lastChannelReadTs = 0;

    /**
     * Copied into each new player and read back from the old one in releasePlayer, so a paused
     * stream stays paused across a release.
     */
    private boolean shouldAutoPlay;

    /**
     * resumeWindow -1 means no saved position. updateResumePosition sets the pair,
     * clearResumePosition resets it, and initializePlayer uses it ahead of any bookmark.
     */
    private int resumeWindow;
    private long resumePosition;

    String base_url = "";
    private ArrayList<Channel> playableChannels;
    private Action action;
    private String title;
    private String serviceId;
    private String sessionId;
    private String assetId;
    private String m_contentid = null;
    /**
     * Set only from the "nolivecontent" extra. When present, the send-to-TV dialog sends this item
     * instead of the live event.
     */
    private Content m_nolivecontent = null;
    private boolean trailer;
    /**
     * Start position in seconds from the "lastbookmark" extra, -1 when absent. It is used once,
     * multiplied by 1000, and then reset to -1.
     */
    private long lastbookmark = -1;
    /**
     * Offset in seconds from the "offset" extra, applied once when the player first reaches the
     * ready state; 0 means none.
     */
    long offset = 0;
    private Context context;
    private List<Channel> channelLst;
    private AppInstance appInstance;
    /**
     * True after a player is created or after a player error. initializePlayer sets a source only
     * while it is true and clears it once the source is prepared.
     */
    private boolean playerNeedsSource;
    /**
     * Set true by the first ready-state handling of the current player and false by releasePlayer,
     * so the live catch-up seek in onPlayerStateChanged runs once per player.
     */
    private boolean isplaying = false;

    /**
     * Buffer behind formatter, shared by every stringForTime call; each call empties it first so
     * results do not pile up.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;

    // Activity lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a bootstrap the screen does not set itself up: it finishes, starts the package's
        // launch intent with FLAG_ACTIVITY_CLEAR_TOP, and returns before any view is touched.
        if (StaticClass.getMyBootstrap() == null) {
            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(mStartActivity);
            return;
        }

        context = this;
        shouldAutoPlay = true;
        // Arms back_allowd after 5 s; goBack is ignored until then.
        handler.postDelayed(runnable, 5000);
        makeImmersive();
        clearResumePosition();
        // Built before any media source, since buildMediaSource hands this factory, the one with
        // the bandwidth meter, to every source type.
        mediaDataSourceFactory = buildDataSourceFactory(true);
        mainHandler = new Handler();
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        setContentView(R.layout.player_activity);
        View rootView = findViewById(R.id.root);
        rootView.setOnClickListener(this);
        debugRootView = (LinearLayout) findViewById(R.id.controls_root);
        debugTextView = (TextView) findViewById(R.id.debug_text_view);
        debugTextView.setVisibility(View.GONE);

        simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        simpleExoPlayerView.setControllerVisibilityListener(this);


        // When the error screen is up, the first touch hides it, shows the controls and is
        // consumed. Otherwise, in live mode (live duration label visible), touches go to
        // swipeLogic; returning false lets the player view handle them as well.
        simpleExoPlayerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (nosErrorScreen != null && nosErrorScreen.getVisibility() == View.VISIBLE) {
                    hideErrorScreen();
                    showControls();
                    return true;
                } else {
                    if (exo_live_duration_view.getVisibility() == View.VISIBLE) {
                        swipeLogic(event, v);
                    }
                }
                return false;
            }
        });


        simpleExoPlayerView.requestFocus();

        nosErrorScreen = (NosPlayerErrorScreen) findViewById(R.id.nosErrorScreen);

        go_back_btn = (ImageButton) findViewById(R.id.back_btn);
        exo_bitrate_btn = (ImageButton) findViewById(R.id.exo_bitrate);

        exo_pause_btn = (ImageButton) findViewById(R.id.exo_pause);
        exo_play_btn = (ImageButton) findViewById(R.id.exo_play);

        exo_pause_btn.setOnClickListener(this);
        exo_play_btn.setOnClickListener(this);

        exo_duration_view = (NosTextView) findViewById(R.id.exo_duration);
        exo_live_duration_view = (NosTextView) findViewById(R.id.exo_live_duration);
        exo_live_duration_view.setClickable(true);
        exo_live_position_view = (NosTextView) findViewById(R.id.exo_live_position);

        exo_position_view = (NosTextView) findViewById(R.id.exo_position);

        exo_progress_seekbar = (SeekBar) findViewById(R.id.exo_progress);
        exo_progress_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Progress is read as thousandths of the duration from player.g(): position =
                // progress * duration / 1000. Example: progress 500 with duration 600000 gives
                // 300000. In live mode livePosition is -300000, below -40000, so the live label
                // turns grey and the position shows stringForTime(-300000, true), "-5:00". Within
                // 40 s of the end it shows "00:00" in white.
                if (player == null || player.g() <= -1) {
                    return;
                }

                long duration = player == null ? 0 : player.g();
                long position = ((seekBar.getProgress() * duration) / 1000);
                // Live mode is recognised by exo_duration_view being GONE, which only the
                // "content" extra path sets.
                if (exo_live_duration_view != null && exo_duration_view.getVisibility() == View.GONE) {
                    long livePosition = position - duration;

                    if (livePosition < -40000) {
                        exo_live_duration_view.setTextColor(Color.GRAY);
                        exo_live_position_view.setText(stringForTime((int) position - duration, true));
                    } else {
                        exo_live_duration_view.setTextColor(Color.WHITE);
                        exo_live_position_view.setText("00:00");
                    }
                } else {
                    exo_position_view.setText(stringForTime((int) position, false));
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Shows the same labels as onProgressChanged as soon as the drag starts, before
                // any progress change.
                if (player != null) {
                    long duration = player == null ? 0 : player.g();
                    long currentposition = player.h();
                    if (duration <= -1) {
                        return;
                    }
                    long position = ((seekBar.getProgress() * duration) / 1000);
                    if (exo_live_duration_view != null && exo_duration_view.getVisibility() == View.GONE) {
                        long livePosition = position - duration;

                        if (livePosition < -40000) {
                            exo_live_duration_view.setTextColor(Color.GRAY);
                            exo_live_position_view.setText(stringForTime((int) position - duration, true));
                        } else {
                            exo_live_duration_view.setTextColor(Color.WHITE);
                            exo_live_position_view.setText("00:00");
                        }
                    } else {
                        exo_position_view.setText(stringForTime((int) position, false));
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the labels are set once more, then the computed position is passed to
                // player.a. A position of 0 or below is sent as 1 instead.
                if (player != null) {
                    long duration = player == null ? 0 : player.g();
                    if (duration <= -1) {
                        return;
                    }
                    long currentposion = player.h();
                    long position = ((seekBar.getProgress() * duration) / 1000);

                    if (exo_live_duration_view != null && exo_duration_view.getVisibility() == View.GONE) {
                        long livePosition = position - duration;

                        if (livePosition < -40000) {
                            exo_live_duration_view.setTextColor(Color.GRAY);
                            exo_live_position_view.setText(stringForTime((int) position - duration, true));
                        } else {
                            exo_live_duration_view.setTextColor(Color.WHITE);
                            exo_live_position_view.setText("00:00");
                        }
                    }

                    if (position > 0) {
                        player.a(position);
                    } else {
                        player.a(1L);
                    }
                    // Puts the full-screen system UI flags back once the drag ends.
                    makeImmersive();
                }
            }
        });

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        go_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                goBack();
            }
        });

        m_scroll_v = (HorizontalScrollView) findViewById(R.id.m_scroll_v);
        now_event = (NosTextView) findViewById(R.id.now_event);
        scroller = (RelativeLayout) findViewById(R.id.scroller);


        send_tv_btn = (ImageButton) findViewById(R.id.send_tv_btn);
        send_tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generateSendTvDialog().show();
            }
        });


        // Each key is read on its own; a missing key leaves the field at its default.
        Bundle data = getIntent().getExtras();

        // A "title" extra shows a fixed title and hides the channel strip; the "content" branch
        // below shows the strip again.
        if (data != null && data.containsKey("title")) {
            title = data.getString("title");
            now_event.setText(title);
            m_scroll_v.setVisibility(View.GONE);
        }

        if (data != null && data.containsKey("contentid")) {
            m_contentid = data.getString("contentid");
        }

        if (data != null && data.containsKey("nolivecontent")) {
            m_nolivecontent = (Content) data.get("nolivecontent");
        }

        if (data != null && data.containsKey("action")) {
            action = (Action) data.get("action");
        }
        if (data != null && data.containsKey("remoteAction")) {
            remoteAction = (Action) data.get("remoteAction");
        }

        if (data != null && data.containsKey("lastbookmark")) {
            lastbookmark = data.getLong("lastbookmark");
            Log.d("PAZ", "seekTo -> " + (lastbookmark * 1000));
        }

        if (data != null && data.containsKey("trailer")) {
            trailer = data.getBoolean("trailer", false);
        }

        if (data != null && data.containsKey("offset")) {
            offset = data.getLong("offset");
        }

        // The "content" extra selects live channel mode. It swaps in the live labels, makes the
        // live duration label clickable to jump back, and takes a copy of the app's filtered
        // channel list. The background task then builds the strip and starts the stream for the
        // asset id given. When AppInstance has no list, nothing plays.
        if (data != null && data.containsKey("content")) {
            this.m_scroll_v.setVisibility(View.VISIBLE);
            this.exo_duration_view.setVisibility(View.GONE);
            this.exo_live_duration_view.setVisibility(View.VISIBLE);
            exo_live_duration_view.setOnClickListener(this);

            this.exo_position_view.setVisibility(View.GONE);
            this.exo_live_position_view.setVisibility(View.VISIBLE);
            String lookForID = data.getString("content");

            if (getApplication() != null && ((AppInstance) getApplication()).getCurrentFilteredChannelList() != null) {
                //Must make a copy, cos currentFilteredLst is a reference through the
                //app
                channelLst = new ArrayList<>(((AppInstance) getApplication()).getCurrentFilteredChannelList());
                playableChannels = ChannelsHelper.getPlayableChannels(channelLst);

                lastChannelReadTs = System.currentTimeMillis();
                new PoupulateChannelsListAsync().execute(lookForID);
            }

        } else {
            // Otherwise URL mode: the "url" extra wins over the intent data. With neither,
            // base_url stays empty and PlayMe does not start a player.
            if (data != null && data.containsKey("url")) {
                this.exo_duration_view.setVisibility(View.VISIBLE);
                this.exo_live_duration_view.setVisibility(View.GONE);
                this.exo_position_view.setVisibility(View.VISIBLE);
                this.exo_live_position_view.setVisibility(View.GONE);
                base_url = data.getString("url");
            } else if (getIntent().getData() != null) {
                this.exo_duration_view.setVisibility(View.VISIBLE);
                this.exo_live_duration_view.setVisibility(View.GONE);
                this.exo_position_view.setVisibility(View.VISIBLE);
                this.exo_live_position_view.setVisibility(View.GONE);
                base_url = getIntent().getData().toString();
            }
            hideErrorScreen();
            PlayMe(base_url);
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Releases the player and forgets the saved position before the new intent replaces the
        // old one, so nothing carries over to it.
        releasePlayer();
        shouldAutoPlay = true;
        clearResumePosition();
        setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onResume both call initializePlayer. The second call finds the player
        // created and its source set, and does nothing more.
        if (base_url != null && base_url != "") {
            initializePlayer();
        }
        Bundle data = getIntent().getExtras();
        // Registers with EventBus only in channel mode, so only that mode receives
        // RefreshChannels.
        if (data != null && data.containsKey("content")) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (base_url != null && base_url != "") {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here and again in onStop is fine: the second call finds player null and only
        // resets isplaying.
        releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. A denial shows a toast and closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (base_url != null && base_url != "") {
                initializePlayer();
            }
        } else {
            showToast(R.string.storage_permission_denied);
            finish();
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, with negative values kept in the sign
     * of the leading field. Examples: 3725000 gives "1:02:05"; -30000 with negative true gives
     * "-00:30", since minutes is 0; -75000 gives minutes -1 and seconds -15, so the minutes < 0
     * branch prints "-1:15".
     */
    private String stringForTime(long timeMs, boolean negative) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours != 0 ? formatter.format("%d:%02d:%02d", hours, Math.abs(minutes), Math.abs(seconds)).toString()
                : minutes < 0 ? formatter.format("%02d:%02d", minutes, Math.abs(seconds)).toString() : minutes == 0 && negative ? formatter.format("-%02d:%02d", Math.abs(minutes), Math.abs(seconds)).toString() : formatter.format("%02d:%02d", minutes, Math.abs(seconds)).toString();
    }

    /**
     * Created with the activity, so it is bound to the looper of the thread that builds the
     * activity. It receives the entries posted by PoupulateChannelsListAsync, styles each as
     * selected or not, tags it with the asset id, makes the activity its click listener and
     * appends it to chn_lst. For the "now" entry it also requests that channel's schedule with now
     * true, using arg1 as the channel index.
     */
    Handler addView = new Handler() {
        @Override
        public void handleMessage(Message inputMessage) {
            super.handleMessage(inputMessage);
            View childView = (View) inputMessage.obj;
            Bundle data = inputMessage.getData();
            NosTextView tv = (NosTextView) childView.findViewById(R.id.text);

            View v = childView.findViewById(R.id.selector);
            if (data.getBoolean("now", false)) {
                tv.setTextColor(Color.WHITE);
                tv.setAllCaps(true);

                // The measured width is 0 before the first layout pass. In that case the underline
                // keeps its layout width and is only made visible.
                if (tv.getMeasuredWidth() != 0) {
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                    layoutParams.width = getSelectedTextWidth(tv.getText().toString(), tv.getTextSize());
                    v.setLayoutParams(layoutParams);
                }
                v.setVisibility(View.VISIBLE);
                requestChannelEpg(playableChannels.get(inputMessage.arg1), inputMessage.arg1, true);
            } else {
                tv.setTextColor(0xFF666666);
                tv.setAllCaps(false);
                v.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 30;
            params.leftMargin = 30;
            childView.setLayoutParams(params);
            childView.setTag(data.get("id"));
            childView.setOnClickListener(PlayerActivity.this);


            chn_lst.addView(childView);
        }
    };

    /**
     * Measures the label upper-cased and drawn in the bold asset font at the given size, matching
     * the all-caps style of a selected entry, so the underline below it spans the text.
     */
    private int getSelectedTextWidth(String text, float textSize) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        Typeface bold = Typeface.createFromAsset(getAssets(), "AzoSans-Bold.otf");
        textPaint.setTypeface(bold);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        Rect textRect = new Rect();
        textPaint.getTextBounds(text.toUpperCase(), 0, text.toUpperCase().length(), textRect);
        return textRect.width();
    }

    private View createEntry(String str) {
        // Inflated without a parent; addView sets its layout params later, before attaching it.
        View childView = getLayoutInflater().inflate(R.layout.channel_selector, null);
        NosTextView tv = (NosTextView) childView.findViewById(R.id.text);
        tv.setText(str);
        tv.setTextColor(0xFF666666);
        return childView;
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            back_allowd = true;
        }
    };

    /**
     * Returns the current local date as an eight-digit year, month and day string.
     */
    private String daysToAsk() {
        Calendar cal = Calendar.getInstance();
        String returnstring = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        returnstring = returnstring.concat(sdf.format(cal.getTime()));

        return returnstring;

    }

    /**
     * Saves a bookmark for on-demand content before the player is released, so the position is
     * read while the player still exists.
     */
    private void goBack() {
        if (back_allowd) {
            setBookmarkIfNeeded();
            releasePlayer();
            finish();
        }
    }

    /**
     * Default error form: fixed code "05" and no message.
     */
    private void showErrorScreen() {
        simpleExoPlayerView.b();
        nosErrorScreen.setErrorMessage(null);
        nosErrorScreen.setErrorCode("05");
        nosErrorScreen.setVisibility(View.VISIBLE);
    }

    /**
     * Message-only form, used for playback disclaimers and for stream path failures; the error
     * code is hidden.
     */
    private void showErrorScreen(String errors) {
        simpleExoPlayerView.b();
        nosErrorScreen.hideErroCode();
        nosErrorScreen.setErrorMessage(errors);
        nosErrorScreen.setVisibility(View.VISIBLE);
    }

    private void showErrorScreen(String errorCode, String errorTitle, String errorMessage) {
        simpleExoPlayerView.b();
        nosErrorScreen.setErrorCode(errorCode);
        nosErrorScreen.setErrorTitle(errorTitle);
        nosErrorScreen.setErrorMessage(errorMessage);
        nosErrorScreen.setVisibility(View.VISIBLE);
    }

    private void hideErrorScreen() {
        simpleExoPlayerView.a();
        nosErrorScreen.setVisibility(View.GONE);
    }

    /**
     * getUrlFromContent moves CURRENT_AT to the channel, so the schedule request that follows uses
     * the updated index.
     */
    private void refreshWithNewChannel(Channel channel) {
        getUrlFromContent(channel.getAssetId());
        requestChannelEpg(channel, CURRENT_AT, false);
    }

    @Subscribe
    public void onMessageEvent(RefreshChannels event) {
        Log.d("PAZ", "VideoPlayChannels - RefreshChannels triggered");
        // The new list replaces the old one, and the channel at the same index is reloaded, or
        // the last one when the new list is shorter. The old strip goes first, so that nothing
        // matches a place in it against the new list. With no playable channel left nothing plays.
        channelLst = event.channels;
        playableChannels = ChannelsHelper.getPlayableChannels(channelLst);
        // Example: CURRENT_AT 5 with a new list of 3 gives min(5, 2) = 2. An empty list gives
        // min(5, -1) = -1, raised to 0 by max, and the isEmpty check below then stops before any
        // index is used.
        CURRENT_AT = Math.max(0, Math.min(CURRENT_AT, playableChannels.size() - 1));
        chn_lst.removeAllViews();
        if (playableChannels.isEmpty()) {
            releasePlayer();
            showErrorScreen(null);
            return;
        }
        refreshWithNewChannel(playableChannels.get(CURRENT_AT));
        new PoupulateChannelsListAsync().execute(playableChannels.get(CURRENT_AT).getAssetId());
    }

    /**
     * An empty url is stored but starts nothing.
     */
    private void PlayMe(String url) {
        base_url = url;
        if (!base_url.isEmpty()) {
            initializePlayer();

        }
    }

    /**
     * doInBackground creates one strip entry per playable channel, flags the one whose asset id
     * matches, records its index in CURRENT_AT and posts each entry to addView. onPostExecute then
     * fetches the stream path for that id. onPreExecute looks up chn_lst on the main thread before
     * any entry arrives.
     */
    class PoupulateChannelsListAsync extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {

            String lookForID = strings[0];

            Log.d("etido ", "INSIDE doInBackground: ");

            for (Channel channel :
                    playableChannels) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                if (channel.getAssetId().equalsIgnoreCase(lookForID)) {
                    // When no channel matches, CURRENT_AT keeps its value and no entry is flagged.
                    CURRENT_AT = playableChannels.indexOf(channel);
                    bundle.putBoolean("now", true);
                }

                View view = createEntry(channel.getName());
                bundle.putString("id", channel.getAssetId());
                message.obj = view;
                message.setData(bundle);
                message.arg1 = playableChannels.indexOf(channel);
                addView.sendMessage(message);
            }

            return lookForID;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A channel with playback disabled is not fetched; its disclaimer is shown instead.
            for (Channel channel : channelLst) {
                // The check runs over channelLst, the unfiltered list, matching the asset id
                // ignoring case.
                if (channel.getAssetId().equalsIgnoreCase(s) && channel.getPersonalSettings() != null && !channel.getPersonalSettings().isIsPlaybackEnabled()) {
                    showErrorScreen(channel.getPersonalSettings().getPlaybackDisclaimer());
                    return;
                }
            }
            // A response whose path cannot be read ends in the catch, which shows the default
            // error screen through nosPlayerError; a network failure is only logged.
            new VideopathWrapper(getApplicationContext()).getVideopath(s, new Callback<Videopath>() {
                @Override
                public void onResponse(Response<Videopath> response, Retrofit retrofit) {
                    try {
                        String realized = Miscellaneous.manageURL(response.body().getPath());
                        Log.d(realized);
                        makeImmersive();
                        PlayMe(realized);

                    } catch (Exception e) {
                        nosPlayerError(null);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Log.d("Error ftching play url");
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            chn_lst = (LinearLayout) findViewById(R.id.chn_lst);

        }
    }

    //========================
    private void getUrlFromContent(String assetId) {
        // Makes assetId the current channel. It finds the id in playableChannels, moving
        // CURRENT_AT and the strip highlight; an unknown id leaves CURRENT_AT as it was. It then
        // either shows the disclaimer for a channel with playback disabled, or fetches the stream
        // path and restarts playback with it.
        Log.d("Get url for content: " + assetId);
        for (Channel channel :
                playableChannels) {
            if (channel.getAssetId().equalsIgnoreCase(assetId)) {
                CURRENT_AT = playableChannels.indexOf(channel);
                setSelected(assetId);
                break;
            }
        }

        boolean isPlayable = true;
        Channel currentChannel = playableChannels.get(CURRENT_AT);
        if (currentChannel.getPersonalSettings() != null && !currentChannel.getPersonalSettings().isIsPlaybackEnabled()) {
            isPlayable = false;

            releasePlayer();
            showErrorScreen(currentChannel.getPersonalSettings().getPlaybackDisclaimer());

        }


        if (isPlayable) {
            hideErrorScreen();

            new VideopathWrapper(getApplicationContext()).getVideopath(assetId, new Callback<Videopath>() {
                @Override
                public void onResponse(Response<Videopath> response, Retrofit retrofit) {
                    Log.d("::: " + response.raw().request().httpUrl().toString());

                    Videopath vp = response.body();
                    try {
                        String realized = Miscellaneous.manageURL(vp.getPath());

                        Log.d(realized);
                        // The old player is released first. A live player has playerNeedsSource
                        // false, so initializePlayer would otherwise keep the old stream and
                        // ignore the new base_url. The position it leaves is the old stream's.
                        releasePlayer();
                        clearResumePosition();

                        hideErrorScreen();
                        makeImmersive();
                        PlayMe(realized);

                    } catch (Exception e) {
                        // A path that cannot be read, and a failed request, both stop the player
                        // and show the default error screen.
                        releasePlayer();
                        showErrorScreen(null);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Log.d("Error ftching play url");
                    releasePlayer();
                    showErrorScreen(null);
                }
            });
        }
    }

    /**
     * Highlights the entry whose tag matches assetId and greys all others. For the match it asks
     * for the schedule of playableChannels.get(i) with now false, which relies on child i being
     * channel i.
     */
    private void setSelected(String assetId) {
        for (int i = 0; i < chn_lst.getChildCount(); i++) {
            View v = chn_lst.getChildAt(i);
            NosTextView tv = (NosTextView) v.findViewById(R.id.text);
            View selector = v.findViewById(R.id.selector);

            if (v.getTag().toString().equalsIgnoreCase(assetId)) {
                tv.setTextColor(Color.WHITE);
                tv.setAllCaps(true);
                if (tv.getMeasuredWidth() != 0) {
                    ViewGroup.LayoutParams layoutParams = selector.getLayoutParams();
                    layoutParams.width = getSelectedTextWidth(tv.getText().toString(), tv.getTextSize());
                    selector.setLayoutParams(layoutParams);
//Find center to make it smooth
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    // Example: an entry at x 1200 on a 1080-pixel-wide screen with a 200-pixel
                    // underline scrolls to 1200 - 540 + 200 = 860.
                    m_scroll_v.scrollTo((int) (v.getX() - width / 2 + layoutParams.width), 0);
                }
                selector.setVisibility(View.VISIBLE);
                requestChannelEpg(playableChannels.get(i), i, false);
            } else {
                tv.setTextColor(0xFF666666);
                tv.setAllCaps(false);
                selector.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds the window full-screen flag on every version, then picks system UI flags by API level:
     * above 18 the full set with sticky immersive mode, 16 to 18 full screen plus hidden
     * navigation, 14 and 15 hidden navigation only, and anything older clears the flags.
     */
    private void makeImmersive() {

        final int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT > 18) {
            decorView.setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT > 15) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        } else if (Build.VERSION.SDK_INT > 13) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Shows the controls root, the strip and the event title directly; onVisibilityChange hides
     * them again when the player controller hides.
     */
    private void showControls() {

        debugRootView.setVisibility(View.VISIBLE);
        scroller.setVisibility(View.VISIBLE);
        now_event.setVisibility(View.VISIBLE);
    }


    /**
     * Records x at ACTION_DOWN and compares it at ACTION_UP; other actions are ignored. Example:
     * down at 100 and up at 400 gives deltaX 300, above 220, so a rightward swipe steps back one
     * channel. A leftward swipe steps forward. At either end of the list the swipe does nothing.
     */
    private void swipeLogic(MotionEvent touchevent, View v) {

        switch (touchevent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                x1 = touchevent.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                x2 = touchevent.getX();
                float deltaX = x2 - x1;
                Log.d(deltaX + "");
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    // Left to right
                    if (x2 > x1) {

                        if (CURRENT_AT > 0) {
                            CURRENT_AT--;
                            Log.d("Move right");
                            getUrlFromContent(playableChannels.get(CURRENT_AT).getAssetId());
                        }
                    }
                    // Right to left
                    else {

                        if (CURRENT_AT + 1 < playableChannels.size()) {
                            CURRENT_AT++;
                            Log.d("Move left");
                            getUrlFromContent(playableChannels.get(CURRENT_AT).getAssetId());
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the schedule service for the channel's serviceId from the start to the end of today.
     * Only a 200 response goes on to getNowEvent, with the strip index and now flag; any other
     * response or failure leaves the title empty and this_epg null.
     */
    public void requestChannelEpg(final Channel channel, final int position, final boolean now) {
        if (now_event != null) {
            // Cleared before the request. If the request fails, or no event is current, the title
            // stays empty and there is no event.
            this.now_event.setText("");
        }
        this_epg = null;
        Calendar cal = Calendar.getInstance();

        ScheduleWrapper sch = new ScheduleWrapper();
        sch.range(channel.getServiceId(), DateUtils.getStartOfDay(cal.getTime()), DateUtils.getEndOfDay(cal.getTime()), true, new Callback<List<Content>>() {

            @Override
            public void onResponse(Response<List<Content>> response, Retrofit retrofit) {
                if (response.code() == 200) {
                    List<Content> entries = response.body();
                    //Find the correct content in lsit
                    getNowEvent(entries, position, now);

                }

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Parses each entry's start and end as "yyyy-MM-dd'T'HH:mm:ss" and converts them from UTC to
     * local time. It takes the first entry with start before now and end after now, both strict. A
     * parse failure on any entry ends the search with no match. A match sets the title; with now
     * true, the strip entry at position is also restyled when its tag matches the event's airing
     * channel.
     */
    private void getNowEvent(final List<Content> entries, final int position, final boolean now) {

        Log.d("OK events: " + entries.size());

        if (entries != null && entries.size() >= 1) {

            int contentPosition = -1;
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date now_date = Calendar.getInstance().getTime();
                Date eventDateStart;
                Date eventDateEnd;
                for (Content content : entries) {
                    eventDateStart = Miscellaneous.utcToLocalTime((formatter.parse(content.getUtcDateTimeStart())));
                    eventDateEnd = Miscellaneous.utcToLocalTime(formatter.parse(content.getUtcDateTimeEnd()));

                    if (eventDateStart.before(now_date) && eventDateEnd.after(now_date)) {
                        contentPosition = entries.indexOf(content);
                        break;
                    }
                }
            } catch (Exception ex) {
                contentPosition = -1;
            }
            // With no match, this_epg stays null, as requestChannelEpg left it.
            if (contentPosition >= 0) {
                this_epg = entries.get(contentPosition);
            }
            try {
                if (this_epg != null) {
                    Log.d(this_epg.getMetadata().getTitle());
                    now_event.setText(this_epg.getMetadata().getTitle());
                    now_event.setVisibility(View.VISIBLE);
                    // Any error while restyling or requesting actions, such as no child at
                    // position, is swallowed by the catch below, so the title may be set while the
                    // rest is skipped.
                    View childAt = chn_lst.getChildAt(position);
                    NosTextView tv = (NosTextView) childAt.findViewById(R.id.text);
                    View v = childAt.findViewById(R.id.selector);
                    if (childAt.getTag().toString().equalsIgnoreCase(this_epg.getAiringChannel().getAssetId()) && now) {
                        tv.setTextColor(Color.WHITE);
                        tv.setAllCaps(true);
                        //Put measures to be sure the new selected item fits
                        if (tv.getMeasuredWidth() != 0) {
                            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                            layoutParams.width = getSelectedTextWidth(tv.getText().toString(), tv.getTextSize());
                            v.setLayoutParams(layoutParams);
                            //Find center to make it smooth
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int width = displayMetrics.widthPixels;
                            m_scroll_v.scrollTo((int) (childAt.getX() - width / 2 + layoutParams.width), 0);
                        }

                        v.setVisibility(View.VISIBLE);
                    }

                    // Looks up the event's actions for a "remote_watch" entry. remoteAction and
                    // serviceId change only on a successful response, to this event's, even when
                    // another channel's request has cleared this_epg by then.
                    final Content event = this_epg;
                    new ContentsWrapper().getActions(this_epg.getContentId(), new Callback<List<Action>>() {
                        @Override
                        public void onResponse(Response<List<Action>> response, Retrofit retrofit) {
                            if (response.isSuccess()) {
                                List<Action> myactions = response.body();
                                remoteAction = getRemoteWatchAction(myactions);
                                serviceId = event.getAiringChannel().getServiceId();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (context != null) {
                                NosErrorDialog dialog = NosErrorDialogManager.getInstance().getDialog(context, t);
                                // A screen already gone can show no dialog.
                                if (dialog != null && !isDestroyed()) {
                                    dialog.show();
                                }
                            }
                        }
                    });

                }
            } catch (Exception ex) {

            }

        }
    }

    /**
     * Returns the first action named "remote_watch", ignoring case; an empty list or no match
     * returns null.
     */
    private Action getRemoteWatchAction(List<Action> actions) {
        for (Action candidate : actions) {
            if (candidate.getAction().equalsIgnoreCase("remote_watch")) {
                return candidate;
            }
        }

        return null;
    }

    /**
     * mutate keeps the tint off other drawables that share the same state. SRC_IN with grey paints
     * every visible pixel grey and keeps its alpha. A null drawable returns null.
     */
    private Drawable convertDrawableToGrayScale(Drawable drawable) {
        if (drawable == null)
            return null;

        Drawable res = drawable.mutate();
        res.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        return res;
    }

    // Activity input

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Show the controls on any key event except the volume keys.
        int keyCode = event.getKeyCode();
        if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE) {
            simpleExoPlayerView.a();
        }
        // If the event was not handled then see if the player view can handle it.
        return super.dispatchKeyEvent(event) || simpleExoPlayerView.a(event);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Order: the "title" extra, then a non-empty title of the current event, then the fixed word
     * "conteúdo".
     */
    public String getContentTitle() {
        return title != null ? title
                : this_epg != null && this_epg.getMetadata().getTitle() != null
                && !this_epg.getMetadata().getTitle().isEmpty() ? this_epg.getMetadata().getTitle() : "conte\u00fado";
    }

    /**
     * The error text is not used; the default code-05 screen is shown after the player is
     * released.
     */
    @Override
    public void nosPlayerError(String error) {
        releasePlayer();
        showErrorScreen();
    }

    // App methods

    private void initializePlayer() {

        // Works in two steps: it creates and wires a player when there is none, then sets a media
        // source while playerNeedsSource is true. With an empty base_url it does neither.
        if (base_url.isEmpty()) {
            return;
        }


        Intent intent = getIntent();
        if (player == null) {
            boolean preferExtensionDecoders = intent.getBooleanExtra(PREFER_EXTENSION_DECODERS, false);
            UUID drmSchemeUuid = intent.hasExtra(DRM_SCHEME_UUID_EXTRA)
                    ? UUID.fromString(intent.getStringExtra(DRM_SCHEME_UUID_EXTRA)) : null;
            com.google.android.exoplayer2.drm.c<com.google.android.exoplayer2.drm.f> drmSessionManager = null;
            if (drmSchemeUuid != null) {
                String drmLicenseUrl = intent.getStringExtra(DRM_LICENSE_URL);
                String[] keyRequestPropertiesArray = intent.getStringArrayExtra(DRM_KEY_REQUEST_PROPERTIES);
                Map<String, String> keyRequestProperties;
                // Properties come as key/value pairs. Example: ["a", "1", "b"] runs the loop only
                // for i = 0 and gives {a=1}; the trailing odd key is dropped, and fewer than two
                // entries give null.
                if (keyRequestPropertiesArray != null && keyRequestPropertiesArray.length >= 2) {
                    keyRequestProperties = new HashMap<>();
                    for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                        keyRequestProperties.put(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
                    }
                } else {
                    keyRequestProperties = null;
                }
                try {
                    drmSessionManager = buildDrmSessionManager(drmSchemeUuid, drmLicenseUrl,
                            keyRequestProperties);
                } catch (com.google.android.exoplayer2.drm.k e) {
                    // On a DRM build failure no player is created: the message is "not supported"
                    // when u.a is below 18, "unsupported scheme" when the exception's a field is
                    // 1, and "unknown" otherwise.
                    int errorStringId = R.string.error_drm_unknown;
                    if (u.a < 18) {
                        errorStringId = R.string.error_drm_not_supported;
                    } else if (e.a == 1) {
                        errorStringId = R.string.error_drm_unsupported_scheme;
                    }
                    showToast(errorStringId);
                    return;
                }
            }

            // 2 prefers extension renderers, 1 enables them, 0 disables them
            int extensionRendererMode =
                    ((AppInstance) getApplication()).useExtensionRenderers()
                            ? (preferExtensionDecoders ? 2 : 1)
                            : 0;
            com.google.android.exoplayer2.g.a_2.a_3 adaptiveTrackSelectionFactory = new com.google.android.exoplayer2.g.a_2.a_3(BANDWIDTH_METER);
            trackSelector = new c(adaptiveTrackSelectionFactory);
            trackSelectionHelper = new TrackSelectionHelper(trackSelector, adaptiveTrackSelectionFactory);
            player = f_2.a(this, trackSelector, new com.google.android.exoplayer2.c_2(), drmSessionManager, extensionRendererMode);
            // The activity and eventLogger are both attached as listeners; eventLogger is
            // registered in four listener roles, each through its own player.a overload.
            player.a(this);
            eventLogger = new EventLogger(trackSelector);
            player.a((e_2.a_2) eventLogger);
            player.a((com.google.android.exoplayer2.a.d) eventLogger);
            player.a((e) eventLogger);
            player.a((com.google.android.exoplayer2.metadata.e.a_2) eventLogger);
            simpleExoPlayerView.setPlayer(player);
            // Controls stay up for 10 s after the last interaction before hiding, which in turn
            // triggers onVisibilityChange.
            simpleExoPlayerView.setControllerShowTimeoutMs(10 * 1000);
            player.a(shouldAutoPlay);
            debugViewHelper = new a_2(player, debugTextView);
            debugViewHelper.a();
            // A fresh player never has a source, so the second step below always runs after
            // creation.
            playerNeedsSource = true;
        }
        if (playerNeedsSource) {
            String action = intent.getAction();
            Uri[] uris;
            String[] extensions;
            if (ACTION_VIEW.equals(action)) {
                // ACTION_VIEW plays base_url, not the intent data, with an optional extension
                // override from EXTENSION_EXTRA.
                uris = !base_url.isEmpty() ? new Uri[]{Uri.parse(base_url)} : null;
                extensions = new String[]{intent.getStringExtra(EXTENSION_EXTRA)};
            } else if (ACTION_VIEW_LIST.equals(action)) {
                // ACTION_VIEW_LIST plays one source per string in URI_LIST_EXTRA. Without an
                // extension list, an array of nulls makes buildMediaSource infer each type from
                // its URI.
                String[] uriStrings = intent.getStringArrayExtra(URI_LIST_EXTRA);
                uris = new Uri[uriStrings.length];
                for (int i = 0; i < uriStrings.length; i++) {
                    uris[i] = Uri.parse(uriStrings[i]);
                }
                extensions = intent.getStringArrayExtra(EXTENSION_LIST_EXTRA);
                if (extensions == null) {
                    extensions = new String[uriStrings.length];
                }
            } else {
                showToast(getString(R.string.unexpected_intent_action, action));
                return;
            }
            // When u.a(this, uris) returns true nothing is prepared and playerNeedsSource stays
            // true, so a later initializePlayer call tries again.
            if (!u.a(this, uris)) {
                i[] mediaSources = new i[uris.length];
                for (int i = 0; i < uris.length; i++) {
                    mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
                }
                // A single source is used as is; several are wrapped together in one d_2.
                i mediaSource = mediaSources.length == 1 ? mediaSources[0]
                        : new d_2(mediaSources);
                // Start position precedence: a saved window and position first, then a bookmark
                // (seconds × 1000, used once), and otherwise the start; a nonzero offset waits for
                // the ready state.
                boolean haveResumePosition = resumeWindow != -1;
                if (haveResumePosition) {
                    player.a(resumeWindow, resumePosition);
                } else if (lastbookmark > 0) {
                    player.a(lastbookmark * 1000);
                    lastbookmark = -1;
                } else if (offset != 0) {
                    // The offset is applied once the player is ready, in onPlayerStateChanged
                }

                player.a(mediaSource, !haveResumePosition, false);
                // Cleared only after the player has been given its source, so an early return
                // above leaves the retry open.
                playerNeedsSource = false;
                updateButtonVisibilities();
            }
        }
    }

    /**
     * Picks the source type from the extension override when one is given, else from the URI, and
     * builds one of four source classes. Every type passes mainHandler and eventLogger; types 0
     * and 1 also take a second factory without the bandwidth meter. Any other type throws
     * IllegalStateException, which initializePlayer does not catch.
     */
    private i buildMediaSource(Uri uri, String overrideExtension) {
        int type = TextUtils.isEmpty(overrideExtension) ? u.b(uri)
                : u.i("." + overrideExtension);
        switch (type) {
            case 0:
                return new com.google.android.exoplayer2.e.b.c(uri, buildDataSourceFactory(false),
                        new com.google.android.exoplayer2.e.b.f.a_2(mediaDataSourceFactory), mainHandler, eventLogger);
            case 1:
                return new d(uri, buildDataSourceFactory(false),
                        new com.google.android.exoplayer2.e.d.a_2.a_3(mediaDataSourceFactory), mainHandler, eventLogger);
            case 2:
                return new com.google.android.exoplayer2.e.c.h(uri, mediaDataSourceFactory, mainHandler, eventLogger);
            case 3:
                return new com.google.android.exoplayer2.e.g(uri, mediaDataSourceFactory, new c_2(), mainHandler,
                        eventLogger);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Both factory builders delegate to AppInstance, passing the shared meter or null.
     */
    private f.a_2 buildDataSourceFactory(boolean useBandwidthMeter) {
        return ((AppInstance) getApplication())
                .buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private com.google.android.exoplayer2.h.q.b_2 buildHttpDataSourceFactory(boolean useBandwidthMeter) {
        return ((AppInstance) getApplication())
                .buildHttpDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    /**
     * The play-when-ready state and position are read before player.c() and before player is
     * nulled, since afterwards there is nothing to read them from. All player-bound helpers are
     * dropped with it, so the next initializePlayer builds them anew.
     */
    private void releasePlayer() {
        isplaying = false;
        if (player != null) {
            shouldAutoPlay = player.b();
            updateResumePosition();
            player.c();
            player = null;
            trackSelector = null;
            trackSelectionHelper = null;
            eventLogger = null;
        }
        if (debugViewHelper != null) {
            debugViewHelper.b();
            debugViewHelper = null;
        }
    }

    /**
     * Needs a non-null player; it is called from releasePlayer, onPositionDiscontinuity and
     * onPlayerError. When player.j() is false it stores the same value clearResumePosition stores
     * as the position.
     */
    private void updateResumePosition() {
        resumeWindow = player.f();
        resumePosition = player.j() ? Math.max(0, player.h())
                : -9223372036854775807L;
    }

    private void clearResumePosition() {
        // -1 is the value initializePlayer checks to decide that there is no saved position.
        resumeWindow = -1;
        resumePosition = -9223372036854775807L;
    }

    private com.google.android.exoplayer2.drm.c<com.google.android.exoplayer2.drm.f> buildDrmSessionManager(UUID uuid,
                                                                          String licenseUrl, Map<String, String> keyRequestProperties) throws com.google.android.exoplayer2.drm.k {
        // Returns null when u.a is below 18, and initializePlayer then goes on with no DRM session
        // manager.
        if (u.a < 18) {
            return null;
        }
        h drmCallback = new h(licenseUrl,
                buildHttpDataSourceFactory(false), keyRequestProperties);
        return new com.google.android.exoplayer2.drm.a_2<>(uuid, g.a(uuid), drmCallback, null,
                mainHandler, eventLogger);
    }

    private void showToast(int messageId) {
        showToast(getString(messageId));
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    // User controls

    private void updateButtonVisibilities() {
        // The controls root is emptied on every call, even when there is no player or no track
        // info yet.
        debugRootView.removeAllViews();

        if (player == null) {
            return;
        }

        com.google.android.exoplayer2.g.e.a_2 mappedTrackInfo = trackSelector.a();
        if (mappedTrackInfo == null) {
            return;
        }

        // Shows the bitrate button once any renderer that has tracks is of type 2; this method
        // never hides it again.
        for (int i = 0; i < mappedTrackInfo.a; i++) {
            if (mappedTrackInfo.a(i).b == 0) {
                continue;
            }
            int trackType = player.a(i);
            // Bitrate selection is only offered for video renderers (type 2)
            if (trackType == 2) {
                //Make bit rate available
                exo_bitrate_btn.setVisibility(View.VISIBLE);
                exo_bitrate_btn.setOnClickListener(this);
            }


        }
    }

    // Controller visibility listener

    @Override
    public void onVisibilityChange(int visibility) {
        // Mirrors the player controller's visibility onto the controls root, the strip and the
        // event title, and restores full screen when they hide.
        debugRootView.setVisibility(visibility);
        scroller.setVisibility(visibility);
        now_event.setVisibility(visibility);

        if (visibility == View.GONE) {
            makeImmersive();
        }
    }

    // OnClickListener methods

    @Override
    public void onClick(View view) {

        // Branches are tested in order. The live label click passes player.f() and player.g() to
        // player.a, and turns the label white again.
        if (view == exo_live_duration_view) {

            if (base_url != null && base_url != "" && player != null) {
                player.a(player.f(), player.g());
                exo_live_duration_view.setTextColor(Color.WHITE);
                makeImmersive();
            }
        } else if (view == exo_bitrate_btn && trackSelector != null) {
            if (trackSelector.a() != null) {
                trackSelectionHelper.showSelectionDialog(PlayerActivity.this, "Qualidade",
                        trackSelector.a(), 0);
            }
        } else if (view == exo_pause_btn) {

            if (player != null) {
                player.a(false);
                // Pausing also bookmarks the position, for on-demand content only.
                setBookmarkIfNeeded();
            }


        } else if (view == exo_play_btn) {
            if (player != null) {
                player.a(true);
            }

        } else if ((view.getParent() != debugRootView) && (view.getTag() != null && !view.getTag().toString().isEmpty())) {

            // Released and cleared first so the new channel starts from its own default position,
            // with autoplay on.
            releasePlayer();
            shouldAutoPlay = true;
            clearResumePosition();
            getUrlFromContent(view.getTag().toString());
        }
    }

    // Internal methods

    private static boolean isBehindLiveWindow(com.google.android.exoplayer2.d_2 e) {
        // Only source errors (type 0) can be caused by falling behind the live window
        if (e.a != 0) {
            return false;
        }
        // Walks the whole cause chain, so the matching exception is found however deeply it is
        // wrapped.
        Throwable cause = e.a();
        while (cause != null) {
            if (cause instanceof com.google.android.exoplayer2.e.b_2) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    private void setBookmarkIfNeeded() {
        // Bookmarks only in URL mode (duration label not GONE), not for trailers, and only with a
        // player. The position is player.h() divided by 1000; for example 125400 gives 125.
        if ((exo_live_duration_view == null || exo_duration_view.getVisibility() != View.GONE) && !trailer && player != null) {
            bookmarkContent(safeLongToInt(player.h() / 1000));
        }

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (player != null) {
            // 4 = ended, 3 = ready
            if (playbackState == 4) {
                showControls();
                goBack();
            } else if (playbackState == 3 && offset != 0) {
                player.a(player.g() + offset * 1000);
                offset = 0;
                isplaying = true;
            } else if (playbackState == 3 && !isplaying && exo_live_duration_view.getVisibility() == View.VISIBLE) {
                if (player.g() - player.i() > Constants.TRIGGER_BUFFER_GOOD) {
                    player.a(player.g() - Constants.LIVE_RESIDUAL_BUFFER);
                }
                isplaying = true;
            }
            updateButtonVisibilities();
        }
    }

    @Override
    public void onPositionDiscontinuity() {
        // Saves the position only while a source is pending after an error, so the retry starts
        // where playback stopped.
        if (playerNeedsSource) {
            updateResumePosition();
        }
    }

    @Override
    public void onTracksChanged(n trackGroups, com.google.android.exoplayer2.g.h trackSelections) {
        updateButtonVisibilities();
        com.google.android.exoplayer2.g.e.a_2 mappedTrackInfo = trackSelector.a();
        if (mappedTrackInfo != null) {
            // Renderer type 2 is video, 1 is audio
            if (mappedTrackInfo.c(2) == 1) {
                showToast(R.string.error_unsupported_video);
            }
            if (mappedTrackInfo.c(1) == 1) {
                showToast(R.string.error_unsupported_audio);
            }
        }
    }

    @Override
    @SuppressWarnings("ReferenceEquality")

    public void onPlayerError(com.google.android.exoplayer2.d_2 e) {

        String errorString = null;
        // Type 1: renderer error
        if (e.a == 1) {

            Exception cause = e.b();
            if (cause instanceof com.google.android.exoplayer2.d.b_2.a_2) {
                com.google.android.exoplayer2.d.b_2.a_2 decoderInitializationException =
                        (com.google.android.exoplayer2.d.b_2.a_2) cause;
                if (decoderInitializationException.c == null) {
                    if (decoderInitializationException.getCause() instanceof com.google.android.exoplayer2.d.d.b_2) {
                        errorString = getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.b) {
                        errorString = getString(R.string.error_no_secure_decoder,
                                decoderInitializationException.a);
                    } else {
                        errorString = getString(R.string.error_no_decoder,
                                decoderInitializationException.a);
                    }
                } else {
                    errorString = getString(R.string.error_instantiating_decoder);
                }
            }
        }
        if (errorString != null) {
            showToast(errorString);
        }
        playerNeedsSource = true;
        if (isBehindLiveWindow(e)) {
            clearResumePosition();
            if (base_url != null && base_url != "") {
                initializePlayer();
            }
        } else {
            updateResumePosition();
            updateButtonVisibilities();

            showControls();

        }
    }

    /**
     * Throws rather than truncating. Example: 3000000000 is above Integer.MAX_VALUE and throws,
     * while 125 passes unchanged.
     */
    public static int safeLongToInt(long l) {
        if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
            throw new IllegalArgumentException
                    (l + " cannot be cast to int without changing its value.");
        }
        return (int) l;
    }

    @Override
    public void onTimelineChanged(r timeline, Object manifest) {
    }

    /**
     * Sends m_contentid and the position in seconds; the response and any failure are ignored.
     */
    private void bookmarkContent(int currentposition) {
        Log.d("PAZ", "Bookmark this position -> " + currentposition);
        ContentsWrapper contentsWrapper = new ContentsWrapper();
        contentsWrapper.bookmarkContent(this.m_contentid, currentposition, new Callback<Void>() {
            @Override
            public void onResponse(Response<Void> response, Retrofit retrofit) {

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * The currentSSID call's return value is not used. "SIM" dismisses the dialog, then discovers
     * the household boxes and sends the current playback to the first one; "CANCELAR" only
     * dismisses.
     */
    private Dialog generateSendTvDialog() {

        ((AppInstance) getApplication()).stbManager().currentSSID();
        final Dialog dialog = new Dialog(PlayerActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_nos);

        NosTextView mainTitle = (NosTextView) dialog.findViewById(R.id.mainTitle);

        mainTitle.setText("Enviar TV");

        NosTextView subTitle = (NosTextView) dialog.findViewById(R.id.subTitle);

        NosButton yesButton = (NosButton) dialog.findViewById(R.id.btn_yes);
        NosButton noButton = (NosButton) dialog.findViewById(R.id.btn_no);

        yesButton.setMainText("SIM");
        noButton.setMainText("CANCELAR");


        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new HouseholdWrapper().irisDiscovery(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                        // The first box found at home plays what plays here: the live channel,
                        // or the on-demand item (a past programme, a VOD or its trailer).
                        List<HouseholdDevice> devices = HouseholdWrapper.getIrisDevicesFromDiscovery(response);
                        boolean live = m_nolivecontent == null;
                        Content content = live ? this_epg : m_nolivecontent;
                        // Example: with no "nolivecontent" extra, the live event goes out as
                        // ACTION_PLAY_EPG_LIVE. A CONTENTEPG item goes out as a timewarp; other
                        // items go out as a trailer when trailer is set, else as a movie.
                        DeviceActionType type = live ? DeviceActionType.ACTION_PLAY_EPG_LIVE
                                : content.getType() == Type.CONTENTEPG ? DeviceActionType.ACTION_PLAY_EPG_TIMEWARP
                                : trailer ? DeviceActionType.ACTION_PLAY_VOD_TRAILER : DeviceActionType.ACTION_PLAY_VOD_MOVIE;
                        // Nothing is sent when discovery finds no box, or when there is no
                        // content, as in live mode with no current event.
                        if (!devices.isEmpty() && content != null) {
                            new HouseholdWrapper().irisSendAction(devices.get(0), type, content,
                                    live ? playableChannels.get(CURRENT_AT).getServiceId() : content.getAssetId(), new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                                        }

                                        @Override
                                        public void onFailure(Throwable t) {
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
            }
        });


        return dialog;
    }

}

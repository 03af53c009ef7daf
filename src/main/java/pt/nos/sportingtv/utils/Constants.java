package pt.nos.sportingtv.utils;

import com.squareup.okhttp.Interceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pt.nos.sportingtv.services.entities.NodeItemType;
import pt.nos.sportingtv.services.entities.Type;

/**
 * Constants used across the app lifecycle.
 */
public final class Constants
{
    /**
     * The current environment. This will determine the urls used.
     */
    public static Environment CURRENT_ENVIRONEMENT = Environment.PRD;

    /**
     * Map collection for the BASE_URL according to the current environment.
     */
    private static final Map<Environment, String> BASE_URL_MAP = new HashMap<Environment, String>(Environment.values().length);

    /**
     * Map collection for the bootstrap url according to the current environment.
     */
    private static final Map<Environment, String> BOOTSTRAP_URL_MAP;

    /**
     * Map collection for the service prefix according to the current environment.
     */
    private static final Map<Environment, String> SERVICE_API_PREFIX_MAP;

    /**
     * Map collection for the iris online legacy base url according to the current environment.
     */
    private static final Map<Environment, String> IRISONLINELEGACY_BASE_URL_MAP;

    /**
     * Map collection for the iris online legacy api prefix according to the current environment.
     */
    private static final Map<Environment, String> IRISONLINELEGACY_API_PREFIX_MAP;

    /**
     * Map collection for the interceptor according to the current environment.
     */
    private static final Map<Environment, Interceptor> INTERCEPTOR_MAP;

    /**
     * Base url that will only be initialized once based on the environment set.
     */
    public static String BASE_URL;

    /**
     * The bootstrap URL where we can fetch(dynamically configure) the app.
     */
    public static String BOOTSTRAP_URL;

    /**
     * Prefix for the API.
     */
    public static String SERVICE_API_PREFIX;

    /**
     * The interceptor for the application.
     */
    public static Interceptor INTERCEPTOR;

    /**
     * Picasso debug flag.
     */
    public static boolean PICASSO_DEBUG = false;

    /**
     * HTTP request debug flag.
     */
    public static boolean HTTP_REQUEST_DEBUG = false;

    /**
     * Startover filter flag.
     */
    public static boolean STARTOVER_FILTER = true;

    /**
     * The price key of a programme
     */
    public static String PROGRAMME_INFO_PRICE_KEY = "Price";

    /**
     * The price visible of a programme
     */
    public static boolean PROGRAMME_INFO_PRICE_VISIBLE = true;

    /**
     * The enable long press on recordings
     */
    public static boolean RECORDING_LONG_PRESS_ENABLED = false;

    /**
     * List of content types that will have a "Contents" tab on their Programme Info page
     */
    public static ArrayList<Type> PROGRAMME_INFO_CONTENT_TYPE_WITH_CHILD_CONTENTS_TAB = new ArrayList<Type>()
    {{
        add(Type.CONTENTBVOD);
        add(Type.CONTENTSVOD);
    }};

    /**
     * Blur radius used in application.
     */
    public static int BLUR_RADIUS = 15;

    /**
     * A multiplier for blurred image sizes. It is not read in this class.
     */
    public static double BLUR_IMAGE_MULTIPLIER = 2;

    /**
     * Fragment key on the stack
     */
    public static String FRAGMENT_SEARCH_STACK_KEY = "FRAGMENT_SEARCH_STACK_KEY_NKH6sSGhxH";

    /**
     * These stack keys carry a fixed suffix so that they do not collide with other fragment tags.
     */
    public static String FRAGMENT_USER_INPUT_STACK_KEY = "FRAGMENT_USER_INPUT_STACK_KEY_ekzq6fALkM";

    public static String FRAGMENT_ACTION_STACK_KEY = "FRAGMENT_ACTION_STACK_KEY_Ue8yLwYhg5";

    public static String FRAGMENT_MAIN_PROGRAMME_INFO = "FRAGMENT_MAIN_PRGORAMME_INFO_KEY_Ue8yLwYhg5";

    /**
     * Time to start the sync after the user has stopped watching the player
     */
    public static int DELAY_TO_SYNC = 5000;

    /**
     * List of node item types that will not trigger a BROWSE call, but a programme call to build a related page
     */
    public static ArrayList<NodeItemType> PROGRAMME_INFO_NODEITEM_TYPES_TO_RELATED = new ArrayList<NodeItemType>()
    {{
        add(NodeItemType.CONTENT);
        add(NodeItemType.PERSON);
    }};

    /**
     * List of node item types that will  trigger a NODEITEMS call to build a related node items tab
     */
    public static ArrayList<NodeItemType> PROGRAMME_INFO_NODEITEM_TO_TAB = new ArrayList<NodeItemType>()
    {{
        add(NodeItemType.RECORDINGCATEGORY);
        add(NodeItemType.RECORDINGSSERIESSEASON);
        add(NodeItemType.EPGCATEGORY);
        add(NodeItemType.VODCATEGORY);
        add(NodeItemType.SERIESSEASON);
        add(NodeItemType.TAGSGROUP);
        add(NodeItemType.BROWSECATEGORY);
    }};

    /**
     * Will indicate if a custom locale chooser will be available to the user on the options menu
     */
    public static boolean customLocaleChooserEnable = false;

    /**
     * Buffer thresholds in milliseconds, as used by the player: 7000 ms is 7 s and 24000 ms is 24
     * s.
     */
    public static long LIVE_RESIDUAL_BUFFER = 7000;
    public static long TRIGGER_BUFFER_GOOD = 24000;

    /**
     * The maps must be filled before the lookups at the end of this block. Changing
     * CURRENT_ENVIRONEMENT after class load does not refresh BASE_URL, BOOTSTRAP_URL,
     * SERVICE_API_PREFIX or INTERCEPTOR.
     */
    static
    {
        /**
         * Initialize map for the BASE_URL based on the environment being used.
         */
        BASE_URL_MAP.put(Environment.DEV, "");
        BASE_URL_MAP.put(Environment.QA, "");
        BASE_URL_MAP.put(Environment.PRD, "");
        BASE_URL_MAP.put(Environment.CC, "");

        /**
         * Initialize map for the bootstrap url based on the environment beign used.
         */
        BOOTSTRAP_URL_MAP = new HashMap<Environment, String>(Environment.values().length);
        // Only PRD has a bootstrap entry, so any other environment leaves BOOTSTRAP_URL null.
        BOOTSTRAP_URL_MAP.put(Environment.PRD, "https://bootstrap.service.example/bootstrap/tv_android_v1.json");

        /**
         * Intitialize map for the service api prefix based on the environment being used.
         */
        SERVICE_API_PREFIX_MAP = new HashMap<Environment, String>(Environment.values().length);
        // QA and PP have no entry here, so SERVICE_API_PREFIX is null for them.
        SERVICE_API_PREFIX_MAP.put(Environment.DEV, "");
        SERVICE_API_PREFIX_MAP.put(Environment.PRD, "");
        SERVICE_API_PREFIX_MAP.put(Environment.CC, "");

        /**
         * Initialize map for the iris online legacy base url based on environment being used.
         */
        IRISONLINELEGACY_BASE_URL_MAP = new HashMap<Environment, String>(Environment.values().length);
        IRISONLINELEGACY_BASE_URL_MAP.put(Environment.DEV, "");
        IRISONLINELEGACY_BASE_URL_MAP.put(Environment.PRD, "");
        //still missing values for the pp environment.
        IRISONLINELEGACY_BASE_URL_MAP.put(Environment.CC, "");

        /**
         * Initialize map for the iris online legacy api prefix based on environment being used.
         */
        IRISONLINELEGACY_API_PREFIX_MAP = new HashMap<Environment, String>(Environment.values().length);
        IRISONLINELEGACY_API_PREFIX_MAP.put(Environment.DEV, "");
        IRISONLINELEGACY_API_PREFIX_MAP.put(Environment.PRD, "");
        //still missing values for the pp environment.
        IRISONLINELEGACY_API_PREFIX_MAP.put(Environment.CC, "");

        /**
         * Initialize map for the interceptor to be used based on environment
         */
        INTERCEPTOR_MAP = new HashMap<Environment, Interceptor>(Environment.values().length);
        // Every environment maps to null, so INTERCEPTOR is always null with these values.
        INTERCEPTOR_MAP.put(Environment.DEV, null);
        INTERCEPTOR_MAP.put(Environment.QA, null);
        INTERCEPTOR_MAP.put(Environment.PRD, null);
        INTERCEPTOR_MAP.put(Environment.PP, null);
        INTERCEPTOR_MAP.put(Environment.CC, null);

        // Each lookup returns null for an environment with no entry in its map.
        BASE_URL = BASE_URL_MAP.get(Constants.CURRENT_ENVIRONEMENT);
        BOOTSTRAP_URL = BOOTSTRAP_URL_MAP.get(Constants.CURRENT_ENVIRONEMENT);
        SERVICE_API_PREFIX = SERVICE_API_PREFIX_MAP.get(Constants.CURRENT_ENVIRONEMENT);
        INTERCEPTOR = INTERCEPTOR_MAP.get(Constants.CURRENT_ENVIRONEMENT);
    }

    //--------------------------Server Push VALUES--------------------------//

    private static int maxHeartRateFrequencyInMinutes = 10;
    public static String heartRateKey = "s4ch";
    /**
     * 60000 ms × 10 = 600000 ms, which is 10 minutes.
     */
    public static int maxHeartRateFrequency = 60000 * maxHeartRateFrequencyInMinutes;
    public static int defaultHeartRateFrequency = maxHeartRateFrequency;
}

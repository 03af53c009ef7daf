/*
 * Lists the screen names reported as screen views, grouped by app area: base screens, tabs,
 * programme info, players, search, profile and settings. GAnalytics.createScreenView passes
 * getScreenString() of the chosen constant to the tracker, so the text, not the constant name, is
 * what gets recorded. The setter changes the shared constant, so a renamed screen stays renamed
 * for the rest of the process.
 */
package pt.nos.sportingtv.analytics;

public class GAScreen {

    /**
     * Each constant carries the text sent as the screen name, and createScreenView uses only that
     * text, never the ordinal. Adding a screen means adding a constant with its text.
     */
    public enum Screen {
        //Base Screens
        ENTRY_LOADING_SCREEN("Entry Loading Screen"),
        LANDING_SCREEN("Landing Screen"),
        LOGIN("Login"),

        //Channels Tab
        CHANNELS_ROOT("Channels Root"),
        CHANNELS_LIST("Channels List"),
        CHANNELS_FILTERS("Channels Filters"),
        CHANNELS_CALENDAR("Channels Calendar"),

        //Browse Tab
        BROWSE_ROOT("Browse Root"),
        BROWSE_CATEGORY("Browse Category"),

        //Guide Tab
        GUIDE_ROOT("Guide Root"),
        GUIDE_FILTERS("Guide Filters"),

        //Recordings Tab
        RECORDINGS_ROOT("Recordings Root"),
        /**
         * The reported text is Recordings Season Aggregator, which is longer than the constant
         * name, so reports show that phrase rather than RECORDINGS_AGGREGATOR.
         */
        RECORDINGS_AGGREGATOR("Recordings Season Aggregator"),

        //Store Tab
        STORE_ROOT("Store Root"),
        STORE_CATEGORY("Store Category"),

        //Programme Info
        PROGRAMME_INFO_CONTENT_DETAIL_EPG("Programme Info Content Detail EPG"),
        PROGRAMME_INFO_CONTENT_DETAIL_PERSONAL_RECORDING("Programme Info Content Personal Recording"),
        PROGRAMME_INFO_CONTENT_DETAIL_VOD("Programme Info Content Detail VOD"),
        PROGRAMME_INFO_CONTENT_DETAIL_SVOD("Programme Info Content Detail SVOD"),
        PROGRAMME_INFO_CONTENT_DETAIL_BVOD("Programme Info Content Detail BVOD"),
        PROGRAMME_INFO_DETAIL_SERIES_SEASON("Programme Info Detail Series Season"),
        PROGRAMME_INFO_DETAIL_RECORDING_SERIES_SEASON("Programme Info Detail Recording Series Season"),
        PROGRAMME_INFO_DETAIL_PERSON("Programme Info Detail Person"),
        PROGRAMME_INFO_RELATED("Programme Info Related"),
        PROGRAMME_INFO_CONTENTS("Programme Info Contents"),
        PROGRAMME_INFO_SECTION("Programme Info Section"),
        PROGRAMME_INFO_ACTIONS("Programme Info Actions"),
        PROGRAMME_INFO_SUBACTIONS("Programme Info Sub-Actions"),
        PROGRAMME_INFO_REDEEM_VOUCHER("Programme Info Redeem Voucher"),

        // Live Player
        PLAYER_LIVE_CONTENT("Player Live Content"),
        // OnDemand Player
        PLAYER_ONDEMAND_CONTENT("Player On Demand Content"),

        //Search Screens
        SEARCH("Search"),
        SEARCH_RESULTS("Search Results"),
        SEARCH_RESULT_CATEGORY("Search Result Category"),

        //Profile
        PROFILE_SELECT_PROFILE("Select Profile"),
        PROFILE_REQUEST_PROFILE_PIN("Request Profile PIN"),
        PROFILE_CREATE_NICKNAME("Create Profile Nickname"),
        PROFILE_CREATE_AVATAR("Create Profile Avatar"),
        PROFILE_CREATE_PIN("Create Profile PIN"),

        //Profile Settings
        SETTINGS_PROFILE("Settings Profile"),
        SETTINGS_PROFILE_EDIT_NICKNAME("Settings Profile Edit Nickname"),
        SETTINGS_PROFILE_EDIT_AVATAR("Settings Profile Edit Avatar"),
        SETTINGS_PROFILE_FAVOURITE_CHANNELS("Settings Profile Favourite Channels"),

        //Settings
        SETTINGS_STBS("Settings STBs"),
        SETTINGS_HELP("Settings Help");


        private String screen;

        Screen(String screen) {
            this.screen = screen;
        }

        public String getScreenString() {
            return screen;
        }

        /**
         * Each enum constant exists once, so this changes the text for that screen everywhere in
         * the process, and later createScreenView calls send the new text.
         */
        public void setScreenString(String screen) {
            this.screen = screen;
        }
    }
}

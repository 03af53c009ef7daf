/*
 * Maps search categories between the lowercase keys held by each constant and the enum, and from
 * each constant to a localized label read from string resources.
 */
package pt.nos.sportingtv.topbar.search.elements;

import android.content.Context;

import pt.nos.sportingtv.R;

public enum SearchCriteria {
    All("all"),
    TV("tv"),
    Recordings("recordings"),
    Store("store"),
    CastCrew("cast&crew"),
    Tags("tags"),
    Web("web");

    private  String text;

    SearchCriteria(String text) {
        this.text = text;
    }

    /**
     * Compares case-insensitively against each constant's key, so "Cast&Crew" gives CastCrew; null
     * input or a key no constant holds gives null.
     */
    public static SearchCriteria fromString(String text) {
        if (text != null) {
            for (SearchCriteria b : SearchCriteria.values()) {
                if (text.equalsIgnoreCase(b.text)) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * The label comes from string resources through the Context, not from the key; the switch has
     * a case for each of the seven constants, so s is always assigned.
     */
    public String getText(Context c){
        String s = null;
        switch (this){
            case All:s = c.getString(R.string.search_all);break;
            case TV: s = c.getString(R.string.search_tv); break;
            case Recordings: s = c.getString(R.string.search_recordings); break;
                case Store: s = c.getString(R.string.search_store); break;
                    case CastCrew: s = c.getString(R.string.search_castcrew); break;
                        case Tags: s = c.getString(R.string.search_tags); break;
                            case Web: s = c.getString(R.string.search_web); break;
        }
        return s;
    }
}

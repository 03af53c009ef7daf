/*
 * Stores integer values per tag in the app's private SharedPreferences file, named after the
 * package, which UpdateScreenCacheManager also uses.
 */
package pt.nos.sportingtv.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class IntegerCacheManager implements ICacheTag<Integer> {

    /**
     * Each tag is appended to this prefix to form its own preference key.
     */
    private final String PREFENCE_KEY = UpdateScreenCacheManager.class.getSimpleName() + "_KEY_";

    private SharedPreferences prefs;

    public IntegerCacheManager(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    private String generatePrefrerenceKey(String tag) {
        return PREFENCE_KEY + tag;
    }

    @Override
    public boolean exists(String tag) {
        return prefs.contains(generatePrefrerenceKey(tag));
    }

    @Override
    public Integer get(String tag) {
        // Returns 0 when the tag has no entry, so callers use exists to tell absence from a stored
        // 0.
        return prefs.getInt(generatePrefrerenceKey(tag), 0);
    }

    @Override
    public void put(String tag, Integer data) {
        // Data must be non-null because putInt takes an int; commit writes synchronously.
        prefs.edit().putInt(generatePrefrerenceKey(tag), data).commit();
    }

    @Override
    public void remove(String tag) {
        prefs.edit().remove(generatePrefrerenceKey(tag)).commit();
    }
}

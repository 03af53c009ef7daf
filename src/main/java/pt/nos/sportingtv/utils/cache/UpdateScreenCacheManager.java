/*
 * Persists one UpdateScreenCache as a JSON string under a single fixed key in the package-named
 * private SharedPreferences, using Gson in both directions; exists, get, put and remove all act on
 * that one key.
 */
package pt.nos.sportingtv.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class UpdateScreenCacheManager implements ICache<UpdateScreenCache> {

    private final String PREFENCE_KEY = UpdateScreenCacheManager.class.getSimpleName() + "_KEY";

    private final SharedPreferences prefs;

    private final Gson gson;

    public UpdateScreenCacheManager(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        gson = new Gson();
    }

    @Override
    public boolean exists() {
        return prefs.contains(PREFENCE_KEY);
    }

    @Override
    public UpdateScreenCache get() {
        String json = prefs.getString(PREFENCE_KEY, null);
        // A missing key yields null rather than a default object, so callers check for null or
        // call exists first.
        UpdateScreenCache cache = (json != null) ? gson.fromJson(json, UpdateScreenCache.class) : null;
        return cache;
    }

    @Override
    public void put(UpdateScreenCache data) {
        String json = gson.toJson(data);
        // Replaces any earlier value; commit writes synchronously before returning.
        prefs.edit().putString(PREFENCE_KEY, json).commit();
    }

    @Override
    public void remove() {
        prefs.edit().remove(PREFENCE_KEY).commit();
    }
}

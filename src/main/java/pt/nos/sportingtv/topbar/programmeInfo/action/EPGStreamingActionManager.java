/*
 * Starts playback of a content item. watch asks VideopathWrapper for the stream path of an asset
 * id, and the player opens only when that asynchronous call succeeds with a non-empty path. In
 * that case the callback builds a PlayerActivity intent and starts it. The intent carries the
 * content, the clicked action, an optional remote action and a bookmark position chosen from the
 * action name. Failures, error codes and empty paths are only logged, so the caller gets no signal
 * that nothing was started.
 */
package pt.nos.sportingtv.topbar.programmeInfo.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import pt.nos.sportingtv.player.PlayerActivity;
import pt.nos.sportingtv.services.entities.Action;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.videopath.VideopathWrapper;
import pt.nos.sportingtv.services.videopath.entities.Videopath;
import pt.nos.sportingtv.utils.Log;
import pt.nos.sportingtv.utils.Miscellaneous;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EPGStreamingActionManager {

    private static final String TAG = EPGStreamingActionManager.class.getSimpleName();

    /**
     * Creates a new VideopathWrapper on each call; the result arrives only through the callback.
     */
    private static void getPath(String assetId, Context context, Callback<Videopath> callback) {
        new VideopathWrapper(context)
                        .getVideopath(
                                        assetId, callback);
    }

    public static void watch(final Context context,
                             final String assetId,
                             final Action clickedAction,
                             final Action remoteAction,
                             final Content content) {

        // The anonymous callback captures the Context, actions and content and uses them after the
        // network reply, so they must still be usable then. watch itself returns before anything
        // is started.
        getPath(assetId, context, new Callback<Videopath>() {
            @Override
            public void onFailure(Throwable t) {
                Log.e(TAG,
                                "Videopath onFailure " + t
                                        .getLocalizedMessage());
            }

            @Override
            public void onResponse(Response<Videopath> response, Retrofit retrofit) {
                // A non-success response goes to the else branch, which logs its HTTP code;
                // onFailure covers only transport errors.
                if (response.isSuccess()) {
                    final Videopath videopath = response.body();
                    // Both null and "" count as no stream, so no player opens.
                    if (videopath.getPath() != null && !videopath.getPath().equals("")) {
                        Log.d("ETIDO", " contentid: " + content.getContentId() + " remoteAction: " + remoteAction + " actionName: " + clickedAction.getName() + " actionAction: " + clickedAction.getAction() + "sessionId: " + videopath.getSessionId() + "assetId: " + assetId);
                        Intent intent = new Intent(context, PlayerActivity.class)
                                        .setData(Uri.parse(Miscellaneous
                                                                   .manageURL(videopath.getPath())))
                                        .putExtra("title", content.getMetadata()
                                                        .getTitle())
                                        .putExtra("contentid", content.getContentId())
                                        .putExtra("nolivecontent", content)
                                        .putExtra("action", clickedAction)
                                        .putExtra("trailer", false)
                                        .putExtra("prefer_extension_decoders", false)
                                        .setAction(
                                                        "com.google.android.exoplayer.demo.action.VIEW");
                        // The remote action is optional; without it the extra is absent rather
                        // than stored as null.
                        if (remoteAction != null) {
                            intent.putExtra("remoteAction", remoteAction);
                        }
                        // Bookmark rule: "resume" (any case) with a bookmark above 0 passes that
                        // bookmark, and "resume" without one adds no extra. Every other action
                        // passes 0, starting from the beginning.
                        if (clickedAction.getAction().equalsIgnoreCase("resume")) {
                            if (content.getPersonalSettings() != null && content.getPersonalSettings()
                                            .getLastBookmark() > 0) {
                                intent.putExtra("lastbookmark", content.getPersonalSettings()
                                                .getLastBookmark());
                            }
                        } else {
                            intent.putExtra("lastbookmark", 0);
                        }
                        context.startActivity(intent);
                    } else {
                        Log.d(TAG,
                                        "Videopath url is null or empty");
                    }
                } else {
                    Log.d(TAG,
                                    "getVideopath response with error code: " + response.code());
                }
            }
        });

    }


}

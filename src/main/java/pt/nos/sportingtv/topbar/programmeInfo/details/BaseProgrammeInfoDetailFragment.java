/*
 * Shared base for programme detail tabs. It keeps the shown Content and a colour resource id,
 * binds the common detail views, and offers helpers that fill them from Content and Metadata,
 * revealing each view only when there is data for it. A subclass must assign view, referenceColor
 * and content before calling onCreateView here, because this class looks up its children in the
 * already-inflated view. The helpers then read content. Image helpers build Mage URLs from the
 * bootstrap's "mage" service and load them with Picasso.
 */
package pt.nos.sportingtv.topbar.programmeInfo.details;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import pt.nos.sportingtv.R;
import pt.nos.sportingtv.StaticClass;
import pt.nos.sportingtv.basicElements.NosTextView;
import pt.nos.sportingtv.basicElements.TimeProgressBar;
import pt.nos.sportingtv.services.entities.Content;
import pt.nos.sportingtv.services.entities.Metadata;
import pt.nos.sportingtv.utils.Mage;
import pt.nos.sportingtv.utils.ScreenRelativeMeasures;

public abstract class BaseProgrammeInfoDetailFragment extends BaseProgrammeInfoFragment {

    protected Content content;

    /**
     * This is a colour resource id, not a resolved colour: it is handed to
     * setFilledColorByResource and to getColor below.
     */
    protected int referenceColor;

    protected ScreenRelativeMeasures relativeMeasures;

    protected NosTextView title;

    protected NosTextView description;

    protected NosTextView viewsCount;

    protected NosTextView episode;

    private NosTextView disclamer;

    protected ImageView contentImage;

    protected TimeProgressBar timeProgress;

    private LinearLayout viewCountContainer;

    protected View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the relation factor from the screen width against a 750-unit reference, which
        // subclasses use to scale measures such as 750 by 420.
        relativeMeasures = new ScreenRelativeMeasures(getContext());
        float screenWidth = relativeMeasures.getMyWidth();
        relativeMeasures.setRelationFactor(screenWidth, 750);
    }

    @SuppressWarnings("deprecation")
    private static int getColor(Context context, int colorResourceId) {
        int color;
        // From API 23 onward ContextCompat resolves the colour; older releases use the deprecated
        // Resources.getColor, hence the suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = ContextCompat.getColor(context, colorResourceId);
        } else {
            color = context.getResources().getColor(colorResourceId);
        }
        return color;
    }

    /**
     * Returns null only when content is null. Otherwise it returns the content disclaimer, then
     * the playback disclaimer when playback is disabled, joined by a blank line. For example, "A"
     * and "B" give "A\n\nB"; when neither applies the result is an empty string.
     */
    public String getDisclamerText() {
        String disclaimerText = null;
        if (content != null) {
            StringBuilder stringBuilder = new StringBuilder();
            if (content.getDisclaimer() != null && !content.getDisclaimer().isEmpty()) {
                stringBuilder.append(content.getDisclaimer());
            }
            if (content.getPersonalSettings() != null
                    && !content.getPersonalSettings().isIsPlaybackEnabled()
                    && content.getPersonalSettings().getPlaybackDisclaimer() != null
                    && !content.getPersonalSettings().getPlaybackDisclaimer().isEmpty()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("\n\n");
                }
                stringBuilder.append(content.getPersonalSettings().getPlaybackDisclaimer());
            }
            disclaimerText = stringBuilder.toString();
        }
        return disclaimerText;
    }

    @Override
    public String getTabTitle() {
        return getString(R.string.detail);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // view must already be inflated by the subclass, since each lookup here reads from it.
        title = (NosTextView) view.findViewById(R.id.title);
        contentImage = (ImageView) view.findViewById(R.id.contentImage);
        description = (NosTextView) view.findViewById(R.id.description);
        viewsCount = (NosTextView) view.findViewById(R.id.viewsCount);
        timeProgress = (TimeProgressBar) view.findViewById(R.id.timeProgress);
        // timeProgress must exist in the layout because it is dereferenced right away; several
        // other views may be absent.
        timeProgress.setFilledColorByResource(referenceColor);
        episode = (NosTextView) view.findViewById(R.id.episode);
        viewCountContainer = (LinearLayout) view.findViewById(R.id.viewCountContainer);
        disclamer =(NosTextView) view.findViewById(R.id.disclamer);
        // The return value comes from the Fragment default; the subclass returns its own view
        // instead.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void setCoverImage(int width,
            int height) {
        // Only the first image is used; with no images the ImageView keeps whatever it showed.
        if (content.getImages() != null && content.getImages()
                .size() > 0) {

            setCoverImage(content.getImages()
                    .get(0)
                    .getUrl(), width, height);
        }
    }

    protected void setCoverImage(String imageId,
            int width,
            int height) {
        // Builds a sized Mage URL. Picasso then resizes to the same width and height and
        // center-crops, so the image fills the view without distortion.
        final String url = Mage.getUrl(
                StaticClass.getMyBootstrap()
                        .getService("mage")
                        .getUrl(), StaticClass.getMyBootstrap()
                        .getAppClientId(), imageId, width, height);
        Picasso.with(getContext())
                .load(url)
                .resize(width, height)
                .centerCrop()
                .into(contentImage);
    }

    protected void setDescription(Metadata metadata) {
        if (metadata.getDescription() != null) {

            setText(description, metadata.getDescription());
        }
    }

    protected void setDisclamer() {
        String disclamertText = getDisclamerText();
        // The disclaimer view is optional in layouts. When present, it is shown in the reference
        // colour, even when the text is empty.
        if(disclamer != null && disclamertText != null) {
            disclamer.setVisibility(View.VISIBLE);
            disclamer.setTextColor(getColor(getContext(), referenceColor));
            disclamer.setText(disclamertText);
        }
    }
    protected void setMetaDataDescriptionIcons(LinearLayout linearLayout, Content content) {

        // Clearing first keeps repeated calls from stacking duplicate icons.
        linearLayout.removeAllViews();

        // One shared params object gives each icon 30 by 30 pixels, a 16 pixel right margin and
        // vertical centring.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                30, 30);
        params.setMargins(0, 0, 16, 0);
        params.gravity = Gravity.CENTER_VERTICAL;


        if (content.showRestartIcon()) {
            ImageView restartIcon = new ImageView(getContext());
            restartIcon.setLayoutParams(params);
            restartIcon.setImageDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.play_restart_icon));
            linearLayout.addView(restartIcon);
        }
        if (content.showRecordingIcon()) {
            ImageView recordingImage = new ImageView(getContext());
            recordingImage.setLayoutParams(params);
            recordingImage.setImageDrawable(
                    ContextCompat.getDrawable(getContext(), R.drawable.recordings_selected));
            linearLayout.addView(recordingImage);
        }
    }

    protected void setProgress(Metadata metadata) {
        // The duration check guards the division. Progress is an integer percentage: a bookmark of
        // 300 against a duration of 1200 gives 25. The bar is shown only when that exceeds the
        // time_threshold resource; otherwise it keeps its layout visibility.
        if (content.getPersonalSettings() != null && metadata.getDuration() > 0) {
            int timeThreshold = getResources().getInteger(R.integer.time_threshold);
            int progress = (int) ((content.getPersonalSettings().getLastBookmark() * 100) / metadata
                    .getDuration());

            if (progress > timeThreshold) {
                timeProgress.setProgress(progress);
                timeProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setTabTitle(String title) {
        this.tabTitle = title;
    }

    /**
     * The text helpers route through here, so every filled view becomes visible.
     */
    protected void setText(NosTextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
    }

    protected void setTitle(Metadata metadata) {
        if (metadata.getTitle() != null) {

            setTitleText(metadata.getTitle());
        }
    }

    protected void setTitleText(String title) {

        setText(this.title, title);
    }

    protected void setViewsCount(int viewsCount) {
        // viewCountContainer is optional; zero or negative counts leave it in its layout
        // visibility.
        if (viewCountContainer != null && viewsCount > 0) {
            viewCountContainer.setVisibility(View.VISIBLE);
            this.viewsCount.setText(viewsCount + "");
        }
    }

}

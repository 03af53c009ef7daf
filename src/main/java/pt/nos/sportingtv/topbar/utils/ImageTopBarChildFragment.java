package pt.nos.sportingtv.topbar.utils;

/**
 * Top bar page whose tab shows an image instead of its title.
 */
public abstract class ImageTopBarChildFragment extends TopBarChildFragment {

    /**
     * Image path of the tab, as the channel data gives it
     */
    protected String imageUrl;

    public String getImageUrl() {
        // Null until setImageUrl is called.
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

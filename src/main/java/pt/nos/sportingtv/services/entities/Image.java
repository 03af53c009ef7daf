/*
 * Describes one image of a content item: an id, a numeric type and a URL.
 */
package pt.nos.sportingtv.services.entities;

import java.io.Serializable;

public class Image implements Serializable {

    private String ImageId;
    /**
     * Kept as the raw long from JSON; this class attaches no meaning to its values.
     */
    private long Type;
    private String Url;

    public String getImageId() {
        return ImageId;
    }

    public long getType() {
        return Type;
    }

    public String getUrl() {
        return Url;
    }

    public void setImageId(String imageId) {
        this.ImageId = imageId;
    }

    public void setType(long type) {
        this.Type = type;
    }

    public void setUrl(String url) {
        this.Url = url;
    }

}

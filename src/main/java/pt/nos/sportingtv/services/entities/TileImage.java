package pt.nos.sportingtv.services.entities;

import java.io.Serializable;

/**
 * Type is a raw long code with no enum; an absent key reads as 0.
 */
public class TileImage implements Serializable {

    /**
     * Fields map to JSON keys by exact name, since no annotations are present.
     */
    private String ImageId;
    private long Type;
    private String Url;

    /**
     * @return The ImageId
     */
    public String getImageId() {
        return ImageId;
    }

    /**
     * @return The Type
     */
    public long getType() {
        return Type;
    }

    /**
     * @return The Url
     */
    public String getUrl() {
        return Url;
    }

    /**
     * @param ImageId The ImageId
     */
    public void setImageId(String ImageId) {
        this.ImageId = ImageId;
    }

    /**
     * @param Type The Type
     */
    public void setType(long Type) {
        this.Type = Type;
    }

    /**
     * @param Url The Url
     */
    public void setUrl(String Url) {
        this.Url = Url;
    }

}

package pt.nos.sportingtv.services.channels.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Image reference belonging to a channel. Serializable so it can travel with Channel, which holds
 * a list of these.
 */
public class Image implements Serializable {

    @SerializedName("ImageId")
    @Expose
    private String ImageId;
    /**
     * The numeric image type is passed through uncoded; no meaning is assigned to its values here.
     */
    @SerializedName("Type")
    @Expose
    private long Type;
    @SerializedName("Url")
    @Expose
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

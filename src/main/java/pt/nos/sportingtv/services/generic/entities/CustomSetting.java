package pt.nos.sportingtv.services.generic.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class representing a Custom Setting of the bootstrap
 */
@SuppressWarnings("WeakerAccess")
public class CustomSetting {

    /**
     * Gson fills both fields from JSON, and there are no setters; a missing key leaves the field
     * null.
     */
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("value")
    @Expose
    private String value;

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The value
     */
    public String getValue() {
        return value;
    }

}

/*
 * Describes one household device. Gson fills it from the household devices response by the
 * serialized names, while the JSONObject constructor builds it from an entry of the iris discovery
 * reply. Its type is derived from the Tags list, and Tags starts out holding "iris". A device
 * built from discovery therefore reports IRIS unless its tags are replaced.
 */
package pt.nos.sportingtv.services.household.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pt.nos.sportingtv.utils.Miscellaneous;

public class HouseholdDevice {

    @SerializedName("ActiveProfileId")
    @Expose
    private Object ActiveProfileId;
    @SerializedName("Brand")
    @Expose
    private String Brand;
    @SerializedName("DeviceFamily")
    @Expose
    private Long DeviceFamily;
    @SerializedName("Model")
    @Expose
    private String Model;
    @SerializedName("ExtraProperties")
    @Expose
    private List<ExtraProperty> ExtraProperties = new ArrayList<>();
    @SerializedName("Tags")
    @Expose
    private List<String> Tags = new ArrayList<String>() {{
        add("iris");
    }};
    @SerializedName("DeviceId")
    @Expose
    private String DeviceId;
    @SerializedName("FriendlyName")
    @Expose
    private String FriendlyName;

    /**
     * Reads the "stbUrl" key and keeps the last "/"-separated segment as the device id, so
     * "a/b/001122" gives "001122". String.split drops trailing empty strings, so "a/b/" gives "b".
     * If the key is missing, the exception is swallowed and DeviceId and FriendlyName stay null.
     * The caller still adds the device in that case.
     */
    public HouseholdDevice(JSONObject xmlStbUrl) {

        try {
            String stbUrl = xmlStbUrl.getString("stbUrl");
            String parts[] = stbUrl.split("/");
            this.DeviceId = parts[parts.length - 1];
            this.FriendlyName = Miscellaneous.getFormattedMacAddress(this.DeviceId);
        } catch (Exception e) {

        }

    }

    /**
     * @return The ActiveProfileId
     */
    public Object getActiveProfileId() {
        return ActiveProfileId;
    }

    /**
     * @return The Brand
     */
    public String getBrand() {
        return Brand;
    }

    /**
     * @return The DeviceFamily
     */
    public Long getDeviceFamily() {
        return DeviceFamily;
    }

    /**
     * @return The DeviceId
     */
    public String getDeviceId() {
        return DeviceId;
    }

    /**
     * "nextgen" is checked first, so tags ["iris", "nextgen"] give NEXTGEN. A null or empty list,
     * or one with neither tag, gives UNKNOWN.
     */
    public HouseholdDeviceType getDeviceType() {

        if (this.Tags != null && this.Tags.size() > 0) {
            if (this.Tags.contains("nextgen")) {
                return HouseholdDeviceType.NEXTGEN;
            } else if (this.Tags.contains("iris")) {
                return HouseholdDeviceType.IRIS;
            }
        }

        return HouseholdDeviceType.UNKNOWN;

    }

    /**
     * @return The ExtraProperties
     */
    public List<ExtraProperty> getExtraProperties() {
        return ExtraProperties;
    }

    /**
     * @return The FriendlyName
     */
    public String getFriendlyName() {
        return FriendlyName;
    }

    /**
     * @return The Model
     */
    public String getModel() {
        return Model;
    }

    /**
     * @return The Tags
     */
    public List<String> getTags() {
        return Tags;
    }

    /**
     * @param ActiveProfileId The ActiveProfileId
     */
    public void setActiveProfileId(Object ActiveProfileId) {
        this.ActiveProfileId = ActiveProfileId;
    }

    /**
     * @param Brand The Brand
     */
    public void setBrand(String Brand) {
        this.Brand = Brand;
    }

    /**
     * @param DeviceFamily The DeviceFamily
     */
    public void setDeviceFamily(Long DeviceFamily) {
        this.DeviceFamily = DeviceFamily;
    }

    /**
     * @param DeviceId The DeviceId
     */
    public void setDeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    /**
     * @param ExtraProperties The ExtraProperties
     */
    public void setExtraProperties(List<ExtraProperty> ExtraProperties) {
        this.ExtraProperties = ExtraProperties;
    }

    /**
     * @param FriendlyName The FriendlyName
     */
    public void setFriendlyName(String FriendlyName) {
        this.FriendlyName = FriendlyName;
    }

    /**
     * @param Model The Model
     */
    public void setModel(String Model) {
        this.Model = Model;
    }

    /**
     * @param Tags The Tags
     */
    public void setTags(List<String> Tags) {
        this.Tags = Tags;
    }

}

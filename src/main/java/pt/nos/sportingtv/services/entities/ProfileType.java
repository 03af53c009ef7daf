/*
 * Names the numeric profile kinds carried in JSON and gives each a lowercase text form through
 * toString.
 */
package pt.nos.sportingtv.services.entities;

import com.google.gson.annotations.SerializedName;

public enum ProfileType {

    @SerializedName("0")
    DEFAULT(0),
    @SerializedName("1")
    LEGACY(1),
    @SerializedName("2")
    KIDS(2);
    private final int id;

    ProfileType(int value) { this.id = value; }
    public int getValue() { return id; }

    /**
     * Returns "legacy", "kids" or "default"; Gson still writes the serialized name, so KIDS
     * serializes as "2" but prints as "kids".
     */
    public String toString() {

        String value;

        switch (this) {
            case LEGACY:
                value = "legacy";
                break;
            case KIDS:
                value = "kids";
                break;
            case DEFAULT:
            default:
                value = "default";
                break;
        }

        return value;
    }
}

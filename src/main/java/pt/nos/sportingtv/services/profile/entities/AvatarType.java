/*
 * Lists avatar kinds, which Gson reads and writes as the strings "1", "2" and "3", while getValue
 * returns the matching int.
 */
package pt.nos.sportingtv.services.profile.entities;

import com.google.gson.annotations.SerializedName;

public enum AvatarType {
    @SerializedName("1")
    PRESET(1),
    @SerializedName("2")
    CUSTOM(2),
    @SerializedName("3")
    SOCIAL(3);

    private final int id;

    AvatarType(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }
}

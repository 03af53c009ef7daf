/*
 * Maps topic kind codes 1 to 4 in JSON to named constants, with getValue returning the code.
 */
package pt.nos.sportingtv.services.entities;

import com.google.gson.annotations.SerializedName;

public enum TopicType {

    @SerializedName("1")
    TOPIC_SERIES(1),
    @SerializedName("2")
    TOPIC_PERSON(2),
    @SerializedName("3")
    TOPIC_LOCAL(3),
    @SerializedName("4")
    TOPIC_GENERIC(4);

    private final int id;

    TopicType(int value) {
        this.id = value;
    }

    /**
     * TOPIC_SERIES returns 1, one more than its ordinal.
     */
    public int getValue() {
        return id;
    }

}

/*
 * Gives names to the numeric node item codes used in JSON; Gson picks the constant whose
 * serialized name matches the incoming value, and getValue returns that same code as an int.
 */
package pt.nos.sportingtv.services.entities;

import com.google.gson.annotations.SerializedName;

public enum NodeItemType {

    @SerializedName("1")
    CONTENT(1),
    @SerializedName("2")
    RECORDINGCATEGORY(2),
    @SerializedName("3")
    RECORDINGSSERIESSEASON(3),
    @SerializedName("4")
    EPGCATEGORY(4),
    @SerializedName("5")
    VODCATEGORY(5),
    @SerializedName("6")
    PROMO(6),
    @SerializedName("7")
    BOXAPP(7),
    @SerializedName("8")
    BOXAPPCATEGORY(8),
    @SerializedName("9")
    SERIESSEASON(9),
    @SerializedName("10")
    CASTANDCREW(10),
    @SerializedName("11")
    PERSON(11),
    @SerializedName("12")
    TAGSGROUP(12),
    @SerializedName("13")
    TAG(13),
    @SerializedName("14")
    IMDBRATING(14),
    @SerializedName("15")
    BROWSECATEGORY(15);

    private final int id;

    NodeItemType(int value) {
        this.id = value;
    }

    /**
     * The code is not ordinal(): BROWSECATEGORY returns 15 though its ordinal is 14.
     */
    public int getValue() { return id; }
}

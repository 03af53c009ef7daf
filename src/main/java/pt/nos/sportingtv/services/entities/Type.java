/*
 * Names the ten numeric content kinds used in JSON; Gson matches the serialized name, and getValue
 * returns the same number.
 */
package pt.nos.sportingtv.services.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum Type implements Serializable {

    @SerializedName("1")
    CONTENTVOD(1),
    @SerializedName("2")
    CONTENTSVOD(2),
    @SerializedName("3")
    CONTENTBVOD(3),
    @SerializedName("4")
    CONTENTEPG(4),
    @SerializedName("5")
    CONTENTPERSONALRECORDING(5),
    @SerializedName("6")
    CONTENTWEBVIDEO(6),
    @SerializedName("7")
    CONTENTFLASHFORWARDVOD(7),
    @SerializedName("8")
    CONTENTFLASHFORWARDSVOD(8),
    @SerializedName("9")
    CONTENTFLASHFORWARDBVOD(9),
    @SerializedName("10")
    CONTENTPAYPERVIEW(10);

    private final int id;

    Type(int value) {
        this.id = value;
    }

    /**
     * The code is one above ordinal(): CONTENTPAYPERVIEW returns 10 with ordinal 9.
     */
    public int getValue() {
        return id;
    }

}

/*
 * Maps the numeric purchase codes in JSON to named constants, keeping each code for getValue.
 */
package pt.nos.sportingtv.services.entities;

import com.google.gson.annotations.SerializedName;

public enum PurchaseType {

    @SerializedName("0")
    PURCHASE_DISABLED(0),
    @SerializedName("1")
    PURCHASE_SINGLE_RENTAL(1),
    @SerializedName("2")
    PURCHASE_BUNDLE_RENTAL(2),
    @SerializedName("3")
    PURCHASE_SUBSCRIPTION(3),
    @SerializedName("4")
    PURCHASE_PAY_TO_OWN(4);

    private final int id;

    PurchaseType(int value) {
        this.id = value;
    }

    /**
     * The codes here run 0 to 4 and happen to equal ordinal().
     */
    public int getValue() {
        return id;
    }

}

/*
 * Holds one purchasable offering as Gson reads it from JSON or writes it back, each field bound to
 * a capitalised key through its serialized name, with plain getters and setters and no checks. The
 * class is Serializable, and every field type here, including the PurchaseType enum, is itself
 * serializable, so Java serialization can write an instance without extra code.
 */
package pt.nos.sportingtv.services.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson fills these fields directly by reflection, so the setters below are not called during
 * parsing, and they do no validation when called later.
 */
public class Offering implements Serializable {

    @SerializedName("Disclaimer")
    @Expose
    private String Disclaimer;
    @SerializedName("LanguageVersion")
    @Expose
    private long LanguageVersion;
    @SerializedName("MaximumViewingLength")
    @Expose
    private String MaximumViewingLength;
    @SerializedName("MovieAssetId")
    @Expose
    private String MovieAssetId;
    @SerializedName("OfferingId")
    @Expose
    private String OfferingId;
    @SerializedName("PackageAssetId")
    @Expose
    private String PackageAssetId;
    @SerializedName("PackageType")
    @Expose
    private long PackageType;
    @SerializedName("PreviewAssetId")
    @Expose
    private String PreviewAssetId;
    @SerializedName("Price")
    @Expose
    private float Price;
    /**
     * Float price: most decimal amounts, such as 4.99, are held only approximately, so exact
     * equality checks on it are unreliable.
     */
    @SerializedName("PurchaseType")
    @Expose
    private PurchaseType PurchaseType;
    /**
     * Decoded through PurchaseType's serialized names, so "3" becomes PURCHASE_SUBSCRIPTION; a
     * code with no matching constant, or an absent key, leaves this null.
     */
    @SerializedName("QualityVersion")
    @Expose
    private long QualityVersion;

    /**
     * 
     * @return
     *     The Disclaimer
     */
    public String getDisclaimer() {
        return Disclaimer;
    }

    /**
     * 
     * @return
     *     The LanguageVersion
     */
    public long getLanguageVersion() {
        // Returns the raw number as stored; this class gives it no meaning.
        return LanguageVersion;
    }

    /**
     * 
     * @return
     *     The MaximumViewingLength
     */
    public String getMaximumViewingLength() {
        return MaximumViewingLength;
    }

    /**
     * 
     * @return
     *     The MovieAssetId
     */
    public String getMovieAssetId() {
        return MovieAssetId;
    }

    /**
     * 
     * @return
     *     The OfferingId
     */
    public String getOfferingId() {
        return OfferingId;
    }

    /**
     * 
     * @return
     *     The PackageAssetId
     */
    public String getPackageAssetId() {
        return PackageAssetId;
    }

    /**
     * 
     * @return
     *     The PackageType
     */
    public long getPackageType() {
        return PackageType;
    }

    /**
     * 
     * @return
     *     The PreviewAssetId
     */
    public String getPreviewAssetId() {
        return PreviewAssetId;
    }

    /**
     * 
     * @return
     *     The Price
     */
    public float getPrice() {
        // Returns the approximate float, not a decimal amount; rounding for display is left to the
        // caller.
        return Price;
    }

    /**
     * 
     * @return
     *     The PurchaseType
     */
    public PurchaseType getPurchaseType() {
        // May be null, as noted on the field, and a switch on a null enum throws
        // NullPointerException.
        return PurchaseType;
    }

    /**
     * 
     * @return
     *     The QualityVersion
     */
    public long getQualityVersion() {
        return QualityVersion;
    }

    /**
     * 
     * @param Disclaimer
     *     The Disclaimer
     */
    public void setDisclaimer(String Disclaimer) {
        this.Disclaimer = Disclaimer;
    }

    /**
     * 
     * @param LanguageVersion
     *     The LanguageVersion
     */
    public void setLanguageVersion(long LanguageVersion) {
        this.LanguageVersion = LanguageVersion;
    }

    /**
     * 
     * @param MaximumViewingLength
     *     The MaximumViewingLength
     */
    public void setMaximumViewingLength(String MaximumViewingLength) {
        this.MaximumViewingLength = MaximumViewingLength;
    }

    /**
     * 
     * @param MovieAssetId
     *     The MovieAssetId
     */
    public void setMovieAssetId(String MovieAssetId) {
        this.MovieAssetId = MovieAssetId;
    }

    /**
     * 
     * @param OfferingId
     *     The OfferingId
     */
    public void setOfferingId(String OfferingId) {
        // Stores the identifier as given; no format or uniqueness is checked.
        this.OfferingId = OfferingId;
    }

    /**
     * 
     * @param PackageAssetId
     *     The PackageAssetId
     */
    public void setPackageAssetId(String PackageAssetId) {
        this.PackageAssetId = PackageAssetId;
    }

    /**
     * 
     * @param PackageType
     *     The PackageType
     */
    public void setPackageType(long PackageType) {
        this.PackageType = PackageType;
    }

    /**
     * 
     * @param PreviewAssetId
     *     The PreviewAssetId
     */
    public void setPreviewAssetId(String PreviewAssetId) {
        this.PreviewAssetId = PreviewAssetId;
    }

    /**
     * 
     * @param Price
     *     The Price
     */
    public void setPrice(float Price) {
        this.Price = Price;
    }

    /**
     * 
     * @param PurchaseType
     *     The PurchaseType
     */
    public void setPurchaseType(PurchaseType PurchaseType) {
        // Accepts null; nothing here checks the value.
        this.PurchaseType = PurchaseType;
    }

    /**
     * 
     * @param QualityVersion
     *     The QualityVersion
     */
    public void setQualityVersion(long QualityVersion) {
        this.QualityVersion = QualityVersion;
    }


}

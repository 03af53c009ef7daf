package pt.nos.sportingtv.services.channels.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one broadcast tuning entry. Frequency and SymbolRate are kept as strings, exactly
 * as received, while the other numeric fields are longs.
 */
public class DVBParameter {

    /**
     * Missing numeric fields stay 0 after parsing, so a 0 cannot be told apart from an absent
     * value.
     */
    @SerializedName("DvbServiceId")
    @Expose
    private long DvbServiceId;
    @SerializedName("DvbServiceType")
    @Expose
    private String DvbServiceType;
    @SerializedName("FECInner")
    @Expose
    private long FECInner;
    @SerializedName("FECOuter")
    @Expose
    private long FECOuter;
    /**
     * This is a String, so no unit or number format is applied here; callers have to parse it
     * themselves.
     */
    @SerializedName("Frequency")
    @Expose
    private String Frequency;
    @SerializedName("Modulation")
    @Expose
    private long Modulation;
    @SerializedName("NetworkId")
    @Expose
    private long NetworkId;
    @SerializedName("ONId")
    @Expose
    private long ONId;
    @SerializedName("SymbolRate")
    @Expose
    private String SymbolRate;
    @SerializedName("TSId")
    @Expose
    private long TSId;

    /**
     * @return The DvbServiceId
     */
    public long getDvbServiceId() {
        return DvbServiceId;
    }

    /**
     * @return The DvbServiceType
     */
    public String getDvbServiceType() {
        return DvbServiceType;
    }

    /**
     * @return The FECInner
     */
    public long getFECInner() {
        return FECInner;
    }

    /**
     * @return The FECOuter
     */
    public long getFECOuter() {
        return FECOuter;
    }

    /**
     * @return The Frequency
     */
    public String getFrequency() {
        return Frequency;
    }

    /**
     * @return The Modulation
     */
    public long getModulation() {
        return Modulation;
    }

    /**
     * @return The NetworkId
     */
    public long getNetworkId() {
        return NetworkId;
    }

    /**
     * @return The ONId
     */
    public long getONId() {
        return ONId;
    }

    /**
     * @return The SymbolRate
     */
    public String getSymbolRate() {
        return SymbolRate;
    }

    /**
     * @return The TSId
     */
    public long getTSId() {
        return TSId;
    }

    /**
     * @param DvbServiceId The DvbServiceId
     */
    public void setDvbServiceId(long DvbServiceId) {
        this.DvbServiceId = DvbServiceId;
    }

    /**
     * @param DvbServiceType The DvbServiceType
     */
    public void setDvbServiceType(String DvbServiceType) {
        this.DvbServiceType = DvbServiceType;
    }

    /**
     * @param FECInner The FECInner
     */
    public void setFECInner(long FECInner) {
        this.FECInner = FECInner;
    }

    /**
     * @param FECOuter The FECOuter
     */
    public void setFECOuter(long FECOuter) {
        this.FECOuter = FECOuter;
    }

    /**
     * @param Frequency The Frequency
     */
    public void setFrequency(String Frequency) {
        this.Frequency = Frequency;
    }

    /**
     * @param Modulation The Modulation
     */
    public void setModulation(long Modulation) {
        this.Modulation = Modulation;
    }

    /**
     * @param NetworkId The NetworkId
     */
    public void setNetworkId(long NetworkId) {
        this.NetworkId = NetworkId;
    }

    /**
     * @param ONId The ONId
     */
    public void setONId(long ONId) {
        this.ONId = ONId;
    }

    /**
     * @param SymbolRate The SymbolRate
     */
    public void setSymbolRate(String SymbolRate) {
        this.SymbolRate = SymbolRate;
    }

    /**
     * @param TSId The TSId
     */
    public void setTSId(long TSId) {
        this.TSId = TSId;
    }

}

/*
 * Holds one name and value pair from a submit action's parameter list, mapped to JSON keys by
 * Gson, plus a flag carried along with the pair.
 */
package pt.nos.sportingtv.services.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Parameter implements Serializable {

    @SerializedName("IsProvidedByUser")
    @Expose
    private boolean IsProvidedByUser;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("Value")
    @Expose
    private String Value;

    /**
     * 
     * @return
     *     The Name
     */
    public String getName() {
        return Name;
    }

    /**
     * 
     * @return
     *     The Value
     */
    public String getValue() {
        return Value;
    }

    /**
     * 
     * @return
     *     The IsProvidedByUser
     */
    public boolean isIsProvidedByUser() {
        return IsProvidedByUser;
    }

    /**
     *
     * @param ProvidedByUser
     *     The IsProvidedByUser
     */
    public void setIsProvidedByUser(boolean ProvidedByUser) {
        // The parameter is named differently from the field, but the assignment targets
        // IsProvidedByUser, so the JSON key stays unchanged.
        this.IsProvidedByUser = ProvidedByUser;
    }

    /**
     * 
     * @param Name
     *     The Name
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * 
     * @param Value
     *     The Value
     */
    public void setValue(String Value) {
        this.Value = Value;
    }

}

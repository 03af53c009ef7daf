/*
 * Gson-mapped remote-control action made of a type string and a Value payload.
 * Push.newChangeChannelInstance fills it as a "ChangeChannel" action whose Value carries the
 * channel id.
 */
package pt.nos.sportingtv.services.household.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Action {

    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Value")
    @Expose
    private Value Value;

    /**
     * 
     * @return
     *     The Type
     */
    public String getType() {
        return Type;
    }

    /**
     * 
     * @return
     *     The Value
     */
    public Value getValue() {
        return Value;
    }

    /**
     * 
     * @param Type
     *     The Type
     */
    public void setType(String Type) {
        this.Type = Type;
    }

    /**
     * 
     * @param Value
     *     The Value
     */
    public void setValue(Value Value) {
        this.Value = Value;
    }

}

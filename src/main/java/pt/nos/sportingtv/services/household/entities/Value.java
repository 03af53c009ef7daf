/*
 * Action payload serialized as {"channelid": ...}; Push.newChangeChannelInstance stores the given
 * service id here.
 */
package pt.nos.sportingtv.services.household.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Value {

    @SerializedName("channelid")
    @Expose
    private String channelid;

    /**
     *
     * @return
     *     The channelid
     */
    public String getChannelid() {
        return channelid;
    }

    /**
     *
     * @param channelid
     *     The channelid
     */
    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

}

/*
 * Carries one channel's favourite flag for the favourite-channels update, which Gson writes under
 * the keys ServiceId and IsFavourite. The plain Gson built by ProfileWrapper ignores @Expose, so
 * both fields are written either way.
 */
package pt.nos.sportingtv.services.profile.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FavChannel implements Serializable {

    @SerializedName("ServiceId")
    @Expose
    private String ServiceId;
    @SerializedName("IsFavourite")
    @Expose
    private boolean IsFavourite;

    public FavChannel(String serviceId, boolean isFavourite) {
        ServiceId = serviceId;
        IsFavourite = isFavourite;
    }

    public String getServiceId() {
        return ServiceId;
    }

    public boolean isIsFavourite() {
        return IsFavourite;
    }

    public void setIsFavourite(boolean isFavourite) {
        IsFavourite = isFavourite;
    }

    public void setServiceId(String serviceId) {
        ServiceId = serviceId;
    }
}

/*
 * Holds a device's profile list and the id of the active profile, and resolves that id to its
 * Profile object.
 */
package pt.nos.sportingtv.services.entities;

import java.io.Serializable;
import java.util.List;

public class DeviceInfo implements Serializable
{

private String ActiveProfileId;
private List<Profile> ProfileList;
private String ServiceAccount;

/**
 * Returns the first profile whose id equals ActiveProfileId. A null or empty list, or no match,
 * gives null; with profiles A and B and ActiveProfileId B, profile B is returned.
 */
public Profile getActiveProfile()
    {
        if(this.ProfileList != null && this.ProfileList.size() != 0) {
        for(Profile profile : this.ProfileList)
            {
            if(profile.getProfileId().equals(this.ActiveProfileId))
                return profile;
            }
        }
        return null;
    }

public String getActiveProfileId() {
return ActiveProfileId;
}

public List<Profile> getProfileList() {
return ProfileList;
}

public String getServiceAccount() {
return ServiceAccount;
}

public void setActiveProfileId(String activeProfileId) {
this.ActiveProfileId = activeProfileId;
}

public void setProfileList(List<Profile> profileList) {
this.ProfileList = profileList;
}

public void setServiceAccount(String serviceAccount) {
this.ServiceAccount = serviceAccount;
}

}

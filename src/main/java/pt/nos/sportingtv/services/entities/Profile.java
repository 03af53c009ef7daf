package pt.nos.sportingtv.services.entities;

import java.io.Serializable;
import java.util.List;

import pt.nos.sportingtv.services.profile.entities.Avatar;

public class Profile implements Serializable {

    private Avatar Avatar;
    /**
     * May be null when the key is absent; there is no default list.
     */
    private List<String> FavouriteChannels;
    private String Nickname;
    /**
     * Stored as plain text and returned as is by getPin.
     */
    private String Pin;
    private String ProfileId;
    private ProfileType Type;

    /**
     * 
     * @return
     * The Avatar
     */
    public Avatar getAvatar() {
        return Avatar;
    }

    /**
     *
     * @param Avatar
     * The Avatar
     */
    public void setAvatar(Avatar Avatar) {
        this.Avatar = Avatar;
    }

    /**
     * 
     * @return
     * The FavouriteChannels
     */
    public List<String> getFavouriteChannels() {
        // Returns the stored list itself, so changes made by a caller are visible in this profile.
        return FavouriteChannels;
    }

    /**
     *
     * @param FavouriteChannels
     * The FavouriteChannels
     */
    public void setFavouriteChannels(List<String> FavouriteChannels) {
        this.FavouriteChannels = FavouriteChannels;
    }

    /**
     * 
     * @return
     * The Nickname
     */
    public String getNickname() {
        return Nickname;
    }

    /**
     *
     * @param Nickname
     * The Nickname
     */
    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    /**
     * 
     * @return
     * The Pin
     */
    public String getPin() {
        return Pin;
    }

    /**
     *
     * @param Pin
     * The Pin
     */
    public void setPin(String Pin) {
        this.Pin = Pin;
    }

    /**
     * 
     * @return
     * The ProfileId
     */
    public String getProfileId() {
        return ProfileId;
    }

    /**
     *
     * @param ProfileId
     * The ProfileId
     */
    public void setProfileId(String ProfileId) {
        this.ProfileId = ProfileId;
    }

    /**
     * 
     * @return
     * The Type
     */
    public ProfileType getType() {
        return Type;
    }

    /**
     *
     * @param Type
     * The Type
     */
    public void setType(ProfileType Type) {
        this.Type = Type;
    }
}

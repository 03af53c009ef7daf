/*
 * Request body for creating or updating a profile, written by Gson with the keys Type, Nickname,
 * AvatarId and Pin.
 */
package pt.nos.sportingtv.services.profile.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import pt.nos.sportingtv.services.entities.Profile;
import pt.nos.sportingtv.services.entities.ProfileType;

public class ProfileCreate implements Serializable {

    @SerializedName("Type")
    @Expose
    private String Type;
    @SerializedName("Nickname")
    @Expose
    private String Nickname;
    @SerializedName("AvatarId")
    @Expose
    private String AvatarId;
    @SerializedName("Pin")
    @Expose
    private String Pin;

    /**
     * A fresh instance sets only Type. Gson skips null fields by default, so sending it unchanged
     * yields a body with just the Type key.
     */
    public ProfileCreate() {
        super();

        //default profile
        Type = ProfileType.DEFAULT.toString();
    }

    /**
     * Copies an existing profile for an update. The profile's type and avatar must be non-null,
     * because their methods are called here without checks.
     */
    public ProfileCreate(Profile profile) {
        Nickname = profile.getNickname();
        Type = profile.getType().toString();
        AvatarId = profile.getAvatar().getAvatarId();
        Pin = profile.getPin();
    }

    public String getAvatarId() {
        return AvatarId;
    }

    public String getNickname() {
        return Nickname;
    }

    public String getPin() {
        return Pin;
    }

    public void setPin(String pin) {
        Pin = pin;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setAvatarId(String avatarId) {
        AvatarId = avatarId;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }
}

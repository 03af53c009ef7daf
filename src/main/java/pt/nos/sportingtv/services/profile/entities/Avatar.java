/*
 * Holds one avatar as returned by the avatars endpoint. With no field annotations, Gson maps it by
 * the capitalised field names AvatarId, Image and Type, and reads Type through AvatarType.
 */
package pt.nos.sportingtv.services.profile.entities;

import java.io.Serializable;

import pt.nos.sportingtv.services.entities.Image;

public class Avatar implements Serializable {

    private String AvatarId;
    private Image Image;
    private AvatarType Type;

    public String getAvatarId() {
        return AvatarId;
    }

    public Image getImage() {
        return Image;
    }

    public AvatarType getType() {
        return Type;
    }

    public void setAvatarId(String avatarId) {
        AvatarId = avatarId;
    }

    public void setImage(Image image) {
        Image = image;
    }

    public void setType(AvatarType type) {
        Type = type;
    }
}

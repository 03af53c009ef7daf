/*
 * Carries an error's code, title and message. Gson can fill it through the @SerializedName keys,
 * or the constructor can read it from an org.json object.
 */
package pt.nos.sportingtv.services.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class ErrorMessage implements Serializable {

    @SerializedName("Code")
    @Expose
    private String Code;
    @SerializedName("Title")
    @Expose
    private String Title;
    @SerializedName("Message")
    @Expose
    private String Message;

    /**
     * Reads the nested "Error" object; if that object is missing, the constructor returns with all
     * three fields null. Each field is then read in its own try, so a missing or unreadable key
     * leaves only that field null.
     */
    public ErrorMessage(JSONObject json) {

        JSONObject error = null;
        try {
            error = json.getJSONObject("Error");
        } catch (Exception e) {
            return;
        }

        try {
            Code = error.getString("Code");
        } catch (Exception e) {
        }

        try {
            Title = error.getString("Title");
        } catch (Exception e) {
        }

        try {
            Message = error.getString("Message");
        } catch (Exception e) {
        }
    }

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public String getTitle() {
        return Title;
    }

    public void setCode(String code) {
        this.Code = code;
    }

    public void setMessage(String message) {
        this.Message = message;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

}

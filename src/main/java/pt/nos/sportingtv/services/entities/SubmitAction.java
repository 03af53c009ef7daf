/*
 * Pairs a path with a list of Parameter entries, bound to the JSON keys "Path" and "Parameters" by
 * Gson.
 */
package pt.nos.sportingtv.services.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmitAction implements Serializable {

    @SerializedName("Parameters")
    @Expose
    private ArrayList<Parameter> Parameters = new ArrayList<>();
    @SerializedName("Path")
    @Expose
    private String Path;

    /**
     * 
     * @return
     *     The Parameters
     */
    public ArrayList<Parameter> getParameters() {
        // Returns the stored list itself, so changes made through it alter this object.
        return Parameters;
    }

    /**
     * 
     * @return
     *     The Path
     */
    public String getPath() {
        return Path;
    }

    /**
     * 
     * @param Parameters
     *     The Parameters
     */
    public void setParameters(ArrayList<Parameter> Parameters) {
        this.Parameters = Parameters;
    }

    /**
     * 
     * @param Path
     *     The Path
     */
    public void setPath(String Path) {
        this.Path = Path;
    }

}

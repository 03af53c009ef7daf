/*
 * Holds one action that the server offers for a content item, filled by Gson from the JSON keys
 * named in @SerializedName. An action can nest further actions in SubActions and carries
 * parameters, named properties and a submit action. getProperty looks a property up by name.
 */
package pt.nos.sportingtv.services.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Action implements Serializable
{

@SerializedName("Action")
@Expose
public String Action;
@SerializedName("Description")
@Expose
public String Description;
@SerializedName("Name")
@Expose
public String Name;
/**
 * The three lists start empty, so they stay non-null when the JSON omits their key.
 */
@SerializedName("Parameters")
@Expose
public List<Parameter> Parameters = new ArrayList<Parameter>();
@SerializedName("Properties")
@Expose
public List<Property> Properties = new ArrayList<Property>();
@SerializedName("SubActions")
@Expose
public List<Action> SubActions = new ArrayList<Action>();
@SerializedName("SubmitAction")
@Expose
public SubmitAction SubmitAction;

public String getAction() {
return Action;
}

public String getDescription() {
return Description;
}

public String getName() {
return Name;
}

public List<Parameter> getParameters() {
return Parameters;
}

public List<Property> getProperties() {
return Properties;
}

public List<Action> getSubActions() {
return SubActions;
}

public SubmitAction getSubmitAction() {
return SubmitAction;
}

public void setAction(String action) {
this.Action = action;
}

public void setDescription(String description) {
this.Description = description;
}

public void setName(String name) {
this.Name = name;
}

public void setParameters(List<Parameter> parameters) {
this.Parameters = parameters;
}

public void setProperties(List<Property> properties) {
this.Properties = properties;
}

public void setSubActions(List<Action> subActions) {
this.SubActions = subActions;
}

public void setSubmitAction(SubmitAction submitAction) {
this.SubmitAction = submitAction;
}

    /**
     * Scans Properties in order and returns the first one whose name equals propertyName. Returns
     * null when nothing matches or the list is empty.
     */
    public Property getProperty(String propertyName) {
        for(int i = 0; i < Properties.size(); i++) {
            if(Properties.get(i).getName().equals(propertyName))
                return Properties.get(i);
        }

        return null;
    }
}

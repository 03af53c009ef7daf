/*
 * Gson-mapped push notification made of a category and a list of actions. The only factory builds
 * a "remote" push holding one "ChangeChannel" action, whose Value carries the given service id as
 * the channel id.
 */
package pt.nos.sportingtv.services.household.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Push {

    @SerializedName("Category")
    @Expose
    private String Category;
    @SerializedName("Actions")
    @Expose
    private List<Action> Actions = new ArrayList<>();

    public static Push newChangeChannelInstance(String serviceId) {

        Push push = new Push();

        push.setCategory("remote");
        // A new Push already starts with an empty list, so this guard matters only if Actions was
        // set to null. The returned push holds exactly one action.
        if (push.getActions() == null) {
            push.setActions(new ArrayList<Action>());
        }

        Action action = new Action();
        action.setType("ChangeChannel");

        Value value = new Value();
        value.setChannelid(serviceId);

        action.setValue(value);
        push.getActions().add(action);

        return push;

    }

    /**
     * 
     * @return
     *     The Actions
     */
    public List<Action> getActions() {
        return Actions;
    }

    /**
     * 
     * @return
     *     The Category
     */
    public String getCategory() {
        return Category;
    }

    /**
     * 
     * @param Actions
     *     The Actions
     */
    public void setActions(List<Action> Actions) {
        this.Actions = Actions;
    }

    /**
     * 
     * @param Category
     *     The Category
     */
    public void setCategory(String Category) {
        this.Category = Category;
    }

}

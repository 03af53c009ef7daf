/*
 * Immutable event carrying a string id for a refresh action.
 */
package pt.nos.sportingtv.events;

public class RefreshAction {

    public final String id;

    public RefreshAction(String id) {
        this.id = id;
    }

}

/*
 * Holds the fixed category, action and label strings that GAnalytics.createEvent sends for an
 * analytics event, one enum per field. Each constant keeps its text in a mutable field, and each
 * enum constant exists once per process, so any setter call changes the text for every later
 * event.
 */
package pt.nos.sportingtv.analytics;

public class GAEvent {

    public enum Category {
        CHANNELS("Channels");

        private String category;

        Category(String category) {
            this.category = category;
        }

        public String getCategoryString() {
            return category;
        }

        public void setCategoryString(String category) {
            this.category = category;
        }

    }

    public enum Action {
        PRESS("Press");

        private String action;

        Action(String action) {
            this.action = action;
        }

        public String getActionString() {
            return action;
        }

        public void setActionString(String action) {
            this.action = action;
        }

    }


    public enum Label {
        /**
         * createEvent sends getLabelString() unchanged, so this placeholder reaches the tracker as
         * written unless the string is replaced through setLabelString.
         */
        CHANNEL_SELECTED("Channel selected (%s)");

        private String label;

        Label(String label) {
            this.label = label;
        }

        public String getLabelString() {
            return label;
        }

        public void setLabelString(String label) {
            this.label = label;
        }
    }

}

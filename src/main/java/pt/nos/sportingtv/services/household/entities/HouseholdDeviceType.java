/*
 * Device kinds returned by HouseholdDevice.getDeviceType; toString gives the lowercase text, which
 * matches the tag strings that method checks.
 */
package pt.nos.sportingtv.services.household.entities;

public enum HouseholdDeviceType {
    IRIS("iris"),
    NEXTGEN("nextgen"),
    UNKNOWN("unknown");

    private final String text;

    HouseholdDeviceType(final String text) {
        this.text = text;
    }

    /* (non-Javadoc)
     * @see java.lang.Enum#toString()
     */
    @Override
    public String toString() {
        return text;
    }
}

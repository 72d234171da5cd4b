/*
 * Holds one property of a target entity: an internal name, a value, a label for display and a flag
 * saying whether the property is required. The constructors and setters store what they are given,
 * and the getters return it unchanged.
 */
package oracle.sysman.db.discovery.target;

public class TargetEntityProperty {

    private String propertyName;
    private String propertyValue;
    private String propertyDisplayName;
    private boolean isPropertyRequired;

    /**
     * Takes the required flag in its string form and turns it into the boolean used everywhere
     * else.
     */
    public TargetEntityProperty(String propertyName,
            String propertyValue,
            String propertyDisplayName,
            String isPropertyRequired) {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
        this.propertyDisplayName = propertyDisplayName;
        // Only the exact string "1" gives true; null, "0", "true" or " 1" all give false.
        this.isPropertyRequired = ("1".equals(isPropertyRequired)) ? true : false;
    }

    /**
     * Takes the required flag as a boolean and stores it as given.
     */
    public TargetEntityProperty(String propertyName,
            String propertyValue,
            String propertyDisplayName,
            boolean isPropertyRequired) {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
        this.propertyDisplayName = propertyDisplayName;
        this.isPropertyRequired = isPropertyRequired;
    }

    /**
     * @param propertyName
     *            the propertyName to set
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * @return the propertyName
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * @param propertyValue
     *            the propertyValue to set
     */
    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    /**
     * @return the propertyValue
     */
    public String getPropertyValue() {
        return propertyValue;
    }

    /**
     * @param propertyDisplayName
     *            the propertyDisplayName to set
     */
    public void setPropertyDisplayName(String propertyDisplayName) {
        this.propertyDisplayName = propertyDisplayName;
    }

    /**
     * @return the propertyDisplayName
     */
    public String getPropertyDisplayName() {
        return propertyDisplayName;
    }

    /**
     * @param isPropertyRequired
     *            the isPropertyRequired to set
     */
    public void setIsPropertyRequired(boolean isPropertyRequired) {
        this.isPropertyRequired = isPropertyRequired;
    }

    /**
     * @return the isPropertyRequired
     */
    public boolean getIsPropertyRequired() {
        return isPropertyRequired;
    }

}

package oracle.sysman.emo.validation;

import java.util.HashMap;

/**
 * A class used to pass the information needed for performing validations.
 *
 */



public class ValidationContext extends HashMap<String, Object> {

    
  /**
   * Default constructor  
   */
  public ValidationContext() {
    // Entries are stored in a plain HashMap, so null keys and values are allowed and access is not
    // synchronized.
    super();
  }

  /**
   * Gets the Target Name associated with the current Validation Context.
   * Required only as a Target Name for the connection instance which is then used in Database Connectivity.
   *
   * @return targetName - Target Name associated with current instance.
   *
   */
    public String getTargetName() {
      String targetName = null;
      // A value that is not a String makes the cast throw ClassCastException; a missing key gives
      // null.
      Object obj = this.get(IConstants.TARGET_NAME);
      if(obj != null){
        targetName = (String)obj;
      }

        return targetName;
    }

    /**
     * @param targetName a value of targetName to set.
     * Set the Target Name to be used in this Context. This is used by any Validation
     * that needs for Target Name from the Context.
     *
     */
    public void setTargetName(String targetName) {
        // Validators copy this value only when they are initialized, so set it before constructing
        // them or before calling validate(context).
        this.put(IConstants.TARGET_NAME,targetName);
    }

    /**
     * Returns the Target Type stored in the Context.This is used in the creation of
     * Target Connection as well as for any operation specific to the Target Connection.
     *
     * @return targetType-Target TYpe associated with current instance.
     *
     */
    public String getTargetType() {
        String targetType = null;
        Object obj = this.get(IConstants.TARGET_TYPE);

        if(obj != null){
        targetType = (String) obj;
        }

        return targetType;
    }

    /**
     * @param targetType a value of targetType to set.
     * Sets the Target Type to Validation Context.
     *
     */
    public void setTargetType(String targetType) {
        this.put(IConstants.TARGET_TYPE, targetType);
    }

  
}

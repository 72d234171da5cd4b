package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

/**
 * A checked exception to be thrown if a requested resource could not be found.
 * Use the appropriate constructor to provide details about
 * the instance.
 */
public class ResourceDoesNotExistException extends Exception {


  /**
   * Both fields stay null when the default constructor is used, so callers must expect null from
   * the getters.
   */
  private String resourceName; // type of resource, capitalized appropriately
  private String[] resourceAttributes; // list of properties and their values

  /**
   * Default constructor.
   */
  public ResourceDoesNotExistException() {

    // No message is set, so getMessage() returns null. Callers need to use the resource getters
    // instead.
    super();
  }

  /**
   * A constructor to provide basic details about the instance.
   *
   * @param resourceName         The type of resource that could not be found
   * @param resourceAttributes   The array of attributes that identifies the
   *                             particular resource
   */
  public ResourceDoesNotExistException(String resourceName, String... resourceAttributes) {
    // The varargs array is stored as passed. If no attributes are supplied, it is an empty array,
    // not null.
    this.resourceName = resourceName;
    this.resourceAttributes = resourceAttributes;
  }

  /**
   * Return the type of resource intended to have the attributes.
   *
   * @return type of resource; the format should be lower case with the
   *         appropriate initial capitalization dependent upon sentence construction
   */
  public String getResourceName() {
    return resourceName;
  }

  /**
   * Return the array of properties for which values may need to be provided if
   * not already present for the intended resource.
   *
   * @return the attributes associated with a find operation; could be empty
   */
  public String[] getResourceAttributes() {
    return resourceAttributes;
  }


  /**
   * Both exception classes use the same serialVersionUID. This is allowed because the classes have
   * different names.
   */
  private static final long serialVersionUID = -4771955017148628122L;
}

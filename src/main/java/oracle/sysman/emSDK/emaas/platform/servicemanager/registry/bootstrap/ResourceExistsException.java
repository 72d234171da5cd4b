package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

/**
 * A checked exception to be thrown if an attempt is made to create a resource
 * that already exists. Use the appropriate constructor to provide details about
 * the instance.
 */
public class ResourceExistsException extends Exception {

  /**
   * These fields are null when the default constructor is used.
   */
  private String resourceName; // type of resource
  private String resourceUuid; // uuid of the resource

  /**
   * Default constructor.
   */
  public ResourceExistsException() {
    super();
  }

  /**
   * A constructor to provide basic details about the instance.
   *
   * @param resourceName The type of resource that could not be created
   * @param resourceUuid The uuid of the particular resource
   */
  public ResourceExistsException(String resourceName, String resourceUuid) {
    this.resourceName = resourceName;
    this.resourceUuid = resourceUuid;
  }

  /**
   * Return the type of resource that could not be created.
   *
   * @return type of resource; the format should be lower case with the
   *         appropriate initial capitalization dependent upon sentence construction
   */
  public String getResourceName() {
    return resourceName;
  }

  /**
   * Return the UUID of the resource that already exists.
   *
   * @return the resource UUID
   */
  public String getResourceUuid() {
    return resourceUuid;
  }

  /**
   * This value matches the one in ResourceDoesNotExistException. Serialization compatibility is
   * checked per class, so the shared value does not conflict.
   */
  private static final long serialVersionUID = -4771955017148628122L;

}

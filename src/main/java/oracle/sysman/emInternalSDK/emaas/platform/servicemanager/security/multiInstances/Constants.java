package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances;

/**
 *
 * Here we keep all constants that we need in Sandwich implementation for multi instances environment.
 *
 *
 */
public class Constants {
  //
  //
  // Collection of generic manager's constants.
  //
  //

  // That's the header that carries the name of the Identity Domain
  // for which current request is initiated.
  public static final String X_USER_IDENTIY_DOMAIN_NAME = "X-USER-IDENTITY-DOMAIN-NAME";

  // That's the header that is used to specify instance name of whatever service that request is served.
  public static final String X_USER_SERVICE_NAME = "X-USER-SERVICE-NAME";

  // So called 'framework' headers. They are used by the JEE security framework to override or provide user name.
  public static final String OAM_REMOTE_USER = "OAM_REMOTE_USER";
  /**
   * Header names are matched with equalsIgnoreCase in the wrappers, so the case of these values
   * does not matter for lookups.
   */
  public static final String X_REMOTE_USER = "X-REMOTE-USER";

  // Request's property name (for REMOTE_USER property) that indicates we need to make external compute call.
  public static final String REMOTE_USER = "REMOTE_USER";
  /**
   * The begin filter checks this header only for null. If it is present, external compute requests
   * are passed on unwrapped.
   */
  public static final String OMC_EXTERNAL_CALL = "OMC_EXTERNAL_CALL";

  // That's a manager's internal property for instance guid. We need to retain it 'as is'.
  public static final String INSTANCE_GUID_HEADER = "X-RESOURCE-SERVICE-INSTANCE-GUID";

  // Pseudo header exposing the timestamp taken when the request entered the begin filter.
  public static final String OMC_BEGIN_FILTER_TS = "OMC-BEGIN-FILTER-TS";

  // Another headers of interest for multiple instance OMC integration:
  public static final String APIGW_ECID_HEADER = "ECID-Context";
  /**
   * Read only for the statistics log lines; a missing value is logged as null.
   */
  public static final String APIGW_GUID_HEADER = "X-ORCL-OMC-APIGW-REQGUID";

  // End of Collection of generic manager's constants.

}

package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk;

import javax.servlet.http.HttpServletRequest;

/**
 * Class to support OMC shared tenancy instance names and domain names.
 *
 */
public class OMCInstanceAndDomainNamesManager {
  public static final char INSTANCE_NAME_SEPERATOR='-';

  /**
   *
   * @param request
   * @return true iff the domain name is a v4 domain name, which also holds the instance name
   *
   * This is V4 domain name:
   * X-USER-SERVICE-NAME is not null or empty, or X-USER-IDENTITY-DOMAIN-NAME contains a '-'
   */
  public static boolean isV4DomainName(HttpServletRequest request) {
    if (request == null) {
      throw new IllegalArgumentException("Null request");
    }

    String instanceName = request.getHeader("X-USER-SERVICE-NAME");

    // A non-empty service name header alone makes the request v4, whatever the domain header
    // holds.
    if (instanceName != null && !instanceName.isEmpty()) {
      return true;
    }

    String domainName = request.getHeader("X-USER-IDENTITY-DOMAIN-NAME");

    return isV4DomainName(domainName);
  }

  /**
   *
   * @param domainName
   * @return true iff the domain name is a v4 domain name
   * <p>
   * A v4 domain name contains at least one '-'. But a V1 domain name can also contain a '-'
   */
  public static boolean isV4DomainName(String domainName) {
    if((domainName != null) && (domainName.indexOf(INSTANCE_NAME_SEPERATOR) >= 0)) {
      return true;
    }

    return false;
  }

  /**
   *
   * @param domainName
   * @return the domain portion of a v4 domain name. If this is a V1 domain name, it will be returned as is.
   */

  public static String extractDomainName(String domainName) {
    // Any ".user" suffix is dropped first, so a '-' in the user name cannot be taken as the
    // instance separator.
    if(OMCDomainAndUserNamesManager.hasUserName(domainName)) {
      domainName = OMCDomainAndUserNamesManager.extractDomainName(domainName);
    }

    // The last '-' splits, so the instance may hold '-' but the domain cannot: "my-inst-acme"
    // gives domain "acme".
    return extractRightSide(domainName, INSTANCE_NAME_SEPERATOR);
  }

  /**
   *
   * @param domainName
   * @return the instance portion of a v4 domain name. If this is a V1 domain name, null is returned
   */
  public static String extractInstanceName(String domainName) {
    // Same user stripping as extractDomainName, written inline.
    if((domainName != null) && (domainName.indexOf(OMCDomainAndUserNamesManager.DOMAIN_USER_SEPERATOR) >= 0)) {
      domainName = OMCDomainAndUserNamesManager.extractDomainName(domainName);
    }

    // "my-inst-acme.bob" gives instance "my-inst"; without any '-' the result is null.
    return extractLeftSide(domainName, INSTANCE_NAME_SEPERATOR);
  }

  /**
   *
   * @param instanceName
   * @param domainName
   * @return the V4 domain name with instanceName prepended
   * <p>
   * If instanceName is null or an empty string, domainName is returned
   * If domainName is null, null is returned
   */
  public static String combineInstanceAndDomainNames(String instanceName, String domainName) {
    if((instanceName == null) || instanceName.isEmpty())
      return domainName;

    if(domainName == null) {
      return null;
    }

    // E.g. instance "inst1" and domain "acme" give "inst1-acme", split back at the last '-'.
    return instanceName + INSTANCE_NAME_SEPERATOR + domainName;
  }

  /**
   * Without the separator the token comes back whole, and null stays null.
   */
  static String extractRightSide(String token, char seperator) {
    if(token != null) {
      int index = token.lastIndexOf(seperator);

      if(index >= 0)
        return token.substring(index + 1);
    }

    return token;
  }

  /**
   * Unlike extractRightSide, a missing separator gives null, not the token.
   */
  static String extractLeftSide(String token, char seperator) {
    if(token != null) {
      int index = token.lastIndexOf(seperator);

      if(index >= 0)
        return token.substring(0, index);
    }

    return null;
  }

}

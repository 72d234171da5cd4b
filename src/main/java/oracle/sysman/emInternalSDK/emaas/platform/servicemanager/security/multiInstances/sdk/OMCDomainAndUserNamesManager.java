package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk;

/**
 * Class to support OMC shared tenancy user names and domain names.
 *
 */
public class OMCDomainAndUserNamesManager {
  /**
   * Only the first '.' splits, so "dom.a.b" has domain "dom" and user "a.b".
   */
  public static final char DOMAIN_USER_SEPERATOR='.';

  /**
   *
   * @param domainAndUserName
   * @return the user name portion of a domain and user name. If no '.' is present, the above string will be returned as is.
   *
   */
  public static String extractUserName(String domainAndUserName) {
    if(domainAndUserName != null) {
      int index = domainAndUserName.indexOf(DOMAIN_USER_SEPERATOR);

      // A leading '.' gives an empty domain; a trailing '.' gives an empty user name.
      if(index >= 0)
        return domainAndUserName.substring(index + 1);
    }

    // Null input comes back as null.
    return domainAndUserName;
  }

  /**
   *
   * @param domainAndUserName
   * @return the domain portion of a domain and user name. If no '.' is present, null will be returned.
   */
  public static String extractDomainName(String domainAndUserName) {
    if(domainAndUserName != null) {
      int index = domainAndUserName.indexOf(DOMAIN_USER_SEPERATOR);

      if(index >= 0)
        return domainAndUserName.substring(0, index);
    }

    return null;
  }


  /**
   *
   * @param domainName
   * @param userName
   * @return the user name with the domain name prefixed to it. If the domainName is null or an empty string, userName is returned. Otherwise, if userName is null, null is returned.
   */
  public static String combineDomainAndUserNames(String domainName, String userName) {
    // An empty domain is treated like a missing one, so no bare '.' prefix is produced.
    if((domainName == null) || domainName.isEmpty())
      return userName;

    if(userName == null) {
      return null;
    }

    // E.g. domain "acme" and user "bob" give "acme.bob", which extractDomainName and
    // extractUserName split back.
    return domainName + DOMAIN_USER_SEPERATOR + userName;
  }


  /**
   *
   * @param value
   * @return true iff the value has the user name portion
   */
  public static boolean hasUserName(String value) {
    return ((value != null) && (value.indexOf(DOMAIN_USER_SEPERATOR) >= 0));
  }
}

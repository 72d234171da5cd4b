package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ExternalComputeManager {
  public static final Logger log = LogManager.getLogger(ExternalComputeManager.class);
  public static final String EC_JVM_PARAM = "com.oracle.omc.external";
  public static final String OCI_JVM_PARAM = "com.oracle.omc.oci";

  /**
   * Check if running in an external compute environment
   *
   * @return boolean true if running as external compute. By default, false
   */
  public static boolean isExternalCompute() {
    String ecVal = System.getProperty(EC_JVM_PARAM);
    // Any case of "true" counts; an unset property or any other value means false.
    if (ecVal != null && "true".equalsIgnoreCase(ecVal)) {
      return true;
    }

    return false;
  }


  /**
   * Check if running in OCI environment
   *
   * @return boolean true if running as OCI. By default, false
   */
  public static boolean isOCI() {
    String ecVal = System.getProperty(OCI_JVM_PARAM);
    if (ecVal != null && "true".equalsIgnoreCase(ecVal)) {
      return true;
    }

    return false;
  }


  /**
   * Returns the instance-specific domain name of the request, in lower case.
   * <p>
   * "X-RESOURCE-SERVICE-INSTANCE-GUID" is checked first, then "X-USER-IDENTITY-DOMAIN-NAME".
   *
   * @param request
   * @return String, or null if the request is null or neither header is present
   */
  public static String getInstanceSpecificDomainName(HttpServletRequest request) {
    if (request == null) return null;

    // The instance GUID wins over the identity domain name when both headers are sent.
    String instanceGuid = request.getHeader("X-RESOURCE-SERVICE-INSTANCE-GUID");

    if (instanceGuid != null) return instanceGuid.toLowerCase();

    String domainName = request.getHeader("X-USER-IDENTITY-DOMAIN-NAME");
    if (domainName != null) return domainName.toLowerCase();

    return null;

  }


  /**
   * Takes the build number from the name of the jar this class was loaded from: the text after the
   * last '-' and before the first '.', e.g. "sdk-1.2-12345.jar" gives "12345". Any failure is
   * logged at info level and yields null.
   */
  public static String getBuildNum() {
    try {
      String jarName =
          new File(ExternalComputeManager.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getName();
      if (jarName == null) {
        throw new Exception("got null jarName");
      }
      // A name without '-' yields one part, so the whole file name is used and cut at its first
      // '.'.
      String[] parts1 = jarName.split("-");
      if (parts1 == null || parts1.length == 0) {
        throw new Exception("No parts1 for [" + jarName + "]");
      }
      String lastPart = parts1[parts1.length - 1];
      String[] parts2 = lastPart.split("\\.");
      if (parts2 == null || parts2.length == 0) {
        throw new Exception("No parts2 for [" + lastPart + "] in [" + jarName + "]");
      }
      return parts2[0];
    } catch (Exception e) {
      log.info("Couldn't extract build number: " + e.getMessage());
      return null;
    }
  }

}

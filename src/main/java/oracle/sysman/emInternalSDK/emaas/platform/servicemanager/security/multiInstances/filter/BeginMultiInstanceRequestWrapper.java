package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.filter;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.Constants;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk.OMCDomainAndUserNamesManager;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk.OMCInstanceAndDomainNamesManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Encapsulates logic for masking of instance/domain names for the multi instance integration requests.
 *
 */
public class BeginMultiInstanceRequestWrapper extends BaseMultiInstanceRequestWrapper {
  public static final Logger log = LogManager.getLogger(BeginMultiInstanceRequestWrapper.class);

  // System property providing a fallback instance name for regression testing.
  public static final String OMC_V4_REG_INSTANCE_NAME = "OMC_V4_REG_INSTANCE_NAME";

  private long startTimestamp;

  public BeginMultiInstanceRequestWrapper(HttpServletRequest request) {
    // The start time is exposed later through the OMC-BEGIN-FILTER-TS pseudo header and read by
    // the end filter.
    this(request, System.currentTimeMillis());
  }

  public BeginMultiInstanceRequestWrapper(HttpServletRequest request, long startTime) {
    super(request);
    startTimestamp = startTime;

    String domainName = request.getHeader(Constants.X_USER_IDENTIY_DOMAIN_NAME);
    if((domainName == null) || domainName.isEmpty()) {
      if(log.isDebugEnabled()) {
        log.debug("No identity domain name info in request: " + request.getRequestURI());
      }
      // Without a domain name the instance name stays null, so the wrapper passes every header
      // through untouched.
      return;
    }

    // Validating the domain name:
    String instanceName = OMCInstanceAndDomainNamesManager.extractInstanceName(domainName);
    // extractInstanceName distinguishes null (no instance part) from empty (malformed); the
    // branches below log these differently.
    if((instanceName != null) && ! instanceName.isEmpty()) {
      setInstanceName(instanceName);
      // This is our good case
    }
    else {
      // Instance name isn't specified in the domain name.
      // Falling back to the instance name given by the regression system property.
      String v4InstanceName = System.getProperty(OMC_V4_REG_INSTANCE_NAME);
      // The system property is consulted only when the header yields no usable instance name. It
      // overrides both the null and the empty cases.
      if((v4InstanceName != null) && !v4InstanceName.isEmpty()) {
        log.info("Using V4 regression instance name: [" + v4InstanceName  + "]");
        setInstanceName(v4InstanceName);
      }
      else if(instanceName != null) {
        // This is our non-well-formed case.
        log.warn("Empty instance name in header {} ({}) for request: {}", Constants.X_USER_IDENTIY_DOMAIN_NAME, domainName, request.getRequestURI());
      } else if(log.isDebugEnabled()){
        log.debug("Instance name is not set in header {} ({}) for request: {}", Constants.X_USER_IDENTIY_DOMAIN_NAME, domainName, request.getRequestURI());
      }
    }
  }

  @Override
  public String getHeader(String name) {
    // Exact-case match, unlike the identity headers. It is checked before the base class so it is
    // never subject to instance rewriting.
    if(Constants.OMC_BEGIN_FILTER_TS.equals(name)) {
      // Pseudo header exposing the begin filter timestamp:
      return Long.toString(startTimestamp);
    }
    return super.getHeader(name);
  }

  @Override
  protected String computeHeaderValue(String value) {
    // We may end up here for both domain name and user name values.
    if(OMCDomainAndUserNamesManager.hasUserName(value)) {
      // Handle user name:

      String domainName = OMCDomainAndUserNamesManager.extractDomainName(value);
      String userName = OMCDomainAndUserNamesManager.extractUserName(value);
      return OMCDomainAndUserNamesManager.combineDomainAndUserNames(
          OMCInstanceAndDomainNamesManager.extractDomainName(domainName),
          userName
      );
    }

    // Plain domain name: stripping the instance name from it.
    return OMCInstanceAndDomainNamesManager.extractDomainName(value);
  }
}

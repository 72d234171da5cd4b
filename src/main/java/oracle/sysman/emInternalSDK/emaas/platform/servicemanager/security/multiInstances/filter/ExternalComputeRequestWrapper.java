package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.Constants;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk.ExternalComputeManager;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk.OMCDomainAndUserNamesManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles filter split in half for external compute requests.
 * For the greater part of it similar to BeginMultiInstanceRequestWrapper
 *
 */
public class ExternalComputeRequestWrapper extends HttpServletRequestWrapper {
  public static final Logger log = LogManager.getLogger(ExternalComputeRequestWrapper.class);

  private String instanceDomainName;
  private String userName;
  private boolean externalCall;
  private long startTimestamp;

  public ExternalComputeRequestWrapper(HttpServletRequest request) {
    this(request, System.currentTimeMillis());
  }

  public ExternalComputeRequestWrapper(HttpServletRequest request, long startTime) {
    super(request);

    startTimestamp = startTime;

    String userNameSrc = null;

    // A REMOTE_USER property set by the container marks an external call
    userName = request.getRemoteUser();
    if(userName == null) {
      // The domain header is used as-is here, without stripping any instance part.
      instanceDomainName = request.getHeader(Constants.X_USER_IDENTIY_DOMAIN_NAME);
      // Taking the user name in that order:
      // - X-REMOTE-USER, then OAM_REMOTE_USER (logging appearance of the other one)
      String rUser = request.getHeader(Constants.X_REMOTE_USER);
      // X-REMOTE-USER wins when both headers are present. The OAM header is used only as a
      // fallback and triggers a warning.
      if(rUser != null) {
        userName = OMCDomainAndUserNamesManager.extractUserName(rUser);
        userNameSrc = Constants.X_REMOTE_USER;
      } else {
        rUser = request.getHeader(Constants.OAM_REMOTE_USER);
        if(rUser != null) {
          userName = OMCDomainAndUserNamesManager.extractUserName(rUser);
          userNameSrc = Constants.OAM_REMOTE_USER;
          log.warn("Request passed " + Constants.OAM_REMOTE_USER + " but not " + Constants.X_REMOTE_USER + ": " +
              request.getContextPath() + " (remoteHost=" + request.getRemoteHost() +")");
        }
      }
    } else {
      instanceDomainName = ExternalComputeManager.getInstanceSpecificDomainName(request);
      userNameSrc = Constants.REMOTE_USER;
      externalCall = true;
    }

    if(log.isDebugEnabled()) {
      log.debug(this.getClass().getSimpleName() + " created for [" + instanceDomainName + "." + userName
          + "] using [" + userNameSrc + "] as a source for user name");
    }
  }

  public String getInstanceDomainName() {
    return instanceDomainName;
  }

  @Override
  public String getHeader(String name) {
    if(Constants.OMC_BEGIN_FILTER_TS.equals(name)) {
      // Pseudo header exposing the begin filter timestamp:
      return Long.toString(startTimestamp);
    }

    String retValue = super.getHeader(name);
    // For non-external calls, absent headers stay absent. External calls go on so the identity
    // headers can be synthesized even when missing.
    if((retValue == null) && !externalCall) {
      return null;
    }

    // Both parts are needed for the combined user value, so nothing is rewritten if either is
    // missing.
    if((instanceDomainName == null) || (userName == null)) {
      // Nothing to mask without both domain name and user name; header stays as it is.
      return retValue;
    }

    // Here both instance domain name and user name are non-null.
    boolean domainNameHeader = Constants.X_USER_IDENTIY_DOMAIN_NAME.equalsIgnoreCase(name);
    if(domainNameHeader || Constants.OAM_REMOTE_USER.equalsIgnoreCase(name) || Constants.X_REMOTE_USER.equalsIgnoreCase(name)) {
      retValue = computeHeaderValue(domainNameHeader);

      if(log.isDebugEnabled()) {
        log.debug(getInstanceDomainName() + ": Processed header value for [" + name + "] is [" + retValue + "]");
      }
    }
    return retValue;
  }

  @Override
  public Enumeration<String> getHeaders(String name) {
    Enumeration<String> hdrValues = super.getHeaders(name);

    if((instanceDomainName == null) || (userName == null)) {
      return hdrValues;
    }

    String retValue = null;
    // Headers to update:
    boolean domainNameHeader = Constants.X_USER_IDENTIY_DOMAIN_NAME.equalsIgnoreCase(name);
    if(domainNameHeader || Constants.OAM_REMOTE_USER.equalsIgnoreCase(name) || Constants.X_REMOTE_USER.equalsIgnoreCase(name)) {
      // Only the first original value is read; for identity headers the result holds at most
      // one element.
      retValue = ((hdrValues != null) && hdrValues.hasMoreElements()) ? hdrValues.nextElement() : null;

      // If the header is absent on a non-external call, the enumeration is empty.
      if((retValue != null) || externalCall) {
        retValue = computeHeaderValue(domainNameHeader);

        if(log.isDebugEnabled()) {
          log.debug(getInstanceDomainName() + ": Processed header values for [" + name + "] is [" + retValue + "]");
        }
      }

      // Return an enumeration that produces only the value (after substitution) and no more.
      List<String> hdrVals = new ArrayList<>();
      if(retValue != null) {
        hdrVals.add(retValue);
      }
      hdrValues = Collections.enumeration(hdrVals);
    }

    return hdrValues;
  }

  @Override
  public Enumeration<String> getHeaderNames() {
    // Names are added only for external calls, because only those synthesize missing identity
    // headers.
    if(!externalCall || (instanceDomainName == null) || (userName == null)) {
      return super.getHeaderNames();
    }

    // External calls get the identity headers computed, so their names are added to the enumeration:
    List<String> names = Collections.list(super.getHeaderNames());
    // A name already present in the request is not listed again.
    addHeaderName(names, Constants.X_USER_IDENTIY_DOMAIN_NAME);
    addHeaderName(names, Constants.OAM_REMOTE_USER);
    addHeaderName(names, Constants.X_REMOTE_USER);

    return Collections.enumeration(names);
  }

  /**
   * true selects the domain header value; false builds the user value from the domain and user
   * name.
   */
  protected String computeHeaderValue(boolean domainName) {
    if( domainName ) {
      // Domain name can be retrieved through instance domain name member variable.
      return getInstanceDomainName();
    }

    return OMCDomainAndUserNamesManager.combineDomainAndUserNames(
        getInstanceDomainName(),
        userName);
  }

  private static void addHeaderName(List<String> names, String name) {
    for(String n : names) {
      if(name.equalsIgnoreCase(n)) {
        return;
      }
    }
    names.add(name);
  }
}

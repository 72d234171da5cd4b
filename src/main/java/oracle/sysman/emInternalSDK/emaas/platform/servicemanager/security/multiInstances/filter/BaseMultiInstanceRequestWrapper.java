/*
 * Rewrites identity headers of a request once a subclass sets an instance name, and leaves every
 * header untouched while the name is null. getHeader and getHeaders pass the identity domain
 * header and both remote user headers through computeHeaderValue, which subclasses implement to
 * strip or add the instance part. They answer the service name header with the instance name
 * itself. getHeaderNames also lists the service name header, so callers that enumerate names can
 * find it. Header names are matched ignoring case.
 */
package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.Constants;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk.logging.SafeLoggingHandler;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk.logging.SafeLoggingManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Encapsulates logic for masking of instance/domain names for the multi instance integration requests.
 *
 */
public abstract class BaseMultiInstanceRequestWrapper extends HttpServletRequestWrapper {

  public static final Logger log = LogManager.getLogger(BaseMultiInstanceRequestWrapper.class);
  private static final SafeLoggingHandler handler = SafeLoggingManager.getHandler();

  /**
   * Set by subclass constructors; null means the request carried no instance info, and the wrapper
   * then behaves like the plain wrapped request.
   */
  private String instanceName;

  protected BaseMultiInstanceRequestWrapper(HttpServletRequest request) {
    super(request);
  }

  protected void setInstanceName(String instanceName) {
    this.instanceName = instanceName;
  }

  protected String getInstanceName() {
    return instanceName;
  }

  @Override
  public String getHeader(String name) {
    String retValue = super.getHeader(name);
    boolean specialHeader = false;
    if(getInstanceName() != null) {
      // Headers to update:
      if(Constants.X_USER_IDENTIY_DOMAIN_NAME.equalsIgnoreCase(name)) {
        // The original value is null when the header is absent, and computeHeaderValue receives it
        // as it is.
        retValue = computeHeaderValue(retValue);
        specialHeader = true;
      } else if(Constants.X_USER_SERVICE_NAME.equalsIgnoreCase(name)) {
        // Answered even when the request has no such header, so the service name header always has
        // a value once an instance name is known.
        retValue = getInstanceName();
        specialHeader = true;
      }
      else if(Constants.OAM_REMOTE_USER.equalsIgnoreCase(name)) {
        retValue = computeHeaderValue(retValue);
        specialHeader = true;
      }
      else if(Constants.X_REMOTE_USER.equalsIgnoreCase(name)) {
        retValue = computeHeaderValue(retValue);
        specialHeader = true;
      }

      if(specialHeader && log.isDebugEnabled()) {
        log.debug("{}: {}: Header value for [{}] is [{}]", this.getClass().getSimpleName(), getInstanceName(), name, handler.translateRetainCase(retValue));
      }
    }
    return retValue;
  }

  @Override
  public Enumeration getHeaders(String name) {
    Enumeration<String> hdrValues = super.getHeaders(name);
    if(getInstanceName() != null) {
      String retValue = null;
      boolean modified = false;
      // Headers to update:
      if(Constants.X_USER_IDENTIY_DOMAIN_NAME.equalsIgnoreCase(name) ||
          Constants.OAM_REMOTE_USER.equalsIgnoreCase(name) ||
          Constants.X_REMOTE_USER.equalsIgnoreCase(name))
      {
        modified = true;
        // Only the first original value is used; any further values of a multi-valued header are
        // dropped.
        retValue = hdrValues.hasMoreElements() ? hdrValues.nextElement() : null;
        retValue = computeHeaderValue(retValue);
      } else if(Constants.X_USER_SERVICE_NAME.equalsIgnoreCase(name)) {
        modified = true;
        retValue = getInstanceName();
      }

      if(modified) {
        if(log.isDebugEnabled())
        {
          log.debug(getInstanceName() + ": Processed header values for [{}] is [{}]", name, handler.translateRetainCase(retValue));
        }

        // Return an enumeration that produces only the value (after substitution) and no more.
        List<String> hdrVals = new ArrayList<>();
        // A null result gives an empty enumeration rather than one holding null.
        if(retValue != null) {
          hdrVals.add(retValue);
        }
        hdrValues = Collections.enumeration(hdrVals);
      }
    }
    return hdrValues;
  }

  @Override
  public Enumeration getHeaderNames() {
    Enumeration<String> headerNames = super.getHeaderNames();
    if(getInstanceName() == null) {
      return headerNames;
    }
    // Collecting the names into a list uses up the original enumeration, so the rebuilt list is
    // returned instead.
    List<String> names = Collections.list(headerNames);
    // A name already present in the request is not listed again.
    if(names.stream().noneMatch(Constants.X_USER_SERVICE_NAME::equalsIgnoreCase)) {
      names.add(Constants.X_USER_SERVICE_NAME);
    }
    return Collections.enumeration(names);
  }

  /**
   * Called only when an instance name is set, and it may receive null for an absent header.
   */
  abstract protected String computeHeaderValue(String value);
}

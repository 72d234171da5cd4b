/*
 * Adds the instance name back to identity header values further down the chain. The instance name
 * comes from the service name header of the incoming request. When that request is a
 * BeginMultiInstanceRequestWrapper, the header holds the instance name that wrapper extracted, so
 * values stripped there are combined back here through combineInstanceAndDomainNames.
 */
package oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.filter;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.Constants;
import oracle.sysman.emInternalSDK.emaas.platform.servicemanager.security.multiInstances.sdk.OMCInstanceAndDomainNamesManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handles filter chain at the end of filter sandwich for the multi instance integration requests.
 *
 */
public class EndMultiInstanceRequestWrapper extends BaseMultiInstanceRequestWrapper {
  public static final Logger log = LogManager.getLogger(EndMultiInstanceRequestWrapper.class);

  public EndMultiInstanceRequestWrapper(HttpServletRequest request) {
    super(request);

    // A missing or empty header leaves the instance name null, so no header is rewritten.
    String instanceName = request.getHeader(Constants.X_USER_SERVICE_NAME);
    if((instanceName != null) && ! instanceName.isEmpty()) {
      setInstanceName(instanceName);
    }
    else if(log.isDebugEnabled()){
      log.debug("No instance name info for " + request);
    }
  }

  @Override
  protected String computeHeaderValue(String value) {
    return OMCInstanceAndDomainNamesManager.combineInstanceAndDomainNames(getInstanceName(), value);
  }
}

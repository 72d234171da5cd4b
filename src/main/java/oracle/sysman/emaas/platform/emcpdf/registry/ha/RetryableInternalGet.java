/*
 * Performs a GET through the RestClient; the request entity is ignored, and lookup and retries
 * come from the base class.
 */
package oracle.sysman.emaas.platform.emcpdf.registry.ha;

import oracle.sysman.emaas.platform.emcpdf.rc.RestClient;

public class RetryableInternalGet extends RetryableInternalDeliverer {

  @Override
  protected String action(String url, String tenant, String auth,  Object requestEntity, RestClient rc) {
    return rc.getWithException(url, tenant, auth);
  }

}

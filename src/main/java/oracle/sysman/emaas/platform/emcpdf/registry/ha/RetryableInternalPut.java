/*
 * Puts the request entity through the RestClient and returns its String reply; lookup and retries
 * come from the base class.
 */
package oracle.sysman.emaas.platform.emcpdf.registry.ha;

import oracle.sysman.emaas.platform.emcpdf.rc.RestClient;

public class RetryableInternalPut extends RetryableInternalDeliverer {

  @Override
  protected String action(String url, String tenant, String auth, Object requestEntity, RestClient rc) {
    return rc.putWithException(url, requestEntity, tenant, auth);
  }

}

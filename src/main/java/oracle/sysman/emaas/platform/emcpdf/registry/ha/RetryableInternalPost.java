/*
 * Posts the request entity through the RestClient and casts the reply to String; lookup and
 * retries come from the base class.
 */
package oracle.sysman.emaas.platform.emcpdf.registry.ha;

import oracle.sysman.emaas.platform.emcpdf.rc.RestClient;

public class RetryableInternalPost extends RetryableInternalDeliverer {

  @Override
  protected String action(String url, String tenant, String auth, Object requestEntity, RestClient rc) {
    return (String) rc.postWithException(url, requestEntity, tenant, auth);
  }

}

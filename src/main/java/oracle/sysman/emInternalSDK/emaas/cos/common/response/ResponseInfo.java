package oracle.sysman.emInternalSDK.emaas.cos.common.response;

import javax.ws.rs.core.MultivaluedMap;

/**
 * This interfaces allows the fetching of details of a REST response.
 * 
 * @param <K> type of header map key
 * @param <V> type of header map value
 */
public interface ResponseInfo<K, V>
{
  /**
   * Returns the response code
   * 
   * @return return the response code
   */
  int getResponseCode();

  /**
   * Returns the response body message
   * 
   * @return return the response body message
   */
  String getResponseBody();

  /**
   * Returns the response headers
   * 
   * @return return the response headers
   */
  MultivaluedMap<K, V> getResponseHeaders();
}

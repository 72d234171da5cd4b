/*
 * Holds the status code, body and string-keyed headers of a REST response as fixed values set at
 * construction.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.response;

import javax.ws.rs.core.MultivaluedMap;

public class ResponseInfoImpl implements ResponseInfo<String, String>
{

  private final int responseCode;
  private final String responseBody;
  private final MultivaluedMap<String, String> responseHeaders;

  public ResponseInfoImpl(int responseCode, String responseBody, MultivaluedMap<String, String> responseHeaders)
  {
    super();
    this.responseCode = responseCode;
    this.responseBody = responseBody;
    // The header map reference is stored as given, so later changes the caller makes to that map
    // show through getResponseHeaders.
    this.responseHeaders = responseHeaders;
  }

  @Override
  public int getResponseCode()
  {
    return this.responseCode;
  }

  @Override
  public MultivaluedMap<String, String> getResponseHeaders()
  {
    return this.responseHeaders;
  }

  @Override
  public String getResponseBody()
  {
    return this.responseBody;
  }

}

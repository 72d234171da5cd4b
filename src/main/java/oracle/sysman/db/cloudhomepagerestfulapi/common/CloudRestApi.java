package oracle.sysman.db.cloudhomepagerestfulapi.common;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * One REST call to a cloud service (for example the object storage holding database backups):
 * the method and URL, the user and password sent with basic authentication, query parameters, and
 * a payload of a given media type. JSON is asked for as the answer.
 */
public class CloudRestApi extends RestfulCommon
{
  private static final String JSON = "application/json";

  private final RestMethod m_method;
  private final String m_url;
  private String m_user;
  private String m_pass;
  private String m_mediaType;
  private String m_payload;
  private final List<String[]> m_queryParams = new ArrayList<String[]>();

  /**
   * @param method the HTTP method
   * @param url    the URL of the resource, without query parameters
   */
  public CloudRestApi(RestMethod method, String url)
  {
    m_method = method;
    m_url = url;
  }

  public void setUser(String user)
  {
    m_user = user;
  }

  public void setPass(String pass)
  {
    m_pass = pass;
  }

  /**
   * Adds a query parameter; a null value sends the name alone (as in ?bulk-delete).
   */
  public void addQueryParam(String name, String value)
  {
    m_queryParams.add(new String[] { name, value });
  }

  /** The media type of the payload, e.g. text/plain. */
  public void setMediaType(String mediaType)
  {
    m_mediaType = mediaType;
  }

  public void setPayload(String payload)
  {
    m_payload = payload;
  }

  /**
   * Sends the call and returns the answer, whatever its status.
   *
   * @param protocol the protocol of the URL (http or https); https uses the JVM's trust store
   * @throws ClientHandlerException when no client can be set up or the call cannot be made
   */
  public ClientResponse submit(String protocol)
  {
    Client client = setupClient(protocol);
    if (client == null)
    {
      throw new ClientHandlerException("No REST client could be set up for protocol " + protocol);
    }
    WebResource.Builder builder = client.resource(getUrlWithQuery()).getRequestBuilder();
    builder.accept(JSON);
    if (m_user != null)
    {
      String userPass = m_user + ":" + (m_pass == null ? "" : m_pass);
      builder.header("Authorization",
                     "Basic " + Base64.getEncoder().encodeToString(userPass.getBytes(StandardCharsets.UTF_8)));
    }
    if (m_payload != null)
    {
      builder.entity(m_payload, m_mediaType != null ? m_mediaType : "text/plain");
      return builder.method(m_method.name(), ClientResponse.class, m_payload);
    }
    return builder.method(m_method.name(), ClientResponse.class);
  }

  /** The URL with the query parameters, URL encoded. */
  String getUrlWithQuery()
  {
    if (m_queryParams.isEmpty())
    {
      return m_url;
    }
    StringBuilder sb = new StringBuilder(m_url);
    char sep = m_url.indexOf('?') >= 0 ? '&' : '?';
    for (String[] param : m_queryParams)
    {
      sb.append(sep).append(URLEncoder.encode(param[0], StandardCharsets.UTF_8));
      if (param[1] != null)
      {
        sb.append('=').append(URLEncoder.encode(param[1], StandardCharsets.UTF_8));
      }
      sep = '&';
    }
    return sb.toString();
  }
}

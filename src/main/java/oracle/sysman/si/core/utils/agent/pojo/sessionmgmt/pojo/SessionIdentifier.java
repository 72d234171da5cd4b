package oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Names the target a session talks to: its URI (scheme, host, port) and the properties of the
 * request (credentials among them). Two identifiers are equal when the URI and the properties
 * that shape the session (credentials {@code bean.cred.*}, session settings {@code session.*} and
 * the zone) are equal, so requests of different collections on the same target share sessions
 * and stored results.
 */
public class SessionIdentifier
{
  private final URI uri;
  private final Map<String, String> properties;
  private final Map<String, String> identity;

  public SessionIdentifier(URI uri, Map<String, String> properties)
  {
    if (uri == null)
    {
      throw new IllegalArgumentException("null uri");
    }
    this.uri = uri;
    this.properties = (properties == null) ? new HashMap<String, String>() : new HashMap<String, String>(properties);
    this.identity = new TreeMap<String, String>();
    for (Map.Entry<String, String> e : this.properties.entrySet())
    {
      String k = e.getKey();
      if (k != null && (k.startsWith("bean.cred.") || k.startsWith("session.") || k.equals("zone.identifier")))
      {
        identity.put(k, e.getValue());
      }
    }
  }

  public URI getUri()
  {
    return uri;
  }

  public String getProperty(String key)
  {
    return properties.get(key);
  }

  public Map<String, String> getPropertyMap()
  {
    return Collections.unmodifiableMap(properties);
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (!(obj instanceof SessionIdentifier))
    {
      return false;
    }
    SessionIdentifier other = (SessionIdentifier) obj;
    return uri.equals(other.uri) && identity.equals(other.identity);
  }

  @Override
  public int hashCode()
  {
    return 31 * uri.hashCode() + identity.hashCode();
  }

  /** The URI without user info, for logs. */
  @Override
  public String toString()
  {
    return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
  }
}

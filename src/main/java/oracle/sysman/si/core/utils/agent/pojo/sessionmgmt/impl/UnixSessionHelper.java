package oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.impl;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the query of a local session's URI. A query {@code solaris.zonename=NAME} (see
 * {@link UnixLocalSession#KEY_SOLARIS_ZONENAME}) makes the command run inside that zone of the
 * local host, through zlogin; without it the command is run as it is.
 */
final class UnixSessionHelper
{
  static final String ZLOGIN = "/usr/sbin/zlogin";

  private UnixSessionHelper()
  {
  }

  /** The query parameters of the URI, in order (decoded). */
  static Map<String, String> getQueryParameters(URI uri)
  {
    Map<String, String> params = new LinkedHashMap<String, String>();
    String query = (uri == null) ? null : uri.getQuery();
    if (query == null || query.isEmpty())
    {
      return params;
    }
    for (String pair : query.split("&"))
    {
      int eq = pair.indexOf('=');
      if (eq == -1)
      {
        params.put(pair, "");
      }
      else
      {
        params.put(pair.substring(0, eq), pair.substring(eq + 1));
      }
    }
    return params;
  }

  /**
   * The command to run for {@code cmd} on the session's URI: {@code cmd} itself when the URI names
   * no zone, else the zlogin command running it in the zone (quoted for the shell). Null when
   * {@code cmd} is null.
   */
  static String getCommandFromURIQueryParameters(URI uri, String cmd)
  {
    if (cmd == null)
    {
      return null;
    }
    String zone = getQueryParameters(uri).get(UnixLocalSession.KEY_SOLARIS_ZONENAME);
    if (zone == null || zone.trim().isEmpty())
    {
      return cmd;
    }
    if (!zone.matches("[A-Za-z0-9][A-Za-z0-9_.-]*"))
    {
      throw new IllegalArgumentException("Invalid zone name: " + zone);
    }
    return ZLOGIN + " " + zone + " '" + cmd.replace("'", "'\\''") + "'";
  }
}

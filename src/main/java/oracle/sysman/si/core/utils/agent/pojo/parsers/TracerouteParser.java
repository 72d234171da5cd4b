package oracle.sysman.si.core.utils.agent.pojo.parsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

/**
 * Runs traceroute (tracert on Windows) to a host and parses the hops. Each platform subclass
 * supplies the command and the line formats.
 */
public abstract class TracerouteParser
{
  private static Logger logger = LoggerFactory.getLogger(TracerouteParser.class);

  /** Host names and addresses only; anything else is refused before it reaches a shell. */
  private static final Pattern HOST_PATTERN = Pattern.compile("[A-Za-z0-9._:%\\-]+");

  protected Properties requestEnv = null;

  protected TracerouteParser()
  {
  }

  protected TracerouteParser(Properties requestEnv)
  {
    if (null != requestEnv)
    {
      this.requestEnv = new Properties();
      this.requestEnv.putAll(requestEnv);
    }
  }

  /** One hop: its number and the name and address of the first answer ("*" when none). */
  public static class Traceroute
  {
    public final int hop;
    public final String name0;
    public final String addr0;

    public Traceroute(int hop, String name0, String addr0)
    {
      this.hop = hop;
      this.name0 = name0;
      this.addr0 = addr0;
    }

    @Override
    public String toString()
    {
      return hop + " " + name0 + " (" + addr0 + ")";
    }
  }

  /** The target as named in the header and the hops in order. */
  public static class TracerouteInfo
  {
    public final String hostName;
    public final String hostAddr;
    public final List<Traceroute> trList;

    public TracerouteInfo(String hostName, String hostAddr, List<Traceroute> trList)
    {
      this.hostName = hostName;
      this.hostAddr = hostAddr;
      this.trList = trList;
    }

    @Override
    public String toString()
    {
      return "TracerouteInfo[hostName=" + hostName + ", hostAddr=" + hostAddr + ", trList=" + trList + "]";
    }
  }

  /** The command tracing the route to the host. */
  protected abstract String getTracerouteCommand(String host);

  /** Parses the output of the command. */
  public abstract TracerouteInfo parseOutput(String out) throws FetchletException;

  /**
   * Traces the route to the host and parses the output; without a request environment nothing
   * is run and the result has no hop.
   */
  public TracerouteInfo parse(String host) throws FetchletException
  {
    if (null == host || !HOST_PATTERN.matcher(host).matches())
    {
      throw new IllegalArgumentException("invalid host: " + host);
    }
    if (null == requestEnv)
    {
      return new TracerouteInfo(host, null, Collections.<Traceroute>emptyList());
    }
    String out = Exec.exec(requestEnv, getTracerouteCommand(host));
    if (logger.isTraceEnabled())
    {
      logger.trace(getTracerouteCommand(host) + "\n" + out);
    }
    return parseOutput(out);
  }

  /**
   * Parses the Unix traceroute format:
   * <pre>
   * traceroute to host (10.1.2.3), 30 hops max, 40 byte packets
   *  1  gw (10.0.0.1)  0.5 ms
   *  2  10.0.1.1  1.1 ms
   *  3  *
   * </pre>
   */
  static TracerouteInfo parseUnix(String out) throws FetchletException
  {
    Pattern header = Pattern.compile("^traceroute to (\\S+)\\s+\\(([^)]+)\\)");
    Pattern hopNamed = Pattern.compile("^\\s*(\\d+)\\s+(\\S+)\\s+\\(([^)]+)\\)");
    Pattern hopPlain = Pattern.compile("^\\s*(\\d+)\\s+(\\S+)");
    String hostName = null;
    String hostAddr = null;
    List<Traceroute> hops = new ArrayList<Traceroute>();
    if (null == out)
    {
      return new TracerouteInfo(null, null, hops);
    }
    try
    {
      BufferedReader br = new BufferedReader(new StringReader(out));
      String line;
      while (null != (line = br.readLine()))
      {
        Matcher m = header.matcher(line);
        if (m.find())
        {
          hostName = m.group(1);
          hostAddr = m.group(2);
          continue;
        }
        m = hopNamed.matcher(line);
        if (m.find())
        {
          hops.add(new Traceroute(Integer.parseInt(m.group(1)), m.group(2), m.group(3)));
          continue;
        }
        m = hopPlain.matcher(line);
        if (m.find())
        {
          String addr = m.group(2);
          hops.add(new Traceroute(Integer.parseInt(m.group(1)), addr, addr));
        }
      }
    }
    catch (IOException e)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "failed to parse traceroute output", e);
    }
    return new TracerouteInfo(hostName, hostAddr, hops);
  }

  public static class Linux extends TracerouteParser
  {
    public Linux()
    {
    }

    public Linux(Properties requestEnv)
    {
      super(requestEnv);
    }

    @Override
    protected String getTracerouteCommand(String host)
    {
      return "PATH=/bin:/usr/bin:/sbin:/usr/sbin:$PATH traceroute -n -q 1 -w 2 -m 30 " + host + " 2>/dev/null";
    }

    @Override
    public TracerouteInfo parseOutput(String out) throws FetchletException
    {
      return parseUnix(out);
    }
  }

  public static class Solaris extends TracerouteParser
  {
    public Solaris()
    {
    }

    public Solaris(Properties requestEnv)
    {
      super(requestEnv);
    }

    @Override
    protected String getTracerouteCommand(String host)
    {
      return "/usr/sbin/traceroute -n -q 1 -w 2 -m 30 " + host + " 2>&1";
    }

    @Override
    public TracerouteInfo parseOutput(String out) throws FetchletException
    {
      return parseUnix(out);
    }
  }

  /**
   * The Windows tracert format:
   * <pre>
   * Tracing route to host [10.1.2.3]
   *   1    &lt;1 ms    &lt;1 ms    &lt;1 ms  10.0.0.1
   *   2     1 ms     *        1 ms  gw.example.com [10.0.1.1]
   *   3     *        *        *     Request timed out.
   * </pre>
   */
  public static class Windows extends TracerouteParser
  {
    private static final Pattern HEADER = Pattern.compile("^Tracing route to (\\S+)(?:\\s+\\[([^\\]]+)\\])?");
    private static final Pattern HOP = Pattern.compile("^\\s*(\\d+)\\s+((?:(?:<?\\d+\\s*ms|\\*)\\s+){1,3})(.*)$");
    private static final Pattern NAMED = Pattern.compile("^(\\S+)\\s+\\[([^\\]]+)\\]");

    public Windows()
    {
    }

    public Windows(Properties requestEnv)
    {
      super(requestEnv);
    }

    @Override
    protected String getTracerouteCommand(String host)
    {
      return "tracert -d -w 2000 -h 30 " + host;
    }

    @Override
    public TracerouteInfo parseOutput(String out) throws FetchletException
    {
      String hostName = null;
      String hostAddr = null;
      List<Traceroute> hops = new ArrayList<Traceroute>();
      if (null == out)
      {
        return new TracerouteInfo(null, null, hops);
      }
      try
      {
        BufferedReader br = new BufferedReader(new StringReader(out));
        String line;
        while (null != (line = br.readLine()))
        {
          Matcher m = HEADER.matcher(line.trim());
          if (m.find())
          {
            hostName = m.group(1);
            hostAddr = (null != m.group(2)) ? m.group(2) : m.group(1);
            continue;
          }
          m = HOP.matcher(line);
          if (!m.find())
          {
            continue;
          }
          int hop = Integer.parseInt(m.group(1));
          String rest = m.group(3).trim();
          Matcher n = NAMED.matcher(rest);
          if (n.find())
          {
            hops.add(new Traceroute(hop, n.group(1), n.group(2)));
          }
          else if (rest.matches("[0-9A-Fa-f.:]+"))
          {
            hops.add(new Traceroute(hop, rest, rest));
          }
          else
          {
            hops.add(new Traceroute(hop, "*", "*"));
          }
        }
      }
      catch (IOException e)
      {
        throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "failed to parse tracert output", e);
      }
      return new TracerouteInfo(hostName, hostAddr, hops);
    }
  }
}

package oracle.sysman.si.core.utils.agent.pojo.parsers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser of the Linux "ip link show" output. Each link takes a head line and a link layer line:
 *
 * <pre>
 * 2: eth0: &lt;BROADCAST,MULTICAST,UP,LOWER_UP&gt; mtu 1500 qdisc mq state UP mode DEFAULT qlen 1000
 *     link/ether 00:21:28:a0:a6:4e brd ff:ff:ff:ff:ff:ff
 * </pre>
 *
 * Further indented lines (aliases, virtual functions ...) are ignored.
 */
public class IpLinkParser
{
  /** "serial: name: &lt;flags&gt; mtu N rest" */
  private static final Pattern HEAD_PATTERN = Pattern.compile("^(\\d+):\\s+(\\S+?):\\s+<([^>]*)>(?:\\s+mtu\\s+(\\d+))?\\s*(.*)$");

  /** "link/type [addr] [brd bcast]" */
  private static final Pattern LINK_PATTERN = Pattern.compile("^\\s+link/(\\S+)(?:\\s+(\\S+))?(?:\\s+(?:brd|peer)\\s+(\\S+))?");

  private IpLinkParser()
  {
  }

  /**
   * One link as listed by "ip link show".
   */
  public static class IpLinkShow
  {
    private final int serial;
    private final String name;
    private final String flags;
    private final int mtu;
    private final String extra;
    private String subType;
    private String physAddr;
    private String bcast;

    IpLinkShow(int serial, String name, String flags, int mtu, String extra)
    {
      this.serial = serial;
      this.name = name;
      this.flags = flags;
      this.mtu = mtu;
      this.extra = extra;
    }

    /** The interface index. */
    public int getSerial()
    {
      return serial;
    }

    /** The link name, including a "@parent" suffix where ip shows one. */
    public String getName()
    {
      return name;
    }

    /** The flags between the angle brackets, comma separated ("BROADCAST,MULTICAST,UP"). */
    public String getFlags()
    {
      return flags;
    }

    /** The MTU; 0 when not shown. */
    public int getMtu()
    {
      return mtu;
    }

    /** The rest of the head line after the MTU ("qdisc mq master bond0 state UP ..."). */
    public String getExtra()
    {
      return extra;
    }

    /** The link layer type ("ether", "loopback", "infiniband" ...); null when not shown. */
    public String getSubType()
    {
      return subType;
    }

    /** The link layer address as shown; null when not shown. */
    public String getPhysAddr()
    {
      return physAddr;
    }

    /** The broadcast (or peer) address as shown; null when not shown. */
    public String getBcast()
    {
      return bcast;
    }

    @Override
    public String toString()
    {
      return "IpLinkShow[serial=" + serial + ", name=" + name + ", flags=" + flags + ", mtu=" + mtu + ", subType="
          + subType + ", physAddr=" + physAddr + ", bcast=" + bcast + ", extra=" + extra + "]";
    }
  }

  /**
   * Parses the whole output; an empty list for null or empty output.
   */
  public static List<IpLinkShow> parse(String out)
  {
    List<IpLinkShow> retList = new ArrayList<IpLinkShow>();
    if (null == out || out.isEmpty())
    {
      return retList;
    }
    IpLinkShow last = null;
    for (String line : out.split("\\r?\\n"))
    {
      Matcher m = HEAD_PATTERN.matcher(line);
      if (m.find())
      {
        int mtu = (null == m.group(4)) ? 0 : Integer.parseInt(m.group(4));
        last = new IpLinkShow(Integer.parseInt(m.group(1)), m.group(2), m.group(3), mtu, m.group(5).trim());
        retList.add(last);
        continue;
      }
      if (null != last && null == last.subType)
      {
        m = LINK_PATTERN.matcher(line);
        if (m.find())
        {
          last.subType = m.group(1);
          last.physAddr = m.group(2);
          last.bcast = m.group(3);
        }
      }
    }
    return retList;
  }
}

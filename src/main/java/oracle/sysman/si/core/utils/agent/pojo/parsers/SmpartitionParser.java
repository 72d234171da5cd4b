package oracle.sysman.si.core.utils.agent.pojo.parsers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser of the InfiniBand partition configuration as listed by "smpartition list active" on the
 * InfiniBand switches (the subnet manager partitions file format):
 *
 * <pre>
 * Default=0x7fff, ipoib : ALL_CAS=full, ALL_SWITCHES=full, SELF=full;
 * SUN_DCS=0x0001, ipoib : ALL_SWITCHES=full;
 *  = 0x0503,ipoib,mtu=5,defmember=full:
 * 0x0021280001cf3787=full,
 * 0x0021280001cf205b=limited;
 * </pre>
 *
 * Each definition runs up to its semicolon: the name, the partition key and the flags before the
 * colon, the members after it. Lines starting with '#' are comments.
 */
public class SmpartitionParser
{
  /** "name = pkey [, flag ...]" before the colon. */
  private static final Pattern HEAD_PATTERN = Pattern.compile("^\\s*([^=]*?)\\s*=\\s*(0[xX][0-9A-Fa-f]+|[0-9A-Fa-f]+)\\s*(?:,(.*))?$", Pattern.DOTALL);

  /** "0xGUID[=membership]" or a symbolic member ("ALL_CAS=full"). */
  private static final Pattern MEMBER_PATTERN = Pattern.compile("^\\s*(\\S+?)\\s*(?:=\\s*(\\S+))?\\s*$");

  private SmpartitionParser()
  {
  }

  /** One member of a partition: the port GUID (or symbolic group) and its membership. */
  public static class MemberGuid
  {
    public final String portGuid;
    public final String membership;

    public MemberGuid(String portGuid, String membership)
    {
      this.portGuid = portGuid;
      this.membership = membership;
    }

    @Override
    public String toString()
    {
      return portGuid + "=" + membership;
    }
  }

  /** One partition definition. */
  public static class IBPartition
  {
    private final String name;
    private final String pKey;
    private String type;
    private int mtu = -1;
    private int rate = -1;
    private int svcLane = -1;
    private String scope;
    private String defMembership;
    private final List<MemberGuid> members = new ArrayList<MemberGuid>();

    IBPartition(String name, String pKey)
    {
      this.name = name;
      this.pKey = pKey;
    }

    public String getName()
    {
      return name;
    }

    /** The partition key in lower case hex without "0x" and with four digits ("7fff"). */
    public String getpKey()
    {
      return pKey;
    }

    /** The protocol flag ("ipoib"); null when none is set. */
    public String getType()
    {
      return type;
    }

    /** The IPoIB MTU code; -1 when not set. */
    public int getMtu()
    {
      return mtu;
    }

    /** The IPoIB rate code; -1 when not set. */
    public int getRate()
    {
      return rate;
    }

    /** The service level; -1 when not set. */
    public int getSvcLane()
    {
      return svcLane;
    }

    /** The multicast scope; null when not set. */
    public String getScope()
    {
      return scope;
    }

    /** The default membership of the ports (full or limited); null when not set. */
    public String getDefMembership()
    {
      return defMembership;
    }

    /** The members in the order listed; never null. */
    public List<MemberGuid> getMembers()
    {
      return members;
    }

    @Override
    public String toString()
    {
      return "IBPartition[name=" + name + ", pKey=" + pKey + ", type=" + type + ", mtu=" + mtu + ", rate=" + rate
          + ", sl=" + svcLane + ", scope=" + scope + ", defmember=" + defMembership + ", members=" + members + "]";
    }
  }

  private static int parseInt(String v)
  {
    try
    {
      String s = v.trim();
      if (s.startsWith("0x") || s.startsWith("0X"))
      {
        return Integer.parseInt(s.substring(2), 16);
      }
      return Integer.parseInt(s);
    }
    catch (NumberFormatException e)
    {
      return -1;
    }
  }

  /** Normalizes a partition key: lower case, without "0x", four digits. */
  static String normalizePKey(String pkey)
  {
    String s = pkey.trim().toLowerCase();
    if (s.startsWith("0x"))
    {
      s = s.substring(2);
    }
    while (s.length() < 4)
    {
      s = "0" + s;
    }
    return s;
  }

  /** Normalizes a member port GUID to lower case hex without "0x"; symbolic members are kept. */
  static String normalizeGuid(String guid)
  {
    String s = guid.trim();
    if (s.startsWith("0x") || s.startsWith("0X"))
    {
      return s.substring(2).toLowerCase();
    }
    return s;
  }

  /**
   * Parses the partition definitions; an empty list for null or empty output. Definitions that
   * cannot be read are skipped.
   */
  public static List<IBPartition> parseSmpartition(String out)
  {
    if (null == out || out.trim().isEmpty())
    {
      return Collections.emptyList();
    }
    // drop the comments, then split into definitions at the semicolons
    StringBuilder sb = new StringBuilder();
    for (String line : out.split("\\r?\\n"))
    {
      int hash = line.indexOf('#');
      sb.append(hash == -1 ? line : line.substring(0, hash)).append('\n');
    }
    List<IBPartition> retList = new ArrayList<IBPartition>();
    for (String def : sb.toString().split(";"))
    {
      if (def.trim().isEmpty())
      {
        continue;
      }
      int colon = def.indexOf(':');
      if (colon == -1)
      {
        continue;
      }
      Matcher m = HEAD_PATTERN.matcher(def.substring(0, colon).trim());
      if (!m.find())
      {
        continue;
      }
      IBPartition part = new IBPartition(m.group(1).trim(), normalizePKey(m.group(2)));
      if (null != m.group(3))
      {
        for (String flag : m.group(3).split(","))
        {
          String f = flag.trim();
          if (f.isEmpty())
          {
            continue;
          }
          int eq = f.indexOf('=');
          String key = (eq == -1) ? f : f.substring(0, eq).trim();
          String val = (eq == -1) ? null : f.substring(eq + 1).trim();
          if (null == val)
          {
            part.type = key;
          }
          else if ("mtu".equalsIgnoreCase(key))
          {
            part.mtu = parseInt(val);
          }
          else if ("rate".equalsIgnoreCase(key))
          {
            part.rate = parseInt(val);
          }
          else if ("sl".equalsIgnoreCase(key))
          {
            part.svcLane = parseInt(val);
          }
          else if ("scope".equalsIgnoreCase(key))
          {
            part.scope = val;
          }
          else if ("defmember".equalsIgnoreCase(key))
          {
            part.defMembership = val;
          }
        }
      }
      for (String mem : def.substring(colon + 1).split(","))
      {
        if (mem.trim().isEmpty())
        {
          continue;
        }
        Matcher mm = MEMBER_PATTERN.matcher(mem);
        if (mm.find())
        {
          String membership = (null != mm.group(2)) ? mm.group(2)
              : (null != part.defMembership ? part.defMembership : "limited");
          part.members.add(new MemberGuid(normalizeGuid(mm.group(1)), membership));
        }
      }
      retList.add(part);
    }
    return retList;
  }
}

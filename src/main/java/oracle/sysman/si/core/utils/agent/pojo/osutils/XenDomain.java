package oracle.sysman.si.core.utils.agent.pojo.osutils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A Xen domain as described by "xm list -l": the S-expression of each domain, for example
 *
 * <pre>
 * (domain
 *     (domid 0)
 *     (uuid 00000000-0000-0000-0000-000000000000)
 *     (vcpus 2)
 *     (memory 1024)
 *     (name Domain-0)
 *     (state r-----)
 *     (device (vif (bridge xenbr0) (mac 00:16:3e:01:02:03)))
 * )
 * </pre>
 */
public class XenDomain
{
  /** The power state flags of "xm list": running, blocked, paused, shutdown, crashed, dying. */
  public static enum PowerState
  {
    RUNNING('r'), BLOCKED('b'), PAUSED('p'), SHUTDOWN('s'), CRASHED('c'), DYING('d'), UNKNOWN('-');

    private final char flag;

    private PowerState(char flag)
    {
      this.flag = flag;
    }

    /** The state given by the first set flag of a state string ("-b----" gives BLOCKED). */
    public static PowerState getPowerState(String flags)
    {
      if (null != flags)
      {
        for (char c : flags.toCharArray())
        {
          for (PowerState s : values())
          {
            if (s.flag == c && s != UNKNOWN)
            {
              return s;
            }
          }
        }
      }
      return UNKNOWN;
    }

    public String getValue()
    {
      return name().toLowerCase();
    }
  }

  /** A virtual network interface of a domain: its MAC address and bridge. */
  public static class Vif
  {
    public final String mac;
    public final String bridge;

    Vif(String mac, String bridge)
    {
      this.mac = mac;
      this.bridge = bridge;
    }

    @Override
    public String toString()
    {
      return "Vif[mac=" + mac + ", bridge=" + bridge + "]";
    }
  }

  private final Integer domId;
  private final String uuid;
  private final String name;
  private final String state;
  private final Integer vcpus;
  private final Long memory;
  private final List<Vif> vifs;

  XenDomain(Integer domId, String uuid, String name, String state, Integer vcpus, Long memory, List<Vif> vifs)
  {
    this.domId = domId;
    this.uuid = uuid;
    this.name = name;
    this.state = state;
    this.vcpus = vcpus;
    this.memory = memory;
    this.vifs = vifs;
  }

  /** The domain id; null for a domain that is not running. */
  public Integer getDomId()
  {
    return domId;
  }

  public String getUuid()
  {
    return uuid;
  }

  public String getName()
  {
    return name;
  }

  /** The state flags as shown ("r-----"). */
  public String getState()
  {
    return state;
  }

  public PowerState getPowerState()
  {
    return PowerState.getPowerState(state);
  }

  /** Whether this is the control domain (domain 0). */
  public boolean isDom0()
  {
    return null != domId && domId.intValue() == 0;
  }

  public Integer getVcpus()
  {
    return vcpus;
  }

  /** The memory in MB. */
  public Long getMemory()
  {
    return memory;
  }

  public List<Vif> getVifs()
  {
    return Collections.unmodifiableList(vifs);
  }

  @Override
  public String toString()
  {
    return "XenDomain[domId=" + domId + ", name=" + name + ", uuid=" + uuid + ", state=" + state + ", vcpus=" + vcpus
        + ", memory=" + memory + ", vifs=" + vifs + "]";
  }

  /** A node of an S-expression: an atom or a list. */
  private static final class Node
  {
    final String atom;
    final List<Node> children;

    Node(String atom)
    {
      this.atom = atom;
      this.children = null;
    }

    Node(List<Node> children)
    {
      this.atom = null;
      this.children = children;
    }

    String head()
    {
      return (null != children && !children.isEmpty()) ? children.get(0).atom : null;
    }

    /** The first direct child list whose head is the key. */
    Node find(String key)
    {
      if (null != children)
      {
        for (Node c : children)
        {
          if (key.equals(c.head()))
          {
            return c;
          }
        }
      }
      return null;
    }

    /** The atom after the key in the first child list headed by the key. */
    String value(String key)
    {
      Node n = find(key);
      return (null != n && n.children.size() > 1) ? n.children.get(1).atom : null;
    }

    /** Every list headed by the key at any depth. */
    void collect(String key, List<Node> out)
    {
      if (null == children)
      {
        return;
      }
      if (key.equals(head()))
      {
        out.add(this);
      }
      for (Node c : children)
      {
        c.collect(key, out);
      }
    }
  }

  /** Parses the top level S-expressions of the text. */
  private static List<Node> parse(String text)
  {
    List<Node> top = new ArrayList<Node>();
    List<List<Node>> stack = new ArrayList<List<Node>>();
    StringBuilder atom = new StringBuilder();
    boolean quoted = false;
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if (quoted)
      {
        if (c == '\'')
        {
          quoted = false;
        }
        else
        {
          atom.append(c);
        }
        continue;
      }
      if (c == '\'')
      {
        quoted = true;
      }
      else if (c == '(' || c == ')' || Character.isWhitespace(c))
      {
        if (atom.length() > 0)
        {
          Node a = new Node(atom.toString());
          if (stack.isEmpty())
          {
            top.add(a);
          }
          else
          {
            stack.get(stack.size() - 1).add(a);
          }
          atom.setLength(0);
        }
        if (c == '(')
        {
          stack.add(new ArrayList<Node>());
        }
        else if (c == ')' && !stack.isEmpty())
        {
          Node l = new Node(stack.remove(stack.size() - 1));
          if (stack.isEmpty())
          {
            top.add(l);
          }
          else
          {
            stack.get(stack.size() - 1).add(l);
          }
        }
      }
      else
      {
        atom.append(c);
      }
    }
    return top;
  }

  private static Integer toInteger(String v)
  {
    try
    {
      return (null == v) ? null : Integer.valueOf(v.trim());
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  private static Long toLong(String v)
  {
    try
    {
      return (null == v) ? null : Long.valueOf(v.trim());
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  /**
   * The domains described by the "xm list -l" output, in the order listed; empty for null or
   * empty output.
   */
  public static Collection<XenDomain> getXenDomains(String xmListLOutput)
  {
    List<XenDomain> retList = new ArrayList<XenDomain>();
    if (null == xmListLOutput || xmListLOutput.trim().isEmpty())
    {
      return retList;
    }
    for (Node n : parse(xmListLOutput))
    {
      if (!"domain".equals(n.head()))
      {
        continue;
      }
      List<Node> vifNodes = new ArrayList<Node>();
      n.collect("vif", vifNodes);
      List<Vif> vifs = new ArrayList<Vif>();
      for (Node v : vifNodes)
      {
        String mac = v.value("mac");
        if (null != mac)
        {
          vifs.add(new Vif(mac, v.value("bridge")));
        }
      }
      retList.add(new XenDomain(toInteger(n.value("domid")), n.value("uuid"), n.value("name"), n.value("state"),
          toInteger(n.value("vcpus")), toLong(n.value("memory")), vifs));
    }
    return retList;
  }
}

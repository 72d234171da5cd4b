package oracle.sysman.assistants.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ops.mgmt.trace.Trace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * An Oracle home on this host, read from its files: the version from the home's inventory
 * (inventory/ContentsXML/comps.xml), the options linked into the server (the option objects in
 * rdbms/lib/libknlopt.a), the time zone file version (oracore/zoneinfo), and the cluster nodes
 * the home is installed on (the home's oraclehomeproperties.xml or the central inventory).
 *
 * Nothing here throws: what cannot be read is reported as unknown (null version) or absent.
 */
public class OracleHome
{
  /** Objects linked into libknlopt.a when an option is turned on. */
  private static final String OLS_ON = "kzlilbac.o";
  private static final String DV_ON = "kzvidv.o";
  private static final String RAC_ON = "kcsm.o";

  private static final String[] CENTRAL_INV_PTRS = { "/etc/oraInst.loc", "/var/opt/oracle/oraInst.loc" };

  private final String m_home;
  private String m_version;
  private boolean m_versionRead;
  private Set<String> m_linkedObjects;

  public OracleHome(String home)
  {
    m_home = home;
  }

  public String getHome()
  {
    return m_home;
  }

  /**
   * Version of the home's main product (database server, else grid infrastructure, else client),
   * e.g. "19.0.0.0.0"; null when the inventory cannot be read.
   */
  public String getVersion()
  {
    if (!m_versionRead)
    {
      m_versionRead = true;
      m_version = readVersion();
    }
    return m_version;
  }

  /**
   * Reads which options are linked into the server. Called again, it reads them again (after a
   * relink).
   */
  public void initOptions()
  {
    m_linkedObjects = readArchiveMembers(new File(m_home, "rdbms" + File.separator + "lib"
                                                  + File.separator + "libknlopt.a"));
  }

  public boolean isLabelSecurityOn()
  {
    return linked(OLS_ON);
  }

  public boolean isDataVaultOn()
  {
    return linked(DV_ON);
  }

  public boolean isRacEnabled()
  {
    return linked(RAC_ON);
  }

  /**
   * The newest time zone file version shipped in the home (largest N of
   * oracore/zoneinfo/timezlrg_N.dat), as text, e.g. "32"; null when there is none.
   */
  public String getTZVersion()
  {
    File dir = new File(m_home, "oracore" + File.separator + "zoneinfo");
    String[] names = dir.list();
    if (names == null)
    {
      return null;
    }
    int max = -1;
    for (String name : names)
    {
      if (name.startsWith("timezlrg_") && name.endsWith(".dat"))
      {
        try
        {
          max = Math.max(max, Integer.parseInt(name.substring(9, name.length() - 4)));
        }
        catch (NumberFormatException e)
        {
          // not a versioned file
        }
      }
    }
    return max < 0 ? null : Integer.toString(max);
  }

  /**
   * Whether the home is installed on cluster nodes.
   * @param invPtrLoc An oraInst.loc naming the central inventory to read; null reads the home's
   *        own cluster information, then the default central inventory.
   */
  public boolean isClusterInstalled(String invPtrLoc)
  {
    return getNodeNames(invPtrLoc).length > 0;
  }

  /**
   * The cluster nodes the home is installed on; empty for a single-instance home.
   * @param invPtrLoc As for isClusterInstalled.
   */
  public String[] getNodeNames(String invPtrLoc)
  {
    List<String> nodes = new ArrayList<String>();
    if (invPtrLoc == null)
    {
      Document props = parse(new File(inventoryDir(), "oraclehomeproperties.xml"));
      if (props != null)
      {
        NodeList clusterInfo = props.getElementsByTagName("CLUSTER_INFO");
        if (clusterInfo.getLength() > 0)
        {
          addNodeNames((Element) clusterInfo.item(0), nodes);
          return nodes.toArray(new String[nodes.size()]);
        }
      }
      for (String ptr : CENTRAL_INV_PTRS)
      {
        if (new File(ptr).isFile())
        {
          invPtrLoc = ptr;
          break;
        }
      }
      if (invPtrLoc == null)
      {
        return new String[0];
      }
    }
    String centralInventory = readInventoryLoc(new File(invPtrLoc));
    if (centralInventory != null)
    {
      Document inv = parse(new File(centralInventory, "ContentsXML" + File.separator
                                                      + "inventory.xml"));
      if (inv != null)
      {
        NodeList homes = inv.getElementsByTagName("HOME");
        for (int i = 0; i < homes.getLength(); i++)
        {
          Element home = (Element) homes.item(i);
          if (samePath(home.getAttribute("LOC"), m_home))
          {
            addNodeNames(home, nodes);
            break;
          }
        }
      }
    }
    return nodes.toArray(new String[nodes.size()]);
  }

  private boolean linked(String object)
  {
    if (m_linkedObjects == null)
    {
      initOptions();
    }
    return m_linkedObjects.contains(object);
  }

  private File inventoryDir()
  {
    return new File(m_home, "inventory" + File.separator + "ContentsXML");
  }

  private String readVersion()
  {
    Document comps = parse(new File(inventoryDir(), "comps.xml"));
    if (comps == null)
    {
      return null;
    }
    NodeList topLevel = comps.getElementsByTagName("TL_LIST");
    NodeList candidates = topLevel.getLength() > 0
      ? ((Element) topLevel.item(0)).getElementsByTagName("COMP")
      : comps.getElementsByTagName("COMP");
    String first = null;
    for (String product : new String[] { "oracle.server", "oracle.crs", "oracle.client" })
    {
      for (int i = 0; i < candidates.getLength(); i++)
      {
        Element comp = (Element) candidates.item(i);
        String ver = comp.getAttribute("VER");
        if (first == null && ver.length() > 0)
        {
          first = ver;
        }
        if (product.equals(comp.getAttribute("NAME")) && ver.length() > 0)
        {
          return ver;
        }
      }
    }
    return first;
  }

  private static void addNodeNames(Element parent, List<String> nodes)
  {
    NodeList list = parent.getElementsByTagName("NODE");
    for (int i = 0; i < list.getLength(); i++)
    {
      String name = ((Element) list.item(i)).getAttribute("NAME");
      if (name.length() > 0 && !nodes.contains(name))
      {
        nodes.add(name);
      }
    }
  }

  /**
   * The inventory_loc entry of an oraInst.loc file.
   */
  private static String readInventoryLoc(File ptr)
  {
    try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(ptr),
                                                                     StandardCharsets.UTF_8)))
    {
      String line;
      while ((line = r.readLine()) != null)
      {
        line = line.trim();
        if (line.startsWith("inventory_loc="))
        {
          return line.substring("inventory_loc=".length()).trim();
        }
      }
    }
    catch (IOException e)
    {
      Trace.out("OracleHome: cannot read " + ptr + ": " + e.getMessage());
    }
    return null;
  }

  private static boolean samePath(String a, String b)
  {
    if (a == null || b == null)
    {
      return false;
    }
    try
    {
      return new File(a).getCanonicalPath().equals(new File(b).getCanonicalPath());
    }
    catch (IOException e)
    {
      return new File(a).getAbsolutePath().equals(new File(b).getAbsolutePath());
    }
  }

  private static Document parse(File file)
  {
    if (!file.isFile())
    {
      return null;
    }
    try
    {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder builder = factory.newDocumentBuilder();
      return builder.parse(file);
    }
    catch (Exception e)
    {
      Trace.out("OracleHome: cannot parse " + file + ": " + e.getMessage());
      return null;
    }
  }

  /**
   * Member names of a Unix "ar" archive (System V/GNU and BSD name forms); an empty set when the
   * file is missing or not an archive.
   */
  private static Set<String> readArchiveMembers(File archive)
  {
    Set<String> members = new HashSet<String>();
    if (!archive.isFile())
    {
      return members;
    }
    try (InputStream in = new FileInputStream(archive))
    {
      byte[] magic = new byte[8];
      if (in.read(magic) != 8 || !"!<arch>\n".equals(new String(magic, StandardCharsets.US_ASCII)))
      {
        return members;
      }
      byte[] longNames = null;
      byte[] header = new byte[60];
      while (readFully(in, header))
      {
        String name = new String(header, 0, 16, StandardCharsets.US_ASCII).trim();
        long size = Long.parseLong(new String(header, 48, 10, StandardCharsets.US_ASCII).trim());
        long skip = size + (size % 2);
        if (name.equals("//"))
        {
          longNames = new byte[(int) size];
          readFully(in, longNames);
          skip -= size;
        }
        else if (name.startsWith("#1/"))
        {
          int len = Integer.parseInt(name.substring(3));
          byte[] n = new byte[len];
          readFully(in, n);
          members.add(new String(n, StandardCharsets.US_ASCII).trim());
          skip -= len;
        }
        else if (name.startsWith("/") && name.length() > 1 && longNames != null
                 && Character.isDigit(name.charAt(1)))
        {
          int off = Integer.parseInt(name.substring(1));
          int end = off;
          while (end < longNames.length && longNames[end] != '/' && longNames[end] != '\n')
          {
            end++;
          }
          members.add(new String(longNames, off, end - off, StandardCharsets.US_ASCII));
        }
        else if (!name.equals("/") && !name.startsWith("__.SYMDEF"))
        {
          members.add(name.endsWith("/") ? name.substring(0, name.length() - 1) : name);
        }
        while (skip > 0)
        {
          long n = in.skip(skip);
          if (n <= 0)
          {
            break;
          }
          skip -= n;
        }
      }
    }
    catch (IOException | RuntimeException e)
    {
      Trace.out("OracleHome: cannot read " + archive + ": " + e.getMessage());
    }
    return members;
  }

  private static boolean readFully(InputStream in, byte[] buf) throws IOException
  {
    int off = 0;
    while (off < buf.length)
    {
      int n = in.read(buf, off, buf.length - off);
      if (n < 0)
      {
        return false;
      }
      off += n;
    }
    return true;
  }
}

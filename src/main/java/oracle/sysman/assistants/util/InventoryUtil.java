package oracle.sysman.assistants.util;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ops.mgmt.trace.Trace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the central inventory of this host.
 */
public class InventoryUtil
{
  private static final String[] INV_PTRS = { "/etc/oraInst.loc", "/var/opt/oracle/oraInst.loc" };

  private InventoryUtil()
  {
  }

  /**
   * The location of the central inventory, from oraInst.loc; null when none is found.
   */
  public static String getCentralInventoryLocation()
  {
    for (String ptr : INV_PTRS)
    {
      File f = new File(ptr);
      if (!f.canRead())
      {
        continue;
      }
      try
      {
        for (String line : Files.readAllLines(f.toPath(), Charset.defaultCharset()))
        {
          line = line.trim();
          if (line.startsWith("inventory_loc="))
          {
            return line.substring("inventory_loc=".length()).trim();
          }
        }
      }
      catch (Exception e)
      {
        Trace.out("InventoryUtil: cannot read " + ptr + ": " + e.getMessage());
      }
    }
    return null;
  }

  /**
   * The name the central inventory gives the Oracle home at that location (e.g. "OraDB19Home1");
   * null when the home is not registered or the inventory cannot be read.
   */
  public static String getHomeName(String oracleHome)
  {
    String inv = getCentralInventoryLocation();
    if (inv == null || oracleHome == null)
    {
      return null;
    }
    File xml = new File(inv, "ContentsXML" + File.separator + "inventory.xml");
    if (!xml.canRead())
    {
      return null;
    }
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      Document doc = f.newDocumentBuilder().parse(xml);
      NodeList homes = doc.getElementsByTagName("HOME");
      String wanted = new File(oracleHome).getAbsolutePath();
      for (int i = 0; i < homes.getLength(); i++)
      {
        Element home = (Element) homes.item(i);
        if ("true".equalsIgnoreCase(home.getAttribute("REMOVED")))
        {
          continue;
        }
        String loc = home.getAttribute("LOC");
        if (loc != null && OsUtilsBase.getOsUtils().isSamePath(new File(loc).getAbsolutePath(), wanted))
        {
          return home.getAttribute("NAME");
        }
      }
    }
    catch (Exception e)
    {
      Trace.out("InventoryUtil: cannot read " + xml + ": " + e.getMessage());
    }
    return null;
  }
}

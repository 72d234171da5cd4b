package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.vbo.vbog.VbogControlfileAttributes;
import oracle.sysman.vbo.vbog.VbogControlfilePackage.VbogControlfileImage;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The storage of a new database as its template describes it: the control file copies, the
 * data files and their sizes, and where new files go.
 */
public class StorageAttributes
{
  private final VbogControlfileAttributes m_controlfileAttributes = new VbogControlfileAttributes();
  private final List<String> m_datafiles = new ArrayList<String>();
  private long m_requiredSpaceMB;
  private int m_storageType;
  private boolean m_omf;
  private String[] m_destinations = new String[0];

  /**
   * Reads the storage part of a template: the control files (control_files parameter), and the
   * data files with their sizes.
   */
  void load(Element root)
  {
    m_controlfileAttributes.images.clear();
    m_datafiles.clear();
    m_requiredSpaceMB = 0;
    NodeList params = root.getElementsByTagName("initParam");
    for (int i = 0; i < params.getLength(); i++)
    {
      Element p = (Element) params.item(i);
      if ("control_files".equalsIgnoreCase(p.getAttribute("name")))
      {
        for (String cf : p.getAttribute("value").replaceAll("[()\"']", "").split(","))
        {
          String path = cf.trim();
          if (path.length() == 0)
          {
            continue;
          }
          int sep = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
          m_controlfileAttributes.images.add(new VbogControlfileImage(path.substring(sep + 1), path.substring(0, sep + 1)));
        }
      }
    }
    NodeList dfs = root.getElementsByTagName("DatafileAttributes");
    for (int i = 0; i < dfs.getLength(); i++)
    {
      Element df = (Element) dfs.item(i);
      m_datafiles.add(df.getAttribute("id"));
      NodeList sizes = df.getElementsByTagName("size");
      if (sizes.getLength() > 0)
      {
        Element size = (Element) sizes.item(0);
        m_requiredSpaceMB += toMB(size.getTextContent().trim(), size.getAttribute("unit"));
      }
    }
  }

  static long toMB(String value, String unit)
  {
    long v;
    try
    {
      v = Long.parseLong(value);
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
    String u = unit == null ? "" : unit.trim().toUpperCase();
    if (u.startsWith("K"))
    {
      return v / 1024;
    }
    if (u.startsWith("G"))
    {
      return v * 1024;
    }
    if (u.startsWith("B"))
    {
      return v / (1024 * 1024);
    }
    return v;
  }

  /**
   * The space the data files of the template need, in MB.
   */
  public long getRequiredSpaceMB()
  {
    return m_requiredSpaceMB;
  }

  public List<String> getDatafiles()
  {
    return m_datafiles;
  }

  public VbogControlfileAttributes getControlfileAttributes()
  {
    return m_controlfileAttributes;
  }

  /**
   * The control_files value for the control file copies: ("dir/control01.ctl", ...).
   */
  public String getControlFiles()
  {
    StringBuilder sb = new StringBuilder("(");
    for (VbogControlfileImage image : m_controlfileAttributes.images)
    {
      if (image.name == null || image.name.length() == 0)
      {
        continue;
      }
      if (sb.length() > 1)
      {
        sb.append(", ");
      }
      String dir = image.filepath == null ? "" : image.filepath;
      sb.append('"').append(dir).append(dir.length() > 0 && !dir.endsWith("/") && !dir.endsWith(File.separator) ? File.separator : "")
        .append(image.name).append('"');
    }
    return sb.append(')').toString();
  }

  /**
   * Places the new files: storageType 0 is the file system, 1 ASM; omf says whether the
   * database names its files itself (in the first destination); the destinations are used in
   * turn for the control file copies.
   */
  public void updateStorageAttributes(int storageType, boolean omf, String[] destinations)
  {
    m_storageType = storageType;
    m_omf = omf;
    List<String> dests = new ArrayList<String>();
    if (destinations != null)
    {
      for (String d : destinations)
      {
        if (d != null && d.length() > 0)
        {
          dests.add(d);
        }
      }
    }
    m_destinations = dests.toArray(new String[dests.size()]);
    if (m_destinations.length == 0)
    {
      return;
    }
    int i = 0;
    for (VbogControlfileImage image : m_controlfileAttributes.images)
    {
      String dest = m_destinations[i++ % m_destinations.length];
      image.filepath = dest.startsWith("+") || dest.endsWith(File.separator) ? dest : dest + File.separator;
    }
  }

  public int getStorageType()
  {
    return m_storageType;
  }

  public boolean isOMF()
  {
    return m_omf;
  }

  public String[] getDestinations()
  {
    return m_destinations;
  }
}

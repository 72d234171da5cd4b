package oracle.sysman.emo.util.dbcreate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emo.config.validation.ICustomOptions;

/**
 * Storage locations and the space each needs, sent with a storage space validation as
 * <StorageLocations> XML for the StorageDataParser handler. Datafile and backup locations are
 * mandatory; the recovery area is sent as optional space.
 */
public class CustomStorageOptions implements ICustomOptions
{
  private final List<String[]> m_locations = new ArrayList<String[]>();
  private Map<String, String> m_datafilesLocMap;
  private String m_recoveryArea;
  private String m_recoveryAreaSize;

  public CustomStorageOptions()
  {
  }

  /**
   * Adds a location with the space it needs in MB, for example ("/u01/oradata", "2048"). A
   * location added twice is sent twice, and the handler adds the sizes up.
   */
  public void addStorageLocation(String location, String reqdSpaceMB)
  {
    m_locations.add(new String[] { location, reqdSpaceMB });
  }

  /**
   * Datafile directory to required space in MB.
   */
  public void setDatafilesLocMap(Map<String, String> datafilesLocMap)
  {
    m_datafilesLocMap = datafilesLocMap;
  }

  public void setRecoveryArea(String recoveryArea)
  {
    m_recoveryArea = recoveryArea;
  }

  /**
   * Recovery area size in MB.
   */
  public void setRecoveryAreaSize(String recoveryAreaSize)
  {
    m_recoveryAreaSize = recoveryAreaSize;
  }

  @Override
  public String getCustomOptionsXML()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("<StorageLocations>");
    for (String[] loc : m_locations)
    {
      appendLocation(buffer, loc[0], loc[1], true);
    }
    if (m_datafilesLocMap != null)
    {
      for (Map.Entry<String, String> entry : m_datafilesLocMap.entrySet())
      {
        appendLocation(buffer, entry.getKey(), entry.getValue(), true);
      }
    }
    if (m_recoveryArea != null)
    {
      appendLocation(buffer, m_recoveryArea, m_recoveryAreaSize, false);
    }
    buffer.append("</StorageLocations>");
    return buffer.toString();
  }

  @Override
  public String getCustomOptionsHandlerClass()
  {
    return "oracle.sysman.assistants.common.validation.StorageDataParser";
  }

  /**
   * A location without a path is left out; one without a size is sent without reqdSpace, so it is
   * checked for existence only.
   */
  private static void appendLocation(StringBuffer buffer, String location, String size,
                                     boolean mandatory)
  {
    if (location == null || location.trim().length() == 0)
    {
      return;
    }
    buffer.append("<StorageLocation location=\"").append(escape(location.trim())).append('"');
    if (size != null && size.trim().length() > 0)
    {
      buffer.append(" reqdSpace=\"").append(escape(size.trim())).append('"');
    }
    buffer.append(" mandatory=\"").append(mandatory).append("\" />");
  }

  private static String escape(String s)
  {
    StringBuilder sb = new StringBuilder(s.length());
    for (char c : s.toCharArray())
    {
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}

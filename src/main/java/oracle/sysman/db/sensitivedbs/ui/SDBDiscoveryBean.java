package oracle.sysman.db.sensitivedbs.ui;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.sensitivedbs.model.applicationModule.SDBSQLBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Backing bean of the sensitive data discovery pages. It holds the discovery
 * mode (for example "DDISC" for data discovery) and the list of sensitive
 * column types defined in the repository, which the discovery job scans for.
 */
public class SDBDiscoveryBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private static final LoggerWrapper s_log =
    LoggerWrapper.getInstance(SDBDiscoveryBean.class);

  /** Data discovery mode. */
  public static final String MODE_DATA_DISCOVERY = "DDISC";

  private final String m_mode;

  /** Sensitive type name to type id, in repository order. */
  private final Map<String, String> m_sensitiveTypes =
    new LinkedHashMap<String, String>();

  private boolean m_listsInitialized;

  public SDBDiscoveryBean(String mode)
  {
    m_mode = mode;
  }

  public String getMode()
  {
    return m_mode;
  }

  /**
   * Loads the lists the discovery pages show. Calling it again reloads them.
   */
  public void initializeLists() throws SQLException
  {
    m_sensitiveTypes.clear();
    ArrayList rows = SDBSQLBean.getSenColTypes();
    for (Object o : rows)
    {
      String[] row = (String[]) o;
      if (row != null && row.length >= 2 && row[0] != null)
      {
        m_sensitiveTypes.put(row[0], row[1]);
      }
    }
    m_listsInitialized = true;
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Loaded " + m_sensitiveTypes.size() +
                  " sensitive column types for mode " + m_mode);
    }
  }

  public boolean isListsInitialized()
  {
    return m_listsInitialized;
  }

  /** @return the sensitive column type names */
  public List<String> getSensitiveTypeNames()
  {
    return Collections.unmodifiableList(new ArrayList<String>(m_sensitiveTypes.keySet()));
  }

  /** @return the sensitive column type ids */
  public List<String> getSensitiveTypeIds()
  {
    return Collections.unmodifiableList(new ArrayList<String>(m_sensitiveTypes.values()));
  }

  /** @return the type id of a sensitive column type name, or null */
  public String getSensitiveTypeId(String name)
  {
    return m_sensitiveTypes.get(name);
  }
}

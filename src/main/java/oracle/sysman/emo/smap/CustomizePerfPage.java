/*
 * Holds the instance performance page's customization settings for the current target. init reads
 * the stored preferences for page "PAGE_INSTANCE_PERF" and copies them into fields through
 * storePreferences, the dialog changes those fields through the setters, and applyChanges writes
 * all six back one key at a time. Separately, initBaselines loads the valid baseline names, which
 * getBaselineList turns into option entries with the saved selection marked.
 */
package oracle.sysman.emo.smap;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.PreferencesUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.util.ValueResolver;

/**
 *  holds information for the customize performance summary dialog box
 */
public class CustomizePerfPage extends DBMonitoringObject
{
  public void init(EMConnection connection) throws SQLException
  {
    // The preferences are read through getConnection(); the connection argument is not used.
    Properties properties = PreferencesUtil.getPagePreferences(getConnection(), getTargetName(), getTargetType(), "PAGE_INSTANCE_PERF");

    // Set the preferences.
    storePreferences(properties);
  }

  public String getHeader()
  {
    // Resolves the bundle for this object's locale; a missing key throws MissingResourceException.
    ResourceBundle inst = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return inst.getString("PERF_PAGE_CUSTOMIZATION");
  }


  public void initBaselines(EMConnection connection)
  {
    ValueResolver resolver = null;

    try
    {
      // If resolving, refreshing or fetching fails, the error is logged and m_baselineNames keeps
      // its previous value, which is null if never loaded.
      resolver = ValueResolver.getValueResolver(connection);

      resolver.updateTimeGroupings();

      m_baselineNames = resolver.getValidBaselineNames();
    }
    catch (Exception e)
    {
      s_log.error(e, e);
    }
  }

  public ArrayList getBaselineList()
  {
    // Null means the names were never loaded, which differs from an empty list, where all names
    // were filtered out.
    if(m_baselineNames==null)
      return null;

    ArrayList list = new ArrayList();

    for(int i=0; i<m_baselineNames.length; i++)
    {
      // Skip over the entry for the system moving window baseline.
      if(!SYSTEM_MOVING_WINDOW_NAME.equals(m_baselineNames[i]))
      {
        HashMap column = new HashMap();

        column.put("text", m_baselineNames[i]);
        column.put("val", m_baselineNames[i]);
        // For names {"A", "SYSTEM_MOVING_WINDOW", "B"} with selection "B", this yields two
        // entries, and only "B" has selected true.
        column.put("selected", new Boolean(m_baselineNames[i].equals(m_baselineSelection)));

        list.add(column);
      }
    }

    return list;
  }

  public boolean getBaselineListEmpty()
  {
    ArrayList list = getBaselineList();

    // Also true when the only baseline is the system moving window, because getBaselineList drops
    // that entry.
    return list==null || list.size()==0;
  }


  protected void storePreferences(Properties properties)
  {
    if(null != properties)
    {
      setTabSelection(properties.getProperty("INSTANCE_PERF_PAGE_TAB", "0"));
      setThroughputTabSelection(properties.getProperty("INSTANCE_PERF_THROUGHPUT_TAB", "0"));
      setIOTabSelection(properties.getProperty("INSTANCE_PERF_IO_TAB", "0"));
      // A missing key falls back to "1", the BASELINE_PREFERENCE_99 value, whereas a freshly built
      // object holds "0".
      setBaselinePreference(properties.getProperty("INSTANCE_PERF_BASELINE_PREF", "1"));
      setBaselineSelection(properties.getProperty("INSTANCE_PERF_BASELINE_SELECTION", null));
      // Any value other than "true", ignoring case, gives false.
      setDisableTimeout(Boolean.parseBoolean(properties.getProperty("INSTANCE_PERF_DISABLE_TIMEOUT", "false")));
    }
    else
    {
      // With no stored properties, only the baseline preference changes; the other fields keep
      // their current values.
      setBaselinePreference("1");
    }
  }

  /**
   *  set a value in the database<br>
   */
  public void setPreference(String preferenceName, String preferenceValue)
  {
    // Each call updates one key for the current target name and type under page
    // "PAGE_INSTANCE_PERF".
    PreferencesUtil.updatePreference(getConnection(), getTargetName(), getTargetType(), "PAGE_INSTANCE_PERF", preferenceName, preferenceValue);
  }

  /***************************************************************************
   * This method applies the Preference values to the Database.
   *
   * @return             This method returns Hashtable of errors.
   ***************************************************************************/

  public Hashtable applyChanges()
  {
    // Nothing is ever added, so callers always receive an empty table.
    Hashtable errors = new Hashtable();

    setPreference("INSTANCE_PERF_PAGE_TAB", getTabSelection());
    setPreference("INSTANCE_PERF_THROUGHPUT_TAB", getThroughputTabSelection());
    setPreference("INSTANCE_PERF_IO_TAB", getIOTabSelection());
    setPreference("INSTANCE_PERF_BASELINE_PREF", getBaselinePreference());
    // The selection can be null when no baseline was stored or chosen, and it is passed on as is.
    setPreference("INSTANCE_PERF_BASELINE_SELECTION", getBaselineSelection());
    setPreference("INSTANCE_PERF_DISABLE_TIMEOUT", String.valueOf(getDisableTimeout()));

    return errors;
  }

  public void validate(Hashtable errs)
  {
  }

  public void setTabSelection(String m_tabSelection)
  {
    this.m_tabSelection = m_tabSelection;
  }

  public String getTabSelection()
  {
    return this.m_tabSelection;
  }

  public void setThroughputTabSelection(String m_throughputTabSelection)
  {
    this.m_throughputTabSelection = m_throughputTabSelection;
  }

  public String getThroughputTabSelection()
  {
    return this.m_throughputTabSelection;
  }

  public void setIOTabSelection(String ioTabSelection)
  {
    m_IOTabSelection = ioTabSelection;
  }

  public String getIOTabSelection()
  {
    return m_IOTabSelection;
  }

  public void setBaselinePreference(String m_baselinePreference)
  {
    this.m_baselinePreference = m_baselinePreference;
  }

  public String getBaselinePreference()
  {
    return this.m_baselinePreference;
  }

  public void setBaselineSelection(String m_baselineSelection)
  {
    this.m_baselineSelection = m_baselineSelection;
  }

  public String getBaselineSelection()
  {
    return this.m_baselineSelection;
  }

  public void setDisableTimeout(boolean disableTimeout)
  {
    this.m_disableTimeout = disableTimeout;
  }

  public boolean getDisableTimeout()
  {
    return m_disableTimeout;
  }

  protected String m_tabSelection = "0";
  protected String m_throughputTabSelection = "0";
  protected String m_IOTabSelection = "0";
  protected String m_baselinePreference = "0";
  protected String m_baselineSelection = null;
  protected boolean m_disableTimeout = false;
  /**
   * Filled only by initBaselines; stays null until that call succeeds.
   */
  protected String [] m_baselineNames = null;

  /**
   * Baseline with this name is left out of the list offered in the dialog.
   */
  public static String SYSTEM_MOVING_WINDOW_NAME = "SYSTEM_MOVING_WINDOW";

  /**
   * Values held in m_baselinePreference; loading with no stored value picks "1".
   */
  public static final String BASELINE_PREFERENCE_NONE = "0";
  public static final String BASELINE_PREFERENCE_99 = "1";
  public static final String BASELINE_PREFERENCE_STATIC = "2";

  ///////////////////////////////////////////////////////////////////////////
  // Log4j logger.
  private static Log4jLogger s_log = 
     Log4jLogger.getInstance("em.db.emo.perf");

 }

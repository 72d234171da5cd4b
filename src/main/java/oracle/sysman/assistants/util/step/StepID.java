package oracle.sysman.assistants.util.step;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Identifies a step of the assistants, and the database options (components) that a database
 * can be created with; for options it names the class that describes the option.
 */
public class StepID
{
  private static final Map<String, StepID> s_ids = new LinkedHashMap<String, StepID>();
  private static final String OPTION_PKG = "oracle.sysman.assistants.util.step.dboption.DatabaseOption$";

  public static final StepID JSERVER = new StepID("JSERVER", OPTION_PKG + "JServer");
  public static final StepID ORACLE_TEXT = new StepID("ORACLE_TEXT", OPTION_PKG + "OracleText");
  public static final StepID XDB_PROTOCOLS = new StepID("XDB_PROTOCOLS", OPTION_PKG + "XDB");
  public static final StepID IMEDIA = new StepID("IMEDIA", OPTION_PKG + "Multimedia");
  public static final StepID CWMLITE = new StepID("CWMLITE", OPTION_PKG + "OLAP");
  public static final StepID SPATIAL = new StepID("SPATIAL", OPTION_PKG + "Spatial");
  public static final StepID ISEARCH = new StepID("ISEARCH", OPTION_PKG + "UltraSearch");
  public static final StepID OMS = new StepID("OMS", OPTION_PKG + "LabelSecurity");
  public static final StepID SAMPLE_SCHEMA = new StepID("SAMPLE_SCHEMA", OPTION_PKG + "SampleSchema");
  public static final StepID EM_REPOSITORY = new StepID("EM_REPOSITORY", OPTION_PKG + "EMRepository");
  public static final StepID APEX = new StepID("APEX", OPTION_PKG + "APEX");
  public static final StepID OWB = new StepID("OWB", OPTION_PKG + "OWB");
  public static final StepID DV = new StepID("DV", OPTION_PKG + "DatabaseVault");
  public static final StepID NET_EXTENSIONS = new StepID("NET_EXTENSIONS", OPTION_PKG + "NetExtensions");

  private final String m_id;
  private final String m_stepClass;

  protected StepID(String id, String stepClass)
  {
    m_id = id;
    m_stepClass = stepClass;
    synchronized (s_ids)
    {
      s_ids.put(id, this);
    }
  }

  /**
   * The class that implements or describes the step.
   */
  public String getStepClass()
  {
    return m_stepClass;
  }

  /**
   * The step ID of that name, or null.
   */
  public static StepID getStepID(String id)
  {
    synchronized (s_ids)
    {
      return s_ids.get(id);
    }
  }

  public String toString()
  {
    return m_id;
  }
}

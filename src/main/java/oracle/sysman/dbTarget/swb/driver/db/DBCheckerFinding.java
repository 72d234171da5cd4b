/*
 * Holds one checker finding as built from the values passed to the constructor, turning the
 * textual status and priority into numeric codes once at construction. Child findings are attached
 * afterwards through addChild, while the child count is kept exactly as passed in, so the two are
 * not tied together. Target name and type are not constructor inputs and stay null until their
 * setters are called.
 */
package oracle.sysman.dbTarget.swb.driver.db;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swb.IDiagCheckerFinding;
import oracle.sysman.emSDK.swb.drivers.core.CoreCheckerFinding;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class DBCheckerFinding
  extends CoreCheckerFinding
{
  /** Strings that denote the finding status **/
  public static final String STATUS_STRING_OPEN     = "OPEN";
  public static final String STATUS_STRING_CLOSED   = "CLOSED";

  /** Strings that denote the finding priority **/
  public static final String PRIORITY_STRING_CRITICAL   = "CRITICAL";
  public static final String PRIORITY_STRING_HIGH       = "HIGH";
  public static final String PRIORITY_STRING_LOW        = "LOW";

  private long      m_findingId;
  private long      m_runId;
  private long      m_parentId;
  private int       m_childCount;
  /**
   * Numeric status code: 1 for OPEN, 3 for CLOSED, and left at 0 for any other status string.
   */
  private int       m_status;
  /**
   * Numeric priority code: 3 for CRITICAL, 2 for HIGH, 1 for LOW, and left at 0 for any other
   * priority string.
   */
  private int       m_priority;
  private long      m_incidentId;
  private String    m_name;
  private String    m_type;
  private String    m_className;
  private String    m_description;
  private String    m_damageDesc;
  private Timestamp m_timeDetected;
  private String    m_targetName;
  private String    m_targetType;
  private List<IDiagCheckerFinding> m_children;

  public DBCheckerFinding(
    long findingId,
    long runId,
    String name,
    long parentId,
    int childCount,
    String priority,
    String status,
    String type,
    String className,
    String description,
    String damageDesc,
    Timestamp timeDetected,
    long incidentId
  )
  {
    // Always starts empty, even when childCount is greater than zero; children only appear through
    // addChild.
    m_children        =   new ArrayList<IDiagCheckerFinding>();

    m_findingId       =   findingId;
    m_runId           =   runId;
    m_name            =   name;
    m_parentId        =   parentId;
    m_childCount      =   childCount;
    m_type            =   type;
    m_className       =   className;
    m_description     =   description;
    m_damageDesc      =   damageDesc;
    m_timeDetected    =   timeDetected;
    m_incidentId      =   incidentId;

    // Set the finding status
    if (STATUS_STRING_OPEN.equals(status.toUpperCase(NLSUtil.getClientLocale())) )
    {
      // Status and priority are upper-cased with the client locale before matching, so "open" also
      // yields 1; a null status or priority throws NullPointerException here.
      m_status      =   1;
    }
    if (STATUS_STRING_CLOSED.equals(status.toUpperCase(NLSUtil.getClientLocale())) )
    {
      m_status      =   3;
    }
    // Set the finding priority
    if (PRIORITY_STRING_CRITICAL.equals(priority.toUpperCase(NLSUtil.getClientLocale())) )
    {
      m_priority    =   3;
    }
    if (PRIORITY_STRING_HIGH.equals(priority.toUpperCase(NLSUtil.getClientLocale())) )
    {
      m_priority    =   2;
    }
    if (PRIORITY_STRING_LOW.equals(priority.toUpperCase(NLSUtil.getClientLocale())) )
    {
      m_priority    =   1;
    }
  }

  // ------------ Finding accessors follow ---------------

  @Override
  public long getFindingId()
  {
    return m_findingId;
  }

  public long getRunId()
  {
    return m_runId;
  }

  public long getIncidentId()
  {
    return m_incidentId;
  }

  public long getParentId()
  {
    return m_parentId;
  }

  public String getName()
  {
    return m_name;
  }

  public String getClassName()
  {
    return m_className;
  }

  public String getType()
  {
    return m_type;
  }

  /**
   * Null until setTargetName is called.
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getDescription()
  {
    return m_description;
  }

  public String getDamageDescription()
  {
    return m_damageDesc;
  }

  public Timestamp getTimeDetected()
  {
    return m_timeDetected;
  }

  public int getStatus()
  {
    return m_status;
  }

  public int getPriority()
  {
    return m_priority;
  }

  /**
   * Returns the count given to the constructor, not the size of getChildren(); for example, a
   * finding built with childCount 2 reports 2 even before any addChild call.
   */
  public int getChildrenCount()
  {
    return m_childCount;
  }

  /**
   * Returns the internal list itself, so later addChild calls are visible to anyone holding it.
   */
  public List<IDiagCheckerFinding> getChildren()
  {
    return m_children;
  }

  public void addChild(
    IDiagCheckerFinding finding
  )
  {
    m_children.add(finding);
  }
} // end of DBCheckerFinding class

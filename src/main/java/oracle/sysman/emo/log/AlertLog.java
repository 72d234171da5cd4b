/*
 * Reads and edits a target's alert log monitoring settings: the critical and warning thresholds on
 * the genericErrStack column and the ignorePattern item property. It does this through a remote
 * agent client and mirrors each edit into a repository through PL/SQL calls. A caller sets the
 * agent URL, the version and the values through the setters, then calls applyProperties to push
 * them or revertProperties to reload them from the agent. Which grouping and statement names are
 * used depends on whether the target type is OSM_INSTANCE and whether m_version compares at or
 * above 11.0. Applying edits both the plain and the dedup collections, saves the whole target
 * collection on the agent, writes to the repository, then re-queries the agent so the fields show
 * what it holds.
 */
package oracle.sysman.emo.log;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.SetCollectionException;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emo.adm.DBMonitoringObject;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.xml.sax.SAXException;

/**
 * Bean-style holder for one target's alert log thresholds and ignore pattern; its fields hold the
 * last values set by the caller or read from the agent, and m_version must be set before any
 * grouping or statement name is chosen.
 */
public class AlertLog extends DBMonitoringObject
{

  /**
   * Value meaning no ignore pattern; an empty pattern makes _updateItemProperty remove an existing
   * property rather than store an empty one.
   */
  public static final String EMPTY_IGNORE_PATTERN = "";

  /**
   * Stored by the threshold setters in place of a null or empty value, so the agent and repository
   * receive this word rather than an empty threshold.
   */
  public static final String NOTDEFINED_THRESHOLD = "NotDefined";
  /**
   * Plain grouping names; the 11g form is used only for non-OSM targets at version 11.0 or later,
   * see getCollType.
   */
  private static final String ALERTLOG_ENTRIES_GROUPING_11G = "alert_log_rollup_11g";
  private static final String ALERTLOG_ENTRIES_GROUPING = "alert_log_rollup";

  /**
   * Metric collection names looked up inside a grouping; the status collection receives only the
   * ignore pattern, never thresholds.
   */
  private static final String ALERTLOGENTRIES_COLLECTION = "alertLog";

  private static final String ALERTLOGSTATUS_COLLECTION = "alertLogStatus";

  /**
   * Dedup grouping names chosen by getDedupCollType; the ASM pair below is used only for
   * OSM_INSTANCE targets.
   */
  private static final String DEDUP_ALERTLOG_ENTRIES_GROUPING_11G = "db_alertlog_coll_12";

  private static final String DEDUP_ALERTLOG_ENTRIES_GROUPING = "db_alertlog_coll_pre11";

  /**
   * Metric names inside the dedup groupings, paired with the plain alertLog and alertLogStatus
   * names.
   */
  private static final String DEDUP_ALERTLOGENTRIES_COLLECTION = "db_alert_log";

  private static final String DEDUP_ALERTLOGSTATUS_COLLECTION = "db_alert_log_status";

  /**
   * Column whose condition carries both the critical and the warning threshold.
   */
  private static final String ALERTLOGENTRIES_METRICCOLUMN = "genericErrStack";

  /**
   * Property name written both into the agent's collections and into the repository rows.
   */
  private static final String ALERTLOGENTRIES_IGNOREPATTERNPROPERTY = "ignorePattern";

  private static final String DEDUP_ALERTLOG_ENTRIES_GROUPING_ASM = "asm_alert_log_rollup";
  private static final String DEDUP_ALERTLOG_ENTRIES_GROUPING_ASM_11G = "asm_alert_log_rollup_11g";
  /**
   * Compared case-insensitively against the target type; it switches reads to the dedup collection
   * and the dedup grouping choice to the ASM names.
   */
  private static final String OSM_INSTANCE = "osm_instance";
  // Returned as part of update item properties in order to indicate that the
  // repository operation shall be to delete the property
  private static final short DELETE_ITEM_PROPERTIES = 0;

  // Returned as part of update item properties in order to indicate that the
  // repository operation shall be to update the property
  private static final short UPDATE_ITEM_PROPERTIES = 1;

  // Returned as part of update item properties in order to indicate that the
  // repository operation shall not touch the property
  private static final short IGNORE_ITEM_PROPERTIES = 2;

  // Category for logger
  private static final Category s_log = Category.getInstance("emo.log.alertlog");

  // PL/SQL command to update thresholds
  private static final String SYNC_THRESHOLD = "BEGIN mgmt_monitoring.set_threshold(?, ?, " + "'alertLog', 'genericErrStack', " + "'alert_log_rollup', ' ', 0, ?, ?, ' '); " + "END;";
  /**
   * Same call as SYNC_THRESHOLD but for the db_alert_log metric in the pre-11 dedup grouping; its
   * four placeholders are bound in the same order: target type, target name, critical, warning.
   */
  private static final String DEDUP_SYNC_THRESHOLD = "BEGIN mgmt_monitoring.set_threshold(?, ?, " + "'db_alert_log', 'genericErrStack', " + "'db_alertlog_coll_pre11', ' ', 0, ?, ?, ' '); " + "END;";

  /**
   * Variants for version 11.0 and later and for OSM_INSTANCE targets; _syncThreshold picks one
   * plain and one dedup statement from these.
   */
  private static final String SYNC_THRESHOLD_11g = "BEGIN mgmt_monitoring.set_threshold(?, ?, " + "'alertLog', 'genericErrStack', " + "'alert_log_rollup_11g', ' ', 0, ?, ?, ' '); " + "END;";
  private static final String DEDUP_SYNC_THRESHOLD_11g = "BEGIN mgmt_monitoring.set_threshold(?, ?, " + "'db_alert_log', 'genericErrStack', " + "'db_alertlog_coll_12', ' ', 0, ?, ?, ' '); " + "END;";
  private static final String DEDUP_SYNC_THRESHOLD_ASM = "BEGIN mgmt_monitoring.set_threshold(?, ?, " + "'db_alert_log', 'genericErrStack', " + "'asm_alert_log_rollup', ' ', 0, ?, ?, ' '); " + "END;";
  private static final String DEDUP_SYNC_THRESHOLD_ASM_11G = "BEGIN mgmt_monitoring.set_threshold(?, ?, " + "'db_alert_log', 'genericErrStack', " + "'asm_alert_log_rollup_11g', ' ', 0, ?, ?, ' '); " + "END;";

  // PL/SQL command to update ignore pattern
  private static final String ADD_UPDATE_COLL_ITEM_PROPERTY = "DECLARE " + "l_target_type mgmt_targets.target_type%TYPE := ?; " + "l_target_name mgmt_targets.target_name%TYPE := ?; " + "l_metric_name mgmt_metrics.metric_name%TYPE := ?; " +
  "l_coll_name VARCHAR2(64) := ?; " + "l_property_name VARCHAR2(64) := ?; " + "l_property_value VARCHAR2(4000) := ?; " + "l_object_guid RAW(16); " + "l_metric_guid RAW(16); " + "BEGIN " + "l_object_guid := MGMT_TARGET.get_target_guid(" + "target_type_in => l_target_type, " + "target_name_in => l_target_name); " + "l_metric_guid := MGMT_METRIC.get_metric_guid_for_target(" + "p_target_type => l_target_type, " + "p_target_name => l_target_name, " + "p_metric_name => l_metric_name); " + "GC_COLLECTION.add_coll_item_property( " + "p_object_guid    => l_object_guid, " + "p_metric_guid    => l_metric_guid, " + "p_coll_name      => l_coll_name, " + "p_object_type    => MGMT_GLOBAL.G_OBJECT_TYPE_TARGET, " + "p_property_name  => l_property_name, " + "p_property_value => l_property_value); " + "END;";

  /**
   * Resolves the target and metric GUIDs the same way as the add/update block but removes the
   * property by name, so it takes five placeholders instead of six.
   */
  private static final String DELETE_COLL_ITEM_PROPERTY = "DECLARE " + "l_target_type mgmt_targets.target_type%TYPE := ?; " + "l_target_name mgmt_targets.target_name%TYPE := ?; " + "l_metric_name mgmt_metrics.metric_name%TYPE := ?; " +
  "l_coll_name VARCHAR2(64) := ?; " + "l_property_name VARCHAR2(64) := ?; " + "l_object_guid RAW(16); " + "l_metric_guid RAW(16); " + "BEGIN " + "l_object_guid := MGMT_TARGET.get_target_guid(" + "target_type_in => l_target_type, " + "target_name_in => l_target_name); " + "l_metric_guid := MGMT_METRIC.get_metric_guid_for_target(" + "p_target_type => l_target_type, " + "p_target_name => l_target_name, " + "p_metric_name => l_metric_name); " + "GC_COLLECTION.delete_coll_item_property(" + "p_object_guid   => l_object_guid, " + "p_metric_guid   => l_metric_guid, " + "p_coll_name     => l_coll_name, " + "p_property_name => l_property_name); " + "END;";

  public AlertLog()
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Instantiating bean");

  } // AlertLog()

  /**
   * Returns the customize text, so the generic header and getCustomizeHeader always show the same
   * localized string.
   */
  @Override
  public String getHeader() // NO I18N
  {
    return getCustomizeHeader();
  }

  public String getEntriesHeader()  // NO I18N
  {
    // The bundle is looked up on each call with the current locale, so a locale change takes
    // effect on the next call; a missing key makes getString throw MissingResourceException.
    ResourceBundle rb =
          ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("ALERTLOG_ENTRIES_HEADER");
  }

  public String getCustomizeHeader()  // NO I18N
  {
    ResourceBundle rb =
        ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    return rb.getString("ALERTLOG_ENTRIES_CUSTOMIZE");
  }

  /**
   * OSM_INSTANCE always gets alert_log_rollup regardless of version; other targets get
   * alert_log_rollup_11g when m_version compares at or above 11.0. For example version 10.2 gives
   * alert_log_rollup and 11.2 gives alert_log_rollup_11g.
   */
  private String getCollType(String targetType)
  {
    String coll_type = ALERTLOG_ENTRIES_GROUPING;
    
    if (OSM_INSTANCE.equalsIgnoreCase(targetType))
    {
      return coll_type;
    }
    else
    {
      if (VersionUtil.compareVersion(m_version, "11.0") >= 0)
      {
        coll_type = ALERTLOG_ENTRIES_GROUPING_11G;
      }
      else
      {
        coll_type = ALERTLOG_ENTRIES_GROUPING;
      }
    }
    return coll_type;
  }
  
  /**
   * Uses the same version test as getCollType but with separate ASM names for OSM_INSTANCE: an
   * OSM_INSTANCE at 11.1 gets asm_alert_log_rollup_11g, another target at 10.2 gets
   * db_alertlog_coll_pre11, and one at 12.1 gets db_alertlog_coll_12.
   */
  private String getDedupCollType(String targetType)
  {
    if (OSM_INSTANCE.equalsIgnoreCase(targetType))
    {
      if (VersionUtil.compareVersion(m_version, "11.0") >= 0)
      {
        return DEDUP_ALERTLOG_ENTRIES_GROUPING_ASM_11G;
      }
      
      return DEDUP_ALERTLOG_ENTRIES_GROUPING_ASM;
    }
    
    String coll_type = DEDUP_ALERTLOG_ENTRIES_GROUPING;
    if (VersionUtil.compareVersion(m_version, "11.0") >= 0)
    {
      coll_type = DEDUP_ALERTLOG_ENTRIES_GROUPING_11G;
    }
    else
    {
      coll_type = DEDUP_ALERTLOG_ENTRIES_GROUPING;
    }
    return coll_type;
  }
  
  public String getEmdURL()
  {
    return m_emdURL;

  } // getEmdURL()

  /**
   * Rejects null and empty URLs because applyProperties and revertProperties build the agent
   * client from this field.
   */
  public void setEmdURL(String emdURL)
  {
    if ((emdURL == null) || (emdURL.length() == 0))
      throw new IllegalArgumentException("The emd URL is invalid.");

    if (s_log.isDebugEnabled())
      s_log.debug("emd URL := " + emdURL);

    m_emdURL = emdURL;

  } // setEmdURL(...)

  public String getExtTargetName()
  {
    return m_extTargetName;

  } // getExtTargetName()

  public void setExtTargetName(String extTargetName)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("External target name := " + extTargetName);
    m_extTargetName = extTargetName;

  } // setExtTargetName(...)

  public String getExtTargetType()
  {
    return m_extTargetType;

  } // getExtTargetType()

  public void setExtTargetType(String extTargetType)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("External target type := " + extTargetType);
    m_extTargetType = extTargetType;

  } // setExtTargetType(...)

  /**
   * True while revertProperties runs or after its agent query threw, since the flag is set before
   * the query and cleared only after the query returns.
   */
  public Boolean getQueryFailed()
  {
    return new Boolean(m_queryFailed);

  } // getQueryFailed()

  public String getCriticalThreshold()
  {
    return m_criticalThreshold;

  } // getCriticalThreshold()

  public void setCriticalThreshold(String criticalThreshold)
  {
    // Null or empty becomes NOTDEFINED_THRESHOLD, so this setter never stores an empty threshold;
    // any other value is kept exactly as given, without trimming.
    String threshold = ((criticalThreshold != null) && (criticalThreshold.length() != 0)) ? criticalThreshold : NOTDEFINED_THRESHOLD;

    if (s_log.isDebugEnabled())
      s_log.debug("Critical threshold := " + threshold);

    m_criticalThreshold = threshold;

  } // setCriticalThreshold(...)

  public String getWarningThreshold()
  {
    return m_warningThreshold;

  } // getWarningThreshold()

  public void setWarningThreshold(String warningThreshold)
  {
    String threshold = ((warningThreshold != null) && (warningThreshold.length() != 0)) ? warningThreshold : NOTDEFINED_THRESHOLD;

    if (s_log.isDebugEnabled())
      s_log.debug("Warning threshold := " + threshold);

    m_warningThreshold = threshold;

  } // setWarningThreshold(...)

  public String getIgnorePattern()
  {
    return m_ignorePattern;

  } // getIgnorePattern()

  public void setIgnorePattern(String ignorePattern)
  {
    // Null becomes the empty pattern and other values are trimmed, so "  abc " is stored as "abc"
    // and an all-blank string becomes empty, which on apply deletes the property.
    String pattern = (ignorePattern == null) ? EMPTY_IGNORE_PATTERN : ignorePattern.trim();

    if (s_log.isDebugEnabled())
      s_log.debug("Ignore pattern := " + pattern);

    m_ignorePattern = pattern;

  } // setIgnorePattern(...)

  /**
   * Pushes the current fields to the agent at m_emdURL and, when reposConn is non-null, to the
   * repository; afterwards the fields hold what the agent returns.
   */
  public void applyProperties(Connection reposConn) throws CommException, SAXException, NoSuchTargetException, SetCollectionException, SQLException
  {
    _updateAlertLogCollection(EMDClient.createRemoteEMDClient(m_emdURL), reposConn);

  } // applyProperties()

  // Instead of reverting the modifications, the properties
  // are refreshed with the content of the EMD.
  public void revertProperties() throws CommException, NoSuchTargetException
  {
    // Clearing the fields first means a failed query leaves null thresholds, an empty pattern and
    // m_queryFailed true, instead of stale values.
    m_queryFailed = true;
    m_criticalThreshold = null;
    m_warningThreshold = null;
    m_ignorePattern = EMPTY_IGNORE_PATTERN;

    _queryAlertLogCollection(EMDClient.createRemoteEMDClient(m_emdURL));

    m_queryFailed = false;

  } // revertProperties()

  /**
   * Nothing is read from the connection here; the state comes from the setters and from querying
   * the agent.
   */
  @Override
  protected void init(EMConnection cxn) throws Exception
  {
  } // init()

  /**
   * OSM_INSTANCE targets are read from the dedup db_alert_log collection and other targets from
   * the plain alertLog collection, each inside the grouping named by the matching selection
   * method.
   */
  private void _queryAlertLogCollection(EMDClient emd) throws CommException, NoSuchTargetException
  {
    String targetName = getTargetName();
    String targetType = getTargetType();

    if (s_log.isInfoEnabled())
      s_log.info("Querying alertLog collection of " + targetType + " target " + targetName);

    // Retrieve the alert log collection from the emd
    CollectionItem alertLogCollectionBundle;
    MetricColl alertLogCollection;
    Condition eventTest;
    if (OSM_INSTANCE.equalsIgnoreCase(getTargetType()))
    {
      alertLogCollectionBundle = emd.getCollectionItem(targetType, targetName, getDedupCollType(targetType));
      alertLogCollection = alertLogCollectionBundle.getMetricColl(DEDUP_ALERTLOGENTRIES_COLLECTION);
      
    }
    else {
      alertLogCollectionBundle = emd.getCollectionItem(targetType, targetName, getCollType(targetType));
      alertLogCollection = alertLogCollectionBundle.getMetricColl(ALERTLOGENTRIES_COLLECTION);
    }

    // Extract the thresholds
    eventTest = _queryEventTestOf(alertLogCollection, ALERTLOGENTRIES_METRICCOLUMN);
    // Both thresholds come from the condition on genericErrStack; the status collections are not
    // read back.
    m_criticalThreshold = eventTest.getCritical();
    m_warningThreshold = eventTest.getWarning();

    // Extract the item properties
    m_ignorePattern = _queryItemProperty(alertLogCollection, ALERTLOGENTRIES_IGNOREPATTERNPROPERTY);

  } // _queryAlertLogCollection(...)

  /**
   * Scans the conditions in order and returns the first Condition whose column name matches;
   * entries of other types are skipped, and null is returned when nothing matches.
   */
  private Condition _queryEventTestOf(MetricColl coll, String metricColumn)
  {
    Condition eventTest = null;

    // Find the condition on the given metric column
    Vector conditions = coll.getConditions();
    for (int condI = 0; condI < conditions.size(); condI++)
    {
      Object cond = conditions.elementAt(condI);
      if ((cond instanceof Condition) && metricColumn.equals(((Condition) cond).getColumnName()))
      {
        eventTest = (Condition) cond;
        break;
      }
    }

    return eventTest;

  } // _queryEventTestOf(...)

  /**
   * A missing property reads as the empty pattern, the same value setIgnorePattern stores for
   * null.
   */
  private String _queryItemProperty(MetricColl coll, String propertyName)
  {
    ItemProperty property = coll.getItemProperty(propertyName);

    return (property == null) ? EMPTY_IGNORE_PATTERN : property.getValue();

  } // _queryItemProperty(...)

  /**
   * Edits the agent's active target collection in memory, saves it once, then writes to the
   * repository; because the save comes first, the repository is written only after the agent has
   * accepted the collection.
   */
  private void _updateAlertLogCollection(EMDClient emd, Connection reposConn) throws CommException, SAXException, NoSuchTargetException, SetCollectionException, SQLException
  {
    
    String targetName = getTargetName();
    String targetType = getTargetType();

    if (s_log.isInfoEnabled())
      s_log.info("Updating alertLog collection at " + targetType + " target " + targetName);

    // The target properties (thresholds, item property) are updated as follows:
    //
    // 1. Retrieve the target collection associated to the target
    // 2. Retrieve the item collections from the target collection
    // 3. Retrieve the metric collections from the item collections
    // 4. Set the new target property values
    // 5. Save the target collection in the emd
    // 6. Persist the values in the repository

    // Retrieve the target collection associated to the target
    TargetCollection targetCollection = emd.getActiveTargetCollection(targetType, targetName);

    // Retrieve item collection from the target collection
    CollectionItem alertLogCollectionBundle = targetCollection.getCollectionItem(getCollType(targetType));
    // Both groupings are edited for every target, so the same thresholds and pattern reach the
    // plain and the dedup metrics.
    CollectionItem dedupAlertLogCollectionBundle = targetCollection.getCollectionItem(getDedupCollType(targetType));

    // Retrieve the alertLog and alertLogStatus collections from the item collection
    MetricColl alertLogCollection = alertLogCollectionBundle.getMetricColl(ALERTLOGENTRIES_COLLECTION);

    MetricColl dedupAlertLogCollection = dedupAlertLogCollectionBundle.getMetricColl(DEDUP_ALERTLOGENTRIES_COLLECTION);

    // The status collections take only the ignore pattern, never the thresholds.
    MetricColl alertLogStatusCollection = alertLogCollectionBundle.getMetricColl(ALERTLOGSTATUS_COLLECTION);

    MetricColl dedupAlertLogStatusCollection = dedupAlertLogCollectionBundle.getMetricColl(DEDUP_ALERTLOGSTATUS_COLLECTION);
    
    // Update thresholds
    _updateThresholds(_queryEventTestOf(alertLogCollection, ALERTLOGENTRIES_METRICCOLUMN), m_criticalThreshold, m_warningThreshold);
    
    // The dedup condition receives the same critical and warning values as the plain one.
    _updateThresholds(_queryEventTestOf(dedupAlertLogCollection, ALERTLOGENTRIES_METRICCOLUMN), m_criticalThreshold, m_warningThreshold);
    
    // Update item properties of alertLog
    short updateEntryProperty = _updateItemProperty(alertLogCollection, ALERTLOGENTRIES_IGNOREPATTERNPROPERTY, m_ignorePattern);

    // Update item properties of alertLogStatus
    short updateStatusProperty = _updateItemProperty(alertLogStatusCollection, ALERTLOGENTRIES_IGNOREPATTERNPROPERTY, m_ignorePattern);

    // Update item properties of the dedup alert log
    short updateDedupEntryProperty = _updateItemProperty(dedupAlertLogCollection, ALERTLOGENTRIES_IGNOREPATTERNPROPERTY, m_ignorePattern);

    // Update item properties of the dedup alert log status
    short updateDedupStatusProperty = _updateItemProperty(dedupAlertLogStatusCollection, ALERTLOGENTRIES_IGNOREPATTERNPROPERTY, m_ignorePattern);

    // Save the target collection in the emd
    emd.saveTargetCollection(targetCollection);

    // Synchronize the thresholds with the repository
    _syncThreshold(reposConn);

    // Persist the ignore pattern in the repository
    if (updateEntryProperty == DELETE_ITEM_PROPERTIES && updateDedupEntryProperty == DELETE_ITEM_PROPERTIES)
    {
      // The repository is changed only when the plain and dedup results agree. Both get the same
      // value, so a non-empty pattern gives UPDATE for both. An empty one gives DELETE only where
      // the property existed, so if one collection had it and the other did not (DELETE and
      // IGNORE), no repository call is made.
      _deleteIgnorePattern(reposConn, ALERTLOGENTRIES_COLLECTION, getCollType(targetType));
      _deleteIgnorePattern(reposConn, DEDUP_ALERTLOGENTRIES_COLLECTION, getDedupCollType(targetType));
    }
    else
    if (updateEntryProperty == UPDATE_ITEM_PROPERTIES && updateDedupEntryProperty == UPDATE_ITEM_PROPERTIES)
    {  
      // Each call binds the metric name, its grouping and the current m_ignorePattern.
      _addUpdateIgnorePattern(reposConn, ALERTLOGENTRIES_COLLECTION, getCollType(targetType));
      _addUpdateIgnorePattern(reposConn, DEDUP_ALERTLOGENTRIES_COLLECTION, getDedupCollType(targetType));
    }

    if (updateStatusProperty == DELETE_ITEM_PROPERTIES && updateDedupStatusProperty == DELETE_ITEM_PROPERTIES)
    {
      // The status collections follow the same agreement rule, independently of the entry
      // collections.
      _deleteIgnorePattern(reposConn, ALERTLOGSTATUS_COLLECTION, getCollType(targetType));
      _deleteIgnorePattern(reposConn, DEDUP_ALERTLOGSTATUS_COLLECTION, getDedupCollType(targetType));
    }
    else
    if (updateStatusProperty == UPDATE_ITEM_PROPERTIES && updateDedupStatusProperty == UPDATE_ITEM_PROPERTIES)
    { 
      _addUpdateIgnorePattern(reposConn, ALERTLOGSTATUS_COLLECTION, getCollType(targetType));
      _addUpdateIgnorePattern(reposConn, DEDUP_ALERTLOGSTATUS_COLLECTION, getDedupCollType(targetType));
    }

    // Refresh the properties from the emd
    _queryAlertLogCollection(emd);

  } // _updateAlertLogCollection(...)

  /**
   * Sets critical before warning; a SAXException from the critical value is logged and rethrown,
   * leaving the warning value unchanged.
   */
  private void _updateThresholds(Condition eventTest, String criticalThreshold, String warningThreshold) throws SAXException
  {
    try
    {
      eventTest.setCritical(criticalThreshold);
    }
    catch (SAXException saxe)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error(saxe.getMessage() + " setting critical threshold to " + criticalThreshold);

      throw saxe;
    }
    eventTest.setWarning(warningThreshold);

  } // _updateThresholds(...)

  /**
   * Returns which repository action mirrors the edit. A non-empty value creates the property if
   * absent and sets it (UPDATE). An empty or null value removes an existing property (DELETE). An
   * empty value with no property changes nothing (IGNORE). For example, "abc" on a collection
   * lacking ignorePattern adds it and returns UPDATE.
   */
  private short _updateItemProperty(MetricColl coll, String propertyName, String propertyValue) throws SAXException
  {
    short updateRepos = IGNORE_ITEM_PROPERTIES;

    try
    {
      ItemProperty property = coll.getItemProperty(propertyName);

      if (propertyValue != null && propertyValue.length() > 0)
      {
        if (property == null)
        {
          property = new ItemProperty();
          property.setName(propertyName);
          coll.addItemProperty(property);
        }
        property.setValue(propertyValue);
        updateRepos = UPDATE_ITEM_PROPERTIES;
      }
      // Delete the property
      else if (property != null && (propertyValue == null || propertyValue.length() == 0))
      {
        coll.getItemProperties().remove(property);
        updateRepos = DELETE_ITEM_PROPERTIES;
      }
    }
    catch (SAXException saxe)
    {
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error(saxe.getMessage() + " setting item property " + propertyName + " to " + propertyValue);

      throw saxe;
    }

    return updateRepos;

  } // _updateItemProperty(...)

  /**
   * Runs two PL/SQL calls, one for the plain metric and one for the dedup metric, each binding
   * target type, target name, critical and warning in placeholder order; a null connection skips
   * both.
   */
  private void _syncThreshold(Connection connection) throws SQLException
  {
    if (connection == null)
      return;

    // Update alertLog threshold
    CallableStatement stmt = null;
    try
    {
      String sql = SYNC_THRESHOLD;
      if (VersionUtil.compareVersion(m_version, "11.0") >= 0)
      {
        sql = SYNC_THRESHOLD_11g;
      }
      
      // For OSM_INSTANCE this overrides the version choice, matching getCollType, which returns
      // alert_log_rollup for that type at every version.
      if (OSM_INSTANCE.equalsIgnoreCase(getTargetType()))
      {
        sql = SYNC_THRESHOLD;
      }
      
      stmt = connection.prepareCall(sql);

      // Bind parameters
      int col = 0;
      stmt.setString(++col, getTargetType());
      stmt.setString(++col, getTargetName());
      stmt.setString(++col, getCriticalThreshold());
      stmt.setString(++col, getWarningThreshold());

      stmt.execute();
    }
    finally
    {
      // The first statement is closed before the variable is reused for the dedup call.
      JDBCUtil.close(stmt);
    }
    
    // Update thresholds for dedup alert log type
    try
    {
      String sql = DEDUP_SYNC_THRESHOLD;
      if (VersionUtil.compareVersion(m_version, "11.0") >= 0)
      {
        sql = DEDUP_SYNC_THRESHOLD_11g;
      }
      
      // OSM_INSTANCE uses the ASM grouping statements, again split on version 11.0, matching
      // getDedupCollType.
      if (OSM_INSTANCE.equalsIgnoreCase(getTargetType()))
      {
        if (VersionUtil.compareVersion(m_version, "11.0") >= 0)
        {
          sql = DEDUP_SYNC_THRESHOLD_ASM_11G;
        }
        else
        {
          sql = DEDUP_SYNC_THRESHOLD_ASM;
        }
      }
      
      stmt = connection.prepareCall(sql);

      // Bind parameters
      int col = 0;
      stmt.setString(++col, getTargetType());
      stmt.setString(++col, getTargetName());
      stmt.setString(++col, getCriticalThreshold());
      stmt.setString(++col, getWarningThreshold());

      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

  } // _syncThreshold(...)

  /**
   * Adds or overwrites the ignorePattern property for one metric and grouping in the repository;
   * the PL/SQL block first resolves the target and metric GUIDs from type, name and metric name. A
   * null connection skips it.
   */
  private void _addUpdateIgnorePattern(Connection connection, String metricName, String collName) throws SQLException
  {
    if (connection == null)
      return;

    CallableStatement stmt = null;
    try
    {
      stmt = connection.prepareCall(ADD_UPDATE_COLL_ITEM_PROPERTY);

      // Bind parameters
      int col = 0;
      stmt.setString(++col, getTargetType());
      stmt.setString(++col, getTargetName());
      stmt.setString(++col, metricName);
      stmt.setString(++col, collName);
      stmt.setString(++col, ALERTLOGENTRIES_IGNOREPATTERNPROPERTY);
      stmt.setString(++col, getIgnorePattern());

      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

  } // _addUpdateIgnorePattern(...)

  /**
   * Removes the ignorePattern property for one metric and grouping, with the same GUID lookup and
   * the same null-connection skip as the add path.
   */
  private void _deleteIgnorePattern(Connection connection, String metricName, String collName) throws SQLException
  {
    if (connection == null)
      return;

    CallableStatement stmt = null;
    try
    {
      stmt = connection.prepareCall(DELETE_COLL_ITEM_PROPERTY);

      // Bind parameters
      int col = 0;
      stmt.setString(++col, getTargetType());
      stmt.setString(++col, getTargetName());
      stmt.setString(++col, metricName);
      stmt.setString(++col, collName);
      stmt.setString(++col, ALERTLOGENTRIES_IGNOREPATTERNPROPERTY);

      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

  } // _deleteIgnorePattern(...)

  private String m_emdURL; // URL of the agent for the target
  private String m_extTargetName;
  private String m_extTargetType;
  /**
   * Starts empty, so applying a fresh bean whose pattern was never set deletes any existing
   * ignorePattern property.
   */
  private String m_ignorePattern = EMPTY_IGNORE_PATTERN;
  private boolean m_queryFailed;
  private String m_criticalThreshold; // Last value of critical threshold
  private String m_warningThreshold; // Last value for warning threshold
  /**
   * Compared against 11.0 by every grouping and statement selection; set it through setVersion
   * before applying or reverting.
   */
  private String m_version;

  public void setVersion(String version)
  {
    m_version = version;
  }

}

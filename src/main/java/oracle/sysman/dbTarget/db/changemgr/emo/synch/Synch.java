package oracle.sysman.dbTarget.db.changemgr.emo.synch;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.AbsTwoSourceWizBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCredentials;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCreds;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecifyScope;
import oracle.sysman.dbTarget.db.changemgr.emo.job.JobHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.job.JobUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * Wizard bean of "Create Schema Synchronization" and "Synchronize Again".
 * <p>
 * A synchronization makes the definitions of a set of objects in the
 * destination database the same as in the source, which is a database, a
 * baseline version or a change plan. The wizard steps are: 1 source,
 * 2 destination, 3 objects (scope and schema map), 4 rules (options), 5 mode
 * (interactive or unattended), 6 job, 7 review. A synchronization launched
 * from a configuration comparison only has source, destination, job and
 * review (steps 1 to 4). "Synchronize Again" starts at the mode step of an
 * existing synchronization.
 * <p>
 * In this bean "1" is the source and "2" the destination; schema map rows
 * hold the source schema as "schema1" and the destination schema as
 * "schema2".
 */
public class Synch extends AbsTwoSourceWizBean
{
  public static final Category s_log = Category.getInstance(Synch.class);

  // steps
  public static final int SOURCE_STEP = 1;
  public static final int DESTINATION_STEP = 2;
  public static final int OBJECTS_STEP = 3;
  public static final int RULES_STEP = 4;
  public static final int MODE_STEP = 5;
  public static final int JOB_STEP = 6;
  public static final int REVIEW_STEP = 7;

  // steps of a synchronization launched from a configuration comparison
  public static final int CONFIG_COMPARE_JOB_STEP = 3;
  public static final int CONFIG_COMPARE_REVIEW_STEP = 4;

  // synchronization modes
  public static final String INTERACTIVE_MODE = "INTERACTIVE_MODE";
  public static final String UNATTENDED_MODE = "UNATTENDED_MODE";

  /** Check boxes of the rules page; unchecked boxes are absent from the request. */
  public static final String[] S_SYNCH_OPTION_CKBOXNAMES = {
    "ignoreTbsp", "ignorePhysical", "reportNameDiff", "logicalSQL", "ignoreTblColNum",
    "ignoreAllPartitioning", "ignorePartition", "dropDestinationOnly", "copyData"
  };

  /** Schemas a synchronization must not change. */
  public static final String[] s_unSupportedErrorSchemas = {
    "SYS", "SYSTEM", "SYSMAN", "MGMT_VIEW", "DBSNMP", "XDB", "XS$NULL", "MDSYS", "MDDATA",
    "CTXSYS", "ORDSYS", "ORDPLUGINS", "ORDDATA", "SI_INFORMTN_SCHEMA", "OLAPSYS", "WMSYS",
    "EXFSYS", "LBACSYS", "DVSYS", "DVF", "AUDSYS", "OJVMSYS", "GSMADMIN_INTERNAL",
    "SPATIAL_CSW_ADMIN_USR", "SPATIAL_WFS_ADMIN_USR", "ANONYMOUS", "FLOWS_FILES"
  };

  /** Oracle-supplied schemas a synchronization is not meant to change. */
  public static final String[] s_unSupportedWarningSchemas = {
    "OUTLN", "DIP", "ORACLE_OCM", "APPQOSSYS", "TSMSYS", "APEX_PUBLIC_USER"
  };

  private static final String s_getBaselineGuid =
    "select baseline_guid from mgmt_cm_baselines where baseline_name = ? and baseline_owner = ?";
  private static final String s_getBaselineOwner =
    "select baseline_owner from mgmt_cm_baselines where baseline_guid = hextoraw(?)";
  private static final String s_getChangePlanByName =
    "select change_plan_id, rawtohex(change_plan_guid) from mgmt$cm_change_plans " +
    "where change_plan_owner = ? and change_plan_name = ?";
  private static final String s_getChangePlanByGuid =
    "select change_plan_id, change_plan_owner, change_plan_name from mgmt$cm_change_plans " +
    "where change_plan_guid = hextoraw(?)";
  private static final String s_getChangePlanById =
    "select change_plan_owner, change_plan_name from mgmt$cm_change_plans where change_plan_id = ?";
  private static final String s_getSynch =
    "select s.synch_name, s.synch_owner, s.source_type, rawtohex(s.source_id), s.source_version, " +
    "rawtohex(s.target_id), s.change_plan_id, s.description, ss.flags " +
    "from mgmt_cm_synchronizations s, mgmt_cm_scopespecs ss " +
    "where s.synch_guid = hextoraw(?) and s.synch_ss = ss.ss_guid";
  private static final String s_getComparison =
    "select c.left_name, c.left_type, c.left_version, rawtohex(c.left_id), " +
    "c.right_name, c.right_type, rawtohex(c.right_id), ss.flags " +
    "from mgmt_cm_comparisons c, mgmt_cm_scopespecs ss " +
    "where c.comparison_guid = hextoraw(?) and c.comparison_ss = ss.ss_guid";
  private static final String s_getSchemaMap =
    "select left_schema, right_schema from mgmt_cm_schema_maps where owner_id = hextoraw(?)";
  private static final String s_getTargetName =
    "select target_name, target_type from mgmt_targets where target_guid = hextoraw(?)";
  private static final String s_getDestinationProperties =
    "select host.target_name, h.property_value, s.property_value, sn.property_value " +
    "from mgmt_targets host, mgmt_targets db, mgmt_target_properties h, " +
    "mgmt_target_properties s, mgmt_target_properties sn " +
    "where db.target_type = ? and host.target_type = 'host' and db.host_name = host.target_name " +
    "and s.target_guid = db.target_guid and sn.target_guid (+) = db.target_guid " +
    "and h.target_guid = db.target_guid and h.property_name = 'OracleHome' " +
    "and s.property_name = 'SID' and sn.property_name (+) = 'ServiceName' " +
    "and db.target_name = ?";

  private int m_stepValue = SOURCE_STEP;
  private final String m_synchDest;

  // source
  private String m_sourceType = CMUIUtils.S_COMP_DATABASE_T;
  private String m_sourceDBName = "";
  private String m_sourceTargetType = "";
  private String m_sourceCMETarget = "";
  private String m_sourceCMEType = "";
  private String m_sourceBLDisplayName = "";
  private String m_sourceBLOwner;
  private int m_sourceVersion = 0;
  private String m_sourceId;
  private boolean m_sourceCaptureFirst = false;
  private String m_sourceCPName = "";       // OWNER:NAME
  private int m_changePlanId = 0;

  // destination
  private String m_destinationDBName = "";
  private String m_destinationTargetType = "";
  private String m_destinationCMETarget = "";
  private String m_destinationCMEType = "";
  private String m_destinationId;
  private String m_destinationOracleHome;
  private String m_destinationOracleSID;
  private String m_destinationTNS;

  private EMConnection m_sourceTgtConn;
  private EMConnection m_destTgtConn;

  // rules
  private boolean m_dropDestinationOnly = false;
  private boolean m_copyData = false;
  private boolean m_synchOptimizerStats = false;

  // mode and job
  private String m_synchMode = INTERACTIVE_MODE;
  private boolean m_initFromConfigCompare = false;
  private boolean m_synchAgain = false;
  private String m_synchAgainName;

  private EMCredsSegmentBean m_dbCredBean1;             // source database
  private EMCredsSegmentBean m_dbCredBean2;             // destination database
  private EMCredsSegmentBean m_destinationHostCredsBean;
  private EMCredentialReference m_destinationHostCredRef;

  public Synch(HttpServletRequest req, ServletContext sc) throws SQLException
  {
    m_request = req;
    m_context = sc;
    m_locale = req.getLocale();
    m_emUser = LoginUtil.getUserName(m_request);
    m_sourceBLOwner = m_emUser;
    m_synchDest = EMServletUtil.getConsoleServletPath(m_context) + getConsoleRelativeURI();
    m_ignoreTbsp = true;
    m_ignorePhysical = true;
    initTypeOptions();
    initEmptySchemaMapTable();
    initRemoveRowDest();
  }

  // Launch variants
  // ---------------

  /**
   * Creates a synchronization like an existing one: same sources, scope,
   * options and schema map.
   */
  public void initCreateLike(HttpServletRequest req, ServletContext sc, String synchGuid, String specGuid)
    throws SQLException
  {
    m_request = req;
    m_context = sc;
    m_guid = synchGuid;
    m_specGuid = specGuid;
    m_isCreateLike = true;
    Connection repConn = CMDBUtils.getRepConnection(m_request, m_context);
    try
    {
      loadSynch(repConn, synchGuid);
      loadSchemaMap(repConn, synchGuid);
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Synchronizes the right side of a comparison with its left side: the left
   * source becomes the source and the right database the destination; the
   * comparison's scope, options and schema map are taken over.
   */
  public void initFromComparisonGuid(HttpServletRequest req, ServletContext sc, String comparisonGuid,
                                     String specGuid)
    throws SQLException
  {
    m_request = req;
    m_context = sc;
    m_specGuid = specGuid;
    m_isCreateLike = true;
    Connection repConn = CMDBUtils.getRepConnection(m_request, m_context);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(s_getComparison);
      stmt.setString(1, comparisonGuid);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        String leftName = rs.getString(1);
        m_sourceType = rs.getString(2);
        m_sourceId = rs.getString(4);
        if (CMUIUtils.isSourceTypeBaseline(m_sourceType))
        {
          m_sourceVersion = rs.getInt(3);
          m_sourceBLOwner = queryString(repConn, s_getBaselineOwner, m_sourceId);
          m_sourceBLDisplayName = CMUIUtils.getNameWithVersion(leftName, m_sourceVersion, m_request);
        }
        else
        {
          m_sourceDBName = leftName;
          m_sourceTargetType = findTargetTypeByGuid(m_sourceId);
        }
        if (CMUIUtils.isSourceTypeDatabase(rs.getString(6)))
        {
          m_destinationDBName = rs.getString(5);
          m_destinationId = rs.getString(7);
          m_destinationTargetType = findTargetTypeByGuid(m_destinationId);
        }
        setOptionsFromFlags(rs.getInt(8));
      }
      JDBCUtil.close(rs, stmt);
      rs = null;
      stmt = null;
      loadSchemaMap(repConn, comparisonGuid);
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Synchronizes a destination with the items of a change plan.
   *
   * @param changePlanGuid the change plan's guid (hex)
   */
  public void initFromChangePlanGuid(HttpServletRequest req, ServletContext sc, String changePlanGuid)
    throws SQLException
  {
    m_request = req;
    m_context = sc;
    m_sourceType = CMUIUtils.S_COMP_CHANGE_PLAN_T;
    Connection repConn = CMDBUtils.getRepConnection(m_request, m_context);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(s_getChangePlanByGuid);
      stmt.setString(1, changePlanGuid);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        m_changePlanId = rs.getInt(1);
        m_sourceCPName = rs.getString(2) + ":" + rs.getString(3);
      }
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Synchronizes two databases found different by a configuration
   * comparison; the wizard then only has the source, destination, job and
   * review steps.
   */
  public void initFromConfigCompare(HttpServletRequest req, ServletContext sc, String sourceDBName,
                                    String destinationDBName, String sourceType, String destinationType)
  {
    m_request = req;
    m_context = sc;
    m_initFromConfigCompare = true;
    m_sourceType = CMUIUtils.S_COMP_DATABASE_T;
    m_sourceDBName = (sourceDBName == null) ? "" : sourceDBName;
    m_sourceTargetType = (sourceType == null) ? "" : sourceType;
    m_destinationDBName = (destinationDBName == null) ? "" : destinationDBName;
    m_destinationTargetType = (destinationType == null) ? "" : destinationType;
  }

  /**
   * Prepares "Synchronize Again" of an existing synchronization: a new
   * version with the same definition, starting at the mode step.
   */
  public void initSynchAgain(PageInfo pageInfo, String synchGuid, String specGuid) throws SQLException
  {
    m_request = pageInfo.getServletRequest();
    m_context = pageInfo.getServletContext();
    m_guid = synchGuid;
    m_specGuid = specGuid;
    m_synchAgain = true;
    Connection repConn = CMDBUtils.getRepConnection(m_request, m_context);
    try
    {
      loadSynch(repConn, synchGuid);
      initDestinationTargetProperties(repConn);
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    m_stepValue = MODE_STEP;
    initDestinationHostCredsBean();
    initSynchMode();
  }

  private void loadSynch(Connection repConn, String synchGuid) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(s_getSynch);
      stmt.setString(1, synchGuid);
      rs = stmt.executeQuery();
      if (!rs.next())
      {
        return;
      }
      m_synchAgainName = rs.getString(1);
      m_sourceType = rs.getString(3);
      m_sourceId = rs.getString(4);
      m_destinationId = rs.getString(6);
      m_changePlanId = rs.getInt(7);
      m_newDescription = rs.getString(8);
      int flags = rs.getInt(9);
      if (CMUIUtils.isSourceTypeBaseline(m_sourceType))
      {
        m_sourceVersion = rs.getInt(5);
        m_sourceBLOwner = queryString(repConn, s_getBaselineOwner, m_sourceId);
      }
      JDBCUtil.close(rs, stmt);
      rs = null;
      stmt = null;

      if (CMUIUtils.isSourceTypeBaseline(m_sourceType))
      {
        String blName = queryString(repConn,
                                    "select baseline_name from mgmt_cm_baselines where baseline_guid = hextoraw(?)",
                                    m_sourceId);
        m_sourceBLDisplayName = CMUIUtils.getNameWithVersion(blName, m_sourceVersion, m_request);
      }
      else if (CMUIUtils.isSourceTypeChangePlan(m_sourceType))
      {
        String[] plan = queryRow(repConn, s_getChangePlanById, Integer.valueOf(m_changePlanId));
        if (plan != null)
        {
          m_sourceCPName = plan[0] + ":" + plan[1];
        }
      }
      else
      {
        String[] target = queryRow(repConn, s_getTargetName, m_sourceId);
        if (target != null)
        {
          m_sourceDBName = target[0];
          m_sourceTargetType = target[1];
        }
      }
      String[] destination = queryRow(repConn, s_getTargetName, m_destinationId);
      if (destination != null)
      {
        m_destinationDBName = destination[0];
        m_destinationTargetType = destination[1];
      }
      m_grant = (flags & 1) == 1;
      m_initOra = (flags & 0x400) == 0x400;
      setOptionsFromFlags(flags);
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  private void loadSchemaMap(Connection repConn, String ownerGuid) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(s_getSchemaMap);
      stmt.setString(1, ownerGuid);
      rs = stmt.executeQuery();
      boolean first = true;
      while (rs.next())
      {
        if (first)
        {
          m_schemaMap = new RenderingItemList(true, 10);
          m_schemaMapDisclosed = true;
          first = false;
        }
        DictionaryData d = createNewMapEntry(rs.getString(1), rs.getString(2));
        m_schemaMap.addItem(d);
      }
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }

  private void setOptionsFromFlags(int flags)
  {
    setComparisonOptions(flags);
    m_sourceCaptureFirst = (flags & 0x200) > 0;
    m_dropDestinationOnly = SpecListDescriptors.getDestinationOnlyObjects(flags);
    m_copyData = SpecListDescriptors.getCopyData(flags);
    m_synchOptimizerStats = SpecListDescriptors.getSynchOptimizerStats(flags);
  }

  /**
   * Scope spec flags of the synchronization (the comparison options plus the
   * synchronization rules).
   */
  protected int getSynchFlags()
  {
    int flags = 0;
    if (m_ignorePhysical)
      flags += 4;
    if (m_ignoreTbsp)
      flags += 8;
    if ("BY_NAME".equals(m_matchCons))
      flags += 16;
    else if (m_reportNameDiff)
      flags += 32;
    if (m_logicalSQL)
      flags += 64;
    if (isSourceBaseline() && m_sourceCaptureFirst)
      flags += 512;
    if (m_ignoreTblColNum)
      flags += 2048;
    if (m_ignorePartition)
      flags += 4096;
    if (m_specifyScope != null && m_specifyScope.getIncludePublicSynonym())
      flags += 8192;
    if (m_ignoreAllPartitioning)
      flags += 65536;
    if (m_synchOptimizerStats)
      flags += 131072;
    if (m_dropDestinationOnly)
      flags += 262144;
    if (m_copyData && canCopyData())
      flags += 524288;
    return flags;
  }

  // Source
  // ------

  public String getSourceType()
  {
    return m_sourceType;
  }

  public void setSourceType(String type)
  {
    if (m_sourceType != null && !m_sourceType.equals(type))
    {
      m_source1Changed = true;
    }
    m_sourceType = type;
  }

  public boolean isSourceBaseline()
  {
    return CMUIUtils.isSourceTypeBaseline(m_sourceType);
  }

  public boolean getSourceDatabase()
  {
    return CMUIUtils.isSourceTypeDatabase(m_sourceType);
  }

  public boolean getSourceChangePlan()
  {
    return CMUIUtils.isSourceTypeChangePlan(m_sourceType);
  }

  public String getSourceDBName()
  {
    return CMUIUtils.getTarget(m_sourceDBName, m_sourceTargetType, m_sourceCMETarget);
  }

  public void setSourceDBName(String name)
  {
    if (getSourceDatabase() && m_sourceDBName != null && !m_sourceDBName.equals(name))
    {
      m_source1Changed = true;
    }
    m_sourceCMETarget = (m_request != null) ? m_request.getParameter("cmeTarget") : null;
    m_sourceDBName = name;
  }

  public String getSourceTargetType()
  {
    return getSourceDatabase() ? CMUIUtils.getType(m_sourceDBName, m_sourceTargetType, m_sourceCMEType)
                               : m_sourceTargetType;
  }

  public void setSourceTargetType(String type)
  {
    m_sourceTargetType = type;
    m_sourceCMEType = (m_request != null) ? m_request.getParameter("cmeType") : null;
  }

  public String getSourceBLName()
  {
    return m_sourceBLDisplayName;
  }

  public String getSourceBLOwner()
  {
    return m_sourceBLOwner;
  }

  public void setSourceBLOwner(String owner)
  {
    m_sourceBLOwner = owner;
  }

  /**
   * @param fullName baseline name and version, as NAME[version]
   */
  public void setSourceBLName(String fullName)
  {
    if (isSourceBaseline() && m_sourceBLDisplayName != null && !m_sourceBLDisplayName.equals(fullName))
    {
      m_source1Changed = true;
    }
    m_sourceBLDisplayName = fullName;
    m_sourceVersion = CMUIUtils.getVersionFromFullName(fullName, m_request);
    String name = CMUIUtils.getNameFromFullName(fullName);
    if (name == null || (name = name.trim()).length() == 0 || "null".equalsIgnoreCase(name))
    {
      m_sourceBLDisplayName = "";
      return;
    }
    if (isSourceBaseline())
    {
      Connection repConn = null;
      try
      {
        repConn = CMDBUtils.getRepConnection(m_request, m_context);
        m_sourceId = getBaselineGuid(repConn, name, m_sourceBLOwner);
      }
      catch (SQLException e)
      {
        s_log.debug("Cannot get the source baseline guid", e);
      }
      finally
      {
        JDBCUtil.close(repConn);
      }
    }
  }

  public int getSourceVersion()
  {
    return m_sourceVersion;
  }

  public String getSourceId()
  {
    return m_sourceId;
  }

  public boolean getSourceCaptureFirst()
  {
    return m_sourceCaptureFirst;
  }

  public void setSourceCaptureFirst(boolean captureFirst)
  {
    m_sourceCaptureFirst = captureFirst;
  }

  public String getSourceCPName()
  {
    return m_sourceCPName;
  }

  /**
   * @param name the change plan as OWNER:NAME
   */
  public void setSourceCPName(String name)
  {
    if (getSourceChangePlan() && m_sourceCPName != null && !m_sourceCPName.equals(name))
    {
      m_source1Changed = true;
    }
    m_sourceCPName = (name == null) ? "" : name.trim();
    m_changePlanId = 0;
  }

  public int getChangePlanId()
  {
    return m_changePlanId;
  }

  /** @return the source as the job and the repository name it */
  public String getSource()
  {
    if (isSourceBaseline())
      return CMUIUtils.getNameFromFullName(m_sourceBLDisplayName);
    if (getSourceChangePlan())
      return m_sourceCPName;
    return getSourceDBName();
  }

  public String getSourceSummaryDisplay()
  {
    if (isSourceBaseline())
      return m_sourceBLDisplayName;
    if (getSourceChangePlan())
      return m_sourceCPName;
    return getSourceDBName();
  }

  public boolean getSourceCaptureFirstDisabled()
  {
    return !isSourceBaseline();
  }

  // Destination
  // -----------

  public String getDestinationDBName()
  {
    return CMUIUtils.getTarget(m_destinationDBName, m_destinationTargetType, m_destinationCMETarget);
  }

  public void setDestinationDBName(String name)
  {
    if (m_destinationDBName != null && !m_destinationDBName.equals(name))
    {
      m_source2Changed = true;
    }
    m_destinationCMETarget = (m_request != null) ? m_request.getParameter("cmeTarget") : null;
    m_destinationDBName = name;
  }

  public String getDestinationTargetType()
  {
    return CMUIUtils.getType(m_destinationDBName, m_destinationTargetType, m_destinationCMEType);
  }

  public void setDestinationTargetType(String type)
  {
    m_destinationTargetType = type;
    m_destinationCMEType = (m_request != null) ? m_request.getParameter("cmeType") : null;
  }

  public String getDestinationOracleHome()
  {
    return m_destinationOracleHome;
  }

  public String getDestinationOracleSID()
  {
    return m_destinationOracleSID;
  }

  public String getDestinationTNS()
  {
    return m_destinationTNS;
  }

  /**
   * The target LOV of the source and destination pages puts its selection
   * here; it goes to the side of the current step.
   */
  public void setTarget(String target)
  {
    if (m_stepValue == SOURCE_STEP)
      setSourceDBName(target);
    else if (m_stepValue == DESTINATION_STEP)
      setDestinationDBName(target);
  }

  public void setType(String type)
  {
    if (m_stepValue == SOURCE_STEP)
      setSourceTargetType(type);
    else if (m_stepValue == DESTINATION_STEP)
      setDestinationTargetType(type);
  }

  public String getType()
  {
    if (m_stepValue == SOURCE_STEP)
      return getSourceTargetType();
    if (m_stepValue == DESTINATION_STEP)
      return getDestinationTargetType();
    return null;
  }

  // Connections
  // -----------

  public EMConnection getSourceTgtConnection()
  {
    return m_sourceTgtConn;
  }

  public void setSourceTgtConnection(EMConnection conn)
  {
    m_sourceTgtConn = conn;
  }

  public EMConnection getDestTgtConnection()
  {
    return m_destTgtConn;
  }

  public void setDestTgtConnection(EMConnection conn)
  {
    m_destTgtConn = conn;
  }

  // Rules
  // -----

  public boolean getDropDestinationOnly()
  {
    return m_dropDestinationOnly;
  }

  public void setDropDestinationOnly(boolean drop)
  {
    m_dropDestinationOnly = drop;
  }

  public String getDropDestinationOnlyString()
  {
    return CMUIUtils.getYesNoString(m_locale, m_dropDestinationOnly);
  }

  /** Data is copied through a database link to the source, so the source must be a database. */
  public boolean canCopyData()
  {
    return getSourceDatabase();
  }

  public boolean getCopyData()
  {
    return m_copyData;
  }

  public void setCopyData(boolean copy)
  {
    m_copyData = copy;
  }

  public void setCopyDataOption(boolean copy)
  {
    m_copyData = copy && canCopyData();
  }

  public String getCopyDataString()
  {
    return CMUIUtils.getYesNoString(m_locale, m_copyData);
  }

  public boolean getCopyDataDisabled()
  {
    return !canCopyData();
  }

  public boolean getSynchOptimizerStats()
  {
    return m_synchOptimizerStats;
  }

  public void setSynchOptimizerStats(boolean synch)
  {
    m_synchOptimizerStats = synch;
  }

  public boolean getReportNameDiff()
  {
    return m_reportNameDiff;
  }

  public void setReportNameDiff(boolean report)
  {
    m_reportNameDiff = report;
  }

  public String getReportNameDiffString()
  {
    return CMUIUtils.getYesNoString(m_locale, m_reportNameDiff);
  }

  public boolean getLogicalSQL()
  {
    return m_logicalSQL;
  }

  public boolean getShowReportNameDiff()
  {
    return "BY_DEFINITION".equals(m_matchCons);
  }

  // Mode
  // ----

  public String getSynchMode()
  {
    return m_synchMode;
  }

  public void setSynchMode(String mode)
  {
    m_synchMode = UNATTENDED_MODE.equals(mode) ? UNATTENDED_MODE : INTERACTIVE_MODE;
  }

  public boolean getInteractiveMode()
  {
    return !UNATTENDED_MODE.equals(m_synchMode);
  }

  public String getSynchModeString()
  {
    ResourceBundle rb = bundle();
    return CMUIUtils.getDisplayString(rb, getInteractiveMode() ? "INTERACTIVE_MODE_VALUE" : "UNATTENDED_MODE_VALUE");
  }

  /**
   * Prepares the mode step: a configuration-comparison synchronization runs
   * unattended, any other starts interactive unless chosen otherwise.
   */
  public void initSynchMode()
  {
    if (m_initFromConfigCompare)
    {
      m_synchMode = UNATTENDED_MODE;
    }
    else if (m_synchMode == null)
    {
      m_synchMode = INTERACTIVE_MODE;
    }
    if (m_destinationOracleHome == null)
    {
      Connection repConn = null;
      try
      {
        repConn = CMDBUtils.getRepConnection(m_request, m_context);
        initDestinationTargetProperties(repConn);
      }
      catch (SQLException e)
      {
        s_log.error(e, e);
      }
      finally
      {
        JDBCUtil.close(repConn);
      }
    }
  }

  public boolean getInitFromConfigCompare()
  {
    return m_initFromConfigCompare;
  }

  public boolean getSynchAgain()
  {
    return m_synchAgain;
  }

  /**
   * Reads the Oracle home, SID and connect descriptor of the destination,
   * which the script execution needs.
   */
  protected void initDestinationTargetProperties(Connection repConn) throws SQLException
  {
    String destination = getDestinationDBName();
    String type = getDestinationTargetType();
    if (destination == null || destination.length() == 0)
    {
      return;
    }
    ArrayList rows = executeQuery(repConn, s_getDestinationProperties, new String[] { type, destination });
    if (rows == null || rows.isEmpty())
    {
      return;
    }
    String[] row = (String[]) rows.get(0);
    m_destinationOracleHome = row[1];
    m_destinationOracleSID = row[2];
    if ("oracle_pdb".equals(type))
    {
      try
      {
        m_destinationTNS = DBConnectionUtil.getConnectDescriptor(destination, type, row[3],
                                                                 m_destinationOracleSID, repConn);
      }
      catch (InvalidArgumentException e)
      {
        s_log.error("Cannot get the connect descriptor of " + destination, e);
      }
    }
  }

  // Credentials
  // -----------

  public void initDestinationHostCredsBean()
  {
    if (m_destinationHostCredsBean != null)
    {
      return;
    }
    ResourceBundle rb = bundle();
    try
    {
      m_destinationHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("hostCred");
      m_destinationHostCredsBean.setTitle(CMUIUtils.getDisplayString(rb, "DESTINATION_HOST_CREDS"));
      m_destinationHostCredsBean.setInstruction("");
      m_destinationHostCredsBean.setAuthenticatingTargetType("host");
      m_destinationHostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_destinationHostCredsBean.setStripeName("TARGETS");
      m_destinationHostCredsBean.setAlwaysSaveNewCred(true);
      m_destinationHostCredsBean.setTarget(getDestinationDBName(), getDestinationTargetType());
      m_destinationHostCredsBean.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      s_log.error(e, e);
    }
  }

  /**
   * Keeps the host credential entered on the mode page, so the job gets it
   * after the credential beans of the job page are set up.
   */
  public void saveDestinationHostCreds()
  {
    if (m_destinationHostCredsBean != null)
    {
      try
      {
        m_destinationHostCredRef = m_destinationHostCredsBean.getCredentialReference();
      }
      catch (EMCredentialException e)
      {
        s_log.error(e, e);
      }
    }
  }

  public void initDBCredsBeans()
  {
    ResourceBundle rb = bundle();
    try
    {
      if (getSourceDatabase())
      {
        if (m_dbCredBean1 == null)
        {
          m_dbCredBean1 = EMCredentialObjectFactory.createCredsSegmentBean("dbCred1");
        }
        m_dbCredBean1.setTitle(CMUIUtils.getDisplayString(rb, "SOURCE_DB_CREDS"));
        m_dbCredBean1.setInstruction("");
        m_dbCredBean1.setAuthenticatingTargetType(getSourceTargetType());
        m_dbCredBean1.setTarget(getSourceDBName(), getSourceTargetType());
        m_dbCredBean1.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        m_dbCredBean1.setStripeName("TARGETS");
        m_dbCredBean1.setAlwaysSaveNewCred(true);
        m_dbCredBean1.setNewCredNamePrefix("S");
        m_dbCredBean1.applyInputSettings();
      }
      else
      {
        m_dbCredBean1 = null;
      }

      if (m_dbCredBean2 == null)
      {
        m_dbCredBean2 = EMCredentialObjectFactory.createCredsSegmentBean("dbCred2");
      }
      m_dbCredBean2.setTitle(CMUIUtils.getDisplayString(rb, getSourceDatabase() ? "DESTINATION_DB_CREDS"
                                                                               : "DATABASE_CREDENTIALS"));
      m_dbCredBean2.setInstruction("");
      m_dbCredBean2.setAuthenticatingTargetType(getDestinationTargetType());
      m_dbCredBean2.setTarget(getDestinationDBName(), getDestinationTargetType());
      m_dbCredBean2.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_dbCredBean2.setStripeName("TARGETS");
      m_dbCredBean2.setAlwaysSaveNewCred(true);
      m_dbCredBean2.setNewCredNamePrefix("T");
      m_dbCredBean2.applyInputSettings();
    }
    catch (EMCredentialException e)
    {
      s_log.error(e, e);
    }
  }

  public void initCMCredsBean()
  {
    if (m_cmCreds == null)
    {
      m_cmCreds = new CMCreds(SpecType.SYNCHRONIZATIONS);
    }
    m_cmCreds.initialize(m_request, m_context,
                         m_sourceTgtConn, getSourceDatabase(), getSource(), getSourceTargetType(),
                         m_destTgtConn, true, getDestinationDBName(), getDestinationTargetType());
  }

  public EMCredsSegmentBean getSourceDBCredBean()
  {
    return m_dbCredBean1;
  }

  public EMCredsSegmentBean getDestinationDBCredBean()
  {
    return m_dbCredBean2;
  }

  public EMCredsSegmentBean getDestinationHostCredsBean()
  {
    return m_destinationHostCredsBean;
  }

  // Scope
  // -----

  public void setSpecifyScope()
  {
    String version = "";
    EMConnection versionConn = (getSourceDatabase() && m_sourceTgtConn != null) ? m_sourceTgtConn : m_destTgtConn;
    if (versionConn != null)
    {
      version = versionConn.getDBVersion();
    }
    boolean init = false;
    if (m_specifyScope == null)
    {
      m_specifyScope = new SpecifyScope(m_request, m_context, version, getFormName(), m_isCreateLike,
                                        m_guid, m_specGuid, getSpecType(), this);
      init = true;
    }
    if (!CMUIUtils.safeEqual(version, m_specifyScope.getVersion()))
    {
      m_specifyScope.updateVersion(version);
      init = true;
    }
    m_specifyScope.setSource1Info(m_sourceId, m_sourceVersion, getSourceDatabase(), m_sourceTgtConn);
    m_specifyScope.setSource2Info(m_destinationId, 0, true, m_destTgtConn);
    m_specifyScope.updatePageInfo(m_request, m_context);
    if (init)
    {
      m_specifyScope.initAll();
    }
  }

  /**
   * Warns (without blocking the wizard) about selected schemas a
   * synchronization is not meant to change.
   */
  public void scopeSpecValidatedForWarnings()
  {
    if (m_specifyScope == null || getObjectMode())
    {
      return;
    }
    String[] schemas = m_specifyScope.getSchemaNames();
    if (schemas == null)
    {
      return;
    }
    List warned = new ArrayList();
    List warnList = Arrays.asList(s_unSupportedWarningSchemas);
    for (int i = 0; i < schemas.length; i++)
    {
      if (schemas[i] != null && warnList.contains(schemas[i].trim().toUpperCase()))
      {
        warned.add(schemas[i].trim());
      }
    }
    if (!warned.isEmpty())
    {
      ResourceBundle rb = bundle();
      Hashtable msgs = new Hashtable();
      msgs.put(CMUIUtils.getDisplayString(rb, "SOURCE_SCHEMA"),
               MessageFormat.format(CMUIUtils.getDisplayString(rb, "WARN_UNSUPPORTED_SYNCH_SCHEMA"),
                                    CMUIUtils.getCSVString((String[]) warned.toArray(new String[warned.size()]),
                                                           false, rb)));
      CMUIUtils.setupMessaging(m_request, rb, msgs, "warning", null, "EXAMINE_ERRORS_MAIN");
    }
  }

  /** @return the selected schemas a synchronization must not change */
  private List getUnsupportedSelectedSchemas()
  {
    List unsupported = new ArrayList();
    if (m_specifyScope == null || getObjectMode())
    {
      return unsupported;
    }
    String[] schemas = m_specifyScope.getSchemaNames();
    List errorList = Arrays.asList(s_unSupportedErrorSchemas);
    for (int i = 0; schemas != null && i < schemas.length; i++)
    {
      if (schemas[i] != null && errorList.contains(schemas[i].trim().toUpperCase()))
      {
        unsupported.add(schemas[i].trim());
      }
    }
    return unsupported;
  }

  // Steps
  // -----

  public int getStepValue()
  {
    return m_stepValue;
  }

  public void setStepValue(int value)
  {
    if (value < SOURCE_STEP || value > getMaxStepValue())
    {
      return;
    }
    if (value == OBJECTS_STEP && !m_initFromConfigCompare && (m_source1Changed || m_source2Changed))
    {
      onSourceChange();
    }
    m_stepValue = value;
  }

  public int getMaxStepValue()
  {
    return m_initFromConfigCompare ? CONFIG_COMPARE_REVIEW_STEP : REVIEW_STEP;
  }

  public int getSelectedIndex()
  {
    return m_stepValue - 1;
  }

  public boolean isJobStep()
  {
    return m_initFromConfigCompare ? m_stepValue == CONFIG_COMPARE_JOB_STEP : m_stepValue == JOB_STEP;
  }

  public String getTitleString()
  {
    ResourceBundle rb = bundle();
    if (m_synchAgain)
    {
      return CMUIUtils.getDisplayString(rb, m_stepValue == MODE_STEP ? "SYNCH_AGAIN_MODE" : "SYNCH_AGAIN_JOB");
    }
    if (m_initFromConfigCompare)
    {
      switch (m_stepValue)
      {
        case SOURCE_STEP:
          return CMUIUtils.getDisplayString(rb, "SYNCH_SELECT_SOURCE");
        case DESTINATION_STEP:
          return CMUIUtils.getDisplayString(rb, "SYNCH_SELECT_DESTINATION");
        case CONFIG_COMPARE_JOB_STEP:
          return CMUIUtils.getDisplayString(rb, "SYNCH_JOB");
        default:
          return CMUIUtils.getDisplayString(rb, "SYNCH_REVIEW");
      }
    }
    switch (m_stepValue)
    {
      case SOURCE_STEP:
        return CMUIUtils.getDisplayString(rb, "SYNCH_SELECT_SOURCE");
      case DESTINATION_STEP:
        return CMUIUtils.getDisplayString(rb, "SYNCH_SELECT_DESTINATION");
      case OBJECTS_STEP:
        if (m_isBranchedStep)
          return CMUIUtils.getDisplayString(rb, getObjectMode() ? "OBJECTS_ADD" : "OBJECTS_ADD_SCHEMA");
        if (m_isBranchedStepMap)
          return CMUIUtils.getDisplayString(rb, "OBJECTS_MAP_SCHEMAS");
        return CMUIUtils.getDisplayString(rb, "SYNCH_OBJECTS");
      case RULES_STEP:
        return CMUIUtils.getDisplayString(rb, "SYNCH_RULES");
      case MODE_STEP:
        return CMUIUtils.getDisplayString(rb, "SYNCH_MODE");
      case JOB_STEP:
        return CMUIUtils.getDisplayString(rb, "SYNCH_JOB");
      case REVIEW_STEP:
        return CMUIUtils.getDisplayString(rb, "SYNCH_REVIEW");
      default:
        return null;
    }
  }

  public String getBrowserTitle()
  {
    return CMUIUtils.getBrowserTitle(m_request, getTitleString());
  }

  public void setIsBranchedStepMap(boolean isBranched)
  {
    m_isBranchedStepMap = isBranched;
  }

  public boolean getIsBranchedStepMap()
  {
    return m_isBranchedStepMap;
  }

  public String getSynchDestination()
  {
    return m_synchDest;
  }

  public String getSelectBLVersionDest()
  {
    return m_synchDest + "?_em.noNav=true";
  }

  public String getLovBLGuid()
  {
    return isSourceBaseline() ? m_sourceId : null;
  }

  public String getLovBLVersion()
  {
    return isSourceBaseline() ? String.valueOf(m_sourceVersion) : null;
  }

  // Validation
  // ----------

  /**
   * Validates the current step; errors are put on the request.
   */
  public boolean validated(HttpServletRequest req, ServletContext sc)
  {
    Hashtable msgs = new Hashtable();
    ResourceBundle rb = bundle();
    Connection repConn = null;
    try
    {
      repConn = CMDBUtils.getRepConnection(req, sc);
      if (m_synchAgain)
      {
        if (m_stepValue == MODE_STEP)
          modeValidated(repConn, msgs, rb);
        else
          jobValidated(repConn, msgs, rb);
      }
      else if (m_stepValue == SOURCE_STEP)
      {
        sourceValidated(repConn, msgs, rb);
      }
      else if (m_stepValue == DESTINATION_STEP)
      {
        destinationValidated(repConn, msgs, rb);
      }
      else if (isJobStep())
      {
        jobValidated(repConn, msgs, rb);
      }
      else if (m_stepValue == OBJECTS_STEP && !m_isBranchedStep && !m_isBranchedStepMap)
      {
        if (scopeSpecValidated(msgs, rb))
        {
          List unsupported = getUnsupportedSelectedSchemas();
          if (!unsupported.isEmpty())
          {
            msgs.put(CMUIUtils.getDisplayString(rb, "SOURCE_SCHEMA"),
                     MessageFormat.format(CMUIUtils.getDisplayString(rb, "ERR_UNSUPPORTED_SYNCH_SCHEMA"),
                                          CMUIUtils.getCSVString((String[]) unsupported.toArray(new String[unsupported.size()]),
                                                                 false, rb)));
          }
          else if (!schemaMapValidated(req))
          {
            return false;
          }
        }
      }
      else if (m_stepValue == RULES_STEP)
      {
        if (!m_ignoreTbsp && m_ignorePhysical)
        {
          msgs.put(CMUIUtils.getDisplayString(rb, "IGNORE_TABLESPACE"),
                   CMUIUtils.getDisplayString(rb, "ERR_SYNCH_OPTION_MISMATCH"));
        }
        if (!getIgnorePartition() && getIgnoreAllPartitioning())
        {
          msgs.put(CMUIUtils.getDisplayString(rb, "IGNORE_HIGH_VALUES"),
                   CMUIUtils.getDisplayString(rb, "ERR_PARTITION_OPTION_MISMATCH"));
        }
      }
      else if (m_stepValue == MODE_STEP)
      {
        modeValidated(repConn, msgs, rb);
      }
    }
    catch (Throwable t)
    {
      s_log.debug("Validation of step " + m_stepValue + " failed", t);
      msgs.put(CMUIUtils.getDisplayString(rb, "EXAMINE_ERRORS_MAIN"), String.valueOf(t));
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    boolean validated = msgs.isEmpty();
    if (!validated)
    {
      CMUIUtils.setupMessaging(req, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
    }
    return validated;
  }

  private void sourceValidated(Connection repConn, Hashtable msgs, ResourceBundle rb) throws SQLException
  {
    if (!m_initFromConfigCompare && !nameValidated(repConn))
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "SYNCHRONIZATION_NAME"),
               CMUIUtils.getDisplayString(rb, "ERR_UNIQUE_NAME"));
    }
    if (getSourceDatabase())
    {
      if (!databaseTypeValidated(getSourceTargetType()))
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "DATABASE_TYPE_LABEL"),
                 CMUIUtils.getDisplayString(rb, "ERR_DB_TYPE"));
      }
      else if (!sourceDatabaseValidated(repConn, getSourceDBName(), getSourceTargetType()))
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "SOURCE_DATABASE"),
                 CMUIUtils.getDisplayString(rb, "ERR_SOURCE_DB"));
      }
      else if (m_sourceTgtConn != null
               && !databaseConnectionValidated(repConn, getSourceDBName(), getSourceTargetType(),
                                               m_sourceTgtConn.getUsername(), m_sourceTgtConn.getPassword(),
                                               m_sourceTgtConn.getConnectingRole()))
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "DATABASE"),
                 CMUIUtils.getDisplayString(rb, "ERR_DB_CONNECTION"));
      }
      else
      {
        m_sourceId = getTargetGuid(repConn, getSourceDBName(), getSourceTargetType());
      }
    }
    else if (isSourceBaseline())
    {
      String name = CMUIUtils.getNameFromFullName(m_sourceBLDisplayName);
      if (!sourceBaselineValidated(repConn, name, m_sourceVersion, m_sourceBLDisplayName))
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "BASELINE_NAME"),
                 CMUIUtils.getDisplayString(rb, "ERR_SOURCE_BL"));
      }
      else if (m_sourceCaptureFirst
               && !(m_emUser != null && m_emUser.equals(m_sourceBLOwner) && m_sourceVersion == 0))
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "CAPTURE_FIRST_BEFORE_SYNCHRONIZE"),
                 CMUIUtils.getDisplayString(rb, "ERR_SOURCE_CAPTURE_FIRST"));
      }
    }
    else if (getSourceChangePlan())
    {
      if (!resolveChangePlan(repConn))
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "CHANGE_PLAN_NAME"),
                 CMUIUtils.getDisplayString(rb, "ERR_SOURCE_CP"));
      }
    }
  }

  private boolean resolveChangePlan(Connection repConn) throws SQLException
  {
    int colon = (m_sourceCPName == null) ? -1 : m_sourceCPName.indexOf(':');
    String owner = (colon > 0) ? m_sourceCPName.substring(0, colon).trim() : m_emUser;
    String name = (colon >= 0) ? m_sourceCPName.substring(colon + 1).trim() : m_sourceCPName;
    if (name == null || name.length() == 0)
    {
      return false;
    }
    String[] row = queryRow(repConn, s_getChangePlanByName, owner, name);
    if (row == null)
    {
      return false;
    }
    m_changePlanId = Integer.parseInt(row[0]);
    return true;
  }

  private void destinationValidated(Connection repConn, Hashtable msgs, ResourceBundle rb) throws SQLException
  {
    if (!databaseTypeValidated(getDestinationTargetType()))
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "DATABASE_TYPE_LABEL"),
               CMUIUtils.getDisplayString(rb, "ERR_DB_TYPE"));
    }
    else if (!sourceDatabaseValidated(repConn, getDestinationDBName(), getDestinationTargetType()))
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "DESTINATION_DATABASE"),
               CMUIUtils.getDisplayString(rb, "ERR_DESTINATION_DB"));
    }
    else if (getSourceDatabase() && getSourceDBName().equals(getDestinationDBName())
             && CMUIUtils.safeEqual(getSourceTargetType(), getDestinationTargetType()))
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "DESTINATION_DATABASE"),
               CMUIUtils.getDisplayString(rb, "ERR_DESTINATION_DB"));
    }
    else if (m_destTgtConn != null
             && !databaseConnectionValidated(repConn, getDestinationDBName(), getDestinationTargetType(),
                                             m_destTgtConn.getUsername(), m_destTgtConn.getPassword(),
                                             m_destTgtConn.getConnectingRole()))
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "DATABASE"),
               CMUIUtils.getDisplayString(rb, "ERR_DB_CONNECTION"));
    }
    else
    {
      m_destinationId = getTargetGuid(repConn, getDestinationDBName(), getDestinationTargetType());
    }
  }

  private void modeValidated(Connection repConn, Hashtable msgs, ResourceBundle rb)
  {
    if (!getInteractiveMode() && m_destinationHostCredsBean != null
        && !CMCredentials.validateHostCredentials(repConn, getDestinationDBName(), getDestinationTargetType(),
                                                  m_destinationHostCredsBean))
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "DESTINATION_HOST_CREDS"),
               CMUIUtils.getDisplayString(rb, "ERR_INVALIDCRED"));
    }
  }

  private void jobValidated(Connection repConn, Hashtable msgs, ResourceBundle rb)
  {
    credentialsValidated(repConn, msgs, rb);
    scheduleValidated(msgs, rb);
  }

  /** Validates the database credentials of the source (if a database) and of the destination. */
  protected boolean credentialsValidated(Connection repConn, Hashtable msgs, ResourceBundle rb)
  {
    boolean validated = true;
    if (getSourceDatabase() && m_dbCredBean1 != null
        && !CMCredentials.validateDBCredentials(repConn, getSourceDBName(), getSourceTargetType(), m_dbCredBean1))
    {
      validated = false;
      msgs.put(CMUIUtils.getDisplayString(rb, "SOURCE_DB_CREDS"),
               CMUIUtils.getDisplayString(rb, "ERR_INVALIDCRED"));
    }
    if (m_dbCredBean2 != null
        && !CMCredentials.validateDBCredentials(repConn, getDestinationDBName(), getDestinationTargetType(),
                                                m_dbCredBean2))
    {
      validated = false;
      msgs.put(CMUIUtils.getDisplayString(rb, "DESTINATION_DB_CREDS"),
               CMUIUtils.getDisplayString(rb, "ERR_INVALIDCRED"));
    }
    return validated;
  }

  // Submission
  // ----------

  /**
   * Creates the scope specification and the synchronization, then submits
   * its job.
   */
  public void doSubmitSynchJob(PageInfo pageInfo) throws Throwable
  {
    m_request = pageInfo.getServletRequest();
    m_context = pageInfo.getServletContext();
    CMCommandHandler cmdHandler = CMCommandHandler.instance();
    Connection repConn = CMDBUtils.getRepConnection(m_request, m_context);
    try
    {
      String specGuid = cmdHandler.createScopeSpec(repConn,
                                                   getObjectMode(),
                                                   m_specifyScope != null ? m_specifyScope.getTypeCode() : 0,
                                                   m_grant,
                                                   m_specifyScope != null && m_specifyScope.getIncludeAllFlag(),
                                                   getSynchFlags(),
                                                   m_initOra,
                                                   (m_specifyScope == null || getObjectMode()) ? null : m_specifyScope.getSchemaNames(),
                                                   (m_specifyScope != null && getObjectMode()) ? m_specifyScope.getObjects() : null,
                                                   (m_specifyScope != null && m_specifyScope.getShowPrefixPattern())
                                                     ? CMUIUtils.getPrefixArray(m_specifyScope.getPrefixInput()) : null);
      if (getSourceDatabase() && m_sourceId == null)
      {
        m_sourceId = getTargetGuid(repConn, getSourceDBName(), getSourceTargetType());
      }
      else if (isSourceBaseline() && m_sourceId == null)
      {
        m_sourceId = getBaselineGuid(repConn, CMUIUtils.getNameFromFullName(m_sourceBLDisplayName), m_sourceBLOwner);
      }
      else if (getSourceChangePlan() && m_changePlanId == 0)
      {
        resolveChangePlan(repConn);
      }
      if (m_destinationId == null)
      {
        m_destinationId = getTargetGuid(repConn, getDestinationDBName(), getDestinationTargetType());
      }
      m_guid = cmdHandler.createSynchronization(repConn,
                                                m_newName,
                                                m_emUser,
                                                m_newDescription,
                                                specGuid,
                                                m_sourceType,
                                                getSourceChangePlan() ? null : m_sourceId,
                                                getSourceDatabase() ? 0 : m_sourceVersion,
                                                getSourceChangePlan() ? m_changePlanId : 0,
                                                m_destinationId,
                                                (GenDataObjectList) getSchemaMap());
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    submitJob();
  }

  /**
   * Submits the job of the synchronization: an unattended synchronization
   * runs end to end, an interactive one stops after the comparison.
   */
  public void submitJob() throws Throwable
  {
    if (m_guid == null)
    {
      throw new IllegalStateException("The synchronization was not created");
    }
    Connection repConn = CMDBUtils.getRepConnection(m_request, m_context);
    try
    {
      CMCredentials credentials = new CMCredentials();
      if (getSourceDatabase() && m_dbCredBean1 != null)
      {
        credentials.setDBLeftCredentialRef(m_dbCredBean1.getCredentialReference(true));
      }
      if (m_dbCredBean2 != null)
      {
        credentials.setDBRightCredentialRef(m_dbCredBean2.getCredentialReference(true));
      }
      if (!getInteractiveMode())
      {
        if (m_destinationHostCredRef == null)
        {
          saveDestinationHostCreds();
        }
        credentials.setHostCredentialRef(m_destinationHostCredRef);
      }
      if (m_destinationOracleHome == null)
      {
        initDestinationTargetProperties(repConn);
      }
      String credSetName = (m_cmCreds != null) ? m_cmCreds.getCredSetName() : null;
      String secondCredSetName = (m_cmCreds != null) ? m_cmCreds.getSecondCredSetName() : null;
      String[] ids = JobHandler.instance().scheduleSynchJob(repConn, m_locale,
                                                            getSource(),
                                                            getSourceDatabase() ? getSourceTargetType()
                                                                                : JobHandler.REPOSITORY_TARGET_TYPE,
                                                            m_sourceType,
                                                            getDestinationDBName(),
                                                            getDestinationTargetType(),
                                                            m_guid, credSetName, secondCredSetName,
                                                            (m_scheduleBean != null)
                                                              ? new ScheduleData(m_scheduleBean).getSchedule() : null,
                                                            m_emUser,
                                                            m_destinationOracleHome,
                                                            m_destinationOracleSID,
                                                            m_destinationTNS,
                                                            !getInteractiveMode(),
                                                            credentials);
      if (ids != null && ids.length >= 3)
      {
        m_jobId = ids[0];
        m_execId = ids[1];
        m_jobName = ids[2];
      }
      if (m_jobId != null)
      {
        CMCommandHandler.instance().setSynchJobID(repConn, m_guid, m_jobId);
      }
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
  }

  // AbsTwoSourceWizBean / CMWizBean
  // -------------------------------

  public SpecType getSpecType()
  {
    return SpecType.SYNCHRONIZATIONS;
  }

  public String getFormName()
  {
    return "synchForm";
  }

  public String getConsoleRelativeURI()
  {
    return "/database/changemgr/synch/synch";
  }

  public String getDestination()
  {
    return m_synchDest;
  }

  /** @return the source baseline's guid, or null if the source is not a baseline */
  public String getGuid()
  {
    return isSourceBaseline() ? m_sourceId : null;
  }

  public int getVersion()
  {
    return m_sourceVersion;
  }

  public Connection getSSConnection()
  {
    return getSourceDatabase() ? m_sourceTgtConn : null;
  }

  protected boolean getShowTargetTZ()
  {
    return true;
  }

  protected boolean isObjectRequired()
  {
    return !getSourceChangePlan();
  }

  protected String getId1()
  {
    return m_sourceId;
  }

  protected String getId2()
  {
    return m_destinationId;
  }

  protected int getVersion1()
  {
    return m_sourceVersion;
  }

  protected int getVersion2()
  {
    return 0;
  }

  protected Connection getTgtConnection1()
  {
    return m_sourceTgtConn;
  }

  protected Connection getTgtConnection2()
  {
    return m_destTgtConn;
  }

  protected boolean isSource1Baseline()
  {
    return isSourceBaseline();
  }

  protected boolean isSource1ChangePlan()
  {
    return getSourceChangePlan();
  }

  protected boolean isSource2Baseline()
  {
    return false;
  }

  protected boolean isSource1Database()
  {
    return getSourceDatabase();
  }

  protected boolean isSource2Database()
  {
    return true;
  }

  protected String getSchemaMessageId1()
  {
    return "SOURCE_SCHEMA";
  }

  protected String getSchemaMessageId2()
  {
    return "DESTINATION_SCHEMA";
  }

  public String getDBName1()
  {
    return getSourceDBName();
  }

  public String getDBName2()
  {
    return getDestinationDBName();
  }

  public String getTargetType1()
  {
    return getSourceTargetType();
  }

  public String getTargetType2()
  {
    return getDestinationTargetType();
  }

  protected String getSummaryDisplay1()
  {
    return getSourceSummaryDisplay();
  }

  protected String getSummaryDisplay2()
  {
    return getDestinationDBName();
  }

  public String getSchemaMapInstructionText()
  {
    return CMUIUtils.getDisplayString(bundle(), "MAP_SCHEMAS_INFO");
  }

  protected String getSchemaLovTitleString1()
  {
    ResourceBundle rb = bundle();
    return MessageFormat.format(CMUIUtils.getDisplayString(rb, "SEARCH_AND_SELECT_SCHEMA_FMT"),
                                CMUIUtils.getDisplayString(rb, "SOURCE"));
  }

  protected String getSchemaLovTitleString2()
  {
    ResourceBundle rb = bundle();
    return MessageFormat.format(CMUIUtils.getDisplayString(rb, "SEARCH_AND_SELECT_SCHEMA_FMT"),
                                CMUIUtils.getDisplayString(rb, "DESTINATION"));
  }

  protected String getSchemaLovShortTitle1()
  {
    return CMUIUtils.getDisplayString(bundle(), "SOURCE_SCHEMA");
  }

  protected String getSchemaLovShortTitle2()
  {
    return CMUIUtils.getDisplayString(bundle(), "DESTINATION_SCHEMA");
  }

  protected String getSchemaLovHeaderInstruction1()
  {
    ResourceBundle rb = bundle();
    return MessageFormat.format(CMUIUtils.getDisplayString(rb, "SELECT_FROM_LEFT_SOURCE_FMT"),
                                CMUIUtils.getDisplayString(rb, "SOURCE_LOWER"));
  }

  protected String getSchemaLovHeaderInstruction2()
  {
    ResourceBundle rb = bundle();
    return MessageFormat.format(CMUIUtils.getDisplayString(rb, "SELECT_FROM_LEFT_SOURCE_FMT"),
                                CMUIUtils.getDisplayString(rb, "DESTINATION_LOWER"));
  }

  // Helpers
  // -------

  /**
   * Runs a query with string binds.
   *
   * @return the rows as String[], in result order
   */
  public static ArrayList executeQuery(Connection repConn, String sql, String[] bindVariables)
  {
    return JobUtil.executeQuery(repConn, sql, bindVariables);
  }

  private ResourceBundle bundle()
  {
    return ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
  }

  private String getBaselineGuid(Connection repConn, String name, String owner) throws SQLException
  {
    if (owner == null)
    {
      owner = m_emUser;
    }
    String[] row = queryRow(repConn, s_getBaselineGuid, name, owner);
    return (row == null) ? null : row[0];
  }

  private static String getTargetGuid(Connection repConn, String targetName, String targetType) throws SQLException
  {
    CallableStatement stmt = null;
    try
    {
      stmt = repConn.prepareCall("begin ? := mgmt_target.get_target_guid(?,?); end;");
      stmt.registerOutParameter(1, Types.BINARY);
      stmt.setString(2, targetName);
      stmt.setString(3, targetType);
      stmt.execute();
      return stmt.getString(1);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private static String queryString(Connection repConn, String sql, Object bind) throws SQLException
  {
    String[] row = queryRow(repConn, sql, bind);
    return (row == null) ? null : row[0];
  }

  private static String[] queryRow(Connection repConn, String sql, Object... binds) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement(sql);
      for (int i = 0; i < binds.length; i++)
      {
        if (binds[i] instanceof Integer)
          stmt.setInt(i + 1, ((Integer) binds[i]).intValue());
        else
          stmt.setString(i + 1, (String) binds[i]);
      }
      rs = stmt.executeQuery();
      if (!rs.next())
      {
        return null;
      }
      int n = rs.getMetaData().getColumnCount();
      String[] row = new String[n];
      for (int i = 0; i < n; i++)
      {
        row[i] = rs.getString(i + 1);
      }
      return row;
    }
    finally
    {
      JDBCUtil.close(rs, stmt);
    }
  }
}

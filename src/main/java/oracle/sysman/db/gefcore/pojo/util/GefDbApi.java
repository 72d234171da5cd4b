package oracle.sysman.db.gefcore.pojo.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.gefcommon.pojo.util.GefConstants;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalyticProp;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefCredential;
import oracle.sysman.db.gefcore.pojo.bean.GefEMGrpMember;
import oracle.sysman.db.gefcore.pojo.bean.GefExtract;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.bean.GefSourceProp;
import oracle.sysman.db.gefcore.pojo.bean.GefTransfer;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Repository access of the ETL framework for the jobs and the services: analytic types and their
 * properties, sources (targets registered with an analytic type), extract and transfer records and
 * the object storage credentials, over the statements of GefSQLList. Writes are not committed
 * here; the callers own the transaction.
 */
public final class GefDbApi
{
  private static final Logger s_log = Logger.getLogger(GefDbApi.class);

  /** Element types of the collections the statements take. */
  static final String ANALYTIC_PROPERTY_TYPE = "GEF_ANALYTIC_PROPERTY";
  static final String ANALYTIC_PROPERTY_LIST = "GEF_ANALYTIC_PROPERTY_LIST";
  static final String SOURCE_PROPERTY_TYPE = "GEF_SOURCE_PROPERTY";
  static final String SOURCE_PROPERTY_LIST = "GEF_SOURCE_PROPERTY_LIST";

  /** Property categories of an analytic type. */
  static final String SUPPORTED_TARGET_TYPE = "supported_target_type";
  static final String EXCLUDED_TARGET_TYPE = "excluded_target_type";

  /** Target type of a group of targets. */
  static final String GROUP_TARGET_TYPE = "composite";

  /** Status of extract records that failed. */
  static final int EXTRACT_RECORD_ERROR = GefConstants.FAILED;

  private GefDbApi()
  {
  }

  // ------------------------------------------------------------------------------------------
  // Analytic types
  // ------------------------------------------------------------------------------------------

  /**
   * Registers an analytic type with its properties.
   *
   * @return 0 when created; 1 when the name or its extractor name is already registered
   */
  public static int createAnalyticType(Connection conn, GefAnalytics analytics) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.INSERT_ANALYTIC_TYPE);
    try
    {
      Object props = toAnalyticPropertyList(conn, analytics.getAnalyticProperties());
      cs.setString(1, analytics.getAnalyticTypeName());
      cs.setObject(2, props);
      cs.setString(3, GefConstants.ANALYTIC_TYPE_EXTRACT);
      cs.setString(4, GefConstants.EXTRACTOR_NAME);
      cs.setString(5, analytics.getAnalyticTypeName());
      cs.setString(6, analytics.getAnalyticTypeDesc());
      cs.setString(7, analytics.getAnalyticTypeVersion());
      cs.setString(8, analytics.getAnalyticTypeOldVersion());
      cs.setInt(9, analytics.getStatus());
      cs.setString(10, analytics.getVisible());
      cs.setObject(11, props);
      cs.registerOutParameter(12, Types.VARCHAR);
      cs.execute();
      String id = cs.getString(12);
      if (id == null || id.length() == 0)
      {
        s_log.warning("Analytic type " + analytics.getAnalyticTypeName() + " or its extractor is already registered", new Object[0]);
        return 1;
      }
      analytics.setAnalyticId(id);
      return 0;
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Updates a registered analytic type to a new version and replaces its properties, keeping the
   * custom runtime parameters the user set.
   *
   * @return 0 when updated; 1 when its extractor name is taken by another analytic type
   */
  public static int upgradeAnalyticType(Connection conn, GefAnalytics analytics) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.UPDATE_ANALYTIC_TYPE);
    try
    {
      Object props = toAnalyticPropertyList(conn, analytics.getAnalyticProperties());
      cs.setString(1, analytics.getAnalyticTypeName());
      cs.setObject(2, props);
      cs.setString(3, GefConstants.ANALYTIC_TYPE_EXTRACT);
      cs.setString(4, GefConstants.EXTRACTOR_NAME);
      cs.setString(5, analytics.getAnalyticTypeVersion());
      cs.setString(6, GefConstants.CUSTOM_RUNTIME_PARAMETERS);
      cs.setObject(7, props);
      cs.registerOutParameter(8, Types.VARCHAR);
      cs.execute();
      String id = cs.getString(8);
      analytics.setAnalyticId(id);
      // The block returns the analytic id whether or not it updated; an unchanged version means the
      // extractor name was refused.
      GefAnalytics now = getAnalyticInfo(conn, id);
      return now != null && eq(now.getAnalyticTypeVersion(), analytics.getAnalyticTypeVersion()) ? 0 : 1;
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * The analytic type with its properties, or null when the id is not registered.
   */
  public static GefAnalytics getAnalyticInfo(Connection conn, String analyticId) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.GET_ANALYTIC_INFO);
    ResultSet types = null;
    ResultSet props = null;
    try
    {
      cs.setString(1, analyticId);
      cs.setString(2, analyticId);
      cs.registerOutParameter(3, oracle.jdbc.OracleTypes.CURSOR);
      cs.registerOutParameter(4, oracle.jdbc.OracleTypes.CURSOR);
      cs.execute();
      types = (ResultSet) cs.getObject(3);
      props = (ResultSet) cs.getObject(4);
      List<GefAnalytics> list = readAnalytics(types, props);
      return list.isEmpty() ? null : list.get(0);
    }
    finally
    {
      JDBCUtil.close(cs, types, props);
    }
  }

  /**
   * The properties of the named analytic type in the category with the given name and type.
   */
  public static ArrayList<GefAnalyticProp> getPropertyValue(Connection conn, String analyticTypeName, String category,
                                                            String propertyName, String propertyType)
    throws SQLException
  {
    ArrayList<GefAnalyticProp> list = new ArrayList<GefAnalyticProp>();
    PreparedStatement ps = conn.prepareStatement(GefSQLList.GET_PROPERTY_VALUE);
    ResultSet rs = null;
    try
    {
      ps.setString(1, analyticTypeName);
      ps.setString(2, category);
      ps.setString(3, propertyName);
      ps.setString(4, propertyType);
      rs = ps.executeQuery();
      while (rs.next())
      {
        list.add(readAnalyticProp(rs));
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return list;
  }

  /**
   * Sets the value of one property of the named analytic type.
   *
   * @return the number of properties updated
   */
  public static int setPropertyValue(Connection conn, String analyticTypeName, String category, String propertyName,
                                     String value, String propertyType) throws SQLException
  {
    PreparedStatement ps = conn.prepareStatement(GefSQLList.SET_PROPERTY_VALUE);
    try
    {
      ps.setString(1, value);
      ps.setString(2, analyticTypeName);
      ps.setString(3, category);
      ps.setString(4, propertyName);
      ps.setString(5, propertyType);
      return ps.executeUpdate();
    }
    finally
    {
      JDBCUtil.close(ps);
    }
  }

  /**
   * The analytic types (with sources) whose extractor is one of the other extractors the given
   * analytic type uses, with their properties.
   */
  public static ArrayList<GefAnalytics> getOtherExtractorInfo(Connection conn, String analyticId) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.GET_OTH_ANALYTIC_TYPE);
    ResultSet types = null;
    ResultSet props = null;
    try
    {
      cs.setString(1, analyticId);
      cs.setString(2, GefConstants.OTHER_EXTRACTOR);
      cs.setString(3, GefConstants.EXTRACTOR_NAME);
      cs.setString(4, analyticId);
      cs.setString(5, GefConstants.OTHER_EXTRACTOR);
      cs.setString(6, GefConstants.EXTRACTOR_NAME);
      cs.registerOutParameter(7, oracle.jdbc.OracleTypes.CURSOR);
      cs.registerOutParameter(8, oracle.jdbc.OracleTypes.CURSOR);
      cs.execute();
      types = (ResultSet) cs.getObject(7);
      props = (ResultSet) cs.getObject(8);
      return new ArrayList<GefAnalytics>(readAnalytics(types, props));
    }
    finally
    {
      JDBCUtil.close(cs, types, props);
    }
  }

  /**
   * Whether other analytic types with sources share an extractor with this one, so that the
   * extract jobs they depend on must be stopped too.
   */
  public static boolean stopDependentJobs(Connection conn, String analyticId) throws SQLException
  {
    PreparedStatement ps = conn.prepareStatement(GefSQLList.STOP_DEPENDENT_JOB);
    ResultSet rs = null;
    try
    {
      ps.setString(1, analyticId);
      ps.setString(2, GefConstants.ANALYTIC_TYPE_EXTRACT);
      ps.setString(3, GefConstants.OTHER_EXTRACTOR);
      ps.setString(4, GefConstants.ANALYTIC_TYPE_EXTRACT);
      ps.setString(5, GefConstants.OTHER_EXTRACTOR);
      ps.setString(6, analyticId);
      ps.setString(7, GefConstants.VIRTUAL_SOURCE);
      rs = ps.executeQuery();
      return rs.next() && rs.getInt(1) > 0;
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
  }

  // ------------------------------------------------------------------------------------------
  // Sources
  // ------------------------------------------------------------------------------------------

  /**
   * The active sources of the analytic type to extract from now: those of target types it has an
   * extractor for, whose target is up and whose ETL is not paused, with their properties, host and
   * agent.
   */
  public static List<GefSource> getSourceListForExtract(Connection conn, String analyticId) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.GET_SOURCE_INFO);
    ResultSet rs = null;
    try
    {
      cs.setString(1, analyticId);
      cs.setString(2, GefConstants.ANALYTIC_TYPE_EXTRACT);
      cs.setString(3, GefConstants.EXTRACT_EXECUTABLE);
      cs.setString(4, analyticId);
      cs.setInt(5, GefConstants.ACTIVE);
      cs.setInt(6, GefConstants.EXTRACT_PAUSED);
      cs.setInt(7, GefConstants.TRANSFER_PAUSED);
      cs.setInt(8, GefConstants.ETL_PAUSED);
      cs.setInt(9, GefConstants.UNRECOVERABLE_ERROR);
      cs.registerOutParameter(10, oracle.jdbc.OracleTypes.CURSOR);
      cs.execute();
      rs = (ResultSet) cs.getObject(10);
      Map<String, GefSource> sources = new LinkedHashMap<String, GefSource>();
      while (rs.next())
      {
        String sourceId = rs.getString("source_id");
        GefSource src = sources.get(sourceId);
        if (src == null)
        {
          src = readSource(rs, true);
          sources.put(sourceId, src);
        }
        src.addSourceProperties(new GefSourceProp(sourceId, analyticId, rs.getString("property_name"),
                                                  rs.getString("property_value"), rs.getString("property_type"), null));
      }
      return new ArrayList<GefSource>(sources.values());
    }
    finally
    {
      JDBCUtil.close(cs, rs);
    }
  }

  /**
   * The virtual sources (one per other extractor) of the analytic type and of the analytic types
   * that use its extractor.
   */
  public static List<GefSource> getVirtualSource(Connection conn, String analyticId) throws SQLException
  {
    List<GefSource> list = new ArrayList<GefSource>();
    PreparedStatement ps = conn.prepareStatement(GefSQLList.GET_VIRTUAL_SOURCE);
    ResultSet rs = null;
    try
    {
      ps.setString(1, analyticId);
      ps.setString(2, GefConstants.EXTRACTOR_NAME);
      ps.setString(3, GefConstants.OTHER_EXTRACTOR);
      ps.setString(4, analyticId);
      ps.setString(5, GefConstants.VIRTUAL_SOURCE);
      rs = ps.executeQuery();
      while (rs.next())
      {
        list.add(readSource(rs, false));
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return list;
  }

  /**
   * Registers sources (with their own properties and the common ones); a target already registered
   * with the analytic type is left as it is.
   *
   * @return 0
   */
  public static int createSourceBulk(Connection conn, ArrayList<GefSource> sources, ArrayList<GefSourceProp> commonProps)
    throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.INSERT_SOURCE_BULK);
    try
    {
      for (GefSource src : sources)
      {
        List<GefSourceProp> props = new ArrayList<GefSourceProp>();
        if (src.getSourceProperties() != null)
        {
          props.addAll(src.getSourceProperties());
        }
        if (commonProps != null)
        {
          props.addAll(commonProps);
        }
        cs.setString(1, src.getAnalyticId());
        cs.setString(2, src.getTarget_name());
        cs.setString(3, src.getTarget_type());
        cs.setString(4, src.getEminfo());
        cs.setString(5, src.getAnalyticId());
        cs.setString(6, src.getTarget_guid());
        cs.setString(7, src.getAnalyticId());
        cs.setString(8, src.getTarget_guid());
        cs.setString(9, src.getTarget_name());
        cs.setString(10, src.getTarget_type());
        cs.setString(11, src.getTargetVersion());
        cs.setString(12, src.getMemberOfGuid());
        cs.setString(13, src.getEminfo());
        cs.setString(14, src.getGefCredentialName());
        cs.setString(15, src.getSourceDisplayName() != null ? src.getSourceDisplayName() : src.getTarget_name());
        cs.setInt(16, src.getStatus());
        cs.setInt(17, src.getEtlStatus());
        cs.setString(18, src.getAnalyticId());
        cs.setObject(19, toSourcePropertyList(conn, props));
        cs.execute();
      }
      return 0;
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Removes the sources of the given targets (for a group, only those added through it) with all
   * their records.
   *
   * @return 0
   */
  public static int removeSource(Connection conn, ArrayList<String> targetGuids, String groupGuid) throws SQLException
  {
    if (targetGuids == null || targetGuids.isEmpty())
    {
      return 0;
    }
    CallableStatement cs = conn.prepareCall(GefSQLList.REMOVE_SOURCE_BULK);
    try
    {
      List<GefSourceProp> guids = new ArrayList<GefSourceProp>();
      for (String guid : targetGuids)
      {
        guids.add(new GefSourceProp("target_guid", guid, "target_guid"));
      }
      cs.setObject(1, toSourcePropertyList(conn, guids));
      cs.setString(2, groupGuid);
      cs.execute();
      return 0;
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Updates the ETL status of each source to its own; an extract error turns into a pause once
   * the last GefConstants.EXTRACT_RETRY_COUNT extracts have all failed.
   */
  public static void updateSourceEtlStatus(Connection conn, ArrayList<GefSource> sources) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.UPDATE_SRC_ETL_STATUS);
    try
    {
      for (GefSource src : sources)
      {
        cs.setInt(1, src.getEtlStatus());
        cs.setInt(2, GefConstants.EXTRACT_ERROR);
        cs.setString(3, src.getSourceId());
        cs.setString(4, src.getAnalyticId());
        cs.setInt(5, GefConstants.EXTRACT_RETRY_COUNT);
        cs.setInt(6, EXTRACT_RECORD_ERROR);
        cs.setInt(7, GefConstants.EXTRACT_ERROR);
        cs.setInt(8, GefConstants.EXTRACT_PAUSED);
        cs.setInt(9, GefConstants.EXTRACT_ERROR);
        cs.setInt(10, src.getEtlStatus());
        cs.setString(11, src.getSourceId());
        cs.setString(12, src.getAnalyticId());
        cs.execute();
      }
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * The analytic types with sources added through the group.
   */
  public static List<String> getAllAnalyticIdForGroup(Connection conn, String groupGuid) throws SQLException
  {
    return queryStrings(conn, GefSQLList.GET_ALL_ANALYTIC_TYPE_FOR_GROUP, groupGuid);
  }

  /**
   * The registered members of the group (target guid), added through the given group.
   */
  public static List<String> getFlatTargets(Connection conn, String targetGuid, String groupGuid) throws SQLException
  {
    return queryStrings(conn, GefSQLList.GET_ALL_FLAT_MEMBERS, targetGuid, groupGuid);
  }

  /**
   * The targets a source add covers: for a group, its members of target types the analytic type
   * supports that are neither registered yet nor excluded (and not CDB roots); for any other target,
   * the target itself.
   */
  public static ArrayList<GefEMGrpMember> getMemberTargets(Connection conn, String targetGuid, String analyticId)
    throws SQLException
  {
    ArrayList<GefEMGrpMember> members = new ArrayList<GefEMGrpMember>();
    boolean isGroup = !queryStrings(conn, GefSQLList.IS_VALID_GROUP, targetGuid, GROUP_TARGET_TYPE).isEmpty()
      && !"0".equals(queryStrings(conn, GefSQLList.IS_VALID_GROUP, targetGuid, GROUP_TARGET_TYPE).get(0));
    PreparedStatement ps;
    if (isGroup)
    {
      ps = conn.prepareStatement(GefSQLList.GET_ALL_GROUP_MEMBERS);
      ps.setString(1, targetGuid);
      ps.setString(2, analyticId);
      ps.setString(3, analyticId);
      ps.setString(4, SUPPORTED_TARGET_TYPE);
      ps.setString(5, analyticId);
      ps.setString(6, EXCLUDED_TARGET_TYPE);
    }
    else
    {
      ps = conn.prepareStatement(GefSQLList.RETURN_SAME_TARGET);
      ps.setString(1, targetGuid);
    }
    ResultSet rs = null;
    try
    {
      rs = ps.executeQuery();
      while (rs.next())
      {
        members.add(new GefEMGrpMember(rs.getString("target_name"), rs.getString("target_type"),
                                       rs.getString("target_guid"), null, isGroup ? targetGuid : null));
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return members;
  }

  // ------------------------------------------------------------------------------------------
  // Extracts and transfers
  // ------------------------------------------------------------------------------------------

  /**
   * Records extracts; each successful one also gets its pending transfer record.
   *
   * @return 0
   */
  public static int createExtractWithTransfer(Connection conn, ArrayList<GefExtract> extracts) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.INSERT_EXTRACT_TRANSFER_BULK);
    try
    {
      for (GefExtract e : extracts)
      {
        Timestamp now = new Timestamp(System.currentTimeMillis());
        int i = 1;
        cs.setInt(i++, e.getExtractStatus());
        cs.setString(i++, e.getSourceId());
        cs.setString(i++, e.getAnalyticId());
        cs.setString(i++, e.getEmId());
        cs.setString(i++, e.getExtractFileName());
        cs.setString(i++, e.getDestFileName());
        cs.setLong(i++, e.getExtractFileSize());
        cs.setString(i++, e.getExtractFileSizeUom());
        cs.setString(i++, e.getExtractHost());
        cs.setString(i++, e.getExtractLocation());
        cs.setInt(i++, e.getExtractRetryCount());
        cs.setString(i++, e.getExtractStartPoint());
        cs.setString(i++, e.getExtractEndPoint());
        cs.setString(i++, e.getExtractError());
        cs.setString(i++, e.getExtractCustCategory());
        cs.setString(i++, e.getExtractCustCol1());
        cs.setString(i++, e.getExtractCustCol2());
        cs.setString(i++, e.getExtractCustCol3());
        cs.setString(i++, e.getExtractCustCol4());
        cs.setString(i++, e.getExtractCustCol5());
        cs.setString(i++, e.getExtractCustCol6());
        cs.setString(i++, e.getExtractCustCol7());
        cs.setString(i++, e.getExtractCustCol8());
        cs.setString(i++, e.getExtractCustCol9());
        cs.setString(i++, e.getExtractCustCol10());
        cs.setTimestamp(i++, e.getCreationTimestamp() != null ? e.getCreationTimestamp() : now);
        cs.setTimestamp(i++, e.getUpdateTimestamp() != null ? e.getUpdateTimestamp() : now);
        // the transfer record of a successful extract
        cs.setString(i++, e.getSourceId());
        cs.setString(i++, e.getAnalyticId());
        cs.setString(i++, e.getEmId());
        cs.setString(i++, e.getExtractFileName());
        cs.setLong(i++, e.getExtractFileSize());
        cs.setString(i++, e.getExtractFileSizeUom());
        cs.setInt(i++, GefConstants.PENDING);
        cs.setString(i++, null);
        cs.setInt(i++, 0);
        cs.setTimestamp(i++, now);
        cs.setTimestamp(i++, now);
        cs.setString(i++, e.getDestFileName());
        cs.setString(i++, e.getExtractHost());
        cs.setString(i++, e.getExtractLocation());
        cs.execute();
      }
      return 0;
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Records transfers.
   */
  public static void createTransfer(Connection conn, ArrayList<GefTransfer> transfers) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.INSERT_TRANSFER);
    try
    {
      for (GefTransfer t : transfers)
      {
        int i = 1;
        cs.setString(i++, t.getSourceId());
        cs.setString(i++, t.getAnalyticId());
        cs.setString(i++, t.getEmId());
        cs.setString(i++, t.getTransferFileName());
        cs.setLong(i++, t.getTransferFileSize());
        cs.setString(i++, t.getTransferFileSizeUom());
        cs.setInt(i++, t.getTransferStatus());
        cs.setString(i++, t.getTransferLocation());
        cs.setInt(i++, t.getTransferRetryCount());
        cs.setString(i++, t.getTransferError());
        cs.setString(i++, t.getTransferCustCategory());
        cs.setString(i++, t.getTransferCustCol1());
        cs.setString(i++, t.getTransferCustCol2());
        cs.setString(i++, t.getTransferCustCol3());
        cs.setString(i++, t.getTransferCustCol4());
        cs.setString(i++, t.getTransferCustCol5());
        cs.setString(i++, t.getTransferCustCol6());
        cs.setString(i++, t.getTransferCustCol7());
        cs.setString(i++, t.getTransferCustCol8());
        cs.setString(i++, t.getTransferCustCol9());
        cs.setString(i++, t.getTransferCustCol10());
        cs.setString(i++, t.getExtractId());
        cs.setString(i++, t.getTransferDestFilename());
        cs.setString(i++, t.getTransferFileHost());
        cs.setString(i++, t.getTransferFileLocation());
        cs.execute();
      }
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Updates the status (and error, retry count and location, where given) of each transfer.
   */
  public static void updateTransferStatus(Connection conn, ArrayList<GefTransfer> transfers) throws SQLException
  {
    PreparedStatement ps = conn.prepareStatement(GefSQLList.UPDATE_TRANSFER_STATUS);
    try
    {
      for (GefTransfer t : transfers)
      {
        ps.setInt(1, t.getTransferStatus());
        ps.setString(2, t.getTransferError());
        ps.setInt(3, t.getTransferRetryCount());
        ps.setString(4, t.getTransferLocation());
        ps.setString(5, t.getTransferId());
        ps.executeUpdate();
      }
    }
    finally
    {
      JDBCUtil.close(ps);
    }
  }

  /**
   * The transfer records to work on (of one analytic type, or of all when null): transferred files
   * no pending or failed transfer still needs, to delete, then pending transfers and failed ones
   * still under the retry limit, to transfer.
   */
  public static List<GefTransfer> getFilesForTransferOp(Connection conn, String analyticId) throws SQLException
  {
    List<GefTransfer> list = new ArrayList<GefTransfer>();
    CallableStatement cs = conn.prepareCall(GefSQLList.GET_FILE_FOR_TRANSFEROP);
    ResultSet rs = null;
    try
    {
      cs.setString(1, analyticId);
      cs.setInt(2, GefConstants.COMPLETE);
      cs.setInt(3, GefConstants.PENDING);
      cs.setInt(4, GefConstants.ERROR);
      cs.setString(5, analyticId);
      cs.setInt(6, GefConstants.PENDING);
      cs.setInt(7, GefConstants.ERROR);
      cs.setInt(8, GefConstants.TRANSFER_RETRY_COUNT);
      cs.registerOutParameter(9, oracle.jdbc.OracleTypes.CURSOR);
      cs.execute();
      rs = (ResultSet) cs.getObject(9);
      while (rs.next())
      {
        list.add(readTransfer(rs));
      }
    }
    finally
    {
      JDBCUtil.close(cs, rs);
    }
    return list;
  }

  // ------------------------------------------------------------------------------------------
  // Object storage credentials
  // ------------------------------------------------------------------------------------------

  /**
   * Records the object storage set-up (OCI credential, URL, bucket) of an analytic type.
   *
   * @return 0 when recorded; 9 when the name is already used
   */
  public static int createGefCredential(Connection conn, GefCredential cred) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.CREATE_GEF_CRED);
    try
    {
      cs.setString(1, cred.getGefCredentialName());
      cs.setString(2, cred.getOciCredentialGuid());
      cs.setString(3, cred.getBaseUrl());
      cs.setString(4, cred.getOciBucketName());
      cs.setString(5, cred.getGefCredentialName());
      cs.setString(6, cred.getOciCredentialName());
      cs.setString(7, cred.getOciCredentialGuid());
      cs.setString(8, cred.getBaseUrl());
      cs.setString(9, cred.getOciBucketName());
      cs.setInt(10, cred.getStatus() != null ? cred.getStatus().intValue() : GefConstants.ACTIVE);
      cs.setString(11, cred.getAnalyticId());
      cs.registerOutParameter(12, Types.INTEGER);
      cs.execute();
      return cs.getInt(12);
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Updates the OCI credential, URL and bucket of an object storage set-up.
   *
   * @return 0
   */
  public static int updateGefCredential(Connection conn, GefCredential cred) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.UPDATE_GEF_CRED);
    try
    {
      cs.setString(1, cred.getOciCredentialName());
      cs.setString(2, cred.getOciCredentialGuid());
      cs.setString(3, cred.getBaseUrl());
      cs.setString(4, cred.getOciBucketName());
      cs.setString(5, cred.getGefCredentialName());
      cs.setString(6, cred.getAnalyticId());
      cs.execute();
      return 0;
    }
    finally
    {
      JDBCUtil.close(cs);
    }
  }

  /**
   * Deletes an object storage set-up, which is allowed only when the analytic type has no real
   * sources or all of them are paused.
   *
   * @return 0 when deleted; 9 when not allowed
   */
  public static int deleteGefCred(Connection conn, String analyticId, String gefCredName) throws SQLException
  {
    CallableStatement cs = conn.prepareCall(GefSQLList.DEL_CRED_VALIDATION);
    int code;
    try
    {
      cs.setString(1, analyticId);
      cs.setString(2, GefConstants.VIRTUAL_SOURCE);
      cs.setString(3, analyticId);
      cs.setInt(4, GefConstants.ETL_PAUSED);
      cs.registerOutParameter(5, Types.INTEGER);
      cs.execute();
      code = cs.getInt(5);
    }
    finally
    {
      JDBCUtil.close(cs);
    }
    if (code != 0)
    {
      return code;
    }
    PreparedStatement ps = conn.prepareStatement(GefSQLList.DELETE_GEF_CRED);
    try
    {
      ps.setString(1, gefCredName);
      ps.setString(2, analyticId);
      ps.executeUpdate();
      return 0;
    }
    finally
    {
      JDBCUtil.close(ps);
    }
  }

  /**
   * The active object storage set-ups of an analytic type (of all, when null).
   */
  public static List<GefCredential> getOCIBridge(Connection conn, String analyticId) throws SQLException
  {
    List<GefCredential> list = new ArrayList<GefCredential>();
    PreparedStatement ps = conn.prepareStatement(GefSQLList.GET_OCI_BRIDGE);
    ResultSet rs = null;
    try
    {
      ps.setString(1, analyticId);
      ps.setInt(2, GefConstants.ACTIVE);
      rs = ps.executeQuery();
      while (rs.next())
      {
        list.add(new GefCredential(rs.getString("gef_credential_name"), rs.getString("oci_credential_name"),
                                   rs.getString("oci_credential_guid"), rs.getString("base_url"),
                                   rs.getString("oci_bucket_name"), Integer.valueOf(rs.getInt("status")),
                                   rs.getTimestamp("creation_date"), rs.getTimestamp("last_update_date"),
                                   rs.getString("analytic_id")));
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return list;
  }

  /**
   * The named credential (its FingerPrint, PrivateKey, TenancyOCID and UserOCID attributes for an
   * OCI credential). The name is "name" (owned by the current user) or "name:owner".
   */
  public static EMCredential getCredForName(String credName) throws EMCredentialException
  {
    String name = credName;
    String owner = EMExecutionContext.getExecutionContext().getEMUser();
    int colon = credName == null ? -1 : credName.lastIndexOf(':');
    if (colon > 0)
    {
      name = credName.substring(0, colon);
      owner = credName.substring(colon + 1);
    }
    EMCredentialReferenceForCredName ref =
      EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(owner, name, null,
                                                                         EMCredentialObjectFactory.createDefaultActivity());
    if (ref == null)
    {
      throw new EMCredentialException("Credential " + credName + " not found");
    }
    return ref.getCredential();
  }

  // ------------------------------------------------------------------------------------------
  // Helpers
  // ------------------------------------------------------------------------------------------

  /** Rows of gef_analytic_type with their rows of gef_analytic_properties. */
  static List<GefAnalytics> readAnalytics(ResultSet types, ResultSet props) throws SQLException
  {
    Map<String, GefAnalytics> byId = new LinkedHashMap<String, GefAnalytics>();
    while (types != null && types.next())
    {
      GefAnalytics a = new GefAnalytics(types.getString("analytic_id"), types.getString("analytic_type_name"),
                                        types.getString("analytic_type_desc"), types.getString("analytic_type_version"),
                                        types.getString("analytic_type_old_version"), types.getInt("status"),
                                        types.getTimestamp("creation_date"), types.getTimestamp("last_update_date"),
                                        types.getString("visible"), new ArrayList<GefAnalyticProp>());
      byId.put(a.getAnalyticId(), a);
    }
    while (props != null && props.next())
    {
      GefAnalyticProp p = readAnalyticProp(props);
      GefAnalytics a = byId.get(p.getAnalyticId());
      if (a != null)
      {
        a.addAnalyticProperties(p);
      }
    }
    return new ArrayList<GefAnalytics>(byId.values());
  }

  static GefAnalyticProp readAnalyticProp(ResultSet rs) throws SQLException
  {
    return new GefAnalyticProp(rs.getString("analytic_id"), rs.getString("property_category"),
                               rs.getString("property_name"), rs.getString("property_value"),
                               rs.getString("property_type"), rs.getTimestamp("creation_date"),
                               rs.getTimestamp("last_update_date"));
  }

  static GefSource readSource(ResultSet rs, boolean withAgent) throws SQLException
  {
    return new GefSource(rs.getString("analytic_id"), rs.getString("source_id"), rs.getString("target_guid"),
                         rs.getString("target_name"), rs.getString("target_type"), rs.getString("target_version"),
                         rs.getString("member_of_guid"), rs.getString("em_info"), rs.getString("gef_credential_name"),
                         rs.getString("em_id"), rs.getString("source_display_name"), rs.getInt("status"),
                         rs.getInt("etl_status"), rs.getTimestamp("creation_date"), rs.getTimestamp("last_update_date"),
                         withAgent ? rs.getString("host_name") : null, withAgent ? rs.getString("emd_url") : null,
                         new ArrayList<GefSourceProp>());
  }

  static GefTransfer readTransfer(ResultSet rs) throws SQLException
  {
    return new GefTransfer(rs.getString("transfer_id"), rs.getString("source_id"), rs.getString("analytic_id"),
                           rs.getString("em_id"), rs.getString("transfer_file_name"), rs.getInt("transfer_file_size"),
                           rs.getString("transfer_file_size_uom"), rs.getInt("transfer_status"),
                           rs.getString("transfer_location"), rs.getInt("transfer_retry_count"),
                           rs.getString("transfer_error"), rs.getString("transfer_cust_category"),
                           rs.getString("transfer_cust_col1"), rs.getString("transfer_cust_col2"),
                           rs.getString("transfer_cust_col3"), rs.getString("transfer_cust_col4"),
                           rs.getString("transfer_cust_col5"), rs.getString("transfer_cust_col6"),
                           rs.getString("transfer_cust_col7"), rs.getString("transfer_cust_col8"),
                           rs.getString("transfer_cust_col9"), rs.getString("transfer_cust_col10"),
                           rs.getTimestamp("creation_timestamp"), rs.getTimestamp("update_timestamp"),
                           rs.getString("extract_id"), rs.getString("transfer_dest_filename"),
                           rs.getString("transfer_file_host"), rs.getString("transfer_file_location"));
  }

  /** The analytic properties as a GEF_ANALYTIC_PROPERTY_LIST collection. */
  static Object toAnalyticPropertyList(Connection conn, List<GefAnalyticProp> props) throws SQLException
  {
    List<Object> structs = new ArrayList<Object>();
    if (props != null)
    {
      for (GefAnalyticProp p : props)
      {
        structs.add(JDBCUtil.getStruct(conn, ANALYTIC_PROPERTY_TYPE, new Object[] { p.getPropertyCategory(),
                                                                                    p.getPropertyName(),
                                                                                    p.getPropertyValue(),
                                                                                    p.getPropertyType() }));
      }
    }
    return JDBCUtil.getArray(conn, ANALYTIC_PROPERTY_LIST, structs.toArray());
  }

  /** The source properties as a GEF_SOURCE_PROPERTY_LIST collection. */
  static Object toSourcePropertyList(Connection conn, List<GefSourceProp> props) throws SQLException
  {
    List<Object> structs = new ArrayList<Object>();
    for (GefSourceProp p : props)
    {
      structs.add(JDBCUtil.getStruct(conn, SOURCE_PROPERTY_TYPE, new Object[] { p.getpropertyName(),
                                                                                p.getPropertyValue(),
                                                                                p.getPropertyType() }));
    }
    return JDBCUtil.getArray(conn, SOURCE_PROPERTY_LIST, structs.toArray());
  }

  /** The first column of each row of the query, its placeholders bound to the values in order. */
  static List<String> queryStrings(Connection conn, String sql, String... binds) throws SQLException
  {
    List<String> list = new ArrayList<String>();
    PreparedStatement ps = conn.prepareStatement(sql);
    ResultSet rs = null;
    try
    {
      for (int i = 0; i < binds.length; i++)
      {
        ps.setString(i + 1, binds[i]);
      }
      rs = ps.executeQuery();
      while (rs.next())
      {
        list.add(rs.getString(1));
      }
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    return list;
  }

  private static boolean eq(String a, String b)
  {
    return a == null ? b == null : a.equals(b);
  }
}

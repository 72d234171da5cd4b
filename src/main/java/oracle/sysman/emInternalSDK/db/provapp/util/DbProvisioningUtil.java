/*
 * Wraps Enterprise Manager repository and agent operations used during database provisioning:
 * blackouts, remote Perl execution on a host, and cluster node lookups. A blackout flow calls
 * startBlackout to get a guid, can pass it to waitForBlackoutStart, and later hands it to
 * stopBlackout, all on a caller-supplied connection. Remote execution resolves a host target's
 * agent URL from MGMT_TARGETS, builds a RemoteCtrl and sends a Perl script as stdin. Node lookup
 * reads cluster memberships and maps each member host to a node name. The only shared state is the
 * static logger and constant SQL.
 */
package oracle.sysman.emInternalSDK.db.provapp.util;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.emInternalSDK.core.provcommon.util.ProvisioningUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningUtil
{
  private static Logger m_log = Logger.getLogger(DbProvisioningUtil.class);
  /**
   * PL/SQL call with seven placeholders: one function result plus six arguments, bound in order by
   * startBlackout.
   */
  private static final String CREATE_BLACKOUT = 

    "begin ? := mgmt_blackout.create_blackout(?,?,?,?,?,?); end;";
  private static final String STOP_BLACKOUT = 

    "begin mgmt_blackout.stop_blackout(?,?); end;";
  private static final String IS_TARGET_ON_BLACKOUT_SQL = 

    "Select ma.current_status From mgmt_targets mt, mgmt_current_availability ma Where mt.target_guid = ma.target_guid AND mt.target_name = ? AND mt.target_type = ? ";
  public static final int TZ_SPECIFIED = 3;
  /**
   * Same value as the flag startBlackout puts into the schedule record, where a region ID is also
   * given.
   */
  public static final int TZ_REGION_SPECIFIED = 4;
  public static final String MGMT_BLACKOUT_SCHEDULE_RECORD = 

    "MGMT_BLACKOUT_SCHEDULE_RECORD";


  public static final String MGMT_BLACKOUT_TARGET_LIST = "MGMT_BLACKOUT_TARGET_LIST";

  /**
   * Builds one row per target for the MGMT_BLACKOUT_TARGET_LIST collection: name, the shared type,
   * and the integer 0 in the third field. The array length follows the list size, so an empty list
   * gives an empty array; startBlackout rejects that case first.
   */
  private static Object[][] getBlackoutArray(List<String> targetNames, 
                                             String type)
  {
    Object[][] membersArray = new Object[targetNames.size()][3];
    for (int i = 0; i < targetNames.size(); i++)
    {
      membersArray[i][0] = targetNames.get(i);

      membersArray[i][1] = type;
      membersArray[i][2] = new Integer(0);
      m_log.info("Blackout Step:: Start Blackout: Target #" + i + " " + 
                 membersArray[i][0] + ":" + membersArray[i][1] + ":" + 
                 membersArray[i][2], new Object[0]);
    }
    return membersArray;
  }

  /**
   * Creates a blackout that starts now and lasts durationHr*60+durationMin minutes, and returns
   * its guid as a string. The work runs in a manual transaction, committed only after execute
   * succeeds; otherwise the finally block rolls back. Every failure, including non-numeric
   * duration strings from parseInt, is logged and rethrown as a plain Exception carrying only the
   * original's toString.
   */
  public static String startBlackout(Connection conn, List<String> targetNames, 
                                     String targetType, String durationHr, 
                                     String durationMin, String blackoutName, 
                                     String blackoutDesc)
    throws Exception
  {
    m_log.info("****DbProvisioningUtil:startBlackout - Method Entry****", new Object[0]);
    m_log.info("Arguments : Target Type : " + targetType + 
               " Duration Hour : " + durationHr + 
               " Duration Min : " + durationMin + 
               " Blackout Name : " + blackoutName + 
               " Blackout Desc : " + blackoutDesc, new Object[0]);
    OracleCallableStatement stmt = null;
    boolean blkJobsAllowed = true;
    boolean isCommitted = false;
    String guidStr = null;
    try
    {
      String blkName = new String(blackoutName);
      if (conn == null)
        throw new Exception("Connection was null");
      // Auto-commit is switched off so the create call and its commit form one unit that the
      // finally block can roll back.
      conn.setAutoCommit(false);
      m_log.info("Blackout Step:: Start Blackout: Processing Request with Name: " + 
                 blkName + " for Target Type: " + targetType + 
                 " and Duration " + durationHr + ":" + durationMin, 
                 new Object[0]);

      // Null and empty lists are both rejected before any statement is prepared.
      if ((null == targetNames) || (
            (null != targetNames) && (targetNames.size() == 0)))
      {
        m_log.severe("Blackout Step:: Start Blackout: Validating Arguments: Error - target names are empty", 
                     new Object[0]);
        throw new Exception("Blackout Target List empty");
      }
      stmt = (OracleCallableStatement)conn.prepareCall(CREATE_BLACKOUT);
      stmt.clearParameters();
      int iBind = 1;

      // -2: RAW out parameter holding the blackout guid
      stmt.registerOutParameter(iBind++, -2);

      stmt.setString(iBind++, blkName);
      stmt.setString(iBind++, blackoutDesc);

      // Twelve fields, filled by position, for the MGMT_BLACKOUT_SCHEDULE_RECORD struct type.
      Object[] blkScheduleData = new Object[12];

      blkScheduleData[0] = new Integer(1);

      TimeZone thisTZ = TimeZone.getDefault();
      Date date = new Date();
      // Subtracts the local zone offset so the timestamp shows UTC wall-clock time, matching the
      // "UTC" region set at index 11. For example, at 12:00 in a UTC+2 zone the instant 10:00 UTC
      // is shifted back two hours, so it renders as 10:00.
      Timestamp curTime = new Timestamp(date.getTime() - 
                                        thisTZ.getOffset(date.getTime()));
      blkScheduleData[1] = curTime;

      blkScheduleData[2] = null;
      blkScheduleData[3] = null;
      blkScheduleData[4] = null;
      blkScheduleData[5] = null;
      blkScheduleData[6] = null;
      blkScheduleData[7] = null;
      // Duration in minutes: "1" and "30" give 90.
      blkScheduleData[8] = new Integer(Integer.parseInt(durationHr) * 
                                       60 + Integer.parseInt(durationMin));

      int specificTimeZoneFlag = 4;

      blkScheduleData[9] = new Integer(specificTimeZoneFlag);

      blkScheduleData[10] = null;
      blkScheduleData[11] = TimeZone.getTimeZone("UTC").getID();
      JDBCUtil.setStruct(conn, stmt, iBind++, 
                         "MGMT_BLACKOUT_SCHEDULE_RECORD", blkScheduleData);

      // Binds run 2 name, 3 description, 4 schedule, 5 a null string, 6 the jobs flag, 7 targets;
      // they must stay in this order to match CREATE_BLACKOUT.
      stmt.setString(iBind++, null);
      // blkJobsAllowed is always true here, so 1 is bound.
      if (blkJobsAllowed)
        stmt.setInt(iBind++, 1);
      else {
        stmt.setInt(iBind++, 0);
      }
      Object[][] blkTargets = getBlackoutArray(targetNames, targetType);
      JDBCUtil.setArray(conn, stmt, iBind++, "MGMT_BLACKOUT_TARGET_LIST", 
                        blkTargets);

      m_log.info(" All parameters set. About to execute the SQL to create a blackout", 
                 new Object[0]);
      stmt.execute();
      conn.commit();
      isCommitted = true;

      // The out parameter is still readable after commit because the statement is closed only in
      // finally.
      RAW guid = stmt.getRAW(1);
      guidStr = guid.stringValue();
      m_log.info("Guid: " + guidStr, new Object[0]);
    }
    catch (Exception e)
    {
      DbProvisioningUtil.m_log.severe("Exception during blackout job submission", 
                                      e);

      throw new Exception(e.toString());
    } finally {
      if (!isCommitted)
        JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(stmt);
    }
    m_log.info("****DbProvisioningUtil:startBlackout - Method Exit****", 
               new Object[0]);
    return guidStr;
  }

  /**
   * Blocks in the database until the blackout with the given guid reaches the started state,
   * checking up to five times with a 60-second sleep after each miss, so about five minutes at
   * most. If it never starts, the block just ends and this method returns normally without
   * reporting that. No commit or auto-commit change is made here.
   */
  public static void waitForBlackoutStart(Connection conn, String guidStr)
    throws Exception
  {
    m_log.info("****DbProvisioningUtil:waitForBlackoutStart - Method Entry****", 
               new Object[0]);
    OracleCallableStatement stmt = null;
    try {
      if (conn == null)
        throw new Exception("Connection was null");
      StringBuffer input = new StringBuffer();
      input.append("declare \n");
      input.append("l_blackout_status NUMBER(2);");
      input.append("BEGIN \n");
      input.append("FOR i IN 1..5 LOOP\n");
      // DBMS_OUTPUT lines go to the server-side buffer; nothing here reads them back.
      input.append("DBMS_OUTPUT.put_line('Loop ' || i);\n");
      // SELECT INTO raises an error when no blackout has this guid; it is caught below and
      // rethrown.
      input.append("SELECT blackout_status INTO l_blackout_status FROM mgmt_blackouts where blackout_guid=?;\n");
      input.append("IF l_blackout_status = MGMT_BLACKOUT.BLK_STATE_STARTED THEN RETURN;\n");
      input.append("ELSE\n");
      input.append("DBMS_OUTPUT.put_line('Start sleep ' || i);\n");
      input.append("DBMS_LOCK.sleep(60);\n");
      input.append("DBMS_OUTPUT.put_line('Finish sleep ' || i);\n");
      input.append("END IF;\n");
      input.append("END LOOP;\n");
      input.append("END;\n");

      stmt = 
        (OracleCallableStatement)conn.prepareCall(input.toString());
      // The only placeholder in the block is the guid in the SELECT.
      stmt.setString(1, guidStr);
      stmt.execute();
    }
    catch (Exception e)
    {
      DbProvisioningUtil.m_log.severe("Exception during blackout job status", 
                                      e);

      throw new Exception(e.toString());
    } finally {
      JDBCUtil.close(stmt);
    }
    m_log.info("****DbProvisioningUtil:waitForBlackoutStart - Method Exit****", 
               new Object[0]);
  }

  /**
   * Stops the blackout with the given guid in a manual transaction, like startBlackout, rolling
   * back if the commit is not reached. A null or empty guid is rejected before any call is
   * prepared.
   */
  public static void stopBlackout(Connection conn, String guid)
    throws Exception
  {
    m_log.info("****DbProvisioningUtil:stopBlackout - Method Entry****", 
               new Object[0]);
    OracleCallableStatement stmt = null;
    boolean isCommitted = false;
    try {
      if (conn == null)
        throw new Exception("Connection was null");
      conn.setAutoCommit(false);
      m_log.info("Blackout Step:: Stop Blackout: Guid: " + guid, 
                 new Object[0]);
      if (ProvisioningUtil.isNullOrEmpty(guid)) {
        m_log.severe("Blackout Step:: Stop Blackout: guid is empty", 
                     new Object[0]);

        throw new Exception("Blackout Guid is empty");
      }
      stmt = (OracleCallableStatement)conn.prepareCall(STOP_BLACKOUT);
      stmt.clearParameters();
      int iBind = 1;
      stmt.setString(iBind++, guid);

      // A one-row target list whose three fields are all null, bound as the second argument of
      // STOP_BLACKOUT.
      Object[][] blkTargets = new Object[1][3];
      JDBCUtil.setArray(conn, stmt, iBind++, "MGMT_BLACKOUT_TARGET_LIST", 
                        blkTargets);

      m_log.info(" All parameters set. About to execute the SQL to stop a blackout", 
                 new Object[0]);
      stmt.execute();
      conn.commit();
      isCommitted = true;
    }
    catch (Exception e) {
      DbProvisioningUtil.m_log.severe("Exception during blackout stop job submission", 
                                      e);

      // ORA-20702 is tolerated; anything else is rethrown
      if (e.toString().indexOf("ORA-20702") <= 0)
        throw new Exception(e.toString());
    }
    finally {
      if (!isCommitted)
        JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(stmt);
    }
    m_log.info("****DbProvisioningUtil:stopBlackout - Method Exit****", 
               new Object[0]);
  }

  /**
   * Returns true if any availability row for the target name and type has status 5; no matching
   * row gives false. Only SQLException is wrapped with the target name; other exceptions pass
   * through unchanged.
   */
  public static boolean isTargetOnBlackout(Connection reposConnection, 
                                           String targetName, 
                                           String targetType)
    throws Exception
  {
    boolean isTargetOnBlackOut = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = reposConnection.prepareStatement(IS_TARGET_ON_BLACKOUT_SQL);

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);

      for (rs = stmt.executeQuery(); rs.next(); )
      {
        int status = rs.getInt(1);

        // availability status 5 means the target is under blackout
        if (status == 5)
          isTargetOnBlackOut = true;
      }
    } catch (SQLException sqle) {
      throw new Exception("Error while checking blackout status for " + 
                          targetName + ".", sqle);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return isTargetOnBlackOut;
  }

  private static final String perlbinpath = "%perlbin%/perl";
/**
 * Passed to the agent client's instance read timeout in createRemoteEMDClient.
 */
private static final int AGENT_READ_TIME_OUT = 1800000;


/**
 * Plug-in ID sent with every remote operation.
 */
private static final String PLUGIN_ID = "oracle.sysman.db";

private static final String getEmdURL = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";

/**
 * Runs "id -u" for the host credential's user on hostName through the agent, returning the raw
 * operation result. The user name comes from the HostUserName attribute, or USERNAME when that is
 * absent. Every failure, including an empty name, is logged and rethrown; anything other than
 * credential or I/O errors ends up with the credentials message.
 */
public static RemoteOperationResult getUserId(String hostName, EMCredentialReference emCredRef) throws Exception
  {
    RemoteOperationResult result = null;
    try {
      EMCredential emc = emCredRef.getCredential();

      String username = null;

      char[] hostUserName = emc.getAttributeValue("HostUserName") == null ? emc.getAttributeValue("USERNAME") : emc.getAttributeValue("HostUserName");
      if (hostUserName != null) {
        username = new String(hostUserName);
      }
      if (ProvisioningUtil.isNullOrEmpty(username)) {
        throw new Exception("username is null or empty");
      }

      // quote for a perl single-quoted literal and run without a shell
      String quotedUser = username.replace("\\", "\\\\").replace("'", "\\'");
      StringBuffer input = new StringBuffer();
      input.append("my @cmd= ('id', '-u', '" + quotedUser + "'); \n");
      // List-form system runs id directly, so the user name is never parsed by a shell.
      input.append("system(@cmd); \n");
      // The script always exits 0, so id's own exit status does not reach the result's exit code.
      input.append("exit 0; \n");
      String script = input.toString();
      String[] args = new String[0];

      // The script is sent as perl's stdin with no arguments, using the execution context's
      // repository connection to find the host's agent.
      result = executePerlScript(EMExecutionContext.getExecutionContext().getConnection(), hostName, emCredRef, args, script);

      return result;
    } catch (EMCredentialException e) {
      m_log.severe("Error occured while fetching  credentials", e);
      throw new Exception("Error occured while fetching  credentials", e); } catch (IOException e) {
      m_log.severe("Error occured while executing exectuing the remote operation", e);
      throw new Exception("Error occured while executing exectuing the remote operation", e); } catch (Exception e) {
      m_log.severe("Error occured while fetching credentials", e);
      throw new Exception("Error occured while fetching  credentials", e);
    }
  }

  /**
   * Looks up the host target's agent, then runs perl there with the given arguments and stdin
   * under credsRef. A null RemoteCtrl reaches the exception only when the agent client is missing,
   * since a missing URL already throws inside the lookup.
   */
  public static RemoteOperationResult executePerlScript(Connection repConn, String hostName, EMCredentialReference credsRef, String[] args, String stdin)
    throws Exception
  {
    RemoteCtrl remoteCtrl = createRemoteEMDClient(repConn, hostName, "host");
    String cmd = "%perlbin%/perl";
    if (remoteCtrl != null) {
      return executeRemoteOp(remoteCtrl, credsRef, cmd, args, stdin);
    }
    throw new Exception("RemoteCtrl object cannot be null");
  }

  /**
   * Converts a null URL from the repository into an exception, unlike the String overload, which
   * returns null.
   */
  private static RemoteCtrl createRemoteEMDClient(Connection repConn, String targetName, String targetType)
    throws SQLException, Exception
  {
    String url = null;

    url = getEmdURL(repConn, targetName, targetType);

    if (url == null) {
      m_log.severe("createRemoteEMDClient(): NULL URL! Remote EMD URL not loaded!", new Object[0]);
      throw new Exception("createRemoteEMDClient(): NULL URL! Remote EMD URL not loaded!");
    }
    return createRemoteEMDClient(url);
  }

  /**
   * Returns emd_url from the first matching row, or null when no row matches; the SQL text is the
   * same as the getEmdURL constant.
   */
  private static String getEmdURL(Connection conn, String targetName, String targetType)
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String sql = "SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";

    String emd_url = null;
    try {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();

      if (rs.next()) {
        emd_url = rs.getString(1);
      }
    } catch (SQLException e) {
      m_log.severe("getEmdURL(): SQLException: " + e.getMessage(), new Object[0]);
      throw e;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }

    return emd_url;
  }

  /**
   * Returns null instead of throwing when the URL is null or the RemoteCtrl yields no agent
   * client; otherwise the client's read timeout is set before returning.
   */
  private static RemoteCtrl createRemoteEMDClient(String emdURL)
  {
    if (emdURL == null) {
      m_log.severe("createRemoteEMDClient(): NULL URL! Remote EMD URL not loaded!", new Object[0]);
      return null;
    }
    RemoteCtrl remoteCtrl = new RemoteCtrl(emdURL);
    EMDClient client = remoteCtrl.getAgent();
    if (client == null) {
      m_log.severe("createRemoteEMDClient(): NULL EMDClient!", new Object[0]);
      return null;
    }
    client.setInstanceReadTimeout(AGENT_READ_TIME_OUT);
    return remoteCtrl;
  }

  /**
   * Logs and rethrows the same exception, so callers see the agent's original error.
   */
  private static RemoteOperationResult executeRemoteOp(RemoteCtrl remoteCtrl, EMCredentialReference credsRef, String cmd, String[] args, String stdin)
    throws Exception
  {
    try {
      return remoteCtrl.remoteOperation(credsRef, PLUGIN_ID, cmd, args, stdin, false);
    } catch (Exception e) {
      m_log.severe("Failed to perform remote operation.", e);
      throw e;
    }
  }
  
  /**
   * Same query text that getMembers prepares inline.
   */
  public static final String RAC_COMP = "select member_target_name, member_target_type from mgmt$rac_memberships where composite_target_name = ? and composite_target_type = ? order by member_target_name";

  /**
   * Returns one node name per member of the "cluster" target, in member-name order. Each name
   * comes from the repository mapping, or when that has none, from the host name up to its first
   * dot: a.b.c gives a. A null repository connection makes getMembers fail inside its try, so the
   * result is an empty list.
   */
  public static ArrayList<String> getNodeList(String clusterName)
  {
    ArrayList<String> memberNodes = new ArrayList<>();
    EMConnection reposConn = getReposConnection();

    Vector list = getMembers(reposConn, clusterName, "cluster");

    for (int i = 0; i < list.size(); i++) {
      new ArrayList<>();

      String hName = (String)list.get(i);

      String nodeName = getNodeNameForHost(hName);
      if (nodeName == null) {
        if (hName.indexOf(".") > -1)
          nodeName = hName.substring(0, hName.indexOf("."));
        else {
          nodeName = hName;
        }
      }
      memberNodes.add(nodeName);
    }
    return memberNodes;
  }

  /**
   * Collects only the member names (first column); member types are read by the query but dropped.
   * Any exception is logged and whatever was gathered so far is returned, so callers cannot tell a
   * failure from a shorter list.
   */
  public static Vector<String> getMembers(Connection conn, String target, String type)
  {
    Vector<String> comps = new Vector<>();
    PreparedStatement stmt = null;
    ResultSet result = null;
    String emd = null;
    try
    {
      stmt = conn.prepareStatement("select member_target_name, member_target_type from mgmt$rac_memberships where composite_target_name = ? and composite_target_type = ? order by member_target_name");

      stmt.setString(1, target);
      stmt.setString(2, type);
      result = stmt.executeQuery();

      while ((result != null) && (result.next()))
      {
        String comp = result.getString(1);
        comps.addElement(comp);
      }

    }
    catch (Exception e)
    {
      m_log.info("Exception in ClusterUtil:getMembers with TargetName : " + target + "and TargetType : " + type + 
        e.getMessage(), new Object[] { e });

      return comps;
    } finally {
      JDBCUtil.close(stmt, result);
    }

    return comps;
  }

  /**
   * Returns null, after logging, when the execution context cannot supply a connection.
   */
  private static EMConnection getReposConnection()
  {
    EMConnection conn = null;
    try {
      conn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    }
    catch (SQLException se) {
      m_log.info("Error getting repository connection : ", new Object[] { se });
    }
    return conn;
  }

  /**
   * Asks the repository function for the node name of a host target and returns null for a null or
   * empty answer, so getNodeList falls back to the host name. SQL errors are logged and also give
   * null.
   */
  public static String getNodeNameForHost(String hostName)
  {
    String sql = "{ ? = call emd_rac.GET_NODENAME_FOR_HOST_TARGET(?)}";
    EMConnection reposConn = null;
    OracleCallableStatement ocs = null;
    try {
      try {
        reposConn = 
          (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        ocs = (OracleCallableStatement)reposConn.prepareCall(sql);
        // Types.VARCHAR out parameter for the function result.
        ocs.registerOutParameter(1, 12);
        ocs.setString(2, hostName);
        ocs.execute();
        String nodeName = ocs.getString(1);
        if ((nodeName == null) || (nodeName.equals(""))) {
          return null;
        }
        return nodeName;
      }
      catch (SQLException sqle) {
        m_log.info("Error while trying to get node name from repos.", 
                   new Object[] { sqle });
        return null;
      }
    }
    finally
    {
      // The connection obtained from the execution context is passed to JDBCUtil.close together
      // with the statement.
      JDBCUtil.close(reposConn, ocs);
    }
  }
}

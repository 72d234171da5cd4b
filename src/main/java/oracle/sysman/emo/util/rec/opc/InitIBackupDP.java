/*
 * Builds the per-target inputs for a backup job step run as a procedure Function. execute binds
 * the execution context and creates the job-log writer. It then hands the job's ExecutionData to
 * setTargetProperties, which reads the job variables and fetches each selected database's home,
 * name, SID and host from the repository in one query through getDBProps. For every database it
 * adds an entry to the "dbTarget" list, with timestamped staging and container paths and
 * credential references. For each distinct home path it adds one entry to the "ohTarget" list. Any
 * failure along this path is logged and rethrown from execute as a ProcedureException.
 */
package oracle.sysman.emo.util.rec.opc;

import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;

/**
 * Holds the job-log writer between execute and setTargetProperties, so one instance carries state
 * for the duration of a single run.
 */
public class InitIBackupDP extends BrBaseDP implements Function
{
  /**
   * Shared by every instance; getDBProps is static and logs through it too.
   */
  private static Logger m_logger = Logger.getLogger("InitIBackupDP.class");
  /**
   * Filled in the constructor from the HAPageMsg bundle, in the locale of the current EM execution
   * context.
   */
  private ResourceBundle m_haBundle;
  /**
   * Created anew in each execute call once a repository connection exists. setTargetProperties
   * writes through it without a null check, so it must be set before that method runs.
   */
  JobOutputWriter writer;

  public InitIBackupDP()
  {
    this.m_haBundle = ResourceBundle.getBundle(HAPageMsg.class.getName(), 
      EMExecutionContext.getExecutionContext().getLocale());
  }

  /**
   * Returns null whether or not work was done. If the context has no connection or no execution
   * data, the step silently does nothing. Any Throwable, including an Error, is logged with its
   * stack and rewrapped as a ProcedureException carrying only ex.toString().
   */
  public Object execute(ExecutionContext execContext, Object[] args)
    throws ProcedureException
  {
    m_logger.info("InitIBackupDP:execute()", new Object[0]);

    Connection m_repConn = null;

    ExecutionData execData = null;
    try {
      // Must come first: the writer is built from getExecutionContext(), which reads back the
      // context stored here.
      setExecutionContext(execContext);

      m_repConn = execContext.getConnection();
      if (m_repConn != null)
      {
        this.writer = new JobOutputWriter(getExecutionContext(), m_repConn);

        execData = execContext.getExecutionData();
        if (execData != null)
        {
          this.writer.writeDebugMsgToJobLog("Setting the Target Properties.");
          setTargetProperties(execData, m_repConn);
        }
      }

      return null;
    }
    catch (Throwable ex) {
      m_logger.severe(ex.getMessage(), ex);

      // If the connection lookup itself threw before the writer was created, writer is still null
      // here and the job log message is skipped.
      if (this.writer != null) {
        this.writer.writeErrMsgToJobLog("Error while computing target properties or fetching a connection.");
      }
      throw new ProcedureException(ex.toString());
    }
  }

  /**
   * Linear search that returns the first position whose name equals targetName. The comparison
   * ignores target type, so two selected targets sharing a name resolve to the same index. A name
   * that is not in the list yields 0, not -1, so its data lands in the first target's slot.
   */
  public static int getTargetNameIndex(List<String> lstTargetName, String targetName)
  {
    for (int i = 0; i < lstTargetName.size(); i++) {
      if (lstTargetName.get(i).equals(targetName))
      {
        return i;
      }
    }

    return 0;
  }

  /**
   * Returns four lists in fixed order: Oracle homes, DB names, SIDs, then hosts. Each list has
   * exactly targetNames.size() entries and is aligned by position with targetNames. A target with
   * no matching row keeps null in every list. targetTypes must be at least as long as targetNames,
   * because each pair is bound by the same index.
   */
  public static List<List<String>> getDBProps(Connection repConn, List<String> targetNames, List<String> targetTypes)
  {
    int size = targetNames.size();
    String[] oHomes = new String[size];
    String[] dbNames = new String[size];
    String[] sids = new String[size];
    String[] hosts = new String[size];

    // One "(?,?)," per target, with the trailing comma removed below. Three targets give
    // "(?,?),(?,?),(?,?)". With an empty list, deleteCharAt(-1) throws
    // StringIndexOutOfBoundsException, which the SQLException handler does not catch.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < targetNames.size(); i++) {
      sb.append("(?,?),");
    }

    // Joins mgmt_target_properties three times, once each for OracleHome, DBName and SID. Because
    // these are inner joins, a target lacking any one of the three properties returns no row at
    // all. The tuple IN list restricts rows to the requested name/type pairs.
    String sql = "select tgt.target_name, prop1.property_value, prop2.property_value, prop3.property_value, tgt.host_name from mgmt_targets tgt, mgmt_target_properties prop1,mgmt_target_properties prop2,  mgmt_target_properties prop3 where tgt.target_guid = prop1.target_guid and prop1.PROPERTY_NAME = 'OracleHome' and tgt.target_guid = prop2.target_guid and prop2.PROPERTY_NAME = 'DBName' " + " and tgt.target_guid = prop3.target_guid and " + "prop3.PROPERTY_NAME = 'SID' " + "and tgt.target_guid in (" + "select target_guid from mgmt_targets " + "where (target_name, target_type) IN (" + sb.deleteCharAt(sb.length() - 1).toString() + "))";

    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = repConn.prepareStatement(sql);

      // Parameters are bound in pairs, so target i uses positions 2i+1 for its name and 2i+2 for
      // its type. For two targets that gives 1 to 4.
      int index = 1;
      for (int i = 0; i < targetNames.size(); i++) {
        stmt.setString(index++, targetNames.get(i));
        stmt.setString(index++, targetTypes.get(i));
      }
      result = stmt.executeQuery();

      while (result.next()) {
        // Places the row by the target name in column 1, because the query's row order need not
        // match the input order.
        int idx = getTargetNameIndex(targetNames, result.getString(1));
        oHomes[idx] = result.getString(2);
        dbNames[idx] = result.getString(3);
        sids[idx] = result.getString(4);
        hosts[idx] = result.getString(5);
      }
    }
    catch (SQLException ex) {
      // The error is logged and swallowed, so callers get whatever rows were read before the
      // failure, with nulls elsewhere.
      m_logger.severe("InitIBackupDP.getDBOracleHomes(): Exception " + ex, new Object[0]);
    }
    finally {
      JDBCUtil.close(stmt, result);
    }

    List ret = new ArrayList();
    // Arrays.asList wraps the arrays as fixed-size lists, so callers can read and set entries but
    // not add or remove them.
    ret.add(Arrays.asList(oHomes));
    ret.add(Arrays.asList(dbNames));
    ret.add(Arrays.asList(sids));
    ret.add(Arrays.asList(hosts));

    return ret;
  }

  /**
   * Expects target_name, target_type, host_credential_guid, db_credential_guid and profile_names
   * to be parallel lists. Entry i of each must describe the same database, and the lists must be
   * at least as long as target_name, or indexing throws. The dbTarget and ohTarget target lists
   * must already exist in the job's data.
   */
  private void setTargetProperties(ExecutionData ed, Connection repConn)
    throws Exception
  {
    String sep = null;

    TargetList dbTargetList = ed.getTargetList("dbTarget");
    TargetList ohTargetList = ed.getTargetList("ohTarget");

    ListValue dbtargetNamesLV = (ListValue)ed.getVariable("target_name").getValue();
    ListValue dbtargetTypesLV = (ListValue)ed.getVariable("target_type").getValue();
    ListValue dbHostCredsLV = (ListValue)ed.getVariable("host_credential_guid").getValue();
    ListValue dbCredsLV = (ListValue)ed.getVariable("db_credential_guid").getValue();

    ListValue profileNamesLV = (ListValue)ed.getVariable("profile_names").getValue();
    ListValue dbHostCredNamesLV = (ListValue)ed.getVariable("dbhost_cred_names").getValue();
    ListValue dbCredNamesLV = (ListValue)ed.getVariable("db_cred_names").getValue();

    List targetNames = dbtargetNamesLV.getValues();
    List targetTypes = dbtargetTypesLV.getValues();
    List hostCredGuids = dbHostCredsLV.getValues();
    List dbCredGuids = dbCredsLV.getValues();

    List profileNames = profileNamesLV.getValues();
    dbCredNamesLV.getValues();
    dbHostCredNamesLV.getValues();

    String oss_container_url = ((ScalarValue)ed.getVariable("oss_container_url").getValue()).getActualValue();
    String oss_username = ((ScalarValue)ed.getVariable("oss_username").getValue()).getActualValue();
    String oss_password = ((ScalarValue)ed.getVariable("oss_password").getValue()).getActualValue();
    String isTDEEncMode = ((ScalarValue)ed.getVariable("isTDEEncMode").getValue()).getActualValue();
    String encPasswd = ((ScalarValue)ed.getVariable("encPasswd").getValue()).getActualValue();
    String force = ((ScalarValue)ed.getVariable("force").getValue()).getActualValue();
    String ignoreWarnings = ((ScalarValue)ed.getVariable("ignoreWarnings").getValue()).getActualValue();

    String upgradeVersion = ((ScalarValue)ed.getVariable("upgradeVersion").getValue()).getActualValue();
    String upgradeBackup = ((ScalarValue)ed.getVariable("upgradeBackup").getValue()).getActualValue();
    String stageLoc = ((ScalarValue)ed.getVariable("stageLoc").getValue()).getActualValue();
    String noContainerPrefix = ((ScalarValue)ed.getVariable("noContainerPrefix").getValue()).getActualValue();
    String ibkpComponentsLoc = ((ScalarValue)ed.getVariable("ibkpComponentsLoc").getValue()).getActualValue();

    // per-target values are derived from these, so each target starts from the configured ones
    String baseContainerUrl = oss_container_url;
    String baseComponentsLoc = ibkpComponentsLoc;
    String baseStageLoc = stageLoc;

    String targetName = null;
    String targetType = null;
    String[] encCredDetails = null;
    String hostCredsGUID = null;
    String dbCredGUID = null;

    List tgtNames = new ArrayList();
    List tgtTypes = new ArrayList();

    // Unwraps the ScalarValues into plain strings so getDBProps can bind them to the query.
    for (int i = 0; i < targetNames.size(); i++) {
      tgtNames.add(((ScalarValue)targetNames.get(i)).getActualValue());
      tgtTypes.add(((ScalarValue)targetTypes.get(i)).getActualValue());
    }

    List dbProps = getDBProps(repConn, tgtNames, tgtTypes);

    // Created once but applied to a fresh Date per target. The pattern gives 17 digits: day,
    // month, four-digit year, 12-hour hour, minutes, seconds and milliseconds. Targets handled
    // within the same millisecond share a stamp.
    SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyyhhmmssSSS");

    Map dbHometoDBTargetListMap = new HashMap();

    for (int i = 0; i < targetNames.size(); i++)
    {
      targetName = ((ScalarValue)targetNames.get(i)).getActualValue();
      targetType = ((ScalarValue)targetTypes.get(i)).getActualValue();
      hostCredsGUID = ((ScalarValue)hostCredGuids.get(i)).getActualValue();
      dbCredGUID = ((ScalarValue)dbCredGuids.get(i)).getActualValue();
      oss_container_url = baseContainerUrl;
      ibkpComponentsLoc = baseComponentsLoc;
      stageLoc = baseStageLoc;

      String dbOracleHome = null;
      String dbName = null;
      String dbSID = null;
      String host = null;
      // The default is used unless repository properties are available, in which case the host's
      // OS decides it below.
      sep = "/";

      if ((dbProps != null) && (!dbProps.isEmpty())) {
        dbOracleHome = (String)((List)dbProps.get(0)).get(i);
        dbName = (String)((List)dbProps.get(1)).get(i);
        dbSID = (String)((List)dbProps.get(2)).get(i);
        host = (String)((List)dbProps.get(3)).get(i);
        // Non-Unix hosts get a backslash, so the staging and components paths built below use that
        // host's separator.
        boolean isUnix = ConfigUtil.isTargetOSUnix(repConn, host, "host");
        sep = isUnix ? "/" : "\\";
      }

      // stageLoc is reset on each pass, so the default temp path is resolved for each target's
      // own host.
      if ((stageLoc == null) || (stageLoc.isEmpty())) {
        stageLoc = ConfigUtil.getDefaultTempPath(repConn, host);
      }

      String strDate = formatter.format(new Date());
      // With stageLoc "/tmp" and sep "/", this gives "/tmp/JOBDB_" followed by the stamp. The
      // command file name uses the same stamp, so both can be matched to one target's run.
      String stageLocation = stageLoc + sep + "JOBDB_" + strDate;
      String rmanCommandFileName = "rman_" + strDate + ".cmd";
      if ((ibkpComponentsLoc != null) && (!ibkpComponentsLoc.isEmpty())) {
        // Nests the configured location by database name and stamp, for example "base/DB1/" plus
        // the stamp. An empty setting leaves it empty, and the property is then skipped further
        // down.
        ibkpComponentsLoc = ibkpComponentsLoc + sep + dbName + sep + strDate;
      }

      // Boolean.parseBoolean is true only for "true" in any letter case, so null or any other
      // value means the suffix is added. A single trailing slash is dropped first, so "…/bkp/"
      // becomes "…/bkp_" plus the stamp rather than "…/bkp/_" plus the stamp.
      if (!Boolean.parseBoolean(noContainerPrefix)) {
        if (oss_container_url.endsWith("/")) {
          oss_container_url = oss_container_url.substring(0, oss_container_url.length() - 1);
        }
        oss_container_url = oss_container_url + "_" + strDate;
      }

      OPCBackupConfigUtil.validateParameter("Target Name", targetName, this.writer, true);
      OPCBackupConfigUtil.validateParameter("Target Type", targetType, this.writer, true);
      OPCBackupConfigUtil.validateParameter("Database Host Credentials", hostCredsGUID, this.writer, true);
      OPCBackupConfigUtil.validateParameter("Cloud Container URL", oss_container_url, this.writer, true);
      OPCBackupConfigUtil.validateParameter("Cloud Username", oss_username, this.writer, true);
      OPCBackupConfigUtil.validateParameter("Cloud Password", oss_password, this.writer, false);
      OPCBackupConfigUtil.validateParameter("Encrypt Backup using TDE", isTDEEncMode, this.writer, true);
      // The encryption password is checked only when TDE mode is not "true"; otherwise it is
      // passed through unchecked.
      if (!Boolean.parseBoolean(isTDEEncMode)) {
        OPCBackupConfigUtil.validateParameter("Encryption Password", encPasswd, this.writer, false);
      }

      this.writer.writeDebugMsgToJobLog("Force Backup: " + force);
      this.writer.writeDebugMsgToJobLog("Ignore Warnings: " + ignoreWarnings);
      this.writer.writeDebugMsgToJobLog("Upgrade Version: " + upgradeVersion);
      this.writer.writeDebugMsgToJobLog("Upgrade during Shift: " + upgradeBackup);
      this.writer.writeDebugMsgToJobLog("Stage Location: " + stageLocation);
      this.writer.writeDebugMsgToJobLog("DBCS Components Location: " + ibkpComponentsLoc);
      this.writer.writeDebugMsgToJobLog("RMAN Command File Name: " + rmanCommandFileName);

      EMCredentialReference hostCredRef = null;
      EMCredentialReference dbCredRef = null;
      try
      {
        this.writer.writeDebugMsgToJobLog("Setting Database Credentials for the target:" + targetName + ":" + targetType);

        // Each credential GUID is resolved for this target under its own credential set name. A
        // null reference is reported through writeToErrLogAndThrowException. The catch below
        // covers only EMCredentialException from these lookups.
        dbCredRef = HAUtil.getCredsReference(dbCredGUID, targetName, targetType, "DBCredsSYSDBA");
        if (dbCredRef != null) {
          m_logger.info("Adding dbCredsList " + dbCredGUID, new Object[0]);
          this.writer.writeDebugMsgToJobLog("Successfully set the Database Credentials for the target:" + targetName + ":" + targetType);
        }
        else
        {
          this.writer.writeToErrLogAndThrowException("Error setting Database Credentials for the target:" + targetName + ":" + targetType);
        }

        this.writer.writeDebugMsgToJobLog("Setting Host Credentials for the target:" + targetName + ":" + targetType);

        hostCredRef = HAUtil.getCredsReference(hostCredsGUID, targetName, targetType, "DBHostCreds");
        if (hostCredRef != null) {
          m_logger.info("Adding CredsList " + hostCredsGUID, new Object[0]);
          this.writer.writeDebugMsgToJobLog("Successfully set the host credentials for the target:" + targetName + ":" + targetType);
        }
        else
        {
          this.writer.writeToErrLogAndThrowException("Error setting Host Credentials for the target:" + targetName + ":" + targetType);
        }
      }
      catch (EMCredentialException e) {
        m_logger.severe("Error setting credentials for the target " + targetName + ":" + targetType, e);
        this.writer.writeToErrLogAndThrowException("Error setting Credentials for the target:" + targetName + ":" + targetType);
      }

      // The entry is filled in completely here, but it joins dbTargetList only at the end of the
      // pass, after its credentials are attached.
      Target dbTargetItem = dbTargetList.createTarget();

      // A rac_database entry is named by the SID read from the repository and typed
      // oracle_database, instead of carrying the cluster database's own name and type.
      if (targetType.equals("rac_database")) {
        this.writer.writeDebugMsgToJobLog("Creating Target List for the DBTarget: " + dbSID + ":" + "oracle_database");
        dbTargetItem.setName(dbSID);
        dbTargetItem.setType("oracle_database");
      } else {
        this.writer.writeDebugMsgToJobLog("Adding the DBTarget: " + targetName + ":" + targetType + " to the target list.");
        dbTargetItem.setName(targetName);
        dbTargetItem.setType(targetType);
      }

      ((ScalarValue)dbTargetItem.getProperty("oss_container_url")).setActualValue(oss_container_url);
      ((ScalarValue)dbTargetItem.getProperty("oss_username")).setActualValue(oss_username);
      ((ScalarValue)dbTargetItem.getProperty("oss_password")).setActualValue(oss_password);
      ((ScalarValue)dbTargetItem.getProperty("isTDEEncMode")).setActualValue(isTDEEncMode);
      ((ScalarValue)dbTargetItem.getProperty("encPasswd")).setActualValue(encPasswd);
      ((ScalarValue)dbTargetItem.getProperty("force")).setActualValue(force);
      ((ScalarValue)dbTargetItem.getProperty("ignoreWarnings")).setActualValue(ignoreWarnings);

      ((ScalarValue)dbTargetItem.getProperty("upgradeVersion")).setActualValue(upgradeVersion);
      ((ScalarValue)dbTargetItem.getProperty("upgradeBackup")).setActualValue(upgradeBackup);
      ((ScalarValue)dbTargetItem.getProperty("stageLoc")).setActualValue(stageLocation);
      if ((ibkpComponentsLoc != null) && (!ibkpComponentsLoc.isEmpty())) {
        ((ScalarValue)dbTargetItem.getProperty("ibkpComponentsLoc")).setActualValue(ibkpComponentsLoc);
      }
      ((ScalarValue)dbTargetItem.getProperty("rmanCommandFileName")).setActualValue(rmanCommandFileName);

      ((ScalarValue)dbTargetItem.getProperty("oracle_home")).setActualValue(dbOracleHome);
      ((ScalarValue)dbTargetItem.getProperty("oracle_sid")).setActualValue(dbSID);
      ((ScalarValue)dbTargetItem.getProperty("dbName")).setActualValue(dbName);

      String ossDownloadURL = getOSSDownloadURL();

      // Stays "true" when no download location is configured. It becomes "false" only when a value
      // is configured but is not parseable as a URL, and that value is still passed on below.
      String isOssDownloadPropURL = "true";
      if ((ossDownloadURL != null) && (!ossDownloadURL.isEmpty())) {
        try {
          // only checks whether the configured value parses as a URL
          new URL(ossDownloadURL);
        }
        catch (MalformedURLException e) {
          this.writer.writeDebugMsgToJobLog("EMCTL OSS_DOWNLOAD_URL Property Value is not a valid URL: " + ossDownloadURL + " This value will be used to copy the software instead..");
          isOssDownloadPropURL = "false";
        }
        this.writer.writeDebugMsgToJobLog("EMCTL OSS_DOWNLOAD_URL Property Value: " + ossDownloadURL);

        ((ScalarValue)dbTargetItem.getProperty("oss_download_url")).setActualValue(ossDownloadURL);
      }
      ((ScalarValue)dbTargetItem.getProperty("is_oss_download_prop_url")).setActualValue(isOssDownloadPropURL);

      EMCredentialService credService = EMSecurityContext.getCredentialService();
      String[] hostCredDetails = PCUtilities.getCredentialDetails(hostCredRef);
      String[] dbCredDetails = PCUtilities.getCredentialDetails(dbCredRef);
      // ENCRYPTION_GUID is optional. When it is present, the credential it names is resolved, and
      // the first two detail elements are stored joined by a colon. The host and DB credential
      // details below use the same format.
      ScalarValue encGUIDSV = (ScalarValue)ed.getVariable("ENCRYPTION_GUID").getValue();
      if (encGUIDSV != null) {
        EMCredentialReference rmanPassCredRef = credService.getCredentialReference(encGUIDSV.getActualValue());
        encCredDetails = PCUtilities.getCredentialDetails(rmanPassCredRef);

        ((ScalarValue)dbTargetItem.getProperty("ENCRYPTION_GUID")).setActualValue(encGUIDSV.getActualValue());
        ((ScalarValue)dbTargetItem.getProperty("ENCRYPTION_CREDENTIALS")).setActualValue(encCredDetails[0] + ":" + encCredDetails[1]);
      }

      ((ScalarValue)dbTargetItem.getProperty("PROFILE_NAME")).setActualValue(((ScalarValue)profileNames.get(i)).getActualValue());
      ((ScalarValue)dbTargetItem.getProperty("REF_HOST_CREDENTIALS")).setActualValue(hostCredDetails[0] + ":" + hostCredDetails[1]);
      ((ScalarValue)dbTargetItem.getProperty("REF_DB_CREDENTIALS")).setActualValue(dbCredDetails[0] + ":" + dbCredDetails[1]);
      ((ScalarValue)dbTargetItem.getProperty("REF_NODE_SELECTED")).setActualValue(host);

      // The first two values returned form the profile path, so a target whose data yields "a" and
      // "b" gets "Database Provisioning Profiles/a/b".
      String[] targetData = RecUtils.getTargetVersionAndPlatform((EMConnection)repConn, targetName, targetType);

      String profileLocation = "Database Provisioning Profiles/" + targetData[0] + "/" + targetData[1];
      ((ScalarValue)dbTargetItem.getProperty("PROFILE_LOCATION")).setActualValue(profileLocation);

      // Groups entries by home path alone, and a null path is a valid HashMap key. Only the first
      // target seen for a path creates an oracle_home entry; later ones just join its list.
      // Targets on different hosts sharing a path therefore share the first target's oracle_home
      // entry and host credentials.
      if (dbHometoDBTargetListMap.containsKey(dbOracleHome)) {
        List arr = (List)dbHometoDBTargetListMap.get(dbOracleHome);
        arr.add(dbTargetItem);
        dbHometoDBTargetListMap.put(dbOracleHome, arr);
      }
      else
      {
        List arr = new ArrayList();
        arr.add(dbTargetItem);
        dbHometoDBTargetListMap.put(dbOracleHome, arr);

        // Same stamp as the first database entry on this home, but with a JOBOH_ prefix, so the
        // home's staging directory sits beside that target's JOBDB_ directory.
        stageLocation = stageLoc + sep + "JOBOH_" + strDate;
        Target ohTarget = ohTargetList.createTarget();
        // May be an empty string when the repository has no oracle_home target at that install
        // location on that host.
        String ohTargetName = getOracleHomeTargetName(repConn, host, dbOracleHome);
        this.writer.writeDebugMsgToJobLog("Adding the DBTarget: " + ohTargetName + ":" + "oracle_home" + " to the target list.");

        ohTarget.setName(ohTargetName);
        ohTarget.setType("oracle_home");
        ((ScalarValue)ohTarget.getProperty("oracle_home")).setActualValue(dbOracleHome);
        ((ScalarValue)ohTarget.getProperty("stageLoc")).setActualValue(stageLocation);
        // The home entry receives only host credentials, while each database entry gets both host
        // and DB credentials.
        ohTarget.addCredential("dbHostCreds", hostCredRef);
        ohTargetList.add(ohTarget);
      }

      dbTargetItem.addCredential("dbHostCreds", hostCredRef);
      dbTargetItem.addCredential("dbCreds", dbCredRef);

      dbTargetList.add(dbTargetItem);
    }
  }

  /**
   * Matches on host name and the INSTALL_LOCATION property, taking the first row of the distinct
   * result. It returns "" when nothing matches. SQLException propagates to the caller, unlike in
   * getDBProps.
   */
  private String getOracleHomeTargetName(Connection conn, String hostName, String oracleHomePath)
    throws SQLException
  {
    String GET_TARGET_NAME_FROM_INSTALL_LOCATION = "select distinct t.target_name from mgmt_targets t,  mgmt$target_properties tp where t.target_type = 'oracle_home' and t.host_name = ? and tp.target_name = t.target_name and tp.target_type = t.target_type and tp.property_name = 'INSTALL_LOCATION' and tp.property_value = ?";

    String ohTargetName = "";
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try {
      pStmt = conn.prepareStatement("select distinct t.target_name from mgmt_targets t,  mgmt$target_properties tp where t.target_type = 'oracle_home' and t.host_name = ? and tp.target_name = t.target_name and tp.target_type = t.target_type and tp.property_name = 'INSTALL_LOCATION' and tp.property_value = ?");

      pStmt.setString(1, hostName);
      pStmt.setString(2, oracleHomePath);
      rs = pStmt.executeQuery();

      if (rs.next()) {
        ohTargetName = rs.getString(1);
      }

    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }

    return ohTargetName;
  }

  /**
   * Reads the download location from the EM configuration. It treats an unset value, a
   * whitespace-only value and the literal text "null" alike, returning null for each, so callers
   * need only a null or empty check. A value such as "  " therefore comes back as null.
   */
  private String getOSSDownloadURL()
  {
    String val = ConfigManager.getInstance().getProperty("oracle.sysman.db.cloud_software_download_location_url");
    if ((val != null) && (!val.trim().isEmpty()) && (!val.equals("null")))
    {
      return val;
    }

    return null;
  }
}

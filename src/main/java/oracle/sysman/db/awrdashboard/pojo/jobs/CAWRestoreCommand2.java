/*
 * Handles a switch of primary database by re-pointing AWR Warehouse bookkeeping from the old
 * primary to the new one. executeCommand reads the old and new target names and types from the job
 * parameters. If the old primary is the warehouse repository database, processWH re-points the
 * repository row, checks credentials and submits a configuration job. If the old primary is an
 * uploading source, processSource stops its transfer, renames its metadata rows in one
 * transaction, writes extract properties to the new primary and restarts transfer. Progress text
 * goes through printOut to the CommandManager held in m_mgr, which executeCommand sets first.
 */
package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.db.awrdashboard.pojo.rsc.CAWJobMsg;
import oracle.sysman.db.awrdashboard.pojo.util.CAWUtils;
import oracle.sysman.db.awrdashboard.utils.DbAwrConstants;
import oracle.sysman.db.awrdashboard.utils.DbAwrUtils;
import oracle.sysman.dbTarget.db.cawr.bean.CAWSourceBean;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emo.config.ConfigContext;

public class CAWRestoreCommand2 implements  CommandExecutor ,ProgressListener, DbAwrConstants {


  ConfigContext             m_context      = null;
  ResourceBundle            m_rb           = ResourceBundle.getBundle(CAWJobMsg.class.getName(), Locale.getDefault());
  /**
   * Set at the start of executeCommand and used by every printOut call, so output written before
   * that point would be passed a null manager.
   */
  CommandManager		m_mgr = null;
  String m_targetName = null;
  String m_targetType = null;
  
  StringBuilder m_error = new StringBuilder();
  private EMCredentialReference m_dbCredsRef = null;
  private EMCredentialReference m_hostCredsRef = null;
  
  /**
   * Values written to db_caw_repos.status by updateCAWStatus; processWHPrimary writes INVALID
   * before re-pointing the warehouse and SUCCESS only after every source transfer is restarted.
   */
  private final int CAW_STATUS_SUCCESS   = 1;
  private final int CAW_STATUS_ERROR     = 2;
  private final int CAW_STATUS_INVALID   = 3;
  
  /**
   * Holds the host credential reference found by the most recent getValidHostCred call.
   */
  EMCredentialReference m_hostCredRef = null;

  public int[]
    executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
  {
    int exitCode = 0;

	// Wraps the manager and raw parameter map for this run; it is rebuilt on every executeCommand
	// call.
	m_context = new ConfigContext(manager ,commandParameters);
	m_mgr = manager;
	
    // A missing key yields null, which is passed unchanged into the warehouse and source lookups
    // below.
    String newPriName = (String) commandParameters.get("new_p_tgt_name");
    String newPriType = (String) commandParameters.get("new_p_tgt_type");
    String oldPriName = (String) commandParameters.get("old_p_tgt_name");
    String oldPriType = (String) commandParameters.get("old_p_tgt_type");
    
    String msg = String.format("New Primary is: %s, %s \nOld Primary is: %s, %s ",
    					newPriName, newPriType, oldPriName, oldPriType);
    printOut(msg);
    printOut("=========");

    try {
    	// The two checks are independent, so a database that is both warehouse and source gets
    	// both treatments, warehouse first. isWarehouseDB can throw and end the job, while
    	// isSourceDB turns errors into false.
    	boolean isWH = isWarehouseDB(oldPriName, oldPriType);
    	if (isWH) {
    		printOut("Processing Warehouse DB switch...");
	    	
	    	processWH(newPriName, newPriType);
    	}
    	boolean isSrc = isSourceDB(oldPriName, oldPriType);
    	if (isSrc) {
    		printOut("Processing Source DB switch...");
	    	processSource(oldPriName, oldPriType, newPriName, newPriType);
    	}
    	if (!isWH && !isSrc) {
    		printOut("Old Primary not part of AWR Warehouse. Skip Restore.");
    		// Skipping returns the same {5, 0} as a completed restore; only a caught exception
    		// produces {4, -1}.
    		return new int[]{5, 0};
    	}
    } catch (Exception e) {
    	printOut("Error in AWR Warehouse Restore: "+e.getMessage());
    	return new int[]{4, -1};
    }
    printOut("AWR Warehouse Restore complete.");
	
	return new int[]{5, 0};
  }

  private boolean
  isSourceDB(String targetName, String targetType) {
	  
	  boolean isSrc = false;
	  try {
		  // A failed lookup, for example an unreachable repository, is treated the same as "not a
		  // source".
		  isSrc = CAWRUtils.isDbUploading(targetName, targetType);
	  } catch (Exception e) {
		  // don't throw error from here, just return false
	  }
	  return isSrc;
  }

  @Override
  public void statementExecuted(String filename, String statement)
  {
	// do nothing
  }
  
  /**
   * If the new primary already uploads, ETL is enabled and the target is marked enabled in the
   * central AWR under this EM id. Otherwise it is registered with setup status 1 and its database
   * time zone is recorded. Both paths then write the extract properties to the target.
   */
  private void
  processNewPrimary(String newPriName, String newPriType) throws Exception {
	  
	  printOut("Processing New Primary Source...");
	  
	  try (EMConnection conn = CAWRUtils.getCentralAWRConnection()) {
		  // If already a ready source then just make ETL active.
		  // If not there, add it in it.
		  
		  if (CAWRUtils.isDbUploading(newPriName, newPriType)) {
			  
			  printOut("New Primary already a source in AWR Warehouse. Trying enable ETL...");
			  
			  CAWUtils.enableETL(newPriName, newPriType);
			  long emId = CAWUtils.getEmId();
			  DbAwrUtils.markEnabled(conn, emId, newPriName, newPriType);
			  
			  printOut("ETL enabled for New Primary.");
			  
		  } else {
			  
			  // The source connection is opened before registration so the time zone read after it
			  // can reuse it; try-with-resources closes it when the block ends.
			  try (Connection dbConn = CAWRUtils.getSrcDbConnection(newPriName, newPriType)) {
				  CAWRUtils.addSrcDbToCawr(newPriName, newPriType, true);
				  int setupStatus = 1;
				  CAWRUtils.setSrcSetupStatus(newPriName, newPriType, setupStatus);
				  
				  String dbTimezone = CAWUtils.getDbTimezone(dbConn);
				  CAWUtils.updateDbTimezone(CAWUtils.getEmId(), newPriName, newPriType, dbTimezone);
				  
				  printOut("New Primary source added to AWR Warehouse.");
			  }
		  }
		  
		  setExtractProps(newPriName, newPriType);
		  printOut("Processing new Primary Source... DONE");
	  }
  }

  /**
   * Transfer is stopped before the target is marked disabled, and the disable is committed
   * explicitly on the central AWR connection before that connection closes.
   */
  private void
  processOldPrimary(String oldPriName, String oldPriType) throws SQLException, EMCredentialException {
	  
	  printOut("Processing Old Primary Source...");
	  
	  try (EMConnection conn = CAWRUtils.getCentralAWRConnection()) {
		  
		  printOut("Stopping Transfer on Old Primary...");
		  CAWRUtils.stopTransferJob(oldPriName, oldPriType);
		  long emId = CAWUtils.getEmId();
		  
		  printOut("Disabling Old Primary in AWR Warehouse...");
		  DbAwrUtils.markDisabled(conn, emId, oldPriName, oldPriType);
		  conn.commit();
		  
		  printOut("Processing Old Primary Source... DONE");
	  }
  }

  private void 
  printOut(String s) {
	  // Output is delegated to CAWSetupCommand.writeOutput together with the current manager.
	  CAWSetupCommand.writeOutput(s,this.m_mgr);
  }

  /**
   * Builds a map of dump_dir_N entries and then calls mgmt_caw_extract.set_property once per
   * entry. Example: a RAC database whose instances have RACInstNum 1 and 2 gets dump_dir_1 and
   * dump_dir_2, each set to that instance's EM state directory. A PDB uses its own type for the
   * lookup; any other type is looked up as oracle_database with the single key dump_dir_1.
   */
  private void
  setExtractProps(String targetName, String targetType) throws Exception {
	  
	  // in case of RAC, we need to set the instances with correct dump locations
	  
	  Map<String, String> props = new HashMap<String, String>();
	  
	  // If the RAC query returns no rows, the map stays empty and only target_name and target_type
	  // are written to the target.
	  if (targetType.equalsIgnoreCase("rac_database")) {
		  
		  PreparedStatement ps = null;
		  ResultSet rs = null;
		  String sql = "select inst.target_name as target_name, prop.property_value as instance_number "
				  + "  from gc_assoc_instances assoc,        mgmt_targets rac,        mgmt_targets inst,"
				  + "        mgmt_target_properties prop"
				  + "  where assoc.source_me_guid = rac.target_guid"
				  + "    and assoc.dest_me_guid   = inst.target_guid"
				  + "    and assoc.assoc_type     = 'cluster_contains'"
				  + "    and rac.target_name      = ?"
				  + "    and rac.target_type      = 'rac_database'"
				  + "    and inst.target_type     = 'oracle_database'"
				  + "    and prop.target_guid     = inst.target_guid"
				  + "    and prop.property_name   = 'RACInstNum'";
		  
		  Connection reposConn = null;
		  try {
			  
			  reposConn = CAWUtils.getRepConnection();
			  ps = reposConn.prepareStatement(sql);
			  ps.setString(1, targetName);
			  rs = ps.executeQuery();
			  
			  while (rs.next()) {
				  String tName = rs.getString("target_name");
				  String instNum = rs.getString("instance_number");
				  String emStateDir = CAWUtils.getEMStateDir("oracle_database", tName);
				  // Two instances reporting the same instance number would leave only the later
				  // row's directory in the map.
				  props.put("dump_dir_" + instNum, emStateDir);
			  }
		  } finally {
			  
		      // Closes the repository connection, statement and result set even when the query or
		      // a directory lookup throws.
		      JDBCUtil.close(reposConn,ps,rs);
		  }

	  } else if (targetType.equalsIgnoreCase("oracle_pdb")) {
		  
		  String emStateDir = CAWUtils.getEMStateDir(targetType, targetName);
		  props.put("dump_dir_1", emStateDir);
	  } else {
		  
		  String emStateDir = CAWUtils.getEMStateDir("oracle_database", targetName);
		  props.put("dump_dir_1", emStateDir);
	  }
	  
	  // update the actual target db
	  
	  EMCredentialReference ecr = DbAwrUtils.getValidCredentialReference(targetName, targetType);
	  // This connection goes to the target database itself, not to the EM repository, using a
	  // credential reference resolved for that target.
	  Connection tgtConn = CAWRUtils.getDbConnection(targetName, targetType, ecr);
	  PreparedStatement ps = null;
	  try {
		  String sql = "begin mgmt_caw_extract.set_property(?, ?); end;";
		  // A single callable statement is rebound and executed for each property, including the
		  // two fixed keys added after the loop.
		  ps = tgtConn.prepareCall(sql);
		  
		  for (Map.Entry<String, String> p: props.entrySet()) {
			  ps.setString(1,  p.getKey());
			  ps.setString(2,  p.getValue());
			  ps.execute();
		  }
		  
		  // also add target_name and target_type in there
		  ps.setString(1, "target_name");
		  ps.setString(2, targetName);
		  ps.execute();
		  ps.setString(1, "target_type");
		  ps.setString(2, targetType);
		  ps.execute();
		  // Commits once, after all set_property calls have run.
		  tgtConn.commit();
	  } finally {
		  // Runs even when a set_property call fails, so the target connection is not left open.
		  JDBCUtil.close(tgtConn, ps);
	  }
  }

  /**
   * Returns true only when a db_caw_repos row joins to a target with this exact name and type. The
   * result set is closed when its statement closes at the end of the inner try.
   */
  private boolean
  isWarehouseDB(String targetName, String targetType) throws Exception {
	  
	  boolean isWH = false;
	  
	  String sql = "select 1 from db_caw_repos c, mgmt_targets t " + 
			  "where c.target_guid = t.target_guid " + 
			  "and t.target_name = ? " + 
			  "and t.target_type = ? ";
	  
	  try (Connection reposConn = CAWUtils.getRepConnection()) {
		  try (PreparedStatement ps = reposConn.prepareStatement(sql)) {
			  ps.setString(1, targetName);
			  ps.setString(2, targetType);
			  ResultSet rs = ps.executeQuery();
			  
			  if (rs.next()) {
				  isWH = "1".equals(rs.getString(1));
			  }
		  }
	  }
	  
	  return isWH;
  }

  /**
   * Order matters: clear cached warehouse connections, mark the status INVALID, remove transfers,
   * re-point the repository with validated credentials, move the load directory, restart each
   * source's transfer, then mark SUCCESS. If any step throws, the status is left at INVALID.
   */
  private void
  processWHPrimary(String newPriName, String newPriType, String oldPriName, String oldPriType) throws Exception {
	  
	  printOut("Processing new Primary Warehouse...");
	  
	  
	  try (Connection reposConn = CAWUtils.getRepConnection()) {

		  // clear cache
		  CAWRUtils.resetCAWRConnectionCache();
		  updateCAWStatus(reposConn, CAW_STATUS_INVALID);
		  printOut("Reset Warehouse Connection.");
		  
		  CAWRUtils.removeCAWTransfer();
		  
		  updateRepos(newPriName, newPriType, reposConn);
		  printOut("Updated Warehouse info in EM.");
		  
		  updateLoad(newPriName, newPriType, oldPriName, oldPriType);
		  
		  ArrayList<Target> allSrcs = CAWUtils.getCAWRSourceDbs();
		  for (Target t: allSrcs) {
			  CAWUtils.startTransferJob(t.getName(), t.getType());
		  }
		  updateCAWStatus(reposConn, CAW_STATUS_SUCCESS);
		  
	  }
	  printOut("Processing new Primary Warehouse... DONE");
  }

  /**
   * Both credentials are checked, and SYSMAN grants are given, before the update runs. The update
   * has no WHERE clause, so it rewrites every db_caw_repos row. It commits only when auto-commit
   * is off.
   */
  private void
  updateRepos(String targetName, String targetType, Connection reposConn) throws Exception {
	  
	  String newTargetGuid = DbAwrUtils.getTargetGuid(reposConn, targetName, targetType);
	  
	  String hostCredGuid = getValidHostCred(targetName, targetType);
	  
	  String dbCredGuid = getValidSYSDBACred(targetName, targetType);
	  
	  if (hostCredGuid == null || dbCredGuid == null)
		  throw new Exception("Invalid or Missing Credentials");
	  
	  String sql = "update db_caw_repos set target_guid = ?, db_cred_guid = ?, host_cred_guid = ?";
	  try (PreparedStatement ps = reposConn.prepareStatement(sql)) {
		  
		  ps.setString(1, newTargetGuid);
		  ps.setString(2, dbCredGuid);
		  ps.setString(3, hostCredGuid);
		  ps.executeUpdate();
		  
		  if (!reposConn.getAutoCommit())
			  reposConn.commit();
	  }
  }

  /**
   * A non-null host reference must pass validation, or the method throws. The reference, possibly
   * null, is then passed to getNamedCredFromPref, which supplies the GUID that is granted to
   * SYSMAN and returned.
   */
  private String 
  getValidHostCred(String targetName, String targetType) throws Exception {
	  
	  String hostRefGuid;
	  EMCredentialReference hostRef = DbAwrUtils.getHostCredentialReference(targetName, targetType);
	  if (hostRef != null) {
			String hostErr = DbAwrUtils.isValidHostCredentials(hostRef, targetName, targetType);
			if (hostErr != null && hostErr.length() > 0)
				throw new Exception("Invalid Host creds");
	  }
	  
	  // check for pref creds
	  hostRefGuid = CAWUtils.getNamedCredFromPref(targetName, targetType, hostRef).getReferenceGuid();
	  CAWUtils.giveGrantToSysman(hostRefGuid);
	 
	  m_hostCredRef = hostRef;
	  return hostRefGuid;
  }
  
  /**
   * Same flow as getValidHostCred, but for the SYSDBA database credential; nothing is stored in a
   * field.
   */
  private String
  getValidSYSDBACred(String targetName, String targetType) throws Exception {
	  
	  String sysRefGuid;
	  EMCredentialReference sysRef = DbAwrUtils.getSysDBACredentialReference(targetName, targetType);
	  
	  if (sysRef != null) {
			String dbErr = DbAwrUtils.isValidDBCredentials(sysRef, targetName, targetType);
			if (dbErr != null && dbErr.length() > 0)
				throw new Exception("Invalid SYSDBA creds");
	  }
	  
	  // check for pref creds
	  sysRefGuid = CAWUtils.getNamedCredFromPref(targetName, targetType, sysRef).getReferenceGuid();
	  CAWUtils.giveGrantToSysman(sysRefGuid);
	  return sysRefGuid;
  }
  
  private void
  updateLoad(String newPriName, String newPriType, String oldPriName, String oldPriType) throws Exception {
	  
	  Map<String, String> props = CAWRUtils.getCawProps();
	  
	  String destDir = (String)props.get("dest_dir");
	  String destDir2;
	  boolean isAgentPath = false;
	  String errMsg;
	  
	  // check if this is a shared directory.
	  // if not, it is an agent state location
	  
	  printOut("Checking for shared location: " + destDir);
	  // A directory that exists as-is on the new primary is treated as shared storage and kept
	  // unchanged.
	  boolean isSharedDir = isDirPresent(newPriName, newPriType, destDir);
	  if (!isSharedDir) {
		  
		  String oldAgentDir = CAWUtils.getEMStateDir(oldPriType, oldPriName);
		  String newAgentDir = CAWUtils.getEMStateDir(newPriType, newPriName);
		  
		  destDir2 = null;
		  // Rewrites the old agent's state-directory prefix to the new one, for example old
		  // /a/old_state with dest_dir /a/old_state/caw becomes /a/new_state/caw. A dest_dir
		  // outside the old prefix leaves destDir2 null.
		  if (destDir.startsWith(oldAgentDir)) {
			  destDir2 = newAgentDir + destDir.substring(oldAgentDir.length());
		  }
		  
		  printOut("Checking for alternative location: " + destDir2);
		  isAgentPath = isDirPresent(newPriName, newPriType, destDir2);
		  if (isAgentPath)
			  destDir = destDir2;
	  }
	  
	  // Only a directory confirmed at one of the two locations is saved as the new dest_dir;
	  // otherwise the error is printed and thrown, which stops processWHPrimary before transfers
	  // restart.
	  if (isSharedDir || isAgentPath) {
		  
		  setLoadProps(destDir);
		  printOut("New Transfer location for Warehouse: " + destDir);
	  } else {
		  
		  errMsg = "ERROR - Transfer location is neither a shared location " +
				  "nor found in the agent state directory";
		  printOut(errMsg);
		  throw new Exception(errMsg);
	  }
  }

  /**
   * Updates the dest_dir load property inside its own AWR transaction and commits it; nothing here
   * rolls back if the update fails.
   */
  private void
  setLoadProps(String destDir) throws Exception {
	  
	  EMConnection conn = DbAwrUtils.startAwrTransaction();
	  CAWRUtils.updateLoadProperty(conn, "dest_dir", destDir);
	  DbAwrUtils.commitTransaction(conn);
  }
  
  private boolean
  isDirPresent(String path, String targetName, String targetType) throws Exception {
	  
	  // directory check is not implemented; always reports not present
	  return false;
  }
  
  /**
   * No WHERE clause, so every db_caw_repos row receives the status. Commits only when the
   * connection is not auto-committing.
   */
  private void
  updateCAWStatus(Connection reposConn, int status) throws Exception {
	  
	  String sql = "update db_caw_repos set status = ?";
	  try (PreparedStatement ps = reposConn.prepareStatement(sql)) {
		  ps.setInt(1, status);
		  ps.executeUpdate();
		  
		  if (!reposConn.getAutoCommit())
			  reposConn.commit();
	  }
  }

  /**
   * Step 1 commits the new warehouse target GUID with status STATUS_DG_ERROR before any credential
   * check, so a later failure leaves the row in that state. Step 2 requires both preferred
   * credentials to exist and validate. The warehouse settings, read over a SYSDBA connection, and
   * the database connection details are then passed with action DG_CALLBACK to
   * configureCentralAWR, which returns the id of the submitted job.
   */
  private void
  processWH(String cawTargetName, String cawTargetType) throws Exception {
	  
	  EMCredentialReference hostRef = null;
      EMCredentialReference dbRef = null;
	  
	  // 1. update target info in the admin repos
	  try {
		  try (Connection repConn = DbAwrUtils.getRepConnection()) {
			  String cawTargetGuid = DbAwrUtils.getTargetGuid(repConn, cawTargetName, cawTargetType);

			  String sql = "update db_caw_repos set target_guid = ?, status = ?";
			  // The enum's ordinal is what gets stored, so reordering the Status constants would
			  // change the value written here.
			  DbAwrUtils.executeCallableStatement(repConn, sql, new Object[]{cawTargetGuid, Status.STATUS_DG_ERROR.ordinal()});
			  repConn.commit();
		  }
	  } catch (SQLException sqle) {
		  
		  // Only SQL errors are rewrapped here; other exceptions from this block propagate
		  // unchanged.
		  throw new Exception("Error in updating Warehouse target: "+sqle.getMessage());
	  }
	  
	  // 2. Check and update pref credential for this target
	  // must exist and be valid for target.
	  try {
          hostRef = DbAwrUtils.getHostCredentialReference(cawTargetName, cawTargetType);
          dbRef = DbAwrUtils.getSysDBACredentialReference(cawTargetName, cawTargetType);
          if (hostRef == null || dbRef == null)
        	  throw new Exception("Error fetching db and host creds");
          
          String dbErr =  DbAwrUtils.isValidDBCredentials(dbRef, cawTargetName, cawTargetType);
          String hostErr = DbAwrUtils.isValidHostCredentials(hostRef, cawTargetName, cawTargetType);
          if ((dbErr != null && !dbErr.isEmpty()) || (hostErr != null && !hostErr.isEmpty())) 
        	  throw new Exception("Error validating db and host creds");
      }
	  catch (Exception e) {
		  throw new Exception("Error in updating Warehouse pref creds: "+e.getMessage());
      }
      
      // create new one
	  
      Map<String, String> cawProps;
      // The warehouse connection is needed only to read its settings, so it is closed right after
      // getCawProps returns.
      try (Connection cawConn = CAWRUtils.getDbConnection(cawTargetName, cawTargetType, dbRef)) {
      cawProps = CAWRUtils.getCawProps(cawConn);
      }
      Map dbProps = CAWRUtils.getDbProps(cawTargetName, cawTargetType);
      Map<String, Object> props = new HashMap<String, Object>();
             
      props.put("action", ACTION.DG_CALLBACK);
      props.put("dest_host_creds", hostRef);
      props.put("dest_db_creds", dbRef);
      props.put("dest_target_name", cawTargetName);
      props.put("dest_target_type", cawTargetType);
      props.put("dest_db_host", dbProps.get("dest_db_host"));
      props.put("dest_db_port", dbProps.get("dest_db_port"));
      props.put("dest_db_protocol", dbProps.get("dest_db_protocol"));
      props.put("dest_db_sid", dbProps.get("dest_db_sid"));
      props.put("dest_db_service", dbProps.get("dest_db_service"));
      props.put("dest_retain_forever", cawProps.get("dest_retain_forever"));
      props.put("dest_retention_period_yrs", cawProps.get("dest_retention_period_yrs"));
      props.put("dest_transfer_interval_hrs", cawProps.get("dest_transfer_interval_hrs"));
      props.put("max_total_dump_size", cawProps.get("max_total_dump_size"));
      props.put("max_src_dump_size", cawProps.get("max_src_dump_size"));
      props.put("schema_pwd", " ");
      
      String execId = DbAwrUtils.configureCentralAWR(props);
      String url = DbAwrUtils.getJobLink(execId);
      // The job link is written as HTML so the output can show it as a clickable link.
      String msg = "<html><body>Successfully submitted job: <a href=\"%s\">View Job details</a></body></html>";
      printOut(String.format(msg, url));
  }

  /**
   * Stopping the old transfer happens before the transaction starts, so a rollback does not
   * restart it. setExtractProps commits on the target database over its own connection, so its
   * property writes are not undone when the warehouse transaction rolls back.
   */
  private void
  processSource(String oldPriName, String oldPriType, String newPriName, String newPriType) throws Exception {

	  printOut("Stopping Transfer on Old Primary...");
	  CAWRUtils.stopTransferJob(oldPriName, oldPriType);
	  
	  printOut("Processing New Primary Source...");
	  EMConnection cawConn = null;
	  
	  try {
		  cawConn = DbAwrUtils.startAwrTransaction();
		  CAWRUtils.setSrcSetupStatus(oldPriName, oldPriType, 4);

		  // Change all associations from old to new source
		  printOut("Updating warehouse metadata...");
		  String sql = "begin " +
				  "  update caw_src_dbs " +
				  "    set target_name = ?, target_type = ? " +
				  "    where em_id = ? " +
				  "    and target_name = ? and target_type = ?; " +
				  "  update caw_dbid_mapping " +
				  "    set target_name = ?, target_type = ? " +
				  "    where em_id = ? " +
				  "    and target_name = ? and target_type = ?; " +
				  "  update caw_load_metadata " +
				  "    set target_name = ?, target_type = ? " +
				  "    where em_id = ? " +
				  "    and target_name = ? and target_type = ?; " +
				  "  update caw_load_workers " +
				  "    set target_name = ?, target_type = ? " +
				  "    where em_id = ? " +
				  "    and target_name = ? and target_type = ?; " +
				  "  end;";
		  
		  String EMId = CAWRUtils.getEMId();
		  // Twenty binds in four groups of five; each group matches one UPDATE's order: new name,
		  // new type, EM id, old name, old type.
		  String[] binds = { newPriName, newPriType, EMId, oldPriName, oldPriType,
				  			 newPriName, newPriType, EMId, oldPriName, oldPriType, 
		  					 newPriName, newPriType, EMId, oldPriName, oldPriType,
		  					 newPriName, newPriType, EMId, oldPriName, oldPriType };
		  DbAwrUtils.executeCallableStatement(cawConn, sql, binds);
		  
		  // Setup extract/upload properties on the new primary
		  printOut("Updating source properties...");
		  setExtractProps(newPriName, newPriType);
		  
		  DbAwrUtils.commitTransaction(cawConn);
	  } catch (Exception e) {
		  
		  // Rolls back the warehouse metadata changes and rethrows the original exception to
		  // executeCommand.
		  DbAwrUtils.rollBackTransaction(cawConn);
		  throw e;
	  }
	  
	  // Transfer is restarted if either the new or the old name is reported active.
	  boolean isSrcEnabled = this.isSourceEnabled(newPriName, newPriType) ||
			  				 this.isSourceEnabled(oldPriName, oldPriType);
	  if (isSrcEnabled) {
			  printOut("Restarting Transfer on source...");
			  CAWUtils.startTransferJob(newPriName, newPriType);
	   }
	  
	  // Runs whether or not transfer was restarted, and uses the same status value 1 that
	  // processNewPrimary sets for a newly added source.
	  CAWRUtils.setSrcSetupStatus(newPriName, newPriType, 1);
	  printOut("Processing Source DB switch... DONE");
  }

  /**
   * Reads only the first source returned for this target. Any exception, such as an empty list or
   * a failed cast, is printed and reported as not enabled.
   */
  private boolean
  isSourceEnabled(String targetName, String targetType) {

	  boolean enabled = false;
	  
	  try {
		  CAWSourceBean src = (CAWSourceBean) CAWRUtils.getCAWRSources(targetName, targetType).get(0);
		  enabled = !src.isInactive(); 
	  } catch (Exception e) {
		  printOut("Error in checking source: " +e.getMessage());
	  }
	  return enabled;
  }
}

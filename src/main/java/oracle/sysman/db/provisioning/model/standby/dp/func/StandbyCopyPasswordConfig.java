/*
 * Runs a provisioning step that copies a primary database's password file out of its storage
 * location into the Oracle home's dbs directory (DATABASE on Windows). It then records which
 * primary host holds the copy in the primary_password_site target list. The copy happens only for
 * a RAC database on ASM created from a DBCA template whose version is after 12.1.0.0.0. execute
 * drives the work: it reads the file path through getPasswdFilePathFromCRS, creates a temporary
 * SYSDBA credential, picks an instance from getRacDbInstances, connects to it and runs
 * copyPasswordFile's PL/SQL block there. In the other cases it only adds the first primary node to
 * that list, and the temporary credential and connections are released in a finally block.
 */
package oracle.sysman.db.provisioning.model.standby.dp.func;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.oii.oiii.OiiiVersion;

public class StandbyCopyPasswordConfig extends DbProvCommonComputeStep {
	/* Logger to dump debug description */
	private static final Logger s_logger = Logger.getLogger(StandbyCopyPasswordConfig.class);

	/**
	 * Returns null. A TargetException, credential, I/O or SQL failure inside the main try is
	 * logged and rethrown as a ProcedureException with a generic message, so the original cause
	 * appears only in the log.
	 */
	public Object execute() throws ProcedureException{
		writeDebugMsgToJobLog("\n===================Start of StandbyPasswordPreConfig Dp Step ======================");
    boolean isWindows = false;    Connection dbConn  = null;
    EMCredentialReference hostCreds = null;
    EMCredentialReference dbCreds = null;
    // Fetch all the variables
    String primaryOracleHome = (String) getVariableValueAsString("PRIMARY_ORACLE_HOME");
    String primaryDbName = (String) getVariableValueAsString("PRIMARY_DBNAME");
    boolean isPrimaryRAC = false;
    String primaryTargetType = "oracle_database";
    // Boolean.valueOf gives false for null or any text other than "true" in any case, so a missing
    // PRIMARY_RAC variable selects the single-instance target type.
    isPrimaryRAC = Boolean.valueOf(getVariableValueAsString("PRIMARY_RAC"));
    if (isPrimaryRAC)
    	primaryTargetType = "rac_database";
    TargetList primaryTargetList = getTargetList("first_rac_node_at_primary_site");
    TargetList primaryPassList = getTargetList("primary_password_site");
    
    // Only the first target of first_rac_node_at_primary_site is used. Its name serves as the host
    // name, and its defaultHostCred entry is the host credential later passed to the cluster
    // registry lookup.
    Target primaryTarget = (Target)primaryTargetList.getValues().get(0);
    
    Map<String, EMCredentialReference> credMap  = primaryTarget.getCredentials();
    hostCreds = credMap.get("defaultHostCred");
    
    String primaryHost = primaryTarget.getName();
    String primaryTargetName = getStringTargetProperty(primaryTarget, "DB_TARGET_NAME");
    List<String> primartHostList = new ArrayList<String>();
    primartHostList.add(primaryHost);
    //Get Platfroms of hosts
    List<DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails(getConn(),primartHostList);
	// Only the first platform entry is checked; a null or empty result leaves isWindows false, so
	// Unix paths and file names are used.
	if(null != plats && plats.size() >= 1){
		  String platform = plats.get(0).getAruId();
		  if (DbProvCommonTargetUtil.isWindows(platform))
			  isWindows = true;
	  } 

	  // Destination directory for the copied file: <home>/dbs on Unix, replaced below by
	  // <home>\DATABASE on Windows.
	  String primaryPasswordLocation = primaryOracleHome + "/dbs";
	  String primaryPasswordFileName = "";

	  if (isWindows)
		  primaryPasswordLocation = primaryOracleHome + "\\DATABASE";
	  try {
		 
		TargetInstance primaryInstTgt = TargetManager.getInstance()
					.getTargetInstance(primaryTargetName,
							primaryTargetType);
		String version  = (String) primaryInstTgt.getProperty("DBVersion");
	      String BASE_VERSION = "12.1.0.0.0"; 
	      OiiiVersion baseVersion   = new OiiiVersion(BASE_VERSION);
	      OiiiVersion tgtVersion   = new OiiiVersion(version);
	      // If OiiiVersion does not place DBVersion after 12.1.0.0.0, the copy is skipped and only
	      // the first node is added to the password site list.
	      if (tgtVersion.laterThan(baseVersion))
	      {
			// Check database provisioning type and database storage type
			String provType = getVariableValueAsString("PROVISIONING_TYPE");
			String dbStorageType = getVariableValueAsString("DB_STORAGE_TYPE");
			// Password configuration is only needed for a RAC database on ASM created from a DBCA template
			 if (isPrimaryRAC && provType.equalsIgnoreCase("DBCA_TEMPLATE") 
						&& "ASM".equals(dbStorageType)){
			String primaryPasswordFullPath = "";
			primaryPasswordFullPath = getPasswdFilePathFromCRS(primaryDbName, primaryOracleHome, primaryHost, hostCreds);
	  
			String primaryPasswordPath = "";
			String primaryTargetPasswordFile = "";
		// If the password file format is changed then it should be changed here as well
			if (isWindows)
				primaryTargetPasswordFile = "PWD" + primaryDbName + ".ora";
			else
				primaryTargetPasswordFile = "orapw" + primaryDbName;
			// The path is split at the last slash, and line feeds and carriage returns are
			// stripped so trailing newlines in the returned text don't end up in the file name.
			// For example, "+DATA/ORCL/PASSWORD/pwdorcl.256\n" gives path "+DATA/ORCL/PASSWORD"
			// and name "pwdorcl.256". Without a slash, both stay empty.
			if (primaryPasswordFullPath.contains("/")){
			primaryPasswordPath = primaryPasswordFullPath.substring(0,primaryPasswordFullPath.lastIndexOf("/"));
			primaryPasswordFileName = primaryPasswordFullPath.substring(primaryPasswordFullPath.lastIndexOf("/") + 1, primaryPasswordFullPath.length());
			primaryPasswordFileName = primaryPasswordFileName.replaceAll("\\n", "");
			primaryPasswordFileName = primaryPasswordFileName.replaceAll("\\r", "");
			}

			// Temporary sys credential used only for the remote connection below; the finally
			// block deletes it by its GUID.
			dbCreds = createDatabaseCredential(primaryTargetName);
			Map<String, String> primarySids = new HashMap<String, String>();
			primarySids = getRacDbInstances(primaryTargetName);

			String dbConnInstance = "";
				String dbConnHostName = "";
				// The map is keyed by host, so the instance picked is whichever entry the HashMap
				// iterator yields first, not necessarily the one on primaryHost. An empty map
				// leaves both strings empty.
				if (null != primarySids && !primarySids.isEmpty()) {
					Set<Map.Entry<String, String>> set = primarySids.entrySet();
					Iterator iterator = set.iterator();
					if (iterator.hasNext()) {
						Map.Entry<String, String> me = (Map.Entry<String, String>) iterator
						.next();
						dbConnInstance = me.getValue();
						dbConnHostName = me.getKey();
					}
				}
				RemoteDatabaseConnection rconn = ExportDataFactory.instance()
				.getRemoteDatabaseConnection(dbConnInstance,
						"oracle_database", dbCreds);

			// The connection goes to the chosen instance as an oracle_database target, so the copy
			// below runs on that instance's host.
			dbConn = rconn.createConnection();

			
			copyPasswordFile(primaryDbName, primaryPasswordLocation, primaryPasswordFileName, primaryPasswordPath, dbConn, primaryTargetPasswordFile);
			// The password site list must name the host where the file was written. That is the
			// first node if it served the connection, otherwise the node of the same name from
			// remaining_rac_node_at_primary_site. If no node matches, nothing is added.
			if (dbConnHostName.equalsIgnoreCase(primaryHost)) {
				primaryPassList.add(primaryTarget);
			}
			else {
			TargetList primaryRestTargetList = getTargetList("remaining_rac_node_at_primary_site");
				List<Target> tgts = primaryRestTargetList.getValues();
				if (null != tgts && tgts.size() > 0){
					for (Target tgt : tgts ){
						if (dbConnHostName.equalsIgnoreCase(tgt.getName())) {
							primaryPassList.add(tgt);
							break;
						}
					}
				}
			}
		} else {
			// Non-RAC, non-template or non-ASM databases need no copy; the first node is recorded
			// as holding the password file.
			primaryPassList.add(primaryTarget);
		}
		
	} else {
		primaryPassList.add(primaryTarget);
	} 
  }catch(TargetException e){
    writeDebugMsgToJobLog("\n ERROR:: Error setting standby password configuration");
    s_logger.severe("\n ERROR:: Error setting standby password configuration", e);
    throw new ProcedureException("Error:: Error setting standby password configuration");
  }catch(EMCredentialException e){
    writeDebugMsgToJobLog("\n ERROR:: Error setting standby password configuration");
    s_logger.severe("\n ERROR:: Error setting standby password configuration", e);
    throw new ProcedureException("Error:: Error setting standby password configuration");
  }catch(IOException e){
    writeDebugMsgToJobLog("\n ERROR:: Error setting standby password configuration");
    s_logger.severe("\n ERROR:: Error setting standby password configuration", e);
    throw new ProcedureException("Error:: Error setting standby password configuration");
  }catch(SQLException e){
    writeDebugMsgToJobLog("\n ERROR:: Error setting standby password configuration");
    s_logger.severe("\n ERROR:: Error setting standby password configuration", e);
    throw new ProcedureException("Error:: Error setting standby password configuration");
  }finally{
	  // Failures while deleting the credential are only logged as warnings, so they do not replace
	  // an exception already thrown by the step. The repository connection and the remote database
	  // connection are closed after the delete attempt.
	  EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      Connection conn = null;
      try{
        EMSecurityContext.getSecurityContext();
          conn = EMSecurityContext.getConnection();
          if (null != dbCreds)
           cs.deleteCredential(conn, dbCreds.getReferenceGuid());
        
      }catch(EMCredentialException e){
          s_logger.warning("Unable to delete the temporary database credential. "+e.getMessage(), e);
      }      catch(SQLException e){
        s_logger.warning("Unable to delete the temporary database credential. "+e.getMessage(), e);
      }
      JDBCUtil.close(conn);
      JDBCUtil.close(dbConn);
  }  
  writeDebugMsgToJobLog("\n===================End of StandbyPasswordPreConfig Dp Step ======================" + "\n");
  return null;
	}

  /**
   * Runs an anonymous PL/SQL block on the given connection that creates two directory objects,
   * copies the file with dbms_file_transfer.copy_file and then drops both objects. If the copy
   * itself fails, the block drops them before re-raising, so a retry can create them again under
   * the same names. The object names are the database name prefixed with SOURCE_DIR_ and
   * TARGET_DIR_, e.g. SOURCE_DIR_orcl.
   */
  private void copyPasswordFile(String primaryDbName, String destDir,
          String pwdFileName, String primaryPasswordPath,
          Connection dbConn, String destPwdFileName) throws SQLException {
      CallableStatement cstmt = null;
      try {
          final String COPY_PASSWORD = " DECLARE "
                  + " source_dir VARCHAR2(200); "
                  + " dest_dir VARCHAR2(200); "
                  + " source_dir_obj VARCHAR2(200); "
                  + " dest_dir_obj VARCHAR2(200); "
                  + " source_filename VARCHAR2(200); "
                  + " dest_filename VARCHAR2(200); "
                  + " command varchar2(200); "
                  + " BEGIN " + "       "
                  + " source_dir_obj := ?; "
                  + "        dest_dir_obj := ?; "
                  + "        source_dir := ?; "
                  + "        dest_dir := ?; "
                  + "       source_filename := ?; "
                  + "        dest_filename := ?; "
                  + "        command := 'create directory '"
                  + "||source_dir_obj||' as '''||source_dir||''''; "
                  + "                    dbms_output.put_line(command); "
                  + "       execute immediate command; "
                  + "       command := 'create directory '||dest_dir_obj||' "
                  + " as '''||dest_dir||''''; "
                  + "                      dbms_output.put_line(command); "
                  + "       execute immediate command; "
                  + "       BEGIN dbms_file_transfer.copy_file(source_directory_object => "
                  + "source_dir_obj, source_file_name => source_filename,"
                  + "destination_directory_object => dest_dir_obj,"
                  + "destination_file_name => dest_filename); "
                  + "       EXCEPTION WHEN OTHERS THEN "
                  + "         execute immediate 'drop directory '||source_dir_obj; "
                  + "         execute immediate 'drop directory '||dest_dir_obj; "
                  + "         RAISE; "
                  + "       END; "
                  + "                           "
                  + "  command := 'drop directory '||source_dir_obj; "
                  + "       dbms_output.put_line(command); "
                  + "       execute immediate command; "
                  + "       command := 'drop directory '||dest_dir_obj; "
                  + "       dbms_output.put_line(command); "
                  + "       execute immediate command;" + "END;";

    // Bind positions 1 to 6 follow the order of the block's six placeholders: source object name,
    // destination object name, source path, destination path, source file name, destination file
    // name.
    cstmt = dbConn.prepareCall(COPY_PASSWORD );
    cstmt.clearParameters();
   	cstmt.setString(1, "SOURCE_DIR_"+primaryDbName);
    cstmt.setString(2, "TARGET_DIR_"+primaryDbName);
    cstmt.setString(3, primaryPasswordPath);
    cstmt.setString(4, destDir);
    cstmt.setString(5,pwdFileName);
    cstmt.setString(6, destPwdFileName);
    writeDebugMsgToJobLog("Copying password file from primary database disk group");
    cstmt.execute();
    writeDebugMsgToJobLog("\n Copied successfully.\n");
   
        } finally {
            JDBCUtil.close(cstmt);
        }

    }

	/**
	 * Stores a credential named DBTEMP_<target> for user sys, with the DB_PASSWORD variable as
	 * password and role sysdba, and returns the reference for the new GUID. The caller is
	 * responsible for deleting it.
	 */
	private  EMCredentialReference createDatabaseCredential(String targetName)
    throws EMCredentialException, SQLException{

	EMSecurityContext.getSecurityContext();
	EMCredentialService cs = EMSecurityContext.getCredentialService();
   Connection conn = EMSecurityContext.getConnection();        
	      String userName = "sys";
	      String sysPwd = getVariableValueAsString("DB_PASSWORD");
	    //Create a temporary credential
	      EMCredentialInfo credinfo = EMCredentialObjectFactory.createCredentialInfo();
	      DBCreds dbcreds = DBCreds.createDBCreds(userName, sysPwd, "sysdba");
	      String credname = "DBTEMP_"+ targetName;
	      credinfo.setCredName(credname);
	      String dbCredGuid = cs.createCredential(conn, credinfo, dbcreds);
	      return  EMSecurityContext.getCredentialService().getCredentialReference(dbCredGuid);      
  }
  
  /**
   * Queries the repository for oracle_database entities whose names start with the given name plus
   * an underscore and maps each host name to its entity name. Rows on the same host overwrite each
   * other, so at most one instance per host is kept.
   */
  private Map<String, String> getRacDbInstances(String dbSID) throws SQLException{  
    Map<String, String> result = new HashMap<String, String>();
       
    final String   query =
        "select gc.entity_name sid ,gc.host_name host from gc_manageable_entities gc "+
        " where gc.entity_type = 'oracle_database' "+
        " and entity_name like ? escape '\\' ";
       PreparedStatement pStmt = null;
      ResultSet rSet = null;
      Connection conn = this.getConn();
      try {
          pStmt = conn.prepareStatement(query);
          // Wildcard characters in the name and the separator underscore are escaped so only
          // names of the form "<dbSID>_" followed by more characters match.
          pStmt.setString(1, dbSID.replace("\\", "\\\\").replace("_", "\\_").replace("%", "\\%") + "\\_%");
          // For a name my_db the bound pattern is my\_db\_%, which matches my_db_1 but not mydb1
          // or my_db itself.
          rSet = pStmt.executeQuery();

          if (rSet != null) {
              while (rSet.next()) {
                  result.put(rSet.getString("host"), rSet.getString("sid"));
              }
          }
      } finally {
          JDBCUtil.close(pStmt, rSet);
      } 
      return result;
  }
  
  /**
   * Delegates the cluster registry lookup to DBCloneVerify on the primary host, with target type
   * host, the supplied host credential, the current locale and the OMS Perl path. execute parses
   * the returned text as the full password file path.
   */
  public String getPasswdFilePathFromCRS(String primaryDbName, String primaryOracleHome, String primaryHostName, EMCredentialReference primaryHostCredRef)
  throws IOException {
	  return DBCloneVerify.getPasswdFilePathFromCRS(
		          getConn(),
		          primaryHostName,
		          "host", // hostTargetType
		          primaryHostCredRef,
		          EMExecutionContext.getExecutionContext().getLocale(),
		          DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null),
		          primaryOracleHome,
			  primaryDbName);
  }
 
}

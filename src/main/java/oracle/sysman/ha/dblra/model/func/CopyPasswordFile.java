package oracle.sysman.ha.dblra.model.func;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.ha.dblra.model.DblraUtil;

/**
 * Compute step that copies the password file from the primary database
 * to the standby database.
 */
public class CopyPasswordFile extends DbProvCommonComputeStep 
{
	private static final Log4jLogger m_logger = Log4jLogger.getInstance(CopyPasswordFile.class);
	ResourceBundle m_resourceBundle = ResourceBundle.getBundle("oracle.sysman.ha.dblra.ui.HaDblraDPMsg",
	        NLSUtil.getClientLocale());
	
	public static final String GET_RAC_HOSTS = "SELECT e2.host_name "
			+ "FROM gc_assoc_instances assoc, gc_manageable_entities e1, gc_manageable_entities e2 "
			+ "WHERE assoc.source_me_guid = e1.entity_guid "
			+ "AND assoc.dest_me_guid = e2.entity_guid "
			+ "AND assoc.assoc_type = 'cluster_contains' AND e1.entity_type = 'rac_database' "
			+ "AND e1.entity_name=? AND e2.entity_type = 'oracle_database'";
	
	public CopyPasswordFile() {
		super();
	}	
	
	@Override
	public Object execute() throws ProcedureException
	{
		Target standby = null;
		Target primary = null;
		Object[] args = getArguments();
		// Exactly two arguments are required: the primary as a Target or a TargetList, then the
		// standby Target.
		if(args == null || args.length != 2) {
			m_logger.error("CopyPasswordFile.execute(): Insufficient number of arguments or invalid arguments passed.");
			throw new ProcedureException( m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
		}
		
		if(!(args[1] instanceof Target) || !((args[0] instanceof TargetList) || (args[0] instanceof Target))) 
		{
			m_logger.error("CopyPasswordFile.execute(): Insufficient number of arguments or invalid arguments passed.");
			throw new ProcedureException( m_resourceBundle.getString("DBRU_DP_INVALID_INSUFFICIENT_ARGUMENTS"));
		}
		
		if((args[0] instanceof TargetList)) {
			// From a TargetList only the first entry is used as the primary; an empty list fails
			// here outside the checks above.
			primary = (Target)(((TargetList)args[0]).getValues().get(0));
		} else {
			primary = (Target)args[0];
		}
		standby = (Target)args[1];
		
		copyPasswordFile(primary, standby);
		return null;
	}
	
	/**
	 * Method to copy the password file from primary to standby
	 * 1. Get the password file location from primary
	 * 2. Get the password file location from standby
	 * 3. If the primary database has the password file on ASM 
	 *     -- Create a temporary file on primary host of the file system
	 *     -- Copy the password file from ASM to temporary file on file system
	 * 4. If the standby database destination has the password file on ASM
	 *     -- Create a temporary file on standby host of the file system
	 * 5. Copy the password file from primary to standby, from FS to FS
	 * 6. If standby has the password file on ASM 
	 *     -- Copy from the temporary file on standby file system to the original location on ASM
	 *  
	 * @param primary : Primary database
	 * @param standby : Standby database
	 * @throws ProcedureException
	 */
	private void copyPasswordFile(Target primary, Target standby)
	        throws ProcedureException
	{
		String omsPerlPath = DBVerify.getOMSPerlPath(
				getExecutionContext().getServletContext(),null);
		String primaryPasswordFile = null;
		String standbyPasswordFile = null;
		String tempFile = null;
		String primaryTempFile = null;
		String standbyTempFile = null;
		
		primaryPasswordFile = getPasswordFileLocation(primary, omsPerlPath);
		writeDebugMsgToJobLog(MessageFormat.format(
		        m_resourceBundle.getString("PASSWORD_FILE_LOCATION"),
		        primary.getName(), primaryPasswordFile));
		
		standbyPasswordFile = getPasswordFileLocation(standby, omsPerlPath);
		writeDebugMsgToJobLog(MessageFormat.format(
		        m_resourceBundle.getString("PASSWORD_FILE_LOCATION"),
		        standby.getName(), standbyPasswordFile));

		// A leading "+" marks an ASM disk group path, which cannot be copied host to host directly
		// and must first be staged to a local temporary file.
		if(primaryPasswordFile != null && primaryPasswordFile.startsWith("+")) {
			try {
				tempFile = createTempFile(getConn(), primary);
				primaryTempFile = tempFile;
				writeDebugMsgToJobLog(MessageFormat.format(
				        m_resourceBundle.getString("TEMPORARY_FILE_CREATION"),
				        tempFile));
				asmCopy(getConn(), primary, primaryPasswordFile, tempFile, omsPerlPath);
				writeDebugMsgToJobLog(MessageFormat.format(
				        m_resourceBundle.getString("COPIED_ASM_TO_TEMP_FILE"),
				        primaryPasswordFile, tempFile));
				// From here on the primary "file" is the file-system copy, so the host-to-host
				// copy below never reads from ASM directly.
				primaryPasswordFile = tempFile;
			} catch (Exception e) {
				deleteTempFile(getConn(), primary, primaryTempFile);
				throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("PASSWORD_FILE_ASM_TO_FS_COPY_ERROR"), new String[]{primary.getName(), primary.getType(), e.getMessage()}));
			}
		}
		
		try {
			if(standbyPasswordFile != null && standbyPasswordFile.startsWith("+")) {
				try {
					tempFile = createTempFile(getConn(), standby);
					standbyTempFile = tempFile;
					writeDebugMsgToJobLog(MessageFormat.format(
					        m_resourceBundle.getString("TEMPORARY_FILE_CREATION"),
					        tempFile));
				} catch (Exception e) {
					throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("PASSWORD_FILE_DESTINATION_CREATE_ERROR"), new String[]{standby.getName(), standby.getType(), e.getMessage()}));
				}
			} else {
				// When the standby file is on a file system, the copy writes straight over it;
				// otherwise tempFile now holds the standby's temporary file and the primary's
				// temporary path survives only in primaryPasswordFile.
				tempFile = standbyPasswordFile;
			}
			
			copyFileFromPrimaryToStandby(primary, standby, primaryPasswordFile, tempFile, getConn());
			// The same "+" test as above decides whether the staged file is pushed back into ASM; it
			// must run after the host copy because the temporary file is only filled by that copy.
			if(standbyPasswordFile != null && standbyPasswordFile.startsWith("+")) {
				try {
					asmCopy(getConn(), standby, tempFile, standbyPasswordFile, omsPerlPath);
					writeDebugMsgToJobLog(MessageFormat.format(
					        m_resourceBundle.getString("COPIED_TEMP_FILE_TO_ASM"),
					        tempFile, standbyPasswordFile));
				} catch (Exception e) {
					throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("PASSWORD_FILE_FS_TO_ASM_COPY_ERROR"), new String[]{standby.getName(), standby.getType(), e.getMessage()}));
				}
			}
		} finally {
			deleteTempFile(getConn(), primary, primaryTempFile);
			deleteTempFile(getConn(), standby, standbyTempFile);
		}
	}
	
	/**
	 * Removes a temporary file from the host of a database; failures are only logged.
	 */
	private void deleteTempFile(Connection repConn, Target target, String file) {
		if (file == null) {
			return;
		}
		try {
			String hostName = getStringTargetProperty(target, "HOST");
			EMCredentialReference hostCredRef = (EMCredentialReference)target.getCredentials().get("dbHostCreds");
			RemoteOperationResult result = ConfigUtil.
					executePerlScript(repConn, hostName, hostCredRef, new String[] {"-", file}, "unlink($ARGV[0]);");
			if (result.getExitVal() != 0) {
				m_logger.error("Unable to remove temporary file " + file + " on host " + hostName + ": " + result.getOutput());
			}
		} catch (Exception e) {
			m_logger.error("Unable to remove temporary file " + file, e);
		}
	}
	
	/**
	 * Creates a temporary file on host
	 * 
	 * @param repConn : Repository connection
	 * @param target  : Target (primary or standby)
	 * @return : returns the absolute location of temporary file
	 * @throws Exception
	 */
	private String createTempFile(Connection repConn, Target target) throws Exception {
		String hostName = getStringTargetProperty(target, "HOST");
		EMCredentialReference hostCredRef = (EMCredentialReference)target.getCredentials().get("dbHostCreds");
		// For a credential set the reference is bound to this target before use; a missing
		// reference is only logged and passed on as null.
		if ( hostCredRef != null) {
            if (( hostCredRef.getCredReferenceType()) == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)  hostCredRef;
                credRefSet.setTargetName(target.getName(),target.getType());
            }
        } else {
            m_logger.debug("CopyPasswordFiles:execute() unable to retrieve dbhost credentials for " + target.getName() + ":" + target.getType());
        }
		String tempFile = null;
		RemoteOperationResult result = null;
		StringBuilder script = new StringBuilder("use File::Temp; \n");
		script.append("my $fileH = new File::Temp();\n");
		// The Perl temp file is removed when its handle is destroyed at script exit, so only the
		// printed name is relied upon; the path is read from the first output line.
		script.append("$fileH->unlink_on_destroy(1);\n");
		script.append("print \"$fileH\\n\";");
		//  Remote-op call on creating the temporary file
		result = ConfigUtil.
				executePerlScript(repConn, hostName,hostCredRef, new String[] {}, script.toString());
		if (result.getExitVal() == 0) {
			// Only the first line of output is taken, so any extra output after the path is
			// ignored.
			String[] output = result.getOutput().split("\n");
			tempFile = output[0];
			m_logger.debug(new StringBuilder("Created temporary file ").
					append(tempFile).append(" on host ").append(hostName).
					append(" for database ").append(target.getName()).toString());
		} else  {
			m_logger.error(new StringBuilder("Remote-op to create a temp file on host ").
					 append(hostName).append(" for database ").append(target.getName()).
					 append("; failed with output ").append(result.getOutput()).toString());
			// A nonzero exit status surfaces as an exception whose message is the script output;
			// callers wrap it into a ProcedureException.
			throw new Exception(result.getOutput());
		}
		return tempFile;
	}
	
	/**
	 * Copies a file to or from ASM
	 * 
	 * @param repConn   : Repository connection
	 * @param target    : Target the asm copy has to be performed on
	 * @param fromFile  : From file
	 * @param toFile    : Destination file
	 * @param omsPerlPath
	 * @throws Exception
	 */
	private void asmCopy(Connection repConn, Target target, String fromFile, 
			 			 String toFile, String omsPerlPath) throws Exception {
		String oracleHome = getStringTargetProperty(target, "DB_ORACLE_HOME");
		String hostName = getStringTargetProperty(target, "HOST");
		EMCredentialReference credRef = (EMCredentialReference)target.getCredentials().get("dbHostCreds");
		if ( credRef != null) {
            if (( credRef.getCredReferenceType()) == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)  credRef;
                credRefSet.setTargetName(target.getName(),target.getType());
            }
        } else {
            m_logger.debug("CopyPasswordFiles:execute() unable to retrieve dbhost credentials for " + target.getName() + ":" + target.getType());
        }
		String[] res = null;
		RemoteOperationResult result = null;
		// The script is prefixed with the shared dgutil_o.pl content, which supplies copyFileASM.
		StringBuilder script = new StringBuilder(getDgUtilContent(omsPerlPath));
		script.append("my $passFile = $ARGV[0];\n");
		script.append("my $asmHome = $ARGV[1];\n");
		script.append("my $asmSid = $ARGV[2];\n");
		script.append("my $fileH = $ARGV[3];\n");
		script.append("copyFileASM($passFile, $fileH, $asmHome, $asmSid);");

		res = ConfigUtil.
				getGridInrastructureHomeAndAsmSid((EMConnection) repConn, hostName, credRef, omsPerlPath, oracleHome);

		// Arguments after "-" land in $ARGV in order: the source file, the grid home and ASM SID
		// returned by the lookup, then the destination, matching the variable names bound in the
		// script even though the script calls them passFile and fileH.
		result = ConfigUtil.
				executePerlScript(repConn, hostName, credRef, 
					new String[] {"-", fromFile,
								  res[0], res[1], toFile}, 
					script.toString());
		if (result.getExitVal() == 0) {
			m_logger.debug(new StringBuilder("Successfully copied ").append(fromFile).append(" to ").append(toFile).toString());
		} else {
			throw new Exception(new StringBuilder("Encountered the following error while copying file ").append(fromFile).append(" to "). append(toFile).append(":").append(result.getOutput()).toString());
		}
	}
	
	/**
	 * Get the password file location of a database
	 * @param target: Database target of which we want the location of password file
	 * @param omsPerlPath: omsPerlPath
	 * @return : returns the password file location
	 * @throws ProcedureException
	 */
	private String getPasswordFileLocation(Target target, String omsPerlPath) throws ProcedureException {
		String passwordFile = null;
		EMCredentialReference hostCredRef = null;
		String oracleHome = null;
		String dbUniqueName = null;
		String osType = null;
		String sid = null;
		try {
			String hostName = getStringTargetProperty(target, "HOST");
			hostCredRef = (EMCredentialReference)target.getCredentials().get("dbHostCreds");
			if ( hostCredRef != null) {
	            if (( hostCredRef.getCredReferenceType()) == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
	                EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)  hostCredRef;
	                credRefSet.setTargetName(target.getName(),target.getType());
	            }
	        } else {
	            m_logger.debug("CopyPasswordFiles:execute() unable to retrieve dbhost credentials for " + target.getName() + ":" + target.getType());
	        }
			oracleHome = getStringTargetProperty(target, "DB_ORACLE_HOME");
			dbUniqueName =  getStringTargetProperty(target, "DB_UNIQUE_NAME");
			osType = getStringTargetProperty(target, "OS_TYPE");
			sid = getStringTargetProperty(target, "DB_SID");

			passwordFile = DBCloneVerify.
				getPasswdFilePathFromCRS(getConn(), target.getName(), target.getType(),
						hostCredRef, NLSUtil.getClientLocale(), omsPerlPath, oracleHome, dbUniqueName);
			// Only a single-instance database falls back to a computed path when CRS returns
			// nothing; a RAC target keeps the null or blank value.
			if(target.getType().equals("oracle_database") && (passwordFile == null || passwordFile.trim().isEmpty())) {
				String passwordFileDir = "";
				ROOHConfig roohConfig = ConfigUtil.getROOHConfig((EMConnection)getConn(), hostName, hostCredRef, omsPerlPath, oracleHome);
				if(roohConfig != null && roohConfig.isROOH()) {
				    passwordFileDir = roohConfig.getDefaultPasswordFileDir();
				}
				// A read-only Oracle home's own password file directory is preferred; otherwise
				// the Oracle home is used as the base directory.
				if(StandbyUtil.checkEmpty(passwordFileDir)) {
				    passwordFileDir = oracleHome;
				}
				passwordFile = StandbyUtil.getPasswdFilePath(passwordFileDir, sid);
			}
		} catch(Exception e) {
			m_logger.error(new StringBuilder("Unable to get the passwordfile location for database ").
					append(target.getName()).append(":").append(target.getType()), e);
			throw new ProcedureException(
			        MessageFormat.format(
			                m_resourceBundle.getString("PASSWORD_FILE_FETCH_ERROR"),
			                new String[] { target.getName(), target.getType() }));
		}
		m_logger.debug(new StringBuilder("Password file for database ").
				append(target.getName()).append(":").append(target.getType()).
				append(" is located at ").append(passwordFile).toString());
		return passwordFile;
	}
	
	private static String getDgUtilContent(String omsPerlPath) throws IOException {
		//Use the platform separator only in embedded DB console mode, "/" otherwise.
	    String fileSeparator = EMServletUtil.isEmbeddedDBConsoleMode() ? File.separator : "/";
		return DBVerifyRemoteOp.getFileContent(
				omsPerlPath + fileSeparator + "db" + fileSeparator + "dg" 
				+ fileSeparator + "dgutil_o.pl");
	}
	
	/**
	 * Copies the file from primary host to standby host
	 * 
	 * @param primary  : Primary database
	 * @param standby  : standby database
	 * @param primaryFile : Password file located on primary
	 * @param standbyFile : Password file on standby to be overwritten
	 * @param conn : repository connection
	 * @throws ProcedureException
	 */
	private void copyFileFromPrimaryToStandby(Target primary,Target standby,String primaryFile, String standbyFile,Connection conn) throws ProcedureException
	{
		EMCredentialReference standbyCredRef = null;
		EMCredentialReference primaryCredRef = null;
		String standbyHost = null;
		String primaryHost = null;
		try 
		{
			// first get the credentials for the Standby database.
			standbyCredRef = (EMCredentialReference)standby.getCredentials().get("dbHostCreds");
			// now get the credentials for the primary database
			primaryCredRef = (EMCredentialReference)primary.getCredentials().get("dbHostCreds");
			// get standby host name
			standbyHost = getStringTargetProperty(standby, "HOST");
			// get primary host name
			primaryHost = getStringTargetProperty(primary, "HOST");
			
			// Unlike the other helpers, this path does not guard against missing host credentials;
			// a null reference ends in the catch below and is reported as a copy failure.
			if (standbyCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) 
	        {
	            EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)standbyCredRef;
	            credRefSet.setTargetName(standby.getName(),standby.getType());
	        } 
			if (primaryCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) 
	        {
	            EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)primaryCredRef;
	            credRefSet.setTargetName(primary.getName(),primary.getType());
	        }
			
			//Copy the password file to the nodes which are part of standby cluster.
			List<String> stbyHosts = new ArrayList<String>();
			stbyHosts.add(standbyHost);
			
			// For a RAC standby the list is replaced, not extended, by the cluster's member hosts
			// from the repository, so the single HOST value is dropped; if the query returns no
			// rows, nothing is copied and no error is raised.
			if(standby.getType().equals("rac_database")) {
				stbyHosts = getRacHosts(conn, standby.getName());
			}
			
			// Each standby host receives the same primary file at the same standby path; the first
			// failing host aborts the loop, leaving earlier hosts already overwritten.
			for(String stbyHost : stbyHosts) {
				DblraUtil.copyFileFromSourceToDestination(standbyCredRef, stbyHost, standbyFile, primaryCredRef, primaryHost, primaryFile);
				writeDebugMsgToJobLog(MessageFormat.format(
				        m_resourceBundle.getString("COPY_FILE_PRMRYFS_TO_STBYFS"),
				        primaryFile, primaryHost, standbyFile, stbyHost));
				m_logger.debug(new StringBuilder("Copied file ").append(primaryFile).
						append(" on ").append(primaryHost).append(" to ").
						append(standbyFile).append(" on ").append(stbyHost).toString());
			}			
		}
		catch(Exception e)
		{
			m_logger.error("Unable to copy the password file", e);
			throw new ProcedureException(MessageFormat.format(m_resourceBundle.getString("PASSWORD_FILE_COPY_ERROR"), new String[]{primaryFile, primary.getName(), primary.getType(), primaryHost, standbyFile, standby.getName(), standby.getType(), standbyHost, e.getMessage()}));
		}
	}
	
	/**
	 * Method to return hosts in RAC target 
	 * @param conn : Repository DB connection
	 * @param targetName : Target name 
	 * @return : List of hosts belonging to a target
	 */
	public static List<String> getRacHosts(Connection conn, String targetName) throws SQLException {
		// Returns an empty list when the RAC target has no associated instances; duplicate host
		// names from several instances are kept.
		List<String> racHosts = new ArrayList<String>();
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn.prepareStatement(GET_RAC_HOSTS);
			pStmt.setString(1, targetName);
			rs = pStmt.executeQuery();
			
			String hostName = "";
			while(rs.next()) {
				hostName = rs.getString(1);
				racHosts.add(hostName);
			}
		} finally {
			// Statement and result set are closed even when the query fails; the connection itself
			// is owned by the caller.
			JDBCUtil.close(pStmt, rs);
		}
		return racHosts;
	}
}

/*
 * Job-procedure function that gathers credentials and facts about a client database and stores
 * them as scalar values on its target object for later job steps. execute checks that the
 * arguments are a client Target and a TargetList whose first entry is the appliance database. It
 * copies wallet and database credentials into target properties and decides whether the archivelog
 * deletion policy must be configured. It then sets install-library properties from the repository
 * and calls harvestProps. harvestProps connects to the client database, reads its home, SID,
 * version, role and wallet location, asks the appliance database whether the DBID is already
 * registered, and writes everything through setProps.
 */
package oracle.sysman.emo.util.rec.am;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.RmanObject;

public class CredentialsDP extends BrBaseDP implements Function {
	private static final EMLogger m_logger = new EMLogger(CredentialsDP.class);
	private static final String GET_ARCHIVELOG_DELETION_POLICY = "select value from v$rman_configuration where name='ARCHIVELOG DELETION POLICY'";
	/**
	 * The RMAN command stored verbatim as a script property when redo shipping needs a deletion
	 * policy and none is set.
	 */
	private static final String SET_ARCHIVELOG_DELETION_POLICY = "CONFIGURE ARCHIVELOG DELETION POLICY TO SHIPPED TO ALL STANDBY;";
	
	/**
	 * Counts recovery-catalog incarnations for one DBID; isDBRegistered binds the DBID and treats
	 * any count above zero as registered.
	 */
	public static final String IS_DB_REGISTERED = "select count(*) from rc_database_incarnation where dbid=?"; 

	/**
	 * Returns null on every path; results leave only as target scalar values. A null arglist does
	 * nothing, and wrong argument types raise IllegalArgumentException, which the catch below
	 * turns into a ProcedureException.
	 */
	public Object execute(ExecutionContext execContext, Object arglist[])
			throws ProcedureException {
		m_logger.debug("CredentialsDP:execute()");
		setExecutionContext(execContext);
		try {
			if (arglist != null) {
				if (arglist[0] instanceof Target
						&& arglist[1] instanceof TargetList) {
					Target clientdbTarget = (Target) arglist[0];
					TargetList amdbTargetList = (TargetList) arglist[1];

					if (clientdbTarget != null && amdbTargetList != null) {
						// Only the first appliance target in the list is used; its amdbCreds, when
						// present, supply WALLET_USER and WALLET_PASSWORD.
						Target amdbTarget = (Target) amdbTargetList
								.getValues().get(0);
						if (amdbTarget != null) {
							m_logger
									.debug("CredentialsDP:execute() target="
											+ amdbTarget.getName());
							
							EMCredentialReference dbCredRef = (EMCredentialReference) amdbTarget
									.getCredentials().get("amdbCreds");
							
							String dbUsername = null;
							String dbPassword = null;
							
							if(dbCredRef != null){
								char[] attribValue = dbCredRef.getCredential().getAttributeValue("DBUserName");
								if(attribValue != null){
									dbUsername = new String(attribValue);
									setTargetScalarValue(clientdbTarget, "WALLET_USER", dbUsername);	
								}
								attribValue = dbCredRef.getCredential().getAttributeValue("DBPassword");
								if(attribValue != null){
									dbPassword = new String(attribValue);
									setTargetScalarValue(clientdbTarget, "WALLET_PASSWORD", dbPassword);	
								}
							}
						}

						EMCredentialReference dbCredRef = (EMCredentialReference) clientdbTarget
								.getCredentials().get("dbCreds");
						
						if (dbCredRef != null) {

							// A credential set must be bound to this target's name and type before
							// ConfigUtil can resolve user, password and role from it.
							if (dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
								EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) dbCredRef;
								credRefSet.setTargetName(
										clientdbTarget.getName(),
										clientdbTarget.getType());
							}

							// Set db user name.

							String userName = ConfigUtil
									.getDBUsername(dbCredRef);

							if (userName != null) {

								setTargetScalarValue(clientdbTarget,
										"DB_USERNAME", userName);
							}

							// Set password.
							String password = ConfigUtil
									.getDBPassword(dbCredRef);

							if (password != null) {

								setTargetScalarValue(clientdbTarget,
										"DB_PASSWORD", password);
							}

							// Set role.
							String role = ConfigUtil.getDBRole(dbCredRef);

							// The role is stored only when it is not the default, so NORMAL in any
							// case leaves DB_CONNECT_ROLE unset while SYSDBA is saved.
							if (role != null	&& !("NORMAL".equalsIgnoreCase(role))) {
								setTargetScalarValue(clientdbTarget,
										"DB_CONNECT_ROLE", role);
							}
						}

						EMCredentialReference dbHostCreds = (EMCredentialReference) clientdbTarget
								.getCredentials().get("dbHostCreds");

						// Host credentials are required here; harvestProps uses them to find the
						// Oracle base home and the wallet location on the host.
						if (dbHostCreds == null) {
							m_logger
									.error("CredentialsDP:execute() unable to retrieve dbhost credentials");
							throw new ProcedureException(
									"Unable to retrieve database host credentials.");
						}

						if (dbHostCreds.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
							EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) dbHostCreds;
							credRefSet.setTargetName(clientdbTarget.getName(),
									clientdbTarget.getType());
						}

						// saving property by setting value.
						setTargetScalarValue(clientdbTarget, "DO_CONFIGURE_ADP", "false");
						// check if we need to set ARCHIVELOG DELETION POLICY to SHIPPED TO ALL STANDBY
						String sendRedo = getTargetScalarValue(clientdbTarget, "DO_SEND_REDO");
						// DO_CONFIGURE_ADP was reset to false just above, so a value left from an
						// earlier run cannot survive. It turns true only when redo is shipped and
						// the database reports no deletion policy, or one containing NONE.
						if("true".equalsIgnoreCase(sendRedo)){
							if (!getArchivelogDeletionPolicy(clientdbTarget.getName(), 
									clientdbTarget.getType(), 
									dbCredRef)){
								//set the properties to do configure AP
								setTargetScalarValue(clientdbTarget, "DO_CONFIGURE_ADP", "true");
								setTargetScalarValue(clientdbTarget, "RMAN_PERL_SCRIPT_CONFIGURE_ADP", SET_ARCHIVELOG_DELETION_POLICY);			
								
							}
						}

						// getting repository connection.
						Connection repConn = null;
						// Without an execution context repConn stays null and is passed on as
						// null.
						if (getExecutionContext() != null)
							repConn = getExecutionContext()
									.getContextConnection();
						
						//set the installation library properties
						setInstallLibraryProperties(repConn, clientdbTarget, "ra");
						// Install-library properties are set before harvesting, so the
						// DB_ORACLE_HOME read from the running database in setProps overwrites the
						// one from the repository. Boolean.valueOf gives true only for "true" in
						// any case; null gives false.
						harvestProps(repConn, amdbTarget, (EMCredentialReference) amdbTarget
								.getCredentials().get("amdbCreds"), clientdbTarget, dbCredRef, Boolean.valueOf(sendRedo), dbHostCreds);
					}
				} else {
					m_logger
							.error("CredentialsDP.execute() Insufficient number of arguments or invalid arguments passed.");
					throw new IllegalArgumentException(m_resourceBundle
							.getString("INVALID_ARGUMENTS_ERROR"));
				}
			}				
		} catch (Exception e) {
			m_logger.error(e.getMessage());
			writeOutput(e.toString());
			// Every failure, including the ProcedureException and IllegalArgumentException raised
			// above, is logged, written to job output and rethrown as a ProcedureException
			// carrying only the message.
			throw new ProcedureException(e.getMessage());
		}

		return null;
	}

	/**
	 * Returns true when the client database already has a deletion policy: the first row is
	 * non-null and does not contain NONE, and that policy is then reported in the job output. No
	 * row, a null value or a value containing NONE gives false.
	 */
	private boolean getArchivelogDeletionPolicy(String dbTargetName, String dbTargetType, 
			EMCredentialReference dbCredRef) throws EMCredentialException, SQLException {
		boolean policySet = false;
		EMConnection targetConn = null;
		OraclePreparedStatement  stmt = null;
		ResultSet rs = null;
		try{
			targetConn = createTargetConnection(dbTargetName, dbTargetType, dbCredRef);
			stmt = (OraclePreparedStatement) targetConn.prepareStatement(GET_ARCHIVELOG_DELETION_POLICY);
			rs = stmt.executeQuery();
			if(rs.next()){
				String policy = rs.getString(1);
				if(policy != null && policy.indexOf("NONE") == -1){
					policySet = true;
					Object[] policyArgs = new Object[1];
					policyArgs[0] = policy;
					String policyMsg = MessageFormat.format(m_resourceBundle
							.getString("BCAM_INIT_ARCHIVELOG_DELETION_POLICY_SET"), policyArgs);
					writeOutput(policyMsg);
				}
			}
		}finally{
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(targetConn);
		}

		return policySet;
	}

	/**
	 * Gathers client-database facts through RmanObject, initialised with both the client
	 * connection and the repository connection, and writes them to dbTarget via setProps. Only a
	 * SQLException is logged here before being rethrown, and the target connection is closed in
	 * every case.
	 */
	private void harvestProps(Connection repConn, Target radbTarget,
			EMCredentialReference radbCredRef, Target dbTarget,
			EMCredentialReference dbCredRef, boolean sendRedo, EMCredentialReference dbHostCredRef) throws EMCredentialException, Exception,
			LockedVariableException, SQLException {
		EMConnection targetConn = null;
		try {
			// create connection
			String dbTargetName = dbTarget.getName();
			String dbTargetType = dbTarget.getType();
			RmanObject rmanObject = null;
			targetConn = createTargetConnection(dbTargetName, dbTargetType,
					dbCredRef);
			rmanObject = new RmanObject();
			// set EM user name
			rmanObject
					.setEMUserName(getTargetScalarValue(dbTarget, "EM_USER"));
			rmanObject.initialize(targetConn, (EMConnection) repConn,
					dbTargetName, dbTargetType);
			
			getTargetScalarValue(dbTarget, "RCVCAT_GUID");
			
			String dbOracleHome = rmanObject.getOracleHome();
			String dbSID = rmanObject.getSid();
			
		     
			// The wallet lookup starts from the Oracle home and switches to the Oracle base home
			// only when the host reports a read-only Oracle home. Any error in that check is
			// logged, and the plain home is kept.
			String oraBaseHome = dbOracleHome;
			boolean isROOH = false;
			try{
				ROOHConfig roohConfig = ConfigUtil.getROOHConfig(
						(EMConnection)repConn,
						rmanObject.getHostTargetName(), dbHostCredRef,
						DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null),
						dbOracleHome);
	
				if (roohConfig != null) {
					if (roohConfig.isROOH()) {
						oraBaseHome = roohConfig.getOracleBaseHome();
						isROOH=true;
					}
				}
			}catch(Exception e){
				m_logger.error("CredentialsDP:harvestProps: Exception: ", e);
			}
			
			//get the wallet location to be used.
			String walletLocation = RecUtils.getWalletLocation(repConn, 
					rmanObject.getHostTargetName(), 
					dbHostCredRef, 
					oraBaseHome, 
					dbTargetType, 
					DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null), 
					"zdlra", false);
			
			String dbUniqueName = rmanObject.getDbUniqueName();
					
			// The database role is read only for a standby control file; any other control file
			// type records Unknown.
			String role = rmanObject.getControlfileType().equalsIgnoreCase("standby")?rmanObject.getDatabaseRole():"Unknown";
			
			// Registration is checked on the appliance database with its own credentials, using
			// the client DBID. A registered database ends up with DO_REGISTER_DB false through the
			// negation passed to setProps.
			boolean registered = isDBRegistered(repConn, rmanObject.getLocale(), radbTarget.getName(), 
					radbTarget.getType(), radbCredRef, rmanObject.getDbID());
			
			String radbUniqueName = getTargetScalarValue(dbTarget, "AMDB_UNIQUE_NAME");

			String agentDBPluginHome = RecUtils.getAgentDBPluginHome(repConn, rmanObject.getHostTargetName());
			
			setProps(dbTarget, rmanObject.getTargetGUID(), dbOracleHome, 
					rmanObject.getDbVersion(), dbSID, 
					dbUniqueName, role, walletLocation, 
					AmObject.getAMLibrary(dbOracleHome, rmanObject.getOSName()), !registered, 
							sendRedo, radbUniqueName, agentDBPluginHome, rmanObject.getHostTargetName());
			
		} catch (SQLException ex) {
			m_logger.error("CredentialsDP:harvestProps() SQLException\n" + ex);
			throw ex;
		} finally {
			JDBCUtil.close(targetConn);
		}
	}

	/**
	 * Writes the harvested values under fixed property names. When redo is not shipped,
	 * AMDB_UNIQUE_NAME, AGENT_DB_PLUGIN_HOME and DO_RESTART_DB are left as they were.
	 */
	private void setProps(Target dbTarget, String targetGUID, String oracleHome, String dbVersion,
			String dbSID, String dbUniqueName, String role, String walletLocation, String library, 
			boolean registerDB, boolean sendRedo, String radbUniqueName, String agentDBPluginHome, String host) throws LockedVariableException {
		setTargetScalarValue(dbTarget, "DB_ORACLE_HOME", oracleHome);
		setTargetScalarValue(dbTarget, "DB_VERSION", dbVersion);
		setTargetScalarValue(dbTarget, "DB_SID", dbSID);
		setTargetScalarValue(dbTarget, "DB_TARGET_GUID", targetGUID);
		setTargetScalarValue(dbTarget, "DB_UNIQUE_NAME", dbUniqueName);
		setTargetScalarValue(dbTarget, "DB_ROLE", role);
		setTargetScalarValue(dbTarget, "HOST", host);
		setTargetScalarValue(dbTarget, "WALLET_DIR", walletLocation);
		setTargetScalarValue(dbTarget, "AM_SBT_LIBRARY", library);
		setTargetScalarValue(dbTarget, "DO_REGISTER_DB", registerDB?"true":"false");
		// The REGISTER DATABASE command is stored whether or not DO_REGISTER_DB is true.
		setTargetScalarValue(dbTarget, "RMAN_PERL_SCRIPT_REGISTER", "REGISTER DATABASE;");
		
		if(sendRedo){
			setTargetScalarValue(dbTarget, "DO_SEND_REDO", "true");
			setTargetScalarValue(dbTarget, "SET_REDO_TRANSPORT_USER", "true");
			setTargetScalarValue(dbTarget, "AMDB_UNIQUE_NAME", radbUniqueName);
			setTargetScalarValue(dbTarget, "AGENT_DB_PLUGIN_HOME", agentDBPluginHome);
			setTargetScalarValue(dbTarget, "DO_RESTART_DB", "true");
		}else{
			setTargetScalarValue(dbTarget, "DO_SEND_REDO", "false");
			setTargetScalarValue(dbTarget, "SET_REDO_TRANSPORT_USER", "false");
		}
	}

	/**
	 * Returns false on any SQLException instead of failing, so an unreachable or catalog-less
	 * appliance leads to a register attempt; a null connection also leaves false. Credential
	 * errors still propagate to the caller.
	 */
	private boolean isDBRegistered(Connection repConn, Locale locale,
			String targetName, String targetType,
			EMCredentialReference dbCredRef, long dbid)
			throws EMCredentialException {
		m_logger.debug("CredentialsDP:isDBRegistered()");
		boolean registered = false;
		// connection
		Connection targetConn = null;
		OraclePreparedStatement  stmt = null;
		ResultSet rs = null;
		try {
			targetConn = createTargetConnection(targetName, targetType,
					dbCredRef);
			if (targetConn != null) {
				m_logger.debug("CredentialsDP:isDBRegistered() determine if database is registered");
				stmt = (OraclePreparedStatement ) targetConn
						.prepareStatement(IS_DB_REGISTERED);
				stmt.setLong(1, dbid);
				rs = stmt.executeQuery();
				if (rs.next()) {
					int count = rs.getInt(1);
					// check to see if count > 0 then reset registered flag default set to false.
					if (count > 0) {
						registered = true;
						m_logger.debug("CredentialsDP:isDBRegistered() database is registered in RC");
					}
				}
			}
		} catch(SQLException ex){
			m_logger.error("CredentialsDP:isDBRegistered() SQLException\n" + ex);
			// a missing table or view (ORA-00942) means no RC for the db user; either way registered stays false
			if (ex.toString().indexOf("ORA-00942") == -1){
				m_logger.error("CredentialsDP:isDBRegistered() SQLException");
			} else {
				m_logger.error("CredentialsDP:isDBRegistered() RC does not exist for db user");
			}
		} finally {
			JDBCUtil.close(targetConn, stmt, rs);
		}
		
		return registered;
	}

	/**
	 * Reads the ARU ID and Oracle home for the named target from the repository, then asks
	 * getOsAndLibFilePath for the OS name and library file details of the given module. A missing
	 * or empty home leaves DB_ORACLE_HOME unchanged.
	 */
	public void setInstallLibraryProperties(Connection repConn, Target dbTarget, String moduleName)
			throws Exception {
		String dbTargetName = dbTarget.getName();
		
		Hashtable<String, String> targetProperties = RecUtils
				.getTargetARUIDAndOH(repConn, dbTargetName);
		
		String dbOracleHome = null, aruID = null;
		if (targetProperties != null) {
			dbOracleHome = targetProperties.get("OracleHome");
			aruID = targetProperties.get("ARUID");
		}

		// saving oracle home by setting value.
		if (dbOracleHome != null && !dbOracleHome.isEmpty()) {
			setTargetScalarValue(dbTarget, "DB_ORACLE_HOME", dbOracleHome);
		}
		
		HashMap<String, String> result = getOsAndLibFilePath (dbTargetName, moduleName, aruID, m_logger, m_resourceBundle);
		// Save OsName, software component URN and lib file name to lib zip file path in the target object		
		setTargetScalarValue(dbTarget, "SOFTWARE_COMP_URN", result.get("SOFTWARE_COMP_URN"));

		setTargetScalarValue(dbTarget, "LIB_ZIP_FILE_NAME", result.get("LIB_ZIP_FILE_NAME"));

		// DIRECTIVE_NAME is overwritten only when the target already carries that property.
		if(dbTarget.getProperty("DIRECTIVE_NAME") != null){
			setTargetScalarValue(dbTarget, "DIRECTIVE_NAME", result.get("DIRECTIVE_NAME"));	
		}
				
		setTargetScalarValue(dbTarget, "TARGET_OS_NAME", result.get("TARGET_OS_NAME"));	
	}
}

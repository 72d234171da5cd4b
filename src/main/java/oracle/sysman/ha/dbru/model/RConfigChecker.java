/*
 * Runs pre-upgrade validation for one database, either a primary or a standby. The caller first
 * fills the setters, at least the role, DBInfo, credentials and primary target details. Then it
 * calls createValidationSteps, optionally addListenerValidationStep, and performLocalValidations.
 * Finally it runs performValidation between preValidationOps and postValidationOps. For any role
 * other than PRIMARY_DATABASE, the pre step points the primary's PREUPG_OUTPUT_DIR at the
 * standby's diagnostic destination, waits for sync, stops recovery and opens the standby. The post
 * step mounts it again and restarts recovery, steered by the shared was_DB_open flag. Results are
 * read back through getValidationStepsFromResponse.
 */
package oracle.sysman.ha.dbru.model;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.info.IInformationHandler;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.rconfig.Credentials;

public class RConfigChecker {
	private static final Log4jLogger s_log    = Log4jLogger.getInstance(RConfigChecker.class);

	/**
	 * Field initializers run before the constructor body, so the client locale is already set when
	 * the constructor loads the message bundle with it.
	 */
	Locale                           locale   = NLSUtil.getClientLocale();
	private ResourceBundle           m_msgBundle;

	// List of validation steps
	private ArrayList<ValidationStep> stepList;
	/**
	 * For cluster standbys, openStandbyDB may overwrite this object's check target and SID, and
	 * every later call that reads them uses the replaced values.
	 */
	private DBInfo                   info;
	private Credentials              dbCreds;
	/**
	 * Compared with string literals by preValidationOps, postValidationOps, createValidationSteps
	 * and performLocalValidations, so it must be set before any of them runs or they throw
	 * NullPointerException.
	 */
	private String                   databaseRole;

	private Hashtable<String, IInformationHandler> rconfigInfoHandler;

	private String                   primaryDBTargetName;
	private String                   primaryDBTargetType;
	/**
	 * When null, performLocalValidations skips the standby-versus-primary Oracle home version
	 * comparison entirely.
	 */
	private String                   primaryDBDestOHVersion;

	private EMCredentialReference    hostCredRef;
	/**
	 * Written only by openStandbyDB and read by mountStandbyDB; it starts false, so
	 * postValidationOps without a prior preValidationOps would attempt a mount.
	 */
	private boolean 				 was_DB_open;
	private String            		 omsPerlPath;
	private EMCredentialReference    credRef;
	private String commonListenerName;
	private String commonListenerPort;
	/**
	 * Stays null until performValidation gets a response back; it is parsed before the method
	 * returns.
	 */
	private ValidationResponse response;

	/**
	 * A non-empty value makes modifyPreUpgradeDir skip both fetching the standby's diagnostic
	 * destination and updating the primary.
	 */
	private String updatedPrimaryDiagDest;
	private String oracle_database = "oracle_database";
	
	public RConfigChecker() {
		m_msgBundle            = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HaDbruUiMsg", locale);
	}
	
	public void preValidationOps() throws ValidationException {
		// Any role other than the primary's, including an unexpected string, takes the standby
		// path; the order matters because the standby must be in sync before it is opened.
		if (!databaseRole.equals("PRIMARY_DATABASE")) { // this includes SELECTED_STANDBY_DATABASE & UNSELECTED_STANDBY_DATABASE
			modifyPreUpgradeDir();
			openStandbyDB();
			
		}
	}
	
	public void postValidationOps() throws ValidationException {
		// Mirrors preValidationOps so a standby opened for validation is returned to mount mode
		// with recovery restarted.
		if (!databaseRole.equals("PRIMARY_DATABASE")) { // this includes SELECTED_STANDBY_DATABASE & UNSELECTED_STANDBY_DATABASE
			mountStandbyDB();
			
		}
	}

	public void performValidation() throws ValidationException {
		// Returns quietly without touching response, so a caller reading steps afterwards may
		// still get null.
		if(stepList == null || info == null) {
			return;
		}

		ValidationRequest request = new ValidationRequest();
		request.setValidationSteps(stepList);

		try {
			// The check target may by now be a cluster instance chosen by openStandbyDB rather
			// than the configured target.
			response = ConfigUtil.performValidation(info.getCheckTarget(), 
					oracle_database, 
					hostCredRef, 
					info.getDestOracleHome(), 
					request, 
					"CONFIG_TYPE_DBUPGRADE", 
					info.getDestVersion(), 
					omsPerlPath);

			response.parseXML();

		} catch (Exception e) {
			s_log.error("RConfigChecker.performValidation(): Perform validation failed with exception: "  + e.getMessage());
			throw new ValidationException(MessageFormat.format(m_msgBundle.getString("ERROR_PERFORM_VALIDATION"), info.getDbUniqueName()));
		}
	}

	public void createValidationSteps() {
		// Replaces any earlier list, so a listener step added before this call is lost.
		stepList = new ArrayList<ValidationStep>();

		// Without credentials or DBInfo the common checks are skipped, but the role-specific step
		// below is still considered.
		if(dbCreds != null && info != null) {
			stepList.add(DbruUtil.createSourceDBCheckStep(info, dbCreds));
			stepList.add(DbruUtil.createRDBMSToolCheckStep(info, rconfigInfoHandler, dbCreds));
			stepList.add(DbruUtil.createOptionsPermCheckStep(info, rconfigInfoHandler, dbCreds));
			// The ASM step is added only for ASM storage; the HA services step is added for
			// clustered databases or those registered with HA.
			if(info.isAsmStorage()) {
				stepList.add(DbruUtil.createASMStorageCheckStep(info, dbCreds));
			}
			if (info.isCluster() || info.isRegisteredWithHA())
			{
				stepList.add(DbruUtil.createHAServicesCheckStep(info,  dbCreds));
			}
		}

		// The selected standby gets the storage check; any other role gets the upgrade storage
		// check only when the destination version is 12 or above. A primary upgrading to an 11.x
		// home gets neither. A SQLException here escapes as an unchecked RuntimeException, not a
		// ValidationException.
		if (databaseRole.equals("SELECTED_STANDBY_DATABASE")) {
			try {
				stepList.add(DbruUtil.createStorageCheckStep(info, rconfigInfoHandler, dbCreds, credRef));
			} catch (SQLException e) {
				s_log.error("RConfigChecker.getValidationRequestSteps: Failed to extract database storage information.", e);
				throw new RuntimeException("Failed to extract database storage information"); 
			}
		}
		else if ( DbruUtil.isTargetVersion12andAbove (info.getDestVersion()) )
		{
			
			stepList.add(DbruUtil.createUpgradeStorageCheckStep(info, rconfigInfoHandler, dbCreds, credRef)); 
		}

		if (!info.isCluster())
		{
		}
	}

	public void performLocalValidations() throws ValidationException {
		if (databaseRole.equals("PRIMARY_DATABASE")) {

			// The primary is checked only source against destination version; standbys are checked
			// against the primary's new home instead.
			DbruUtil.performVersionCheck(info.getSrcVersion(), info.getDestVersion());

		} else {
			
			if (primaryDBDestOHVersion != null &&
				VersionUtil.compareVersion(info.getDestVersion(), primaryDBDestOHVersion) != 0) {

				s_log.error("RConfigChecker.performLocalValidations: Standby Oracle Home version does not match primary's new Oracle Home version.");
				
				throw new ValidationException(MessageFormat.format(m_msgBundle.getString("STANDBY_ORACLE_HOME_VERSION_MISMATCH"),
																   info.getSrcOracleHome()));
				
				
			}
		}

		// This extra flashback requirement applies to both roles whenever the utility accepts the
		// source version, independent of the checks above.
		if (DbruUtil.isVersionEquals12102(info.getSrcVersion()))
		{
			// The ValidationException thrown inside is not a SQLException, so it passes through
			// the catch unchanged; only lookup failures are rewrapped.
			try {
					
					if (!DbruUtil.isFlashbackEnabled(info.getTargetName(), 
								 info.getTargetType() , 
								 credRef)
						) {

							s_log.error("RConfigChecker.performLocalValidations: For 12.1.0.2 database flashback is to be enabled. Can not proceed further.");
							
							throw new ValidationException(MessageFormat.format(m_msgBundle.getString("FLASHBACK_NOT_ENABLED_ERROR"),
																			   info.getDbUniqueName()));
											
				
				}	
			
			} catch (SQLException e) {
				s_log.error("RConfigChecker.performLocalValidations(): Error fetching flashbck information: "  + e.getMessage());
				throw new ValidationException(MessageFormat.format(m_msgBundle.getString("ERROR_FETCHING_FLASHBACK_ON"), e.getMessage()));
			}
		}
	}
	
	private void openStandbyDB() throws ValidationException {
		
		String checkTargetName = info.getCheckTarget();
		
		// Reset first so a failed or unexpected status leaves the flag false and postValidationOps
		// will mount the database.
		was_DB_open = false;
		
		try {
			String status;
			// On a cluster, the instance running apply becomes the check target. Its SID is mapped
			// to an instance target name through the repository's RAC instance map. The SID is
			// stored even when the map is unavailable and the target name stays unchanged.
			if(info.isCluster())
			{
					
				String applyInstanceSid = DbruUtil.getApplyInstanceSid( checkTargetName,
																       "oracle_database",
																	   credRef) ;
							
				if (null != applyInstanceSid) 
				{
								s_log.debug("RConfigChecker.openStandbyDB(): " + info.getDbUniqueName() + " has apply running.");
								Hashtable instNames = RacDatabaseUtil.getInstNamesMap((EMConnection)EMExecutionContext.getExecutionContext().getConnection(), info.getTargetName(),"rac_database");
								if (null != instNames)
								{
									checkTargetName = (String)instNames.get(applyInstanceSid);
									s_log.debug("RConfigChecker.openStandbyDB(): " + info.getDbUniqueName() + " has " + checkTargetName + " as the checkTarget.");
								}
								
									info.setCheckTarget(checkTargetName);
									info.setSid(applyInstanceSid);
				}
									
			}
			
			// Matched by substring, with OPEN tested first; a status containing neither word
			// leaves the database untouched and the flag false.
			status= DbruUtil.getRDBMSStatus( checkTargetName, "oracle_database", credRef);
			
			
			//found standby in open state
			if( status.indexOf("OPEN")>=0)
			{
				s_log.debug("RConfigChecker.openStandbyDB(): " + info.getDbUniqueName() + " is already in open mode.");
				was_DB_open = true;
			}
			//standby in mount state
			else if (status.indexOf("MOUNTED") >= 0)
			{
				s_log.debug("RConfigChecker.openStandbyDB(): Stopping MRP as " + info.getDbUniqueName() +" must be opened read only.");
				// Recovery is stopped before the open attempt, and mountStandbyDB restarts it
				// after remounting.
				stopMRP();
				s_log.debug("RConfigChecker.openStandbyDB(): Stopped MRP on " + info.getDbUniqueName() +" successfully");
				s_log.debug("RConfigChecker.openStandbyDB(): " + info.getDbUniqueName() + " is in mount mode, attempting to open it in read only mode for validations.");
				DbruUtil.openRDBMS( checkTargetName, 
									"oracle_database", 
				                    credRef);
				
				s_log.debug("RConfigChecker.openStandbyDB(): opened the database" + info.getDbUniqueName() +" in read only mode.");
			}
		} catch (Exception e) {
			s_log.error("RConfigChecker.preValidationOps(): Open database failed with exception: "  + e.getMessage());
			throw new ValidationException(MessageFormat.format(m_msgBundle.getString("ERROR_DURING_OPENING_DATABASE"), info.getDbUniqueName()));
		}
	}

	private void mountStandbyDB() throws ValidationException{
		// Only a database that this class found mounted, or whose status matched neither state, is
		// mounted again; one that was already open is left as is.
		if(!was_DB_open)
		{
			try {
								
				// Uses the source Oracle home and the SID, which openStandbyDB may have set to the
				// apply instance's SID for clusters.
				DbruUtil.mountRDBMS( info.getCheckTarget(), 									
				                           oracle_database, 
				                           info.getSrcOracleHome(),
				                           info.getSid(),
				                           null, 
				                           credRef,
				                           hostCredRef,
				                           omsPerlPath,
				                           (EMConnection)EMExecutionContext.getExecutionContext().getConnection(), 
				                           null );
				
				s_log.debug("RConfigChecker.mountStandbyDB(): Mounted database" + info.getDbUniqueName());
					//If database has been brought from Open state to Mount state, then best to refresh the EMConnection
					//to maintain the connection pool and make sure it is not holding stale connection.
					DBTarget db = new DBTarget(info.getCheckTarget(), oracle_database);
					db.setCredRef(credRef);
					EMConnection conn = db.getConnection();
					if (conn != null) {
						db.getConnection().refresh();
					}
					// Recovery restarts only after mount and connection refresh; any failure in
					// the sequence surfaces as the restore-to-mount error.
					startMRP();
			} catch (Exception e) {
				s_log.error("RConfigChecker.mountStandbyDB(): Mount database failed with exception: "  + e.getMessage());
				throw new ValidationException(MessageFormat.format(m_msgBundle.getString("ERROR_RESTORING_DB_TO_MOUNT"), info.getDbUniqueName()));
			}
		}
		else
			s_log.debug("RConfigChecker.mountStandbyDB(): " + info.getDbUniqueName() +" was open before, so not mounting it back.");	
	}
	
	/*
	 * Uses the already updated diagnostic destination if one is set; otherwise fetches the
	 * standby's diagnostic destination and writes it to the primary's PREUPG_OUTPUT_DIR.
	 * Then waits until the standby is in sync.
	 */
	private void modifyPreUpgradeDir() throws ValidationException {
		String standbyDiagDest = null;
		try {
			standbyDiagDest = getUpdatedPrimaryDiagDest();
			// Fetching and updating run only when no updated destination was supplied. The version
			// flag tells the update whether the destination is 12.2 or above.
			if (DbruUtil.isEmpty(standbyDiagDest)) {
				standbyDiagDest = DbruUtil.fetchDiagDestofDatabase(info.getCheckTarget(), oracle_database, credRef);
				
				DbruUtil.updatePreUpgDir( getPrimaryDBTargetName(), 
	          		                      getPrimaryDBTargetType(),
	          		                      getCredRef(), 
	          		                      standbyDiagDest,
	          		                      DbruUtil.isTargetVersion122andAbove(info.getDestVersion()));
				
				s_log.debug("RConfigChecker.modifyPreUpgradeDir: Updated the primary's PREUPG_OUTPUT_DIR with " + standbyDiagDest);
			}
		} catch (SQLException e) {
			s_log.error("RConfigChecker.modifyPreUpgradeDir: Could not fetch diagnostic destination of standby database. " + e.getMessage());
			throw new ValidationException(MessageFormat.format(m_msgBundle.getString("STANDBY_DIAG_DEST_FETCH_ERROR"), info.getDbUniqueName()));	
		}
		
		// Wait until the standby has caught up with the primary before proceeding.
		if (!DbruUtil.isEmpty(standbyDiagDest))
		{
			try {
				
				// Polls once a second with no upper bound; the loop ends only on sync, a
				// SQLException, or interruption.
				while (!DbruUtil.isStandbyInSync(info.getCheckTarget(), oracle_database, credRef))
				{
					Thread.sleep(1000); 
					
				}
			} catch (SQLException e) {
				s_log.error("RConfigChecker.modifyPreUpgradeDir: Could not fetch the PREUPG_OUTPUT_DIR on standby database. " + e.getMessage());
				throw new ValidationException(MessageFormat.format(m_msgBundle.getString("STANDBY_PREUPG_OUTPUT_DIR_NOT_FETCHED_ERROR"), info.getDbUniqueName()));	
			}
			catch (InterruptedException ie)
			{
				// Interruption ends the wait. The interrupt flag is restored and validation
				// stops, so the standby is not opened before it is in sync.
				s_log.error("RConfigChecker.modifyPreUpgradeDir: InterruptedException caught in Thread.sleep() " , ie);
				Thread.currentThread().interrupt();
				throw new ValidationException(MessageFormat.format(m_msgBundle.getString("STANDBY_PREUPG_OUTPUT_DIR_NOT_FETCHED_ERROR"), info.getDbUniqueName()));
			}
		}
	}
		
	/**
	 * Name and port together produce new-listener parameters, and a name alone produces
	 * existing-listener parameters. Any other combination, including a port without a name,
	 * returns null so no listener step is added. The double-brace maps are anonymous subclasses
	 * that capture this instance.
	 */
	private ValidationStep createListenerValidationStep() {
		ValidationStep listenerCheckStep = DbruUtil.createListenerCheckStep(info, dbCreds, rconfigInfoHandler);

		if(commonListenerName != null && commonListenerPort != null) {
			listenerCheckStep.setParameters(new HashMap<String, String>() {
				{
					put("newListenerName", commonListenerName);
					put("newListenerPort", commonListenerPort);
				}
			});
		} else if(commonListenerName != null && commonListenerPort == null) {
			listenerCheckStep.setParameters(new HashMap<String, String>() {
				{
					put("existingListenerNames", commonListenerName);
				}
			});
		} else {
			listenerCheckStep = null;
		}

		return listenerCheckStep;
	}

	private void startMRP() throws ValidationException {
		try {
			// The broker path signals failure by returning false, which is turned into an
			// exception so both paths share the same handling and message.
			if(info.isUsingBroker()) {
				if (!DbruUtil.startBrokerMRP((EMConnection)EMExecutionContext.getExecutionContext().getConnection(),
											 info.getTargetName(), info.getTargetType(), info.getSrcOracleHome(),
											 info.getTNSConnectDesc(), info.getDbUniqueName(), info.getHost(), omsPerlPath,
											 hostCredRef, credRef)) {
					throw new Exception("Failed to start media recovery on database " + info.getDbUniqueName());
				}
			} else {
				StandbyUtil.startMRP(info.getCheckTarget(), oracle_database, credRef); 
			}
		} catch (Exception e) {
			s_log.error("RConfigChecker.preValidationOps(): Start MRP failed with exception: "  + e.getMessage());
			throw new ValidationException(MessageFormat.format(m_msgBundle.getString("ERROR_DURING_START_MRP"), info.getDbUniqueName()));
		}
	}
	
	private void stopMRP() throws ValidationException {
		try {
			// Same structure as startMRP: a false broker result becomes an exception, and every
			// failure is rewrapped as the stop-recovery error.
			if(info.isUsingBroker()) {
				if (!DbruUtil.stopBrokerMRP((EMConnection)EMExecutionContext.getExecutionContext().getConnection(),
						                    info.getTargetName(), info.getTargetType(), info.getSrcOracleHome(),
						                    info.getTNSConnectDesc(), info.getDbUniqueName(), info.getHost(), omsPerlPath,
						                    hostCredRef, credRef)) {
					throw new Exception("Failed to stop media recovery on database " + info.getDbUniqueName());
				}
			} else {
				DbruUtil.stopMRP(info.getCheckTarget(), oracle_database, credRef); 
			}
		} catch (Exception e) {
			s_log.error("RConfigChecker.preValidationOps(): Stop MRP failed with exception: "  + e.getMessage());
			throw new ValidationException(MessageFormat.format(m_msgBundle.getString("ERROR_DURING_STOP_MRP"), info.getDbUniqueName()));
		}
	}
	
	
	public ArrayList<ValidationStep> getValidationStepsFromResponse() {
		// Null until performValidation has completed successfully at least once.
		return response != null ? response.getValidationSteps() : null;
	}
	
	public ArrayList<ValidationStep> getValidationRequestStepList() {
		// Returns the live list, so changes made by the caller alter what performValidation sends.
		return this.stepList;
	}

	public void setValidationRequestStepList(ArrayList<ValidationStep> stepList) {
		// createValidationSteps replaces whatever list is set here.
		this.stepList = stepList;
	}
	
	public DBInfo getDBInfo() {
		return info;
	}

	public void setDBInfo(DBInfo info) {
		this.info = info;
	}
	
	public String getDatabaseRole() {
		return databaseRole;
	}

	public void setDatabaseRole(String databaseRole) {
		this.databaseRole = databaseRole;
	}
	
	public Credentials getDbCreds() {
		return dbCreds;
	}

	public void setDbCreds(Credentials dbCreds) {
		this.dbCreds = dbCreds;
	}
	
	public Hashtable<String, IInformationHandler> getRconfigInfoHandler() {
		return rconfigInfoHandler;
	}

	public void setRconfigInfoHandler(Hashtable<String, IInformationHandler> rconfigInfoHandler) {
		this.rconfigInfoHandler = rconfigInfoHandler;
	}
	
	public String getPrimaryDBTargetName() {
		return primaryDBTargetName;
	}

	public void setPrimaryDBTargetName(String primaryDBTargetName) {
		this.primaryDBTargetName = primaryDBTargetName;
	}

	public String getPrimaryDBTargetType() {
		return primaryDBTargetType;
	}
	
	public void setPrimaryDBTargetType(String primaryDBTargetType) {
		this.primaryDBTargetType = primaryDBTargetType;
	}
	
	public String getPrimaryDBDestOHVersion() {
		return primaryDBDestOHVersion;
	}

	public void setPrimaryDBDestOHVersion(String primaryDBDestOHVersion) {
		this.primaryDBDestOHVersion = primaryDBDestOHVersion;
	}

	/**
	 * @return the credRef
	 */
	public EMCredentialReference getCredRef() {
		return credRef;
	}

	/**
	 * @param credRef the credRef to set
	 */
	public void setCredRef(EMCredentialReference credRef) {
		this.credRef = credRef;
	}

	/**
	 * @return the commonListenerName
	 */
	public String getCommonListenerName() {
		return commonListenerName;
	}

	/**
	 * @param commonListenerName the commonListenerName to set
	 */
	public void setCommonListenerName(String commonListenerName) {
		this.commonListenerName = commonListenerName;
	}

	/**
	 * @return the commonListenerPort
	 */
	public String getCommonListenerPort() {
		return commonListenerPort;
	}

	/**
	 * @param commonListenerPort the commonListenerPort to set
	 */
	public void setCommonListenerPort(String commonListenerPort) {
		this.commonListenerPort = commonListenerPort;
	}

	public EMCredentialReference getHostCredRef() {
		return hostCredRef;
	}

	public void setHostCredRef(EMCredentialReference hostCredRef) {
		this.hostCredRef = hostCredRef;
	}

	public String getOmsPerlPath() {
		return omsPerlPath;
	}

	public void setOmsPerlPath(String omsPerlPath) {
		this.omsPerlPath = omsPerlPath;
	}

	/**
	 * @return the updatedPrimaryDiagDest
	 */
	public String getUpdatedPrimaryDiagDest() {
		return updatedPrimaryDiagDest;
	}

	/**
	 * @param updatedPrmyDiagDest the updatedPrimaryDiagDest to set
	 */
	public void setUpdatedPrimaryDiagDest(String updatedPrmyDiagDest) {
		updatedPrimaryDiagDest = updatedPrmyDiagDest;
	}

	public void addListenerValidationStep() {
		// Does nothing when createValidationSteps has not yet built the list or when the listener
		// settings yield no step; it must run after createValidationSteps to survive.
		ValidationStep listenerValStep = createListenerValidationStep();
		if(stepList != null && listenerValStep != null) {
			stepList.add(listenerValStep);
		}
	}

	
	
}

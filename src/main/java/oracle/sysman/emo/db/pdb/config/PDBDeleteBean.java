/*
 * Holds the state of a wizard that deletes pluggable databases from one container database, and
 * turns that state into a procedure run. readSourceData and writeSourceData use configData, so
 * initializeBean or setConfigData has to run before them. readSourceData makes sure the CDB list
 * has one entry and reads the temporary stage location. writeSourceData writes each CDB entry into
 * the "cdbForPDBDelete" target list and writes the stage location back. submitDP adds credentials
 * still held as new-credential references, sets the job flags and submits the procedure, returning
 * its execution GUID.
 */
package oracle.sysman.emo.db.pdb.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PDBDeleteBean {


	/**
	 * When this is a new-credential reference, writeTargetSpecificProperties leaves out the
	 * detail's host credentials and submitDP adds them to the first target.
	 */
	private EMCredentialReference cdbHostCreds                = null;
	private String omsPerlPath                = null;    
	private String deplProcName               = null;  
	private String oraVersion                 = null;
	private ResourceBundle dbConfigBundle     = null;
	private InterviewContext interviewContext = null;
	private ConfigData configData             = null;
	private String pdbTempStageLocation         = null;
	/**
	 * The entry at index 0 is the reference CDB used by isRac and submitDP.
	 */
	private ArrayList<CDBSpecificDetails> cdbs     = new ArrayList<CDBSpecificDetails>();
	/**
	 * Maps a configuration variable name to its locked flag.
	 */
	private HashMap<String, Boolean> uiLockMap = new HashMap<String, Boolean>();
	private static final Logger s_log = Logger.getLogger(PDBDeleteBean.class);
	

	public PDBDeleteBean() {
	}
	
	public void setCdbHostCreds(EMCredentialReference cdbHostCreds) {
		this.cdbHostCreds = cdbHostCreds;
	}
	
	public EMCredentialReference getCdbHostCreds() {
		return cdbHostCreds;
	}

	public void setOmsPerlPath(String omsPerlPath) {
		this.omsPerlPath = omsPerlPath;
	}
	
	public String getOmsPerlPath() {
		return omsPerlPath;
	}  

	public void setDeplProcName(String deplProcName) {
		this.deplProcName = deplProcName;
	}
	
	public String getDeplProcName() {
		return deplProcName;
	}	
	
	public void setOraVersion(String oraVersion) {
		this.oraVersion = oraVersion;
	}
	
	public String getOraVersion() {
		return oraVersion;
	}
	
	public void setDbConfigBundle(ResourceBundle dbConfigBundle) {
		this.dbConfigBundle = dbConfigBundle;
	}
	
	public ResourceBundle getDbConfigBundle() {
		return dbConfigBundle;
	}
	
	public void setInterviewContext(InterviewContext interviewContext) {
		this.interviewContext = interviewContext;
	}
	
	public InterviewContext getInterviewContext() {
		return interviewContext;
	}
	
	public void setConfigData(ConfigData configData) {
		this.configData = configData;
	}
	
	public ConfigData getConfigData() {
		return configData;
	}


	public void setCdbs(ArrayList<CDBSpecificDetails> cdbs) {
		this.cdbs = cdbs;
	}
	
	public ArrayList<CDBSpecificDetails> getCdbs() {
		return cdbs;
	}
	
	public void setUiLockMap(HashMap<String, Boolean> uiLockMap) {
		this.uiLockMap = uiLockMap;
	}
	
	public HashMap<String, Boolean> getUiLockMap() {
		return uiLockMap;
	}
	
	/**
	 * Sets the same field as setCdbs.
	 */
	public void setCDBs(ArrayList<CDBSpecificDetails> cdbs) {
		this.cdbs = cdbs;
	}
	
	public ArrayList<CDBSpecificDetails> getCDBs() {
		return cdbs;
	}
	
	/**
	 * A key with no entry counts as unlocked, so an unknown name returns false.
	 */
	public boolean isVariableLocked(String key) {
		boolean locked = false;
		if (uiLockMap.containsKey(key)) {
			locked = uiLockMap.get(key).booleanValue();
		}
		return locked;
	}
		
	public void setVariableLocked(String key, boolean value) {
		uiLockMap.put(key, value);
	}
	
	/**
	 * Returns the raw string of a scalar variable, or null when the variable has no value. Any
	 * failure is logged at severe and rethrown to the caller.
	 */
	private String readScalarValueFromConfigData(ConfigData data, 
			String configDataVar) throws Exception 
	{

		try {
			// The lock flag is copied from the configuration only on the first read of a variable,
			// so a flag already stored, for example through setVariableLocked, is kept.
			if (getUiLockMap().get(configDataVar) == null) {
				if (data.isVariableLocked(configDataVar)) {
					setVariableLocked(configDataVar, true);
				} else {
					setVariableLocked(configDataVar, false);
				}
			}
			
			if (data.getVar(configDataVar).getValue() == null) {
				return null;
			}
			// This cast assumes the variable holds a ScalarValue; any other value type throws, and
			// the catch below logs and rethrows it.
			return ((ScalarValue)data.getVar(configDataVar).getValue()).getActualValue();
		} catch (Exception e) {
			s_log.severe("Error while reading value of variable " 
					+ configDataVar + " from config data " + e.toString());
			throw e;
		}
	}
	
	/**
	 * Gets a procedure manager from the connection of the current execution context. Failures are
	 * logged at severe and not rethrown, so callers go on either way.
	 */
	private void setPafContext() {
		try {
			ProcedureManager procMgr = ProcedureManagerFactory.instance(
					(EMConnection)EMExecutionContext.getExecutionContext().getConnection()).getManager(); 
		} catch (Exception e) {
			s_log.severe("Error setting paf context: ", (Throwable)e);
		}			
	}
	
	/**
	 * Returns the first CDB entry, or null when the list is null or empty.
	 */
	public CDBSpecificDetails getReferenceCDB() {
		if (getCDBs() != null && getCDBs().size() > 0) {
			return getCDBs().get(0);
		}
		return null;
	}
	
	public void initializeBean(InterviewContext intContext) {
		Locale locale = NLSUtil.getClientLocale();
		// The bundle is loaded with the client locale before the try block, so a missing bundle
		// propagates to the caller.
		dbConfigBundle = ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg",locale);
		try {
			// If getting the configuration fails, the error is logged only at fine, configData
			// keeps its old value and the interview context is not stored, because
			// setInterviewContext runs after this line.
			configData = intContext.getConfiguration().getConfigData();
			setInterviewContext(intContext);
		} catch (Exception e) {
			s_log.fine("Error while initializing bean ", e);
		}
	}
	
	public void readSourceData() {
		setPafContext();
		TargetList cdbTargets = configData.getTargetList("cdbForPDBDelete");
		//the config data will have the details of 1 CDB only, so reading it in list as it is easy to parse this way
		CDBSpecificDetails detail = new CDBSpecificDetails();
		// Only an empty list gets a blank entry, so details already loaded are kept and later code
		// can rely on index 0.
		if (getCDBs().size() < 1) {
			getCDBs().clear();
			getCDBs().add(detail);
		}
		try {
			// A failed read is logged as a warning and leaves the stage location unchanged, so the
			// wizard can still go on.
			setPdbTempStageLocation(readScalarValueFromConfigData(configData, "SWLIB_TEMPORARY_STAGE_LOCATION"));
		} catch (Exception e) {
			s_log.warning("Exception in reading temp stage location from config data", (Throwable)e);
		}
		
	}
	
	public void writeSourceData() throws Exception {
		setPafContext();
		TargetList cdbTargets = configData.getTargetList("cdbForPDBDelete");
		CDBSpecificDetails detail = null;
		// Each CDB entry becomes one target. The stage location is written after all targets are
		// written.
		for (int index = 0; index < getCDBs().size(); index++) {
		    detail = getCDBs().get(index);
			writeTargetSpecificProperties(cdbTargets, detail);
		}
		writeScalarValue(configData, "SWLIB_TEMPORARY_STAGE_LOCATION", getPdbTempStageLocation());
	}
	
	/**
	 * this method populates config data from the CDB specific details object
	 * @param cdbTargets
	 * @param detail
	 * @throws Exception
	 */
	private void writeTargetSpecificProperties(TargetList cdbTargets, 
			CDBSpecificDetails detail) throws Exception
	{
		// Builds a new target from the detail and then puts it in place of the list's first entry.
		Target cdbTarget = null;
		cdbTarget = cdbTargets.createTarget(); 
		cdbTarget.setName(detail.getCdbTargetName());
		cdbTarget.setType(detail.getCdbTargetType());
		
		//if there is an error in the target credentials, we cannot write it here, even if the property is null.
		//so only writing these if they are not null
		if (!(getCdbHostCreds() instanceof EMCredentialReferenceForNewCred)) {
			cdbTarget.addCredential("dbhost_creds", detail.getHostCredsBean());
		}
		
		// Privileged host credentials are added only when present and not a new-credential
		// reference. submitDP handles the new-credential case.
		if (detail.getHostPrivCredsBean() != null && !(detail.getHostPrivCredsBean() instanceof EMCredentialReferenceForNewCred) ) {
			cdbTarget.addCredential("target_database_host_creds_priv", detail.getHostPrivCredsBean());
		}
		if (detail.getTargetDbCreds() != null) {
			cdbTarget.addCredential("target_database_creds", detail.getTargetDbCreds() );
		}
			
		writeTargetProperty(cdbTarget,"ORACLE_HOME_LOC",detail.getOracleHome());
		writeTargetProperty(cdbTarget, "HOST_TARGET_NAME", detail.getHostTargetName());
		writeTargetProperty(cdbTarget, "HOST_TARGET_TYPE", "host");
		writeTargetProperty(cdbTarget,"DATABASE_VERSION", getOraVersion());
		writeTargetProperty(cdbTarget, "CSV_PDB_NAME", detail.getCommaSeparatedPdbNames());
		List<Boolean> smfBoolean = detail.getPdbSMFList();
		List<String> smfYN = new ArrayList<String>();
		// Turns each flag into Y or N, keeping the order of the flags. For example, [true, false]
		// gives [Y, N], and because one flag is true, IS_SMF_CONFIG_DEL_REQ is also set to Y. An
		// all-false or empty list leaves that variable as it was.
		if (smfBoolean != null && smfBoolean.size() > 0) {
			for (Boolean b : smfBoolean) {
				if (b) {
					smfYN.add("Y");
					writeScalarValue(configData, "IS_SMF_CONFIG_DEL_REQ", "Y");
				}
				else {
					smfYN.add("N");
				}
			}
		}
		writeTargetProperty(cdbTarget, "CSV_IS_PDB_SMF_DELETE",PDBConfigUtil.getCSVFromList(smfYN));
		//there is only one cdb in the CDB details
		if (cdbTargets.getValues().size() > 0) {
			// Index 0 is removed before the append, so a list that held one target ends up holding
			// only the new one.
			cdbTargets.remove(0);
		}
		cdbTargets.add(cdbTarget);
	}
	
	/**
	 * A property the target does not define is skipped without error, so only properties known to
	 * the configuration get a value.
	 */
	private void  writeTargetProperty(Target target, String propertyName, String propertyValue) throws Exception {
		ScalarValue sName = (ScalarValue)target.getProperty(propertyName);
	    if (sName != null && !sName.equals("")) {
	    	sName.setActualValue(propertyValue); 
	    }
	}
	
	/**
	 * Variables missing from the configuration are skipped. An existing variable must hold a
	 * ScalarValue or the cast throws.
	 */
	private void writeScalarValue(ConfigData configData, String variableName, String variableValue) throws Exception {
		if (configData.getVar(variableName) != null) {
			 ((ScalarValue)configData.getVar(variableName).getValue()).setActualValue(variableValue);
		}
	}
	
	/**
	 * True only when the reference CDB exists and its type is exactly "rac_database".
	 */
	public boolean isRac() {
		CDBSpecificDetails refCdb = getReferenceCDB();
		if (refCdb != null && refCdb.getCdbTargetType() != null && 
				refCdb.getCdbTargetType().equals("rac_database")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Needs at least one CDB entry, since the reference CDB is used directly. Credential errors
	 * are rethrown as a plain Exception with the same message.
	 */
	public String submitDP(EMConnection repConn, boolean isPrereqOnlyMode, boolean isEmcli, boolean saveConfigDp, String configDpName) throws Exception {
		setPafContext();
		// A new-credential reference could not be written by writeTargetSpecificProperties, so it
		// is added here to the first target of the current configuration data.
		if (getCdbHostCreds() instanceof EMCredentialReferenceForNewCred) {
			CDBSpecificDetails detail = getReferenceCDB();
			try {
				TargetList cdbTargets = configData.getTargetList("cdbForPDBDelete");
				((Target)cdbTargets.getValues().get(0)).addCredential("dbhost_creds", detail.getHostCredsBean());
			} catch (CredentialException ce) {
				throw new Exception(ce.getMessage());
			}
		}
		
		if (getReferenceCDB().getHostPrivCredsBean() instanceof EMCredentialReferenceForNewCred) {
			CDBSpecificDetails detail = getReferenceCDB();
			try {
				TargetList cdbTargets = configData.getTargetList("cdbForPDBDelete");
				((Target)cdbTargets.getValues().get(0)).addCredential("target_database_host_creds_priv", detail.getHostPrivCredsBean());
			} catch (CredentialException ce) {
				throw new Exception(ce.getMessage());
			}
		}
		
		try {
		
			ProcedureManager procMgr = ProcedureManagerFactory.instance(repConn).getManager();
			InterviewContext interviewContext = getInterviewContext();
			ProcedureConfiguration procConfig = null;
			
			// The EMCLI path builds a new configuration from the latest
			// "config_pdb_delete_procedure" and gives it a new Schedule. The wizard path uses the
			// interview context's configuration as it is.
			if(isEmcli)
			{
				Procedure deletePDBProc = procMgr.
					getLatestProcedureByName("config_pdb_delete_procedure");
				 //save config data as well
				procConfig = procMgr.createProcedureConfiguration(deletePDBProc);
				// configData is replaced before writeSourceData runs, so the CDB target and stage
				// location are written into the new configuration and not the earlier one.
				configData = procConfig.getConfigData();
				writeSourceData();				
				procConfig.setSchedule(new Schedule());
			} else {
				procConfig = interviewContext.getConfiguration();
			}
			
			// These flags go into the configuration that is submitted: the job skips the
			// prerequisite step and runs the configuration operations.
			writeScalarValue(configData, "JOB_NEED_PREREQ", "N");
			writeScalarValue(configData, "JOB_NEED_CONFIG_OPS", "Y");
			
			String executionGuid = null;
			// A non-blank deployment procedure name, after trimming, picks the named submit. A
			// null or blank name uses the default submit.
			if (getDeplProcName() != null && !getDeplProcName().trim().equals("")) {
				executionGuid = procMgr.submitProcedure(procConfig, getDeplProcName());
			} else {
				executionGuid = procMgr.submitProcedure(procConfig);
			}
			return executionGuid;
		} catch (Exception e) {
			throw e;
		}

	}
	
	public void setPdbTempStageLocation(String pdbTempStageLocation) {
		this.pdbTempStageLocation = pdbTempStageLocation;
	}

	public String getPdbTempStageLocation() {
		return pdbTempStageLocation;
	}
}

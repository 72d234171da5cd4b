/*
 * Static helpers for database clone management, all reached through DbCloneMgmtUtil and sharing no
 * mutable state of their own. submitDp builds a deployment procedure configuration from the latest
 * procedure of a name, writes each property into its variables through the scalar and list
 * writers, then submits it and returns an execution GUID. Most other methods run one parameterized
 * query against the repository or a target database, close the statement and result set in a
 * finally block, and keep the value of the last row read, so no row yields the initial value.
 * fetchProfiles searches the software library for database profiles and turns each image version
 * into a backup summary bean, setting the provisioning request context before the search and
 * clearing it afterwards. The rest test credentials and user privileges, compare database
 * versions, and shape display names, folder paths and statement text.
 */
package oracle.sysman.dbprov.clonemgmt.util;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.db.dbclone.bean.DbBackupSummaryBean;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

/**
 * This is a utility class for all the DB clone management backend code
 *
 */
public abstract class DbCloneMgmtUtil extends DLMCommonUtil
{
	
	/**
	 * Shared by every method here for warnings, info and severe messages; failures caught in this
	 * class are logged through it rather than rethrown.
	 */
	private static final Logger s_log = Logger.getLogger(DbCloneMgmtUtil.class);
	
	/** Constant for MOUNTED database state */
	private static final String DB_STATE_MOUNTED = "MOUNTED";
	
	/** Constant for READ ONLY database state */
	private static final String DB_STATE_READ_ONLY = "READ ONLY";
	
	
    /**
     * Submit the deployment procedure job.
     * 
     * @param reposConn
     * @param dpName
     * @param dpInstanceName
     * @param properties
     * @param schedule
     * @return
     * @throws Exception
     */
    public static String submitDp(Connection reposConn,
            String dpName,
            String dpInstanceName, Map<String, Object> properties,
            Schedule schedule) throws Exception {
    	
    	
        // With no connection or no properties nothing is submitted and null is returned, so
        // callers must treat null as "not submitted" rather than as a GUID.
        if (reposConn == null || properties == null || properties.isEmpty()) {
            return null;
        }
        ProcedureManager procMgr =
                ProcedureManagerFactory.instance(reposConn).getManager();
        // The configuration is created from the latest procedure with this name, so a newer
        // procedure of the same name changes which variables exist to be written below.
        Procedure dbProc = procMgr.getLatestProcedureByName(dpName);
        ProcedureConfiguration cdp =
                procMgr.createProcedureConfiguration(dbProc);

        ConfigData configData = cdp.getConfigData();
        
        Set<String> keys =
                properties.keySet();
        
        // Without a schedule the configuration keeps whatever schedule it was created with.
        if (schedule != null) {
            cdp.setSchedule(schedule);
        }
        
        // Only String and List values are written; null values and any other type are skipped
        // silently, and a key with no matching variable is ignored by the writers.
        for (String key: keys) {
        	Object o = properties.get(key);
        	if(o == null) continue;
        	if(o instanceof String)
        		writeScalarVariableValue(configData, key, (String)properties.get(key));
        	else if (o instanceof List)
        		writeListVariableValue(reposConn, configData, key, (List)properties.get(key));
        }
        
        // An empty or null instance name falls back to the submit call that takes no name.
        String submissionId =
                !isNullOrEmpty(dpInstanceName)?
                        procMgr.submitProcedure(cdp, dpInstanceName):
                        procMgr.submitProcedure(cdp);
        List<ProcedureExecutionInfo> procInfoList =
                procMgr.getExecutionInfosBySubmissionID(submissionId);
        // The GUID of the first execution listed for this submission is what the caller receives.
        ProcedureExecutionInfo execInfo = procInfoList.get(0);
        return execInfo.getGUID();
    }

	
	/**
     * Write a scalar variable value to the input Config data for a given well known name.
     *
     * @param configData Config data instance which needs to be updated.
     * @param varName Variable name which is modified
     * @param  value value to be set
     */
    public static void writeScalarVariableValue(ConfigData configData, String varName, String value) throws Exception {
        // Does nothing when the config data is null, the variable is absent, or its current value
        // is null, so only variables already defined with a value are updated.
        if (configData != null) {
             Variable variable = configData.getVar(varName);
             if (variable != null) {
            	 // The value is cast to ScalarValue, so a variable that holds a list value here
            	 // throws ClassCastException instead of being skipped.
            	 if ((ScalarValue)variable.getValue() != null) {
            		((ScalarValue)variable.getValue()).setActualValue(value);
            	 }
             }
        }
    }
    
    /**
     * Writes a list variable value into the config data.
     *
     * @param data
     * @param varName
     * @param value
     * @throws Exception
     */
    public static void writeListVariableValue(Connection reposConn,
    		ConfigData data, String varName, List<String> value) throws Exception{
        // Only a variable that already exists is written; the value list must then be non-null
        // because it is iterated.
        if (data.getVar(varName) != null) {
            ProcedureConfigurationManager pcm =
            		ProcedureManagerFactory.instance(reposConn).getConfigurationManager();
            // A fresh ListValue replaces the variable's whole value, so earlier entries are
            // dropped rather than appended to.
            ListValue tempValue = pcm.createListValue();
            ScalarValue scalarValue = null;

            Iterator<String> iter = value.iterator();
            String curr;
            while(iter.hasNext()) {
                curr = iter.next();

                // Null and empty entries are dropped; for example ["a", "", "b"] produces a list
                // value of two scalars, "a" and "b".
                if(isNullOrEmpty(curr)) {
                    continue;
                }

                scalarValue = pcm.createScalarValue();
                scalarValue.setActualValue(curr);
                tempValue.add(scalarValue);
            }

            // The variable is looked up again and given the rebuilt list in a single set.
            data.getVar(varName).setValue(tempValue);
        }
    }
    
    /**
     * Returns true if the masking definition is valid
     * @param reposConn
     * @param targetName
     * @param targetType
     * @param maskingDefnName
     * @return
     * @throws SQLException
     */
    public static boolean isMaskingDefinitionValid(Connection reposConn, String targetName,
    		String targetType, String maskingDefnName) throws SQLException
    {
    	boolean isValidFlag = false;
    	
    	PreparedStatement pStmt = null;
    	ResultSet rs = null;
    	// A definition counts only when its scope spec matches the target by both GUID and name
    	// and has a generated full script; the three placeholders are target name, target type and
    	// definition name, in that order.
    	final String GET_MASKING_DEFINITIONS = "SELECT md.source_id" +
    			" FROM mgmt_dm_scopespecs md, mgmt_targets mtgt" + 
    			" WHERE md.source_id = mtgt.target_guid" +
    			" AND md.source_name = mtgt.target_name" + 
    			" AND md.full_script is NOT NULL"+
    			" AND mtgt.target_name = ?"+" AND mtgt.target_type = ?"+" AND md.ss_name = ?";
    	try{
    		
    		pStmt = reposConn.prepareStatement(GET_MASKING_DEFINITIONS);
    		pStmt.clearParameters();
    		pStmt.setString(1, targetName);
    		pStmt.setString(2, targetType);
    		pStmt.setString(3, maskingDefnName);
    		rs = pStmt.executeQuery();
    		// Any row with a non-empty source id makes the result true; no rows leaves it false.
    		while(rs.next()) {
    			String sourceGuid = rs.getString(1);
    			if(!isNullOrEmpty(sourceGuid)) {
    			    isValidFlag = true;
    			}
    		}
    	}finally {
    		JDBCUtil.close(pStmt, rs);
    	}
    	
    	return isValidFlag;
    }
    
    
    /**
     * Print a list of messages to the console
     * @param messageList
     * @param err
     */
    public static void printErrMessages(List<String> messageList, PrintStream err) {
    	
    	// Null or empty input prints nothing at all, not even the trailing blank line.
    	if(messageList == null || messageList.size() == 0) return;
    	else if(messageList.size() == 1) {
    		// A single message is printed with a tab indent and no number.
    		err.println("\t"+messageList.get(0));
    	}else {
    		int count = 0;
    		for(String iterStr : messageList) {
    			// Several messages are numbered from 1, so ["x", "y"] prints "\t1. x" then "\t2.
    			// y".
    			err.println("\t"+(++count)+". "+iterStr);
    		}
    	}
    	
    	// A blank line closes the block of messages.
    	err.print("\n");
    }
    
    /**
     * @param value
     * @return
     */
    public static String getFolderWithSep(String value, boolean includePreSep,
    		boolean includePostSep) {
    	String retval = "";
    	// For an empty value only the leading separator is honored, so ("", true, true) gives "/"
    	// and never "//", and ("", false, true) gives "".
    	if(isNullOrEmpty(value))
    		retval = includePreSep ? "/" : "";
    	else {
			// Separators wrap the value as flagged, so ("data", true, false) gives "/data" and
			// ("data", true, true) gives "/data/".
			retval = (includePreSep ? "/" : "") + value + (includePostSep ? "/" : "");
    	}
    	
    	return retval;
    }
    
    
    /**
     * @param targetName
     * @param targetType
     * @return
     * @throws SQLException
     */
    public static String getOracleHome(String targetName, String targetType) throws SQLException
    {
    	// The Oracle home is read as the OracleHome property of the target found by name and type.
    	final String ohLocationSql =
			"SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES " +
			"WHERE TARGET_GUID=(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME=? AND " +
			"TARGET_TYPE=?) AND PROPERTY_NAME='OracleHome'";
    	
		// Uses the security context connection instead of taking one as a parameter, unlike most
		// helpers here.
		Connection  reposConn = EMSecurityContext.getConnection();
		String oracleHomeLoc = null;
		
		PreparedStatement  stmt = null;
		ResultSet  rs = null;
		try{
			  stmt = reposConn.prepareStatement( ohLocationSql );
			  stmt.clearParameters();
			  stmt.setString(1, targetName);
			  stmt.setString(2, targetType);
			  rs = stmt.executeQuery();
			  // The last row read wins; the result stays null when the target or its OracleHome
			  // property is not found.
			  while(rs.next()) {
			  	  oracleHomeLoc = rs.getString(1);
			  }
	    }finally {
	    	JDBCUtil.close(stmt, rs);
	    }
		
		return oracleHomeLoc;
    }
    
    /**
     * @param dbTargetName
     * @param dbTargetType
     * @param walletLoc
     * @param hostName
     * @param hostCredRef
     * @param omsPerlPath
     * @throws Exception
     */
    public static void deleteTdeCwalletSsoFile(String dbTargetName, String dbTargetType, String walletLoc,
			String hostName, EMCredentialReference hostCredRef, String omsPerlPath) 
    					throws Exception {
    	
    	// Resolves the Oracle home of the database target and delegates to the overload that takes
    	// the home directly.
    	String oracleHomeLoc = getOracleHome(dbTargetName, dbTargetType);
    	deleteTdeCwalletSsoFile(oracleHomeLoc, walletLoc, hostName, hostCredRef, omsPerlPath);
    }

    
    /**
     * Perform cleanup of cwalletsso file
     * @param oracleHomeLoc
     * @param walletLoc
     * @param hostName
     * @param hostCredRef
     * @param omsPerlPath
     * @throws Exception
     */
    public static void deleteTdeCwalletSsoFile(String oracleHomeLoc, String walletLoc,
			String hostName, EMCredentialReference hostCredRef, String omsPerlPath) 
    					throws Exception {
    	// The separator is chosen by ConfigUtil from the wallet path itself, so the same code
    	// serves both path styles.
    	String fileSep = ConfigUtil.getFileSeparator(walletLoc);

		// A separator is appended only when missing, so "/u01/wallet" and "/u01/wallet/" both lead
		// to "/u01/wallet/cwallet.sso".
		String cwalletLoc = ((walletLoc.endsWith(fileSep)) ? walletLoc : walletLoc + fileSep);
		cwalletLoc += "cwallet.sso";
		
		// A wallet path starting with "+" is handled as an ASM location and removed through
		// DBCloneUtil, which needs the Oracle home and the OMS perl path.
		if(walletLoc.startsWith("+")) {

			DBCloneUtil.deleteFileFromAsm(EMSecurityContext.getConnection(),
						hostName, hostCredRef, omsPerlPath,
						oracleHomeLoc, cwalletLoc);
		}else{
		
			// Otherwise the file is removed through a host file operation with the host
			// credential; the Oracle home and perl path are not used on this branch.
			List<String> filesList = new ArrayList<String>();
			filesList.add(cwalletLoc);
			
			ConfigUtil.removeFile(hostName, filesList, hostCredRef);
		}

    }
    
    /**
     * Returns true if the listener is associated with the given Oracle home
     * @param reposConn
     * @param oracleHomeName
     * @param listenerPort
     * @return
     * @throws SQLException
     */
    public static boolean isListenerAssociatedWithOracleHome(Connection reposConn, 
			String oracleHomeName, String  listenerPort) throws SQLException {
		

		// Counts installed_at associations from the named listener target to the named oracle_home
		// target; placeholder one is the listener name and placeholder two the home name.
		final String CHECK_LISTENER =
			"SELECT count(1) from gc$assoc_instances gc, mgmt$target tgt, mgmt$target tgtd "+
			"WHERE tgt.target_name = ? AND tgt.target_type='oracle_listener' "+
			"AND tgt.target_guid = gc.source_me_guid AND gc.assoc_type='installed_at' "+
			"AND gc.dest_me_guid = tgtd.target_guid "+
			"AND tgtd.target_name=? AND tgtd.target_type='oracle_home'";
		
		ResultSet rSet = null;
		PreparedStatement pStmt = null;
		int listenerCount = 0;
		try{
			pStmt =
				reposConn.prepareStatement(CHECK_LISTENER);
			pStmt.clearParameters();
			// The value passed as listenerPort is bound as the listener's target name, so callers
			// must pass that name for a match.
			pStmt.setString(1, listenerPort);
			pStmt.setString(2, oracleHomeName);

			
			rSet = pStmt.executeQuery();
			while(rSet.next()) {
			    listenerCount = rSet.getInt(1);
			}
			
		}finally {
			JDBCUtil.close(pStmt, rSet);
		}

		// Any association count above zero means the listener is installed in that home.
		return ((listenerCount > 0)? true : false);
	}

    
    /**
     * @param credentialGUID
     * @return
     * @throws EMCredentialException
     */
    public static String getFormattedCredName(String credentialGUID) throws EMCredentialException {
    	// The reference is cast to EMCredentialReferenceForCredName, so a GUID resolving to
    	// another reference type throws ClassCastException.
    	EMCredentialReference credentialRef = (EMSecurityContext.getCredentialService()).getCredentialReference(credentialGUID);
		EMCredentialInfo credInfo = ((EMCredentialReferenceForCredName)credentialRef).getCredentialInfo();
		// Produces "name:owner", for example a credential named DBCRED owned by ADMIN gives
		// "DBCRED:ADMIN".
		return credInfo.getCredName() + ":" + credInfo.getCredOwner();
    }
    
    /**
     * Fetch RMAN profiles.
     * 
     * @param reposConn
     * @param targetGuid
     * @return
     * @throws Exception
     */
    public static List<DbBackupSummaryBean> fetchRmanProfiles(Connection reposConn,
            String targetGuid) throws Exception {
    	// Both RMAN and DNFS profiles are returned; fetchProfiles labels them as RMAN backup and
    	// RMAN image backup respectively.
    	List<String> supportedSubTypes = new ArrayList<String>();
    	supportedSubTypes.add("RMAN");
    	supportedSubTypes.add("DNFS");
    	return fetchProfiles(reposConn, targetGuid, supportedSubTypes);
    }

    /**
     * Fetch RMAN Image profiles.
     * 
     * @param reposConn
     * @param targetGuid
     * @return
     * @throws Exception
     */
    public static List<DbBackupSummaryBean> fetchRmanImageProfiles(Connection reposConn,
            String targetGuid) throws Exception {
    	List<String> supportedSubTypes = new ArrayList<String>();
    	// Only DNFS profiles, which fetchProfiles labels as RMAN image backups.
    	supportedSubTypes.add("DNFS");
    	return fetchProfiles(reposConn, targetGuid, supportedSubTypes);
    }
    
    
    /**
     * Fetch Snapshot Profiles
     * 
     * @param reposConn
     * @param targetGuid
     * @return
     * @throws Exception
     */
    public static List<DbBackupSummaryBean> fetchDbSnapshotProfiles(Connection reposConn,
            String targetGuid) throws Exception {
    	List<String> supportedSubTypes = new ArrayList<String>();
    	// THIN_PROVISIONING profiles, which fetchProfiles labels as snapshots.
    	supportedSubTypes.add("THIN_PROVISIONING");
    	return fetchProfiles(reposConn, targetGuid, supportedSubTypes);
    }

    /**
     * Fetch the database profiles of the given data content modes.
     * 
     * @param reposConn
     * @param targetGuid
     * @param supportedSubTypeList
     * @return
     * @throws Exception
     */
    public static List<DbBackupSummaryBean> fetchProfiles(Connection reposConn,
            String targetGuid, List<String> supportedSubTypeList) throws Exception {
        // Stays null when the search returns null; otherwise an empty list means the search ran
        // but no profile version qualified.
        List<DbBackupSummaryBean> profiles = null;   
        SwlibProvisionContext context = new SwlibProvisionContext(reposConn);
        // The software library search relies on this provisioning context, which the finally block
        // clears even when the search throws.
        ProvisioningRequest.setContext( context );
        try {
            SearchManager searchManager = ComponentManagerFactory.getInstance().getSearchManager();
            // Filter on subtype
            List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
            // Restricts the search to components of the database profile subtype.
            subtypesList.add(ComponentType.COMPONENT.getSubtypeFromInternalName("SUB_DbProfile"));
            Filter subtypeFilter = searchManager.createSubTypeFilter(subtypesList);

            SearchProperty sp = searchManager.createEntityPropertySearchProperty("DATA_CONTENT_MODE");
            ORFilter subtypeORFilter = searchManager.createORFilter();

            // Builds one AND of subtype and data content mode per requested mode and ORs them, so
            // ["RMAN", "DNFS"] searches (profile AND RMAN) OR (profile AND DNFS).
            for(String subtype : supportedSubTypeList) {
                ANDFilter andFilter = searchManager.createANDFilter();

                andFilter.addFilter(subtypeFilter);

                Filter subFilter = searchManager.createMatchesFilter(sp, subtype, false);
                andFilter.addFilter(subFilter);
                subtypeORFilter.addFilter(andFilter);
            }

            // Only components in READY or ACTIVE state are eligible.
            List<StateType> stateTypeList = new ArrayList<StateType>(2);
            stateTypeList.add(StateType.READY);
            stateTypeList.add(StateType.ACTIVE);

            Filter statusFilter = searchManager.createStatusFilter(stateTypeList);

            // Final filter: an allowed state AND one of the subtype and mode combinations.
            ANDFilter filter = searchManager.createANDFilter();
            filter.addFilter(statusFilter);
            filter.addFilter(subtypeORFilter);

            ComponentSummary[] summaryList = searchManager.search(filter, true);
            if (summaryList != null) {

                // Go over the complete list of components and construct the required properties
                ComponentManager compMgr = ComponentManagerFactory.getInstance().getComponentManager();

                profiles = new ArrayList<DbBackupSummaryBean>();
                for (ComponentSummary summary : summaryList) {
                    URN urn = summary.getUrn();

                    String profilePath = compMgr.getComponentInternalPath(urn);
                    Component comp = compMgr.getComponent(urn);
                    String profileName = comp.getDisplayName();

                    EntityPropertyType userInitPropType = null;
                    TMTargetProperty.BackupTypes backupType = null;
                    String imageId = "";

                    List<GIVersionObject> imageVersions = new ArrayList<>();

                    boolean addProfile = true;
                    try {
                        // The image id links the profile to its image versions; when it is empty
                        // the checks in the block below are skipped, so the profile is not
                        // filtered by target or mode and its beans get a null backup type.
                        imageId = (String) comp.getConfigurationProperties().getAsString("DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
                        GIManager giManager = new GIManager(reposConn);
                        if (!isNullOrEmpty(imageId)) {
                            imageVersions = giManager.getVersions(imageId, null);
                            
                            EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();
                            userInitPropType = epd.getType("USER_INITIATED");
                            if (null != userInitPropType) {
                                String sVal = (String) userInitPropType.getInitialValue();
                                if (null != sVal && !sVal.isEmpty()) {
                                    // A USER_INITIATED value of "true", in any letter case,
                                    // excludes the profile; any other non-empty value keeps it,
                                    // and a missing or empty value leaves it included.
                                    addProfile = !Boolean.valueOf(sVal);
                                }
                            }

                            // Check for the corresponding target profile or not

                            String sourceTargetGuid = (String) epd.getType("TARGET_GUID").getInitialValue();
                            // Profiles built from another target are skipped; targetGuid must not
                            // be null since equals is called on it.
                            if (!targetGuid.equals(sourceTargetGuid)) {
                                // profile is not for the target, hence is not eligible for cloning
                                continue;
                            }

                            String profileType = (String) epd.getType("DATA_CONTENT_MODE").getInitialValue();
                            // Maps the profile's data content mode to a backup type; a mode
                            // outside the three known ones skips the profile through the default
                            // branch.
                            switch (profileType) {
                                case "THIN_PROVISIONING":
                                    backupType = TMTargetProperty.BackupTypes.SNAPSHOT;
                                    break;
                                case "RMAN":
                                    backupType = TMTargetProperty.BackupTypes.RMAN_BACKUP;
                                    break;
                                case "DNFS":
                                    backupType = TMTargetProperty.BackupTypes.RMAN_IMAGE_BACKUP;
                                    break;
                                default:
                                    continue;
                            }


                        }

                        if (addProfile) {
                            // Each image version of an included profile becomes its own bean, so a
                            // profile with three versions adds three rows sharing the name and
                            // path.
                            List<GIVersionObject> versionObjects = giManager.getVersions(imageId, null);
                            for (GIVersionObject versionObject : versionObjects) {
                                DbBackupSummaryBean profileBean = new DbBackupSummaryBean(profileName, versionObject.getmName());
                                profileBean.setVersionUrn(versionObject.getmExternalId());
                                profileBean.setProfileLoc(profilePath);
                                String dateStr = versionObject.getmDateCreated();
                                // The output pattern uses the default locale and the default time
                                // zone for the trailing zone text.
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aaa z", Locale.getDefault());
                                try {
                                    // Version dates are parsed as yyyy-MM-dd HH:mm:ss in English
                                    // and reformatted; if parsing fails a warning is logged and
                                    // the raw string is kept as the backup date.
                                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateStr);
                                    dateStr = sdf.format(date);
                                } catch (ParseException e) {
                                    s_log.warning("Unable to parse the date object: " + e.getMessage());
                                }

                                profileBean.setBackupDate(dateStr);
                                // The backup type's default display text is stored, or null when
                                // the mode checks were skipped.
                                profileBean.setBackupType(backupType != null ? backupType.getDefaultDisplay() : null);
                                profiles.add(profileBean);
                            }


                        }
                    } catch (PropertyException e) {
                        s_log.warning("An exception has occurred: " + e.getMessage());
                    } catch (SQLException e) {
                        s_log.warning("An exception has occurred: " + e.getMessage());
                    }
                }
            }
        } finally
		{
			// Clears the context set before the search so it does not outlive this call.
			ProvisioningRequest.clearContext();
		}

        return profiles;

    }

    
    /**
     * @param targetGuid
     * @param reposConn
     * @return
     * @throws SQLException
     */
    public static ManageableEntity getManageableEntity(String targetGuid,
    			Connection reposConn) throws SQLException{

    	// The GUID is passed as a hex string and converted with hextoraw to match the raw
    	// target_guid column.
    	final String GET_TARGET_DETAILS =
    			"SELECT target_name, target_type FROM mgmt$target"+
    			" WHERE target_guid = hextoraw(?) ";

    	ResultSet resultSet = null;
    	PreparedStatement pStmt = null;
    	String name = "";
    	String type = "";
    	try{
    		
    		pStmt = reposConn.prepareStatement(GET_TARGET_DETAILS);
    		pStmt.clearParameters();
    		pStmt.setString(1, targetGuid);
    		resultSet =  pStmt.executeQuery();
    		
    		// The last row read wins; with no match the entity is built from empty strings rather
    		// than null.
    		while(resultSet.next()) {
    			name = resultSet.getString(1);
    			type = resultSet.getString(2);
    		}
    	}finally {
    		JDBCUtil.close(pStmt, resultSet);
    	}
    	
    	return new ManageableEntity(type, name);
    }
    
    
    /**
     * Generate custom display name.
     * 
     * @param dbName
     * @param clonesCount
     * @param date
     * @param isTestMaster
     * @return
     */
    public static String generateCustomDisplayName (String dbName, int clonesCount, Date date, boolean isTestMaster) {
        // The suffix is "TestMaster" for test masters and "Clone" otherwise.
        String displayNameSuffix = isTestMaster? "TestMaster" : "Clone";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        StringBuilder displayNameBuilder = new StringBuilder(dbName.toUpperCase());
        // The count is incremented before use so the name carries the next number; for example
        // ("orcl", 2, date, false) gives "ORCL_Clone3-" followed by the date as MM-dd-yyyy.
        displayNameBuilder.append("_").append(displayNameSuffix).append(++clonesCount).append("-").append(sdf.format(date));
        return displayNameBuilder.toString();
    }

    
    /**
     * Get the clones count from the management repository
     * 
     * @param reposConn
     * @param databaseName
     */
    public static int getClonesCount(Connection reposConn, String databaseName) {
        // Counts rows whose property_id 1 equals the database name, considering for each target
        // only the version rows with its highest tm_edition.
        final String GET_CLONES_COUNT = "select count(1) from DB_TM_TARGET_PROPERTIES dbprops, DB_TM_TARGET_VERSIONS tmv where " +    
        		"tmv.tm_version_id = dbprops.tm_version_id and tmv.tm_edition = (select max(ver2.tm_edition) from DB_TM_TARGET_VERSIONS ver2 where ver2.target_guid = tmv.target_guid ) and dbprops.property_id = 1 " +
        		"and dbprops.property_value = ?";
        int count = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = reposConn.prepareStatement(GET_CLONES_COUNT);
            ps.clearParameters();
            ps.setString(1, databaseName);
            rs = ps.executeQuery();
            while(rs.next()) {
                count = rs.getInt(1);
            }
        }
        catch (SQLException e) {
            s_log.severe("Error while retrieving clones count: " + e.toString(), e);
        }
        finally {
            JDBCUtil.close(ps, rs);
        }
        return count;
    }
    

    /**
     * Get the clones count from the management repository
     * 
     * @param databaseName
     */
    public static int getClonesCount(String databaseName) {
        int count = 0;
        try {
            // Uses the execution context connection; a failure to obtain it is logged and also
            // yields 0.
            Connection reposConn = EMExecutionContext.getExecutionContext().getConnection();
            count = getClonesCount(reposConn, databaseName);
        }
        catch (SQLException e) {
            s_log.severe("Error while retrieving clones count: " + e.toString(), e);
        }
        return count;
    }
    
    /**
     * Either directly look at the host of the target or if RAC database, select one of the instance
     * targets from the RAC database and check its host
     *
     * @param reposConn
     * @param targetName
     * @param targetType
     * @return true if on asm, else false
     * @throws Exception
     */
    public static boolean isDatabaseOnAsm(Connection reposConn,
			String targetName, String targetType)
    	throws Exception
	{
    	String referenceDb = targetName;
		// For a RAC database the master instance is used instead, so the check below runs against
		// that instance's name.
		if ("rac_database".equals(targetType))
		{
			referenceDb = CreateDBUtil.getMasterInstanceForRACDatabase(targetName);
		}
		
		//is the database on asm
		return isDatabaseOnAsm(reposConn, referenceDb);
	}
    
    /**
     * Find whether the target is in archivelog mode or not
     *
     * @param conn repository connection
     * @param dbTargetName
     *
     * @return true/false
     *
     * @throws Exception
     */
    public static boolean isTargetinArchivelogMode(Connection conn, String dbTargetName)
    	throws Exception
    {
    	// Both arguments are checked before any query runs and fail with a plain Exception.
    	if(conn == null)
    		throw new Exception("Connection null.");

    	if(isNullOrEmpty(dbTargetName))
    		throw new Exception("Target name is either null or empty");

    	boolean isArchLog = false;
    	
    	PreparedStatement pStmt = null;
    	ResultSet rs = null;
    	
    	final String archLogMode = "ARCHIVELOG";
    	String dbArchLogMode = null;
    	// The target is matched by name only, not type, and the last row read wins.
    	final String query = "SELECT OS.PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES OS," +
    			" MGMT_TARGETS T WHERE OS.PROPERTY_NAME = 'log_archive_mode' AND OS.TARGET_GUID = " +
    			" T.TARGET_GUID AND T.TARGET_NAME = ?";
    	try{
    		pStmt = conn.prepareStatement(query);
            pStmt.setString(1, dbTargetName);
            rs = pStmt.executeQuery();
            while(rs.next()) {
            	dbArchLogMode = rs.getString(1);
            }
    	}finally {
    		JDBCUtil.close(pStmt, rs);
    	}
		
        // Only the exact, case-sensitive text ARCHIVELOG yields true; a missing property yields
        // false.
        if(archLogMode.equals(dbArchLogMode)) {
            isArchLog = true;
        }

        return isArchLog;
    }


	/**
	 * Validates the cred.
	 *
	 * @param targetName
	 * @param targetType the target type
	 * @param emCred the em cred
	 * @return the em test result
	 * @throws EMCredentialException
	 */
	public static EMTestResult validateTargetCredential(String targetName,
			String targetType, EMCredentialReference emCred) throws EMCredentialException {

		EMTestResult result;
		result = validateCredential(targetName, targetType, emCred);

		// The test outcome is logged only when a test was actually run and returned a result.
		if (result != null) {
			s_log.info("Exit code : " + result.getExitCode() + " Output :"
					+ result.getOutput() + " Failure status :"
					+ result.isTestFailed(), new Object[0]);
		}

		return result;
	}

	/**
	 * Validate the target credentials.
	 *
	 * @param tgtName
	 * @param targetType
	 * @param credReference
	 * @return EMTestResult
	 * @throws EMCredentialException
	 */

	public static EMTestResult validateCredential(String tgtName, String targetType,
			EMCredentialReference credReference) throws EMCredentialException {

		EMTestResult result = null;

		// Both testers are created up front though at most one is used, depending on the target
		// type.
		TestHostCredential hostCreds = new TestHostCredential();
		TestDBCredentialHandler dbCred = new TestDBCredentialHandler();
		// A null reference returns null without testing.
		if (credReference == null) {
			return result;
		} else {

			// Host credentials are tested by running "perl -e exit 0" in a basic host context; a
			// null targetType would throw here.
			if (targetType.equals("host")) {

				// host credential test context
				TestHostCredsContext testCtxt = new TestHostCredsContext(
						"basic", "perl -e exit 0");
				result = hostCreds.testCredential(tgtName, "host", credReference.getCredential(), testCtxt);
			}

			else if (targetType
					.equals("oracle_database")) {
				TestDBCredsContext testContext = new TestDBCredsContext("basic");
				result = dbCred.testCredential(tgtName, "oracle_database", credReference.getCredential(), testContext);

			}

			else if (targetType.equals("rac_database")) {
				TestDBCredsContext testContext = new TestDBCredsContext("basic");
				result = dbCred.testCredential(tgtName, "rac_database", credReference.getCredential(), testContext);

			}
		}

		return result;
	}
	
	
	/**
	 * Get the FRA size for existing database
	 * 
	 * @param dbTargetName
	 * @param dbTargetType
	 * @return
	 * @throws SQLException
	 */
	public static String getFraSize(String dbTargetName, String dbTargetType)
			throws SQLException {

		// Reads db_recovery_file_dest_size as stored, unparsed; null when the parameter is not
		// found, and the last row wins.
		final String fraQuery = "SELECT value FROM mgmt$db_init_params WHERE name='db_recovery_file_dest_size' AND target_name=?"
				+ " AND target_type=?";

		ResultSet rs = null;
		PreparedStatement stmt = null;
		String fraSize = null;
		Connection reposConn = null;

		try {
			// Uses the execution context connection, unlike getInitParamValue which takes one.
			reposConn = EMExecutionContext.getExecutionContext().getConnection();

			stmt = reposConn.prepareStatement(fraQuery);

			stmt.clearParameters();
			stmt.setString(1, dbTargetName);
			stmt.setString(2, dbTargetType);

			rs = stmt.executeQuery();

			while (rs.next()) {
				fraSize = rs.getString(1);
			}

		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return fraSize;
	}
	
	/**
	 * Get the value for given parameter from the database
	 * 
	 * @param reposConn
	 * @param initParamName : Init parameter name
	 * @param dbTargetName
	 * @param dbTargetType
	 * @return
	 * @throws SQLException
	 */
	public static String getInitParamValue(Connection reposConn, String initParamName, String dbTargetName,
			String dbTargetType) throws SQLException {

		String initParamValue = null;
		
		PreparedStatement pStmt = null;
		ResultSet rs = null;

		// Placeholders are the parameter name, target name and target type in that order; the last
		// row wins and null means not found.
		final String GET_INIT_PARAM_VALUE = "SELECT value FROM mgmt$db_init_params WHERE name=? AND target_name=? AND target_type=?";
		
		try {

			pStmt = reposConn.prepareStatement(GET_INIT_PARAM_VALUE);
			pStmt.clearParameters();
			pStmt.setString(1, initParamName);
			pStmt.setString(2, dbTargetName);
			pStmt.setString(3, dbTargetType);

			rs = pStmt.executeQuery();

			while (rs.next()) {
				initParamValue = rs.getString(1);
			}

		} finally {
			JDBCUtil.close(pStmt, rs);
		}

		return initParamValue;
	}
	
	/** 
	 * Get the host target of given database
	 * @param reposConn
	 * @param dbTargetName
	 * @param dbTargetType
	 * @return
	 * @throws SQLException
	 */
	public static String getDbHostTarget(Connection reposConn, String dbTargetName, String dbTargetType) throws SQLException {
		
		String hostTargetName = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		
		// Self-joins targets on host_name to find the host target on the same machine as the
		// database; if several rows match, the last one read is returned.
		final String GET_DB_HOST_TARGET = "SELECT a.target_name FROM mgmt_targets a, mgmt_targets b " + 
												"WHERE a.target_type='host' AND a.host_name=b.host_name AND " + 
												"b.target_name=? AND b.target_type=?";
		
		try {
			pStmt = reposConn.prepareStatement(GET_DB_HOST_TARGET);
			pStmt.clearParameters();
			pStmt.setString(1, dbTargetName);
			pStmt.setString(2, dbTargetType);
			
			rs = pStmt.executeQuery();
			
			while(rs.next()) {
				hostTargetName = rs.getString(1);
			}
		}finally {
			JDBCUtil.close(pStmt, rs);
		}
		
		return  hostTargetName;
	}
	
	/** 
	 * Get the Agent target of given database
	 * @param reposConn
	 * @param dbTargetName
	 * @param dbTargetType
	 * @return
	 * @throws SQLException
	 */
	public static String getDbAgentTarget(Connection reposConn, String dbTargetName, String dbTargetType) throws SQLException {
		
		String agentTargetName = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		
		// Same join as getDbHostTarget but selects the agent target of type oracle_emd on the
		// database's host.
		final String GET_DB_AGENT_TARGET = "SELECT a.target_name FROM mgmt_targets a, mgmt_targets b " + 
												"WHERE a.target_type='oracle_emd' AND a.host_name=b.host_name AND " + 
												"b.target_name=? AND b.target_type=?";
		
		try {
			pStmt = reposConn.prepareStatement(GET_DB_AGENT_TARGET);
			pStmt.clearParameters();
			pStmt.setString(1, dbTargetName);
			pStmt.setString(2, dbTargetType);
			
			rs = pStmt.executeQuery();
			
			while(rs.next()) {
				agentTargetName = rs.getString(1);
			}
		}finally {
			JDBCUtil.close(pStmt, rs);
		}
		
		return  agentTargetName;
	}
	
    /**
     * Method checks whether the EM user has proper roles/privileges to perform the clone operation.
     * The required privileges are checked on the destination system:
     *  1. Run any SQL on the database.
     *  2. Execute Command on the destination host.
     *  3. Configure Target on the agent.
     *  4. Connect to any viewable target.
     *
     *  @param reposConn Repository connection
     *  @param dbTargetName Database destination name
     *  @param dbTargetType Database target type e.g. rac_database.
     *  @return List<String> List of all error messages
     */
    public static List<String> validateEMUserPrivileges(Connection reposConn,
            String dbTargetName, String dbTargetType)
    {
        // Collects one message per missing privilege; an empty list means every check passed, and
        // lookup failures are logged rather than thrown.
        List<String> errorMessages = new ArrayList<String>();

        //Is EM user has any privilege to run sql on database.
    	EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    	EMAuthzService authzSvc = sc.getEMAuthzService();
    	TargetPermission dbSqlPerm =
                new TargetPermission(dbTargetType, dbTargetName, "DB_RUN_SQL");
        // The first check asks for DB_RUN_SQL on the database target itself.
        if (!authzSvc.checkEMPermission(dbSqlPerm)) {
            errorMessages.add("User does not have 'Run any SQL on Database' privilege" +
                    " on the destination container database '" + dbTargetName + "'.");
        }

        //Is EM user has perform operation privilege on the destination host
        try {
            // The host check runs with whatever name the lookup returns, including null when no
            // host target is found.
            String hostTarget = getDbHostTarget(reposConn, dbTargetName, dbTargetType);
            TargetPermission hostViewPerm =
                    new TargetPermission("host", hostTarget, "PERFORM_OPERATION");
            if (!authzSvc.checkEMPermission(hostViewPerm)) {
                errorMessages.add("User does not have 'Execute Command' privilege" +
                        " on the destination host target '" + hostTarget + "'.");
            }
        } catch (SQLException e) {
            s_log.severe("Error while getting the database host details: " + e.getLocalizedMessage(), e);
        }

        //Is EM user has configure target privilege on the destination agent
        try {
            String agentTarget = getDbAgentTarget(reposConn, dbTargetName, dbTargetType);
            // Unlike the host check, the agent check is skipped entirely when no agent target is
            // found.
            if (!isNullOrEmpty(agentTarget))
            {
                TargetPermission agentConfigPerm =
                        new TargetPermission("oracle_emd", agentTarget, "CONFIGURE_TARGET");
                if (!authzSvc.checkEMPermission(agentConfigPerm)) {
                    errorMessages.add("User does not have 'Configure Target' privilege" +
                            " on the destination agent '" + agentTarget + "'.");
                }
            }
        } catch (SQLException e) {
            s_log.severe("Error while getting the database agent details: " + e.getLocalizedMessage(), e);
        }

        //Is EM user has 'Connect to any viewable target' privilege on database
        TargetPermission targetPrivilege =
                new TargetPermission("CONNECT_ANY_VIEW_TARGET");
        if (!authzSvc.checkEMPermission(targetPrivilege)) {
            errorMessages.add("User does not have 'Connect to any viewable target' privilege.");
        }

        return errorMessages;
    }

    public static boolean isDestVersionHigher(String srcVersion, String destVersion) {
        int[] scrVersionTokens = VersionUtil.getVersions(srcVersion);
        int[] destVersionTokens = VersionUtil.getVersions(destVersion);
        boolean isVersion18Above = false;
        try {
            // Only the source version decides which rule applies; a failure here is logged and
            // treated as pre-18c.
            isVersion18Above = PDBConfigUtil.isDbVersion18cOrGreater(srcVersion);
        } catch (Exception e) {

            s_log.info("Exception while checking if the database version" +
                    "is greater than or equal to 18c.", e);
        }
        if (isVersion18Above) {
            //From 18c, database versions will be defined by only one value
            if (scrVersionTokens[0] >= destVersionTokens[0]) {
                return false;
            }
        } else if (scrVersionTokens[0] > destVersionTokens[0]) {
            return false;
        } else if (scrVersionTokens[0] == destVersionTokens[0]) {
            // Equal first and second tokens count as not higher, so versions differing only in
            // later tokens return false.
            if (scrVersionTokens[1] == destVersionTokens[1]) {
                return false;
            } else if (scrVersionTokens[1] > destVersionTokens[1]) {
                return false;
            }
        }

        return true;
    }
    
    /**
     * Runs on a connection to the target database, not the repository, and derives the directory
     * holding the first datafile of the SYSTEM tablespace. For ASM names the disk group is kept,
     * so "+DATA/orcl/datafile/system.dbf" gives "+DATA"; otherwise the text up to the last
     * separator is kept, so "/u01/oradata/orcl/system01.dbf" gives "/u01/oradata/orcl". Returns ""
     * when the query yields no row.
     */
    public static String getDefaultDbDatafileLocation(Connection targetConn) throws SQLException {
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String defaultLoc = "";
        final String GET_DEFAULT_CDB_DATAFILE_LOCATION = "SELECT name FROM v$datafile WHERE ts#=(SELECT DISTINCT ts# FROM v$tablespace " + 
                                                            "WHERE name='SYSTEM')";  
        
        try {
            pStmt = targetConn.prepareStatement(GET_DEFAULT_CDB_DATAFILE_LOCATION);
            rs = pStmt.executeQuery();
            if(rs.next()) {
                defaultLoc = rs.getString(1);
                
                int separatorIndex = -1;
                
                if (defaultLoc.startsWith("+")) {
                    // An ASM name must contain "/" here, since the first one marks the end of the
                    // disk group name.
                    separatorIndex = defaultLoc.indexOf("/"); 
                    defaultLoc = defaultLoc.substring(0, separatorIndex);
                }else {
                    separatorIndex = defaultLoc.lastIndexOf("/");
                    
                    if(separatorIndex == -1) {
                        // Falls back to a backslash for Windows style paths, so
                        // "C:\oradata\system01.dbf" gives "C:\oradata".
                        separatorIndex = defaultLoc.lastIndexOf("\\");
                    }
                    
                    defaultLoc = defaultLoc.substring(0, separatorIndex);
                }
            }
        }finally {
            JDBCUtil.close(pStmt, rs);
        }
        
        return  defaultLoc;
    }
    
    /**
     * Reports the database open mode, but only MOUNTED and READ ONLY are returned as read; every
     * other value, and a missing row, is reported as READ WRITE. For example "READ ONLY WITH
     * APPLY" does not equal "READ ONLY" and so comes back as READ WRITE.
     */
    public static String fetchDbState(Connection dbConn) throws SQLException {
        
        final String statusCheckQuery = "select open_mode from v$database";
        PreparedStatement stmt = null;
        ResultSet result = null;
        String currentStatus = "READ WRITE";
        String status = null;
        try {
            stmt = dbConn.prepareStatement(statusCheckQuery);
            result = stmt.executeQuery();
            if (result.next()) {
                status = result.getString(1);
                if (DB_STATE_MOUNTED.equals(status)) {
                    currentStatus = status;
                } else if (DB_STATE_READ_ONLY.equals(status)) {
                    currentStatus = status;
                }
            }
        } finally {
            JDBCUtil.close(stmt, result);
        }
        
        return currentStatus;
    }
    
    /**
     * Check whether the given database is configured with Data Guard or not
     * 
     * @param reposConn
     * @param dbTargetName : DB target name
     * @param dbTargetType : DB target type
     * @return : true if the database is in the Data Guard configuration
     * @throws SQLException
     */
    public static boolean isDbConfiguredWithDataGuard(Connection reposConn, String dbTargetName, String dbTargetType) 
                                                            throws SQLException {
        
        //1. Query MGMT_TARGET_PROPERTIES table for property name DATAGUARDSTATUS. If that exists then configure with Data Guard.
        String dgStatus = null;
        
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        // Looks up the DataGuardStatus property of the target matched by name and type.
        final String GET_DATAGUARD_STATUS = "SELECT mprop.property_value FROM mgmt_targets mtgt, mgmt_target_properties mprop " + 
                "WHERE mtgt.target_guid=mprop.target_guid AND " + 
                "mprop.property_name='DataGuardStatus' AND " + 
                "mtgt.target_name=? AND " + 
                "mtgt.target_type=?";
        try {
            pStmt = reposConn.prepareStatement(GET_DATAGUARD_STATUS);
            pStmt.clearParameters();
            pStmt.setString(1, dbTargetName);
            pStmt.setString(2, dbTargetType);
            
            rs = pStmt.executeQuery();
            while(rs.next()) {
                dgStatus = rs.getString(1);
            }
        }finally {
            JDBCUtil.close(pStmt, rs);
        }
        
        // Any non-empty status counts as configured; its actual content is not inspected, and the
        // last row read wins.
        return !isNullOrEmpty(dgStatus);
        
    }
    
    /**
     * For the 'create pluggable database'
     * statement, when TDE is involved, return
     * the create string with the masked TDE Password
     *
     * @param createPdbStmt
     * @param keystorePwd
     * @return
     */
    public static String getCreatePdbStmtWithMaskedTdePwd(String createPdbStmt, String keystorePwd){
    	// If the statement contains "KEYSTORE IDENTIFIED BY" then
    	// replace the original password with asterisks.
    	if (createPdbStmt != null && createPdbStmt.contains("KEYSTORE IDENTIFIED BY")){
    		// Only the exact form with the password in double quotes after a single space is
    		// masked, so an unquoted or differently spaced password is left unchanged, and every
    		// occurrence of that exact form is replaced.
    		String origStr = "KEYSTORE IDENTIFIED BY \""+keystorePwd+"\"";
    		String replaceStr = "KEYSTORE IDENTIFIED BY \"********\"";
    		createPdbStmt = createPdbStmt.replace( origStr, replaceStr );
    	}
    	return createPdbStmt;
    }

}

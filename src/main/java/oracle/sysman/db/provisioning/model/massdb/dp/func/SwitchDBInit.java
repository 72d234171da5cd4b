/*
 * Reads a maintenance window's targets and their "name=value" input data, copies that data into
 * unset procedure variables, and then fills the fields that later steps of the procedure read.
 * execute drives the flow. It builds the window managers and reads MAINTENANCE_WINDOW_ID before
 * setInputData uses them. Then loadDPVariables works on the input data that setInputData left in
 * mInputData, and only after that are the target, home, credential and directory variables read.
 * The other methods query repository views for database, home, listener and standby details. They
 * also turn a credential string or a preferred credential set into a credential reference stored
 * in a field.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIMaintenanceWindowManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.types.GIMaintenanceWindowTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class SwitchDBInit extends DbProvCommonComputeStep {

	protected String targetType = null;
	protected String targetName = null;
	protected String hostCredString = null;
	protected String destOh = null;
	protected String destOracleBaseConfig = null;
	protected String destOracleBaseHome = null;
	protected String primaryHostCredString = null;
	protected String workDir = null;
	/**
	 * Set by execute from target_name and target_type before the mandatory-parameter check, so it
	 * is filled even when that check then fails.
	 */
	protected String dbTargetGuid = null;
	/**
	 * Stays null when node_list is empty or unset; otherwise it holds the comma-separated node
	 * names in their given order.
	 */
	protected List<String> nodeList = null;
	/**
	 * Filled only by the setCredentialReference overloads, which throw instead of leaving it
	 * without a credential.
	 */
	protected EMCredentialReference normalCredRef = null;	
	protected EMCredentialReference privCredRef = null;
	protected String dataguard_role = null;

	protected static final String COMMA_DELIM = ",";
    protected static final String HASH_DELIM = "#";
    protected static final String CRED_DELIM = ":";
    
    protected EMCredentialReference primaryNormalCredRef = null;
	protected GIMaintenanceWindowManager giMaintenanceWindowManager = null;
	protected GIManager mGIManager=null;
	
	/**
	 * Must be set before setInputData runs, since it selects which maintenance window's targets
	 * are loaded.
	 */
	protected String mMaintenanceWindowId = null;
	protected ArrayList<String> mTargetGuidList;
	/**
	 * After setInputData this holds the input data of the last target in the window's list, with
	 * carriage returns removed. loadDPVariables reads only this one block.
	 */
	protected String  mInputData = null;
	/**
	 * Parsed input data per target, keyed by target GUID; a GUID listed twice keeps only the map
	 * of its last occurrence.
	 */
	private Map <String,Map<String,String>> targetInputData= new HashMap <String,Map<String,String>>();
	
	protected String drainTimeout = null;
	
    /**
     * Stays false until setPlatformDetails finds platform data.
     */
    protected boolean m_windows = false;
    static protected Logger logger = Logger.getLogger(SwitchDBInit.class);  

    /**
     * Binds target name, then target type, and returns the DEST_ME_GUID of that target's
     * 'installed_at' association.
     */
    private final String GET_HOME_GUID_FOR_DB_GUID = "SELECT DEST_ME_GUID  FROM GC$ASSOC_INSTANCES  WHERE SOURCE_ME_GUID =   (SELECT target_guid   FROM mgmt_targets   WHERE target_name = ?   AND target_type   = ?   )  AND ASSOC_TYPE = 'installed_at'";
    /**
     * Counts targets of type 'has' associated with the given home GUID; isGIHome treats any count
     * above zero as a GI home.
     */
    private final String CHECK_IF_GI_HOME = "SELECT COUNT(t.target_name) FROM Gc$assoc_Instances B,   Mgmt$target T  WHERE Dest_Me_Guid=?  AND T.Target_Guid =B.Source_Me_Guid  AND t.target_type ='has'";
    private final String GET_HOME_LOCATION_FROM_HOME_GUID = "SELECT Property_value From Mgmt$target_Properties WHERE target_guid= ? AND PROPERTY_NAME='INSTALL_LOCATION'";
    /**
     * Binds target name and type and returns listener names exposed by that target, leaving out
     * listeners whose lsnr_type is SCAN in either case.
     */
    private final String GET_LSNR_NAME_FOR_DB_GUID = "SELECT target_name FROM mgmt$target_properties WHERE target_name IN  (SELECT assoc_target_name  FROM mgmt$target_associations  WHERE source_target_name=?  AND source_target_type  = ?  AND assoc_def_name      ='exposed_by'  ) AND property_name       ='lsnr_type' AND property_value NOT IN ('SCAN','scan')";
    /**
     * Five binds: name and type find the DBName and GUID of the standby, and the fifth is the
     * target type of its Data Guard summary row. The outer query then returns every target whose
     * DBName equals the primary's unique name, so it can yield several rows.
     */
    private final String GET_PRIM_DB_TARGET_GUID = "SELECT target_guid FROM mgmt$target_properties WHERE property_name='DBName' AND property_Value =   (SELECT prmy_db_unique_name   FROM mgmt$ha_dg_target_summary   WHERE db_unique_name=     (SELECT property_Value     FROM mgmt$target_properties     WHERE TARGET_NAME=?     AND target_type  =?     AND property_name='DBName'     )   AND target_guid =     (SELECT target_guid     FROM mgmt_targets     WHERE target_name=?     AND target_type  = ?     ) AND target_type  = ?  ) ";

    /**
     * Uses the caller's connection and leaves it open. Returns null for a null or empty GUID or
     * when no row matches; if several rows matched, the name from the last one is kept.
     */
    protected static String getTargetNamebyGUID(Connection conn,String guid) throws SQLException {
        String targetName = null;
        if (guid != null && !guid.isEmpty()) {
            PreparedStatement pStmt = null;
            ResultSet rs = null;
            String query = "select TARGET_NAME TARGET_NAME from MGMT$TARGET where target_guid=?";
            try {
                pStmt = conn.prepareStatement(query);
                pStmt.clearParameters();
                pStmt.setString(1, guid);
                rs = pStmt.executeQuery();
                while (rs.next()) {
                    targetName = rs.getString("TARGET_NAME");
                }

            } finally {
                JDBCUtil.close(pStmt, rs);
                pStmt = null;
            }
        }
        return targetName;
    }

    /**
     * Only a present value other than NO, in any case, gives true. For example "YES" gives true
     * and "no" gives false.
     */
    protected static boolean isCDB(Connection conn, String dbTargetName, String dbTargetType) throws SQLException {
        boolean isCDB = true;
        String cdbString = DbProvCommonTargetUtil.getTargetPropertyValue(conn, dbTargetName, dbTargetType, "CDB");
        /*
         * A missing CDB property is treated the same as NO, i.e. as a non-CDB
         * database.
         */
        if (DbProvCommonUtil.isNullOrEmpty(cdbString) || cdbString.equalsIgnoreCase("NO")) {
            isCDB = false;
        }
        return isCDB;
    }
    
    
    /**
     * The GUID is passed as a hex string and converted with hextoraw. Only the first matching SID
     * row is read, and null is returned when the property is absent. An SQLException is logged and
     * rethrown as ProcedureException.
     */
    protected String getSIDForDatabase(String databaseTargetGuid) throws ProcedureException {
		String homeGuid = null;

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid = hextoraw(?) and property_name = 'SID'";
		try
		{
			stmt = getConn().prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, databaseTargetGuid);
			rs = stmt.executeQuery();

			if (rs.next())
			{
				homeGuid = rs.getString(1);			
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
			return homeGuid;

		}
		catch (SQLException se)
		{
			logger.severe("Unable to get  SID: " + se.getMessage());
			throw new ProcedureException(
					"Unable to get  SID: " + se.getMessage());
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}
    
    /**
     * Same lookup pattern as getSIDForDatabase, for the DBName property; null when the database
     * has no such property.
     */
    protected String getDBNameForDatabase(String databaseTargetGuid) throws ProcedureException {
		String dbname = null;

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid = hextoraw(?) and property_name = 'DBName'";
		try
		{
			stmt = getConn().prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, databaseTargetGuid);
			rs = stmt.executeQuery();

			if (rs.next())
			{
				dbname = rs.getString(1);			
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
			return dbname;

		}
		catch (SQLException se)
		{
			logger.severe("Unable to get  DBName: " + se.getMessage());
			throw new ProcedureException(
					"Unable to get DBName: " + se.getMessage());
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}
    
    /**
     * Returns the DataGuardStatus property of the database, or null when it is absent; SQL errors
     * become a ProcedureException.
     */
    protected String getDGStatus(String databaseTargetGuid) throws ProcedureException {
		String homeGuid = null;

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String sql = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where target_guid = hextoraw(?) and property_name = 'DataGuardStatus'";
		try
		{
			stmt = getConn().prepareStatement(sql);
			stmt.clearParameters();
			stmt.setString(1, databaseTargetGuid);
			rs = stmt.executeQuery();

			if (rs.next())
			{
				homeGuid = rs.getString(1);			
			}
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
			return homeGuid;

		}
		catch (SQLException se)
		{
			logger.severe("Unable to get  DGStatus: " + se.getMessage());
			throw new ProcedureException(
					"Unable to get  DGStatus: " + se.getMessage());
		}
		finally
		{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}
    
    
    /**
     * Takes the database's name and type, not its GUID, and returns the GUID of the first
     * 'installed_at' home found, or null when none is associated.
     */
    protected String getHomeGuidForDB(String dbTargetName, String targetType) throws  ProcedureException {
		String homeGuid = null;

		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = getConn()
					.prepareStatement(GET_HOME_GUID_FOR_DB_GUID);
			stmt.clearParameters();
			stmt.setString(1, dbTargetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();
			if (rs.next()) {
				homeGuid = rs.getString(1);
			}	
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
			return homeGuid;

		} catch (SQLException se) {
			logger.severe("Unable to get  Version ID: " + se.getMessage());
			throw new ProcedureException("Unable to get  home guid: "
					+ se.getMessage());
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
	}
    
    /**
     * A GUID with no associated 'has' target leaves count at 0 and returns false; only query
     * failures throw.
     */
    protected boolean isGIHome(String  OHTargetGuid) throws  ProcedureException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		int count = 0;
		try {
			stmt = getConn()
					.prepareStatement(CHECK_IF_GI_HOME);
			stmt.clearParameters();
			stmt.setString(1, OHTargetGuid);

			rs = stmt.executeQuery();

			if (rs.next()) {
				count = rs.getInt(1);
			}
			
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		catch (SQLException se) {
			logger.severe("Unable to get  Oracle Home GUID: " + se.getMessage());
			throw new ProcedureException("Unable to get  Oracle Home GUID:"
					+ se.getMessage());
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		if (count > 0) {
			return true;
		}

		return false;
	}
    
    /**
     * Order matters here. The managers and the window ID must exist before setInputData. Variables
     * from the input data are loaded before the variables below are read, so those reads can pick
     * up values supplied only in the input data.
     */
    @Override
    public Object execute() throws ProcedureException {
    	try {
                        
            // setInputData calls giMaintenanceWindowManager, so it is built before the window ID
            // is used.
            giMaintenanceWindowManager=new GIMaintenanceWindowManager(getConn());
            mGIManager=new GIManager(getConn());
            
    		writeDebugMsgToJobLog("\n	 Getting Maintenance window ID...");
            mMaintenanceWindowId = getVariableValueAsString("MAINTENANCE_WINDOW_ID");
            writeDebugMsgToJobLog("\n	 	 Maintenance window ID = " + mMaintenanceWindowId);
            mTargetGuidList=new ArrayList();
            List<GIMaintenanceWindowTarget> MaintTargets=null;			
            MaintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId,1);  
            
            writeDebugMsgToJobLog("\n	 Getting input data maintenance window...");
            // Throws when the window has no targets, which stops the step before any variable is
            // read.
            setInputData();
            writeDebugMsgToJobLog("\n	 Input data maintenance window received.");
            writeDebugMsgToJobLog("\n	 Loading DP variables values using input data...");
            // Fills only variables that are unset or blank, so values already given to the
            // procedure win over the window's input data.
            this.loadDPVariables();
            
            writeDebugMsgToJobLog("\n	 Loading DP variables values using input data complete.");
            writeDebugMsgToJobLog("\nPassed parameters are:");
            writeDebugMsgToJobLog("\nInitialize migrate database deployment procedure");
    		
    		targetName = getVariableValueAsString("target_name");	
    		writeDebugMsgToJobLog("\n Target Name:" + targetName);
    		
    		targetType = getVariableValueAsString("target_type");	
    		writeDebugMsgToJobLog("\n Target type:" + targetType);
    		
    		
    		hostCredString = getVariableValueAsString("host_creds");
    		getVariableValueAsString("NORMAL_CREDS_GUID");
    		writeDebugMsgToJobLog("\n Named credentials:" + hostCredString);
    		
    		primaryHostCredString = getVariableValueAsString("primary_dbhost_creds");
    		if(!DbProvCommonUtil.isNullOrEmpty(primaryHostCredString)){
    			writeDebugMsgToJobLog("\n Named credentials for primary host:" + primaryHostCredString);
    		}
    		
    		destOh = getVariableValueAsString("dest_oh");
    		writeDebugMsgToJobLog("\n Destination Oracle home:" + destOh);    		
    		
    		workDir = getVariableValueAsString("work_dir");
    		writeDebugMsgToJobLog("\n Working directory:" + workDir);
    		
    		drainTimeout = getVariableValueAsString("DRAIN_TIMEOUT");
    		writeDebugMsgToJobLog("\n Drain Timeout:" + drainTimeout);
    		
    		// A missing work_dir falls back to the stage directory of the target's host, and to
    		// /tmp when that is empty. If the target lookup throws TargetException, hostName stays
    		// null, the error is only logged, and null is passed to getStageDirectory.
    		if(workDir == null || workDir.isEmpty()) {
    			TargetInstance tgtInst = null;
    			String hostName = null;
    			try	{
    				tgtInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
    				hostName = tgtInst.getHost();
    			}
    			catch(TargetException e) {
    				logger.severe("Error in getting host name", e);
    			}
    			
    			String stageDir = this.getStageDirectory(hostName);
    			if(stageDir  != null && !stageDir.isEmpty()) {
    				workDir = stageDir;
    			}
    			else {
    				workDir = "/tmp";
    			}
    		}
    		
    		dbTargetGuid = DbProvCommonUtil.getTargetGUID(targetName, targetType);
    		
    		// workDir was defaulted above, so in practice this check catches a missing
    		// target_type, target_name or dest_oh.
    		if (DbProvCommonUtil.isNullOrEmpty(targetType, targetName, destOh, workDir)) {
    			throw new ProcedureException("One of the mandatory parameters is not provided to execute this deployment procedure.");
    		}
    		
    		writeDebugMsgToJobLog("\n Non rolling mode: " +this.getVariableValueAsString("non_rolling"));
    		
    		String nodes = this.getVariableValueAsString("node_list");
    		if(!DbProvCommonUtil.isNullOrEmpty(nodes)) {
    			writeDebugMsgToJobLog("\n Node list is " + nodes);
    			nodeList = DbProvCommonUtil.explodeString(nodes, COMMA_DELIM);
    		}
   			
   			this.dataguard_role = this.getVariableValueAsString("dataguard_role");
   			
   			if(!DbProvCommonUtil.isNullOrEmpty(dataguard_role)	) {
   				writeDebugMsgToJobLog("\n Dataguard role is " + dataguard_role );
   			}
   			
			// The results live in the fields and procedure variables, not in the return value.
			return null;
                        
        } catch (Exception e) {
        	writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + e.getMessage());
            throw new ProcedureException("\n Error Setting the Computed Variables", e);
        }
        
    }
	
    	
	
	/**
	 * Resolves a credential GUID through the credential service of the current security context.
	 */
	protected EMCredentialReference getCredentialReference(String credGuid) throws EMCredentialException {
		
		EMCredentialService credServ = EMSecurityContext.getCredentialService();
				
		return credServ.getCredentialReference(credGuid);
	}
	
	/**
	 * Accepts "name:owner" or just "name". For example "DBCRED:ADMIN" looks up DBCRED owned by
	 * ADMIN, while "DBCRED" or "DBCRED:" uses the current EM user as owner; if that user is null,
	 * it throws. A string that splits into no tokens, such as ":", also throws. A failed lookup is
	 * only logged, and null is returned.
	 */
	protected String getCredentialGuid(String credString) throws ProcedureException {
		String tokens[] = credString.split(CRED_DELIM);
		String credGuid = null;

		if (tokens != null && tokens.length >= 1) {
			String credOwner = "";
			if (tokens.length == 1 || tokens[1] == null || tokens[1].trim().isEmpty()) {
				EMExecutionContext context = EMExecutionContext.getExecutionContext();
				credOwner = context.getEMUser();
				if (credOwner == null) {
					throw new ProcedureException("Credential string is not valid.");
				}
			} else {
				credOwner = tokens[1];
			}
			
			String mNormalUserCredName = tokens[0];
			String mNormalUserCredUserName = credOwner;
			try
			{
				credGuid = EMSecurityContext.getCredentialService().getCredentialId(
						mNormalUserCredUserName,
						mNormalUserCredName);
			}
			catch (EMCredentialException e)
			{
				logger.severe( "Unable to catch credential ID for the given credential name and user." + e.getMessage(), e);
				writeErrMsgToJobLog("Unable to catch credential ID for the given credential name and user." + e.getMessage());
			}		

		} else {
			throw new ProcedureException("Credential string is not valid.");
		}
		return credGuid;
	}
	
	
	/**
	 * Returns null without querying when the name or type is null or empty; otherwise it returns
	 * the first non-SCAN listener found, or null if there is none.
	 */
	public String getLsnrForDB(String targetName, String targetType) throws ProcedureException {
		if(targetName != null && !targetName.isEmpty() &&
		targetType != null && !targetType.isEmpty()) {
	
		String lsnrName = null;
	
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = this.getConn();		
		
		try
		{
			stmt = conn.prepareStatement(GET_LSNR_NAME_FOR_DB_GUID);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			rs = stmt.executeQuery();

			if (rs.next())
			{
				lsnrName = rs.getString(1);
			}
		
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);

		}
				
		catch (SQLException se)
		{
			throw new ProcedureException(
					"Unable to get  Listener data for the target: " + se.getMessage());
		}
		finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		
		return lsnrName;
		}
		
		return null;
	}	
	/**
	 * Reads the INSTALL_LOCATION property of the home; returns null for an empty GUID or when the
	 * property is absent.
	 */
	public String getOHLocation(String OHGuid) throws ProcedureException {
		
		if(OHGuid != null && !OHGuid.isEmpty()) {
	
		String OHLocation = null;
	
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = this.getConn();		
		
		try
		{
			stmt = conn.prepareStatement(GET_HOME_LOCATION_FROM_HOME_GUID);
			stmt.clearParameters();
			stmt.setString(1, OHGuid);
			rs = stmt.executeQuery();

			if (rs.next())
			{
				OHLocation = rs.getString(1);
			}
			
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);

		}
				
		catch (SQLException se)
		{
			throw new ProcedureException(
					"Unable to get  OH location data for the target: " + se.getMessage());
		}
		finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return OHLocation;
		}
		
		return null;
	}
	/**
	 * Builds a reference to the "HostCredsPriv" preferred credential set of the given host target;
	 * no credential is fetched here.
	 */
	private EMCredentialReference getPreferredHostPrivCreds(String hostTargetName) throws EMCredentialException {
		EMCredentialReferenceForCredSet credRef = (EMCredentialReferenceForCredSet) EMCredentialObjectFactory.
		        createCredentialReferenceUsingSetName("host", "HostCredsPriv", null, EMCredentialObjectFactory.createDefaultActivity());
		credRef.setTargetName(hostTargetName);
		return credRef;
	}
	
	/**
	 * Builds a reference to the "HostCredsNormal" preferred credential set of the given host
	 * target; the caller checks later whether a credential is actually set.
	 */
	private EMCredentialReference getNormalHostCreds(String hostTargetName) throws EMCredentialException {
		EMCredentialReferenceForCredSet credRef = (EMCredentialReferenceForCredSet) EMCredentialObjectFactory.
		        createCredentialReferenceUsingSetName("host", "HostCredsNormal", null, EMCredentialObjectFactory.createDefaultActivity());
		credRef.setTargetName(hostTargetName);
		return credRef;
	}

	/**
	 * A non-blank hostCredString is resolved as a named credential; otherwise the host's preferred
	 * normal credentials are used. Either way it throws when no credential is behind the
	 * reference.
	 */
	protected void setCredentialReference(String hostName) throws EMCredentialException, ProcedureException {
		
		if (hostCredString == null || hostCredString.trim().isEmpty()) {
			normalCredRef = getNormalHostCreds(hostName);
		} else {
			normalCredRef = getCredentialReference(getCredentialGuid(hostCredString));
		}
		
		if (normalCredRef == null || normalCredRef.getCredential() == null) {
			writeToErrLogAndThrowException("\n Default preferred credentials are not set or normal credentials are not provided for the host "+ hostName +" as part of the input");
		}
	}
	/**
	 * Three routes. If hostCredString is null, the host preferred normal credentials are used. If
	 * it is blank and prefCredsetTargetType is "OracleHome" in any case, the named credential
	 * associated with the home's preferred set is used. In every other case hostCredString is
	 * resolved as a named credential. For example, "" with "OracleHome" takes the home route,
	 * while "" with "host" is resolved as a named credential from the blank string.
	 */
	protected void setCredentialReference(String hostName, String prefCredsetTargetType, String homeName) throws EMCredentialException, ProcedureException {
		
		if (hostCredString != null && (!hostCredString.trim().isEmpty() || !DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType))) {
			
			// Given the outer test, this is false only when hostCredString is blank and the type
			// is OracleHome.
			if(hostCredString != null && (!hostCredString.trim().isEmpty() || DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType)|| !prefCredsetTargetType.equalsIgnoreCase("OracleHome"))) {
				
			normalCredRef = getCredentialReference(getCredentialGuid(hostCredString));
			}
			else {
				
				try {
					// Loads the oracle_home preferred set "HostCredsNormal" for homeName; an
					// SQLException is logged to the job and rethrown as ProcedureException.
					EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(null, homeName, "oracle_home", "HostCredsNormal");
					normalCredRef = prefCred.getAssociatedNamedCredentialReference(homeName);					
				} catch (SQLException e) {
					writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target "+ homeName +e.getLocalizedMessage());
					throw new ProcedureException(e.getLocalizedMessage());
				} 
			}

		} else {
			normalCredRef = getNormalHostCreds(hostName);
		}
		
		if (normalCredRef == null || normalCredRef.getCredential() == null) {
			
			writeToErrLogAndThrowException("\n Default preferred credentials are not set or normal credentials are not provided for the host "+ hostName +" as part of the input");
		}
	}
	/**
	 * Three kinds of result. null means empty arguments or no matching primary; "" means several
	 * targets share the primary's unique name; otherwise it is the one primary GUID. The fifth
	 * bind uses the field set by execute, not the targetType argument.
	 */
	public String getPrimaryDBForStandby(String targetName, String targetType) throws ProcedureException {
		
		if(targetName != null && !targetName.isEmpty() &&
		targetType != null && !targetType.isEmpty()) {
	
		String primaryTargetGuid = null;
	
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Connection conn = this.getConn();		
		
		int count = 0;	
		try
		{
			stmt = conn.prepareStatement(GET_PRIM_DB_TARGET_GUID);
			stmt.clearParameters();
			stmt.setString(1, targetName);
			stmt.setString(2, targetType);
			stmt.setString(3, targetName);
			stmt.setString(4, targetType);
			stmt.setString(5, this.targetType);
			rs = stmt.executeQuery();

			while (rs.next())
			{
				primaryTargetGuid = rs.getString(1);
				count++;
			}
			
			// An empty string, rather than null, lets callers tell an ambiguous primary apart from
			// a missing one.
			if(count > 1){
				writeDebugMsgToJobLog("\n There are more than one datbase in EM with same unique name as the primary db for this standby. Please enable DG manually at the end of this procedure");
				primaryTargetGuid="";
			}
		}
		catch (SQLException se)
		{
			throw new ProcedureException(
					"Unable to get  Primary DB Data"+ se.getMessage());
		}
		finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}

		return primaryTargetGuid;
		}
		
		return null;
	}	
	/**
	 * Same rules as setCredentialReference(String), using primary_dbhost_creds and storing the
	 * result in primaryNormalCredRef.
	 */
	protected void setCredentialReferenceForPrimary(String hostName) throws EMCredentialException, ProcedureException {
		
		if (primaryHostCredString == null || primaryHostCredString.trim().isEmpty()) {
			primaryNormalCredRef = getNormalHostCreds(hostName); 
		} else {
			primaryNormalCredRef = getCredentialReference(getCredentialGuid(primaryHostCredString));			
		}
		
		if (primaryNormalCredRef == null || primaryNormalCredRef.getCredential() == null) {
			writeToErrLogAndThrowException("\n Default preferred credentials are not set or normal credentials or privileged credentials are not provided for the host "+ hostName +" as part of the input");
		}
	}
	
	/**
	 * Needs giMaintenanceWindowManager and mMaintenanceWindowId set first. Each call resets
	 * mTargetGuidList but only adds to targetInputData.
	 */
	protected void setInputData() throws ProcedureException, SQLException
    {				
		mTargetGuidList=new ArrayList();
		List<GIMaintenanceWindowTarget> MaintTargets=null;			
		MaintTargets = giMaintenanceWindowManager.getMaintenanceWindowTargets(mMaintenanceWindowId,1); 
		
		if(MaintTargets.size() < 1){
			writeDebugMsgToJobLog("\n\n No targets are added to the maintenance windows");
			throw new ProcedureException("\n No targets are added to the maintenance windows");
		}

		for (GIMaintenanceWindowTarget tgt : MaintTargets) {		
			mInputData=tgt.getmInputDataNVP();
			if( mInputData != null ) {
				// Removing carriage returns lets input written with CRLF line ends split cleanly
				// on "\n" in both parsers.
				mInputData = mInputData.replace("\r", "");
			}
			mTargetGuidList.add(tgt.getmTargetGuid());
			targetInputData.put(tgt.getmTargetGuid(), processTargetInputData(mInputData));
		}
	}
		
	// Parses "name=value" lines into a map; a line without a value maps the name to "".
	private Map<String,String> processTargetInputData(String inputData){
		
		Map<String,String> iData = new HashMap<String,String>();
		
		if( inputData != null )
		{
			String lines[] = inputData.split("\n");

			for (String line : lines) {
				// A line is split at its first "=" only, so a value may itself contain "=". For
				// example "a=b=c" gives the name "a" and the value "b=c".
				String pair[] = line.split("=", 2);
	
				String name = "";
				String value = "";
	
				if (pair.length == 2) {
					name = pair[0];
					value = pair[1];
	
				} else if (pair.length == 1) {
					name = pair[0];
				} else {
					continue;
				}
	
				// Lines with an empty name, such as a blank line or "=x", are dropped. Names are
				// not trimmed, so " a=b" is stored under " a".
				if (!DbProvCommonUtil.isNullOrEmpty(name)) {
					iData.put(name, value);
				}
			}
		}
		return iData;
		
	}
	/**
	 * Does nothing when the last target had no input data.
	 */
	protected void loadDPVariables() throws ProcedureException {
        if (mInputData == null) {
            return;
        }

        String lines[] = mInputData.split("\n");

        for (String line : lines) {
            // The same split rules as processTargetInputData apply. A bare "name" line sets the
            // variable to "", and a value may itself contain "=".
            String pair[] = line.split("=", 2);

            String name = "";
            String value = "";

            if (pair.length == 2) {
                name = pair[0];
                value = pair[1];

            } else if (pair.length == 1) {
                name = pair[0];
            } else {
                continue;
            }
            try {
                // An existing non-blank value is kept and logged instead of the input value. For
                // example, if target_name is already db1 and the input says target_name=db2, it
                // stays db1. Unlike processTargetInputData, an empty name is not skipped here.
                if (getVariableValueAsString(name) != null && !getVariableValueAsString(name).trim().isEmpty()) {
                    value = getVariableValueAsString(name);
                } else {
                    setVariableValue(name, value);
                }
                // Names containing PASSWORD or PWD, in any case, are logged with a masked value.
                if (name.toUpperCase().contains("PASSWORD") || name.toUpperCase().contains("PWD")) {
                    writeDebugMsgToJobLog("\n\n" + name + " | ******");
                } else {
                    writeDebugMsgToJobLog("\n\n" + name + " | " + value);
                }

            } catch (LockedVariableException lveEx) {
            	writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables" + lveEx.getMessage());
                // A locked variable ends the loop, so later lines of the input data are not
                // loaded.
                throw new ProcedureException("\n Error Setting the Computed Variables", lveEx);
            }

        }
    }
    /**
     * Only the first platform returned decides m_windows, even when several hosts are given. When
     * none is found, m_windows keeps its previous value and only a message is logged.
     */
    protected void setPlatformDetails(List<String> tgtHostList) {
        List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(this.getConn(), tgtHostList);
        if (null != tgtPlatforms && tgtPlatforms.size() > 0) {
            DbProvCommonPlatform platform = tgtPlatforms.get(0);
            m_windows = DbProvCommonTargetUtil.isWindows(platform.getAruId());
            writeDebugMsgToJobLog("\n\nIs the platform selected windows? " + Boolean.toString(this.m_windows));
        } else {
        	writeDebugMsgToJobLog("Unable to get the platform details for given targets. Need to check if the repository has the required data to query\n");
        }
    }
    
    /**
     * Reflects setPlatformDetails; call that first, or this stays false.
     */
    protected boolean isWindows() {
        return this.m_windows;
    }
}

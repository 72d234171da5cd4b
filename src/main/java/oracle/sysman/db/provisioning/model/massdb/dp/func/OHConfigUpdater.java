/*
 * Records the provisioning profile version ID as a property on each Oracle Home target created by
 * a deployment. execute reads DEPLOY_MODE to choose the grid infrastructure pass, the database
 * pass, or both. updateOracleHomehascode then walks the named host target list, resolves the
 * Oracle Home target on each host at the configured location, finds its GUID through getTargetGuid
 * and upserts the version ID via GIManager. Errors are written to the job log and the logger but
 * not rethrown, so the step returns null either way.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/* 
* As part of One Deployment Procedure process section, this update method is used to update the Oracle Home configuration details
*/
public class OHConfigUpdater extends DbProvCommonComputeStep {
    /*
    * Logging support
    */
    private static Logger m_log = Logger.getLogger(OHConfigUpdater.class);

    private EMCredentialService cs;
    private final String oracleHomeCredssetName = "OHCreds";
    private final String normalCredSetName = "HostCredsNormal";
    private final String rootCredSetName = "HostCredsPriv";
    private String type = "";
    private GIManager mGIManager = null;
    /**
     * Looks up a target's GUID by exact name and type; getTargetGuid binds the name first and the
     * type second.
     */
    private static final String GET_TARGET_GUID = "SELECT TARGET_GUID " + "FROM MGMT$TARGET "  
    + "WHERE TARGET_NAME=? and TARGET_TYPE=?";
	private static final String CRED_SEP = ":";
    
     public Object execute() throws ProcedureException {

         writeDebugMsgToJobLog("\nUpdate of Hashcode for the Oracle Home[s]");
          
         m_log.info("\n***Begin OHConfigUpdater.execute()");
         
         mGIManager = new GIManager(getConn());
         
         try {

             boolean deployGI = false;
             boolean deployDB = false;

             /* 
             * Get Deployment mode
             */
             String deployMode = getVariableValueAsString("DEPLOY_MODE");
             // DEPLOY_BOTH enables both passes, DEPLOY_GI only the GI pass and DEPLOY_DB only the
             // database pass. The comparison ignores case, and a null, empty or other value leaves
             // both flags false, so no home is updated.
             if (!DbProvCommonUtil.isNullOrEmpty(deployMode) && ((deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0) || (deployMode.compareToIgnoreCase("DEPLOY_GI") == 0))) {
                 deployGI = true;
             }
          
             m_log.info("\ndeployGI:"+deployGI);

             if (!DbProvCommonUtil.isNullOrEmpty(deployMode) && ((deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0) || (deployMode.compareToIgnoreCase("DEPLOY_DB") == 0))) {
                 deployDB = true;
             }
          
             m_log.info("\ndeployDB:"+deployDB);

             /*
             * Store the profile version id on each deployed Oracle Home target.
             */
             if (deployGI)
             {
            	 writeDebugMsgToJobLog("\nBegin to set hashcode for grid infrastructure home");
                     // update hashcode for Oracle_Home:GI
                     String giVersionId = getVariableValueAsString("DB_PROV_PROFILE_GIVERSIONID");
 					 // GI homes come from the giHostsForInstall target list and the
 					 // GI_ORACLE_HOME_LOC location. When both flags are set, this pass runs before
 					 // the database pass.
 					 updateOracleHomehascode("giHostsForInstall", "GI_ORACLE_HOME_LOC",giVersionId);
                     writeDebugMsgToJobLog("\nEnd to set hashcode for grid infrastructure home");

             }
        
             if (deployDB)
             {
            	 writeDebugMsgToJobLog("\nBegin to set hashcode for database home");
                     // update hashcode for Oracle_Home:DB
                     String dbVersionId = getVariableValueAsString("DB_PROV_PROFILE_DBVERSIONID");  
                     updateOracleHomehascode("hostsForInstall", "DB_ORACLE_HOME_LOC", dbVersionId);
                     writeDebugMsgToJobLog("\nEnd to set hashcode for database home");
             }
        
             
         
             writeDebugMsgToJobLog("\nEnd setting hashcode for Oracle Home");
                          
         } catch(EMCredentialException e)
         {
                 // Credential, SQL and other exceptions are each logged and swallowed. A failure
                 // on one host therefore skips the remaining hosts of that pass and any later
                 // pass, yet the step still completes.
                 writeDebugMsgToJobLog("\nError occured while set hashcode for oracle homes" +e.getMessage() + "\n");
                 m_log.severe("\nError occured while set hashcode for oracle homes" +e.getMessage() + "\n");
         } 
		 catch(SQLException e)
				{
					 writeErrMsgToJobLog("\n\n Exception occured while connect to database " + e.getMessage());
			         m_log.severe("\n\n Exception occured while connect to database " + e.getMessage());
				}
	
		 catch(Exception e)
         {
                 writeDebugMsgToJobLog("\nUnexpected exception occured," +e.getMessage());
                 m_log.severe("\nUnexpected exception occured," +e.getMessage());
         }

         m_log.info("\n***End OHConfigUpdater.execute()");
         return null;
     }
     

     
     /**
      * Applies one version ID to the Oracle Home on every host in the named target list. The home
      * location is read once and shared by all hosts, so location /u01/db on hosts h1 and h2
      * resolves two home targets, one per host.
      */
     public void updateOracleHomehascode(String targetListName, String oracleHomeLocationKey, String versionID)throws SQLException,EMCredentialException
     {
    	 TargetList tgtList = getTargetList(targetListName);
         String oracleHomeLocation = getVariableValueAsString(oracleHomeLocationKey);
         
    	 for ( Target tgt : tgtList.getValues()) {

         String hostName =  tgt.getName();
         // The Oracle Home target name is derived from the host name and the home location. Its
         // GUID is then found by that name with type oracle_home.
         String oracleHomeName = DbProvCommonTargetUtil.getOracleHomeTargetName(super.getConn(),hostName,oracleHomeLocation);
         ManageableEntity entity = new ManageableEntity("oracle_home",oracleHomeName); 
         	 
         String targetGuid = getTargetGuid(oracleHomeName, "oracle_home", getConn());
         
         writeDebugMsgToJobLog("\nVersion id is:"+versionID);
         // A null or empty version ID is stored as an empty string rather than passed through.
         if(DbProvCommonUtil.isNullOrEmpty(versionID))
       	 mGIManager.upsertOHTargetProperties(targetGuid, "");
         else
       	 mGIManager.upsertOHTargetProperties(targetGuid, versionID);
         
        m_log.info("\n***End OHConfigUpdater.updateOracleHomehascode()");
    	 }
		
     }
     
     
     /*
      * Get the target guid for the given target
      * 
      * @param targetName - Name of the target
      * @param targetType - Type of the target to be retrieved
      * @param conn - connection
      */
     public static String getTargetGuid(String targetName, String targetType, Connection conn) throws SQLException 
     {
         // Stays null when the query returns no rows; when several rows match, the last one read
         // is returned. Statement and result set are closed in finally, while the caller's
         // connection is left open.
         String targetGuid = null;
         PreparedStatement stmt = null;
         ResultSet rs = null;

         try 
     {
             stmt = conn.prepareStatement(GET_TARGET_GUID);
             stmt.clearParameters();
             stmt.setString(1, targetName);
             stmt.setString(2, targetType);

             rs = stmt.executeQuery();

             while (rs.next()) {
                 targetGuid = rs.getString(1);
             }
         } 
     catch(SQLException se){
         throw se;
     }
     finally{              			
         JDBCUtil.close(rs);				  
         JDBCUtil.close(stmt);            			          
     }        

       return targetGuid;
   }
     
}

/*
 * Removes a provisioned database's target from the management repository as a cleanup step.
 * execute derives the target from job variables: by default the name SID.host of type
 * oracle_database, replaced by the repository name for DB_TARGET_GUID when that is set, or for a
 * RAC type the SID alone as a rac_database deleted with its members. If the RAC lookup fails and a
 * GUID is known, it falls back to the single-instance target named by the GUID. Once an entity
 * GUID is found it deletes the target's metadata properties, the entity and, unless OPERATION_TYPE
 * is set, its maintenance records.
 */
package oracle.sysman.db.provisioning.model.dbcleanup.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.dbcleanup.DbCleanupProcedureConstants;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class DeleteDatabaseTarget extends  DbProvCommonComputeStep {

    /**
     * Constructor for the class
     */
    public DeleteDatabaseTarget () {
            super ();
    }
    
    /**
     * Deletes the database target along with its metadata properties and maintenance records.
     */
    public Object execute() throws ProcedureException {
        boolean isRAC = false;
        String entityGuid = null;
        ManageableEntity dbME = null;
       
        String dbSid = getVariableValueAsString(DbCleanupProcedureConstants.DB_SID_VAR_NAME);
        String hostName = getVariableValueAsString(DbCleanupProcedureConstants.HOST_VAR_NAME);
        String dbType = getVariableValueAsString(DbCleanupProcedureConstants.DATABASE_TYPE);
        writeDebugMsgToJobLog("\nSID : " + dbSid + " Host : " + hostName + " DB Type: " + dbType + "\n");
        String tType = "oracle_database";
        String targetGuid = getVariableValueAsString(DbCleanupProcedureConstants.DB_TARGET_GUID);
        boolean isSIDB = false;
        // Default name, e.g. SID orcl on host h1 gives orcl.h1; when DB_TARGET_GUID is set it is
        // replaced by the repository name, which is null if no row matches.
        String targetName =  dbSid + "." + hostName;
        if(!DbProvCommonUtil.isNullOrEmpty(targetGuid)){
           try {
               targetName = getTargetName(getConn(),targetGuid);
           } catch (SQLException sqlexcp){
               throw new ProcedureException("Error getting targetName ", sqlexcp);
           }
        }
        
        String instToDel = targetName;
        
        boolean deleteMem = false;
        // For RAC, delete the cluster database target together with its members.
        if(dbType.compareToIgnoreCase(DbCleanupProcedureConstants.RAC_DB_TYPE) == 0) {
            tType = "rac_database";
            instToDel = dbSid;
            deleteMem = true;
            isRAC = true;
        }
        
        // An empty name skips the lookup, leaving entityGuid null so the method returns before
        // deleting anything.
        if(!DbProvCommonUtil.isNullOrEmpty(instToDel)) {
            dbME = new ManageableEntity(tType, instToDel);
            writeDebugMsgToJobLog("Going to delete the database target: " + instToDel + "\n");
            try {
                entityGuid = EntityManager.instance().getEntityGuid(getConn(), dbME);               
            } catch(SQLException ex) {
               throw new ProcedureException("Error fetching connection.", ex);
            } catch (EntityException ex) {
               // For rac_database a missing entity is not an error, because isSIDB triggers the
               // single-instance retry below; for oracle_database the miss is only logged.
               if (tType.equalsIgnoreCase("rac_database"))
                   isSIDB=true;
               else 
                   writeDebugMsgToJobLog("\n\t Database Target does not  exist\n");
           }
         }
         // The retry needs the GUID because the name is read again from the repository for type
         // oracle_database; deleteMem keeps the value set in the RAC branch.
         if(isSIDB && !DbProvCommonUtil.isNullOrEmpty(targetGuid)){
               tType = "oracle_database";
               try{
                  targetName = getTargetName(getConn(),targetGuid);
               }catch (SQLException sqlexcp){
                  throw new ProcedureException("Error getting targetName ", sqlexcp);
               }
               if(!DbProvCommonUtil.isNullOrEmpty(targetName)){
                  dbME = new ManageableEntity(tType, targetName);
                  writeDebugMsgToJobLog("Going to delete the database target: " + targetName + "\n");
                  try{
                    entityGuid = EntityManager.instance().getEntityGuid(getConn(),dbME);
                  } catch (SQLException ex) {
                     throw new ProcedureException("Error fetching connection.", ex);
                  } catch (EntityException ex) {
                    writeDebugMsgToJobLog("\n\t Database Target does not  exist\n");
                  }
               }
         }
         
          // No entity was found on any path, so there is nothing to delete and the step ends
          // without error.
          if (null == entityGuid) {
              return null;
          }
          
          try {
              //Delete the db target metadata properties
              TestMasterManager propertiesManager = 
                  new TestMasterManager(getConn());
              // Properties are removed by entity GUID before the entity itself is deleted.
              propertiesManager.deleteTargetProperties(entityGuid);
              writeDebugMsgToJobLog("Database target metadata properties deleted successfully.\n");

              // deleteMem is true only after the RAC branch, so members are deleted together with
              // a cluster database.
              EntityManager.instance().deleteEntity(getConn(), dbME, deleteMem);
              
              //Purge the maintenance records only when the request is not an operation on the database
              String requestType = getVariableValueAsString("OPERATION_TYPE");
              // Any non-empty OPERATION_TYPE marks an operation on an existing database, and then
              // maintenance records are kept. It is purged by the GUID of the deleted entity.
              if(DbProvCommonUtil.isNullOrEmpty(requestType)){
                 GIManager giManager = new GIManager(getConn());
                 giManager.purgeTargetRecords(entityGuid);
                 writeDebugMsgToJobLog("Database target maintenance records deleted successfully.\n");
              }
          } catch(SQLException ex) {
              throw new ProcedureException("Error fetching connection.", ex);
          } catch (EntityException ex) {
              throw new ProcedureException("Error deleting the Db Target.", ex);
          }

          writeDebugMsgToJobLog("Database target deleted successfully.\n");
          return null;
    }    
    
    /**
     * Resolves a hex-string GUID to a target name through hextoraw, returning null with no match
     * and the last name when several rows match; the connection belongs to the caller and is not
     * closed here.
     */
    private String getTargetName(Connection conn,String targetGuid) throws SQLException {
        String targetName = null;
        final String GET_TARGET_NAME = "select target_name from mgmt$target where target_guid=hextoraw(?)"; //$NON-NLS-1$

        PreparedStatement pStmt = null;
        ResultSet rs = null;
        try {
            pStmt = conn.prepareStatement(GET_TARGET_NAME);
            pStmt.clearParameters();
            pStmt.setString(1, targetGuid);

            rs = pStmt.executeQuery();
            if (rs != null) {
                while (rs.next()) {
                    targetName = rs.getString(1);
                }
            }
        } finally {
            JDBCUtil.close(pStmt, rs);
        }
        return targetName;
    }    
    
}

/*
 * Deletes Oracle home entities and the entities linked to them. Each GUID in the comma-separated
 * ORACLE_HOME_TARGET_LIST is resolved to a name and looked up as an oracle_home entity. If the
 * home exists, every destination of its install_home_for associations is deleted, then the home
 * itself. Homes that do not exist are skipped, while any SQL or deletion failure aborts the step
 * and keeps the deletions already made.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;

public class CleanupDbProvPostProcessing extends DbProvCommonComputeStep
{
    
    public CleanupDbProvPostProcessing(){}

    public Object execute()
    throws ProcedureException
    {

        boolean isRAC          = false;
        String  entityGuid     = null;
        ManageableEntity  dbME          = null;

        String deployType      = this.getVariableValueAsString("DATABASE_TYPE");

        String tType           = "oracle_home";
        boolean isSIDB = false;

        String targetName = null;
        boolean deleteMem = false;

        //Get list of target guids
        String oracleHomeList = this.getVariableValueAsString("ORACLE_HOME_TARGET_LIST");
        List<String> homeList     = DbProvCommonUtil.explodeString(oracleHomeList,",");

        Iterator i = homeList.iterator();

        while (i.hasNext()) {
            String targetGuid = (String) i.next();

            // Empty entries from the split, such as the one a trailing comma leaves, are skipped.
            if (DbProvCommonUtil.isNullOrEmpty(targetGuid))
                continue;
            tType = "oracle_home"; 
            // Resetting the GUID on each pass matters: when the lookup throws EntityException it
            // stays null and the home is skipped instead of reusing the previous home's GUID.
            entityGuid = null;
           
            try{
                // A failed name lookup aborts the whole step, unlike in the initialize step, where
                // it only skips the home.
                targetName = DbProvCommonTargetUtil.getTargetNamebyGUID(this.getConn(), targetGuid);
            }
            catch (SQLException sqlexcp) {
                throw new ProcedureException("Error getting targetName ", sqlexcp);
            }

            dbME = new ManageableEntity(tType, targetName);


            //See if the home target exists.
            this.writeDebugMsgToJobLog("Going to delete the Oracle Home target: " + targetGuid + "\n");

            try {
               // An EntityException is taken to mean the home does not exist and is only logged,
               // while a SQLException aborts the step.
               entityGuid = EntityManager.instance().getEntityGuid(getConn(), dbME);
            }
            catch(SQLException ex) {
              throw new ProcedureException("Error fetching connection.", ex);
            } catch (EntityException ex) {
                this.writeDebugMsgToJobLog("\n\t Oracle Home Target does not  exist\n");
            } 



            // A missing home is skipped, and the remaining homes are still processed.
            if (null == entityGuid) {
                continue;
            }

            try {

                List<AssocInstance> assocList = null;

                // Linked entities found through install_home_for are deleted first, then the home,
                // and deleteMem is false for every deletion.
                assocList = EntityManager.instance().getAssociations(this.getConn(),
                        dbME, "install_home_for");

                //Delete the Dep children
                for(AssocInstance assocInst : assocList) {
                    ManageableEntity dbme = assocInst.getDestination();
                    EntityManager.instance().deleteEntity(this.getConn(), dbme, deleteMem);
                }

                EntityManager.instance().deleteEntity(this.getConn(), dbME, deleteMem);
            }
            catch(SQLException ex) {
              // A failure here aborts the step, and homes handled on earlier passes stay deleted.
              throw new ProcedureException("Error fetching connection.", ex);
            } catch (EntityException ex) {
                throw new ProcedureException("Error deleting the Db home Target.", ex);
            }

            this.writeDebugMsgToJobLog("Oracle home target deleted successfully.\n");

            this.writeDebugMsgToJobLog("Oracle home target deleted successfully.\n");
        }

        return null;
    }
}

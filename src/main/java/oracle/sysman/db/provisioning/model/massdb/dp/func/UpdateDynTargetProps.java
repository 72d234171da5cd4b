/*
 * Asks the agent of each listed target to recompute that target's dynamic properties. execute
 * splits its single argument into name:type entries and skips malformed ones with a warning. For
 * each valid entry it builds a TargetID and a TMClient to issue the recompute. The repository
 * connection comes from the job owner, is kept in a field, and decides whether any recompute is
 * issued at all.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.logging.Logger;

/** This procedures recalculate the dynamic properties
 * 
 * Input parameters to this procedure are
 * 
 * targetsList (string) - A comma separated list of "name:type" entries, for
 * which the dynamic target properties will be recomputed
 */
public class UpdateDynTargetProps implements Function
{
  private Logger  LOGGER        = Logger.getLogger(UpdateDynTargetProps.class);

  private final static PatchProcedureHelper dpHelper       = 
                                            PatchHelperFactory.getPatchProcedureHelper();

  /**
   * Set from the context on every execute call, so these instance fields hold only the state of
   * the latest call.
   */
  private ExecutionData          executionData = null;

  private Connection             conn = null;
  
  public UpdateDynTargetProps()
  {
  }
  
  public Object execute(ExecutionContext executionContext, Object[] args) throws ProcedureException
  {
    // Cleared first so that a connection from an earlier call on the same instance is not left in
    // place if getting the new one fails.
    conn=null;
    executionData = executionContext.getExecutionData();

    // Only the first argument is read; any extra arguments are ignored.
    if(args.length < 1)
    {
      throw new ProcedureException("Missing required inputs");
    }
    
    
    String tgtsToUpdateStr  = (String) args[0];


    List<String> tgtsToUpdate = 
      DbProvCommonUtil.explodeString(tgtsToUpdateStr, ",");

    try
    {
      conn = executionContext.getJobOwnerConnection();
    }
    catch(SQLException se)
    {
      // A connection failure is recorded as an incident, written to the job output, and aborts the
      // step before any target is touched.
      LOGGER.incident("EM-01901", se);
      dpHelper.writeCommandMsg(executionContext, "ERROR: " + se.getMessage());
      ProcedureException pe = 
        new ProcedureException("Error getting repository connection!", se);
      throw pe;      
    }
    
    EntityManager.instance();
    List<ManageableEntity> entityList  = new ArrayList<ManageableEntity>();
    for(int i=0; i< tgtsToUpdate.size(); i++)
    {
      String targetData = tgtsToUpdate.get(i);
      dpHelper.writeCommandMsg(executionContext, "Target to be recalculating dynamic properties:\n"+ targetData + "\n");
      // The entry "db1:oracle_database" gives name db1 and type oracle_database; "db1" alone has
      // one part and is skipped, and any parts after the second are ignored.
      String[] targetDetails = targetData.split(":");
      if(targetDetails.length < 2)
      {
        dpHelper.writeCommandMsg(executionContext, "WARNING: One of the targets to update dynamic properties was not passed correctly\n");
        continue;
      }
      
      String    targetName    = targetDetails[0];
      String    targetType    = targetDetails[1];
                
      ManageableEntity target = new ManageableEntity(targetType,targetName);
      entityList.add(target);
      
      ManageableEntity targets[] = entityList.toArray(new ManageableEntity[entityList.size()]);
      
      // The recompute runs only when PCUtilities.printCommandAlso returns true for this
      // connection; otherwise the entry is only logged.
      if(PCUtilities.printCommandAlso(conn))
      {
        try
        {
          TargetID targetId = TargetID.generateID(targetType,targetName);
          TMClient tmC = TMClientFactory.getTMClient(targetId);
          dpHelper.writeCommandMsg(executionContext, "\nRecomputing dynamic properties for target "
                                                                  + targetName + "\n");
          // Targets are handled in list order, so the targets before a failing one have already
          // been recomputed.
          tmC.recomputeTargetProperties(targetId);
        }
        catch(SQLException e)
        {
          dpHelper.writeCommandMsg(executionContext, "ERROR: " + e.getMessage());   
          // A failed recompute is logged and stops the procedure with an error.
          throw new ProcedureException("SQL Error updating dynamic property[0]!", e);
        }
        catch(Exception ee)
        {
          // SQL failures and all other failures carry different numbered messages, [0] and [5], so
          // the job log shows which kind stopped the loop.
          dpHelper.writeCommandMsg(executionContext, "ERROR: " + ee.getMessage());   
          throw new ProcedureException("Error updating dynamic property[5]!", 
                                          ee);
        }
      }
    }
    // This success message is written even if some entries were skipped.
    dpHelper.writeCommandMsg(executionContext, "Successfully recalculated dynamic target properties for all the given targets.\n");

    return null;

  }


}

/*
 * Links the database produced by a clone step to its storage records by updating the target guid
 * held for it. execute reads the target type and name from the step arguments, then looks for the
 * inner execution data of a TP_CLONE or SMF_CLONE_TARGET step. It searches the sibling steps
 * first. When that fails, or for a cluster database, it also searches under
 * DB_SNAP_THIN_PROV_STORAGE_CLONE steps three levels up. The argument type is mapped to a
 * repository target type, a configuration collection is requested from the target's agent, and
 * DbThinProvAdapter then records the target against the storage. A missing clone step or an
 * unknown type fails the step.
 */
package oracle.sysman.db.provisioning.model.thinprov.dp.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

public class UpdateTargetGuid extends DbProvCommonComputeStep
{

  /**
   * Target name from the second argument; execute replaces it with COMMON_GLOBAL_DB_NAME for
   * clusters before the update.
   */
  private String dbTargetName;

  /**
   * Holds the argument form, dbTypeSI or dbTypeRAC, until execute maps it to oracle_database or
   * rac_database.
   */
  private String dbTargetType;

  @Override
  public Object execute() throws ProcedureException
  {
    this.writeDebugMsgToJobLog("Update the database guid\n");
    this.writeDebugMsgToJobLog("------------------------\n");
    this.readAllParams();
    this.writeDebugMsgToJobLog("Params:"+"\n(a)Target name ="+  this.dbTargetName+"\n(b)Database Type="+this.dbTargetType+"\n");

    try
    {
      ExecutionData cloneDpExecutionData = null;
      // Siblings are the children of this step's parent state; the first whose name matches either
      // clone step, in any letter case, is taken.
      List<StepState> states = this.getExecutionContext().getCurrentState().getParent().getChildren();
      for ( StepState ste : states )
      {
        // Look for the clone step among the sibling steps
        if ( ste.getStep().getName().equalsIgnoreCase("TP_CLONE") || ste.getStep().getName().equalsIgnoreCase("SMF_CLONE_TARGET") )
        {
          cloneDpExecutionData = this.getExecData().getInnerExecutionData(ste);
          break;
        }
      }

      // A cluster database always runs the deeper search, even when a sibling clone step was
      // found; the sibling result stays only if the deeper search finds nothing.
      if ( cloneDpExecutionData == null || "dbTypeRAC".equalsIgnoreCase(this.dbTargetType)  )
      {
        // Search the clone step under DB_SNAP_THIN_PROV_STORAGE_CLONE further up the step tree
        states = this.getExecutionContext().getCurrentState().getParent().getParent().getParent().getChildren();
        // The scan covers the children of the great-grandparent state, each of their children
        // named DB_SNAP_THIN_PROV_STORAGE_CLONE, and that step's own children.
        for ( StepState ste : states )
        {
          this.writeDebugMsgToJobLog("\n State name : "+ste.getStep().getName()+"\n");
          List<StepState> childStates = ste.getChildren();
          for ( StepState stt1 : childStates )
          {
            this.writeDebugMsgToJobLog("\n\t\t State name : "+stt1.getStep().getName()+"\n");
            if ( stt1.getStep().getName().equalsIgnoreCase("DB_SNAP_THIN_PROV_STORAGE_CLONE") )
            {
              List<StepState> childStates1  = stt1.getChildren();
              for ( StepState stt2 : childStates1 )
              {

                this.writeDebugMsgToJobLog("\n\t\t\t State name : "+stt2.getStep().getName()+"\n");
                final String stepName = stt2.getStep().getName();
                this.writeDebugMsgToJobLog("\n\t\t\t Step name : "+stepName+"\n");
                if ( stepName.equalsIgnoreCase("TP_CLONE") )
                {
                  this.writeDebugMsgToJobLog("step name is TP_CLONE");
                  cloneDpExecutionData = this.getExecData().getInnerExecutionData(stt2);
                  // The break leaves only the innermost loop, so the outer loops keep scanning and
                  // a later matching clone step replaces an earlier one.
                  break;
                }
                else if( stepName.equalsIgnoreCase("SMF_CLONE_TARGET") )
                {
                  this.writeDebugMsgToJobLog("step name is SMF_CLONE_TARGET");
                  cloneDpExecutionData = this.getExecData().getInnerExecutionData(stt2);
                  break;
                }
              }
            }
          }
        }
      }
      if (null != cloneDpExecutionData )
      {
        try
        {
          this.writeDebugMsgToJobLog("\n\tUpdating the target guid in storage management framework tables\n");
          // The type check happens only once a clone step is found. For example, dbTypeRAC with
          // COMMON_GLOBAL_DB_NAME "orcl" becomes name "orcl" with type rac_database, while
          // dbTypeSI keeps the argument name.
          if ( "dbTypeSI".equalsIgnoreCase(this.dbTargetType) )
          {
            this.dbTargetType = "oracle_database";
          }
          else if ( "dbTypeRAC".equalsIgnoreCase(this.dbTargetType) )
          {
            this.dbTargetType = "rac_database";
            // for RAC, the global database name is used as the target name
            this.dbTargetName = this.getVariableValueAsString("COMMON_GLOBAL_DB_NAME");
          }
          else
          {
            throw new ProcedureException("Invalid database target type provided. It should be dbTypeRAC or dbTypeSI");
          }

          this.writeDebugMsgToJobLog("\n\nThe target name to search is "+this.dbTargetName+"\n");
          this.writeDebugMsgToJobLog("\n\tThe target type has been modified to "+this.dbTargetType+"\n");
          this.writeDebugMsgToJobLog("\n\tTrying to trigger the collections for the target before trying to update the target guid\n");
          // Any exception from scheduling is only logged, and the guid update still proceeds.
          try
          {
            this.scheduleCollections(dbTargetName, dbTargetType);
          }
          catch ( Exception e )
          {
            this.writeDebugMsgToJobLog("\n*****Encountered exception during collection scheudle "+e.getMessage()+"*****\n");
          }
            // Passes the clone step's execution data, the step's repository connection, and the
            // mapped name and type.
            DbThinProvAdapter.getInstance().updateTargetToStorage(cloneDpExecutionData, getConn(), this.dbTargetName,this.dbTargetType);
          this.writeDebugMsgToJobLog("\n\tSuccessfully updated the target guid\n");
        }
        catch (ProvAppMetadataNotFoundException e)
        {
          throw new ProcedureException(e.getMessage());
        } 
         catch (ProvAppIllegalDataFormatException e)
        {
          throw new ProcedureException(e.getMessage());
        }
      }
      else
      {
        throw new ProcedureException("No inner execution data found");
      }
    }
    catch (InvalidEntityException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch(SQLException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch(ProvAppMissingDataException e)
    {
      throw new ProcedureException(e.getMessage());
    }

    this.writeDebugMsgToJobLog("\nUpdated the target guid to storage\n");

    return null;
  }

  /**
   * Reads the first argument as the target type and the second as the target name. The type must
   * be non-empty, and the name may be empty except for dbTypeRAC. A null or empty argument list
   * fails the step. The type is not checked against dbTypeSI or dbTypeRAC here.
   */
  private void readAllParams() throws ProcedureException
  {
    if ( getArguments() != null && getArguments().length>0 )
    {
      int i = 0;
      this.writeDebugMsgToJobLog("\n\n*** Reading Parameters ***\n");
      dbTargetType = (String) getArguments()[i++];
      this.writeDebugMsgToJobLog("\nTarget Type :" + this.dbTargetType +"\n");
      if ( DbProvCommonUtil.isNullOrEmpty(this.dbTargetType)  )
      {
        this.writeErrMsgToJobLog("\nConfigureTarget : Database Target Type can not be null or empty");
        throw new ProcedureException("\nConfigureTarget : Database Target Type can not be null or empty. It should be dbTypeRAC or dbTypeSI");
      }

      dbTargetName = (String) getArguments()[i++];
      this.writeDebugMsgToJobLog("\nDatabase Target Name :" + this.dbTargetName +"\n");
      // A single-instance type passes this check even with an empty name.
      if ( DbProvCommonUtil.isNullOrEmpty(this.dbTargetName)  && this.dbTargetType.equalsIgnoreCase("dbTypeRAC") )
      {
        this.writeErrMsgToJobLog("\nConfigureTarget : Database Target name for RAC  can not be null or empty");
        throw new ProcedureException("\nConfigureTarget : Database Target name for RAC can not be null or empty");
      }
    }
    else
    {
      this.writeErrMsgToJobLog("\nConfigureTarget : Argument list can not be null");
      throw new ProcedureException("\nConfigureTarget : Argument list can not be null");
    }
  }

/**
 * Asks the agent monitoring the target to run its configuration collection now. The agent URL
 * comes from TargetManager. When the URL is empty, or no client is returned, nothing runs.
 * rac_database uses rac_database_config and every other type uses oracle_dbconfig. Each returned
 * status is logged with its collection, target and exception. A failure of the call itself
 * propagates to execute, which logs it.
 */
private void scheduleCollections(final String gdbName, final String tType) throws Exception
{
   this.writeDebugMsgToJobLog("\n------------------------\n");
   this.writeDebugMsgToJobLog("\nTriggering the collection for the target "+gdbName+" of type "+tType+"\n");
   this.writeDebugMsgToJobLog("\n------------------------\n");

   String emdURL = TargetManager.getInstance().getAgentEmdUrl(gdbName, tType, this.getConn());

   final String collectionName = tType.equalsIgnoreCase("rac_database") ? "rac_database_config" : "oracle_dbconfig";
   this.writeDebugMsgToJobLog("\n\tThe Agent URL  that will be used is "+emdURL);
   if ( ! DbProvCommonUtil.isNullOrEmpty(emdURL) )
   {
     TMClient tmClient = TMClientFactory.getTMClient(emdURL);
     // Identifier generated from type and name; it names the target in the collection id.
     TargetID tid = TargetID.generateID(tType, gdbName);
     this.writeDebugMsgToJobLog("\n\tTarget GUID : "+tid);
     if ( null != tmClient )
     {
       final List<CollectionID> collection = new ArrayList<CollectionID>();
       final CollectionID dbCID = new CollectionID(tid, collectionName);
       this.writeDebugMsgToJobLog("\n\tCollection name  set : "+dbCID.getCollectionName());
       collection.add(dbCID);
       final List<TMMetricInput> metrics = new ArrayList<TMMetricInput>();
       // A single default metric input accompanies the one requested collection.
       metrics.add(new TMMetricInput());
       Collection<TMCollectionStatus> status = tmClient.runCollections(collection,metrics);
       this.writeDebugMsgToJobLog("\nScheduled the collection for the target \n");
       if ( null != status && ! status.isEmpty())
       {
         Iterator<TMCollectionStatus> itr = status.iterator();
         while ( itr.hasNext() )
         {
           TMCollectionStatus collectionStat = itr.next();
           this.writeDebugMsgToJobLog("\n Collection details : "+
                                       "\n\tCollection name:"+collectionStat.getId().getCollectionName()+
                                       "\n\tCollection target name:"+collectionStat.getId().getTargetName() +
                                       "\n\tCollection target type:"+collectionStat.getId().getTargetType() +
                                       "\n\tException if any:"+collectionStat.getException()+"\n");
         }
       }

     }
   }
 }

}

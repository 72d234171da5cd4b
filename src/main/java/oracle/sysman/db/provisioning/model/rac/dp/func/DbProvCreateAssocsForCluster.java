/*
 * Links a set of hosts to one cluster target by saving four association records for each host.
 * execute reads the optional cluster and target-list arguments into fields. It then calls
 * createClusterAssocs, which resolves the host list and the cluster name and calls
 * createAssociation once per host and association type. Each save stands alone, so a run can leave
 * some associations saved while others failed and were only logged.
 */
package oracle.sysman.db.provisioning.model.rac.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Procedure step that links every host in a target list to a named cluster with four association
 * types.
 */
public class DbProvCreateAssocsForCluster extends DbProvCommonComputeStep {
  private static final Logger s_logger = Logger.getLogger(DbProvCreateAssocsForCluster.class);
  
  /**
   * Each constant's name, returned by toString, is the association type string that gets saved, so
   * renaming a constant changes what is stored.
   */
  public enum AssocTypes {
    cluster_member,
    cluster_contains,
    internal_contains,
    cluster_instance;
  }
  
  /**
   * Target type strings used to build the host and cluster entities passed to the association
   * manager.
   */
  private final String host = "host";
  private final String cluster = "cluster";
  /**
   * Only execute sets these, and only when enough arguments are given. On a reused instance,
   * values from an earlier run therefore survive a later run that has no arguments.
   */
  private String clusterName = null;
  private String targetListName = null;

  public Object execute() throws ProcedureException{

    writeDebugMsgToJobLog("\n======================================================\n");
    writeDebugMsgToJobLog("\t\t\tCreating Cluster Target Associations");
    writeDebugMsgToJobLog("\n======================================================\n");
    
    // Arguments are read only when at least two are given; otherwise both fields stay null and
    // defaults apply.
    if(getArguments() != null && getArguments().length >= 2){
      // A non-String argument fails this cast with ClassCastException, which leaves execute before
      // any association is attempted.
      clusterName = (String)getArguments()[0];
      targetListName = (String)getArguments()[1];
    }

    writeDebugMsgToJobLog("\nCreating association for cluster : "+clusterName+"\n");
    
    // Returns normally even when no host was found or single saves failed, so the success message
    // below is written in those cases as well.
    createClusterAssocs();

    writeDebugMsgToJobLog("\nCluster target associations created successfully.\n");

    return null;
  }

  @SuppressWarnings("unchecked")
  private void createClusterAssocs() throws ProcedureException{
    try{
      List<ManageableEntity> hostList = new ArrayList<ManageableEntity>();
  
      // Fetch list of hosts on which cluster is to be created i.e. getTargetList
      TargetList tl = null;
      // Without a list name argument, the list giHostsForInstall is used.
      if(targetListName == null){
        writeDebugMsgToJobLog("\nFetching target list for cluster : "+clusterName+"\n");
        tl = getTargetList("giHostsForInstall");
      }
      else
        tl = getTargetList(targetListName);
  
      // With no hosts the loop below does nothing, so no association is made.
      if (tl == null || (tl!=null && (tl.getValues()==null || tl.getValues().size()==0)) ){
        writeDebugMsgToJobLog("\nNo targets found for GI. Discovery step will be skipped.\n");
      }
      else {
        List<Target> tgts = tl.getValues();
        
        for(Target target: tgts){
          // The entity type is always "host", whatever type the list entry itself carries.
          hostList.add(new ManageableEntity(host, target.getName()));
          writeDebugMsgToJobLog("The referenence host for creating association with cluster is: "+target.getName()+"\n");
        }
      }
  
      String custClusterName = null;
      // A cluster name argument takes precedence over the CLUSTER_NAME variable.
      if(clusterName == null)
        custClusterName = getVariableValueAsString("CLUSTER_NAME");
      else
        custClusterName = clusterName;
      
      ManageableEntity tgtDestInstance = new ManageableEntity(cluster, custClusterName);
      
      // Create association between the hosts and the cluster
      for(ManageableEntity targetEntity : hostList) {
        // getConn() is called again for every save rather than once for the whole loop.
        createAssociation(getConn(), targetEntity,tgtDestInstance, AssocTypes.cluster_member);
        createAssociation(getConn(), tgtDestInstance, targetEntity, AssocTypes.cluster_contains);
        createAssociation(getConn(), tgtDestInstance, targetEntity, AssocTypes.internal_contains);
        createAssociation(getConn(), targetEntity, tgtDestInstance, AssocTypes.cluster_instance);
      }
    }
    catch(ProcedureException pe){
      s_logger.severe( "Unable to create cluster associations with hosts "+pe, new Object[0]  );
      throw pe;
    }
    catch(RuntimeException re){
      s_logger.severe( "Unable to create cluster associations with hosts "+re, new Object[0]  );
      throw re;
    }
    catch(Exception e){
      s_logger.severe( "Unable to create cluster associations with hosts "+e, new Object[0]  );
    }
  }

  public void createAssociation(Connection conn, ManageableEntity sourceTgtInstance,
      ManageableEntity destTgtInstance, AssocTypes assocType)
      throws ProcedureException {

    // Each association is saved on its own; a failure is logged and the remaining associations are
    // still attempted.
    try {
      AssocInstance assoc = new AssocInstance();
      assoc.setAssocType(assocType.toString());
      assoc.setSource(sourceTgtInstance);
      assoc.setDestination(destTgtInstance);

      AssociationManager.instance().saveAssocInstance(conn, assoc, true);
      // Runs only after the save returns, so the job log lists only associations that were saved.
      writeDebugMsgToJobLog("Creating assoc type "+assocType.toString()+" between : "+sourceTgtInstance.getName()+" --> "+destTgtInstance.getName()+"\n");
    } catch (AssociationException ae) {
      s_logger.severe("Unable to associate cloned from instance "
          + sourceTgtInstance.getName() + " (" + sourceTgtInstance.getType() + ")" + " with target " 
          + destTgtInstance.getName() + " (" + destTgtInstance.getType() + ") " +  ae.getMessage(), new Object[0]);
      
    } catch (SQLException sqle) {
      s_logger.severe("Unable to associate cloned from instance "
          + sourceTgtInstance.getName() + " (" + sourceTgtInstance.getType() + ")" + " with target " 
          + destTgtInstance.getName() + " (" + destTgtInstance.getType() + ") " +  sqle.getMessage(), new Object[0]);
    }catch (Exception sqle) {
      s_logger.severe("Unable to associate cloned from instance "
          + sourceTgtInstance.getName() + " (" + sourceTgtInstance.getType() + ")" + " with target " 
          + destTgtInstance.getName() + " (" + destTgtInstance.getType() + ") " +  sqle.getMessage(), new Object[0]);
    }
  }
}

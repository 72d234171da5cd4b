/*
 * Job step that discovers a cluster from the first host in the giFirstHostName target list. It
 * reads the optional ASM_SYS_PASSWORD variable and passes the host, the password and the execution
 * context's output writer to DiscoverAndPromoteCluster. It then logs each saved entity once. When
 * no host is found, the step logs a skip message and returns without discovery, yet execute still
 * writes its success line. SQL, IO and discovery exceptions are logged and handed to
 * writeToErrLogAndThrowException.
 */
package oracle.sysman.db.provisioning.model.rac.dp.func;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.conf.SaveListObject;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.rac.DiscoverAndPromoteCluster;
import oracle.sysman.emInternalSDK.db.discovery.DiscoveryOperationException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvAddCluster extends DbProvCommonComputeStep {
  private static final Logger s_logger = Logger.getLogger(DbProvAddCluster.class);

  public Object execute() throws ProcedureException{

    writeDebugMsgToJobLog("\n======================================================\n");
    writeDebugMsgToJobLog("\t\t\tCluster Target Discovery");
    writeDebugMsgToJobLog("\n======================================================\n");

    addClusterTarget();

    writeDebugMsgToJobLog("\nCluster target discovered successfully.\n");

    return null;
  }

  /*
   * Discover and promote the cluster target using the reference host provided in the procedure.
   */
  private void addClusterTarget() throws ProcedureException{

    // reference host used for discovery
    String hostName = getGIHost();
    // A missing host ends the step quietly, because getGIHost has already logged why.
    if(DbProvCommonUtil.isNullOrEmpty(hostName))
      return;

    //ASM password is used only if it has been provided in the procedure via the ASM_SYS_PASSWORD variable
    String asmpsasword =getVariableValueAsString("ASM_SYS_PASSWORD");
    // An empty password is only reported here. It is still passed on, and
    // DiscoverAndPromoteCluster then leaves out the ASM entries.
    if (DbProvCommonUtil.isNullOrEmpty(asmpsasword)){
      writeDebugMsgToJobLog("ASM Configuration not selected.");
    }

    try{ 

      // The same connection from getConn is used both to get the output writer and to run
      // discovery.
      DiscoverAndPromoteCluster dpc = new DiscoverAndPromoteCluster(hostName,asmpsasword,getExecutionContext().getOutputWriter(getConn())); 

      SaveListObject slo = dpc.discoverAndPromote(getConn());

      ArrayList<ManageableEntity> mes = slo.getSavedTargets(); 
      Set<String> addedTargetSet = new HashSet<String> ();
      // Saved targets can repeat, so the key built from discovered name and type lets each pair be
      // logged only once. For example, two entities named crs1 of type cluster both give
      // crs1_cluster, and only the first is written.
      if(mes!=null){
        for(ManageableEntity me: mes){
          String key = getKey(me);
          if(addedTargetSet.add(key))
            writeDebugMsgToJobLog("Added entity :"+me.getDiscoveredName()+" entity type: "+me.getType()+"\n");
        }
      }

    }
    catch (SQLException e){
      s_logger.severe( "Unable to discover the cluster target. " + e.getMessage() , e );
      writeToErrLogAndThrowException("Unable to discover the cluster target. "+e.getMessage());
    }

    catch (IOException e){
      s_logger.severe( "Unable to write the data to repository. " + e.getMessage() , e );
      writeToErrLogAndThrowException("Unable to write the data to repository. "+e.getMessage());
    }
    catch (DiscoveryOperationException e){
      s_logger.severe( "Unable to discover the cluster target. " + e.getMessage() , e );
      writeToErrLogAndThrowException("Unable to discover the cluster target. "+e.getMessage());
    }
  }

  private String getKey(ManageableEntity me){
    return me.getDiscoveredName()+"_"+me.getType();
  }

  @SuppressWarnings("unchecked")
  private String getGIHost(){
    String refGIHost = null;
    TargetList tl = getTargetList("giFirstHostName");
    // Treats a missing list, a null value list and an empty one alike as having no host.
    if (tl == null || (tl!=null && (tl.getValues()==null || tl.getValues().size()==0)) ){
      writeDebugMsgToJobLog("\nNo targets found for GI. Discovery step will be skipped.\n");
      return refGIHost;
    }
    List<Target> tgts = tl.getValues();
    // Only the first target's name is used as the reference host, and any others in the list are
    // ignored.
    refGIHost = ((Target)tgts.get(0)).getName();
    writeDebugMsgToJobLog("The reference host that will be used for discovery is: "+refGIHost+"\n");
    return refGIHost;
  }
}

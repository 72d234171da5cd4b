/*
 * Checks whether the database can be placed on cluster server pools. When the context lists server
 * pools, each pool is checked either for creation or as an existing pool. Otherwise the context's
 * nodes are mapped to servers, and each reported effect of creating a pool named after the
 * database's unique name becomes a warning. SUCCESS with VALIDATION_OF_SP_SUCCEEDED is added only
 * when no other message was recorded.
 */
package oracle.sysman.assistants.common.validation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.cluster.server.Server;
import oracle.cluster.server.ServerGroup;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;
import oracle.sysman.assistants.rconfig.engine.Node;
import oracle.sysman.assistants.rconfig.engine.ServerPool;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
* ServerpoolCheck: This class represents Serverpool  validation task class.
* If the validation fails, warning message is generated.
 */

public class ServerpoolCheck extends ValidationTask
{
  /**
   * This shared handle is used by validate and validateCreateServerpool, while
   * validateExistingServerpool fetches its own.
   */
  private HAUtils haUtils = HAUtils.getInstance();
  /**
   * Consructor
   */
  public ServerpoolCheck()
  {
  }


  /** Checks if the specified serverpool exists or serverpools can be created with the specified names
   *
   * @param context context
   * @return result

   */
  public ValidationResultSet validate(ConfigContext context)
  {
    ValidationResultSet rs = new ValidationResultSet(this);
    DatabaseInfo dbInfo = context.getSourceDbInfo();
    String dbUniqueName = dbInfo.getDbUniqueName();
    ArrayList spList = context.getServerpoolList();
    ArrayList nodeList = context.getNodeList();
    // A non-empty pool list selects the policy-managed path, whose result set replaces the one
    // created above.
    if (spList != null && spList.size() != 0) //policy managed SP
    {
     rs = validatepolicyManagedSP(context);
  
    }
    else
    {
      //Admin Managed SP
      String[] nodeArray = new String[nodeList.size()];
      // Node objects are reduced to short host names, in list order, before the server lookup.
      Iterator nodeIt = nodeList.iterator();
      int nodeCount = 0;
      while (nodeIt.hasNext()) {
        nodeArray[nodeCount] = ((Node) nodeIt.next()).getNonQualifiedName();
        nodeCount++;
      }
      Server[] servers = null;
      List servernodes = new ArrayList();
      try {
        servers = haUtils.getServerArray(nodeArray);
      } catch (Exception e) {
        Trace.out(e.getMessage());
        String[] args = new String[2];
        args[0] = dbUniqueName;
        args[1] = e.getMessage();
        // A lookup failure returns at once with an Error message and no status change.
        rs.addValidationMsg("Error", "VALIDATION_OF_SP_FAILED", args);
        return rs;
      }
      Trace.out("Calling evaluateServerPoolCreation");
      // This passes cardinality 0 and the looked-up servers. Each returned string becomes a
      // separate CREATION_OF_SP_WILL_AFFECT warning carrying the unique name.
      String[] affectedMessages = haUtils.evaluateServerPoolCreation(dbUniqueName, 0, servers);
      for (String nodeItem : affectedMessages) {
        String[] args = new String[2];
        args[0] = dbUniqueName;
        args[1] = nodeItem;
        rs.setStatus("FAILED_WARNING");
        rs.addValidationMsg("Warning", "CREATION_OF_SP_WILL_AFFECT", args);
      }
  
  
    }
    // Success is inferred from an empty message list, because the helpers add messages only when a
    // check fails.
    if(rs.getValidationMsgs() == null || rs.getValidationMsgs().size() == 0) //No ValidationMsgs
    {
      rs.setStatus("SUCCESS");
      rs.addValidationMsg("Info", "VALIDATION_OF_SP_SUCCEEDED");
    }
    return rs;
  }


  /** Check if existing policy manager serverpool passes all validation task, 
   * print out error message if not. populated only when Policy management ServerPool
   *
   * @param sp  serverpool
   * @param rs ValidationResultSet
   * @return true if the validation passed

   */
   private boolean validateExistingServerpool(ServerPool sp, ValidationResultSet rs)
   {
     int iRequiredServer = 0;
     HAUtils haUtils = HAUtils.getInstance();
     String spName = sp.getName();
     try{
     ServerGroup selectedSG = haUtils.getServerGroup(spName);
     List<Server> assignedNode = selectedSG.servers();
     // A pool with no assigned servers needs one server from the Free pool, so only in that case
     // can the check below fail. For example, 0 assigned and 0 free gives 0 < 1, which is an
     // error.
     if(assignedNode.size() == 0)
       iRequiredServer++;
     Trace.out("gettingFreeNodes ... ");
     ServerGroup freeSP = haUtils.getServerGroup("Free");
     List<Server> frservers = freeSP.servers();
     if(frservers.size() < iRequiredServer)
     {
       rs.setStatus("FAILED_ERROR");
       rs.addValidationMsg("Error", "SERVER_NOT_AVAILABLE_FOR_ALLOCATE", null);
       return false;
     }
     }
     catch(Exception e)
     {
       Trace.out(e.getMessage());
       Trace.out(e);
       String[] args = new String[2];
       args[0] = spName;
       args[1] = e.getMessage();
       rs.setStatus("FAILED_ERROR");
       rs.addValidationMsg("Error", "VALIDATION_OF_SP_FAILED", args);
       return false;
     }

    Trace.out("Validation of serverpool " + spName + "complited without any error");
    return true;
   }

  /**Check if create new policy manager serverpool passes all validation task,
   * print out error message if not. populated only when Policy management ServerPool
   *
   * @param sp  serverpool
   * @param rs ValidationResultSet
   * @return true if the validation passed
   */
  private boolean validateCreateServerpool(ServerPool sp, ValidationResultSet rs)
  {
    int iCardinality = sp.getCardinality();
    String spName = sp.getName();
    try{
    // Creating a pool requires the CRS admin role. Checks stop at the first failure, each one
    // recording a single error.
    boolean isCRSAdmin  = haUtils.hasCRSAdminRole();
    Trace.out("CRSAdmin role : " + isCRSAdmin);
    if(!isCRSAdmin)
    {
      rs.setStatus("FAILED_ERROR");
      rs.addValidationMsg("Error", "CRSADMIN_ROLE_REQ", null);
      return false;
    }
    Trace.out("Checking for Existing Serverpool");
    if(haUtils.isServerGroupExist(spName))
    {
      Trace.out("Serverpool already exists");
      String[] args = new String[1];
      args[0] = spName;
      rs.setStatus("FAILED_ERROR");
      rs.addValidationMsg("Error", "SERVER_POOL_ALREADY_EXIST", args);
      return false;
    }
    Trace.out("evaluating serverpool creation ... ");
    // This passes an empty server array with the requested cardinality. Any returned effect is an
    // error here, unlike the warning on the admin-managed path.
    String[] affectedMessages = haUtils.evaluateServerPoolCreation(spName, iCardinality, new Server[0]);
    Trace.out("affectedMessages.length  " + affectedMessages.length);
    if (affectedMessages.length > 0)
    {
      for (String nodeItem : affectedMessages) {
        String[] args = new String[2];
        args[0] = spName;
        args[1] = nodeItem;
        rs.setStatus("FAILED_ERROR");
        rs.addValidationMsg("Error", "CREATION_OF_SP_WILL_AFFECT", args);
      }
      return false;
    }
    Trace.out("gettingFreeNodes ... ");
    ServerGroup freeSP = haUtils.getServerGroup("Free");
    List<Server> frservers = freeSP.servers();
    // For example, cardinality 3 with two free servers fails, while three or more free servers
    // pass.
    if(frservers.size() < iCardinality)
    {
      rs.setStatus("FAILED_ERROR");
      rs.addValidationMsg("Error", "SERVER_NOT_AVAILABLE_FOR_CREATE", null);
      return false;
    }
    }catch(Exception e){
        Trace.out("Error While validating create server pool - "+e.getMessage());
        String[] args = new String[2];
        args[0] = spName;
        args[1] = e.getMessage();
        rs.setStatus("FAILED_ERROR");
        rs.addValidationMsg("Error", "VALIDATION_OF_SP_FAILED", args);
        return false;
    }
    Trace.out("Validation of serverpool " + spName + "complited without any error");
    return true;
  }

  /**Check the ArrayList for each serverpool to be created/exists
   * @param context Configcontext
   * @return result of the validation
   */
  private ValidationResultSet validatepolicyManagedSP(ConfigContext context)
  {
    ArrayList spList = context.getServerpoolList();
    Iterator it = spList.iterator();
    ValidationResultSet rs = new ValidationResultSet(this);
    while(it.hasNext())
    {
      ServerPool srvPool = (ServerPool)it.next();
      // isNew chooses creation checks or existence checks. Both helpers write into this one result
      // set, so messages from all pools accumulate.
      if(srvPool.isNew())
      {
        validateCreateServerpool(srvPool,rs);
      }
      else
      {
        validateExistingServerpool(srvPool,rs);

      }
    }
    return rs;
  }
  

  /**
   * getTaskDescription
   *
   * @return String
   */
  @Override
  public String getTaskDescription()
  {
    return getMessageBundle().getString("SERVER_POOL_CHECK_SHORT");
  }


}

/*
 * Removes a database service as a cleanup step. It picks the database target that hosts the
 * service, drops the Resource Manager plan directive and consumer group named in the service's
 * repository properties, and deletes the service on the database. It then removes the service
 * target and its properties from the management repository. execute runs these steps in order, and
 * the service instance it stores in m_dbsvcTgtInst is later handed to the srvctl path. Most
 * failures inside a step are logged and swallowed, so the later steps still run.
 */
package oracle.sysman.db.provisioning.model.datapump.cleanup;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class DeleteDatabaseServiceTarget extends AbstractSchemaCleanupComputeStep
{
  /**
   * Runs on the remote database connection, and only when no Grid Infrastructure credential
   * reference is found.
   */
  private static final String deleteServiceCall = "{call DBMS_SERVICE.DELETE_SERVICE(?)}";
  /**
   * Runs on the execution context connection and is bound to the service target's entity GUID, not
   * its name.
   */
  private static final String deleteTgtPropsCall = "{call EMD_DBSERVICE.delete_dbserv_properties(?)}";
  /**
   * Binds the plan name first and the group name second. The pending area is cleared and recreated
   * so that only these two deletions are validated and submitted; validation fails the block
   * before submit if the result is inconsistent.
   */
  private static final String DELETE_RSC_GROUP = 
  " DECLARE   l_planname VARCHAR2(30);   l_groupname VARCHAR2(30);  begin    l_planname := ? ;    l_groupname := ? ;    dbms_resource_manager.clear_pending_area();    dbms_resource_manager.create_pending_area();      DBMS_RESOURCE_MANAGER.DELETE_PLAN_DIRECTIVE( plan => l_planname, group_or_subplan => l_groupname);   DBMS_RESOURCE_MANAGER.DELETE_CONSUMER_GROUP( consumer_group  => l_groupname);    dbms_resource_manager.validate_pending_area();            dbms_resource_manager.submit_pending_area();   end; ";
  
  /**
   * A nonzero count means the service target still has repository properties, which is what makes
   * execute call deleteTarget.
   */
  private final String ENTITY_GUID = "select count(1) from mgmt$target_properties where target_name=? and target_type=?";
  
  /**
   * Guards DBMS_SERVICE.DELETE_SERVICE, so the call is made only for a service the database still
   * lists.
   */
  private static final String CHECK_SERVICE_STATUS = "select count(1)  FROM dba_services where name =?";
  
  /**
   * Counts relies_on_key_component associations whose source is the service target. A nonzero
   * count sends execute to getDbTgtInstance instead of the job's DB_TARGET_NAME and DB_TARGET_TYPE
   * variables.
   */
  private static final String CHECK_ASSOC_EXISTS = "select count(1) from mgmt$target ,  gc_assoc_instances " +
  		"where target_name= ?  and target_type = ? " +
  		"and target_guid=source_me_guid " +
  		"and assoc_type ='relies_on_key_component'";
  
  private static final Logger s_logger = Logger.getLogger(
      DeleteDatabaseServiceTarget.class);
  
  /**
   * Stays null when the lookup in execute throws, and is passed as is to the srvctl delete.
   */
  private TargetInstance m_dbsvcTgtInst = null;
  private String dbTgtName = null;
  private String dbTgtType = null;
  @Override
  public Object execute() throws ProcedureException
  {
    String tgtName = getVariableValueAsString("TARGET_NAME");
    // The target type is fixed to oracle_dbsvc, so isExists always queries with that type.
    ManageableEntity me = new ManageableEntity("oracle_dbsvc", tgtName);
    TargetInstance dbTarget = null;
    
    String targetName = me.getName();
    String targetType = me.getType();
    dbTgtName = getVariableValueAsString("DB_TARGET_NAME");
    dbTgtType = getVariableValueAsString("DB_TARGET_TYPE");
    // We first need to ensure if the service target is a part of EC or it is independent. We will use the query to fetch the association details.
    if(isExists(targetName, targetType, CHECK_ASSOC_EXISTS)){
      dbTarget = getDbTgtInstance(tgtName);
    } else {
      try
      {
        // Independent service: the host database comes from the job variables.
        dbTarget = TargetManager.getInstance().getTargetInstance(dbTgtName, dbTgtType);
      }
      catch (TargetException e)
      {
        // dbTarget remains null here and is still passed to deleteService.
        s_logger.info("Error ocurred while fetching Instance details",new Object[0]);
      }
    }
    try
    {
      m_dbsvcTgtInst = getDbSvcTargetInstance();
    } catch (Exception e)
    {
      s_logger.info("Target Instance does not exist", new Object[0]);
    }
    // Must run before deleteTarget, because it reads the plan and group names from the service's
    // target properties, which deleteTarget removes.
    deleteConsumerGroups(tgtName);
    deleteService(dbTarget, tgtName);
    // Skips the repository deletion when no properties remain for the target.
    if(isExists(targetName, targetType, ENTITY_GUID)){
      deleteTarget(tgtName);
    }
    return null;
  }
  
  /**
   * Resolves the entity GUID, deletes the target's properties through the stored procedure, then
   * deletes the entity itself. SQL or entity errors are logged and the method returns normally, so
   * execute does not fail on them.
   */
  private void deleteTarget(String tgtName) throws ProcedureException{
    ManageableEntity dbME = new ManageableEntity("oracle_dbsvc", tgtName);
    EntityManager em = EntityManager.instance();
    String guid = null;
    CallableStatement cs = null;
    try{
      
      guid = em.getEntityGuid(getExecutionContext().getContextConnection(), dbME);
      writeDebugMsgToJobLog("GUID of the Database Service target is: : " + guid +"\n");
      writeDebugMsgToJobLog("Deleting the properties of Database Service target from EM: " + tgtName+"\n");
      cs = getExecutionContext().getContextConnection().prepareCall(deleteTgtPropsCall);
      cs.setString(1, guid);
      cs.execute();
      writeDebugMsgToJobLog("Database Service target properties deleted successfully from EM.\n");
      // Next task is to delete the database Service from EM itself.
      writeDebugMsgToJobLog("Deleting the Database Service target from EM: " + tgtName+"\n");
      em.deleteEntity(getExecutionContext().getContextConnection(), dbME, false);
      writeDebugMsgToJobLog("Database Service target deleted successfully from EM.\n");
    } catch(SQLException e){
      logError("Error fetching connection. " + e.getMessage()+"\n", e);
      return;
    } catch (EntityException e){
      logError("Error deleting the Database Service Target. " + e.getMessage() + "\n", e);
      return;
    } finally {
      JDBCUtil.close(cs);
    }
  }
  
  /**
   * With a Grid Infrastructure credential the service is removed through srvctl using the database
   * home credential. Otherwise it is removed with DBMS_SERVICE, but only if dba_services lists it.
   * The connection is fetched outside the try, so a ProcedureException from that call propagates
   * to execute.
   */
  private void deleteService(TargetInstance dbTgt, String tgtName) throws ProcedureException{
    writeDebugMsgToJobLog("Deleting the Database Service: " + tgtName + "\n");
    Connection conn = null;
    CallableStatement cs = null;
    conn = getRemoteDatabaseConnection();
    try {
      EMCredentialReference giCred = getGICredReference();
      if (giCred != null) {
          EMCredentialReference dbCred = getDbHomeCredReference();
          executeSrvCtlCommand(tgtName, dbTgt, m_dbsvcTgtInst, SRVCTL_OPERATION_TYPE.DELETE_SERVICE, giCred, dbCred);
      } else {
       if(this.chkServcieStatus(conn, tgtName, CHECK_SERVICE_STATUS)){
        cs = conn.prepareCall(deleteServiceCall);
        cs.setString(1, tgtName);
        cs.execute();
        // The commit is made only on the DBMS_SERVICE path.
        conn.commit();
       }
      }
    }
    catch (SQLException e) {
      logError("Error fetching connection. " + e.getMessage() + "\n", e);
    }
    catch (EMCredentialException e) {
      logError("Unable to delete the service instance. " + e.getMessage() + "\n", e);
    }
    catch (RemoteOperationException e) {
      logError("Unable to delete the service instance. " + e.getMessage() + "\n", e);
    }
    catch (CommException e) {
      logError("Unable to delete the service instance. " + e.getMessage() + "\n", e);
    }
    catch (IOException e) {
      logError("Unable to delete the service instance. " + e.getMessage() + "\n", e);
    }
    catch (TargetException e) {
      logError("Unable to delete the service instance. " + e.getMessage() + "\n", e);
    }
    finally{
      
      JDBCUtil.close(conn, cs);
    }
    writeDebugMsgToJobLog("Database Service target deleted successfully.\n");
  }
  
  /**
   * Scans all property rows and keeps EM_RSC_PLAN_NAME and EM_RSC_GROUP_NAME. If a name appears
   * twice, the last row read wins. Both values must be non-empty for the deletion to run; for
   * example, a plan with no group only logs a message. SQL errors are logged to the server log and
   * the job log, not rethrown.
   */
  private void deleteConsumerGroups(String targetName){
    String dbSvcPropQuery = "select property_name, property_value from dbservice$target_properties " +
    		"where target_name = ? and target_type = 'oracle_dbsvc'";
    PreparedStatement ps = null;
    String planName = null;
    String groupName = null;
    ResultSet rs = null;
    try
    {
      ps = getConn().prepareStatement(dbSvcPropQuery);
      ps.setString(1, targetName);
      rs = ps.executeQuery();
      while(rs.next()){
        String propName = rs.getString("property_name");
        if(propName != null && propName.equals("EM_RSC_PLAN_NAME")){
          planName = rs.getString("property_value");
        } else if(propName != null && propName.equals("EM_RSC_GROUP_NAME")){
          groupName = rs.getString("property_value");
        }
      }
      // The statement is released before the remote deletion starts; the finally block covers the
      // error path.
      JDBCUtil.close(ps, rs);
      writeDebugMsgToJobLog("\n=====================================================\n");
      writeDebugMsgToJobLog("\t\tResource Group Details");
      writeDebugMsgToJobLog("\n=====================================================\n");
      writeDebugMsgToJobLog("\nResource Plan name is: "+planName);
      writeDebugMsgToJobLog("\nResource Group name is: "+groupName);
      if(!DbProvCommonUtil.isNullOrEmpty(planName) && !DbProvCommonUtil.isNullOrEmpty(groupName)){
        deleteGroupDetails(planName, groupName);
      } else {
        writeDebugMsgToJobLog("\nEither plan or group name is empty.");
      }
    }
    catch (SQLException e)
    {
      s_logger.severe("Unable to fetch the target details. " +e.getMessage(), e);
      writeErrMsgToJobLog("\nUnable to fetch the target details. " +e.getMessage());
    } finally {
      JDBCUtil.close(ps, rs);
    }
  }
  
  /**
   * Runs the PL/SQL block on the remote database. A failed connection or SQL error is logged and
   * swallowed, so the service deletion still follows.
   */
  private void deleteGroupDetails(String planName, String groupName){
    Connection conn = null;
    CallableStatement cs = null;
    try
    {
      conn = getRemoteDatabaseConnection();
      writeDebugMsgToJobLog("\nAbout to delete the plan directive and resource group with plan name '"+planName +"' and group name '"+groupName);
      cs = conn.prepareCall(DELETE_RSC_GROUP);
      // Clears any earlier bindings before binding plan and group.
      cs.clearParameters();
      cs.setString(1, planName);
      cs.setString(2, groupName);
      cs.execute();
      writeDebugMsgToJobLog("\nDeleted the resource group and plan directive successfully.");
    }
    catch (ProcedureException e)
    {
      s_logger.severe("\nUnable to fetch the remote database connection." + e.getMessage(),e);
      writeErrMsgToJobLog("\nUnable to fetch the remote database connection." + e.getMessage());
    }
    catch (SQLException e)
    {
      s_logger.severe("\nUnable to delete the consumer group."+e.getMessage(), e);
      writeErrMsgToJobLog("\nUnable to delete the consumer group."+e.getMessage());
    }
    finally{
      JDBCUtil.close(conn, cs);
    }
  }
  
  /**
   * Returns true when the count query's row holds a nonzero value. The query must bind target name
   * first and type second. If several rows came back, the last one would decide. On an
   * SQLException the error is logged and false is returned, which makes execute skip the dependent
   * step.
   */
  private boolean isExists(String targetName, String targetType, String query) throws ProcedureException{
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    boolean returnVal = false;
    try{
    conn = getConn();
    ps = conn.prepareStatement(query);
    ps.clearParameters();
    ps.setString(1, targetName);
    ps.setString(2, targetType);
    rs = ps.executeQuery();
    while(rs.next()){
      int count = rs.getInt(1);
      if(count == 0){
        returnVal = false;
      } else {
        returnVal = true;
      }
    }
    } catch(SQLException e){
      logError("Error in getting connection. " + e.getMessage() + "\n", e);
    } finally {
      JDBCUtil.close(ps, rs);
    }
    return returnVal;
  }

}

/*
 * Removes a pluggable database's target from EM, first dropping the container's resource plan
 * directive for it. execute looks up the oracle_pdb target named by TARGET_NAME; if that lookup
 * throws TargetException, the whole step is skipped with a debug message. Directive removal reads
 * the plan name from DBA_CDB_RSRC_PLAN_DIRECTIVES and runs a PL/SQL block over its own connection.
 * Any failure there is logged and ignored so target deletion still runs. The target is then
 * deleted through EntityManager on the execution context connection.
 */
package oracle.sysman.db.provisioning.model.pdb.func.cleanup;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;

public class DeletePdbTarget extends AbstractPdbCleanupComputeStep {
	
	/**
	 * Resource manager changes are staged in a pending area: the block clears any stale area,
	 * creates a new one, deletes the directive for the plan and PDB bound to the two placeholders,
	 * then validates and submits so the change takes effect.
	 */
	private static final String DELETE_CDB_PLAN =" DECLARE   l_planname VARCHAR2(30);   l_pdb VARCHAR2(30); " +
			 " begin    l_planname := ? ;  " +
			 "  l_pdb := ? ;    dbms_resource_manager.clear_pending_area();  " +
			 "  dbms_resource_manager.create_pending_area();      " +
			 "DBMS_RESOURCE_MANAGER.DELETE_CDB_PLAN_DIRECTIVE( plan => l_planname, pluggable_database => l_pdb); " + 
			 "  dbms_resource_manager.validate_pending_area();            " +
			 "dbms_resource_manager.submit_pending_area();  " +
			 " end; ";
	
	private static final Logger s_logger = Logger.getLogger(DeletePdbTarget.class);
	/**
	 * Main entry point for compute step.
	 */
	@Override
	public Object execute() throws ProcedureException {
		// get the pdb target name
    	String tgtName=getVariableValueAsString("TARGET_NAME");
    	
    	TargetInstance tgtInstance=null;
    	
    	try{
    		writeDebugMsgToJobLog("\nPDB Target Deletion...");
    		//fetch the pdb target
    		tgtInstance = getPdbTgtInstance(tgtName);
    		
    		//delete the resource plan directive of the pdb
    		//get the resource plan name from database
    		
    		try{
    			// A ProcedureException here, including SQL errors from the query or from
    			// deleteCDBPlan that deleteConsumerGroups turns into one, is treated as no
    			// resource plan and does not stop target deletion.
    			deleteConsumerGroups(tgtInstance);
    		}catch(ProcedureException pe){
    			writeDebugMsgToJobLog("Resource plan does not exist");
    		}
    		
    		//delete the target
    		deleteTarget(tgtName);   		
    		
    	}catch(TargetException e){
        	writeDebugMsgToJobLog("\nSkipping PDB target deletion fromm EM since target does not exist in EM");
    	}
		return null;
	}
	
	/**
	 * Delete the pluggable database target from EM.
	 * @param tgtName
	 * @throws ProcedureException
	 */
	private void deleteTarget(String tgtName) throws ProcedureException{

		// get the pdb me object
		ManageableEntity pdbME = new ManageableEntity("oracle_pdb", tgtName);
		EntityManager em = EntityManager.instance();
		
		CallableStatement cs = null;
		try
		{
			// The GUID is fetched only to be written to the job log; deletion itself uses the
			// entity object.
			String guid = em.getEntityGuid(getExecutionContext().getContextConnection(), pdbME);
			
			writeDebugMsgToJobLog("\nGUID of the Pluggable database target is: : "+guid + "\n");
			
			writeDebugMsgToJobLog("Deleting the pluggable database target from EM: "+tgtName+"\n");

			em.deleteEntity(getExecutionContext().getContextConnection(), pdbME, false);
			
			writeDebugMsgToJobLog("Pluggable database target deleted successfully from EM.\n");
			
		}
		catch (SQLException e)
		{
			// SQL or entity failures are turned into a thrown ProcedureException by logError,
			// failing the step.
			s_logger.severe("Error fetching connection. " + e.getMessage() + "\n", e);
			logError("Error fetching connection. " + e.getMessage() + "\n", e);
		}
		catch (EntityException e)
		{
			s_logger.severe("Error deleting the Database Service Target. " + e.getMessage() + "\n", e);
			logError("Error deleting the Database Service Target. " + e.getMessage() + "\n", e);
		}
		finally
		{
			JDBCUtil.close(cs);
		}
		
	}
	
	/**
	 * Delete the resource plan directive associated to the tgtInstance
	 * @param tgtInstance
	 * @throws ProcedureException
	 */
	private void deleteConsumerGroups(TargetInstance tgtInstance) throws ProcedureException{
		
		// fetch plan name
		String pdbPropQuery="select plan from DBA_CDB_RSRC_PLAN_DIRECTIVES where PLUGGABLE_DATABASE = ? ";
		
		PreparedStatement ps=null;
		String planName=null;
		// The PDB name matched against PLUGGABLE_DATABASE comes from the target's Name property,
		// not from the TARGET_NAME variable.
		String pdbName = tgtInstance.getProperty("Name");
		ResultSet rs=null;
		//get the target connection
		Connection conn=null;
		
		try{
			conn = getRemoteDatabaseConnection();
			ps = conn.prepareStatement(pdbPropQuery);
			ps.setString(1, pdbName);
			//fetch the plan details
			rs = ps.executeQuery();
			
			// When several directives name this PDB, the plan from the last row read is kept.
			while(rs.next()){
				planName = rs.getString("plan");
			}
			
			// The statement and result set are released before deleteCDBPlan opens its own
			// connection.
			JDBCUtil.close(ps, rs);
			
			writeDebugMsgToJobLog("\n=====================================================\n");
			writeDebugMsgToJobLog("\t\tPlan Details");
			writeDebugMsgToJobLog("\n=====================================================\n");

			writeDebugMsgToJobLog("\nResource Plan name is: " + planName);
			writeDebugMsgToJobLog("\nPDB name is: " + pdbName);

			// Nothing is deleted when no directive row was found or the Name property is missing.
			if (DbProvCommonUtil.isNullOrEmpty(planName) || DbProvCommonUtil.isNullOrEmpty(pdbName))
				writeDebugMsgToJobLog("\nEither plan or group name is empty.");
			else {
				// delete the cdb plan directive
				deleteCDBPlan(planName, pdbName);
			}
		}catch(SQLException e){
			s_logger.severe("\nUnable to fetch the target details. " + e.getMessage());
			logError("\nUnable to fetch the target details. " + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(ps, rs);
			// A failure while closing the connection is ignored so it cannot mask the outcome
			// above.
			if (conn != null)
			{
				try
				{
					conn.close();
				}
				catch (SQLException ignored)
				{
					// nothing left to do if the close fails
				}
			}
		}
	}
	
	/**
	 * Delete the associated cdb plan
	 * @param planName
	 * @param pdbName
	 * @throws ProcedureException
	 */
	private void deleteCDBPlan(String planName, String pdbName) throws ProcedureException, SQLException
	{
		Connection conn = null;
		CallableStatement cs=null;
		try
		{
			// A second connection from DB_CONNECT_STRING is opened for the PL/SQL call and closed
			// with the statement in the finally block.
			conn = getRemoteDatabaseConnection();
			
			writeDebugMsgToJobLog("\nAbout to delete the cdb plan directive and resource group with plan name '"+planName+"' and pdb name '"+pdbName);
			
			cs = conn.prepareCall(DELETE_CDB_PLAN);
			cs.clearParameters();
			cs.setString(1, planName);
			cs.setString(2, pdbName);
			
			// SQL errors are not caught here; they propagate to deleteConsumerGroups, which
			// reports them through logError.
			cs.execute();
			
			writeDebugMsgToJobLog("\nDeleted the resource group and plan directive successfully.");

		}
		finally {
			JDBCUtil.close(conn, cs);
		}
	}
}

/*
 * Runs a job step that asks the agent monitoring a database target to collect that target's
 * configuration now. The database name and type come from the job's variables. For a
 * single-instance database one collection is run; any other type runs the cluster-level
 * collection, then one per instance listed in the repository. execute must store the context and
 * repository connection in fields before scheduleDBCollections runs, because that method reads
 * both. Failures inside the step are written to the job log rather than thrown.
 */
package oracle.sysman.emo.util;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

public class ScheduleTargetCollections extends  DBConfigDpFunction 
{

	/**
	 * Set by execute and read by scheduleDBCollections for its job log output.
	 */
	ExecutionContext ctx = null;
	/**
	 * Repository connection used for the agent URL lookup and the instance list.
	 */
	private Connection conn = null;
	private static Logger mLogger = Logger.getLogger(ScheduleTargetCollections.class);
	
	
	public Object execute(ExecutionContext ctx, Object[] params)
			throws ProcedureException 

	{
		ctx.getExecutionData();
		this.ctx = ctx;
		try 
		{
			// A failed lookup is logged and the step ends, since the later repository calls need
			// the connection.
			conn = ctx.getConnection();
		} catch (SQLException e) {
			String errMsg = "Error getting repository connection: " + e.getLocalizedMessage();
			mLogger.severe(errMsg, new Object[0]);
			writeErrMsgToJobLog(ctx, errMsg);
			return null;
		}
		
		try
		{
			// A missing variable that yields null makes the equals call below throw; the outer
			// catch then logs it to the job log.
			String dbType = getVariableValueAsString(ctx, "DATABASE_TYPE");
			String dbTgtName = getVariableValueAsString(ctx, "COMMON_GLOBAL_DB_NAME");
			
			// Only the exact value "dbTypeSI" takes the single-instance path; every other value is
			// handled as a cluster database.
			if(dbType.equals("dbTypeSI"))
			{
				scheduleDBCollections(dbTgtName, "oracle_database");
			}else
			{
				scheduleDBCollections(dbTgtName, "rac_database");
				TargetManager.getInstance(); 
				List<String> srcClusterInstance = null;
				// This inner try keeps an instance failure from reaching the outer handler. The
				// cluster collection scheduled just above still stands. Because the loop sits
				// inside the try, an exception for one instance skips the instances after it.
				try
				{
				srcClusterInstance = getRACInstanceList(conn, dbTgtName);
					
				for (String me : srcClusterInstance) {
					
					scheduleDBCollections(me, "oracle_database");
				}
				
				}catch(Exception e)
				{
					String errMsg = "Error getting list of rac instance: " + e.getLocalizedMessage();
					mLogger.severe(errMsg, new Object[0]);
					writeErrMsgToJobLog(ctx, errMsg);
				}
			}
			
			
		}catch(Exception e)
		{
			writeErrMsgToJobLog(ctx, "\n Exception occurred while running collections . "+ e.getMessage());
		}
		
		
		return null;
	}

	/**
	 * Each call runs one collection for one target, resolving its agent through the repository and
	 * logging every returned status to the job log.
	 */
	private void scheduleDBCollections(String gdbName, String tType) throws Exception
	{
		writeDebugMsgToJobLog(ctx, "\n------------------------\n");
		writeDebugMsgToJobLog(ctx, "\nTriggering the collection for the target "+gdbName+ " of type "+tType + "\n");
		writeDebugMsgToJobLog(ctx, "\n------------------------\n");

		// A null URL means no agent could be resolved; the method then only logs the null URL and
		// schedules nothing.
		String emdURL = TargetManager.getInstance().getAgentEmdUrl(gdbName, tType, conn);
		// The comparison ignores case, so "RAC_DATABASE" also maps to "rac_database_config"; any
		// other type, such as "oracle_database", gets "oracle_dbconfig".
		String collectionName = (tType.equalsIgnoreCase("rac_database")) ? "rac_database_config" :"oracle_dbconfig";
					
		writeDebugMsgToJobLog(ctx, "\n\tThe Agent URL  that will be used is "+ emdURL);

		if (emdURL !=null) 
		{
			TMClient tmClient = TMClientFactory.getTMClient(emdURL);
			TargetID tid = TargetID.generateID(tType, gdbName); 
			writeDebugMsgToJobLog(ctx, "\n\tTarget GUID : "+ tid);
			if(null != tmClient) 
			{ 
				Collection<TMCollectionStatus> status = null;
				List<CollectionID> collection = new ArrayList<>();
				CollectionID dbCID = new CollectionID(tid, collectionName);
				writeDebugMsgToJobLog(ctx, "\n\tCollection name  set : "+ dbCID.getCollectionName());
				collection.add(dbCID);
				
				// A single default TMMetricInput is passed next to the single collection ID.
				List<TMMetricInput> metrics = new ArrayList<>(); 
				metrics.add(new TMMetricInput());
				
				status = tmClient.runCollections(collection, metrics); 
				writeDebugMsgToJobLog(ctx, "\nScheduled the collection for the target \n");
				// Each returned status is written with its collection, target and any exception,
				// so per-collection failures show in the job log without failing the step.
				if (null != status && !status.isEmpty())
				{
					Iterator<TMCollectionStatus> itr = status.iterator(); 
					while (itr.hasNext()) 
					{ 
						TMCollectionStatus collectionStat = itr.next();
						writeDebugMsgToJobLog(ctx, "\n Collection details : "
														+"\n\tCollection name:"+collectionStat.getId().getCollectionName()
														+"\n\tCollection target name:"+collectionStat.getId().getTargetName()
														+"\n\tCollection target type:"+collectionStat.getId().getTargetType()
														+"\n\tException if any:"+collectionStat.getException() +"\n");
					} 
				}
			}
			}
	}
	

	/**
	 * Builds the instance names for a cluster database from the repository map, whose keys are
	 * SIDs and whose values are the instance names collected here. The result follows Hashtable
	 * enumeration, which has no defined order.
	 */
	public static List<String> getRACInstanceList(Connection reposConn, String racTargetName) throws TargetException
	{
		List<String> instanceList = new ArrayList();
		
				Hashtable instancesTable = RacDatabaseUtil.getInstNamesMap(reposConn,racTargetName, "rac_database");
				for (Enumeration keys = instancesTable.keys(); keys.hasMoreElements();) 
				{
					String sid = (String) keys.nextElement();
					String inst = (String) instancesTable.get(sid);
					instanceList.add(inst);
				}

		return instanceList;
	}

	
}

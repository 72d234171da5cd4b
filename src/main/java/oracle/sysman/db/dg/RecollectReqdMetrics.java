/*
 * Asks the Management Agent of a primary database and of each of its standbys to rerun the ha_lad
 * and ha_rman_config collections right away. executeComputeStep sets the repository connection and
 * message bundle, reads the targets, then calls collectMetrics once per target. Both fields must
 * be set before collectMetrics, because getTMClient uses them. Failures are logged and never
 * rethrown, and the step returns null whether or not collection succeeded.
 */
package oracle.sysman.db.dg;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.rsc.DGMsg;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;

public class RecollectReqdMetrics extends HADGAbstractComputeStep 
{
	private Target prmryTarget;
	private TargetList stbyTgtList;
	private OracleConnection repConn = null;
	public ResourceBundle m_DGBundle = null;

	public Object executeComputeStep()
			throws oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException 
	{
		try 
		{
			EMExecutionContext ec = EMExecutionContext.getExecutionContext();
			// Kept in a field so that collectMetrics can look up each target's agent client.
			repConn = (OracleConnection) ec.getConnection();
		
			m_DGBundle = ResourceBundle.getBundle(DGMsg.class.getName(), Locale.getDefault());

			// Bad arguments raise ProcedureException here, which the catch below only logs.
			readParameters();

			// Collect the metrics of the primary and of each standby
			collectMetrics(prmryTarget.getName(), prmryTarget.getType());
			// Each standby is handled on its own, and a target without a client is skipped without
			// stopping the loop.
			for (Target stbyTarget : stbyTgtList.getValues())
				collectMetrics(stbyTarget.getName(), stbyTarget.getType());

		} 
		catch (Exception e) 
		{
			// Every exception, including argument errors, is logged and swallowed, so the step
			// itself does not fail.
			StandbyUtil.logger.error(
					"RecollectRequiredMetrics:executeComputeStep() ", e);
		}
		return null;
	}

	// We expect two target lists: the primary database
	// followed by the standby databases.
	protected void readParameters() throws ProcedureException 
	{
		checkNullArguments();
		Object[] args = getArguments();

		// targets object
		if (!(args.length >= 2)) 
			throwInsufficientArgs();
		else if (!(args[0] instanceof TargetList)
				|| !(args[1] instanceof TargetList)) 
			throwInsufficientArgs();

		// Only the first target of the first list is treated as the primary.
		prmryTarget = (Target) ((TargetList) args[0]).getValues().get(0);
		stbyTgtList = (TargetList) args[1];
	}
	
	/** Runs the ha_lad and ha_rman_config collections on the
	 *  Management Agent of the target given by dbName and dbTargetType
	 */
	private void collectMetrics(String dbName, String dbTargetType)
	{
		Vector<MetricQuery> metricQueryList = new Vector<MetricQuery>();
		MetricQuery metQuery = null;
		
		metQuery = new MetricQuery(dbTargetType, dbName, "ha_lad");
		metricQueryList.add(metQuery);
		metQuery = new MetricQuery(dbTargetType, dbName, "ha_rman_config");
		metricQueryList.add(metQuery);
		
		List<CollectionID> collectionIds = new ArrayList<CollectionID>();
		List<TMMetricInput> inputs = new ArrayList<TMMetricInput>();
		TMClient     tmClient   = null;
		
		for (Object obj: metricQueryList)
		{
			MetricQuery metricQuery = (MetricQuery) obj;
			// Each query adds a collection ID (target ID plus metric name) and an input at the
			// same position, so collectionIds and inputs stay parallel for runCollections.
			collectionIds.add(new CollectionID(TargetID.generateID(
				metricQuery.getTargetType(), metricQuery.getTargetName()),
				metricQuery.getMetricName()));
			inputs.add(metricQuery.toTMMetricInput());
		}
		try
		{
			// A VxxStandbyException leaves tmClient null, and that case is handled by the null
			// check below.
			tmClient = StandbyTargetService.getTMClient(repConn, dbName, dbTargetType, m_DGBundle);
		}
		catch (VxxStandbyException vex)
		{ 
			// no op here.
		}
		// Without a client the target's collections are skipped, and only an info log records it.
		if (tmClient == null)
		{
			if (StandbyUtil.logger.isInfoEnabled()==true)
				StandbyUtil.logger.info("RecollectReqdMetrics:collectMetrics() can't get target " + dbName);
			return;
		} 
		
		try
		{
			// Both collections are requested in one call, and a ClientException is logged, not
			// rethrown.
			tmClient.runCollections(collectionIds, inputs);
		}
		catch (ClientException clEx)
		{
			StandbyUtil.logger.error("RecollectReqdMetrics:collectMetrics(), Exception while trying to collect metrics", clEx);
		}
	}	
}

/*
 * Asks the agent at the job's EMD URL to run one named metric collection for the event's target at
 * once, and can then have the agent recompute that target's dynamic properties. validateParameters
 * reads the metricName and isRecompDynProp job parameters into the two fields, and
 * doPostProcessing depends on them being set. A missing metric name ends the command with
 * INVALID_PARAM. The other overridden hooks return fixed values: nothing is sent to the agent or
 * repository, no config activity is recorded and processing is not exclusive.
 */
package oracle.sysman.emo.rac.commands;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.rac.util.CRSEventUtils;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionStatus;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.has.util.HASUtil;

public class EvaluateMetricHandler extends EventBasedTargetHandler
{
	/**
	 * Read from the metricName job parameter; used as the collection name of the single query
	 * built in doPostProcessing.
	 */
	private String m_metricName;

	/**
	 * True only when isRecompDynProp is a proper string that Boolean.parseBoolean accepts as true;
	 * otherwise false.
	 */
	private boolean m_isRecompDyn;

	@Override
	protected CRSEventUtils.CommandResult doPostProcessing(Connection conn)
	{

		boolean retVal = false;

		try
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug("About to ask agent to collect Node role Metric for "
						+ "target=" + getTargetName() + " type="
						+ getTargetType());
			}

			String tgtName = getTargetName();
			String tgtType = getTargetType();

			MetricQuery toQuery = new MetricQuery(tgtType, tgtName,
					m_metricName);

			Vector<MetricQuery> queries = new Vector<MetricQuery>();
			queries.add(toQuery);

			TMClient tmClient = TMClientFactory.getTMClient(getEmdUrl());

			List<CollectionID> collections = new ArrayList<CollectionID>();
			List<TMMetricInput> inputs = new ArrayList<TMMetricInput>();
			// Each query becomes a CollectionID (generated target ID plus metric name) and a
			// matching TMMetricInput at the same index, so the two lists line up for
			// runCollections.
			for (Object metricQueryObj : queries)
			{
				MetricQuery query = (MetricQuery) metricQueryObj;

				collections.add(new CollectionID(TargetID.generateID(query
						.getTargetType(), query.getTargetName()), query
						.getMetricName()));
				inputs.add(query.toTMMetricInput());
			}

			// A ClientException here is only logged, so the command still goes on to the optional
			// recompute and can still report SUCCESS.
			try
			{
				s_log.info("TMClient : before runCollection");
				Collection<TMCollectionStatus> statuses = tmClient
						.runCollections(collections, inputs);
				s_log.info("TMClient : returned after runCollection ");
				// Statuses are only logged, including any exception they carry; a failed
				// collection does not change the result.
				for (TMCollectionStatus stat : statuses)
				{
					s_log.info("result" + stat.getTimestamp() + " target =>"
							+ stat.getId().getTargetName() + " collName=>"
							+ stat.getId().getCollectionName() + " Exception =>"
							+ stat.getException());

				}
			}
			catch (ClientException e)
			{
				s_log.error(e.toString(), e);
			}

			// The recompute runs after the collection attempt whatever its outcome.
			if (m_isRecompDyn)
			{
				s_log.info("TMClient : before recomputeTargetProperties");
				tmClient.recomputeTargetProperties(TargetID.generateID(tgtType,
						tgtName));
				s_log.info("TMClient :After recomputeTargetProperties");
			}
			retVal = true;
		}
		catch (Exception e)
		{
			// Any other exception, for example from getTMClient or recomputeTargetProperties,
			// yields AGENT_PROC_FAIL and is logged only at debug level.
			retVal = false;

			if (s_log.isDebugEnabled())
			{
				s_log.debug("Exception occurred : " + e.getMessage());
			}
		}

		return retVal ? CRSEventUtils.CommandResult.SUCCESS
				: CRSEventUtils.CommandResult.AGENT_PROC_FAIL;

	}

	@Override
	protected TargetInstance initTargetInstance()
	{
		return new TargetInstance(getTargetType(), getTargetName());
	}

	@Override
	protected CRSEventUtils.CommandResult processTargetToAgent()
	{
		return CRSEventUtils.CommandResult.SUCCESS;
	}

	@Override
	protected CRSEventUtils.CommandResult processTargetToRepos(Connection conn)
	{
		return CRSEventUtils.CommandResult.SUCCESS;
	}

	@Override
	protected String getConfigType()
	{
		return "update";
	}

	@Override
	protected boolean isRecordConfigActivity()
	{
		return false;
	}

	@Override
	protected boolean isExclusiveProcessing()
	{
		return false;
	}

	@Override
	protected CRSEventUtils.CommandResult validateParameters()
	{
		m_metricName = getJobParamValue("metricName");
		String recompDynFlag = getJobParamValue("isRecompDynProp");
		// Example: "TRUE" gives true, "yes" gives false, and an improper or null value gives false
		// without parsing.
		m_isRecompDyn = HASUtil.isProperString(recompDynFlag) ? Boolean
				.parseBoolean(recompDynFlag) : false;

		if (s_log.isDebugEnabled())
		{
			s_log.debug("metric_name " + m_metricName
					+ " recompute dynamic property :" + m_isRecompDyn);
		}

		if (!HASUtil.isProperString(m_metricName))
		{
			return CRSEventUtils.CommandResult.INVALID_PARAM;
		}

		// Once the metric name is present, the base class validation decides the result.
		return super.validateParameters();
	}
}

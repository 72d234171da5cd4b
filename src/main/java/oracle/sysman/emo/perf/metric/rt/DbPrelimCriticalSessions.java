/*
 * Fetches the criticalsessions metric for a database target through the agent's TMClient and
 * stores it as this collector's result. getData takes the target, the client and the SYSDBA
 * credentials from an EmergPerfDataCollCtxt. It returns null for a missing context or for a
 * database older than 11.2.0.2.0.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.Date;

import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.TMPropertyValue;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

/**
 * This class is used to process Critical session details for preliminary data collection.
 */
public class DbPrelimCriticalSessions extends MetricCached
{
    /**
     * Overwritten from the context on each getData call, so they hold the values of the most
     * recent collection.
     */
    private TMClient m_clnt = null;
    private String m_targetName;
    private String m_targetType;

	public static final String UNIQUE_SESS_ID     = "sessid";
	public static final String OSPID              = "ospid";
	public static final String PNAME              = "pname";


	public static TypeHeader getTypeHeader()
	{
		// The header describes three columns keyed by the names above, all of type
		// Metric.TYPES[1].
		return s_header;
	}

	private static TypeHeader s_header = new TypeHeader();
	static
	{
		s_header.addColType(new MetricColType(DbPrelimCriticalSessions.UNIQUE_SESS_ID, Metric.TYPES[1], 0));
		s_header.addColType(new MetricColType(DbPrelimCriticalSessions.OSPID, Metric.TYPES[1], 0));
		s_header.addColType(new MetricColType(DbPrelimCriticalSessions.PNAME, Metric.TYPES[1], 0));
	}

	private static Logger s_log;
	static
	{
		s_log = (Logger)Logger.getLogger(DbPrelimCriticalSessions.class);
	}



	@Override
	protected MetricResult getData(Date collectionDate, Object clientCtxt) throws Exception
	{

		MetricResult res = new MetricResult();
		// The cast runs before the null check and passes null through, while a context of any
		// other type throws ClassCastException here.
		EmergPerfDataCollCtxt clientContext = (EmergPerfDataCollCtxt)clientCtxt;

		if (clientContext == null)
			return null;

		//Do not run if the database version is < 11.2.0.2.0.
		if (VersionUtil.compareVersion(clientContext.getDbVersion(),"11.2.0.2.0") < 0)
					return null;

		EmergPerfDataCollCtxt context = null;

		if(clientContext instanceof EmergPerfDataCollCtxt)
		{
			context = clientContext;

			PrelimMetricCollectorTarget target = (PrelimMetricCollectorTarget)getCollectorThread().getTarget();

			m_clnt = context.getTMClient();
			m_targetName = context.getTargetName();
			m_targetType = context.getTargetType();

			// The metric is addressed by target type, target name and the metric name
			// criticalsessions.
			MetricID metricId = MetricID.generateID(TargetID.generateID(m_targetType , m_targetName),
					"criticalsessions");


			// The SYSDBA user name and password are passed as user properties of the metric input,
			// each wrapped with a true flag.
			TMMetricInput input = new TMMetricInput();
			String propName = "SYSDBAUserName";
			input.setUserPropertyValue(propName,
					new TMPropertyValue(context.getSYSDBAUserName(),true));

			propName = "SYSDBAPassword";
			input.setUserPropertyValue(propName,
					new TMPropertyValue(context.getSYSDBAPassword(),true));


			// The returned collection is wrapped as a MetricResult and recorded with
			// setMetricResult before it is returned.
			TMCollectionResult tmRes = m_clnt.getMetricCollectionResult(metricId,input,false);
			res = new MetricResult(tmRes);

			if(res != null)
			setMetricResult(res);
		}

		return res;
	}
}

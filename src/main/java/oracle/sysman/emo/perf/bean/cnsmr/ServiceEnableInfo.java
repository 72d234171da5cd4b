package oracle.sysman.emo.perf.bean.cnsmr;

/**
 * This class contains properties related to the enabling
 * of service statistics aggregation and/or tracing. Instances of this class can
 * be used to enable or disable statistics aggregation and/or tracing for any 
 * service. The fields are maintained in String format to allow them to be
 * easily set by the user (as Strings) and to facilitate comparison between
 * row enablement information to see what, if anything, the user has modified.
 * 
 */
public class ServiceEnableInfo
	extends ConsumerEnableInfo
{
	/**
	 * Constructor.
	 * 
	 * @param	service			Service name.
	 * @param	aggrEnabled		Is statistics aggregation enabled?
	 * @param	SQLTraceEnabled	Is SQL tracing enabled?
	 * @param	SQLTraceWaits	Are waits enabled for SQL tracing?
	 * @param	SQLTraceBinds	Are binds enabled for SQL tracing?
	 * @param	instanceName	Instance on which to enable statistics and tracing.
	 * 							<code>null</code> if enabling for all instances
	 * 							for a Real Application Clusters database.
	 */
	public ServiceEnableInfo
						(
						String service,
						String aggrEnabled,
						String SQLTraceEnabled,
						String SQLTraceWaits,
						String SQLTraceBinds,
						String instanceName
						)
	{
		// The values are kept as the raw strings the user gave, so isRowModified can compare rows
		// by string equality.
		super
		(
		aggrEnabled,
		SQLTraceEnabled,
		SQLTraceWaits,
		SQLTraceBinds
		);
			
		m_service = service;
		// Null means all instances of a Real Application Clusters database. SQLTraceEnableUtil
		// treats null and blank as the same value.
		m_instanceName = instanceName;
	}

	/**
	 * Gets the service name.
	 * 
	 * @return	The service name.
	 */
	public String getService()
	{
		return m_service;
	}

	/**
	 * Sets the service name.
	 * 
	 * @param	service	The service name.
	 */
	public void setService
		(
		String service
		)
	{
		m_service = service;
	}

	/**
	 * Gets the name of the instance on which statistics aggregation
	 * and/or tracing is to be enabled/disabled.
	 * 
	 * @return	Instance on which to enable/disable statistics aggregation and/or tracing.
	 * 			<code>null</code> if enabling/disabling for all instances for a Real
	 * 			Application Clusters database. 
	 */
	public String getInstanceName()
	{
		return m_instanceName;
	}

	/**
	 * Sets the name of the instance on which statistics aggregation
	 * and/or tracing is to be enabled/disabled.
	 * 
	 * @param	instanceName	Instance on which to enable/disable statistics aggregation and/or tracing.
	 * 							<code>null</code> if enabling/disabling	for all instances for a Real
	 * 							Application Clusters database. 
	 */
	public void setInstanceName
		(
		String instanceName
		)
	{
		m_instanceName = instanceName;
	}
	
	/**
	 * Both fields start as null and are only set through the constructor or the setters.
	 */
	private String m_service = null;
	private String m_instanceName = null;
}

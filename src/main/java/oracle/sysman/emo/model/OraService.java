package oracle.sysman.emo.model;

import java.sql.Timestamp;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.metric.OrderingSpecification;

/**
   An Oracle service. An OraService object holds the service NAME
   metric As implied by the name, the class is still greatly
   incomplete.  OraService offers no perspective, statistical
   summaries of subordinate objects, or timeseries data for
   individual metrics.
 */
public class OraService extends OraActionable
{
	
	/**
	   service wait metrics for a period of time
	   
	   @param instance instance handle
	   @param waitClass
	   @return the wait event array
	   @throws Exception
	 */
	public static OraActionableWait[] getServiceWaits(OraInstance instance,
			OraWaitClass waitClass, Interval interval) throws Exception
	{
		// The service class is passed through, so only waits whose actionable is a service are
		// returned.
		return OraActionable.
				getActionableWaits(instance, OraService.class, waitClass, interval);
	} // end method
	
	/**
	   Get services for a period of time that are conspicuous as
	   measured by the given ordering.
	   @param instance instance handle
	   @return the set of waiting service
	   @throws Exception
	 */
	public static OraService[] getWaitingServices(OraInstance instance,
			Interval interval, OraWaitClass waitClass,
			OrderingSpecification ordering) throws Exception
	{
		// getWaitingActionables has to build its array with the runtime class given, or this cast
		// fails.
		return (OraService[])
				OraActionable.
				getWaitingActionables(instance, OraService.class, interval, waitClass,
						ordering);
	}
	
	/**
	   @return key consisting of the service name
	 */
	@Override
	public String[] getKey() {
		// Services are keyed by name alone, so two services with the same name share one cache
		// entry.
		String[] key = new String[1];
		key[0] = m_name;
		return key;
	}
	
	/**
	   Returns the service name string.
	   
	   @return name the service name
	 */
	public String getName() {
		return m_name;
	}
	
	/**
	   @return an empty module array
	 */
	public OraModule[] getModules(Timestamp time) {
		// A new empty array is returned on each call, never null.
		return new OraModule[0];
	}
	
	/**
	   @return an empty action array
	 */
	public OraAction[] getActions(Timestamp time) {
		return new OraAction[0];
	}
	
	/**
	   Not yet implemented.
	   
	   @param time
	   @return null
	   @throws Exception
	 */
	@Override
	public OraActionableWait getWaitEvent(Timestamp time)
			throws Exception {
		// Always returns null.
		return null;
	}
	
	/**
	   Returns the measured statistic over a specified interval. Not
	   yet usable.
	   
	   @param statName
	   @param interval
	   @return dataSeries
	   @throws Exception
	 */
	@Override
	public IntervalData getStatistic(String statName, Interval interval)
			throws Exception {
		// Always returns null, not an empty series.
		IntervalDataSeries dataSeries = null;
		// TODO : implement statistics derivation
		return dataSeries;
	}
	
	// methods used by oracle instance implementation
	
	/**
	   @param instance
	   @param name
	 */
	OraService(OraInstance instance, String name) {
		super(null, instance, null);
		// Type ID and metadata are passed as null.
		m_name = name;
	}
	
	
	// private fields
	
	/**
	   the service name
	 */
	protected String m_name;
	
	
} // end class OraService

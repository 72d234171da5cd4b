/*
 * Represents one named action inside a module, a dimension along which database workload is split,
 * and offers static queries that hand off to OraActionable with OraAction.class as the target
 * type. Instances are built only inside the package from an instance, a module and a name. The
 * module supplies the service, and the three names together form the key.
 */
package oracle.sysman.emo.model;

import java.sql.Timestamp;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.metric.OrderingSpecification;

//abstraction of some operation-like dimension along which the workload can be partitioned
public class OraAction extends OraActionable
{
	public static OraActionableWait[] getActionWaits(OraInstance instance, OraWaitClass waitClass, Interval interval) throws Exception
	{
		return OraActionable.getActionableWaits(instance, OraAction.class, waitClass, interval);
	}

	public static OraAction[] getWaitingActions(
		OraInstance instance, 
		Interval interval, 
		OraWaitClass waitClass, 
		OrderingSpecification actionOrder)
	throws Exception
	{
		// The cast holds because getWaitingActionables creates its result with Array.newInstance
		// of the class passed, here OraAction.class.
		return (OraAction[])OraActionable.getWaitingActionables(
			instance, OraAction.class, interval, waitClass, actionOrder
		);
	}

	///////////////////////////////////////////////////////////////////////////
	// sentient behavior

	public String[] getKey() 
	{
		// Needs a non-null module that has a service. The key runs from the widest scope down to
		// the action's own name.
		return new String[] {m_module.getService().getName(), m_module.getName(), m_name};
	}

	///////////////////////////////////////////////////////////////////////////
	// model behavior

	public String getName() { return m_name; }
	protected String m_name;

	public OraService getService() { return m_module.getService(); }
	public OraModule getModule() { return m_module; }
	protected OraModule m_module;

	public IntervalData getStatistic(String stat, Interval interval)
	throws Exception
	{
	    IntervalDataSeries data = null;
		return data;
	} 

	public OraActionableWait getWaitEvent(Timestamp time)
	throws Exception
	{
		return null;
	}

	///////////////////////////////////////////////////////////////////////////
	// Business methods

	OraAction(OraInstance instance, OraModule module, String name)
	{
		super(null, instance, null);
		m_name = name;
		m_module = module;
	}
}

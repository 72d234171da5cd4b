/*
 * Models a module inside a service as an actionable entity, keyed by the service name plus the
 * module name. Its static methods pass OraModule.class to the shared OraActionable lookups to get
 * module-level waits and waiting modules. getActions always returns an empty array.
 */
package oracle.sysman.emo.model;

import java.sql.Timestamp;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.metric.OrderingSpecification;

public class OraModule
  extends OraActionable
{
  public static OraActionableWait[] getModuleWaits(OraInstance instance, OraWaitClass waitClass, Interval interval)
    throws Exception
  {
    // OraModule.class restricts the shared lookup to module waits for the given wait class and
    // interval.
    return getActionableWaits(instance, OraModule.class, waitClass, interval);
  }
  public static OraModule[] getWaitingModules(OraInstance instance, Interval interval, OraWaitClass waitClass, OrderingSpecification ordering)
    throws Exception
  {
    // The cast needs the returned array's runtime type to be OraModule[]; otherwise it throws
    // ClassCastException.
    return (OraModule[])getWaitingActionables(instance, OraModule.class, interval, waitClass, ordering);
  }
  public IntervalData getStatistic(String statName, Interval interval)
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

  /**
   * A two-element key, service name first, so modules with the same name in different services
   * stay distinct; a null service makes this throw NullPointerException.
   */
  public String[] getKey() { return new String[] {m_service.getName(), m_name}; }

  public String getName() { return m_name; }
  public OraService getService() { return m_service; }

  public OraAction[] getActions(Timestamp time) { return new OraAction[0]; }

  protected String m_name;
  protected OraService m_service;
  OraModule(OraInstance instance, OraService service, String name)
  {
    // No type id or metadata is set; only the instance and the service link identify the module.
    super(null, instance, null);
    m_name = name;
    m_service = service;
  }
}

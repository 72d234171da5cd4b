/*
 * Models a client, identified only by its name, as an actionable entity that can have waits. The
 * two static methods pass OraClient.class to the shared OraActionable lookups, which pick out
 * client-level entries. Each client's ordering and identity come from its one-element key.
 */
package oracle.sysman.emo.model;

import java.sql.Timestamp;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.metric.OrderingSpecification;

public class OraClient
  extends OraActionable
{
  public static OraActionableWait[] getClientWaits(OraInstance instance, OraWaitClass waitClass, Interval interval)
    throws Exception
  {
    // OraClient.class is the selector that limits the shared lookup to client waits within the
    // given wait class and interval.
    return getActionableWaits(instance, OraClient.class, waitClass, interval);
  }
  public static OraClient[] getWaitingClients(OraInstance instance, Interval interval, OraWaitClass waitClass, OrderingSpecification ordering)
    throws Exception
  {
    // The array cast succeeds only if getWaitingActionables builds an array whose runtime type is
    // OraClient[]; any other array type throws ClassCastException.
    return (OraClient[])getWaitingActionables(instance, OraClient.class, interval, waitClass, ordering);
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
   * @see oracle.sysman.emo.model.OraActionable#getKey()
   */
  public String[] getKey()
  {
    // A one-element key holding the name, so two clients with the same name give
    // OraConcept.compareTo equal keys.
    return new String[]{m_name};
  }

  public String getName() { return m_name; }


  protected String m_name;
  OraClient(OraInstance instance, String name)
  {
    // No type id or metadata is set for a client; only the owning instance is passed up.
    super(null, instance, null);
    m_name = name;
  }
}

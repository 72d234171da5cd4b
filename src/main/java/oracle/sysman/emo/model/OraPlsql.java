/*
 * Models a PL/SQL subprogram as an actionable entity, identified by an object id, a subprogram id
 * and, inside a container database, a container id. Its static methods pass OraPlsql.class to the
 * shared OraActionable lookups for PL/SQL waits and waiting entries. The key grows from two to
 * three elements when a container id is present.
 */
package oracle.sysman.emo.model;

import java.sql.Timestamp;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalData;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.metric.OrderingSpecification;

public class OraPlsql
  extends OraActionable
{
  public static OraActionableWait[] getPlsqlWaits(OraInstance instance, OraWaitClass waitClass, Interval interval)
    throws Exception
  {
    // OraPlsql.class is the selector that limits the shared lookup to PL/SQL waits in the given
    // wait class and interval.
    return getActionableWaits(instance, OraPlsql.class, waitClass, interval);
  }
  public static OraPlsql[] getWaitingPlsql(OraInstance instance, Interval interval, OraWaitClass waitClass, OrderingSpecification ordering)
    throws Exception
  {
    // The cast requires getWaitingActionables to return an array whose runtime type is OraPlsql[].
    return (OraPlsql[])getWaitingActionables(instance, OraPlsql.class, interval, waitClass, ordering);
  }

  public String[] getKey() {
    // For example, object 100 and subprogram 2 give {"100", "2"}; in container 5 they give {"100",
    // "2", "5"}. The same subprogram in different containers therefore compares as different.
    if (m_conDbId == null)
      return new String[] { m_objectId, m_subprogramId };
    else
      return new String[] { m_objectId, m_subprogramId, m_conDbId };
  }

  public String getObjectId() { return m_objectId; }
  public String getSubprogramId() { return m_subprogramId; }
  public String getConDbId() { return m_conDbId; }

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

  protected String m_objectId;
  protected String m_subprogramId;
  protected String m_conDbId;
  OraPlsql(OraInstance instance, String objectId, String subprogramId)
  {
    // Passes a null container id, which selects the two-element key.
    this(instance, objectId, subprogramId, null);
  }
  OraPlsql(OraInstance instance, String objectId, String subprogramId, String conDbId)
  {
    // No type id or metadata is set for PL/SQL entries; only the owning instance is kept.
    super(null, instance, null);
    m_objectId = objectId;
    m_subprogramId = subprogramId;
    m_conDbId = conDbId;
  }
}

/*
 * Aggregates raw ASH rows into one hash map per wait state, keyed by the key the given AshLevel
 * derives from each raw row. The level also builds new rows and adds or subtracts a raw row's
 * values, so the same store serves any level of grouping. Rows are added through upsertAshData and
 * taken back out through decrDeleteAshData; the count, time and array readers then work over
 * whatever rows remain for a wait state.
 */
package oracle.sysman.emo.perf.metric.ash;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import oracle.sysman.db.util.logging.Log4jLogger;

public class WorkingMemory
{
  private static Log4jLogger s_log =
    Log4jLogger.getInstance("oracle.sysman.emo.perf.metric.ash");

  private HashMap[] m_rollUp;

  /**
   * Every slot gets an empty map, so later calls never meet a null map; any waitStateIdx outside 0
   * to numWaitStates-1 throws ArrayIndexOutOfBoundsException.
   */
  public WorkingMemory(int numWaitStates)
  {
    m_rollUp = new HashMap[numWaitStates];
    for (int i=0; i<numWaitStates; i++)
      m_rollUp[i] = new HashMap();
  }

  public int getWaitStateCount()
  {
    return m_rollUp.length;
  }

  /**
   * Returns the stored row: the first raw row for a key becomes the row itself via createRow, and
   * later ones are added into it via incr.
   */
  public AshData upsertAshData(int waitStateIdx, AshData rawData,
                               AshLevel level)
  {
    Object key = level.getKey(rawData);
    AshData ashData = (AshData)m_rollUp[waitStateIdx].get(key);
    if (ashData == null)
    {
      ashData = level.createRow(rawData);

      m_rollUp[waitStateIdx].put(key, ashData);
    }
    else
    {
      level.incr(ashData, rawData);
    }

    return ashData;
  }

  /**
   * Returns null when no row has the key; otherwise returns the decremented row, even if it was
   * just removed.
   */
  public AshData decrDeleteAshData(int waitStateIdx, AshData rawData,
                                   AshLevel level)
  {
    Object key = level.getKey(rawData);
    AshData ashData = (AshData)m_rollUp[waitStateIdx].get(key);
    if (ashData == null)
    {
      if (s_log.isDebugEnabled())
        s_log.debug(">>> Mismatch: " + rawData);
    }
    else
    {
      level.decr(ashData, rawData);

      // For example, a count of 1 decremented to 0 is dropped quietly, while a count going to -1
      // or any negative time is dropped and also logged as a mismatch.
      if ((ashData.getCount() <= 0) || (ashData.getTime() < 0))
      {
        if (((ashData.getCount() < 0) || (ashData.getTime() < 0)) &&
            s_log.isDebugEnabled())
          s_log.debug(">>> Mismatch: " + rawData);

        m_rollUp[waitStateIdx].remove(key);
      }
    }

    return ashData;
  }

  /**
   * An empty wait state gives 0.
   */
  public int getCount(int waitStateIdx)
  {
    int count = 0;
    Collection values = m_rollUp[waitStateIdx].values();
    Iterator iter = values.iterator();
    while (iter.hasNext())
    {
      AshData data = (AshData)iter.next();
      count += data.getCount();
    }

    return count;
  }

  protected long getTime(int waitStateIdx)
  {
    long time = 0;
    Collection values = m_rollUp[waitStateIdx].values();
    Iterator iter = values.iterator();
    while (iter.hasNext())
    {
      AshData data = (AshData)iter.next();
      time += data.getTime();
    }

    return time;
  }

  public AshData[] getAshData(int waitStateIdx)
  {
    Collection values = m_rollUp[waitStateIdx].values();
    AshData[] ashDataArr = new AshData[values.size()];
    ashDataArr = (AshData[])values.toArray(ashDataArr);

    return ashDataArr;
  }

  /**
   * A row whose clone fails stays in the array as the live stored object.
   */
  public AshData[] getAshDataCopy(int waitStateIdx)
  {
    AshData[] data = getAshData(waitStateIdx);
    int size = data==null ? 0 : data.length;
    for (int i=0; i<size; i++)
    {
      try
      {
        data[i] = (AshData)data[i].clone();
      }
      catch (CloneNotSupportedException e)
      {
        if (s_log.isDebugEnabled())
          s_log.debug(e, e);
      }
    }
    return data;
  }

  public void clear()
  {
    for (int i=0; i<m_rollUp.length; i++)
      m_rollUp[i].clear();
  }
}

/*
 * Narrows Active Session History data to one service, identified by its service hash. The
 * pre-populate query binds that hash, and filter drops already loaded samples from other services;
 * two contexts are equal when their hashes match.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.ArrayList;

import oracle.sysman.emo.perf.metric.ash.AshRawData;

public class AshServiceCtx extends AshCtx
{
  private long m_serviceHash;

  /**
   * @param serviceHash
   */
  public AshServiceCtx(long serviceHash)
  {
    m_serviceHash= serviceHash;
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj)
  {
    if (obj == null)
    {
      return false;
    }
    if (this == obj)
    {
      return true;
    }
    if (obj instanceof AshServiceCtx)
    {
      return m_serviceHash == ((AshServiceCtx)obj).m_serviceHash;
    }
    else
      return false;
  }

  /**
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    return m_serviceHash+"";
  }

  @Override
  String getPrePopulateSql()
  {
    // Buckets the last hour by trunc(sample_id/15), so sample ids 0–14 fall in bucket 0 and 15–29
    // in bucket 1. Each row counts one event in state W (wait_time 0) or C, stamped with the
    // bucket's latest sample_time.
    return "SELECT event#, DECODE(wait_time, 0, 'W', 'C'), COUNT(*)  ,MAX(sample_time) end_time, trunc(sample_id/15) FROM v$active_session_history  WHERE sample_time > sysdate - 1/24 and  service_hash = ?  AND sample_time < sysdate  GROUP BY trunc(sample_id/15), event#, DECODE(wait_time, 0, 'W', 'C')  ORDER BY end_time";
  }

  @Override
  Object[] getBindVariables()
  {
    return new Object[]{new Long(m_serviceHash)};
  }

  @Override
  AshRawData[] filter(AshRawData[] rawData)
  {
    // Null or empty input comes back as is; otherwise a new array holds only matching samples and
    // may be empty.
    if (rawData == null || rawData.length == 0)
      return rawData;

    ArrayList list = new ArrayList(rawData.length);
    for (int i = 0; i < rawData.length; i++)
    {
      AshRawData data = rawData[i];
      if (data.getService() == m_serviceHash)
        list.add(data);
    }

    AshRawData[] newData = new AshRawData[list.size()];
    newData = (AshRawData[])list.toArray(newData);
    return newData;
  }

}

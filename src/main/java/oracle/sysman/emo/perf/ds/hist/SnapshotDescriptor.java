/*
 * Immutable record of one history snapshot: its id, level, end time and, when known, its begin
 * time. The end time serves Timestamped and the id serves as the Sequenced number.
 */
package oracle.sysman.emo.perf.ds.hist;

import java.sql.Timestamp;

import oracle.sysman.emo.perf.ds.Sequenced;
import oracle.sysman.emo.perf.hist.Timestamped;

public class SnapshotDescriptor implements Timestamped, Sequenced
{
  protected final Timestamp m_time;
  protected final Timestamp m_beginTime;
  protected final long   m_snapId;
  protected final int    m_snapLevel;

  public SnapshotDescriptor(Timestamp time, long snapId, int snapLevel)
  {
    m_time = time;
    m_snapId = snapId;
    m_snapLevel = snapLevel; 
    m_beginTime = null;
  }
  
  public SnapshotDescriptor(Timestamp time, long snapId, int snapLevel, Timestamp beginTime)
  {
    m_time = time;
    m_snapId = snapId;
    m_snapLevel = snapLevel; 
    m_beginTime = beginTime;
  }

  public SnapshotDescriptor(Timestamp time, long snapId)
  { this(time, snapId, 0); }
  
  /**
   * Placeholder with the current time, id -1, level 0 and no begin time.
   */
  private SnapshotDescriptor()
  { this(new Timestamp(System.currentTimeMillis()), -1, 0); }
  

  /**
   * The long id is narrowed to int here; getSequenceNumber returns the full value.
   */
  public int getSnapId()
  { return (int)m_snapId; }

  public Timestamp getBeginTime()
  { return m_beginTime; }

  public Timestamp getTime()
  { return m_time; }

  public long getSequenceNumber()
  { return m_snapId; }
}

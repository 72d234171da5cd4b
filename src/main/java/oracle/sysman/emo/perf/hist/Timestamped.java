package oracle.sysman.emo.perf.hist;

import java.sql.Timestamp;

/**
 * Something that stands at a point in time: an interval (its end time), a snapshot (the time it
 * was taken). Name lookups that depend on when an object existed take one as their time reference.
 */
public interface Timestamped
{
  /**
   * @return the point in time this object stands for
   */
  public Timestamp getTime();
}

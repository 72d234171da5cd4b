package oracle.sysman.emo.perf.metric.ash;

/**
 * Base class for ASH data rows, holding a count that can be
 * incremented and decremented while aggregating.
 */
public abstract class AshData implements Cloneable {

  /**
   * incr and decr change this count with no bounds check, so it can go negative.
   */
  protected int m_count; // total # of sessions (counting duplicates) in event data

  public AshData()
  {
    this(0);
  }

  public AshData(int count) {
    m_count = count;
  }

  public AshData (AshData data) {
    this (data.getCount());
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public int getCount()
  {
    return m_count;
  }

  public void setCount(int count)
  {
    m_count = count;
  }

  public long getTime()
  {
    return 0;
  }

  public int incrCount(int count)
  {
    return (m_count+=count);
  }

  public int decrCount(int count)
  {
    return (m_count-=count);
  }

  /**
   * A null argument leaves the count unchanged rather than failing.
   */
  public void incr(AshData object)
  {
    if (object != null)
      m_count += object.getCount();
  }

  public void decr(AshData object)
  {
    if (object != null)
      m_count -= object.getCount();
  }
}

/*
 * Models a latch, named by its key, that can point to the resource it synchronizes. Its four
 * statistics getters each create an empty series on first call and return that same object until
 * updateInterval clears the caches. The owning resource can be linked at construction or set later
 * through setSynched.
 */
package oracle.sysman.emo.model;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.MetadataFacility;
import oracle.sysman.emo.perf.hist.OraTypeId;

/**
 * An instance of a Latch.
 */
public class OraLatch
  extends OraResource
{
  /**
   * Latch names shared with other model classes; OraLibraryCache uses the library cache name both
   * for itself and for its latch.
   */
  public final static String NAME_SHAREDPOOL = "shared pool";
  public final static String NAME_LIBRARYCACHE = "library cache";
  public final static String NAME_CACHEBUFFERSCHAINS = "cache buffers chains";
  public final static String NAME_CACHEBUFFERSLRUCHAIN = "cache buffers lru chain";

  public String getFullName() { return m_name; }
  /**
   * The key is the latch name alone, so two latches with the same name compare equal.
   */
  public String[] getKey() { return new String[] {m_name}; }

  public OraResource getSynched() { return m_synched; }
  public IntervalDataSeries getImmediateGets(Interval interval)
  {
    // The series is built without the requested interval, and later calls return the same object
    // whatever interval they pass.
    if (m_immediateGets == null)
      m_immediateGets = new IntervalDataSeries();
    return m_immediateGets;
  }
  public IntervalDataSeries getMisses(Interval interval)
  {
    if (m_misses == null)
      m_misses = new IntervalDataSeries();
    return m_misses;
  }
  public IntervalDataSeries getSleeps(Interval interval)
  {
    if (m_sleeps == null)
      m_sleeps = new IntervalDataSeries();
    return m_sleeps;
  }
  public IntervalDataSeries getLatchWaitTime(Interval interval)
  {
    if (m_waitTime == null)
      m_waitTime = new IntervalDataSeries();
    return m_waitTime;
  }

  private String m_name;
  private OraResource m_synched;
  private IntervalDataSeries m_immediateGets;
  private IntervalDataSeries m_misses;
  private IntervalDataSeries m_sleeps;
  private IntervalDataSeries m_waitTime;

  /** Hide constructor */
  OraLatch(OraInstance instance, String name, OraResource synched, MetadataFacility metadata)
  {
    // Unlike several other model types, a latch sets a real type id, LATCH.
    super(OraTypeId.LATCH, instance, metadata);
    m_name = name;
    m_synched = synched;
  }
  /**
   * Leaves the synchronized resource null; it can be supplied later through setSynched.
   */
  OraLatch(OraInstance instance, String name, MetadataFacility metadata)
  {
    this(instance, name, null, metadata);
  }

  /** Update interval, clear caches */
  void updateInterval(Interval interval)
    throws InvalidIntervalException
  {
    // Clearing all four fields makes the next getter call create a new empty series.
    m_immediateGets = null;
    m_misses = null;
    m_sleeps = null;
    m_waitTime = null;
  }

  /** Set sync'ed resource at runtime (for singleton latches) */
  void setSynched(OraResource synched)
  {
    // Replaces whatever resource was given at construction.
    m_synched = synched;
  }
}

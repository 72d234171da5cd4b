/*
 * Base class for every model entity: it holds a type id, the owning database instance and a
 * metadata facility, and orders entities by their key arrays. Subclasses supply getKey, and
 * compareTo uses it only when both objects come from the same class line. A shared helper marks
 * instance restarts as discontinuities in a data series, and failures are written to a common
 * logger.
 */
package oracle.sysman.emo.model;

import java.sql.Timestamp;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.MetadataFacility;
import oracle.sysman.emo.perf.hist.ObjectArraySet;
import oracle.sysman.emo.perf.hist.OraTypeId;

/**
 * An instance of a possible entity class.
 */
abstract public class OraConcept
  implements Comparable
{
  public OraTypeId getTypeId() { return m_typeId; }
  public OraInstance getInstance() { return m_instance; }
  abstract public String[] getKey();
  public int compareTo(Object o)
  {
    int comparison = 0;
    // The isInstance test in both directions accepts a pair only when one object's class is the
    // same as, or a subclass of, the other's; an OraFile compared with an OraLatch falls to the
    // hash-code branch instead.
    if (o instanceof OraConcept &&
      (getClass().isInstance(o) || o.getClass().isInstance(this)))
    {
      OraConcept c = (OraConcept)o;
      comparison = ObjectArraySet.contrast(getKey(), c.getKey());
    }
    else
      comparison = (o == null)? 1 : hashCode() - o.hashCode();

    return comparison;
  }

  static final String WILDCARD_KEY = "%";

  static final Log4jLogger s_log = Log4jLogger.getInstance("em.Database.Instance.Model");
  static void logStackTrace(Throwable t)
  {
    new ExceptionLogger(s_log).logStackTrace(t);
  }

  protected IntervalDataSeries _encodeStartups(IntervalDataSeries data) {
    // Starting from an empty array means the finally loop adds nothing when the startup lookup
    // throws.
    Timestamp[] startups = new Timestamp[0];
    if ((data != null) && (m_instance != null)) {
      try {
        startups = m_instance.getStartupTimestamps(data.getInterval());
      } catch (Throwable t) {
        OraConcept.logStackTrace(t);
      } finally {
        // The finally block runs after the catch, so any startup times found are added as
        // discontinuities. The same series object is then returned, now changed.
        for( int i = 0; i < startups.length; i++ ) {
          data.addDiscontinuity(startups[i]);
        }
      }
    }

    return(data);
  }

  protected final OraTypeId m_typeId;
  protected final OraInstance m_instance;
  protected MetadataFacility m_metadata;

  /** Constructor with metadata object */
  protected OraConcept(OraTypeId typeId, OraInstance instance, MetadataFacility metadata)
  {
    m_typeId = typeId;
    // An OraInstance built with no instance records itself, so getInstance on an instance returns
    // that instance itself.
    if (instance == null && this instanceof OraInstance)
      instance = (OraInstance)this;
    m_instance = instance;
    m_metadata = metadata;
  }
  /** Constructor with metadata object but no instance (OraInstance class only) */
  protected OraConcept(OraTypeId typeID, MetadataFacility metadata)
  {
    this(typeID, null, metadata);
  }
  private OraConcept()
  {
    this(null, null, null);
  }
}

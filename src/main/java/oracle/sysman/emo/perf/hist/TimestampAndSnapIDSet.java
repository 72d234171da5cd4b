package oracle.sysman.emo.perf.hist;

import java.sql.Timestamp;

/*
 * Used to encapsulate a timestamp for a snapshot and its snapshot ID.
 * <p>
 * Begin timestamp is added for SWRF and it is not always set.
 */

public class TimestampAndSnapIDSet
{

  /*
   * The timestamp.
   */
  private Timestamp m_timestamp;

  /*
   * The corresponding snapshot ID.
   */
  private int       m_snapID;
  
  /*
   * The begin timestamp to be used for SWRF.
   */
  private Timestamp m_beginTimestamp = null;

  /*
   * Constructs a new instance of TimestampAndSnapIDSet.
   *
   * @param timestamp an existing timestamp in the database
   * @param snapID the snapshot ID associated with <CODE>timestamp</CODE>
   */
  public TimestampAndSnapIDSet(
    Timestamp timestamp,
    int snapID)
  {
    m_timestamp = timestamp;
    m_snapID = snapID;
  }

  /*
   * Constructs a new instance of TimestampAndSnapIDSet with valid begin timestamp.
   * 
   * @param beginTimestamp valid time stamp
   * @param timestamp an existing timestamp in the database
   * @param snapID the snapshot ID associated with <CODE>timestamp</CODE>
   */
  public TimestampAndSnapIDSet(
    Timestamp beginTimestamp,
    Timestamp timestamp,
    int snapID)
  {
    m_beginTimestamp = beginTimestamp;
    m_timestamp = timestamp;
    m_snapID = snapID;
  }

  /**
   * Return begin timestamp value. May be null.
   * 
   * @return begin timestamp.
   */
  public Timestamp getBeginTimestamp()
  {
    return m_beginTimestamp;
  }
  
  /**
   * Compute interval snapshot time (end timestamp - begin timestamp)
   * 
   * @return interval snapshot span.
   */
  public long getIntervalTime()
  {
    // The interval must be strictly positive; equal, reversed or missing timestamps throw instead
    // of returning zero or a negative span.
    if( m_beginTimestamp != null && m_timestamp != null && m_beginTimestamp.before( m_timestamp ))
    {
      return m_timestamp.getTime() - m_beginTimestamp.getTime(); 
    }else
    {
      final String errorMsg = "getIntervalInSeconds: begin timestamp : " + m_beginTimestamp +
       ", end timestamp : " + m_timestamp;
      throw new RuntimeException(errorMsg);      
    }
  }
  
  /*
   * Returns the timestamp.
   */
  public Timestamp getTimestamp()
  {
    return m_timestamp;
  }

  /*
   * Returns the corresponding snapshot ID.
   */
  public int getSnapID()
  {
    return m_snapID;
  }

  /*
   *  Gets a list of just the timestamps in an array of <CODE>TimestampAndSnapIDSet</CODE>.
   */
  public static Timestamp[] getTimestamps(TimestampAndSnapIDSet[] timeAndSnapIds)
  {
    // Output keeps the input order and length; a null element throws NullPointerException.
    final Timestamp[] tStamps = new Timestamp[timeAndSnapIds.length];
    
    for ( int i=0; i<timeAndSnapIds.length; i++)
    {
      tStamps[i] = timeAndSnapIds[i].getTimestamp();
    }

    return tStamps;
  }
    
  /*
   * Gets a list of just the snapshot IDs in an array of <CODE>TimestampAndSnapIDSet</CODE>.
   */  
  public static int[] getSnapIds(TimestampAndSnapIDSet[] timeAndSnapIds)
  {
    final int [] snapIds = new int[timeAndSnapIds.length];

    for ( int i=0; i<timeAndSnapIds.length; i++)
    {
      snapIds[i] = timeAndSnapIds[i].getSnapID();
    }
    
    return snapIds;
  }
  
  /*
   * Gets the timestamp associated with given snapshot ID. If snapshot ID is not found
   * in timeAndSnapIds parameter, <CODE>null</CODE> is returned.
   * 
   * For example: getTimestampForSnapID( timeAndSnapIds , 347 ) would
   * return the timestamp {1999-11-08 06:28:54} in the sample below:
   * 
   *    timeAndSnapIds snapID | timestamp                     |
   *                      345 | {1999-11-08 06:10:27}         |
   *                      346 | {1999-11-08 06:24:55}         |
   *                      347 | {1999-11-08 06:28:54}         |
   *                      348 | {1999-11-08 06:31:17}         |
   * 
   * @param timeAndSnapIds array of <CODE>TimestampAndSnapIDSet</CODE>s
   * @param snapID snapshot ID to search for
   * @return The timestamp associated with given snapshot ID.
   */  
  public static Timestamp getTimestampForSnapID(
    TimestampAndSnapIDSet[] timeAndSnapIds,
    int snapID)
  {
    // Returns the first match; later entries with the same ID are ignored.
    for ( int i=0; i<timeAndSnapIds.length;i++)
    {
      if ( snapID == timeAndSnapIds[i].getSnapID())
      {
        return timeAndSnapIds[i].getTimestamp();
      }
    }
    return null;
  }

  /*
   * Gets the time difference in mSeconds of the given <CODE>snapId</CODE>  contained in the given array of <CODE>TimestampAndSnapIDSet</CODE>.
   * If the snapshot has a begin timestamp, its own interval is used.
   * Otherwise the comparison is done between the snapshot and the previous one in the array, or the next one for the first entry.
   * 
   * @param snapId
   * @param timeAndSnapIds An array of <CODE>TimestampAndSnapIDSet</CODE>, which contains all the snaphsots to be presented in the graph
   * 
   * @return The time difference in milliseconds
   */
  public static long getSnapIntervalTime( int snapId, TimestampAndSnapIDSet[] timeAndSnapIds  )
  {
    // Returned unchanged when the ID is absent or the array holds a single entry.
    long mSeconds = 1000l;    // dummy value : 1seconde as minimal interval.
    
    // Search for the SnapId given in the TimestampAndSnapIDSet[]
    for (int i=0; i<timeAndSnapIds.length;i++)
    {
      if ( snapId == timeAndSnapIds[i].getSnapID())
      {
        // A begin timestamp takes priority over neighbouring snapshots and may throw if it is not
        // before the end time.
        if (timeAndSnapIds[i].getBeginTimestamp() != null)
        {
          mSeconds = timeAndSnapIds[i].getIntervalTime(); 
          break;
        }

        // The first entry uses the following snapshot as its later neighbour, e.g. 06:28:54 minus
        // 06:24:55 gives 239000 ms.
        if( i==0 && timeAndSnapIds.length>1)
        {
          mSeconds = timeAndSnapIds[i+1].getTimestamp().getTime() - timeAndSnapIds[i].getTimestamp().getTime();
        }
        else if ( timeAndSnapIds.length > 1)
        {
          // Subtracts the previous entry's time from this one.
          mSeconds = timeAndSnapIds[i].getTimestamp().getTime() - timeAndSnapIds[i-1].getTimestamp().getTime();
        }
        break;    // search stops at first snapId occurence.
      }
    }  
    return mSeconds;
  }
}

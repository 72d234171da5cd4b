package oracle.sysman.emo.perf.ds;

import java.sql.Timestamp;
import java.util.ArrayList;

import oracle.sysman.emo.perf.hist.Timestamped;

/**
 * A StructuredList is a data structure that represents a structured view onto
 * a collection of "valued" objects (typically report results), <b>rationalized into a limited set
 * of data types</b>.
 * <p>
 * StructuredLists are separated into four data streams: doubles (floating point), longs
 * (integral), strings, and times (Timestamped objects representing a time or time interval).
 * In other words, during value retrieval, all fields are mapped into one of these four buckets.
 * <p>
 * Values are accessed by their zero-based position within their bucket.  So, for example, if the
 * third value is the first value of type long, then its value may be accessed via getLong(0).
 */
public class StructuredList
{
  /**
   * Array of the double-type values, ordered as in constructor
   */
  protected final double [] m_doubles;

  /**
   * Array of the long-type values, ordered as in constructor
   */
  protected final long [] m_longs;

  /**
   * Array of the string-type values, ordered as in constructor
   */
  protected final String [] m_strings;

  /**
   * Array of the Timestamped-like values, ordered as in constructor
   */
  protected Timestamped [] m_times;

  /**
   * Permits instantiation and initialization from a raw collection of items
   * @param items ArrayList of items from which to initialize this instance
   * @param types an array of short types with which each item should be associated
   */
  public StructuredList (final ArrayList items, final short [] types)
  { this (items.toArray (new Object [0]), types); }

  /**
   * Main entry point for the creation of an instance of this class, which builds
   * it from the supplied object array and short types.
   * @param items an Object array of any size, which contains the unbucketed items
   * @param types an short type array, by position relative to the items array, which
   * classify those items by their types
   */
  public StructuredList (final Object [] items, final short [] types)
  { if (items.length == types.length) {
      // A single scratch list is reused for each bucket in turn and cleared between passes.
      final ArrayList itemsByType = new ArrayList (5);
      int itemI;
      /* longs */
      for (itemI = 0; itemI < types.length; itemI ++) {
        // Only exact type codes select a bucket, so TYP_KEY_STRING items fall into no bucket here.
        if (QueryConstants.TYP_BASE_INTEGER == types [itemI]) {
          final Object typObj = items [itemI];
          // Non-Number items are dropped silently, so later values shift down in their bucket and
          // the type-local positions from QuerySignature no longer line up.
          if (typObj instanceof Number) itemsByType.add (typObj); } }
      m_longs = new long [itemsByType.size()];
      for (itemI = 0; itemI < m_longs.length; itemI ++) {
        m_longs [itemI] = ((Number)itemsByType.get (itemI)).longValue(); }
      itemsByType.clear();  /* Help garbage collector */
      /* doubles */
      for (itemI = 0; itemI < types.length; itemI ++) {
        if (QueryConstants.TYP_BASE_FLOAT == types [itemI]) {
          final Object typObj = items [itemI];
          if (typObj instanceof Number) itemsByType.add (typObj); } }
      m_doubles = new double [itemsByType.size()];
      for (itemI = 0; itemI < m_doubles.length; itemI ++) {
        m_doubles [itemI] = ((Number)itemsByType.get (itemI)).doubleValue(); }
      itemsByType.clear();  /* Help garbage collector */
      /* strings */
      for (itemI = 0; itemI < types.length; itemI ++) {
        if (QueryConstants.TYP_BASE_STRING == types [itemI]) {
          final Object typObj = items [itemI];
          // Null strings are dropped, unlike the arrays given to the direct constructors, which
          // may hold nulls.
          if (typObj != null) itemsByType.add (typObj); } }
      m_strings = new String [itemsByType.size()];
      for (itemI = 0; itemI < m_strings.length; itemI ++) {
        m_strings [itemI] = itemsByType.get (itemI).toString(); }
      itemsByType.clear();  /* Help garbage collector */
      /* Timestamped values */
      for (itemI = 0; itemI < types.length; itemI ++) {
        // This uses a bit test and not equality, so every code with the DIM_TIME bit lands in the
        // time bucket.
        if ((QueryConstants.DIM_TIME & types [itemI]) != 0) {
          final Object typObj = items [itemI];
          if (typObj instanceof Timestamped) itemsByType.add (typObj); } }
      m_times = new Timestamped [itemsByType.size()];
      for (itemI = 0; itemI < m_times.length; itemI ++) {
        m_times [itemI] = (Timestamped)itemsByType.get (itemI); }
      itemsByType.clear();  /* Help garbage collector */
    }
    else {
      // A length mismatch does not throw; the instance is simply built with every bucket empty.
      m_doubles = new double [0];
      m_longs = new long [0];
      m_strings = new String [0];
      m_times = new Timestamped [0];
    }
  }

  /**
   * Main entry point.
   * @param doubles array of double-precision floating point values
   * @param longs array of long values
   * @param strings array of (possibly null) string values
   * @param time Timestamped object representing the actual instant in time represented by
   * this instance
   */
  public StructuredList (double [] doubles, long [] longs, String [] strings, Timestamped time)
  { m_doubles = doubles;
    // The arrays are stored without copying, so the caller's later changes show through, and null
    // arrays are kept as given.
    m_longs = longs;
    m_strings = strings;
    m_times = new Timestamped [] {time}; }

  /**
   * Interval entry point.
   * @param doubles array of double-precision floating point values
   * @param longs array of long values
   * @param strings array of (possibly null) string values
   * @param startTime Timestamped object representing the start instant in time represented by
   * this instance
   * @param endTime Timestamped object representing the end instant in time represented by
   * this instance
   */
  public StructuredList (double [] doubles, long [] longs, String [] strings,
                         Timestamped startTime, Timestamped endTime)
  { m_doubles = doubles;
    m_longs = longs;
    m_strings = strings;
    m_times = new Timestamped [] {startTime, endTime}; }

  /**
   * Gets the double-type value at the type-local position
   * specified by the supplied int argument (0 is the first).
   * @param index int 0-based index of the field whose value is being requested
   * @return double value of the field located by the index
   */
  public double getDouble (final int index)
  { return m_doubles [index]; }

  /**
   * Gets the long-type value at the type-local position
   * specified by the supplied int argument (0 is the first).
   * @param index int 0-based index of the field whose value is being requested
   * @return long value of the field located by the index
   */
  public long getLong (int index)
  { return m_longs [index]; }

  /**
   * Gets the string-type value at the type-local position
   * specified by the supplied int argument (0 is the first).
   * @param index int 0-based index of the field whose value is being requested
   * @return string value of the field located by the index
   */
  public String getString (final int index)
  { return m_strings [index]; }

  /**
   * Gets the Timestamp value at the type-local position
   * specified by the supplied int argument (0 is the first).
   * @param index int 0-based index of the time whose value is being requested
   * @return Timestamp value of the time located by the index
   */
  public Timestamp getTimeAsTimestamp (final int index)
  { return m_times [index].getTime(); }

  /**
   * Gets the sequence number of the time at the type-local position
   * specified by the supplied int argument (0 is the first).
   * @param index int 0-based index of the time whose sequence number is being requested
   * @return long sequence number of the time located by the index, or -1 if that time
   * does not implement Sequenced
   */
  public long getTimeAsLong (int index)
  { long timeAsLong = -1;
    // Throws if the index is out of range. A time that does not implement Sequenced gives -1.
    Timestamped t = m_times [index];
    if (t instanceof Sequenced)
      timeAsLong = ((Sequenced)t).getSequenceNumber();
    return timeAsLong;
  }

  /**
   * Gets end time of the object, if present
   * @return Timestamp, or null if no time could be identified
   */
  public Timestamp getTime()
  { Timestamp time = null;
    // With a single time that time is used; with two or more, the second one, which is the
    // interval end, is used.
    if (m_times != null && m_times.length > 0)
    { time = (m_times.length == 1) ? m_times [0].getTime() : m_times [1].getTime(); }
    return time;
  }

  /**
   * Determines whether the result is interval-oriented
   * @return boolean true if the result is interval-based; false otherwise
   */
  public boolean isIntervalBased()
  { return (m_times != null && m_times.length == 2); }

  /**
   * Determines whether a key formed from the specified strings matches a key formed similarly
   * from this instance using the specified index positions.  False match (and therefore failure)
   * is reported if either array is null.
   * @param key String [] representing the aggregated query key
   * @param keyIndexes int [] representing the (0-based) index-equivalents
   *   in this instance of the field that contributes a key part
   */
  public boolean keyEquals (final String [] key, final int [] keyIndexes)
  { boolean keyEquals = false;
    // The key and the index array must have the same length; an empty pair of arrays counts as a
    // match.
    if (key != null && keyIndexes != null && key.length == keyIndexes.length) {
      keyEquals = true;
      for (int keyIndexI = 0; keyIndexI < keyIndexes.length && keyEquals; keyIndexI ++) {
        // An index that is out of range, or negative, such as -1 from a failed name lookup, makes
        // the keys unequal instead of throwing.
        if (keyIndexes [keyIndexI] >= 0 && keyIndexes [keyIndexI] < m_strings.length)
        { if (key [keyIndexI] == null)  /* A null key part matches only a null value */
          { keyEquals &= m_strings [keyIndexes [keyIndexI]] == null; }
          else keyEquals &= key [keyIndexI].equals (m_strings [keyIndexes [keyIndexI]]); }
        else keyEquals = false; } }
    return keyEquals;
  }

  /**
   * Determines the key for this instance based on the supplied index positions.  Returns null
   * if the index positions are null.
   * @param keyIndexes int [] representing the (0-based) index-equivalents
   * in this instance of the field that contributes a key part
   * @return String [] with strings corresponding by position to the supplied key index positions
   */
  public String [] getKey (final int [] keyIndexes)
  { String [] key = null;
    if (keyIndexes != null) {
      key = new String [keyIndexes.length];
      // Unlike keyEquals, indexes are not range-checked here, so -1 or an index past the end
      // throws.
      for (int keyIndexI = 0; keyIndexI < keyIndexes.length && key != null; keyIndexI ++) {
        key [keyIndexI] = m_strings [keyIndexes [keyIndexI]]; } }
    return key;
  }
}

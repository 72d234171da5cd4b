package oracle.sysman.emo.perf.ds;

import java.util.ArrayList;
import java.util.Arrays;

import oracle.sysman.emo.perf.hist.Timestamped;

/**
 * A variant of StructuredList that exposes the notion of a unique identifying key composed of
 * keyed strings in its description.
 */
public class KeyedStructuredList extends StructuredList
{
  /**
   * The keyed strings for this instance (may be null)
   */
  protected final String[] m_key;

  /**
   * Handler that initializes an instance with the specified information
   * @param key array of keyed strings
   * @param doubles array of double-precision floating point values
   * @param longs array of long values
   * @param strings array of (possibly null) string values
   * @param time a Timestamped object representing the simple point in time associated with this instance
   */
  public KeyedStructuredList (final String [] key,
                              final double [] doubles,
                              final long [] longs,
                              final String [] strings,
                              final Timestamped time)
  {
    // The key array is copied element by element, so later changes to the caller's array do not
    // alter this key; a null key stays null.
    super (doubles, longs, strings, time);
    if (key != null) {
      m_key = new String [key.length];
      for (int keyI = 0; keyI < key.length; keyI ++) {
        m_key [keyI] = key [keyI]; }
    }
    else { m_key = null; }
  }

  /**
   * Handler that initializes an instance with the specified information
   * @param key array of keyed strings
   * @param doubles array of double-precision floating point values
   * @param longs array of long values
   * @param strings array of (possibly null) string values
   * @param startTime a Timestamped object representing the beginning Timestamped associated with this instance
   * @param endTime a Timestamped object representing the ending Timestamped associated with this instance
   */
  public KeyedStructuredList (final String [] key,
                              final double [] doubles,
                              final long [] longs,
                              final String [] strings,
                              final Timestamped startTime,
                              final Timestamped endTime)
  {
    super (doubles, longs, strings, startTime, endTime);
    if (key != null) {
      m_key = new String [key.length];
      for (int keyI = 0; keyI < key.length; keyI ++) {
        m_key [keyI] = key [keyI]; }
    }
    else { m_key = null; }
  }

  /**
   * Handler that initializes an instance from the specified raw data.  The number of raw items must match their 
   * specified types (both arrays are the same length since every item must have a corresponding type).  Null key
   * items are simply ignored.
   * @param items an array of Object instances, representing the raw items to be added
   * @param types an array of short integers defining the types of the associated items
   */
  public KeyedStructuredList (final Object[] items, final short [] types)
  {
    // The superclass buckets doubles, longs, strings and times; key strings are collected
    // separately here and never enter the string bucket.
    super (items, types);
    // A length mismatch leaves the key empty rather than null, matching the empty buckets the
    // superclass builds in the same case.
    if (items.length == types.length) {
      final ArrayList itemsByType = new ArrayList();
      int itemI;
      for (itemI = 0; itemI < types.length; itemI ++) {
        if (QueryConstants.TYP_KEY_STRING == types [itemI]) {
          final Object typObj = items [itemI];
          // Null key items are dropped, so the key can be shorter than the number of
          // TYP_KEY_STRING fields, and later key parts shift down one place.
          if (typObj != null) itemsByType.add (typObj); } }
      m_key = new String [itemsByType.size()];
      for (itemI = 0; itemI < m_key.length; itemI ++) {
        // Key items need not be strings; toString() turns them into strings, so a Long key item 42
        // becomes "42".
        m_key [itemI] = itemsByType.get (itemI).toString(); }
      itemsByType.clear();  /* Help garbage collector */
    }
    else { m_key = new String [0]; }
  }

  /**
   * Gets the array of keyed strings for this instance in the order in which they were
   * supplied
   * @return String array representing the key associated with this instance, or null if none
   */
  public String [] getKey()
  { return m_key; }

  /**
   * Determines whether the key values match using a regular array equals
   */
  public boolean keyEquals (final String [] otherKey)
  { return Arrays.equals (m_key, otherKey); }
}

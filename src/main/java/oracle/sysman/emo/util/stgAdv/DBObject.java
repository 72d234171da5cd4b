/*
 * Describes one database segment and the problems found for it. An instance is built from separate
 * fields or parsed from one dot-separated string, and initSegment stores the fields and maps the
 * numeric segment type to its display name. Wasted-space and row-chaining problems and a
 * recommendation text are attached later through setters, and the comparators in this package read
 * them to sort rows.
 */
package oracle.sysman.emo.util.stgAdv;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class DBObject implements StgAdvConstants
{
  // These are the various types of objects that can contain segments.
  public static final int S_SEG_TABLE            = 1;
  public static final int S_SEG_INDEX            = 2;
  public static final int S_SEG_TABLE_PART       = 3;
  public static final int S_SEG_INDEX_PART       = 4;
  public static final int S_SEG_IOT_OF           = 5;
  public static final int S_SEG_LOBCOL_INDEX     = 6;
  public static final int S_SEG_LOBCOL           = 7;
  public static final int S_SEG_LOB_PART         = 8;
  public static final int S_SEG_TABLE_SUBPART    = 9;
  public static final int S_SEG_INDEX_SUBPART    = 10;
  public static final int S_SEG_LOB_SUBPART      = 11;
  public static final int S_SEG_CLUSTER          = 12;
  public static final int S_SEG_IOT_OF_PART      = 13;
  // This is the total supported segment types
  public static final int S_NUM_SEGTYPES         = 13;
  // This holds a mapping of the above segment types to display strings.
  // No mapping exists for index 0.
  static public final String S_SEG_CODE_TO_STRING[] =
   new String[S_NUM_SEGTYPES + 1];
  /**
   * The array has S_NUM_SEGTYPES + 1 slots, so each code from 1 to 13 indexes it directly. A code
   * below 0 or above 13 makes initSegment throw ArrayIndexOutOfBoundsException.
   */
  static
  {
    S_SEG_CODE_TO_STRING[S_SEG_TABLE]         = "TABLE";
    S_SEG_CODE_TO_STRING[S_SEG_INDEX]         = "INDEX";
    S_SEG_CODE_TO_STRING[S_SEG_TABLE_PART]    = "TABLE PARTITION";
    S_SEG_CODE_TO_STRING[S_SEG_INDEX_PART]    = "INDEX PARTITION";
    S_SEG_CODE_TO_STRING[S_SEG_IOT_OF]        = "IOT_OVERFLOW";
    S_SEG_CODE_TO_STRING[S_SEG_LOBCOL_INDEX]  = "LOBINDEX";
    S_SEG_CODE_TO_STRING[S_SEG_LOBCOL]        = "LOB";
    S_SEG_CODE_TO_STRING[S_SEG_LOB_PART]      = "LOB PARTITION";
    S_SEG_CODE_TO_STRING[S_SEG_TABLE_SUBPART] = "TABLE SUBPARTITION";
    S_SEG_CODE_TO_STRING[S_SEG_INDEX_SUBPART] = "INDEX SUBPARTITION";
    S_SEG_CODE_TO_STRING[S_SEG_LOB_SUBPART]   = "LOB SUBPARTITION";
    S_SEG_CODE_TO_STRING[S_SEG_CLUSTER]       = "CLUSTER";
    S_SEG_CODE_TO_STRING[S_SEG_IOT_OF_PART]   = "IOT_OVERFLOW_PART";
  }

  /**
   * Reads the slots in the order type, schema, name, partition, segment, LOB column, LOB
   * partition. Trailing slots may be left off: "TABLE.APP.ORDERS" yields type TABLE, schema APP
   * and name ORDERS, and the tokenizer then runs out and leaves the other slots null.
   */
  public DBObject( String objectStr, int segType, String tablespace )
  {
    String objectType = null;
    String schema     = null;
    String objectName = null;
    String part       = null;
    String lobCol     = null;
    String seg        = null;
    String lobPart    = null;

    // Dots come back as tokens, so an empty slot can be seen. In "TABLE.APP.ORDERS..S1" the
    // partition read gets "." and becomes null, that dot is not skipped, and the next read gives
    // S1 as the segment.
    StringTokenizer st = new StringTokenizer( objectStr, ".", true );

    try
    {
      objectType = st.nextToken();
      st. nextToken();
      schema     = st.nextToken();
      st. nextToken();
      objectName = st.nextToken();
      st. nextToken();
      part       = st.nextToken();
      if (part.equals( "." ))
        part = null;
      else
        st.nextToken();
      seg        = st.nextToken();
      if (seg.equals( "." ))
        seg = null;
      else
        st.nextToken();
      lobCol     = st.nextToken();
      if (lobCol.equals( "." ))
        lobCol = null;
      else
        st.nextToken();
      lobPart    = st.nextToken();
      if (lobPart.equals( "." ))
        lobPart = null;
      else
        st.nextToken();
    }
    catch (NoSuchElementException e)
    {
    }
    // Runs after a full parse and also after the swallowed NoSuchElementException, so a short
    // string still yields an object.
    initSegment( objectName, objectType, segType, schema, tablespace, part,
                 seg, lobCol, lobPart );
  }

  public DBObject( String object,     String objectType, int segTypeCode,
                   String owner,      String tablespace, String partition,
                   String seg,       String lobCol,      String lobPart )
  {
    initSegment( object, objectType, segTypeCode, owner, tablespace, partition,
                 seg, lobCol, lobPart );
  }

  /**
   * Only the tablespace is set because initSegment is not run, so the type code stays 0 and the
   * segment type name stays null.
   */
  public DBObject( String tablespace )
  {
    m_tablespace = tablespace;
  }

  private void initSegment( String object,    String objectType, int segTypeCode,
                            String owner,     String tablespace, String partition,
                            String seg,       String lobCol,      String lobPart )
  {
    m_object     = object;
    m_objectType = objectType;
    m_segTypeCode = segTypeCode;
    m_owner      = owner;
    m_tablespace = tablespace;
    m_partition  = partition;
    m_lobCol     = lobCol;
    m_seg        = seg;
    m_segmentType = S_SEG_CODE_TO_STRING[m_segTypeCode];

    m_lobPart    = lobPart;
  }

  /**
   * Equal when both names are null, or when name, segment type code and owner all match;
   * tablespace, partition and the attached problems are ignored. A non-DBObject argument raises
   * ClassCastException, and a null owner raises NullPointerException once name and code match.
   */
  public boolean equals( Object obj )
  {
    DBObject dbobj = (DBObject)obj;

    if (!(m_object == null && dbobj.m_object == null)
        && ((m_object == null && dbobj.m_object != null)
           || (dbobj.m_object == null && m_object != null)) )
    {
      return false;
    }

    if (m_object == null)
      return dbobj.m_object == null;

    if (m_object.equals( dbobj.m_object )
        && m_segTypeCode == dbobj.m_segTypeCode
        && m_owner.equals( dbobj.m_owner ))
    {
      return true;
    }

    return false;
  }

  /**
   * Gives text such as "ORDERS(1 segment) owner=APP, tablespace=USERS", showing the numeric type
   * code rather than its name.
   */
  public String toString()
  {
    String out = null;

    out = m_tablespace + "(TABLESPACE)";
    out = m_object + "(" + m_segTypeCode + " segment)" + " owner=" + m_owner +
          ", tablespace=" + m_tablespace;

    return out;
  }

  public int getId()
  {
    return m_id;
  }

  public void setId( int id )
  {
    m_id = id;
  }

  public DetectedProblem getWastedSpaceProblem()
  {
    return m_wastedSpaceProblem;
  }

  public void setWastedSpaceProblem( DetectedProblem wastedSpaceProblem )
  {
    m_wastedSpaceProblem = wastedSpaceProblem;
  }

  public DetectedProblem getRowChainingProblem()
  {
    return m_rowChainingProblem;
  }

  public void setRowChainingProblem( DetectedProblem rowChainingProblem )
  {
    m_rowChainingProblem = rowChainingProblem;
  }

  public String getRecText()
  {
    return m_recText;
  }

  public void setRecText( String recText )
  {
    m_recText = recText;
  }

  /**
   * Counts how many of the two problem references are non-null, from 0 to 2.
   */
  public int getNumProblems()
  {
    if (m_wastedSpaceProblem != null && m_rowChainingProblem != null)
      return 2;

    if (m_wastedSpaceProblem == null && m_rowChainingProblem == null)
      return 0;

    return 1;
  }


  /**
   * Compares names only, in String order. ComparatorRec relies on it, and a null name on this
   * object raises NullPointerException.
   */
  public int compareTo( DBObject other )
  {
    return m_object.compareTo( other.m_object );
  }

  public String   m_object     = null;
  public String   m_objectType = null;
  public int      m_segTypeCode;
  public String   m_segmentType = null;
  public String   m_owner      = null;
  public String   m_tablespace = null;
  public String   m_partition  = null;
  public String   m_lobCol     = null;
  public String   m_seg        = null;
  public String   m_lobPart    = null;
  public boolean  m_selected   = false;
  public int      m_id;

  /**
   * Stays null until a setter attaches a problem; the numeric comparators treat a null problem as
   * 0.
   */
  private DetectedProblem m_wastedSpaceProblem  = null;
  private DetectedProblem m_rowChainingProblem  = null;
  private String          m_recText             = null;
}

/*
 * Holds the SQL text used for rollback segments: detail, statistics and optimal-size queries,
 * status and shrink statements, and the undo management query. The queries bind the segment name
 * through a single ? placeholder, while the ALTER texts use %s slots that are filled in by
 * substitution. Shrink and ShrinkToSize are joined in that order, so name R1, size 500 and unit K
 * give ALTER ROLLBACK SEGMENT "R1" SHRINK TO 500K.
 */
package oracle.sysman.emo.adm.storage.rbsegment;

/**
 * SQL Definitions for the RbSegment.
 */
public class RbsegmentSQLList
{

  // Definition of SQLs used with the Rollback Segment

  // Retrieval Query for single object.
  public static final  String RbsegmentDetails =
          "SELECT a.status, " +
          "a.tablespace_name, " +
          "a.owner, " +
          "a.initial_extent/1024, " +
          "a.next_extent/1024, " +
          "a.min_extents, " +
          "a.max_extents, " +
          "b.EXTENT_MANAGEMENT, " +
          "b.ALLOCATION_TYPE, " +
          "b.SEGMENT_SPACE_MANAGEMENT " +
          "FROM sys.dba_rollback_segs a, dba_tablespaces b " +
          "WHERE b.TABLESPACE_NAME=a.tablespace_name and " +
          "a.segment_name = ?";
  /**
   * Same query as RbsegmentDetails without the SEGMENT_SPACE_MANAGEMENT column, so it returns nine
   * columns instead of ten.
   */
  public static final  String RbsegmentDetails8i =
          "SELECT a.status, " +
          "a.tablespace_name, " +
          "a.owner, " +
          "a.initial_extent/1024, " +
          "a.next_extent/1024, " +
          "a.min_extents, " +
          "a.max_extents, " +
          "b.EXTENT_MANAGEMENT, " +
          "b.ALLOCATION_TYPE " +
          "FROM sys.dba_rollback_segs a, dba_tablespaces b " +
          "WHERE b.TABLESPACE_NAME=a.tablespace_name and " +
          "a.segment_name = ?";

  /**
   * USN joins the statistics to the segment names, and HWMSIZE is divided by 1024*1024 so it is
   * reported in megabytes.
   */
  public static final  String RbsegmentStatDetails =
          "select WRAPS, SHRINKS,  HWMSIZE/(1024*1024), XACTS from v$rollstat a, v$rollname b where  a.USN=b.USN  and b.NAME = ?";

  /**
   * Dividing by 1024 gives the optimal size in kilobytes.
   */
  public static final  String RbsegmentOptSize =
          "SELECT v.optsize/1024 FROM v$rollstat v, v$rollname n " +
          "WHERE n.usn = v.usn AND n.name = ?";

  public static final  String TakeOffline =
          "ALTER ROLLBACK SEGMENT \"%s\" OFFLINE";

  public static final  String PlaceOnline =
          "ALTER ROLLBACK SEGMENT \"%s\" ONLINE";

  public static final  String Shrink =
          "ALTER ROLLBACK SEGMENT \"%s\" SHRINK";

  /**
   * The first %s is the size and the second is the unit suffix, which is K, M or empty.
   */
  public static final  String ShrinkToSize =
          " TO %s%s";

  public static final  String GetUndoManagementMode =
          "select value from v$parameter where name = 'undo_management'";

}

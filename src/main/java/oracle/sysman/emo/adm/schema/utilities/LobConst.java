/*
 * Defines the shared codes and text for LOB storage settings. Byte codes cover the cache,
 * retention and compression modes held in LobSegmentAttributes. Lower-case strings are what
 * LobSegment exchanges with callers in place of those codes. Space-padded keyword fragments are
 * what LobSegmentSQLGenerator concatenates into LOB clauses.
 */
package oracle.sysman.emo.adm.schema.utilities;

/**
 * A collection of common constants used by various LOB compononets.
 * 
 */
// Classes that implement this interface get access to the names without a
// class prefix
public interface LobConst
{
  //LOB CACHE
  public static final byte CACHE_DEFAULT = 0;
  /**
   * CACHE_DEFAULT, above, has no case in the generator's cache switch, so a segment with that code
   * gets no cache or logging clause.
   */
  public static final byte CACHE_ON = 1;
  public static final byte CACHE_OFF = 2;
  public static final byte CACHE_READS = 3;

  //LOB RETENTION
  public static final byte RETENTION_NONE = 0;
  /**
   * Retention codes are written only for SecureFile LOBs, and a fresh attributes object starts at
   * RETENTION_AUTO.
   */
  public static final byte RETENTION_AUTO = 1;
  public static final byte RETENTION_MIN = 2;
  public static final byte RETENTION_MAX = 3;

  //LOB COMPRESSION
  public static final byte COMP_NONE = 0;
  public static final byte COMP_LOW = 1;
  public static final byte COMP_MEDIUM = 2;
  public static final byte COMP_HIGH = 3;

  public static final int UNINITIALIZED = -1;

  /**
   * LobSegment.setLobStorageType treats every value other than SECUREFILE, null included, as
   * BasicFile.
   */
  public static final String SECUREFILE = "secure";
  public static final String BASICFILE = "basic";
  public static final String AUTO = "auto";
  public static final String MIN = "min";
  public static final String MAX = "max";
  public static final String NONE = "none";
  public static final String DEDUP = "dedup";
  public static final String DUP = "dup";
  public static final String LOW = "low";
  public static final String MEDIUM = "medium";
  public static final String HIGH = "high";

  // Constant strings for SQL statements
  public static final String S_STORE_AS = " STORE AS ";
  /**
   * Each fragment starts and ends with a space, so appending two never fuses keywords; for example
   * S_DISABLE plus S_STORAGE_IN_ROW gives " DISABLE  STORAGE IN ROW ".
   */
  public static final String S_ENABLE = " ENABLE ";
  public static final String S_DISABLE = " DISABLE ";
  public static final String S_STORAGE_IN_ROW = " STORAGE IN ROW ";
  public static final String S_CHUNK = " CHUNK ";
  public static final String S_MODIFY = " MODIFY ";
  public static final String S_LOB = " LOB ";
  public static final String S_PCTVERSION = " PCTVERSION ";
  public static final String S_CACHE = " CACHE ";
  public static final String S_NO_CACHE = " NOCACHE ";
  public static final String S_CACHE_READS = " CACHE READS ";

  public static final String S_SECUREFILE = " SECUREFILE ";
  public static final String S_BASICFILE = " BASICFILE ";
  public static final String S_RETENTION = " RETENTION ";
  public static final String S_AUTO = " AUTO ";
  public static final String S_MIN = " MIN ";
  public static final String S_MAX = " MAX ";
  public static final String S_NONE = " NONE ";
  public static final String S_COMP_LOW = " COMPRESS LOW ";
  public static final String S_COMP_MEDIUM = " COMPRESS MEDIUM ";
  public static final String S_COMP_HIGH = " COMPRESS HIGH ";
  public static final String S_NOCOMPRESS = " NOCOMPRESS ";
  public static final String S_KEEP_DUPS = " KEEP_DUPLICATES ";
  public static final String S_DEDUP = " DEDUPLICATE ";

}// End LobConst class

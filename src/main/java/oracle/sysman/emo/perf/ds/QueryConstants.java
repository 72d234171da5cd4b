package oracle.sysman.emo.perf.ds;

/**
 * Type codes and flags used to describe the fields of queries and structured lists.
 */
public class QueryConstants
{
  public static final short TYP_NONE = 0;

  /* Dimensional flags */
  static final short DIM_BASE       = 1    ; /* Base type */
  /**
   * Each flag is a distinct bit, so a type code can combine them and the is* tests below can check
   * a single bit.
   */
  static final short DIM_KEY        = 2    ; /* flag for key attribute */
  static final short DIM_TIME       = 4    ; /* flag for time attribute */
  static final short DIM_INTEGER    = 8    ; /* flag for integer data */
  static final short DIM_FLOAT      = 16   ; /* flag for floating point data */
  static final short DIM_STRING     = 32   ; /* flag for string data */
  static final short DIM_DATE       = 64   ; /* flag for Date-like data */

  /* Data types (must satisfy specified flag and be less than short max) */
  public static final short TYP_BASE_INTEGER = DIM_BASE + DIM_INTEGER; /* Simple integral value */
  public static final short TYP_BASE_FLOAT   = DIM_BASE + DIM_FLOAT;   /* Simple floating point value */
  public static final short TYP_BASE_STRING  = DIM_BASE + DIM_STRING;  /* Simple string value */
  /**
   * The time types carry the DIM_TIME bit; StructuredList tests that bit, so any type holding it
   * is put in the time bucket.
   */
  public static final short TYP_TIME_INTEGER = DIM_TIME + DIM_INTEGER; /* An integral value indicating a point in time */
  public static final short TYP_TIME_DATE    = DIM_TIME + DIM_DATE;    /* A Date-oriented (string) value indicating a point in time */
  /**
   * TYP_KEY_STRING (2 + 32 = 34) also carries the DIM_STRING bit, so isString returns true for
   * keys, though keys get their own bucket.
   */
  public static final short TYP_KEY_STRING   = DIM_KEY + DIM_STRING;   /* String corresponding to a unique key (e.g., resource name) */

  /* Convenience access methods */
  public static boolean isNumber (final short typ) { return (typ & (DIM_INTEGER | DIM_FLOAT)) != 0; }
  /**
   * These helpers test single bits and do not compare whole codes: isNumber is true for
   * TYP_TIME_INTEGER (4 + 8 = 12) because of its integer bit.
   */
  public static boolean isString (final short typ) { return (typ & DIM_STRING) != 0; }
  public static boolean isDate (final short typ) { return (typ & DIM_DATE) != 0; }
  public static boolean isKey (final short typ) { return (typ & DIM_KEY) != 0; }

  /**
   * Prevents instantiation
   */
  private QueryConstants () {}
}

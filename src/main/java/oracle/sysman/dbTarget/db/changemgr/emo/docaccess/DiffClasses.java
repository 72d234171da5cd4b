/*
 * Numbers each kind of difference with a zero-based bit index and pairs it with a long mask equal
 * to 1L shifted left by that index, so any set of kinds fits in one long and a single kind can be
 * tested with (flags & MASK) != 0. Each index after the first is the previous one plus one, so the
 * 34 kinds take bits 0 through 33 with no gaps or overlaps. NUM_DIFF_CLASSES gives that count, and
 * ALL_DIFF_CLASSES, being -1L, sets all 64 bits and so selects every kind at once.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

/**
 * This class defines all the possible differance classes, and their bit masks for use in a long int.
 */

public interface DiffClasses
{
  /**
   * Indices start at 0, and each mask is 1L << index; for example COLUMN_DEFAULT_VAL_IDX works out
   * to 3, so COLUMN_DEFAULT_VAL is 8.
   */
  public static final int COLUMN_EXISTENCE_IDX = 0;
  public static final long COLUMN_EXISTENCE = 1L << COLUMN_EXISTENCE_IDX;
  public static final int COLUMN_DATATYPE_IDX = 1;
  public static final long COLUMN_DATATYPE = 1L << COLUMN_DATATYPE_IDX;
  /**
   * From here on each index is the one before plus one, so inserting a new class into the chain
   * shifts the index and mask of every class after it.
   */
  public static final int COLUMN_NOT_NULL_IDX = COLUMN_DATATYPE_IDX+1;
  public static final long COLUMN_NOT_NULL = 1L << COLUMN_NOT_NULL_IDX;
  public static final int COLUMN_DEFAULT_VAL_IDX = COLUMN_NOT_NULL_IDX+1;
  public static final long COLUMN_DEFAULT_VAL = 1L << COLUMN_DEFAULT_VAL_IDX;
  public static final int CONSTRAINT_EXISTENCE_IDX = COLUMN_DEFAULT_VAL_IDX+1;
  public static final long CONSTRAINT_EXISTENCE = 1L << CONSTRAINT_EXISTENCE_IDX;
  public static final int CONSTRAINT_DEFINITION_IDX = CONSTRAINT_EXISTENCE_IDX+1;
  public static final long CONSTRAINT_DEFINITION = 1L << CONSTRAINT_DEFINITION_IDX;
  public static final int CONSTRAINT_NAME_IDX = CONSTRAINT_DEFINITION_IDX+1;
  public static final long CONSTRAINT_NAME = 1L << CONSTRAINT_NAME_IDX;
  public static final int CONSTRAINT_ATTRIBUTES_IDX = CONSTRAINT_NAME_IDX+1;
  public static final long CONSTRAINT_ATTRIBUTES = 1L << CONSTRAINT_ATTRIBUTES_IDX;
  public static final int CONSTRAINT_INDEX_IDX = CONSTRAINT_ATTRIBUTES_IDX+1;
  public static final long CONSTRAINT_INDEX = 1L << CONSTRAINT_INDEX_IDX;
  public static final int ON_OBJECT_IDX = CONSTRAINT_INDEX_IDX+1;
  public static final long ON_OBJECT = 1L << ON_OBJECT_IDX;
  public static final int INDEX_COL_LIST_IDX = ON_OBJECT_IDX+1;
  public static final long INDEX_COL_LIST = 1L << INDEX_COL_LIST_IDX;
  public static final int INDEX_TYPE_IDX = INDEX_COL_LIST_IDX+1;
  public static final long INDEX_TYPE = 1L << INDEX_TYPE_IDX;
  public static final int TABLESPACE_IDX = INDEX_TYPE_IDX+1;
  public static final long TABLESPACE = 1L << TABLESPACE_IDX;
  public static final int PHYSICAL_ATTRIBUTES_IDX = TABLESPACE_IDX+1;
  public static final long PHYSICAL_ATTRIBUTES = 1L << PHYSICAL_ATTRIBUTES_IDX;
  public static final int TABLE_ORGANIZATION_IDX = PHYSICAL_ATTRIBUTES_IDX+1;
  public static final long TABLE_ORGANIZATION = 1L << TABLE_ORGANIZATION_IDX;
  public static final int COMMENTS_IDX = TABLE_ORGANIZATION_IDX+1;
  public static final long COMMENTS = 1L << COMMENTS_IDX;
  public static final int PARTITIONED_IDX = COMMENTS_IDX+1;
  public static final long PARTITIONED = 1L << PARTITIONED_IDX;
  public static final int PARTITIONING_TYPE_IDX = PARTITIONED_IDX+1;
  public static final long PARTITIONING_TYPE = 1L << PARTITIONING_TYPE_IDX;
  public static final int PARTITION_NUMBER_IDX = PARTITIONING_TYPE_IDX+1;
  public static final long PARTITION_NUMBER = 1L << PARTITION_NUMBER_IDX;
  public static final int PARTITION_DEFINITION_IDX = PARTITION_NUMBER_IDX+1;
  public static final long PARTITION_DEFINITION = 1L << PARTITION_DEFINITION_IDX;
  public static final int TRIGGER_TYPE_IDX = PARTITION_DEFINITION_IDX+1;
  public static final long TRIGGER_TYPE = 1L << TRIGGER_TYPE_IDX;
  public static final int TRIGGER_EVENT_IDX = TRIGGER_TYPE_IDX+1;
  public static final long TRIGGER_EVENT = 1L << TRIGGER_EVENT_IDX;
  public static final int BODY_IDX = TRIGGER_EVENT_IDX+1;
  public static final long BODY = 1L << BODY_IDX;
  public static final int LOGGING_IDX = BODY_IDX+1;
  public static final long LOGGING = 1L << LOGGING_IDX;
  public static final int TABLE_PROPERTIES_IDX = LOGGING_IDX+1;
  public static final long TABLE_PROPERTIES = 1L << TABLE_PROPERTIES_IDX;
  public static final int COLUMN_PROPERTIES_IDX = TABLE_PROPERTIES_IDX+1;
  public static final long COLUMN_PROPERTIES = 1L << COLUMN_PROPERTIES_IDX;
  public static final int PHYSICAL_PROPERTIES_IDX = COLUMN_PROPERTIES_IDX+1;
  public static final long PHYSICAL_PROPERTIES = 1L << PHYSICAL_PROPERTIES_IDX;
  public static final int SUBQUERY_IDX = PHYSICAL_PROPERTIES_IDX+1;
  public static final long SUBQUERY = 1L << SUBQUERY_IDX;
  public static final int REFRESH_IDX = SUBQUERY_IDX+1;
  public static final long REFRESH = 1L << REFRESH_IDX;
  public static final int COLUMN_NAME_IDX = REFRESH_IDX+1;
  public static final long COLUMN_NAME = 1L << COLUMN_NAME_IDX;
  public static final int SEQUENCE_ATTRIBUTES_IDX = COLUMN_NAME_IDX+1;
  public static final long SEQUENCE_ATTRIBUTES = 1L << SEQUENCE_ATTRIBUTES_IDX;
  public static final int COLUMN_NUMBER_IDX = SEQUENCE_ATTRIBUTES_IDX+1;
  public static final long COLUMN_NUMBER = 1L << COLUMN_NUMBER_IDX;
  /**
   * The shift must use the long 1L because GRANTS_IDX is 32 and UNCLASSIFIED_IDX is 33; an int 1
   * << 32 would yield 1, since Java uses only the low five bits of an int shift count, and would
   * collide with COLUMN_EXISTENCE.
   */
  public static final int GRANTS_IDX = COLUMN_NUMBER_IDX+1;
  public static final long GRANTS = 1L << GRANTS_IDX;
  /**
   * UNCLASSIFIED takes index 33, the last one; a long has 64 bits, so at most 30 more classes can
   * follow it.
   */
  public static final int UNCLASSIFIED_IDX = GRANTS_IDX+1;
  public static final long UNCLASSIFIED = 1L << UNCLASSIFIED_IDX;

  /**
   * Works out to 34, one past the last index, so indices 0 through NUM_DIFF_CLASSES - 1 cover
   * every class and suit arrays or loops indexed by class.
   */
  public static final int NUM_DIFF_CLASSES = UNCLASSIFIED_IDX+1;
  // All bits set
  public static final long ALL_DIFF_CLASSES = -1L;
}
